// Stand-in for the game platform's SDK (outside code, not served):
// the last sign-in record; read back by LoginInfoCreator in the order written here.
package com.xiaomi.gamecenter.appjoint.protocol;

import android.os.Parcel;
import android.os.Parcelable;

public class GameLastLoginInfo implements Parcelable {
    public static final Parcelable.Creator CREATOR = new LoginInfoCreator();

    int loginType;
    long userId;
    String nickname;
    String avatarUrl;
    long loginTime;
    String serviceToken;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(loginType);
        dest.writeLong(userId);
        dest.writeString(nickname);
        dest.writeString(avatarUrl);
        dest.writeLong(loginTime);
        dest.writeString(serviceToken);
    }
}
