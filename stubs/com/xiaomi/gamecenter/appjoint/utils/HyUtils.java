// Stand-in for the game platform's SDK (outside code, not served): guards a button against a
// second tap within half a second (of wall-clock time).
package com.xiaomi.gamecenter.appjoint.utils;

import java.time.Instant;

public final class HyUtils {
    private static long lastClick = -1000;

    private HyUtils() {
    }

    public static synchronized boolean isFastClick() {
        long now = Instant.now().toEpochMilli();
        boolean fast = now - lastClick >= 0 && now - lastClick < 500;
        lastClick = now;
        return fast;
    }
}
