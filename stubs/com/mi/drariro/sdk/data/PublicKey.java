// Stand-in for the long-connection library of the game platform's SDK (outside code, not served):
// one channel public key (id and key text), Parcelable so the KV store can keep it.
package com.mi.drariro.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

public class PublicKey implements Parcelable {
    private final String id;
    private final String key;

    public PublicKey(String id, String key) {
        this.id = id;
        this.key = key;
    }

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(key);
    }

    public static final Creator<PublicKey> CREATOR = new Creator<PublicKey>() {
        @Override
        public PublicKey createFromParcel(Parcel in) {
            return new PublicKey(in.readString(), in.readString());
        }

        @Override
        public PublicKey[] newArray(int size) {
            return new PublicKey[size];
        }
    };
}
