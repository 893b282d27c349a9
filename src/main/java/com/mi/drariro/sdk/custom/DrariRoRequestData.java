/*
 * Wraps an outgoing PacketData together with an encode type and a ping flag, and exposes the
 * packet's sequence id and command through IRequestData, tolerating a null packet.
 */
package com.mi.drariro.sdk.custom;

import com.mi.drariro.core.connection.IRequestData;
import com.mi.drariro.sdk.aidl.PacketData;

public class DrariRoRequestData implements IRequestData {

    private final PacketData mRequestPacket;
    private final byte mEncodeType;
    /**
     * This is the only mutable field; it is false until setPing is called.
     */
    private boolean mIsPing;
    public DrariRoRequestData(PacketData packetData, byte encodeType) {
        mRequestPacket = packetData;
        mEncodeType = encodeType;
    }

    public byte getEncodeType() {
        return mEncodeType;
    }

    public PacketData getRequestPacket() {
        return mRequestPacket;
    }

    @Override
    public String getSeqId() {
        // A null packet yields a null id; otherwise the numeric sequence id becomes text, so 42
        // gives "42".
        return mRequestPacket == null ? null : String.valueOf(mRequestPacket.getSeqId());
    }

    public boolean isNeedRetry() {
        // A missing packet counts as needing a retry; otherwise the packet's own flag decides.
        return mRequestPacket == null || mRequestPacket.isNeedRetry();
    }

    public boolean isPing() {
        return mIsPing;
    }

    public void setPing(boolean IsPing) {
        mIsPing = IsPing;
    }

    @Override
    public String requestKeyOrPath() {
        return mRequestPacket != null ? mRequestPacket.getCommand() : null;
    }

    @Override
    public String toString() {
        return "DrariRoRequestData{" +
                "mRequestPacket=" + mRequestPacket +
                ", mEncodeType=" + mEncodeType +
                ", mIsPing=" + mIsPing +
                '}';
    }
}
