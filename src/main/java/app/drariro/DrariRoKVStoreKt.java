/*
 * Static helper that returns the editor from DrariRoKVStore.edit typed as a
 * SharedPreferences.Editor.
 */
package app.drariro;

import android.content.SharedPreferences;

import com.mi.drariro.kv.DrariRoKVStore;

public final class DrariRoKVStoreKt {
    public static SharedPreferences.Editor edit(DrariRoKVStore store){
        return store.edit();
    }
}
