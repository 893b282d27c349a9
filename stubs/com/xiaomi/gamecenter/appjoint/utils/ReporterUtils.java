// Stand-in for the game platform's SDK (outside code, not served):
// the platform's event reporter. There is no report server here, so each report is written to the
// log only.
package com.xiaomi.gamecenter.appjoint.utils;

import android.util.Log;

import com.wali.gamecenter.report.ReportType;
import com.wali.gamecenter.report.model.PayInfo;
import com.xiaomi.gamecenter.appjoint.report.ReportInfo;

public final class ReporterUtils {
    private static final String TAG = "MiReporter";
    private static final ReporterUtils INSTANCE = new ReporterUtils();

    private ReporterUtils() {
    }

    public static ReporterUtils getInstance() {
        return INSTANCE;
    }

    public void report(int code) {
        Log.d(TAG, "report " + code);
    }

    public void report(int code, String value) {
        Log.d(TAG, "report " + code + " " + value);
    }

    public void xmsdkReport(int code, ReportType type) {
        Log.d(TAG, "xmsdkReport " + code + " " + type);
    }

    public void report(int code, PayInfo payInfo) {
        Log.d(TAG, "report " + code + " " + payInfo);
    }

    public void report(int code, String uid, String cpOrderId, PayInfo payInfo) {
        Log.d(TAG, "report " + code + " " + uid + " " + cpOrderId + " " + payInfo);
    }

    public void report(ReportInfo info) {
        Log.d(TAG, "report " + info);
    }

    public void xmsdkReport(int code, ReportType type, PayInfo payInfo) {
        Log.d(TAG, "xmsdkReport " + code + " " + type + " " + payInfo);
    }

    public void xmsdkReportOpenId(String openId) {
        Log.d(TAG, "xmsdkReportOpenId " + openId);
    }
}
