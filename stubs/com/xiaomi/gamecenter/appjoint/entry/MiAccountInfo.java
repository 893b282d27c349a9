// Stand-in for the game platform's SDK (outside code, not served): a signed-in account
// (uid, session, nick name, extra, union id). Parcelable, as the callers pass it in bundles.
package com.xiaomi.gamecenter.appjoint.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class MiAccountInfo implements Parcelable {
    private final String uid;
    private final String sessionId;
    private final String nickName;
    private final String extra;
    private final String unionId;

    public MiAccountInfo(String uid, String sessionId, String nickName, String extra, String unionId) {
        this.uid = uid;
        this.sessionId = sessionId;
        this.nickName = nickName;
        this.extra = extra;
        this.unionId = unionId;
    }

    protected MiAccountInfo(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
    }

    public String getUid() {
        return uid;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUnionId() {
        return unionId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(sessionId);
        dest.writeString(nickName);
        dest.writeString(extra);
        dest.writeString(unionId);
    }

    public static final Creator<MiAccountInfo> CREATOR = new Creator<MiAccountInfo>() {
        @Override
        public MiAccountInfo createFromParcel(Parcel in) {
            return new MiAccountInfo(in);
        }

        @Override
        public MiAccountInfo[] newArray(int size) {
            return new MiAccountInfo[size];
        }
    };
}
