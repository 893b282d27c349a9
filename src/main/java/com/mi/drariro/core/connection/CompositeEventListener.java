/*
 * Forwards every LinkEventListener event to each listener in a list, in list order, with the
 * arguments unchanged. Each override follows one pattern: a null list makes the event a no-op, and
 * null entries are skipped. An exception thrown by one listener propagates out of the loop, so the
 * listeners after it miss that event. The list is held by reference, so later changes the owner
 * makes to it change who is notified.
 */
package com.mi.drariro.core.connection;

import com.mi.drariro.core.LinkCall;
import com.mi.drariro.core.LinkEventListener;
import com.mi.drariro.core.Response;
import com.mi.drariro.core.exception.CoreException;

import java.util.List;

/**
 * 按list注册监听器的合成，调用事件的时候，会遍历整个list执行
 */
public class CompositeEventListener extends LinkEventListener {

    /**
     * Only the reference is final; the list itself stays mutable and may be null.
     */
    public final List<LinkEventListener> listeners;

    /**
     * Keeps the caller's list rather than a copy, and null is accepted.
     */
    public CompositeEventListener(final List<LinkEventListener> listeners) {
        this.listeners = listeners;
    }

    @Override
    public void callStart(LinkCall call) {
        // A null list means nothing was registered, and every other event method repeats this
        // guard.
        if (this.listeners == null) {
            return;
        }
        for (final LinkEventListener listener : listeners) {
            // Null entries are skipped instead of failing the whole loop.
            if (listener != null) {
                listener.callStart(call);
            }
        }
    }

    /**
     * The same cause object is handed to every listener.
     */
    @Override
    public void callFailed(LinkCall call, CoreException cause) {
        if (this.listeners == null) {
            return;
        }
        for (final LinkEventListener listener : listeners) {
            if (listener != null) {
                listener.callFailed(call, cause);
            }
        }
    }

    /**
     * The same Response object is passed to each listener.
     */
    @Override
    public void callEnd(LinkCall call, Response response) {
        if (this.listeners == null) {
            return;
        }
        for (final LinkEventListener listener : listeners) {
            if (listener != null) {
                listener.callEnd(call, response);
            }
        }
    }

    @Override
    public void connectStart(LinkCall call) {
        if (this.listeners == null) {
            return;
        }
        for (final LinkEventListener listener : listeners) {
            if (listener != null) {
                listener.connectStart(call);
            }
        }
    }

    @Override
    public void connectSuccess(LinkCall call) {
        if (this.listeners == null) {
            return;
        }
        for (final LinkEventListener listener : listeners) {
            if (listener != null) {
                listener.connectSuccess(call);
            }
        }
    }

    /**
     * Carries no call argument, unlike the other events. CallFinishInterceptor fires it before
     * proceeding down the chain.
     */
    @Override
    public void enterRequest() {
        if (this.listeners == null) {
            return;
        }
        for (final LinkEventListener listener : listeners) {
            if (listener != null) {
                listener.enterRequest();
            }
        }
    }

    /**
     * The timeout is passed through untouched; nothing here adjusts or checks it.
     */
    @Override
    public void prepareRequestData(LinkCall call, int timeout) {
        if (this.listeners == null) {
            return;
        }
        for (final LinkEventListener listener : listeners) {
            if (listener != null) {
                listener.prepareRequestData(call, timeout);
            }
        }
    }

    @Override
    public void requestDataStart(LinkCall call) {
        if (this.listeners == null) {
            return;
        }
        for (final LinkEventListener listener : listeners) {
            if (listener != null) {
                listener.requestDataStart(call);
            }
        }
    }

    @Override
    public void requestDataEnd(LinkCall call) {
        if (this.listeners == null) {
            return;
        }
        for (final LinkEventListener listener : listeners) {
            if (listener != null) {
                listener.requestDataEnd(call);
            }
        }
    }

    @Override
    public void responseDataStart(LinkCall call, int timeout) {
        if (this.listeners == null) {
            return;
        }
        for (final LinkEventListener listener : listeners) {
            if (listener != null) {
                listener.responseDataStart(call, timeout);
            }
        }
    }

    /**
     * Total time and data length are forwarded as given, with no aggregation across listeners.
     */
    @Override
    public void responseDataEnd(LinkCall call, long totalTime, long responseDataLen) {
        if (this.listeners == null) {
            return;
        }
        for (final LinkEventListener listener : listeners) {
            if (listener != null) {
                listener.responseDataEnd(call, totalTime, responseDataLen);
            }
        }
    }

    /**
     * CallFinishInterceptor fires this only when the chain returned and the call was not canceled.
     */
    @Override
    public void retryAndFlowUpEnd(LinkCall call) {
        if (this.listeners == null) {
            return;
        }
        for (final LinkEventListener listener : listeners) {
            if (listener != null) {
                listener.retryAndFlowUpEnd(call);
            }
        }
    }

    /**
     * CallFinishInterceptor fires this when proceed throws an IOException, including the case it
     * rewrites to a CanceledException.
     */
    @Override
    public void retryAndFlowUpFailed(LinkCall call) {
        if (this.listeners == null) {
            return;
        }
        for (final LinkEventListener listener : listeners) {
            if (listener != null) {
                listener.retryAndFlowUpFailed(call);
            }
        }
    }

    @Override
    public void waitingResponseData(LinkCall call, int timeout) {
        if (this.listeners == null) {
            return;
        }
        for (final LinkEventListener listener : listeners) {
            if (listener != null) {
                listener.waitingResponseData(call, timeout);
            }
        }
    }

    @Override
    public void waitingResponseEnd(LinkCall call, int timeout) {
        if (this.listeners == null) {
            return;
        }
        for (final LinkEventListener listener : listeners) {
            if (listener != null) {
                listener.waitingResponseEnd(call, timeout);
            }
        }
    }
}
