// Stand-in for the game platform's SDK (outside code, not served): the app entry handed to the
// SDK's screens in the "app" extra (the app id), Parcelable.
package com.xiaomi.gamecenter.appjoint.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class MiAppEntry implements Parcelable {
    private final String newAppId;

    public MiAppEntry(String newAppId) {
        this.newAppId = newAppId;
    }

    public String getNewAppId() {
        return newAppId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(newAppId);
    }

    public static final Creator<MiAppEntry> CREATOR = new Creator<MiAppEntry>() {
        @Override
        public MiAppEntry createFromParcel(Parcel in) {
            return new MiAppEntry(in.readString());
        }

        @Override
        public MiAppEntry[] newArray(int size) {
            return new MiAppEntry[size];
        }
    };
}
