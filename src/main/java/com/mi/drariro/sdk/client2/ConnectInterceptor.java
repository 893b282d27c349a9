/*
 * Connection step in the interceptor chain for CredentialedLinkCall requests. It makes sure the
 * RealLink held by the LinkManager has a connected client. When it has none, it nudges the link to
 * connect and waits on the link's monitor for up to the request timeout, and it ensures login
 * where the packet needs it. On success it fills missing credentials from the session, hands the
 * client and the remaining time budget to the chain, and proceeds. On failure it throws a coded
 * exception chosen by cancellation, network state and elapsed time, and other call types pass
 * straight through.
 */
package com.mi.drariro.sdk.client2;

import android.os.SystemClock;

import com.mi.drariro.core.CoreLinkClient;
import com.mi.drariro.core.Interceptor;
import com.mi.drariro.core.Response;
import com.mi.drariro.core.bean.NetState;
import com.mi.drariro.core.connection.IRequestData;
import com.mi.drariro.core.connection.RealRequestInterceptorChain;
import com.mi.drariro.core.exception.CanceledException;
import com.mi.drariro.core.exception.ConnectInterruptedException;
import com.mi.drariro.core.exception.UnavailableNetworkException;
import com.mi.drariro.core.net.CoreNetStateManager;
import com.mi.drariro.core.utils.CoreUtils;
import com.mi.drariro.log.DrariRoLog;
import com.mi.drariro.sdk.LinkManager;
import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.drariro.sdk.custom.DrariRoRequestData;
import com.mi.drariro.sdk.data.LoginStatus;
import com.mi.drariro.sdk.exception.ConnectException;
import com.mi.drariro.sdk.exception.ConnectTimeoutException;
import com.mi.drariro.sdk.link.RealLink;
import com.mi.drariro.sdk.utils.DrariRoAppLifecycle;

import java.io.IOException;

public class ConnectInterceptor implements Interceptor {
    public final LinkManager linkManager;

    public ConnectInterceptor(LinkManager linkManager) {
        this.linkManager = linkManager;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Only credentialed calls go through connection setup; any other call reaches
        // chain.proceed at the end unchanged.
        if (chain.call() instanceof CredentialedLinkCall) {
            RealRequestInterceptorChain interceptorChain = (RealRequestInterceptorChain) chain;
            // The chain's client is first set to the LinkManager itself, and it is replaced by the
            // concrete RealLinkClient near the end once a usable one is found.
            interceptorChain.updateClient(linkManager);
            CredentialedLinkCall call = (CredentialedLinkCall) chain.call();
            chain.eventListener().connectStart(call);
            // requestTimeout is the whole budget for this step, and enterTime marks its start so
            // the time left can be handed downstream.
            int requestTimeout = linkManager.config.getRequestTimeout();
            boolean isLogin;
            long enterTime = SystemClock.elapsedRealtime();
            IRequestData requestData = call.request().getRequestData();
            PacketData packetData = null;
            if (requestData instanceof DrariRoRequestData) {
                packetData = ((DrariRoRequestData) requestData).getRequestPacket();
            }
            long timeout = requestTimeout;
            // Login is required only when the request carries a PacketData that asks for it;
            // request data of any other type never triggers login.
            boolean needLogin = packetData != null && packetData.isNeedLogin();
            RealLink realLink = (RealLink) linkManager.linkBase;
            long waitStartTime = SystemClock.elapsedRealtime();
            // Fails fast, before any waiting, when the link is in state 3 without a started
            // connect or when connect() was never called.
            if (realLink.state == 3 && !realLink.connectStarted.get()) {
                throw CoreUtils.safeProactiveException(true, null);
            }
            if (!realLink.connectStarted.get()) {
                throw new ConnectException(-1003, "please call connect() first.");
            }
            RealLinkClient realClient = realLink.client;
            // Fast path: a client that is connected and has its connecting flag set is used at
            // once, after ensureLogin with the full timeout.
            if (realClient != null && realClient.isConnected() && realClient.connecting.get()) {
                realLink.ensureLogin(needLogin, timeout);
            } else if (CoreNetStateManager.getInstance().getLatestNetState() == NetState.NONE) {
                realClient = realLink.client;
            } else {
                DrariRoLog.get(realLink.options.getId())
                        .i("RealLink", "waitingForClient wait start, current state:" + realLink.state);
                // wait() needs the link's monitor, and the client is checked again under the lock
                // because it may have become usable since the unlocked check.
                synchronized (realLink) {
                    DrariRoLog.get(realLink.options.getId()).d("RealLink", "waitingForClient lock start.");
                    RealLinkClient currentClient = realLink.client;
                    if (currentClient == null || !currentClient.isConnected() || !currentClient.connecting.get()) {
                        try {
                            CoreLinkClient linkClient = realLink.client;
                            // In states 5, 0 or 4, or for a long connection while the app is in
                            // the background with background activity disabled, the link is nudged
                            // to connect. Login starts if it is needed and not already done or in
                            // progress, and message 0 is re-posted to the link handler, with any
                            // pending one removed first so only one stays queued.
                            if (realLink.state == 5 || realLink.state == 0 || realLink.state == 4
                                    || (!DrariRoAppLifecycle.get().isAppForeground()
                                    && !realLink.options.isBackgroundActivityEnable() && linkClient != null
                                    && linkClient.isLongConnection())) {
                                if (needLogin && realLink.loginStatus != LoginStatus.LOGINED
                                        && realLink.loginStatus != LoginStatus.LOGINING) {
                                    realLink.login();
                                }
                                realLink.handler.removeMessages(0);
                                realLink.handler.sendEmptyMessage(0);
                            }
                            // wait(0) would block without limit
                            int waitTime = timeout <= 0L ? 100 : (int) timeout;
                            DrariRoLog.get(realLink.options.getId())
                                    .d("RealLink", "waitingForClient start wait(),timeout:" + waitTime);
                            // wait releases the monitor and returns on a notify of the link or
                            // after waitTime ms; for example, a timeout of 0 or below waits 100
                            // ms.
                            realLink.wait(waitTime);
                        } catch (InterruptedException e) {
                            // An interrupt only ends the wait early, and the state checks below
                            // still decide the outcome.
                            e.printStackTrace();
                        }
                    }
                    DrariRoLog.get(realLink.options.getId())
                            .i("RealLink", "waitingForClient wait end, current state:" + realLink.state);
                    DrariRoLog.get(realLink.options.getId()).d("RealLink", "waitingForClient lock end.");
                }
                // The link state may have changed while waiting, so the same fail-fast checks as
                // before the wait are repeated.
                if (realLink.state == 3 && !realLink.connectStarted.get()) {
                    throw CoreUtils.safeProactiveException(true, null);
                }
                if (!realLink.connectStarted.get()) {
                    throw new ConnectException(-1003, "please call connect() first.");
                }
                // Login gets only what is left of the timeout after the wait: a 5000 ms timeout
                // and a 1200 ms wait leave 3800 ms.
                realLink.ensureLogin(needLogin, timeout - (SystemClock.elapsedRealtime() - waitStartTime));
                realClient = realLink.client;
            }
            // Whichever branch ran, a client that is missing, disconnected or not connecting
            // counts as no client.
            if (realClient == null || !realClient.isConnected() || !realClient.connecting.get()) {
                realClient = null;
            }

            // Cancellation is checked after any waiting, so a call cancelled in the meantime fails
            // with -1016 instead of being sent.
            if (call.isCanceled()) {
                throw new CanceledException(-1016, "call is canceled.");
            }

            // Time left for the rest of the chain: a requestTimeout of 10000 ms with 3000 ms spent
            // here leaves 7000.
            int leftTimeout =
                    requestTimeout - (int) (SystemClock.elapsedRealtime() - enterTime);
            // Within the budget, no network gives -1000 and otherwise -1008; once the budget is
            // used up, the error is -1004. For example, no client after 2000 of 10000 ms with the
            // network up throws -1008.
            if (realClient == null || leftTimeout <= 0) {
                if (SystemClock.elapsedRealtime() - enterTime < requestTimeout) {
                    if (CoreNetStateManager.getInstance()
                            .getLatestNetState() == NetState.NONE) {
                        throw new UnavailableNetworkException(
                                -1000,
                                "network not available.");
                    } else {
                        throw new ConnectInterruptedException(
                                -1008,
                                "connect interrupted,may be active interruption.");
                    }
                } else {
                    throw new ConnectTimeoutException(-1004,
                            "connect timeout.");
                }
            }
            chain.eventListener().connectSuccess(call);
            // A call created without credentials takes the current session's account, which
            // RequestEncoder and ResponseDecoder later read from the call.
            isLogin = call.credentials != null;
            if (!isLogin) {
                call.credentials = linkManager.sessionManager.getSession().getAccount();
            }
            interceptorChain.updateClient(realClient);
            // Downstream interceptors get only the remaining time, not the full request timeout.
            interceptorChain.updateTimeout(leftTimeout);
        }
        return chain.proceed(chain.request());
    }
}
