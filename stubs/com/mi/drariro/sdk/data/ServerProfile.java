// Stand-in for the long-connection library of the game platform's SDK (outside code, not served):
// one server address (host and port), Parcelable for the IP configuration.
package com.mi.drariro.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ServerProfile implements Parcelable {
    private final String host;
    private final int port;

    public ServerProfile(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(host);
        dest.writeInt(port);
    }

    public static final Creator<ServerProfile> CREATOR = new Creator<ServerProfile>() {
        @Override
        public ServerProfile createFromParcel(Parcel in) {
            return new ServerProfile(in.readString(), in.readInt());
        }

        @Override
        public ServerProfile[] newArray(int size) {
            return new ServerProfile[size];
        }
    };
}
