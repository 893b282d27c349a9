/*
 * Deletes leftover server-list files named from an account prefix, plus four fixed preference
 * files. It does this once for each config and prefix pair and records completion in a flag whose
 * key ends with the prefix.
 */
package com.mi.drariro.sdk.storage;

import com.mi.drariro.kv.DrariRoKVStore;
import com.mi.drariro.sdk.client2.FileUtils;
import com.mi.drariro.sdk.utils.DrariRoApp;

/**
 * 清除历史遗留的缓存文件和文件夹
 *
 */
public class LegacyCacheCleaner implements Runnable {

    public final int configId;
    public final String accountPrefix;

    public LegacyCacheCleaner(int configId, String accountPrefix) {
        this.configId = configId;
        this.accountPrefix = accountPrefix;
    }

    @Override
    public void run() {
        final DrariRoKVStore kvStore = KVStoreHolder.getKVStore(configId);
        // Because the prefix is part of the flag key, each distinct prefix runs the cleanup once,
        // and the four fixed preference files are targeted again on each such first run.
        if (kvStore.getBoolean("is_v3_cache_cleared_" + accountPrefix,
                false)) return;
        try {
            String cachePath = DrariRoApp.getApp().getFilesDir().getAbsolutePath() + "/";

            // Paths join the files directory, prefix and suffix directly; for example, prefix
            // "abc" gives files/abcoptservers and files/abc_optservers_for_channel_session.
            FileUtils.delete(cachePath + accountPrefix + "optservers");
            FileUtils.delete(cachePath + accountPrefix + "backupservers");
            FileUtils.delete(cachePath + accountPrefix + "apnisps");
            FileUtils.delete(cachePath + accountPrefix + "recentlyservers");
            FileUtils.delete(cachePath + accountPrefix + "_optservers_for_channel_session");
            FileUtils.delete(cachePath + accountPrefix + "_backupservers_for_channel_session");
            FileUtils.delete(cachePath + accountPrefix + "_apnisps_for_channel_session");
            FileUtils.delete(cachePath + accountPrefix
                    + "_recentlyservers_for_channel_session");

            String dataDir = DrariRoApp.getApp().getApplicationInfo().dataDir;
            // These files sit in the shared_prefs folder of the app data directory, not in the
            // files directory, and their names do not depend on the prefix.
            String settingCachePath = dataDir + "/shared_prefs/";
            FileUtils.delete(settingCachePath + "drariro_channel_account.xml");
            FileUtils.delete(settingCachePath + "drariro_anonymous_account.xml");
            FileUtils.delete(settingCachePath + "drariro_account.xml");
            FileUtils.delete(settingCachePath + "mns_settings_data.xml");
        } catch (Exception ignore) {
        } finally {
            // The flag is set even if a delete throws. Exceptions are dropped, while other
            // Throwables still propagate after the flag is written.
            kvStore.edit()
                    .putBoolean("is_v3_cache_cleared_" + accountPrefix, true)
                    .apply();
        }

    }
}
