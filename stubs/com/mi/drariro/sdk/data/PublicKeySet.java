// Stand-in for the long-connection library of the game platform's SDK (outside code, not served):
// a list of channel public keys, Parcelable so the KV store can keep it.
package com.mi.drariro.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PublicKeySet extends ArrayList<PublicKey> implements Parcelable {
    public PublicKeySet(int capacity) {
        super(capacity);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(size());
        for (PublicKey key : this) {
            key.writeToParcel(dest, flags);
        }
    }

    public static final Creator<PublicKeySet> CREATOR = new Creator<PublicKeySet>() {
        @Override
        public PublicKeySet createFromParcel(Parcel in) {
            int size = in.readInt();
            PublicKeySet set = new PublicKeySet(Math.max(size, 0));
            for (int i = 0; i < size; i++) {
                set.add(PublicKey.CREATOR.createFromParcel(in));
            }
            return set;
        }

        @Override
        public PublicKeySet[] newArray(int size) {
            return new PublicKeySet[size];
        }
    };
}
