/*
 * Deletes the drariro/cache/ folder under the app's files directory once per config, using a
 * stored flag to skip later runs.
 */
package com.mi.drariro.sdk.storage;

import com.mi.drariro.kv.DrariRoKVStore;
import com.mi.drariro.sdk.client2.FileUtils;
import com.mi.drariro.sdk.utils.DrariRoApp;

/**
 * 删除用户文件目录中的缓存文件
 *
 */
public class CacheV4Cleaner implements Runnable {
    public final int configId;

    public CacheV4Cleaner(int configId) {
        this.configId = configId;
    }

    @Override
    public void run() {
        final DrariRoKVStore kvStore = KVStoreHolder.getKVStore(configId);
        if (kvStore.getBoolean("is_v4_old_cache_cleared", false)) return;
        try {
            String cachePath = DrariRoApp.getApp().getFilesDir().getAbsolutePath() + "/drariro/cache/";
            FileUtils.delete(cachePath);
        } catch (Throwable ignore) {
        } finally {
            // The flag is set in finally, so a failed delete is not retried on later runs, and its
            // error is dropped.
            kvStore.edit()
                    .putBoolean("is_v4_old_cache_cleared", true)
                    .apply();
        }

    }
}
