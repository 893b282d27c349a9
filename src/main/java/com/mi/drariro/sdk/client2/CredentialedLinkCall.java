/*
 * Link call that carries the account whose tokens and keys encode and decode its packets; the
 * account may be null at creation, and ConnectInterceptor then fills it from the session.
 */
package com.mi.drariro.sdk.client2;

import com.mi.drariro.core.ICoreLinkClient;
import com.mi.drariro.core.Request;
import com.mi.drariro.core.connection.RealLinkCall;
import com.mi.drariro.sdk.account.Account;

public class CredentialedLinkCall extends RealLinkCall {
    public Account credentials;
    public CredentialedLinkCall(ICoreLinkClient client, Request request, boolean forWebSocket, Account account) {
        super(client, request, forWebSocket);
        credentials = account;
    }

}
