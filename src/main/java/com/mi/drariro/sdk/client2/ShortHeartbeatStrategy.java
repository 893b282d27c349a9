/*
 * Detects a dead short connection by arming an alarm for shortKeepAlive after each reset and
 * flagging timeout once that much elapsed time passes with no reset. Starting registers a shared
 * alarm listener and arms the timer, and stopping unregisters it and cancels the alarm. The
 * listener reacts only to this strategy's own alarm id and then reports the heartbeat dead.
 */
package com.mi.drariro.sdk.client2;

import android.app.PendingIntent;
import android.os.SystemClock;

import com.mi.drariro.core.heartbeat.BaseShortHeartbeatStrategy;
import com.mi.drariro.log.DrariRoLog;
import com.mi.drariro.sdk.utils.DrariRoAlarmUtils;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class ShortHeartbeatStrategy extends BaseShortHeartbeatStrategy {
    /**
     * The started flag gates timeout checks and resets; lastHeartbeatTime holds the
     * elapsedRealtime of the last accepted reset, with 0 meaning none yet.
     */
    public final AtomicBoolean started = new AtomicBoolean(false);
    public final AtomicLong lastHeartbeatTime = new AtomicLong(0);

    public final DrariRoAlarmUtils.AlarmReceiveListener alarmListener = new DrariRoAlarmUtils.AlarmReceiveListener() {
        @Override
        public void onAlarmReceive(long alarmId, int pid, PendingIntent pendingIntent) {
            // The listener receives every alarm. Only the one whose alarm id equals this
            // strategy's alarm id counts.
            if (alarmId != getAlarmId()) {
                return;
            }
            onAlarmTimeout(ShortHeartbeatStrategy.this);
        }
    };

    public ShortHeartbeatStrategy(int id, int shortKeepAlive) {
        super(id, shortKeepAlive);
    }

    public static void onAlarmTimeout(ShortHeartbeatStrategy shortHeartbeatStrategy) {
        shortHeartbeatStrategy.notifyHeartbeatDead();
    }

    /**
     * 检查短连接心跳是否超时
     *
     * @return true 心跳超时了
     */
    @Override
    public boolean isHeartbeatTimeout() {
        long lastHearbeatTime = lastHeartbeatTime.get();
        // For example, with shortKeepAlive 30000, a reset at 10000 and a check at 40001, the
        // result is true; a stopped engine or a time of 0 always gives false.
        return started.get() && lastHearbeatTime > 0 &&
                SystemClock.elapsedRealtime() - lastHearbeatTime > shortKeepAlive;
    }

    //重置定时器
    @Override
    public void resetDeadTimer() {
        long now = SystemClock.elapsedRealtime();
        // Resets are throttled to one per second. For example, after a reset at 5000 a call at
        // 5600 does nothing, while one at 6000 re-arms the alarm.
        if (started.get() && now - lastHeartbeatTime.get() >= 1000) {
            DrariRoLog.get(getId()).i("DrariRoShortHeartbeatStrategy", "short connection timer reset.");
            lastHeartbeatTime.getAndSet(now);
            DrariRoAlarmUtils.stop(getAlarmId());
            DrariRoAlarmUtils.start(getAlarmId(), shortKeepAlive);
        }
    }

    @Override
    public void startHeartbeatEngine() {
        // compareAndSet makes repeated starts no-ops, so the listener is never registered twice.
        // It is registered before the first reset so the alarm armed there can be received.
        if (started.compareAndSet(false, true)) {
            DrariRoLog.get(getId())
                    .i("DrariRoShortHeartbeatStrategy", "short connection start heartbeat engine.");
            DrariRoAlarmUtils.registerAlarmReceiveListener(alarmListener);
            resetDeadTimer();
        }
    }

    @Override
    public void stopHeartbeatEngine() {
        if (started.compareAndSet(true, false)) {
            DrariRoLog.get(getId())
                    .i("DrariRoShortHeartbeatStrategy", "short connection stop heartbeat engine.");
            DrariRoAlarmUtils.unregisterAlarmReceiveListener(alarmListener);
            DrariRoAlarmUtils.stop(getAlarmId());
        }
    }

    public final int getAlarmId() {
        // The offset keeps the alarm id apart from the raw id; for example, id 3 uses alarm 104.
        return getId() + 101;
    }
}
