/*
 * Sends periodic heartbeats over a long connection, timed by alarms, and adapts the interval to
 * how the heartbeats fare. startHeartbeatEngine registers the alarm and app-status listeners and
 * arms the heartbeat alarm. Each heartbeat alarm calls heartbeat(), which sends one request
 * through sendHeartbeat. The request callback either re-arms the alarm with a possibly longer
 * interval, or shortens the interval and retries, and reports the connection dead after three
 * failures in a row. Counters and times are atomics shared by alarm callbacks, the handler looper
 * and request callbacks, while the in-flight call is guarded by LOCK.
 */
package com.mi.drariro.sdk.client2;

import android.app.PendingIntent;
import android.os.Handler;
import android.os.SystemClock;

import com.mi.drariro.core.CoreLinkClient;
import com.mi.drariro.core.IHeartbeatProtocol;
import com.mi.drariro.core.LinkCall;
import com.mi.drariro.core.LinkCallback;
import com.mi.drariro.core.Request;
import com.mi.drariro.core.Response;
import com.mi.drariro.core.connection.IRequestData;
import com.mi.drariro.core.connection.RealLinkCall;
import com.mi.drariro.core.exception.CanceledException;
import com.mi.drariro.core.exception.CoreException;
import com.mi.drariro.core.exception.HeartbeatException;
import com.mi.drariro.core.heartbeat.BaseHeartbeatStrategy;
import com.mi.drariro.core.heartbeat.OnHeartbeatDeadListener;
import com.mi.drariro.core.utils.CoreUtils;
import com.mi.drariro.log.DrariRoLog;
import com.mi.drariro.sdk.utils.DrariRoAlarmUtils;
import com.mi.drariro.sdk.utils.DrariRoAppLifecycle;
import com.mi.drariro.sdk.utils.OnAppStatusChangedListener;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 心跳策略：通过 Alarm 定时发送心跳，根据心跳成功或失败调整心跳间隔，并响应应用前后台状态变化。
 */
public class HeartbeatStrategy extends BaseHeartbeatStrategy {
    /**
     * Static, so every instance shares this one monitor when it reads or writes currentCall.
     */
    public static final Object LOCK = new Object();
    /**
     * 检查心跳任务的基础延迟以及心跳请求超时（毫秒）
     */
    private static final int CLIENT_LATENCY_CHECK_INTERVAL = 5000;
    /**
     * The single in-flight heartbeat call; while it is non-null, sendHeartbeat will not start
     * another.
     */
    public volatile RealLinkCall currentCall;
    /**
     * These four fields stay 0 until their setters run, because defaults are applied only inside
     * the setters.
     */
    public int initInterval;
    public int maxInterval;
    public int increaseStep;
    public int decreaseStep;
    /**
     * True from a start until the next stop; heartbeat() and both callbacks check it, so callbacks
     * that arrive after a stop do nothing.
     */
    public final AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Consecutive successes since the last reset; every third one lengthens the interval.
     */
    public final AtomicInteger successCount = new AtomicInteger(0);
    /**
     * Consecutive failures; any successful response resets it to 0.
     */
    public final AtomicInteger failureCount = new AtomicInteger(0);
    /**
     * Milliseconds until the next heartbeat alarm; setCurrentInterval keeps it at or above
     * initInterval at the time of each set.
     */
    public final AtomicInteger currentInterval = new AtomicInteger(0);
    public final AtomicInteger pendingCount = new AtomicInteger(0);
    /**
     * elapsedRealtime of the last successful response; 0 means no success yet.
     */
    public final AtomicLong lastHeartbeatTime = new AtomicLong(0);
    /**
     * Set when the app returns to the foreground after more than 300000 ms without a success; the
     * next failure is then fatal without a retry.
     */
    public volatile boolean longInterval = false;
    /**
     * 后台心跳是否使能
     */
    public final boolean backgroundEnabled;
    /**
     * Runs checkTask on the looper returned by CoreUtils.
     */
    public final Handler handler;

    public HeartbeatStrategy(CoreLinkClient client, IHeartbeatProtocol protocol, OnHeartbeatDeadListener listener, boolean backgroundEnabled) {
        super(client, protocol, listener);
        this.backgroundEnabled = backgroundEnabled;
        this.handler = new Handler(CoreUtils.getDrariRoLooper());
    }

    /**
     * Used when three consecutive failures exhaust the retries; the next method covers a failure
     * after a long gap, and both forward the exception unchanged.
     */
    private void notifyConnectionDeadOnRetries(CoreException exception) {
        notifyHeartbeatDead(exception);
    }

    private void notifyConnectionDeadOnFailure(CoreException exception) {
        notifyHeartbeatDead(exception);
    }

    /**
     * 设置初始心跳间隔，小于等于0时使用默认值30000毫秒
     */
    public void setInitInterval(int interval) {
        this.initInterval = interval <= 0 ? 30000 : interval;

        // The log prints the raw argument, so a 0 is logged even though 30000 is stored.
        DrariRoLog.get(getId()).d("DrariRoHeartbeatStrategy", "heartbeat init interval update:" + interval);
    }

    /**
     * 设置最大心跳间隔，小于等于0时使用默认值270000毫秒
     */
    public void setMaxInterval(int interval) {
        this.maxInterval = interval <= 0 ? 270000 : interval;

        DrariRoLog.get(getId()).d("DrariRoHeartbeatStrategy", "heartbeat max interval update:" + interval);
    }

    /**
     * 设置心跳成功后间隔的增量，小于等于0时使用默认值15000毫秒
     */
    public void setIncreaseInterval(int interval) {
        this.increaseStep = interval <= 0 ? 15000 : interval;

        DrariRoLog.get(getId()).d("DrariRoHeartbeatStrategy", "heartbeat increase interval update:" + interval);
    }

    /**
     * 设置心跳失败后间隔的减量，小于等于0时使用默认值30000毫秒
     */
    public void setDecreaseInterval(int interval) {
        this.decreaseStep = interval <= 0 ? 30000 : interval;

        DrariRoLog.get(getId()).d("DrariRoHeartbeatStrategy", "heartbeat decrease interval update:" + interval);
    }

    public final long getHeartbeatAlarmId() {
        // Offsetting the client id by 0x64 here, and by 0x7530 for the background alarm, keeps
        // this strategy's two alarms apart.
        return getId() + 0x64;
    }

    public static long getBackgroundAlarmId(HeartbeatStrategy strategy) {
        return strategy.getId() + 0x7530;
    }

    /**
     * Receives alarms from DrariRoAlarmUtils, so it compares the id with this strategy's two ids
     * and ignores any other.
     */
    public final DrariRoAlarmUtils.OnAlarmReceiveListener alarmListener = new DrariRoAlarmUtils.OnAlarmReceiveListener() {
        @Override
        public void onAlarmReceived(long alarmId, int pid, PendingIntent pendingIntent) {
            DrariRoLog.get(getId()).d("DrariRoHeartbeatStrategy", "AlarmManager received,alarm id:" + alarmId + ",pid:" + pid);

            // 心跳Alarm：前台或允许后台心跳时发送心跳
            if (alarmId == getHeartbeatAlarmId()) {
                boolean isRunning = backgroundEnabled || DrariRoAppLifecycle.get().isAppForeground();
                if (isRunning) {
                    heartbeat();
                }
            } else if (alarmId == getBackgroundAlarmId(HeartbeatStrategy.this)) {
                // 后台Alarm：重置心跳间隔并立即发送心跳
                if (backgroundEnabled) {
                    // Stops the pending heartbeat alarm so it cannot fire a second heartbeat next
                    // to this immediate one.
                    DrariRoAlarmUtils.stop(getHeartbeatAlarmId());

                    setCurrentInterval(initInterval);
                    heartbeat();
                }
            }
        }
    };

    public final void setCurrentInterval(int interval) {
        // Example: with initInterval 30000, setCurrentInterval(10000) stores 30000.
        currentInterval.getAndSet(Math.max(interval, initInterval));
    }

    @Override
    public void heartbeat() {
        boolean canHeartbeat = canHeartbeat() && running.get();
        if (canHeartbeat) {
            sendHeartbeat();
        } else {
            DrariRoLog.get(getId()).w("DrariRoHeartbeatStrategy", "current can't heartbeat,link mode not LONG_CONNECTION or connection disconnect or heartEngine not start!");
        }
    }

    @Override
    public boolean isHeartbeatTimeout() {
        long lastHeartbeatTimeTmp = lastHeartbeatTime.get();
        // Example: last success at 100000, interval 30000, now 140000; 40000 > 30000, so this
        // reports a timeout. It never does so before the first success.
        return running.get() && (lastHeartbeatTimeTmp > 0 && (SystemClock.elapsedRealtime() - lastHeartbeatTimeTmp) > currentInterval.get());
    }

    @Override
    public void startHeartbeatEngine() {
        DrariRoLog.get(getId()).i("DrariRoHeartbeatStrategy", "start heartbeat engine.");
        if (canHeartbeat()) {
            // Set before the alarm is armed, so an early alarm passes the running check in
            // heartbeat().
            running.getAndSet(true);
            setCurrentInterval(initInterval);

            DrariRoAlarmUtils.registerAlarmReceiveListener(alarmListener);
            DrariRoAppLifecycle.get().registerAppStatusChangedListener(appStatusListener);

            // 前台或允许后台心跳时启动心跳Alarm
            boolean tag = DrariRoAppLifecycle.get().isAppForeground() || backgroundEnabled;
            if (tag) {
                // The first alarm uses initInterval; onResponse re-arms later alarms with
                // currentInterval.
                DrariRoAlarmUtils.start(getHeartbeatAlarmId(), initInterval);
            } else {
                DrariRoLog.get(getId()).w("DrariRoHeartbeatStrategy", "start alarm failed, current in background and background heartbeat disabled.");
            }
        } else {
            DrariRoLog.get(getId()).w("DrariRoHeartbeatStrategy", "current can't heartbeat,link mode not LONG_CONNECTION or connection disconnect!");
        }
    }

    @Override
    public void stopHeartbeatEngine() {
        // Makes repeated stops harmless.
        if (!running.get()) {
            return;
        }

        // Drops any checkTask still waiting from a return to the foreground.
        handler.removeCallbacksAndMessages(null);
        running.getAndSet(false);
        // The cancelled call's callback then finds running false, so it neither retries nor
        // reports a failure.
        synchronized (LOCK) {
            if (currentCall != null) {
                currentCall.cancel();
                currentCall = null;
            }
        }

        failureCount.getAndSet(0);
        successCount.getAndSet(0);
        pendingCount.getAndSet(0);
        setCurrentInterval(initInterval);

        DrariRoAlarmUtils.unregisterAlarmReceiveListener(alarmListener);
        DrariRoAppLifecycle.get().unregisterAppStatusChangedListener(appStatusListener);

        DrariRoAlarmUtils.stop(getHeartbeatAlarmId());
        // 后台心跳也停止
        DrariRoAlarmUtils.stop(getId() + 0x7530);

        DrariRoLog.get(getId()).i("DrariRoHeartbeatStrategy", "stop heartbeat engine.");
    }

    /**
     * Posted after a return to the foreground: it does nothing if the last success is within the
     * interval and the alarm is still armed, and otherwise beats at once.
     */
    public final Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // With no success yet, lastHeartbeatTime is 0, the elapsed time is large, and the else
            // branch runs.
            if (elapsedRealtime - lastHeartbeatTime.get() <= currentInterval.get() &&
                    DrariRoAlarmUtils.contains(getHeartbeatAlarmId())) {
                DrariRoLog.get(getId()).i("DrariRoHeartbeatStrategy", "check heartbeat task,heartbeat is ok.");
            } else {
                DrariRoAlarmUtils.stop(getHeartbeatAlarmId());

                DrariRoLog.get(getId()).i("DrariRoHeartbeatStrategy", "check heartbeat task, heartbeat not triggered, heartbeat now!");
                heartbeat();

                // Going back to initInterval and clearing successCount restarts interval growth
                // from the shortest interval.
                setCurrentInterval(initInterval);
                successCount.getAndSet(0);
            }
        }
    };

    public final OnAppStatusChangedListener appStatusListener = new OnAppStatusChangedListener() {
        @Override
        public void onAppStatusChanged(boolean foreground) {
            // Going to the background arms the background alarm only when background heartbeats
            // are enabled.
            if (!foreground) {
                if (backgroundEnabled) {
                    DrariRoAlarmUtils.start(getBackgroundAlarmId(HeartbeatStrategy.this), initInterval);
                    DrariRoLog.get(getId()).i("DrariRoHeartbeatStrategy", "background heartbeat started.");
                }
            } else {
                DrariRoAlarmUtils.stop(getBackgroundAlarmId(HeartbeatStrategy.this));
                // 距上次心跳成功的时间
                long noResponseInterval = SystemClock.elapsedRealtime() - lastHeartbeatTime.get();
                // 仍在心跳间隔内且心跳Alarm存在时，延迟检查心跳任务
                if (noResponseInterval <= currentInterval.get() && noResponseInterval <= 300000L &&
                        DrariRoAlarmUtils.contains(getHeartbeatAlarmId())) {
                    // Example: interval 60000 and last success 20000 ms ago give nextInterval
                    // 40000 and a checkDelay of 45000; the extra 5000 leaves the alarm and its
                    // response time to land before the check.
                    long nextInterval = currentInterval.get() - noResponseInterval;

                    // Removes an earlier check so that repeated foreground switches leave only one
                    // pending.
                    handler.removeCallbacks(checkTask);
                    long checkDelay = (nextInterval > 0) ? (CLIENT_LATENCY_CHECK_INTERVAL + nextInterval) : CLIENT_LATENCY_CHECK_INTERVAL;
                    DrariRoLog.get(getId()).i("DrariRoHeartbeatStrategy", "app in foreground,check heartbeat task with delay:%d", checkDelay);
                    handler.postDelayed(checkTask, checkDelay);
                } else {
                    DrariRoLog.get(getId()).w("DrariRoHeartbeatStrategy", "app in foreground, but latest heartbeat interval is too long, heartbeat now!");
                    if (noResponseInterval > 300000L) {
                        // 间隔过长时，下一次心跳失败即认为连接断开
                        synchronized (HeartbeatStrategy.this) {
                            longInterval = true;
                        }
                    }

                    DrariRoAlarmUtils.stop(getHeartbeatAlarmId());
                    heartbeat();

                    setCurrentInterval(initInterval);
                    successCount.getAndSet(0);
                }
            }
        }
    };

    public final void sendHeartbeat() {
        synchronized (LOCK) {
            // A call that has already been executed is still in flight, so no second heartbeat is
            // sent.
            if (currentCall != null && currentCall.isExecuted()) {
                return;
            }
        }

        // A missing protocol, or a protocol that returns null data, reports the connection dead at
        // once.
        final IRequestData heartBeatData = mHeartBeatProtocol == null ? null : mHeartBeatProtocol.getHeartbeatData(mCoreLinkClient);
        if (heartBeatData == null) {
            notifyHeartbeatDead(new HeartbeatException(-1015, "no heart data."));
            return;
        }

        // Stops the alarm during the request; only onResponse re-arms it, and failure retries call
        // sendHeartbeat directly.
        DrariRoAlarmUtils.stop(getHeartbeatAlarmId());

        RealLinkCall call;
        synchronized (LOCK) {
            // Checked again under the lock because another thread may have created a call after
            // the first check.
            if (currentCall != null) {
                return;
            }
            // The request times out after the same 5000 ms constant.
            Request request = new Request.Builder().setNeedResponse(true).setRequestData(heartBeatData).setTimeout(CLIENT_LATENCY_CHECK_INTERVAL).build();
            currentCall = mCoreLinkClient.newCall(request, true);
            call = currentCall;
        }
        call.enqueue(new LinkCallback() {
            @Override
            public void onFailure(LinkCall requestWrapper, CoreException exception) {
                synchronized (LOCK) {
                    currentCall = null;
                }

                boolean isRunning = isRunningAndCanHeartbeat();
                // Cancellations, and failures that arrive after a stop, do not count toward the
                // three failures.
                if (isRunning && !(exception instanceof CanceledException)) {
                    if (longInterval) {
                        synchronized (HeartbeatStrategy.this) {
                            longInterval = false;
                        }

                        String msg = "interval more than 300000 and heartbeat failed,connection dead.";

                        notifyConnectionDeadOnFailure(new HeartbeatException(-1015, msg));
                    } else if (failureCount.incrementAndGet() < 3) {
                        // 失败后减小心跳间隔并重试，连续失败3次则认为连接断开
                        if (currentInterval.get() > decreaseStep) {
                            setCurrentInterval(currentInterval.get() - decreaseStep);
                        }

                        DrariRoLog.get(getId()).i("DrariRoHeartbeatStrategy", "heart beat failed,current interval:" + currentInterval.get());
                        sendHeartbeat();
                    } else {
                        String msg = "heartbeat failed 3 times,connection dead.";
                        notifyConnectionDeadOnRetries(new HeartbeatException(-1015, msg));
                    }
                }
            }

            @Override
            public void onResponse(LinkCall requestWrapper, Response response) {
                synchronized (LOCK) {
                    currentCall = null;
                }

                synchronized (HeartbeatStrategy.this) {
                    longInterval = false;
                }

                boolean isRunning = isRunningAndCanHeartbeat();
                if (!isRunning) {
                    return;
                }

                failureCount.getAndSet(0);
                // 每连续成功3次增加心跳间隔，不超过最大间隔
                int currentSuccess = successCount.incrementAndGet();
                int tempInterval = currentInterval.get();
                // Example: with init 30000, step 15000 and max 270000, the interval goes to 45000
                // on the third success and to 60000 on the sixth.
                if ((currentSuccess % 3 == 0) && tempInterval < maxInterval) {
                    tempInterval += increaseStep;
                }
                setCurrentInterval(Math.min(Math.max(tempInterval, initInterval), maxInterval));

                DrariRoLog.get(getId()).d("DrariRoHeartbeatStrategy", "heartbeat success,current interval:" + currentInterval.get());
                // In the background with background heartbeats disabled, no alarm is armed; the
                // foreground listener then decides when to beat again.
                if (DrariRoAppLifecycle.get().isAppForeground() || backgroundEnabled) {
                    boolean result = DrariRoAlarmUtils.start(getHeartbeatAlarmId(), currentInterval.get());
                    DrariRoLog.get(getId()).i("DrariRoHeartbeatStrategy", "start alarm state：" + result);
                } else {
                    DrariRoLog.get(getId()).w("DrariRoHeartbeatStrategy", "start alarm failed, heartbeat success but current in background and background heartbeat disabled.");
                }

                // Written after the alarm is armed; checkTask, the foreground listener and
                // isHeartbeatTimeout all measure from this time.
                lastHeartbeatTime.getAndSet(SystemClock.elapsedRealtime());
            }
        });
    }

    public boolean isRunningAndCanHeartbeat() {
        return canHeartbeat() && running.get();
    }
}
