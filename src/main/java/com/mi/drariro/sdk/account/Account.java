/*
 * Common contract for user and channel accounts: a type code, a copy, read access to the user id,
 * service token and security strings, the current and previous b2 pairs, and clear.
 */
package com.mi.drariro.sdk.account;

@SuppressWarnings("unused")
public interface Account {
    int getType();

    Account copy();

    String getUserId();

    String getServiceToken();

    String getSSecurity();

    String getB2Token();

    String getB2Security();

    String getOldB2Token();

    String getOldB2Security();

    void clear();
}
