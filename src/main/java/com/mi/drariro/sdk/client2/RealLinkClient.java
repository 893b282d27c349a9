/*
 * Wraps the core link client so its connection events reach one RealLinkListener, adding a
 * handshake step and push-packet parsing. When the core reports a connection, a fresh handshake
 * call runs synchronously and its parsed reply goes to the listener. Incoming bodies are parsed on
 * the dispatcher's internal executor, and only push packets are passed on. Account, mode, options
 * and device info come from the DrariRoDataHelper in the builder options. An automatic connect
 * registers an app-status listener that retries when the app goes to the background; an automatic
 * disconnect unregisters it and cancels any pending handshake.
 */
package com.mi.drariro.sdk.client2;

import android.text.TextUtils;

import com.mi.drariro.core.CoreLinkClient;
import com.mi.drariro.core.CoreRetryConnectManager;
import com.mi.drariro.core.IHeartbeatProtocol;
import com.mi.drariro.core.Interceptor;
import com.mi.drariro.core.LinkEventListener;
import com.mi.drariro.core.Request;
import com.mi.drariro.core.Response;
import com.mi.drariro.core.bean.CoreConnectionInfo;
import com.mi.drariro.core.bean.NetState;
import com.mi.drariro.core.connection.BaseCoreCallDispatcher;
import com.mi.drariro.core.connection.RealLinkCall;
import com.mi.drariro.core.exception.CoreException;
import com.mi.drariro.core.heartbeat.BaseHeartbeatStrategy;
import com.mi.drariro.core.heartbeat.HeartbeatFactory;
import com.mi.drariro.core.heartbeat.OnHeartbeatDeadListener;
import com.mi.drariro.log.DrariRoLog;
import com.mi.drariro.sdk.account.Account;
import com.mi.drariro.sdk.account.ChannelAccount;
import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.drariro.sdk.data.DrariRoOptions;
import com.mi.drariro.sdk.data.RequestBuilder;
import com.mi.drariro.sdk.link.RealLink;
import com.mi.drariro.sdk.utils.DrariRoAppLifecycle;
import com.mi.drariro.sdk.utils.OnAppStatusChangedListener;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class RealLinkClient extends CoreLinkClient implements DrariRoClient2 {

    /**
     * Receiver of all forwarded events; each callback checks it for null, so events that arrive
     * before it is set are dropped.
     */
    public RealLinkListener callbackListener;
    /**
     * Read once from the options and handed to the retry manager when that manager is created
     * lazily.
     */
    public final boolean backgroundActivityEnabled;

    /**
     * Current handshake call, replaced and cancelled only while holding this client's monitor;
     * volatile so reads outside the lock see the latest call.
     */
    public volatile RealLinkCall handshakeCall; // 握手的Call

    /**
     * Reset to false by each core link event and by disconnect.
     */
    public final AtomicBoolean connecting = new AtomicBoolean(false); // 是否正在链接中

    /**
     * Shared source of the active, primary and secondary account info, the channel mode, the
     * options and the device info.
     */
    public final DrariRoDataHelper dataHelper;

    public RealLinkClient(ClientBuilder builder) {
        super(builder);
        dataHelper = ClientBuilder.getOptions(builder).getDrariRoDataHelper();
        backgroundActivityEnabled = ClientBuilder.getOptions(builder).isBackgroundActivityEnable();
        // Installed through super because this class's own setLinkListener always throws; this
        // listener is the only path by which core events reach callbackListener.
        super.setLinkListener(new CoreLinkClient.CoreLinkListener() {
            @Override
            public void onConnecting() {
                connecting.getAndSet(false);
                if (callbackListener != null) {
                    callbackListener.onConnecting();
                }
            }

            @Override
            public void onConnected(final String url) {
                connecting.getAndSet(false);
                if (callbackListener != null) {
                    callbackListener.onConnected(url);
                }

                RealLinkCall call;
                // Under the client's lock any earlier handshake is cancelled and a new one is
                // created and stored, so a concurrent disconnect can find and cancel it; execute
                // runs outside the lock so it does not block disconnect.
                synchronized (RealLinkClient.this) {
                    if (handshakeCall != null) {
                        handshakeCall.cancel();
                        handshakeCall = null;
                    }
                    call = createHandshakeCall(RealLinkClient.this);
                }

                try {
                    // Runs on the thread that delivered onConnected, so the listener always sees
                    // onConnected before the handshake reply.
                    Response response = call.execute();
                    if (callbackListener != null) {
                        callbackListener.onHandshakeResponse(url, FileUtils.parsePacket(response));
                    }
                } catch (CoreException e) {
                    e.printStackTrace();
                    if (callbackListener != null) {
                        isCanRetryConnect();
                        ((RealLink.ClientListener) callbackListener).notifyEvent("onHandshakeFail");
                    }
                }
            }

            @Override
            public void onConnectFailed(boolean isConnected, boolean wasConnected, CoreException e) {
                connecting.getAndSet(false);
                if (callbackListener != null) {
                    callbackListener.onConnectFailed(isConnected, wasConnected, e);
                }
            }

            @Override
            public void onDisconnected(boolean autoConnect, boolean autoManual,
                    CoreException exception) {
                connecting.getAndSet(false);
                if (callbackListener != null) {
                    callbackListener.onDisconnected(autoConnect, autoManual, exception);
                }
            }

            @Override
            public void onCallReceive(String callKey, byte[] header, final byte[] body) {
                // Parsing is moved off the receiving thread onto the dispatcher's internal
                // executor.
                dispatcher().getInternalExecutorService().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Exceptions from parsing or from the listener are swallowed, so a bad
                        // packet is dropped without reaching onCallReceiveFail.
                        try {
                            if (callbackListener != null) {
                                // Uses the active account info read when the task runs, not when
                                // the bytes arrived.
                                PacketData packet = FileUtils.parsePacket(RealLinkClient.this, body, dataHelper.getActiveInfo());
                                // Only pushes reach the listener: a packet flagged as push, or any
                                // packet with sequence id 0; a non-push packet with sequence id 5
                                // is dropped here.
                                if (packet != null && (packet.isPushPacket() || packet.getSeqId() == 0)) {
                                    callbackListener.onPushPacket(packet);
                                }
                            }
                        } catch (Exception e) {
                            // 忽略解析异常
                        }
                    }
                });
            }

            @Override
            public void onCallReceiveFail(String callKey, CoreException exception) {
                if (callbackListener != null) {
                    callbackListener.onCallReceiveFail(callKey, exception);
                }
            }

            @Override
            public void onDisconnecting(boolean autoConnect, boolean autoManual,
                    CoreException exception) {
                connecting.getAndSet(false);
                if (callbackListener != null) {
                    callbackListener.onDisconnecting(autoConnect, autoManual, exception);
                }
            }
        });
    }

    /**
     * Builds the handshake request through the core newCall, bypassing the credentialed override,
     * with overwrite on and autoConnect off, then stores and returns it. It writes handshakeCall
     * without locking, so call it while holding the client's monitor as onConnected does.
     */
    public static RealLinkCall createHandshakeCall(RealLinkClient client) {
        client.handshakeCall = client.newSuperCall(RequestBuilder.createHandshake(), true, false);
        return client.handshakeCall;
    }

    /**
     * Reaches CoreLinkClient.newCall directly, because this class overrides both newCall forms to
     * wrap requests in CredentialedLinkCall.
     */
    private RealLinkCall newSuperCall(Request request, boolean overwrite, boolean autoConnect) {
        return super.newCall(request, overwrite, autoConnect);
    }

    /**
     * Wraps each request in a CredentialedLinkCall together with the active account info captured
     * when the call is created.
     */
    @Override
    public RealLinkCall newCall(Request request, boolean overwrite) {
        return new CredentialedLinkCall(this, request, overwrite,
                dataHelper.getActiveInfo());
    }

    @Override
    public RealLinkCall newCall(Request request, boolean overwrite, boolean autoConnect) {
        return new CredentialedLinkCall(this, request, overwrite,
                dataHelper.getActiveInfo());
    }

    @Override
    public Account getChannel() {
        return dataHelper.getActiveInfo();
    }

    @Override
    public int getMode() {
        return dataHelper.channelMode.get();
    }

    /**
     * Fallback is the primary info, while getChannel returns the active info.
     */
    @Override
    public Account getFallbackChannel() {
        return dataHelper.getPrimaryInfo();
    }

    @Override
    public DrariRoOptions getOptions() {
        return dataHelper.options;
    }

    /**
     * Only automatic connections register the app-status listener that later drives background
     * retries; manual connects leave it unregistered.
     */
    @Override
    public void connect(boolean autoConnect) {
        if (autoConnect) {
            DrariRoAppLifecycle.get().registerAppStatusChangedListener(appStatusListener);
        }
        super.connect(autoConnect);
    }

    /**
     * Mirrors connect for the app-status listener. The handshake is cancelled after
     * super.disconnect under the same lock onConnected uses, so a handshake is either cancelled
     * here or created afterwards.
     */
    @Override
    public void disconnect(boolean autoConnect, CoreException exception) {
        if (autoConnect) {
            DrariRoAppLifecycle.get().unregisterAppStatusChangedListener(appStatusListener);
        }
        this.connecting.getAndSet(false);
        super.disconnect(autoConnect, exception);
        synchronized (this) {
            if (handshakeCall != null) {
                handshakeCall.cancel();
                handshakeCall = null;
            }
        }
    }

    /**
     * Reports the secondary info as the channel state.
     */
    @Override
    public ChannelAccount getChannelState() {
        return dataHelper.getSecondaryInfo();
    }

    /**
     * Returns null when the core strategy is another type or absent, since instanceof is false for
     * null.
     */
    public final HeartbeatStrategy getAdaptiveHeartbeat() {
        BaseHeartbeatStrategy strategy = getHeartbeatStrategy();
        if (strategy instanceof HeartbeatStrategy) {
            return (HeartbeatStrategy) strategy;
        }
        return null;
    }

    /**
     * Lazily creates the retry manager, checking again inside the lock so concurrent first callers
     * share one instance.
     */
    @Override
    public CoreRetryConnectManager getCoreRetryConnectManager() {
        if (mCoreRetryConnectManager == null) {
            synchronized (this) {
                if (mCoreRetryConnectManager == null) {
                    mCoreRetryConnectManager = new BackgroundRetryManager(this,
                            backgroundActivityEnabled);
                }
            }
        }
        return mCoreRetryConnectManager;
    }

    /**
     * Initialises device info on first use when it is null or empty, and returns an empty string
     * rather than null if it is still null afterwards.
     */
    @Override
    public String getDeviceInfo() {
        DrariRoDataHelper helper = dataHelper;
        if (TextUtils.isEmpty(helper.deviceInfo)) {
            helper.initDeviceInfo();
        }
        return helper.deviceInfo == null ? "" : helper.deviceInfo;
    }

    public void setRetryEnabled(boolean retryEnabled) {
        setCanRetryConnect(retryEnabled);
    }

    public void updateConnectionInfo(CoreConnectionInfo info) {
        updateCoreConnectionInfo(info);
    }

    /**
     * Always throws, so the internal listener installed by the constructor cannot be replaced;
     * outside code sets callbackListener instead.
     */
    @Override
    public void setLinkListener(CoreLinkListener listener) {
        throw new RuntimeException("不使用该方法,请使用setRealLinkListener");
    }

    /**
     * Reacts only to moving to the background: when the link is not connected or the core state is
     * 3 or 4, it asks the retry manager to reconnect with both flags true. Errors are logged and
     * not rethrown, so the lifecycle callback never fails because of a retry.
     */
    public final OnAppStatusChangedListener appStatusListener = new OnAppStatusChangedListener() {
        @Override
        public void onAppStatusChanged(boolean appForeground) {
            if (!appForeground) {
                // Read once so both state comparisons use the same value.
                int curState = getCurrentState();
                if (!isConnected() || curState == 3
                        || curState == 4) {
                    try {
                        // 切到后台时，未连接或处于状态3、4时重连
                        getCoreRetryConnectManager().retryConnect(true, true);
                    } catch (Throwable throwable) {
                        DrariRoLog.get(getId()).e("RealLinkClient",
                                "retry connect error:" + throwable);
                    }
                }
            }
        }
    };

    /**
     * Builder that maps DrariRoOptions onto core settings and acts as its own heartbeat factory.
     */
    public static class ClientBuilder extends CoreLinkClient.Builder implements HeartbeatFactory {

        /**
         * Static accessor the RealLinkClient constructor uses to read the options.
         */
        public static DrariRoOptions getOptions(ClientBuilder builder) {
            return builder.options;
        }

        public final DrariRoOptions options;

        /**
         * These four heartbeat timing overrides apply only when positive; zero or less makes
         * create fall back to the matching option.
         */
        public int heartInitInterval;

        public int heartMaxInterval;

        public int heartIncreaseInterval;

        public int heartDecreaseInterval;

        /**
         * Max retry times default to 3 and the short keep-alive to 240000 ms when unset. Read and
         * write package sizes are fixed at 2 KB, automatic heartbeats are off, this builder is the
         * heartbeat factory, and the link is long only when link mode is 0.
         */
        public ClientBuilder(DrariRoOptions options) {
            super(options.getId());
            this.options = options;
            int retryTimes = options.getMaxRetryConnectTimes() == null ? 3
                    : options.getMaxRetryConnectTimes();
            int shortKeepAlive = options.getShortConnectionKeepAlive() == null ?
                    240000  // 默认4min
                    : options.getShortConnectionKeepAlive();
            // The short-connection strategy is built here from the keep-alive, while the adaptive
            // long-connection strategy is built later in create.
            ShortHeartbeatStrategy shortStrategy = new ShortHeartbeatStrategy(
                    options.getId(), shortKeepAlive);
            setReaderProtocol(options.getReaderProtocol())
                    .setHeartBeatProtocol(options.getHeartBeatProtocol())
                    .setRequestDataConverter(options.getRequestDataConverter())
                    .setReadPackageBytes(2 * 1024) // 2KB
                    .setWritePackageBytes(2 * 1024) // 2KB
                    .setHeartbeatFactory(this)
                    .setAutoHeart(false)
                    .setTimeout(options.getRequestTimeout())
                    .setResendWhenNetChangedEnable(options.isResendWhenNetChangedEnable())
                    .setMaxWriteDataMB(options.getMaxWriteDataMB())
                    .setMaxReadDataMB(options.getMaxReadDataMB())
                    .setLongConnection(options.getLinkMode() == 0)
                    .setCanRetryConnect(options.getCanRetryConnect())
                    .setSocketConnectTimeout(options.getConnectTimeout())
                    .setDispatcher(options.getDispatcher())
                    .setShortHeartbeatStrategy(shortStrategy)
                    .setMaxRetryConnectTimes(retryTimes);
        }

        /**
         * Builds the SDK client rather than a plain core client.
         */
        @Override
        public CoreLinkClient build() {
            return new RealLinkClient(this);
        }

        /**
         * These overrides return this builder so chained calls stay on ClientBuilder at runtime,
         * though the declared type is the core Builder; the with and append methods below declare
         * the narrower type.
         */
        @Override
        public CoreLinkClient.Builder addEventListenerFactories(List<LinkEventListener.Factory> factories) {
            super.addEventListenerFactories(factories);
            return this;
        }

        @Override
        public CoreLinkClient.Builder addInterceptor(Interceptor interceptor) {
            super.addInterceptor(interceptor);
            return this;
        }

        @Override
        public CoreLinkClient.Builder addInterceptors(List<Interceptor> interceptors) {
            super.addInterceptors(interceptors);
            return this;
        }

        public ClientBuilder appendInterceptors(List<Interceptor> interceptors) {
            super.addInterceptors(interceptors);
            return this;
        }

        @Override
        public CoreLinkClient.Builder setCoreConnectionInfo(CoreConnectionInfo connectionInfo) {
            super.setCoreConnectionInfo(connectionInfo);
            return this;
        }

        @Override
        public CoreLinkClient.Builder setNetState(NetState netState) {
            super.setNetState(netState);
            return this;
        }

        @Override
        public CoreLinkClient.Builder setCallDispatcher(BaseCoreCallDispatcher dispatcher) {
            super.setCallDispatcher(dispatcher);
            return this;
        }

        @Override
        public CoreLinkClient.Builder setThreadCounter(AtomicInteger threadCounter) {
            super.setThreadCounter(threadCounter);
            return this;
        }

        public ClientBuilder withEventListenerFactories(List<LinkEventListener.Factory> factories) {
            super.addEventListenerFactories(factories);
            return this;
        }

        public ClientBuilder withConnectionInfo(CoreConnectionInfo connectionInfo) {
            super.setCoreConnectionInfo(connectionInfo);
            return this;
        }

        public ClientBuilder withNetState(NetState netState) {
            super.setNetState(netState);
            return this;
        }

        public ClientBuilder withDispatcher(BaseCoreCallDispatcher dispatcher) {
            super.setCallDispatcher(dispatcher);
            return this;
        }

        public ClientBuilder withThreadCounter(AtomicInteger threadCounter) {
            super.setThreadCounter(threadCounter);
            return this;
        }

        /**
         * Core heartbeat factory hook: builds the adaptive strategy and takes each interval from
         * the builder field when positive, otherwise from options; heartInitInterval 0 with an
         * option value of 60 gives 60.
         */
        @Override
        public BaseHeartbeatStrategy create(
                CoreLinkClient client, IHeartbeatProtocol protocol,
                OnHeartbeatDeadListener listener) {
            HeartbeatStrategy strategy = new HeartbeatStrategy(
                    client, protocol, listener, options.isBackgroundActivityEnable());

            int initInterval = heartInitInterval > 0 ? heartInitInterval
                    : options.getHeartInitInterval();
            int maxInterval = heartMaxInterval > 0 ? heartMaxInterval
                    : options.getHeartMaxInterval();
            int increaseInterval = heartIncreaseInterval > 0 ? heartIncreaseInterval
                    : options.getHeartIncreaseInterval();
            int decreaseInterval = heartDecreaseInterval > 0 ? heartDecreaseInterval
                    : options.getHeartDecreaseInterval();

            strategy.setInitInterval(initInterval);
            strategy.setMaxInterval(maxInterval);
            strategy.setIncreaseInterval(increaseInterval);
            strategy.setDecreaseInterval(decreaseInterval);
            return strategy;
        }
    }

    /**
     * Listener for SDK-level events, adding push packets and handshake replies to the core events.
     * Its onCallReceive ignores raw bytes because the client parses bodies itself and calls
     * onPushPacket.
     */
    public static abstract class RealLinkListener implements CoreLinkClient.CoreLinkListener {

        public abstract void onPushPacket(PacketData data);

        public abstract void onHandshakeResponse(String url, PacketData response);

        @Override
        public void onCallReceive(String callKey, byte[] header, byte[] body) {
            // 忽略
        }
    }
}
