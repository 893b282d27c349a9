/*
 * Wraps the inherited synchronous send with argument checks and failure handling: a valid packet
 * goes to sendSync with a fixed 15000 ms timeout, and its reply is returned directly. A
 * cancellation or DrariRoException is logged, then reported under code 7527 and tracked as an
 * event before null is returned, so callers must treat null as a failed send.
 */
package com.xiaomi.gamecenter.appjoint.drariro;

import android.text.TextUtils;

import com.mi.drariro.log.DrariRoLog;
import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.drariro.sdk.client.DrariRoChannelClientCompat;
import com.mi.drariro.sdk.client.DrariRoException;
import com.wali.gamecenter.report.ReportType;
import com.xiaomi.gamecenter.appjoint.utils.EventTracker;
import com.xiaomi.gamecenter.appjoint.utils.ReporterUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.net.URLEncoder;
import java.util.concurrent.CancellationException;

//自定义MiLinkChannelClient
public class CustomDrariRoChannelClient extends DrariRoChannelClientCompat {
    public static ChangeQuickRedirect changeQuickRedirect;

    // Sends the packet synchronously with a 15s timeout; returns null and reports on failure
    public final PacketData sendPacket(PacketData packetData) {
        // The patch proxy is consulted first; when it reports support, its result is returned and
        // none of the checks or sending below run.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{packetData, 15000}, this, changeQuickRedirect, false, 744, new Class[]{PacketData.class, Integer.TYPE}, PacketData.class);
        if (proxy.isSupported) {
            return (PacketData) proxy.result;
        }
        // Bad input throws instead of returning null, so it never reaches the failure report
        // below.
        if (packetData == null) {
            throw new IllegalArgumentException(" packet is null");
        }
        if (TextUtils.isEmpty(packetData.getCommand())) {
            throw new IllegalArgumentException("Packet's command is null");
        }
        String str = null;
        try {
            // Set before the send so a DrariRoException leaves the label as "normal"; only a
            // cancellation replaces it with the exception's simple name.
            str = "normal";
            // Exceptions other than the two caught below propagate to the caller without logging,
            // reporting or tracking.
            return sendSync(packetData, 15000);
        } catch (CancellationException e) {
            str = e.getClass().getSimpleName();
            DrariRoLog.e("DrariRoChannelClient", "task CancellationException", e, new Object[0]);
        } catch (DrariRoException e2) {
            DrariRoLog.e("DrariRoChannelClient", "task DrariRoException", e2, new Object[0]);
            e2.printStackTrace();
        }
        if (!TextUtils.isEmpty(str)) {
            try {
                URLEncoder.encode(str, "UTF-8");
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        // Both caught exception types reach this same report code and tracking event.
        ReporterUtils.getInstance().xmsdkReport(7527, ReportType.DRARIRO);
        EventTracker.track("get_channel_result_exception", "");
        return null;
    }
}
