/*
 * Declares the read-only view of a client: channel accounts and state, device info, options, and
 * an integer mode that RequestBuilder.createHeartBeat reads.
 */
package com.mi.drariro.sdk.client2;

import com.mi.drariro.sdk.account.Account;
import com.mi.drariro.sdk.account.ChannelAccount;
import com.mi.drariro.sdk.data.DrariRoOptions;

public interface DrariRoClient2 {
    public ChannelAccount getChannelState();

    public Account getChannel();

    public Account getFallbackChannel();

    public String getDeviceInfo();

    public DrariRoOptions getOptions();
    
    int getMode();
}
