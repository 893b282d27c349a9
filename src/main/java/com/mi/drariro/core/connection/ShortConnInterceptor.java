/*
 * Before a request goes down the chain, gets a connection ready for a client that is not in
 * long-connection mode. It rejects clients that are not a CoreLinkClient and throws when the
 * connection was disconnected proactively. It calls connect(false) when the client is neither
 * connected nor in state 1 and the latest net state is not NONE. Long-connection clients pass
 * straight through.
 */
package com.mi.drariro.core.connection;

import android.os.SystemClock;

import com.mi.drariro.core.CoreLinkClient;
import com.mi.drariro.core.Interceptor;
import com.mi.drariro.core.Response;
import com.mi.drariro.core.bean.NetState;
import com.mi.drariro.core.exception.InterceptorException;
import com.mi.drariro.core.net.CoreNetStateManager;
import com.mi.drariro.core.utils.CoreUtils;
import com.mi.drariro.log.DrariRoLog;

import java.io.IOException;

/**
 * 短连接请求拦截器
 */
public class ShortConnInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (!(chain.client() instanceof CoreLinkClient)) {
            throw new InterceptorException(-1009,
                    "ShortConnRequestInterceptor:chain.client() type illegal,please check code.");
        }

        CoreLinkClient client = (CoreLinkClient) chain.client();
        NetState netState = CoreNetStateManager.getInstance().getLatestNetState();
        boolean isLongConn = client.isLongConnection();
        //短连接已被主动断开则抛异常
        if (!isLongConn && client.getCoreConnection().isDisconnectedProactive()) {
            throw CoreUtils.safeProactiveException(true, null);
        }
        //链接异常则重新链接
        if (!isLongConn && !client.isConnected() && client.getCurrentState() != 1 && netState != NetState.NONE) {
            DrariRoLog.get(client.getId()).i("ShortConnRequestInterceptor", "intercept...need connection reconnect.");
            long startTime = SystemClock.elapsedRealtime();
            int timeOut = chain.timeout();
            client.connect(false);
            int costTime = (int) (SystemClock.elapsedRealtime() - startTime);
            // Connect time is charged to the request budget. For example, a 10000 ms timeout and a
            // 300 ms connect leave 9700 ms. A connect that takes longer than the timeout gives a
            // negative value, which is passed on as is.
            timeOut -= costTime;
            chain.updateTimeout(timeOut);
        }
        Response response = chain.proceed(chain.request());
        return response;
    }
}
