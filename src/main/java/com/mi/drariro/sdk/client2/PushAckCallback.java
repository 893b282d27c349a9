/*
 * Link callback for a push acknowledgement: it logs success or failure at info level under the
 * owning client's id, and does nothing else with the response.
 */
package com.mi.drariro.sdk.client2;

import com.mi.drariro.core.LinkCall;
import com.mi.drariro.core.LinkCallback;
import com.mi.drariro.core.Response;
import com.mi.drariro.core.exception.CoreException;
import com.mi.drariro.log.DrariRoLog;

public class PushAckCallback implements LinkCallback {

    /**
     * Its id selects the log instance used for both outcomes.
     */
    public final RealLinkClient client;

    public PushAckCallback(RealLinkClient client) {
        this.client = client;
    }

    @Override
    public void onResponse(LinkCall carrier, Response response) {
        DrariRoLog.get(client.getId()).i("RealLinkClient", "send push ack success...");
    }

    @Override
    public void onFailure(LinkCall carrier, CoreException exception) {
        DrariRoLog.get(client.getId()).i("RealLinkClient", "send push ack onFailure:" + exception);
    }
}
