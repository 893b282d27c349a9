/*
 * Carries one packet (sequence id, command, payload bytes, two result codes, error text, seven
 * flags, and extra and tag strings) and moves it between processes as an Android Parcelable.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in exactly that order, so the two must always change together. The
 * getters and setters just read and store fields with no checks, and setData keeps the caller's
 * array reference.
 */
package com.mi.drariro.sdk.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class PacketData implements Parcelable {
    private boolean mHasClientInfo;
    private boolean mIsPushPacket;
    private boolean mNeedCache;
    private boolean mNeedClientInfo;
    private boolean mNeedLogin;
    private boolean mNeedResponse;
    private boolean mNeedRetry;
    private String mCommand;
    private byte[] mData;
    private int mMnsCode;
    private int mBizCode;
    private int mSeqId;
    private String mExtra;
    private String mMnsErrorMsg;
    private String mTag;

    /**
     * Defaults: response, cache, retry and client-info requests are on, while has-client-info and
     * login are off; numeric fields start at 0 and the remaining strings at null, as Java
     * initializes them.
     */
    public PacketData() {
        mNeedResponse = true;
        mNeedCache = true;
        mNeedRetry = true;
        mNeedClientInfo = true;
        mHasClientInfo = false;
        mNeedLogin = false;

        mExtra = null;
        mTag = null;
    }

    /**
     * The defaults set first are replaced by the values read below, so an unparcelled packet
     * carries exactly what the sender wrote.
     */
    public PacketData(Parcel in) {
        mNeedResponse = true;
        mNeedCache = true;
        mNeedRetry = true;
        mNeedClientInfo = true;
        mHasClientInfo = false;
        mNeedLogin = false;

        mExtra = null;
        mTag = null;

        mSeqId = in.readInt();
        // createByteArray gives null when the writer passed a null array, so a missing payload
        // survives the round trip as null rather than as an empty array.
        mData = in.createByteArray();
        mCommand = in.readString();
        mMnsCode = in.readInt();
        mBizCode = in.readInt();
        mMnsErrorMsg = in.readString();
        // Each boolean arrives as one byte, and any nonzero value reads as true; the seven bytes
        // follow the same order as in writeToParcel.
        mIsPushPacket = in.readByte() != 0;
        mNeedResponse = in.readByte() != 0;
        mNeedCache = in.readByte() != 0;
        mNeedRetry = in.readByte() != 0;
        mNeedClientInfo = in.readByte() != 0;
        mHasClientInfo = in.readByte() != 0;
        mNeedLogin = in.readByte() != 0;

        // Extra and tag are the last two values in the stream; adding or moving a field anywhere
        // in this sequence shifts every later read unless writeToParcel changes identically.
        mExtra = in.readString();
        mTag = in.readString();
    }

    public int getBizCode() {
        return mBizCode;
    }

    @Deprecated
    public int getBusiCode() {
        return mBizCode;
    }

    public String getCommand() {
        return mCommand;
    }

    public byte[] getData() {
        return mData;
    }

    public String getExtra() {
        return mExtra;
    }

    public int getMnsCode() {
        return mMnsCode;
    }

    public String getMnsErrorMsg() {
        return mMnsErrorMsg;
    }

    public int getSeqId() {
        return mSeqId;
    }

    public String getTag() {
        return mTag;
    }

    public boolean isHasClientInfo() {
        return mHasClientInfo;
    }

    /**
     * Reads the cache flag, which is on by default and is still written to and read from the
     * parcel.
     */
    @Deprecated
    public boolean isNeedCache() {
        return mNeedCache;
    }

    public boolean isNeedClientInfo() {
        return mNeedClientInfo;
    }

    public boolean isNeedLogin() {
        return mNeedLogin;
    }

    public boolean isNeedResponse() {
        return mNeedResponse;
    }

    public boolean isNeedRetry() {
        return mNeedRetry;
    }

    public boolean isPushPacket() {
        return mIsPushPacket;
    }

    public void setBizCode(int mBizCode) {
        this.mBizCode = mBizCode;
    }

    public void setCommand(String command) {
        mCommand = command;
    }

    public void setData(byte[] data) {
        mData = data;
    }

    public void setExtra(String mExtra) {
        this.mExtra = mExtra;
    }

    public void setHasClientInfo(boolean mHasClientInfo) {
        this.mHasClientInfo = mHasClientInfo;
    }

    public void setMnsCode(int mnsCode) {
        mMnsCode = mnsCode;
    }

    public void setMnsErrorMsg(String mMnsErrorMsg) {
        this.mMnsErrorMsg = mMnsErrorMsg;
    }

    @Deprecated
    public void setNeedCache(boolean mNeedCache) {
        this.mNeedCache = mNeedCache;
    }

    public void setNeedClientInfo(boolean mNeedClientInfo) {
        this.mNeedClientInfo = mNeedClientInfo;
    }

    public void setNeedLogin(boolean mNeedLogin) {
        this.mNeedLogin = mNeedLogin;
    }

    public void setNeedResponse(boolean mNeedResponse) {
        this.mNeedResponse = mNeedResponse;
    }

    public void setNeedRetry(boolean mNeedRetry) {
        this.mNeedRetry = mNeedRetry;
    }

    public void setPushPacket(boolean isPushPacket) {
        mIsPushPacket = isPushPacket;
    }

    public void setSeqId(int seqId) {
        mSeqId = seqId;
    }

    public void setTag(String mTag) {
        this.mTag = mTag;
    }

    @Deprecated
    public void setBusiCode(int busiCode) {
        mBizCode = busiCode;
    }

    @SuppressWarnings("All")
    @Override
    public String toString() {
        // Only the payload length is printed, and a null payload shows as 0; for example, a
        // 12-byte payload appears as "mData size=12".
        return "PacketData{" + "mSeqId=" + mSeqId + ", mCommand='" + mCommand + '\'' + ", mData size=" +
                (mData == null ? 0 : mData.length) + ", mMnsCode=" + mMnsCode + ", mBizCode=" + mBizCode + ", mMnsErrorMsg='" + mMnsErrorMsg + '\'' + ", mIsPushPacket=" +
                mIsPushPacket + ", mNeedResponse=" + mNeedResponse + ", mNeedCache=" + mNeedCache + ", mNeedRetry=" + mNeedRetry + ", mNeedClientInfo=" + mNeedClientInfo + ", mHasClientInfo=" +
                mHasClientInfo + ", mNeedLogin=" + mNeedLogin + ", mExtra=" + mExtra + ", mTag=" + mTag + '}';
    }

    @Override
    public int describeContents() {
        // 0 signals that the parcelled contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mSeqId);
        // writeByteArray accepts a null array and records it so that createByteArray returns null
        // on the other side.
        dest.writeByteArray(mData);
        dest.writeString(mCommand);
        dest.writeInt(mMnsCode);
        dest.writeInt(mBizCode);
        dest.writeString(mMnsErrorMsg);
        // Booleans are stored as one byte each, 1 for true and 0 for false, which the constructor
        // reads back with a nonzero test.
        dest.writeByte((byte) (mIsPushPacket ? 1 : 0));
        dest.writeByte((byte) (mNeedResponse ? 1 : 0));
        dest.writeByte((byte) (mNeedCache ? 1 : 0));
        dest.writeByte((byte) (mNeedRetry ? 1 : 0));
        dest.writeByte((byte) (mNeedClientInfo ? 1 : 0));
        dest.writeByte((byte) (mHasClientInfo ? 1 : 0));
        dest.writeByte((byte) (mNeedLogin ? 1 : 0));

        // Strings may be null; readString returns null for them on the reading side.
        dest.writeString(mExtra);
        dest.writeString(mTag);
    }

    /**
     * The Parcelable mechanism finds this static field by name; createFromParcel delegates to the
     * Parcel constructor, and newArray returns an array whose slots are all null.
     */
    public static final Creator<PacketData> CREATOR = new Creator<PacketData>() {
        @Override
        public PacketData createFromParcel(Parcel in) {
            return new PacketData(in);
        }

        @Override
        public PacketData[] newArray(int size) {
            return new PacketData[size];
        }
    };
}
