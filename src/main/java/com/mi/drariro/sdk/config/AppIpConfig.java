/*
 * Holds one host string plus two arrays of ServerProfile backups, an online list and a test list,
 * all fixed at construction. It implements Parcelable so a config can be written to a Parcel and
 * rebuilt from it. The Parcel constructor reads the fields back in the same order that
 * writeToParcel writes them: host, then the online list, then the test list.
 */
package com.mi.drariro.sdk.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.mi.drariro.sdk.data.ServerProfile;

public class AppIpConfig implements Parcelable {

    private final String host;
    private final ServerProfile[] onlineBackupIpList;
    private final ServerProfile[] testBackupIpList;

    public AppIpConfig(String host, ServerProfile[] onlineBackupIpList) {
        this.host = host;
        this.onlineBackupIpList = onlineBackupIpList;
        // The test list stays null here; writeTypedArray records a null array and createTypedArray
        // returns null for it, so the null survives a parcel round trip.
        this.testBackupIpList = null;
    }

    public AppIpConfig(String host, ServerProfile[] onlineBackupIpList, ServerProfile[] testBackupIpList) {
        this.host = host;
        this.onlineBackupIpList = onlineBackupIpList;
        this.testBackupIpList = testBackupIpList;
    }

    public String getHost() {
        return host;
    }

    /**
     * This returns the stored array itself rather than a copy, so changes made through it show up
     * in this config.
     */
    public ServerProfile[] getOnlineBackupIpList() {
        return onlineBackupIpList;
    }

    public ServerProfile[] getTestBackupIpList() {
        return testBackupIpList;
    }

    /**
     * Reads must match the write order in writeToParcel exactly; reordering either side would
     * misread every field.
     */
    public AppIpConfig(Parcel in) {
        host = in.readString();
        onlineBackupIpList = in.createTypedArray(ServerProfile.CREATOR);
        testBackupIpList = in.createTypedArray(ServerProfile.CREATOR);
    }

    public static final Creator<AppIpConfig> CREATOR = new Creator<AppIpConfig>() {
        @Override
        public AppIpConfig createFromParcel(Parcel in) {
            return new AppIpConfig(in);
        }

        @Override
        public AppIpConfig[] newArray(int size) {
            return new AppIpConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(host);
        dest.writeTypedArray(onlineBackupIpList, flags);
        dest.writeTypedArray(testBackupIpList, flags);
    }
}
