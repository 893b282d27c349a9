/*
 * Callback that receives a packet along with an associated account.
 */
package com.mi.drariro.sdk.client2;

import com.mi.drariro.sdk.account.Account;
import com.mi.drariro.sdk.aidl.PacketData;

public interface PacketListener {
    public void onPacket(PacketData packet, Account account);
}
