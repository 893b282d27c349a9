/*
 * Opens a per-config key-value store under the app's files directory and attaches a logger that
 * forwards store errors and warnings to that config's log. getKVStore builds the directory and
 * store name from configId, then reuses one logger per configId, kept in a static SparseArray
 * guarded by the class lock.
 */
package com.mi.drariro.sdk.storage;

import android.util.SparseArray;

import com.mi.drariro.kv.DrariRoKVStore;
import com.mi.drariro.kv.DrariRoKVStores;
import com.mi.drariro.log.DrariRoLog;
import com.mi.drariro.sdk.client2.XorBase64Encoder;
import com.mi.drariro.sdk.utils.DrariRoApp;

public final class KVStoreHolder {

    public static final SparseArray<DrariRoKVStore.Logger> loggers = new SparseArray<>();
    /**
     * One encoder instance is shared by every store this class returns.
     */
    public static final DrariRoKVStore.Encoder encoder = new XorBase64Encoder((byte) 119);

    public static DrariRoKVStore getKVStore(int configId) {
        // For example, configId 3 maps to store name m_config_3 inside drariro/kv_cache/.
        final DrariRoKVStore kvStore = DrariRoKVStores.get(
                DrariRoApp.getApp().getFilesDir().getAbsolutePath() + "/drariro/kv_cache/",
                "m_config_" + configId,
                encoder);

        DrariRoKVStore.Logger logger;
        // SparseArray is not thread-safe, so even this first read takes the class lock.
        synchronized (KVStoreHolder.class) {
            logger = loggers.get(configId);
        }
        if (logger == null) {
            // Checking again under the lock means two threads that both missed still create only
            // one logger for a configId.
            synchronized (KVStoreHolder.class) {
                logger = loggers.get(configId);
                if (logger == null) {
                    logger = new KVLogger(configId);
                    loggers.put(configId, logger);
                }
            }
        }
        // The logger is set on every call, whether or not the store was just created.
        kvStore.setLogger(logger);
        return kvStore;
    }

    public static class KVLogger implements DrariRoKVStore.Logger {
        public final int configId;

        public KVLogger(int configId) {
            this.configId = configId;
        }

        @Override
        public void e(String tag, String message) {
            // The log for this configId is looked up again on each message rather than cached.
            DrariRoLog.get(configId).e(tag, message);
        }

        @Override
        public void w(String tag, String message) {
            DrariRoLog.get(configId).w(tag, message);
        }
    }
}
