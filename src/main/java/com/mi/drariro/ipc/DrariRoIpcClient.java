/*
 * Wraps a bound Android service in a client that forwards calls to its binder proxy and holds back
 * work while no proxy exists. Any operation that arrives without a binder becomes a Message. It is
 * kept in mMessageMap and also posted to a main-looper Handler with a delay, and that delay is its
 * timeout. onServiceConnected replays the cached connect first, then the cached login, then the
 * rest, while onServiceDisconnected fails them all. Listeners wait in pending and cache sets until
 * a binder exists, then are registered through wrapper callbacks. The last login credentials sent
 * are kept and resent after a reconnect while the service last reported LOGINED.
 */
package com.mi.drariro.ipc;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.mi.drariro.ipc.aidl.SyncResponse;
import com.mi.drariro.ipc.callback.ConnectStatusCallback;
import com.mi.drariro.ipc.callback.LoginStatusCallback;
import com.mi.drariro.ipc.callback.PacketReceivedCallback;
import com.mi.drariro.ipc.callback.PushReceivedCallback;
import com.mi.drariro.ipc.callback.SimpleACallback;
import com.mi.drariro.ipc.callback.SimpleConnectStatusCallback;
import com.mi.drariro.ipc.callback.SimpleLoginStatusCallback;
import com.mi.drariro.ipc.callback.SimplePacketReceivedCallback;
import com.mi.drariro.ipc.callback.SimplePushReceivedCallback;
import com.mi.drariro.log.DrariRoLog;
import com.mi.drariro.log.logger.Logger;
import com.mi.drariro.sdk.SimpleCallback;
import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.drariro.sdk.callback.OnConnectStatusListener;
import com.mi.drariro.sdk.callback.OnLoginStatusChangedListener;
import com.mi.drariro.sdk.callback.OnPacketReceivedListener;
import com.mi.drariro.sdk.callback.OnPushReceivedListener;
import com.mi.drariro.sdk.data.ConnectStatus;
import com.mi.drariro.sdk.data.LoginStatus;
import com.mi.drariro.sdk.exception.ResponseException;
import com.mi.drariro.sdk.utils.DrariRoApp;
import com.mi.drariro.sdk.utils.DrariRoAppLifecycle;
import com.mi.drariro.sdk.utils.OnAppStatusChangedListener;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * <pre>
 * IPC客户端.
 * 本类是IPC客户端的封装类，主要是设置或恢复本进程监听给远程Service,并间接完成接收远程Service回调.
 *
 * 注意：同步方法会等待binder，在主线程执行时可能会ANR. 请尽量使用异步接口sendAsync(PacketData data, SimpleCallback callback).
 *
 * 该类主要方案：
 * 1.如果开启autoBind且没有显式bindService,发起一些需要binder相关处理时，会自动bind Service.
 * 2.如果Service已经bind,则直接执行对应操作；否则缓存一次操作，等待上限waitBinderTimeout时长，如果超时则丢弃该操作.
 * 3.Service重新连接后，会恢复监听和之前调用login的登录状态.
 * 4.bindService后Service crash，会回调ServiceConnection.onServiceDisconnected.
 * 5.第4种情况下，app进入后台时，会对ipc client再次bindService.
 * </pre>
 */
public class DrariRoIpcClient<T extends DrariRoIpcClientService> {
    private static final String TAG = "DrariRoIpcClient";
    /**
     * Milliseconds; the starting value of defaultWaitBinderTimeout, so by default a cached
     * operation waits up to 2000 ms for a binder.
     */
    private static final int DEFAULT_WAIT_BINDER_TIMEOUT = 2000;
    /**
     * Action selectors handed to handleHeartIntervalAction to pick which remote heart-interval
     * setter a cached message calls; they are never sent to the service.
     */
    private static final int HEART_INTERVAL_INIT = 0;
    private static final int HEART_INTERVAL_MAX = 1;
    private static final int HEART_INTERVAL_INCREASE = 2;
    private static final int HEART_INTERVAL_DECREASE = 3;
    /**
     * Values for mCurrentIpcState; the only value ever compared is IPC_STATE_SERVICE_DISCONNECTED,
     * by the app-status listener, and the others are only written.
     */
    private static final int IPC_STATE_NONE = 0;
    private static final int IPC_STATE_SERVICE_BIND = 1;
    private static final int IPC_STATE_SERVICE_DISCONNECTED = 2;
    private static final int IPC_STATE_SERVICE_UNBIND = 3;
    /**
     * Bundle keys that carry a cached operation's arguments inside its Message until the binder
     * arrives or the wait ends.
     */
    private static final String KEY_BUNDLE_FAST_LOGIN_EXTRA = "key_fast_login_extra";
    private static final String KEY_BUNDLE_IS_ACCOUNT_LOGIN = "key_is_account";
    private static final String KEY_BUNDLE_REQUEST = "key_request";
    private static final String KEY_BUNDLE_REQUEST_TIMEOUT = "key_request_timeout";
    private static final String KEY_BUNDLE_SERVICE_TOKEN = "key_service_token";
    private static final String KEY_BUNDLE_S_SECURITY = "key_s_security";
    private static final String KEY_BUNDLE_USER_ID = "key_user_id";
    private static final String KEY_HEART_INTERVAL = "key_heart_interval";
    /**
     * Written into arg1 once handleMessages has processed a message, so the same Message reaching
     * handleMessages again, from the timeout path or the replay path, returns at once.
     */
    private static final int MSG_ARG1_INVALIDATE = -128;
    /**
     * Tells handleMessages why it runs: the binder arrived, the service disconnected, or the
     * Message's delay ran out on mHandler. Only STATE_SERVICE_CONNECT performs the operation; the
     * other two drop it, and for async sends they report onFailure.
     */
    private static final int STATE_SERVICE_CONNECT = 1;
    private static final int STATE_SERVICE_DISCONNECT = 2;
    private static final int STATE_TIMEOUT = 3;
    /**
     * Message kinds; mMessageMap is keyed by these, so it holds at most one pending message of
     * each kind, except async sends, which each use their own negative key kept in arg2.
     */
    private static final int WHAT_CONNECT = 1;
    private static final int WHAT_DISCONNECT = 2;
    private static final int WHAT_LOGIN = 3;
    private static final int WHAT_LOGOUT = 4;
    private static final int WHAT_SEND_ASYNC = 5;
    private static final int WHAT_CLEAR_CACHE = 6;
    private static final int WHAT_CLEAR_LOG = 7;
    private static final int WHAT_HEART_INIT = 8;
    private static final int WHAT_HEART_MAX = 9;
    private static final int WHAT_HEART_INCREASE = 10;
    private static final int WHAT_HEART_DECREASE = 11;
    /**
     * Static, so every client instance shares it: it guards mDrariRoRemoteService, and sendSync
     * waits on it for a binder.
     */
    private static final Object mLock = new Object();
    /**
     * Used to build the explicit Intent for starting, binding and stopping the service, and as the
     * fallback Intent in onServiceDisconnected.
     */
    private final Class<?> mServiceClazz;
    /**
     * When true, most public calls first run checkAutoBindService, so the first use starts a bind
     * if none is in effect.
     */
    private final boolean mAutoBind;
    /**
     * Bound to the main looper, so timeouts of cached operations run on the main thread whichever
     * thread cached them.
     */
    private final Handler mHandler;
    /**
     * Pending operations keyed by message kind, or by arg2 for async sends. The same Message objects are also posted to
     * mHandler with a delay, and that delay acts as the timeout.
     */
    private final Map<Integer, Message> mMessageMap = new ConcurrentHashMap<Integer, Message>();
    /**
     * Numbers cached async sends; each takes the negated next value as its arg2, e.g. -1, -2, -3,
     * so their map keys never meet the positive WHAT_ codes and several sends can wait at once.
     */
    private final AtomicInteger mSendAsyncSeq = new AtomicInteger(0);
    /**
     * Each listener kind keeps three collections. A pending set holds listeners added while no
     * binder exists. A map from listener to the wrapper callback registered with the service skips
     * duplicate registration and finds the wrapper on removal. A cache set is filled by
     * saveListenersOnUnbind. checkAddListeners registers the pending and cache sets with a new
     * binder and then empties them.
     */
    private final Set<OnConnectStatusListener> mConnectStatusListeners = Collections.newSetFromMap(new ConcurrentHashMap<OnConnectStatusListener, Boolean>());
    private final Map<OnConnectStatusListener, ConnectStatusCallback> mConnectStatusMap = new ConcurrentHashMap<OnConnectStatusListener, ConnectStatusCallback>();
    private final Set<OnConnectStatusListener> mConnectStatusCacheSet = Collections.newSetFromMap(new ConcurrentHashMap<OnConnectStatusListener, Boolean>());
    private final Set<OnLoginStatusChangedListener> mLoginStatusChangedListeners = Collections.newSetFromMap(new ConcurrentHashMap<OnLoginStatusChangedListener, Boolean>());
    private final Map<OnLoginStatusChangedListener, LoginStatusCallback> mLoginStatusMap = new ConcurrentHashMap<OnLoginStatusChangedListener, LoginStatusCallback>();
    private final Set<OnLoginStatusChangedListener> mLoginStatusCacheSet = Collections.newSetFromMap(new ConcurrentHashMap<OnLoginStatusChangedListener, Boolean>());
    private final Set<OnPushReceivedListener> mPushReceivedListeners = Collections.newSetFromMap(new ConcurrentHashMap<OnPushReceivedListener, Boolean>());
    private final Map<OnPushReceivedListener, PushReceivedCallback> mPushReceivedMap = new ConcurrentHashMap<OnPushReceivedListener, PushReceivedCallback>();
    private final Set<OnPushReceivedListener> mPushReceivedCacheSet = Collections.newSetFromMap(new ConcurrentHashMap<OnPushReceivedListener, Boolean>());
    private final Set<OnPacketReceivedListener> mPacketReceivedListeners = Collections.newSetFromMap(new ConcurrentHashMap<OnPacketReceivedListener, Boolean>());
    private final Map<OnPacketReceivedListener, PacketReceivedCallback> mPacketReceivedMap = new ConcurrentHashMap<OnPacketReceivedListener, PacketReceivedCallback>();
    private final Set<OnPacketReceivedListener> mPacketReceivedCacheSet = Collections.newSetFromMap(new ConcurrentHashMap<OnPacketReceivedListener, Boolean>());
    /**
     * bindService sets this even when Context.bindService returned false; the finally block of
     * unbindAndStopService clears it, which is what allows a new bind afterwards.
     */
    private volatile boolean mServiceBindCalled = false; // 是否被调用过bindService.
    // 当前IPC状态.
    private volatile int mCurrentIpcState = IPC_STATE_NONE;
    /**
     * Credentials of the last login handed to the service. remoteServiceRealLogin writes them and
     * checkAndRestoreLogin resends them after a reconnect. A login that only sits in mMessageMap
     * leaves them unchanged, and mLoginStatusListener resets them on any status other than
     * LOGINING or LOGINED.
     */
    private volatile String mLoginUserId = "";
    private volatile String mLoginServiceToken = "";
    private volatile String mLoginSSecurity = "";
    private volatile byte[] mLoginExtra = null;
    private volatile boolean mLoginAccount = false;
    /**
     * Only mLoginStatusListener changes this, to true on LOGINED and false on statuses other than
     * LOGINING; checkAndRestoreLogin replays a login only while it is true.
     */
    private volatile boolean mCurrentIsLogined = false; // 当前是否最新状态的登录状态.
    /**
     * Binder proxy, null before onServiceConnected and after resetDrariRoRemoteService; both
     * writes happen under mLock, while checkAddListeners reads it directly.
     */
    private IDrariRoRemoteService mDrariRoRemoteService;
    /**
     * Android delivers these callbacks on the main thread, the same looper as mHandler, so
     * replaying cached work here and handling timeouts never run at the same time.
     */
    private final ServiceConnection CONNECTION = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The proxy is published and sendSync waiters are woken before anything else, so a
            // blocked sendSync can proceed while listeners and cached work are still being
            // restored.
            synchronized (mLock) {
                mDrariRoRemoteService = IDrariRoRemoteService.Stub.asInterface(service);
                mLock.notifyAll();
            }
            logger().i(TAG, "onServiceConnected...binder:" + service);
            // Listeners are registered first, mLoginStatusListener among them, so the status
            // caused by the restored or cached login below reaches them.
            checkAddListeners();
            // Runs before the cached operations; if a cached login also exists it is sent
            // afterwards and overwrites the stored credentials.
            checkAndRestoreLogin(); // 恢复登录.
            // 开始执行缓存发送的操作.
            Message mcMessage = mMessageMap.remove(WHAT_CONNECT);
            if (mcMessage != null) {
                handleMessages(mcMessage, STATE_SERVICE_CONNECT);
            }
            // 登录消息在其余缓存操作之前执行.
            Message loMessage = mMessageMap.remove(WHAT_LOGIN);
            if (loMessage != null) {
                handleMessages(loMessage, STATE_SERVICE_CONNECT);
            }
            // The remaining operations run in ConcurrentHashMap iteration order, not in the order
            // they were cached; a cached disconnect and a cached clearCache may run either way
            // round.
            for (Map.Entry<Integer, Message> entry : mMessageMap.entrySet()) {
                Message defMessage = entry.getValue();
                if (defMessage != null) {
                    handleMessages(defMessage, STATE_SERVICE_CONNECT);
                }
            }
            // Clearing the map and every queued message on mHandler cancels the pending timeouts,
            // so no replayed operation is later handled again with STATE_TIMEOUT.
            mMessageMap.clear();
            mHandler.removeCallbacksAndMessages(null);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Nulling the proxy under mLock wakes threads waiting in sendSync; they re-read null
            // and throw ResponseException -999.
            resetDrariRoRemoteService();
            logger().i(TAG, "onServiceDisconnected...");
            // 缓存中的操作按服务断开处理
            for (Map.Entry<Integer, Message> entry : mMessageMap.entrySet()) {
                Message defMessage = entry.getValue();
                if (defMessage != null) {
                    handleMessages(defMessage, STATE_SERVICE_DISCONNECT);
                }
            }
            mMessageMap.clear();
            mHandler.removeCallbacksAndMessages(null);
            // The binding is ended and the service stopped. unbindAndStopService also clears
            // mServiceBindCalled, so a later bindService or auto-bind can bind again. A null
            // ComponentName falls back to the service-class Intent.
            Context context = getContext();
            if (context != null) {
                Intent intent = null;
                if (null != name) {
                    intent = new Intent();
                    intent.setComponent(name);
                } else {
                    intent = new Intent(context, mServiceClazz);
                }
                unbindAndStopService(context, intent);
            }
            // Registered listeners move to the cache sets so the next onServiceConnected registers
            // them with the new binder, and the DISCONNECTED state arms the rebind on the next
            // move to the background.
            saveListenersOnUnbind();
            updateIpcState(IPC_STATE_SERVICE_DISCONNECTED);
        }
    };
    /**
     * Internal listener that checkAddListeners registers with each new binder; it keeps
     * mCurrentIsLogined and the stored credentials in step with the status the service reports.
     */
    private final OnLoginStatusChangedListener mLoginStatusListener = new OnLoginStatusChangedListener() {
        @Override
        public void onLoginStatusChanged(LoginStatus status) {
            // LOGINING changes nothing here.
            if (status == LoginStatus.LOGINING) {
                return;
            }
            if (status == LoginStatus.LOGINED) {
                synchronized (DrariRoIpcClient.this) {
                    mCurrentIsLogined = true;
                }
                return;
            }
            // Any other status clears the stored credentials and the flag, so a later reconnect
            // does not resend a login the service no longer reports as LOGINED.
            synchronized (DrariRoIpcClient.this) {
                mCurrentIsLogined = false;
                mLoginUserId = "";
                mLoginServiceToken = "";
                mLoginSSecurity = "";
                mLoginExtra = null;
                mLoginAccount = false;
            }
        }
    };
    /**
     * 调用login/logout/connect/disconnect/clear操作最大超时时间，超过这个时间仍然没有bind Service则直接取消这些操作.
     * 默认关联到所有接口，如果某个接口需要特殊设置超时，重载相应接口
     */
    private int defaultWaitBinderTimeout = DEFAULT_WAIT_BINDER_TIMEOUT;

    /**
     * @param serviceClazz 具体的Sevice类，要求能正常运行
     * @param autoBind     是否自动在使用时bind service.
     *                     如果设置为true,则在使用时，若未调用过bindService则自动bindService;
     *                     false则使用local缓存,也可在需要的时候调用bindService()
     */
    public DrariRoIpcClient(Class<T> serviceClazz, boolean autoBind) {
        mServiceClazz = serviceClazz;
        mAutoBind = autoBind;
        // Reached only when a cached Message's delay runs out before onServiceConnected,
        // onServiceDisconnected or removeCachedMessage removed it. Example: login() with the
        // default 2000 ms and no binder within 2 s; handleLoginOrLogout does nothing for
        // STATE_TIMEOUT, then key WHAT_LOGIN leaves mMessageMap.
        Handler.Callback callback = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                DrariRoIpcClient.this.handleMessages(msg, STATE_TIMEOUT);
                mMessageMap.remove(cacheKey(msg));
                // Returning false lets Handler.handleMessage run as well, which does nothing for a
                // plain Handler.
                return false;
            }
        };
        mHandler = new Handler(Looper.getMainLooper(), callback);
        // 观察app进入后台时，若当前ipc服务已断开,需要再次call bindService.
        OnAppStatusChangedListener onAppStatusChangedListener = new OnAppStatusChangedListener() {

            @Override
            public void onAppStatusChanged(boolean isForeground) {
                if (isForeground) {
                    return;
                }
                // Only a disconnect reported through onServiceDisconnected rebinds here; after
                // unbindService the state is IPC_STATE_SERVICE_UNBIND and nothing happens.
                if (getCurrentIpcState() == IPC_STATE_SERVICE_DISCONNECTED) {
                    bindService();
                }
            }
        };
        // Every constructed client registers its own listener here.
        DrariRoAppLifecycle.get().registerAppStatusChangedListener(onAppStatusChangedListener);
        // 不支持反注册
    }

    /**
     * 清除本地缓存.
     */
    public void clearCache() {
        // These no-argument forms read defaultWaitBinderTimeout at call time, like the other
        // overloads without a wait argument.
        clearCache(defaultWaitBinderTimeout);
    }

    /**
     * 清除日志文件.
     */
    public void clearLogFile() {
        clearLogFile(defaultWaitBinderTimeout);
    }

    /**
     * 连接网络.
     */
    public void connect() {
        connect(defaultWaitBinderTimeout);
    }

    /**
     * 断开网络.
     */
    public void disconnect() {
        disconnect(defaultWaitBinderTimeout);
    }

    /**
     * @return 连接状态，服务未绑定或调用失败时返回NONE.
     */
    public ConnectStatus getConnectStatus() {
        // Auto-bind only starts binding and the proxy arrives later in onServiceConnected, so the
        // call that starts it normally sees no proxy and returns NONE.
        checkAutoBindService();
        IDrariRoRemoteService remoteService = getDrariRoRemoteService();
        if (remoteService == null) {
            return ConnectStatus.NONE;
        }
        try {
            return remoteService.getConnectStatus();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ConnectStatus.NONE;
    }

    public int getId() {
        // Binds on demand, then asks the service; returns 0 when there is no proxy or the call
        // fails.
        return getId(0);
    }

    /**
     * @return 日志路径，服务未绑定或调用失败时返回空字符串.
     */
    public String getLogPath() {
        return getLogPath("");
    }

    /**
     * @return login()时传入的userId，服务未绑定或调用失败时返回null.
     */
    public String getUserId() {
        // Unlike getLogPath, the fallback here is fixed at null rather than supplied by the
        // caller.
        checkAutoBindService();
        IDrariRoRemoteService remoteService = getDrariRoRemoteService();
        if (remoteService == null) {
            return null;
        }
        try {
            return remoteService.getUserId();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * This and the boolean queries below return false both without a proxy and on RemoteException,
     * so false alone does not tell "no" apart from "unknown".
     */
    public boolean hasLoginAction() {
        checkAutoBindService();
        IDrariRoRemoteService remoteService = getDrariRoRemoteService();
        if (remoteService == null) {
            return false;
        }
        try {
            return remoteService.hasLoginAction();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isConnectCalled() {
        checkAutoBindService();
        IDrariRoRemoteService remoteService = getDrariRoRemoteService();
        if (remoteService == null) {
            return false;
        }
        try {
            return remoteService.isConnectedCalled();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isConnected() {
        checkAutoBindService();
        IDrariRoRemoteService remoteService = getDrariRoRemoteService();
        if (remoteService == null) {
            return false;
        }
        try {
            return remoteService.isConnected();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isLogin() {
        checkAutoBindService();
        IDrariRoRemoteService remoteService = getDrariRoRemoteService();
        if (remoteService == null) {
            return false;
        }
        try {
            return remoteService.isLogin();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 登录账号.
     *
     * @param userId
     * @param serviceToken
     * @param ssecurity
     * @param account
     */
    public void login(String userId, String serviceToken, String ssecurity, boolean account) {
        login(userId, serviceToken, ssecurity, account, defaultWaitBinderTimeout);
    }

    /**
     * 登出帐号.
     */
    public void logout() {
        logout(defaultWaitBinderTimeout);
    }

    /**
     * 重连网络.
     */
    public void reconnect() {
        reconnect(defaultWaitBinderTimeout);
    }

    /**
     * The pending set and the listener-to-callback map are cleared before the service is touched,
     * so they are empty even if the remote removal then fails.
     */
    public void removeAllOnConnectStatusListeners() {
        checkAutoBindService();
        // 直接清掉，服务端没有服务则客户端无需再添加到服务端
        mConnectStatusListeners.clear();
        mConnectStatusMap.clear();
        IDrariRoRemoteService remoteService = getDrariRoRemoteService();
        if (remoteService == null) {
            return;
        }
        try {
            remoteService.removeAllConnectStatusCallbacks();
        } catch (RemoteException e) {
            logger().w(TAG, "removeAllOnConnectStatusListeners...error:" + e);
        }
    }

    public void removeAllOnLoginStatusChangedListeners() {
        checkAutoBindService();
        // 直接清掉，服务端没有服务则客户端无需再添加到服务端
        mLoginStatusChangedListeners.clear();
        mLoginStatusMap.clear();
        IDrariRoRemoteService remoteService = getDrariRoRemoteService();
        if (remoteService == null) {
            return;
        }
        try {
            remoteService.removeAllLoginStatusChangedCallbacks();
            // mLoginStatusListener's map entry was cleared above, so the containsKey check does
            // not stop this; registering it again keeps the stored credentials following login
            // status.
            addOnLoginStatusChangedListenerByRemote(remoteService, mLoginStatusListener);
        } catch (RemoteException e) {
            logger().w(TAG, "removeAllOnLoginStatusChangedListeners...error:" + e);
        }
    }

    public void removeAllOnPacketReceivedListeners() {
        checkAutoBindService();
        // 直接清掉，服务端（mDrariRoRemoteService）没有服务则客户端无需再添加到服务端.
        mPacketReceivedListeners.clear();
        mPacketReceivedMap.clear();
        IDrariRoRemoteService remoteService = getDrariRoRemoteService();
        if (remoteService == null) {
            return;
        }
        try {
            remoteService.removeAllPacketReceivedCallbacks();
        } catch (RemoteException e) {
            logger().w(TAG, "removeAllOnPacketReceivedListeners...error:" + e);
        }
    }

    public void removeAllOnPushReceivedListeners() {
        checkAutoBindService();
        // 直接清掉，服务端没有服务则客户端无需再添加到服务端
        mPushReceivedListeners.clear();
        mPushReceivedMap.clear();
        IDrariRoRemoteService remoteService = getDrariRoRemoteService();
        if (remoteService == null) {
            return;
        }
        try {
            remoteService.removeAllPushReceivedCallbacks();
        } catch (RemoteException e) {
            logger().w(TAG, "removeAllOnPushReceivedListeners...error:" + e);
        }
    }

    /**
     * 移除一条之前通过addOnConnectStatusListener()添加的监听
     *
     * @param listener 要移除的监听，为null时忽略.
     */
    public void removeOnConnectStatusListener(OnConnectStatusListener listener) {
        // With no proxy the listener leaves all three collections. With a proxy only its
        // registered wrapper is removed, and a listener this client never registered is ignored.
        checkAutoBindService();
        if (listener == null) {
            return;
        }
        IDrariRoRemoteService remoteService = getDrariRoRemoteService();
        if (remoteService == null) {
            mConnectStatusListeners.remove(listener);
            mConnectStatusMap.remove(listener);
            mConnectStatusCacheSet.remove(listener);
            return;
        }
        ConnectStatusCallback cc = mConnectStatusMap.remove(listener);
        if (cc != null) {
            try {
                remoteService.removeConnectStatusCallback(cc);
            } catch (RemoteException e) {
                logger().w(TAG, "removeOnConnectStatusListener...error:" + e);
            }
        }
    }

    /**
     * 移除一个监听.
     *
     * @param listener
     */
    public void removeOnLoginStatusChangedListener(OnLoginStatusChangedListener listener) {
        // Same rules as removeOnConnectStatusListener, applied to the login-status collections.
        checkAutoBindService();
        if (listener == null) {
            return;
        }
        IDrariRoRemoteService remoteService = getDrariRoRemoteService();
        if (remoteService == null) {
            mLoginStatusChangedListeners.remove(listener);
            mLoginStatusMap.remove(listener);
            mLoginStatusCacheSet.remove(listener);
            return;
        }
        LoginStatusCallback cc = mLoginStatusMap.remove(listener);
        if (cc != null) {
            try {
                remoteService.removeLoginStatusChangedCallback(cc);
            } catch (RemoteException e) {
                logger().w(TAG, "removeOnLoginStatusChangedListener...error:" + e);
            }
        }
    }

    public void removeOnPacketReceivedListener(OnPacketReceivedListener listener) {
        checkAutoBindService();
        if (listener == null) {
            return;
        }
        IDrariRoRemoteService remoteService = getDrariRoRemoteService();
        if (remoteService == null) {
            mPacketReceivedListeners.remove(listener);
            mPacketReceivedMap.remove(listener);
            mPacketReceivedCacheSet.remove(listener);
            return;
        }
        PacketReceivedCallback cc = mPacketReceivedMap.remove(listener);
        if (cc != null) {
            try {
                remoteService.removePacketReceivedCallback(cc);
            } catch (RemoteException e) {
                logger().w(TAG, "removeOnPacketReceivedListener...error:" + e);
            }
        }
    }

    /**
     * 移除一条之前通过addOnPushReceivedListener()添加的监听
     *
     * @param listener 要移除的监听，为null时忽略.
     */
    public void removeOnPushReceivedListener(OnPushReceivedListener listener) {
        checkAutoBindService();
        if (listener == null) {
            return;
        }
        IDrariRoRemoteService remoteService = getDrariRoRemoteService();
        if (remoteService == null) {
            mPushReceivedListeners.remove(listener);
            mPushReceivedMap.remove(listener);
            mPushReceivedCacheSet.remove(listener);
            return;
        }
        PushReceivedCallback cc = mPushReceivedMap.remove(listener);
        if (cc != null) {
            try {
                remoteService.removePushReceivedCallback(cc);
            } catch (RemoteException e) {
                logger().w(TAG, "removeOnPushReceivedListener...error:" + e);
            }
        }
    }

    /**
     * Without a proxy the listener waits in the pending set; with one it is registered at once.
     * Adding the same listener twice registers it once, because of the set and the containsKey
     * check.
     */
    public void addOnPushReceivedListener(OnPushReceivedListener listener) {
        checkAutoBindService();
        if (listener == null) {
            return;
        }
        IDrariRoRemoteService remoteService = getDrariRoRemoteService();
        if (remoteService == null) {
            mPushReceivedListeners.add(listener);
            return;
        }
        addOnPushReceivedListenerByRemote(remoteService, listener);
    }

    /**
     * 添加一个连接状态监听.
     *
     * @param listener 需要设置的具体Listener,允许为空.
     */
    public void addOnConnectStatusListener(OnConnectStatusListener listener) {
        // Same rules as addOnPushReceivedListener, applied to the connect-status collections.
        checkAutoBindService();
        if (listener == null) {
            return;
        }
        IDrariRoRemoteService remoteService = getDrariRoRemoteService();
        if (remoteService == null) {
            mConnectStatusListeners.add(listener);
            return;
        }
        addOnConnectStatusListenerByRemote(remoteService, listener);
    }

    /**
     * 添加一个登录状态监听. 服务未绑定时先缓存，绑定后再添加到服务端.
     */
    public void addOnLoginStatusChangedListener(OnLoginStatusChangedListener listener) {
        // Same rules as addOnPushReceivedListener; the listener is registered after
        // mLoginStatusListener when it is replayed on connect.
        checkAutoBindService();
        logger().d(TAG, "addOnLoginStatusChangedListener...listener:" + listener);
        if (listener == null) {
            return;
        }
        IDrariRoRemoteService remoteService = getDrariRoRemoteService();
        if (remoteService == null) {
            mLoginStatusChangedListeners.add(listener);
            return;
        }
        addOnLoginStatusChangedListenerByRemote(remoteService, listener);
    }

    public void addOnPacketReceivedListener(OnPacketReceivedListener listener) {
        checkAutoBindService();
        if (listener == null) {
            return;
        }
        IDrariRoRemoteService remoteService = getDrariRoRemoteService();
        if (remoteService == null) {
            mPacketReceivedListeners.add(listener);
            return;
        }
        addOnPacketReceivedListenerByRemote(remoteService, listener);
    }

    /**
     * 绑定服务.
     */
    @Deprecated
    public void bind() {
        bindService();
    }

    /**
     * 启动并绑定服务.
     */
    public void bindService() {
        // Repeated calls do nothing until unbindAndStopService clears the flag.
        if (mServiceBindCalled) {
            logger().d(TAG, "bindService but bind is called.");
            return;
        }
        try {
            Context context = getContext();
            // Without DrariRoApp's Application nothing is bound and the flag stays false, so the
            // next call tries again.
            if (context == null) {
                return;
            }
            Intent intent = new Intent(context, mServiceClazz);
            // A started service keeps running after unbind until stopService, which
            // unbindAndStopService calls.
            context.startService(intent);
            // The result is only logged; the flag and state below are set even when it is false.
            boolean ret = context.bindService(intent, CONNECTION, Context.BIND_AUTO_CREATE);
            logger().d(TAG, "bind service state:" + ret);
            synchronized (this) {
                mServiceBindCalled = true;
            }
            updateIpcState(IPC_STATE_SERVICE_BIND);
        } catch (Throwable te) {
            logger().e(TAG, "bind service error:", te);
        }
    }

    /**
     * 清除本地缓存.
     *
     * @param waitBinderTimeout 最大等待bind binder完成时长.
     */
    public void clearCache(int waitBinderTimeout) {
        // Without a proxy and with a positive wait, the request is cached as a WHAT_CLEAR_CACHE
        // message. A second call before the binder arrives replaces the first and restarts the
        // timeout. Example: clearCache(500) then clearCache(3000) leaves a single message waiting
        // up to 3000 ms.
        checkAutoBindService();
        IDrariRoRemoteService remoteService = getDrariRoRemoteService();
        if (remoteService == null) {
            // 服务未绑定时缓存操作，等待绑定后执行.
            if (waitBinderTimeout <= 0) {
                logger().w(TAG, "clearCache...IDrariRoRemoteService is null and waitBinderTimeout is " + waitBinderTimeout);
                return;
            }
            removeCachedMessage(WHAT_CLEAR_CACHE);
            Message msg = Message.obtain();
            msg.what = WHAT_CLEAR_CACHE;
            addCachedMessage(msg, waitBinderTimeout);
            return;
        }
        try {
            remoteService.clearCache();
        } catch (RemoteException e) {
            logger().e(TAG, "clearCache...error:" + e);
        }
    }

    /**
     * 清除日志文件.
     *
     * @param waitBinderTimeout 最大等待bind binder完成时长.
     */
    public void clearLogFile(int waitBinderTimeout) {
        // Cached the same way as clearCache, under WHAT_CLEAR_LOG.
        checkAutoBindService();
        IDrariRoRemoteService remoteService = getDrariRoRemoteService();
        if (remoteService == null) {
            // 服务未绑定时缓存操作，等待绑定后执行.
            if (waitBinderTimeout <= 0) {
                logger().w(TAG, "clearLogFile...IDrariRoRemoteService is null and waitBinderTimeout is " + waitBinderTimeout);
                return;
            }
            removeCachedMessage(WHAT_CLEAR_LOG);
            Message msg = Message.obtain();
            msg.what = WHAT_CLEAR_LOG;
            addCachedMessage(msg, waitBinderTimeout);
            return;
        }
        try {
            remoteService.clearLogFile();
        } catch (RemoteException e) {
            logger().e(TAG, "clearLogFile...error:" + e);
        }
    }

    /**
     * 连接网络.
     *
     * @param waitBinderTimeout 最大等待bind binder完成时长.
     */
    public void connect(int waitBinderTimeout) {
        checkAutoBindService();
        IDrariRoRemoteService remoteService = getDrariRoRemoteService();
        if (remoteService == null) {
            // 服务未绑定时缓存操作，等待绑定后执行.
            if (waitBinderTimeout <= 0) {
                logger().w(TAG, "connect...IDrariRoRemoteService is null and waiBinderTimeout is " + waitBinderTimeout);
                return;
            }
            // A cached connect also drops a pending disconnect, so disconnect followed by connect
            // leaves only the connect. The reverse order keeps both, and onServiceConnected then
            // runs the connect first and the disconnect later.
            removeCachedMessage(WHAT_CONNECT);
            removeCachedMessage(WHAT_DISCONNECT);
            Message msg = Message.obtain();
            msg.what = WHAT_CONNECT;
            addCachedMessage(msg, waitBinderTimeout);
            return;
        }
        try {
            remoteService.connect();
        } catch (RemoteException e) {
            logger().w(TAG, "connect...error:" + e);
        }
    }

    /**
     * 断开网络.
     *
     * @param waitBinderTimeout 最大等待bind binder完成时长.
     */
    public void disconnect(int waitBinderTimeout) {
        checkAutoBindService();
        IDrariRoRemoteService remoteService = getDrariRoRemoteService();
        if (remoteService == null) {
            // 服务未绑定时缓存操作，等待绑定后执行.
            if (waitBinderTimeout <= 0) {
                logger().w(TAG, "disconnect...IDrariRoRemoteService is null and waiBinderTimeout is " + waitBinderTimeout);
                return;
            }
            // Only an earlier pending disconnect is replaced; a pending connect stays cached.
            removeCachedMessage(WHAT_DISCONNECT);
            Message msg = Message.obtain();
            msg.what = WHAT_DISCONNECT;
            addCachedMessage(msg, waitBinderTimeout);
            return;
        }
        try {
            remoteService.disconnect();
        } catch (RemoteException e) {
            logger().w(TAG, "disconnect...error:" + e);
        }
    }

    /**
     * @param defaultValue 服务未绑定或调用失败时返回的默认值.
     * @return 服务端的id.
     */
    public int getId(int defaultValue) {
        // This public form always runs checkAutoBindService; logger() uses the private overload
        // with autoBind false.
        return getId(defaultValue, true);
    }

    /**
     * @param defaultValue 服务未绑定或调用失败时返回的默认值
     * @return 日志路径
     */
    public String getLogPath(String defaultValue) {
        // Returns defaultValue both without a proxy and when the binder call fails.
        checkAutoBindService();
        IDrariRoRemoteService remoteService = getDrariRoRemoteService();
        if (remoteService == null) {
            return defaultValue;
        }
        try {
            return remoteService.getLogPath();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * 登录账号.
     *
     * @param userId            用户账号
     * @param serviceToken      token
     * @param ssecurity         加密秘钥
     * @param isAccount         是否账号登录
     * @param waitBinderTimeout 最大等待bind binder完成时长.
     */
    public void login(String userId, String serviceToken, String ssecurity, boolean isAccount, int waitBinderTimeout) {
        // Delegates with a null fast-login extra.
        login(userId, serviceToken, ssecurity, null, isAccount, waitBinderTimeout);
    }

    /**
     * 同login(String, String, String, boolean)，增加一个字段extra用于fastLogin
     */
    public void login(String userId, String serviceToken, String ssecurity, byte[] extra, boolean account) {
        login(userId, serviceToken, ssecurity, extra, account, defaultWaitBinderTimeout);
    }

    /**
     * 登出帐号.
     *
     * @param waitBinderTimeout 最大等待bind binder完成时长.
     */
    public void logout(int waitBinderTimeout) {
        // A cached logout replaces only an earlier cached logout and leaves a cached login in
        // place. onServiceConnected runs the login before the rest, so login then logout while
        // unbound sends both in that order. A login cached after a logout removes the logout.
        checkAutoBindService();
        IDrariRoRemoteService remoteService = getDrariRoRemoteService();
        if (remoteService == null) {
            if (waitBinderTimeout <= 0) {
                logger().w(TAG, "logout...IDrariRoRemoteService is null and waiBinderTimeout is " + waitBinderTimeout);
                return;
            }
            removeCachedMessage(WHAT_LOGOUT);
            Message msg = Message.obtain();
            msg.what = WHAT_LOGOUT;
            addCachedMessage(msg, waitBinderTimeout);
            return;
        }
        // Logout does not clear the stored credentials itself; mLoginStatusListener clears them
        // when the service reports a status other than LOGINING or LOGINED.
        remoteServiceRealLogout(remoteService);
    }

    /**
     * 重连网络.
     *
     * @param waitBinderTimeout 最大等待bind binder完成时长.
     */
    public void reconnect(int waitBinderTimeout) {
        checkAutoBindService();
        IDrariRoRemoteService remoteService = getDrariRoRemoteService();
        if (remoteService == null) {
            // 如果没有服务，则按connect缓存等待绑定.
            connect(waitBinderTimeout);
            return;
        }
        try {
            remoteService.reconnect();
        } catch (RemoteException e) {
            logger().w(TAG, "reconnect...error:" + e);
        }
    }


    /**
     * 从网络发送PacketData数据包到Server.
     *
     * @param packetData PacketData数据包对象.
     * @param callback   回调.
     */
    public void sendAsync(PacketData packetData, SimpleCallback callback) {
        // -1 reaches the service unchanged as the request timeout, whether sent at once or
        // replayed from the cache.
        sendAsync(packetData, -1, callback);
    }

    /**
     * 从网络发送PacketData数据包到Server.
     * 注意：本方法会等待binder，不要在主线程调用，否则可能ANR.
     *
     * @param packetData PacketData数据包对象.
     * @return sendSync的响应, 永远不为空.
     * @throws ResponseException 设定时间内未收到响应或者响应错误
     */
    public PacketData sendSync(PacketData packetData) throws ResponseException {
        return sendSync(packetData, -1);
    }

    /**
     * Affects only calls made afterwards; messages already cached keep the delay they were posted
     * with. The field is not volatile, so another thread may not see the new value at once.
     */
    public void setDefaultWaitBinderTimeout(int defaultWaitBinderTimeout) {
        this.defaultWaitBinderTimeout = defaultWaitBinderTimeout;
    }

    public void setHeartDecreaseInterval(int interval) {
        setHeartDecreaseInterval(interval, defaultWaitBinderTimeout);
    }

    public void setHeartIncreaseInterval(int interval) {

        setHeartIncreaseInterval(interval, defaultWaitBinderTimeout);
    }

    /**
     * 设置心跳初始间隔.
     *
     * @param interval
     */
    public void setHeartInitInterval(int interval) {
        setHeartInitInterval(interval, defaultWaitBinderTimeout);
    }

    /**
     * 设置最大心跳间隔.
     *
     * @param interval
     */
    public void setHeartMaxInterval(int interval) {
        setHeartMaxInterval(interval, defaultWaitBinderTimeout);
    }

    /**
     * The interval travels in the message Bundle; while unbound, only the last interval of this
     * kind is kept and its timeout restarts.
     */
    public void setHeartDecreaseInterval(int interval, int waitBinderTimeout) {
        checkAutoBindService();
        IDrariRoRemoteService remoteService = getDrariRoRemoteService();
        if (remoteService == null) {
            if (waitBinderTimeout <= 0) {
                logger().w(TAG, "setHeartDecreaseInterval...IDrariRoRemoteService is null and waitBinderTimeout is " + waitBinderTimeout);
                return;
            }
            removeCachedMessage(WHAT_HEART_DECREASE);
            Message msg = Message.obtain();
            msg.what = WHAT_HEART_DECREASE;
            msg.getData().putInt(KEY_HEART_INTERVAL, interval);
            addCachedMessage(msg, waitBinderTimeout);
            return;
        }
        try {
            remoteService.setHeartDecreaseInterval(interval);
        } catch (RemoteException e) {
            logger().e(TAG, "setHeartDecreaseInterval...error:" + e);
        }
    }

    public void setHeartIncreaseInterval(int interval, int waitBinderTimeout) {
        checkAutoBindService();
        IDrariRoRemoteService remoteService = getDrariRoRemoteService();
        if (remoteService == null) {
            if (waitBinderTimeout <= 0) {
                logger().w(TAG, "setHeartIncreaseInterval...IDrariRoRemoteService is null and waitBinderTimeout is " + waitBinderTimeout);
                return;
            }
            removeCachedMessage(WHAT_HEART_INCREASE);
            Message msg = Message.obtain();
            msg.what = WHAT_HEART_INCREASE;
            msg.getData().putInt(KEY_HEART_INTERVAL, interval);
            addCachedMessage(msg, waitBinderTimeout);
            return;
        }
        try {
            remoteService.setHeartIncreaseInterval(interval);
        } catch (RemoteException e) {
            logger().e(TAG, "setHeartIncreaseInterval...error:" + e);
        }
    }

    public void setHeartInitInterval(int interval, int waitBinderTimeout) {
        checkAutoBindService();
        IDrariRoRemoteService remoteService = getDrariRoRemoteService();
        if (remoteService == null) {
            if (waitBinderTimeout <= 0) {
                logger().w(TAG, "setHeartInitInterval...IDrariRoRemoteService is null and waitBinderTimeout is " + waitBinderTimeout);
                return;
            }
            removeCachedMessage(WHAT_HEART_INIT);
            Message msg = Message.obtain();
            msg.what = WHAT_HEART_INIT;
            msg.getData().putInt(KEY_HEART_INTERVAL, interval);
            addCachedMessage(msg, waitBinderTimeout);
            return;
        }
        try {
            remoteService.setHeartInitInterval(interval);
        } catch (RemoteException e) {
            logger().e(TAG, "setHeartInitInterval...error:" + e);
        }
    }

    public void setHeartMaxInterval(int interval, int waitBinderTimeout) {
        checkAutoBindService();
        IDrariRoRemoteService remoteService = getDrariRoRemoteService();
        if (remoteService == null) {
            if (waitBinderTimeout <= 0) {
                logger().w(TAG, "setHeartMaxInterval...IDrariRoRemoteService is null and waitBinderTimeout is " + waitBinderTimeout);
                return;
            }
            removeCachedMessage(WHAT_HEART_MAX);
            Message msg = Message.obtain();
            msg.what = WHAT_HEART_MAX;
            msg.getData().putInt(KEY_HEART_INTERVAL, interval);
            addCachedMessage(msg, waitBinderTimeout);
            return;
        }
        try {
            remoteService.setHeartMaxInterval(interval);
        } catch (RemoteException e) {
            logger().e(TAG, "setHeartMaxInterval...error:" + e);
        }
    }

    @Deprecated
    public void unbind() {
        unbindService();
    }

    /**
     * Returns early unless a bind is in effect.
     */
    public void unbindService() {
        if (!mServiceBindCalled) {
            logger().d(TAG, "unbindService but current is unbound.");
            return;
        }
        // The proxy is nulled first, so sendSync waiters wake and throw, and no later call uses
        // the old binder.
        resetDrariRoRemoteService();
        Context context = getContext();
        if (context != null) {
            Intent intent = new Intent(context, mServiceClazz);
            // Cached operations in mMessageMap are left in place; unless a new binding connects
            // first, each ends through its own handler timeout.
            unbindAndStopService(context, intent);
        }
        // The state becomes UNBIND rather than DISCONNECTED, so moving to the background does not
        // rebind.
        saveListenersOnUnbind();
        updateIpcState(IPC_STATE_SERVICE_UNBIND);
    }

    /**
     * 从网络发送PacketData数据包到Server.
     *
     * @param packetData PacketData数据包对象.
     * @param timeout    超时时长，单位毫秒.
     * @param callback   回调.
     */
    public void sendAsync(PacketData packetData, int timeout, SimpleCallback callback) {
        sendAsync(packetData, timeout, defaultWaitBinderTimeout, callback);
    }

    /**
     * 从网络发送PacketData数据包到Server.
     * 注意：本方法会等待binder，不要在主线程调用，否则可能ANR.
     *
     * @param packetData PacketData数据包对象.
     * @param timeout    超时时长，单位毫秒.
     * @return sendSync的响应, 永远不为空.
     * @throws ResponseException 设定时间内未收到响应或者响应错误
     */
    public PacketData sendSync(PacketData packetData, int timeout) throws ResponseException {
        return sendSync(packetData, timeout, defaultWaitBinderTimeout);
    }

    /**
     * 从网络发送数据包到Server.
     * 注意：本方法会等待binder，不要在主线程调用，否则可能ANR.
     *
     * @param packetData PacketData数据包对象.
     * @param timeout    超时时长，单位毫秒.
     * @return sendSync的响应, 永远不为空.
     */
    public PacketData sendSync(PacketData packetData, int timeout, int waitBinderTimeout) throws ResponseException {
        // Can block the calling thread twice: first waiting on mLock for up to waitBinderTimeout
        // ms for a binder, then during the synchronous binder call.
        checkAutoBindService();
        IDrariRoRemoteService remoteService = getDrariRoRemoteService();
        if (remoteService == null) {
            // With no proxy and no wait allowed, fails at once with -999.
            if (waitBinderTimeout <= 0) {
                throw new ResponseException(-999, "IDrariRoRemoteService is null.");
            }
            // 等待bind连接.
            synchronized (mLock) {
                long noImpotentInitTimerout = waitBinderTimeout;
                try {
                    mLock.wait(noImpotentInitTimerout);
                } catch (InterruptedException e) {
                    // An interrupt also ends the wait; the read below decides the outcome.
                    e.printStackTrace();
                }
            }
        }
        // Example: waitBinderTimeout 2000 and the service connects after 300 ms, so the wait ends
        // then and the send goes ahead; if it never connects, this throws -999 after about 2000
        // ms.
        remoteService = getDrariRoRemoteService();
        if (remoteService == null) {
            throw new ResponseException(-999, "IDrariRoRemoteService is null.");
        }
        try {
            // A null SyncResponse, a failed one, or one without a response payload each becomes an
            // exception, so a normal return is never null. A carried exception is rethrown as it
            // is; otherwise code -1020 is used.
            SyncResponse ret = remoteService.sendSync(packetData, timeout);
            if (null == ret) {
                throw new ResponseException(-1020, "binder sendSync return null.");
            }
            if (!ret.isSuccess() || null == ret.getResponse()) {
                if (null != ret.getException()) {
                    throw ret.getException();
                } else {
                    throw new ResponseException(-1020, "response error.");
                }
            }
            return ret.getResponse();
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new ResponseException(-999, e.getMessage());
        }
    }

    /**
     * 同login(String, String, String, boolean)，增加一个字段extra用于fastLogin
     */
    public void login(String userId, String serviceToken, String ssecurity, byte[] extra, boolean account, int waitBinderTimeout) {
        // When cached, the credentials travel in the Bundle, and the stored fields stay unchanged
        // until the message is replayed through remoteServiceRealLogin.
        checkAutoBindService();
        IDrariRoRemoteService remoteService = getDrariRoRemoteService();
        if (remoteService == null) {
            // 服务未绑定时缓存操作，等待绑定后执行.
            if (waitBinderTimeout <= 0) {
                logger().w(TAG, "login...IDrariRoRemoteService is null and waiBinderTimeout is " + waitBinderTimeout);
                return;
            }
            // The newest login replaces any cached login and also cancels a cached logout.
            removeCachedMessage(WHAT_LOGIN);
            removeCachedMessage(WHAT_LOGOUT);
            Message msg = Message.obtain();
            msg.what = WHAT_LOGIN;
            Bundle data = msg.getData();
            data.putString(KEY_BUNDLE_USER_ID, userId);
            data.putString(KEY_BUNDLE_SERVICE_TOKEN, serviceToken);
            data.putString(KEY_BUNDLE_S_SECURITY, ssecurity);
            data.putByteArray(KEY_BUNDLE_FAST_LOGIN_EXTRA, extra);
            data.putBoolean(KEY_BUNDLE_IS_ACCOUNT_LOGIN, account);
            addCachedMessage(msg, waitBinderTimeout);
            return;
        }
        remoteServiceRealLogin(remoteService, userId, serviceToken, ssecurity, extra, account);
    }

    /**
     * 异步发送数据包，服务未绑定时最多等待waitBinderTimeout.
     */
    public void sendAsync(PacketData packetData, int timeout, int waitBinderTimeout, SimpleCallback callback) {
        // Cached async sends are never replaced: each gets a fresh negative key, so several can
        // wait together and each times out or is replayed separately.
        checkAutoBindService();
        IDrariRoRemoteService remoteService = getDrariRoRemoteService();
        if (remoteService == null) {
            if (waitBinderTimeout <= 0) {
                // callback is dereferenced here and in sendAsyncImmediately's error path, so it
                // must not be null.
                callback.onFailure(packetData, new ResponseException(-999, "IDrariRoRemoteService is null."));
                return;
            }
            // drariro Binder为空，缓存等待绑定后发送.
            Message msg = Message.obtain();
            msg.what = WHAT_SEND_ASYNC;
            msg.arg2 = -mSendAsyncSeq.incrementAndGet();
            // The callback travels in obj; handleSendAsync uses it only when it is a
            // SimpleCallback.
            msg.obj = callback;
            Bundle data = msg.getData();
            data.putParcelable(KEY_BUNDLE_REQUEST, packetData);
            data.putInt(KEY_BUNDLE_REQUEST_TIMEOUT, timeout);

            addCachedMessage(msg, waitBinderTimeout);
            return;
        }
        sendAsyncImmediately(remoteService, packetData, timeout, callback);
    }

    /**
     * Both steps are needed: the delayed post is the timeout, and the map entry is what
     * onServiceConnected and onServiceDisconnected find.
     */
    private void addCachedMessage(Message msg, int milliseconds) {
        if (msg == null) {
            return;
        }
        mHandler.sendMessageDelayed(msg, milliseconds);
        mMessageMap.put(cacheKey(msg), msg);
        logger().i(TAG, "addCachedMessage...msg what:" + msg.what);
    }

    /**
     * Example: a cached login has what 3 and key 3, while the second cached async send has arg2 -2
     * and key -2.
     */
    private int cacheKey(Message msg) {
        return msg.what == WHAT_SEND_ASYNC ? msg.arg2 : msg.what;
    }

    /**
     * The map entry is written only after the remote add succeeds, so a RemoteException leaves the
     * listener unrecorded and a later add tries again.
     */
    private void addOnConnectStatusListenerByRemote(IDrariRoRemoteService remoteService, OnConnectStatusListener listener) {
        try {
            if (mConnectStatusMap.containsKey(listener)) {
                return;
            }
            ConnectStatusCallback cc = new SimpleConnectStatusCallback(listener);
            remoteService.addConnectStatusCallback(cc);
            mConnectStatusMap.put(listener, cc);
        } catch (RemoteException e) {
            logger().w(TAG, "addOnConnectStatusListenerByRemote...error:" + e);
        }
    }

    /**
     * 添加一个登录状态变化回调.
     *
     * @param listener
     */
    private void addOnLoginStatusChangedListenerByRemote(IDrariRoRemoteService remoteService, OnLoginStatusChangedListener listener) {
        try {
            if (mLoginStatusMap.containsKey(listener)) {
                return;
            }
            LoginStatusCallback cc = new SimpleLoginStatusCallback(listener);
            remoteService.addLoginStatusChangedCallback(cc);
            mLoginStatusMap.put(listener, cc);
        } catch (RemoteException e) {
            logger().w(TAG, "addOnLoginStatusChangeListenerByRemote...error:" + e);
        }
    }

    /**
     * Same check-then-register order as addOnConnectStatusListenerByRemote.
     */
    private void addOnPacketReceivedListenerByRemote(IDrariRoRemoteService remoteService, OnPacketReceivedListener listener) {
        try {
            if (mPacketReceivedMap.containsKey(listener)) {
                return;
            }
            PacketReceivedCallback cc = new SimplePacketReceivedCallback(listener);
            remoteService.addPacketReceivedCallback(cc);
            mPacketReceivedMap.put(listener, cc);
        } catch (RemoteException e) {
            logger().w(TAG, "addOnPacketReceivedListenerByRemote...error:" + e);
        }
    }

    private void addOnPushReceivedListenerByRemote(IDrariRoRemoteService remoteService, OnPushReceivedListener listener) {
        try {
            if (mPushReceivedMap.containsKey(listener)) {
                return;
            }
            PushReceivedCallback cc = new SimplePushReceivedCallback(listener);
            remoteService.addPushReceivedCallback(cc);
            mPushReceivedMap.put(listener, cc);
        } catch (RemoteException e) {
            logger().w(TAG, "addOnPushReceivedListenerByRemote...error:" + e);
        }
    }

    /**
     * Called from onServiceConnected. Pending listeners are registered first, with
     * mLoginStatusListener before the caller's login listeners, then the cache sets left by an
     * earlier unbind or disconnect. A listener found in more than one set is registered once
     * thanks to the containsKey check, and each set is emptied after its loop.
     */
    private void checkAddListeners() {
        for (OnConnectStatusListener listener : mConnectStatusListeners) {
            // The proxy is read again on each iteration, so if it becomes null meanwhile the
            // remaining listeners of that set are skipped.
            IDrariRoRemoteService remoteService = mDrariRoRemoteService;
            if (listener != null && remoteService != null) {
                addOnConnectStatusListenerByRemote(remoteService, listener);
            }
        }
        mConnectStatusListeners.clear();
        // After an unbind mLoginStatusListener also sits in mLoginStatusCacheSet; registering it
        // here first makes that later entry a duplicate that is skipped.
        IDrariRoRemoteService loginRemoteService = mDrariRoRemoteService;
        if (loginRemoteService != null) {
            addOnLoginStatusChangedListenerByRemote(loginRemoteService, mLoginStatusListener);
        }
        for (OnLoginStatusChangedListener listener : mLoginStatusChangedListeners) {
            IDrariRoRemoteService remoteService = mDrariRoRemoteService;
            if (listener != null && remoteService != null) {
                addOnLoginStatusChangedListenerByRemote(remoteService, listener);
            }
        }
        mLoginStatusChangedListeners.clear();
        for (OnPushReceivedListener listener : mPushReceivedListeners) {
            IDrariRoRemoteService remoteService = mDrariRoRemoteService;
            if (listener != null && remoteService != null) {
                addOnPushReceivedListenerByRemote(remoteService, listener);
            }
        }
        mPushReceivedListeners.clear();
        for (OnPacketReceivedListener listener : mPacketReceivedListeners) {
            IDrariRoRemoteService remoteService = mDrariRoRemoteService;
            if (listener != null && remoteService != null) {
                addOnPacketReceivedListenerByRemote(remoteService, listener);
            }
        }
        mPacketReceivedListeners.clear();
        for (OnConnectStatusListener listener : mConnectStatusCacheSet) {
            IDrariRoRemoteService remoteService = mDrariRoRemoteService;
            if (listener != null && remoteService != null) {
                addOnConnectStatusListenerByRemote(remoteService, listener);
            }
        }
        mConnectStatusCacheSet.clear();
        for (OnLoginStatusChangedListener listener : mLoginStatusCacheSet) {
            IDrariRoRemoteService remoteService = mDrariRoRemoteService;
            if (listener != null && remoteService != null) {
                addOnLoginStatusChangedListenerByRemote(remoteService, listener);
            }
        }
        mLoginStatusCacheSet.clear();
        for (OnPushReceivedListener listener : mPushReceivedCacheSet) {
            IDrariRoRemoteService remoteService = mDrariRoRemoteService;
            if (listener != null && remoteService != null) {
                addOnPushReceivedListenerByRemote(remoteService, listener);
            }
        }
        mPushReceivedCacheSet.clear();
        for (OnPacketReceivedListener listener : mPacketReceivedCacheSet) {
            IDrariRoRemoteService remoteService = mDrariRoRemoteService;
            if (listener != null && remoteService != null) {
                addOnPacketReceivedListenerByRemote(remoteService, listener);
            }
        }
        mPacketReceivedCacheSet.clear();
    }

    /**
     * 恢复之前的用户登录状态.
     */
    private void checkAndRestoreLogin() {
        // Requires all three credentials to be non-empty and LOGINED to be the last status the
        // service reported; a login that never reached LOGINED, or whose status then changed to
        // anything else, is not resent.
        if (TextUtils.isEmpty(mLoginUserId)
                || TextUtils.isEmpty(mLoginServiceToken)
                || TextUtils.isEmpty(mLoginSSecurity)
                || !mCurrentIsLogined) {
            return;
        }
        // 先连接再登录
        connect();
        login(mLoginUserId, mLoginServiceToken, mLoginSSecurity, mLoginExtra, mLoginAccount);
    }

    /**
     * Does nothing unless autoBind was requested and no bind is in effect; bindService checks the
     * flag again itself.
     */
    private void checkAutoBindService() {
        if (!mAutoBind) {
            return;
        }
        if (mServiceBindCalled) {
            logger().d(TAG, "checkAutoBindService but bind is called.");
            return;
        }
        bindService();
    }

    /**
     * Returns null until DrariRoApp holds the Application; callers then skip binding or unbinding.
     */
    private Context getContext() {
        Application app = DrariRoApp.getApp();
        if (app == null) {
            logger().e(TAG, "context is null,please call DrariRo.init(context) first!");
            return null;
        }
        return app;
    }

    private int getCurrentIpcState() {
        return mCurrentIpcState;
    }

    /**
     * Reads under mLock so a caller on any thread sees the proxy published by onServiceConnected.
     */
    private IDrariRoRemoteService getDrariRoRemoteService() {
        synchronized (mLock) {
            return mDrariRoRemoteService;
        }
    }

    /**
     * autoBind false lets logger() fetch the id without checkAutoBindService. That check and
     * bindService both log through logger(), so going through it would recurse without end.
     */
    private int getId(int defaultValue, boolean autoBind) {
        if (autoBind) {
            checkAutoBindService();
        }
        IDrariRoRemoteService remoteService = getDrariRoRemoteService();
        if (remoteService == null) {
            return defaultValue;
        }
        try {
            return remoteService.getId();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * A cached clear request runs only when the binder arrived; on timeout or disconnect it is
     * logged and dropped.
     */
    private void handleClearCacheOrLog(boolean isClearCache, int state) {
        String tag = (isClearCache) ? "clearCache" : "clearLog";
        IDrariRoRemoteService remoteService;
        if (state == STATE_SERVICE_CONNECT) {
            remoteService = getDrariRoRemoteService();
            if (remoteService == null) {
                logger().w(TAG, "handleClearCacheOrLog..." + tag + " sate=STATE_SERVICE_CONNECT,but IDrariRoRemoteService is null.");
                return;
            }
            try {
                if (isClearCache) {
                    remoteService.clearCache();
                } else {
                    remoteService.clearLogFile();
                }
            } catch (RemoteException e) {
                logger().e(TAG, "handleClearCacheOrLog..." + tag + " error:" + e);
            }
            return;
        }
        String errorString;
        if (state == STATE_TIMEOUT) {
            errorString = "STATE_TIMEOUT";
        } else {
            errorString = "STATE_SERVICE_DISCONNECT";
        }
        logger().i(TAG, "handleClearCacheOrLog..." + tag + " state=" + errorString + " ignore.");
    }

    /**
     * Same pattern for cached connect and disconnect: performed on STATE_SERVICE_CONNECT, only
     * logged otherwise.
     */
    private void handleConnectOrDisconnect(boolean isConnect, int state) {
        String tag = (isConnect) ? "connect" : "disconnect";
        IDrariRoRemoteService remoteService;
        if (state == STATE_SERVICE_CONNECT) {
            remoteService = getDrariRoRemoteService();
            if (remoteService == null) {
                logger().w(TAG, "handleConnectOrDisconnect..." + tag + " sate=STATE_SERVICE_CONNECT,but IDrariRoRemoteService is null.");
                return;
            }
            try {
                if (isConnect) {
                    remoteService.connect();
                } else {
                    remoteService.disconnect();
                }
            } catch (RemoteException e) {
                logger().e(TAG, "handleConnectOrDisconnect..." + tag + " error:" + e);
            }
            return;
        }
        String errorString;
        if (state == STATE_TIMEOUT) {
            errorString = "STATE_TIMEOUT";
        } else {
            errorString = "STATE_SERVICE_DISCONNECT";
        }
        logger().i(TAG, "handleConnectOrDisconnect..." + tag + " state=" + errorString + " ignore.");
    }

    /**
     * action picks both the log tag and the remote setter. The interval comes from the Bundle
     * filled by the caching setter, falling back to 0 if the key is absent.
     */
    private void handleHeartIntervalAction(int action, Message msg, int state) {
        String tag;
        if (action == HEART_INTERVAL_INIT) {
            tag = "setHeartInitInterval";
        } else if (action == HEART_INTERVAL_MAX) {
            tag = "setHeartMaxInterval";
        } else if (action == HEART_INTERVAL_INCREASE) {
            tag = "setHeartIncreaseInterval";
        } else if (action == HEART_INTERVAL_DECREASE) {
            tag = "setHeartDecreaseInterval";
        } else {
            tag = "unknown";
        }
        IDrariRoRemoteService remoteService;
        if (state == STATE_SERVICE_CONNECT) {
            remoteService = getDrariRoRemoteService();
            if (remoteService == null) {
                logger().w(TAG, "handleHeartIntervalAction..." + tag + " sate=STATE_SERVICE_CONNECT,but IDrariRoRemoteService is null.");
                return;
            }

            try {
                Bundle bundle = msg.peekData();
                if (bundle == null) {
                    logger().w(TAG, "handleHeartIntervalAction..." + tag + " state=STATE_SERVICE_CONNECT,but bundle is null.");
                    return;
                }
                int interval = bundle.getInt(KEY_HEART_INTERVAL);
                if (action == HEART_INTERVAL_INIT) {
                    remoteService.setHeartInitInterval(interval);
                } else if (action == HEART_INTERVAL_MAX) {
                    remoteService.setHeartMaxInterval(interval);
                } else if (action == HEART_INTERVAL_INCREASE) {
                    remoteService.setHeartIncreaseInterval(interval);
                } else if (action == HEART_INTERVAL_DECREASE) {
                    remoteService.setHeartDecreaseInterval(interval);
                }
            } catch (RemoteException e) {
                logger().e(TAG, "handleClearCacheOrLog..." + tag + " error:" + e);
            }
            return;
        }
        String errorString;
        if (state == STATE_TIMEOUT) {
            errorString = "STATE_TIMEOUT";
        } else {
            errorString = "STATE_SERVICE_DISCONNECT";
        }
        logger().i(TAG, "handleClearCacheOrLog..." + tag + " state=" + errorString + " ignore.");
    }

    /**
     * A null msg stands for logout. Only STATE_SERVICE_CONNECT does anything; cached logins and
     * logouts that time out or meet a disconnect are dropped without a log line or callback.
     */
    private void handleLoginOrLogout(Message msg, int state) {
        String tag = (msg == null) ? "logout" : "login";
        IDrariRoRemoteService remoteService;
        if (state == STATE_SERVICE_CONNECT) {
            remoteService = getDrariRoRemoteService();
            if (remoteService == null) {
                logger().w(TAG, "handleLoginOrLogout..." + tag + " sate=STATE_SERVICE_CONNECT,but IDrariRoRemoteService is null.");
                return;
            }
            if (msg == null) { // 登出
                remoteServiceRealLogout(remoteService);
                return;
            }
            Bundle bundle = msg.peekData();
            if (bundle == null) {
                logger().w(TAG, "handleLoginOrLogout..." + tag + " sate=STATE_SERVICE_CONNECT,but bundle is null.");
                return;
            }
            // Missing keys fall back to empty strings and false, and a login replayed this way
            // stores those values too.
            String userId = bundle.getString(KEY_BUNDLE_USER_ID, "");
            String token = bundle.getString(KEY_BUNDLE_SERVICE_TOKEN, "");
            String sSecurity = bundle.getString(KEY_BUNDLE_S_SECURITY, "");
            byte[] extra = bundle.getByteArray(KEY_BUNDLE_FAST_LOGIN_EXTRA);
            boolean isAccount = bundle.getBoolean(KEY_BUNDLE_IS_ACCOUNT_LOGIN, false);
            remoteServiceRealLogin(remoteService, userId, token, sSecurity, extra, isAccount);
        }
    }

    /**
     * Dispatches a cached Message by kind, then marks it in arg1 once its handler returns, so a
     * Message reached by both the replay and the timeout path runs only once.
     */
    private void handleMessages(Message msg, int state) {
        if (msg.arg1 == MSG_ARG1_INVALIDATE) {
            return; // 已经被执行过了.
        }
        switch (msg.what) {
            case WHAT_CONNECT: {
                handleConnectOrDisconnect(true, state);
                break;
            }
            case WHAT_DISCONNECT: {
                handleConnectOrDisconnect(false, state);
                break;
            }
            case WHAT_LOGIN: {
                handleLoginOrLogout(msg, state);
                break;
            }
            case WHAT_LOGOUT: {
                handleLoginOrLogout(null, state);
                break;
            }
            case WHAT_SEND_ASYNC: {
                handleSendAsync(msg, state);
                break;
            }
            case WHAT_CLEAR_CACHE: {
                handleClearCacheOrLog(true, state);
                break;
            }
            case WHAT_CLEAR_LOG: {
                handleClearCacheOrLog(false, state);
                break;
            }
            case WHAT_HEART_INIT: {
                handleHeartIntervalAction(HEART_INTERVAL_INIT, msg, state);
                break;
            }
            case WHAT_HEART_MAX: {
                handleHeartIntervalAction(HEART_INTERVAL_MAX, msg, state);
                break;
            }
            case WHAT_HEART_INCREASE: {
                handleHeartIntervalAction(HEART_INTERVAL_INCREASE, msg, state);
                break;
            }
            case WHAT_HEART_DECREASE: {
                handleHeartIntervalAction(HEART_INTERVAL_DECREASE, msg, state);
                break;
            }
            default:
                break;
        }
        msg.arg1 = MSG_ARG1_INVALIDATE;
    }

    /**
     * A Message without its Bundle or PacketData is dropped without calling the callback. On
     * connect the request is sent with its stored timeout; on timeout or disconnect the callback
     * gets onFailure -999 with a message naming the cause.
     */
    private void handleSendAsync(Message msg, int state) {
        Bundle data = msg.peekData();
        if (data == null) {
            logger().w(TAG, "handleSendAsync...sendAsync,but bundle is null.");
            return;
        }
        PacketData request = data.getParcelable(KEY_BUNDLE_REQUEST);
        if (request == null) {
            logger().w(TAG, "handleSendAsync...sendAsync,but request is null.");
            return;
        }
        IDrariRoRemoteService remoteService;
        if (state == STATE_SERVICE_CONNECT) {
            remoteService = getDrariRoRemoteService();
            if (remoteService == null) {
                logger().w(TAG, "handleSendAsync...sendAsync sate=STATE_SERVICE_CONNECT,but IDrariRoRemoteService is null.");
                if (msg.obj instanceof SimpleCallback) {
                    ((SimpleCallback) msg.obj).onFailure(request, new ResponseException(-999, "IDrariRoRemoteService is null."));
                }
                return;
            }
            // 0 is only the fallback for a missing key; sendAsync always stores the caller's
            // value, e.g. -1 from the short overloads.
            int timeout = data.getInt(KEY_BUNDLE_REQUEST_TIMEOUT, 0);
            if (msg.obj instanceof SimpleCallback) {
                sendAsyncImmediately(remoteService, request, timeout, (SimpleCallback) msg.obj);
            }
            return;
        }
        if (msg.obj instanceof SimpleCallback) {
            ResponseException exception;
            if (state == STATE_TIMEOUT) {
                exception = new ResponseException(-999, "sendAsync waiting binder timeout.");
            } else {
                exception = new ResponseException(-999, "sendAsync but ipc service disconnected.");
            }
            ((SimpleCallback) msg.obj).onFailure(request, exception);
        }
        String errorString;
        if (state == STATE_TIMEOUT) {
            errorString = "STATE_TIMEOUT";
        } else {
            errorString = "STATE_SERVICE_DISCONNECT";
        }
        logger().i(TAG, "handleClearCacheOrLog...state=" + errorString + " failure.");
    }

    /**
     * Picks the logger for the service's id, or for 0 while no proxy exists or the id call fails.
     */
    private Logger logger() {
        return DrariRoLog.get(getId(0, false));
    }

    /**
     * Credentials are stored before the remote call, so they stay stored even if it throws;
     * whether they are replayed later still depends on mCurrentIsLogined.
     */
    private void remoteServiceRealLogin(IDrariRoRemoteService remoteService,
                                        String userId, String serviceToken, String ssecurity,
                                        byte[] fastLoinExtra, boolean isAccount) {
        try {
            synchronized (this) {
                mLoginUserId = userId;
                mLoginServiceToken = serviceToken;
                mLoginSSecurity = ssecurity;
                mLoginExtra = fastLoinExtra;
                mLoginAccount = isAccount;
            }
            remoteService.login(userId, serviceToken, ssecurity, fastLoinExtra, isAccount);
        } catch (RemoteException e) {
            logger().e(TAG, "serviceRealLogin...error:" + e);
        }
    }

    /**
     * Failures are only logged and no client state changes.
     */
    private void remoteServiceRealLogout(IDrariRoRemoteService remoteService) {
        try {
            remoteService.logout();
        } catch (RemoteException e) {
            logger().e(TAG, "remoteServiceRealLogout...error:" + e);
        }
    }

    /**
     * Used only for kinds with a fixed key. removeMessages(what) drops every queued message of
     * that kind on mHandler, cancelling its timeout; async sends are never removed this way.
     */
    private void removeCachedMessage(int what) {
        mMessageMap.remove(what);
        mHandler.removeMessages(what);
    }

    /**
     * notifyAll lets sendSync waiters check again and fail at once instead of sleeping out their
     * full wait.
     */
    private void resetDrariRoRemoteService() {
        synchronized (mLock) {
            mDrariRoRemoteService = null;
            mLock.notifyAll(); // 唤醒等待binder的线程
        }
    }

    /**
     * Pending and registered listeners both move to the cache sets. The maps are cleared because
     * their wrappers were registered with the old binder, and an entry left behind would make
     * containsKey skip registration with the new one.
     */
    private void saveListenersOnUnbind() {
        // 将当前监听转存到缓存集合，重新绑定后恢复
        mConnectStatusCacheSet.addAll(mConnectStatusListeners);
        mConnectStatusListeners.clear();
        mConnectStatusCacheSet.addAll(mConnectStatusMap.keySet());
        mConnectStatusMap.clear();
        mLoginStatusCacheSet.addAll(mLoginStatusChangedListeners);
        mLoginStatusChangedListeners.clear();
        mLoginStatusCacheSet.addAll(mLoginStatusMap.keySet());
        mLoginStatusMap.clear();
        mPushReceivedCacheSet.addAll(mPushReceivedListeners);
        mPushReceivedListeners.clear();
        mPushReceivedCacheSet.addAll(mPushReceivedMap.keySet());
        mPushReceivedMap.clear();
        mPacketReceivedCacheSet.addAll(mPacketReceivedListeners);
        mPacketReceivedListeners.clear();
        mPacketReceivedCacheSet.addAll(mPacketReceivedMap.keySet());
        mPacketReceivedMap.clear();
    }

    /**
     * The caller's SimpleCallback is wrapped in a SimpleACallback for the service; a
     * RemoteException reports onFailure -999 at once on the calling thread.
     */
    private void sendAsyncImmediately(IDrariRoRemoteService remoteService, PacketData packetData, int timeout, SimpleCallback callback) {
        try {
            remoteService.sendAsync(packetData, timeout, new SimpleACallback(callback));
        } catch (RemoteException e) {
            logger().e(TAG, "sendAsyncImmediately...error:" + e);
            callback.onFailure(packetData, new ResponseException(-999, e.getMessage()));
        }
    }

    /**
     * The finally block clears mServiceBindCalled even when unbindService throws, e.g.
     * IllegalArgumentException for a connection that is not bound, so binding can start again.
     */
    private void unbindAndStopService(Context context, Intent intent) {
        try {
            context.unbindService(CONNECTION);
            if (intent != null) {
                context.stopService(intent);
            }
            logger().d(TAG, "unbind service success.");
        } catch (Throwable te) {
            logger().e(TAG, "unbind service error:", te);
        } finally {
            synchronized (DrariRoIpcClient.this) {
                mServiceBindCalled = false;
            }
        }
    }

    private void updateIpcState(int state) {
        synchronized (this) {
            mCurrentIpcState = state;
        }
    }


}
