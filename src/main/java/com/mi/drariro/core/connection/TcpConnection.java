/*
 * Manages one TCP socket connection. connect() tears down any earlier attempt and starts a
 * ConnectThread; that thread creates a socket through the factory, connects it and passes its
 * streams to the call dispatcher. The thread holds lock for the whole attempt and signals
 * connectCondition when it ends, which lets waitForConnect block until the attempt finishes. The
 * monitor on this object guards swapping socket and connectThread. closeConnection sets a thread's
 * cancelled flag so an attempt still in flight discards its socket and reports nothing.
 */
package com.mi.drariro.core.connection;

import android.os.SystemClock;

import com.mi.drariro.core.bean.CoreConnectionInfo;
import com.mi.drariro.core.exception.CoreException;
import com.mi.drariro.core.exception.EmptyException;
import com.mi.drariro.core.utils.CoreUtils;
import com.mi.drariro.log.DrariRoLog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * core长连接对象
 */
public class TcpConnection extends BaseCoreConnection {

    //用于socket发起连接，并监听数据
    public volatile Socket socket;
    /**
     * Replaced on every connect; closeConnection cancels and interrupts it, then clears the
     * reference.
     */
    public volatile ConnectThread connectThread;
    public final CoreConnectionInfo connectionInfo;
    public final BaseCoreCallDispatcher callDispatcher;
    public ICoreSocketFactory socketFactory;
    /**
     * True until startListening gives the streams to the dispatcher; closeConnection calls
     * stopListen only while this is false and then resets it, so each listen is stopped once.
     */
    public final AtomicBoolean notListening = new AtomicBoolean(true);
    /**
     * ConnectThread holds this lock from before its delay until the attempt ends, so a waiter that
     * gets it knows no attempt is running.
     */
    public final Lock lock = new ReentrantLock();
    public final Condition connectCondition = lock.newCondition();
    public volatile boolean disconnectedProactively = false;
    public final ChannelDeadListener channelDeadListener;
    public final AtomicInteger threadIdCounter;

    /**
     * A null dispatcher falls back to a DefaultCallDispatcher; the shared counter only numbers
     * connect thread names.
     */
    public TcpConnection(final AtomicInteger threadIdCounter, final CoreConnectionInfo info,
                         final CoreConnectionOptions options, BaseCoreCallDispatcher dispatcher, final ChannelDeadListener listener) {
        super(options);
        this.threadIdCounter = threadIdCounter;
        this.connectionInfo = info;
        this.channelDeadListener = listener;
        if (dispatcher != null) {
            this.callDispatcher = dispatcher;
        } else {
            this.callDispatcher = new DefaultCallDispatcher(options);
        }
    }

    @Override
    public ICoreCallDispatcher getCallDispatcher() {
        return callDispatcher;
    }

    @Override
    public void connect(boolean checkNetWork) {
        this.connect(checkNetWork, 0);
    }

    @Override
    public void connect(boolean checkNetWork, int delayMills) {
        Thread thread;
        synchronized (TcpConnection.this) {
            if (isConnected() || getCurrentState() == 1) {
                return;
            }
            this.disconnectedProactively = false;
            closeConnection(false, new EmptyException());
            final CoreConnectionInfo connectionInfo = this.connectionInfo;
            if (socketFactory == null) {
                socketFactory = new DefaultSocketFactory(TcpConnection.this);
            }
            connectThread = new ConnectThread(connectionInfo, socketFactory, checkNetWork, delayMills);
            thread = connectThread;
        }
        notifyConnecting(checkNetWork);
        thread.start();
    }

    @Override
    public void disconnect(boolean proactively, CoreException cause) {
        CoreException exception = CoreUtils.safeProactiveException(proactively, cause);
        notifyDisconnecting(proactively, exception);
        synchronized (TcpConnection.this) {
            this.disconnectedProactively = proactively;
            closeConnection(proactively, exception);
        }
        notifyDisconnected(proactively, exception);
    }

    @Override
    public boolean isConnected() {
        return this.getCurrentState() == 2;
    }

    @Override
    public boolean isDisconnectedProactive() {
        // Needs both the flag set by disconnect and state 4, so a later connect, which clears the
        // flag, turns this false again.
        return (disconnectedProactively && this.getCurrentState() == 4);
    }

    @Override
    public void notifyChannelDead(final CoreException cause) {
        if (channelDeadListener != null) {
            channelDeadListener.onChannelDead(cause);
        }
    }

    @Override
    public boolean waitForConnect(final int timeOut) {
        if (!isConnected()) {
            if (this.getCurrentState() == 1) {
                boolean locked = false;
                try {
                    long totalCostTime = 0;
                    final long start = SystemClock.elapsedRealtime();
                    if (lock.tryLock(timeOut, TimeUnit.MILLISECONDS)) {
                        locked = true;
                        final long costTime = SystemClock.elapsedRealtime() - start;
                        long remainTime = 0;
                        totalCostTime = totalCostTime + costTime;
                        remainTime = timeOut - totalCostTime;
                        if (!isConnected() && remainTime > 0) {
                            connectCondition.await(remainTime, TimeUnit.MILLISECONDS);
                        }
                    }
                } catch (InterruptedException e) {
                    DrariRoLog.get(getId()).e("CoreTcpConnection", "wait connect error:%s", e.toString());
                    Thread.currentThread().interrupt();
                } finally {
                    // 只释放本线程确实拿到的锁
                    if (locked) {
                        lock.unlock();
                    }
                }
                return isConnected();
            }
            return false;
        }
        return true;
    }

    /**
     * Callers hold the TcpConnection monitor. Interrupting wakes the thread from its delay sleep,
     * and the thread closes its own socket when it sees cancelled. A failing socket close is only
     * printed, and the field is cleared anyway.
     */
    public final void closeConnection(final boolean proactively, final CoreException cause) {
        if (connectThread != null) {
            synchronized (connectThread) {
                connectThread.cancelled = true;
            }
            connectThread.interrupt();
            connectThread = null;
        }
        if (callDispatcher != null) {
            if (!notListening.get()) {
                callDispatcher.stopListen(this, proactively, cause);
                notListening.getAndSet(true);
            }
        }
        if (socket == null) {
            return;
        }
        try {
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.socket = null;
    }

    /**
     * Runs one connect attempt and reports its result through the connection's notify methods. It
     * checks cancelled before and after each blocking step.
     */
    public class ConnectThread extends Thread {
        public final CoreConnectionInfo connectionInfo;
        public final ICoreSocketFactory socketFactory;
        public final boolean longConnection;
        public volatile boolean cancelled = false;
        public final int delayMillis;

        public ConnectThread(final CoreConnectionInfo info, final ICoreSocketFactory factory,
                             final boolean longConnection, final int delayMillis) {
            // Takes a number from the shared counter, so a counter at 7 names this thread
            // ml-cnn-thread-7 and leaves the counter at 8.
            super("ml-cnn-thread-" + getThreadIdCounter(TcpConnection.this).getAndIncrement());
            this.connectionInfo = info;
            this.socketFactory = factory;
            this.longConnection = longConnection;
            this.delayMillis = delayMillis;
        }

        @Override
        public void run() {
            super.run();
            if (cancelled) {
                return;
            }
            Socket so = null;
            boolean result = false;
            Exception localException = null;
            String host = "";
            final int clientId = TcpConnection.this.getId();
            DrariRoLog.get(clientId).d("CoreTcpConnection", this.getName() + " work start.");
            try {
                // The lock is taken before the delay so that waitForConnect also blocks during the
                // delay.
                lock.lock();
                try {
                    // An interrupted sleep is swallowed. The cancelled check that follows ends the
                    // run when the interrupt came from closeConnection.
                    if (delayMillis > 0) {
                        Thread.sleep(delayMillis);
                    }
                } catch (final InterruptedException e) {
                    //ignore
                }
                if (cancelled) {
                    return;
                }

                try {
                    so = socketFactory.createSocket();
                } catch (final Exception e) {
                    DrariRoLog.get(clientId).e("CoreTcpConnection", "create Socket exception:%s", e.toString());
                    // A factory failure becomes an IllegalStateException, which the outer catch
                    // records as the failure cause.
                    throw new IllegalStateException("Socket create error.");
                }

                try {
                    final String ip = connectionInfo.getIp();
                    final int port = connectionInfo.getPort();
                    // The timeout comes from the connection options. TCP_NODELAY turns off Nagle
                    // batching so small writes go out at once.
                    so.connect(new InetSocketAddress(ip, port), getConnectionOptions().getConnectTimeout());
                    so.setTcpNoDelay(true);
                    result = true;
                } catch (final IOException e) {
                    if (cancelled) {
                        CoreUtils.closeSocket(so);
                        return;
                    }
                    localException = e;
                }

                if (cancelled || !result) {
                    CoreUtils.closeSocket(so);
                } else {
                    // The socket is published under the same monitor that closeConnection runs
                    // under. Either the close sees this socket and closes it, or cancelled is
                    // already set and the socket is closed here.
                    synchronized (TcpConnection.this) {
                        if (cancelled) {
                            CoreUtils.closeSocket(so);
                            return;
                        }
                        TcpConnection.this.socket = so;
                    }

                    startListening(TcpConnection.this, so);

                    DrariRoLog.get(clientId).i("CoreTcpConnection", "socket is connected.");
                    // getInetAddress gives the remote address the socket connected to; host stays
                    // empty if it is null.
                    final InetAddress localInetAddress = so.getInetAddress();
                    if (localInetAddress == null) {
                        host = "";
                    } else {
                        host = localInetAddress.getHostAddress();
                    }
                }
            } catch (final Exception e) {
                DrariRoLog.get(clientId).e("CoreTcpConnection", "ConnectionThread connect error:" + e.toString());
                // Errors after cancellation keep the earlier state, so the cancelled check below
                // suppresses any report.
                if (!cancelled) {
                    localException = e;
                    result = false;
                }
            } finally {
                // Signalled on every outcome before the lock is released, so timed waiters wake as
                // soon as the attempt ends.
                connectCondition.signalAll();
                lock.unlock();
            }

            if (cancelled) {
                return;
            }

            // If notifyConnected throws, the attempt is reported as a failure with code -1003
            // instead.
            if (result) {
                try {
                    notifyConnected(longConnection, host);
                } catch (Exception e) {
                    notifyConnectFailed(longConnection,
                            CoreUtils.safeException(-1003, e));
                }
            } else {
                notifyConnectFailed(longConnection,
                            CoreUtils.safeException(-1003, localException));
            }
            DrariRoLog.get(clientId).d("CoreTcpConnection", this.getName() + " work stop.");
        }
    }

    /**
     * Does nothing for a null socket or when the state is 3 or 4. notListening is cleared before
     * startListen, so closeConnection still calls stopListen even if startListen throws.
     */
    public static void startListening(final TcpConnection connection, final Socket so) throws Exception {
        if (so == null) {
            return;
        }
        if (connection.getCurrentState() == 3 ||
                connection.getCurrentState() == 4) {
            return;
        }
        connection.notListening.getAndSet(false);
        final BaseCoreCallDispatcher dispatcher = connection.callDispatcher;
        if (dispatcher != null) {
            dispatcher.startListen(connection, so.getInputStream(), so.getOutputStream());
        }

    }

    /**
     * Static accessor that ConnectThread's constructor uses to number its thread name.
     */
    public static AtomicInteger getThreadIdCounter(final TcpConnection connection) {
        return connection.threadIdCounter;
    }
}
