// Stand-in for the game platform's SDK (outside code, not served):
// protocol constants. The platform's servers are not reachable here, so both URLs point at this
// machine; the JSON key names are the ones this stand-in's token store reads and writes, and the
// AES key is a local one for the token file.
package com.xiaomi.gamecenter.appjoint.protocol;

public final class ProDefine {
    public static final String ONLINE_URL = "http://127.0.0.1/";
    public static final String SANDBOX_URL = "http://127.0.0.1/sandbox/";
    public static final String KEY_CLIENT_INFO = "clientInfo";
    public static final String KEY_USER_ID = "userId";
    public static final String KEY_OPEN_ID = "openId";
    public static final String KEY_SERVICE_TOKEN = "serviceToken";
    public static final String KEY_CHANNEL = "channel";
    public static final String KEY_SECURITY_KEY = "securityKey";
    public static final String KEY_REFRESH_TOKEN = "refreshToken";
    public static final String KEY_EXPIRE_TIME = "expireTime";
    public static final String TOKEN_FILE_PREFIX = "mi_token_";
    public static final String TOKEN_SEPARATOR = "|";
    public static final String AES_KEY = "local-token-key!";

    private ProDefine() {
    }
}
