/*
 * Static helpers that forward each call to the matching method of a DrariRoKVStore.Editor and
 * return its result as a SharedPreferences.Editor, so Java callers can write to the store with the
 * same calls as for shared preferences. Nothing is kept here, and handling of null keys or values
 * is left to the editor.
 */
package app.drariro;

import android.content.SharedPreferences;

import com.mi.drariro.kv.DrariRoKVStore;

import java.util.Set;

public final class DrariRoEditorKt {
    public static SharedPreferences.Editor clear(DrariRoKVStore.Editor editor){
        return editor.clear();
    }

    public static SharedPreferences.Editor putBoolean(DrariRoKVStore.Editor editor,String key, boolean value){
        return editor.putBoolean(key, value);
}

    public static SharedPreferences.Editor putFloat(DrariRoKVStore.Editor editor,String key, float value){
        return editor.putFloat(key, value);
    }

    public static SharedPreferences.Editor putInt(DrariRoKVStore.Editor editor,String key, int value){
        return editor.putInt(key, value);
    }

    public static SharedPreferences.Editor putLong(DrariRoKVStore.Editor editor,String key, long value){
        return editor.putLong(key, value);
    }

    public static SharedPreferences.Editor putString(DrariRoKVStore.Editor editor,String key, String value){
        return editor.putString(key, value);
    }

    /**
     * The set is passed as a raw Set, so its elements are not checked as strings at this point.
     */
    public static SharedPreferences.Editor putStringSet(DrariRoKVStore.Editor editor,String key, Set values){
        return editor.putStringSet(key, values);
    }

    public static SharedPreferences.Editor remove(DrariRoKVStore.Editor editor,String key){
        return editor.remove(key);
}
}
