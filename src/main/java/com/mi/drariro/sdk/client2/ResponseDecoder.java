/*
 * Response interceptor that lets the rest of the chain run first and then decodes the returned
 * body into PacketData. Decoding uses the call's credentials, or else the client's channel
 * account, and the seq id, head, body and response flag are wrapped in a DrariRoResponse. A
 * missing body leaves the packet data null.
 */
package com.mi.drariro.sdk.client2;

import com.mi.drariro.core.Interceptor;
import com.mi.drariro.core.LinkCall;
import com.mi.drariro.core.Response;
import com.mi.drariro.sdk.account.Account;
import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.drariro.sdk.data.DrariRoResponse;

import java.io.IOException;

public class ResponseDecoder implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        DrariRoClient2 linkClient2 = (DrariRoClient2) chain.client();
        LinkCall call = chain.call();
        Response response = chain.proceed(chain.request());
        PacketData packetData = null;
        if (response.getBody() != null) {
            Account secretInfo;

            // The account is chosen as in RequestEncoder, so a response is parsed with the same
            // account its request was encoded with.
            if (call instanceof CredentialedLinkCall) {
                secretInfo = ((CredentialedLinkCall) call).credentials;
            } else {
                secretInfo = linkClient2.getChannel();
            }
            packetData = PlaylistAdapter.parsePacketData(linkClient2, response.getBody(), secretInfo );
        }
        DrariRoResponse miResponse = new DrariRoResponse(response.getSeqId(), response.getHead(),
                response.getBody(), response.hasResponse());
        miResponse.setPacketData(packetData);
        return miResponse;
    }
}
