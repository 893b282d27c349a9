/*
 * Gates the core retry rule on app visibility: a retry goes ahead only when the base manager
 * allows it and the app is in the foreground, or when background retries were allowed at
 * construction.
 */
package com.mi.drariro.sdk.client2;

import com.mi.drariro.core.CoreLinkClient;
import com.mi.drariro.core.CoreRetryConnectManager;
import com.mi.drariro.sdk.utils.DrariRoAppLifecycle;

public class BackgroundRetryManager extends CoreRetryConnectManager {
    public final boolean allowBackgroundRetry;

    public BackgroundRetryManager(CoreLinkClient client, boolean allowBackgroundRetry) {
        super(client);
        this.allowBackgroundRetry = allowBackgroundRetry;
    }

    /**
     * 判断是否可以进行重试
     */
    @Override
    public boolean canRetry() {
        return super.canRetry() && (DrariRoAppLifecycle.get()
                .isAppForeground() || allowBackgroundRetry);
    }
}
