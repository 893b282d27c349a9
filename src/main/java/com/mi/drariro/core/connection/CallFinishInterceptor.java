/*
 * Wraps the rest of the interceptor chain so that each call is handed back to its connection's
 * dispatcher, whatever the outcome. intercept fires enterRequest and proceeds. It then reports
 * retryAndFlowUpEnd on success or retryAndFlowUpFailed on IOException, and runs finishCall in
 * finally. finishCall does nothing unless the client is a CoreLinkClient with a connection and a
 * dispatcher, and the call is a RealLinkCall.
 */
package com.mi.drariro.core.connection;

import com.mi.drariro.core.CoreLinkClient;
import com.mi.drariro.core.Interceptor;
import com.mi.drariro.core.LinkCall;
import com.mi.drariro.core.LinkEventListener;
import com.mi.drariro.core.Response;
import com.mi.drariro.core.exception.CanceledException;

import java.io.IOException;

//负责call的结束工作
public class CallFinishInterceptor implements Interceptor {

    public CallFinishInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Interceptor.Chain realChain = chain;
        final LinkEventListener eventListener = realChain.eventListener();
        eventListener.enterRequest();
        Response response = null;
        try {
            response = realChain.proceed(realChain.request());
            // A response that arrives after cancellation is dropped. The throw lands in the catch
            // below, so listeners see a failure instead of an end.
            if (realChain.call().isCanceled()) {
                throw new CanceledException(-1016, "call is canceled.");
            }
            eventListener.retryAndFlowUpEnd(realChain.call());
        } catch (IOException e) {
            // Any other IOException on a canceled call is replaced by the same CanceledException,
            // while an existing one is rethrown as is.
            if (!(e instanceof CanceledException) && realChain.call().isCanceled()) {
                e = new CanceledException(-1016, "call is canceled.");
            }
            eventListener.retryAndFlowUpFailed(realChain.call());
            throw e;
        } finally {
            finishCall(realChain);
        }
        return response;
    }

    /**
     * 把call交还给当前连接的callDispatcher
     */
    public final void finishCall(Chain chain) {
        if (!(chain.client() instanceof CoreLinkClient)) {
            return;
        }
        CoreLinkClient client = (CoreLinkClient) chain.client();
        final ICoreConnection connection = client.getCoreConnection();
        if (connection == null) {
            return;
        }
        final ICoreCallDispatcher dispatcher = connection.getCallDispatcher();
        LinkCall linkCall = chain.call();
        if (dispatcher == null || !(linkCall instanceof RealLinkCall)) {
            return;
        }
        dispatcher.finish(connection, (RealLinkCall) linkCall);
    }
}
