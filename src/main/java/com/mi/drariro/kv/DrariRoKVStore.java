/*
 * Declares a key-value store that extends SharedPreferences with byte-array and Parcelable values,
 * a pluggable Logger and a string Encoder. Writes go through an Editor that adds putBytes and
 * putParcelable and repeats each standard setter with a _2 suffix. These _2 setters return
 * DrariRoKVStore.Editor, so a chain keeps access to the extra setters. Reads of the new types use
 * getBytes and getParcelable, which take the same key namespace as the inherited getters.
 */
package com.mi.drariro.kv;

import android.content.SharedPreferences;
import android.os.Parcelable;

import java.util.Set;

public interface DrariRoKVStore extends SharedPreferences {

    /**
     * Receives warning and error reports from the store through the Logger interface below.
     */
    void setLogger(Logger logger);

    byte[] getBytes(String key, byte[] defValue);

    <T> T getParcelable(String key, Parcelable.Creator<T> creator, T defaultValue);

    /**
     * A pair of string-to-string transforms; nothing declared here calls it.
     */
    interface Encoder {

        String encode(String text);

        String decode(String text);
    }

    /**
     * Two levels, each tagged with a module name.
     */
    interface Logger {

        void w(String module, String message);

        void e(String module, String message);
    }


    /**
     * Returns the plain Editor type; use edit_2 to reach putBytes and putParcelable without a
     * cast.
     */
    @Override
    SharedPreferences.Editor edit();

    DrariRoKVStore.Editor edit_2();

    interface Editor extends SharedPreferences.Editor {

        /**
         * These _2 methods match the standard setters but return the extended Editor so that
         * chaining can continue into putBytes or putParcelable.
         */
        DrariRoKVStore.Editor putBoolean_2(String key, boolean value);

        DrariRoKVStore.Editor putFloat_2(String key, float value);

        DrariRoKVStore.Editor putInt_2(String key, int value);

        DrariRoKVStore.Editor putLong_2(String key, long value);

        DrariRoKVStore.Editor putString_2(String key, String value);

        DrariRoKVStore.Editor putStringSet_2(String key, Set<String> values);

        DrariRoKVStore.Editor remove_2(String key);

        DrariRoKVStore.Editor clear_2();

        DrariRoKVStore.Editor putBytes(String key, byte[] value);

        /**
         * Counterpart of getParcelable, which needs the matching Creator to rebuild the object.
         */
        DrariRoKVStore.Editor putParcelable(String key, Parcelable obj);

        @Override
        void apply();

        @Override
        boolean commit();

        @Override
        android.content.SharedPreferences.Editor putBoolean(String k, boolean v);

        @Override
        android.content.SharedPreferences.Editor putInt(String k, int v);

        @Override
        android.content.SharedPreferences.Editor putFloat(String k, float v);

        @Override
        android.content.SharedPreferences.Editor putLong(String k, long v);

        @Override
        android.content.SharedPreferences.Editor putString(String k, String v);

        /**
         * Uses a raw Set, which is why putStringSet_2 provides the typed Set<String> form.
         */
        @Override
        android.content.SharedPreferences.Editor putStringSet(String k, Set v);

        @Override
        android.content.SharedPreferences.Editor remove(String k);

        @Override
        android.content.SharedPreferences.Editor clear();
    }
}
