/*
 * Link callback that ignores both responses and failures, for calls whose outcome needs no
 * handling; the client passed to the constructor is not kept.
 */
package com.mi.drariro.sdk.client2;

import com.mi.drariro.core.LinkCall;
import com.mi.drariro.core.LinkCallback;
import com.mi.drariro.core.Response;
import com.mi.drariro.core.exception.CoreException;

public class NoopCallback implements LinkCallback {
    public NoopCallback(RealLinkClient client) {
    }


    @Override
    public void onResponse(LinkCall carrier, Response response) {
        // do nothing
    }

    @Override
    public void onFailure(LinkCall carrier, CoreException exception) {
    }
}
