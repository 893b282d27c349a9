package com.zalrotia.adcommon.login;

/**
 * Named by ApiService; no code reads or writes its fields yet, so it has none.
 */
public class CanSeeAdModel {
}
