// Stand-in for the game platform's SDK (outside code, not served): the pay token of the account
// signed in through MiCommplatform.miLogin, or null when no one is signed in.
package com.xiaomi.gamecenter.appjoint.utils;

import android.content.Context;

import com.xiaomi.gamecenter.appjoint.MiCommplatform;
import com.xiaomi.gamecenter.appjoint.entry.MiAccountInfo;
import com.xiaomi.hy.dj.model.ServiceToken;

public final class TokenUtils {
    private TokenUtils() {
    }

    public static ServiceToken getServiceToken(Context context) {
        MiAccountInfo account = MiCommplatform.getInstance().getMiAppInfo().getAccount();
        if (account == null) {
            return null;
        }
        return new ServiceToken(account.getUid(), account.getSessionId());
    }
}
