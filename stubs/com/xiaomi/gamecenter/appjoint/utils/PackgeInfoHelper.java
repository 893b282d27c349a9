// Stand-in for the game platform's SDK (outside code, not served):
// remembers which account type belongs to an app id, package or order id.
package com.xiaomi.gamecenter.appjoint.utils;

import java.util.concurrent.ConcurrentHashMap;

public final class PackgeInfoHelper {
    private static final PackgeInfoHelper INSTANCE = new PackgeInfoHelper();
    private final ConcurrentHashMap<String, AccountType> accountTypes = new ConcurrentHashMap<>();

    private PackgeInfoHelper() {
    }

    public static PackgeInfoHelper getInstance() {
        return INSTANCE;
    }

    /** The recorded type, or null when none is recorded for key. */
    public AccountType getAccountType(String key) {
        return key == null ? null : accountTypes.get(key);
    }

    public void putAccountType(String key, AccountType type) {
        if (key != null && type != null) {
            accountTypes.put(key, type);
        }
    }
}
