/*
 * Answers the data SDK's requests for device identifiers by key, reading each value from
 * ClientInfoProvider at the moment of the call.
 */
package com.xiaomi.gamecenter.appjoint.report;

import com.xiaomi.gamecenter.appjoint.utils.ClientInfoProvider;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.ParamProvider;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

/**
 * Supplies device values requested by the data SDK by key.
 */
public final class ReportInfoProvider implements ParamProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    ReportInfoProvider() {
    }

    @Override
    public final String getParam(String key) {
        // A supported patch replacement supplies the result instead of the switch.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 940, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Key matching is exact and case-sensitive. Unknown keys give an empty string, and a null
        // key throws NullPointerException from the string switch.
        switch (key) {
            case "imeiMd5":
                return ClientInfoProvider.imeiMd5;
            case "imeiSha1":
                return ClientInfoProvider.imeiSha1;
            case "oaid":
                // oaid is fetched through a getter, while the other keys read static fields
                // directly.
                return ClientInfoProvider.getOaid();
            case "ua":
                return ClientInfoProvider.userAgent;
            default:
                return "";
        }
    }
}
