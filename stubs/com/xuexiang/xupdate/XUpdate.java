// Stand-in for XUpdate (not served): reports an update failure (code and message) as an
// UpdateError to the update log.
package com.xuexiang.xupdate;

import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.logs.UpdateLog;

public final class XUpdate {

    private XUpdate() {
    }

    public static void onUpdateError(int code, String message) {
        UpdateLog.e(new UpdateError(code, message));
    }
}
