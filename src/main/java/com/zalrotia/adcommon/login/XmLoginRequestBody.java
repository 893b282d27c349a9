package com.zalrotia.adcommon.login;

/**
 * Body of the sign-in with a xiaomi game-platform account.
 */
public class XmLoginRequestBody {
    private String sessionId;
    private String uid;

    public XmLoginRequestBody(String sessionId, String uid) {
        this.sessionId = sessionId;
        this.uid = uid;
    }
}
