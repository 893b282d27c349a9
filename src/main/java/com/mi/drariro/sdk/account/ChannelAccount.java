package com.mi.drariro.sdk.account;

/**
 * 频道服务账号
 */
@SuppressWarnings("unused")
public interface ChannelAccount extends Account {
}
