// Stand-in for the platform's pay library (outside code, not served): the signed-in account's
// pay token.
package com.xiaomi.hy.dj.model;

public class ServiceToken {
    private final String uid;
    private final String session;

    public ServiceToken(String uid, String session) {
        this.uid = uid;
        this.session = session;
    }

    public String getUid() {
        return uid;
    }
}
