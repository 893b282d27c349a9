/*
 * Supplies heartbeat request data built by RequestBuilder for the appId fixed at construction, and
 * treats every heartbeat response as valid.
 */
package com.mi.drariro.sdk.client2;

import com.mi.drariro.core.CoreLinkClient;
import com.mi.drariro.core.IHeartbeatProtocol;
import com.mi.drariro.core.Response;
import com.mi.drariro.core.connection.IRequestData;
import com.mi.drariro.sdk.data.RequestBuilder;

/**
 * 默认内部心跳协议实现类
 */
public class DefaultHeartbeatProtocol implements IHeartbeatProtocol {
    public final int appId;

    public DefaultHeartbeatProtocol(int appId) {
        this.appId = appId;
    }

    @Override
    public IRequestData getHeartbeatData(CoreLinkClient paramCoreLinkClient) {
        return RequestBuilder.createHeartBeat(paramCoreLinkClient, this.appId);
    }

    @Override
    public boolean getHeartResponse(CoreLinkClient paramCoreLinkClient, Response paramResponse)
    {
        // The response is never inspected, so any reply counts as a healthy heartbeat.
        return true;
    }
}
