// Stand-in for the game platform's SDK (outside code, not served): the pay callbacks of the
// purchases in progress, under the id that the cashier gets in its "_callback" extra.
package com.xiaomi.gamecenter.appjoint.entry;

import com.xiaomi.gamecenter.appjoint.pay.PayCallback2;

import java.util.HashMap;
import java.util.Map;

public final class CallModel {
    private static final Map<Long, PayCallback2> CALLBACKS = new HashMap<>();
    private static long nextId = 1;

    private CallModel() {
    }

    public static synchronized long add(PayCallback2 callback) {
        long id = nextId++;
        CALLBACKS.put(id, callback);
        return id;
    }

    public static synchronized PayCallback2 get(long id) {
        return CALLBACKS.get(id);
    }

    public static synchronized void remove(long id) {
        CALLBACKS.remove(id);
    }
}
