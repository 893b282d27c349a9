// Stand-in for the long-connection library of the game platform's SDK (outside code, not served):
// the application context (the one the platform SDK was initialised with), the protocol version
// and a process-wide request sequence number.
package com.mi.drariro.sdk.utils;

import android.content.Context;

import com.xiaomi.gamecenter.appjoint.MiCommplatform;

import java.util.concurrent.atomic.AtomicInteger;

public final class DrariRoApp {
    private static final byte PROTOCOL_VERSION = 1;
    private static final AtomicInteger SEQ_ID = new AtomicInteger(0);

    private DrariRoApp() {
    }

    public static Context getApp() {
        return MiCommplatform.getInstance().getApplicationContext();
    }

    public static byte getDrariRoProtocolVersion() {
        return PROTOCOL_VERSION;
    }

    public static int getUniqueSeqId() {
        return SEQ_ID.incrementAndGet();
    }
}
