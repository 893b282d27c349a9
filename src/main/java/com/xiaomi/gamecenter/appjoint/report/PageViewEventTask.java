/*
 * Runnable that reports one page view. It replaces ReportData's shared current page and event with
 * this task's values and records the page in ReportData's bounded page history. It then sends
 * both, with that history, through DataSDK.eventView, and logs and forwards them via
 * ReportData.reportDataProcessEvent tagged EVENT_PV. It is the only shown code that adds to
 * pageQueue or sets previousPage, so the history that click reports carry comes from these runs.
 * Because this state is shared and static, runs on different threads can overwrite each other's
 * current page.
 */
package com.xiaomi.gamecenter.appjoint.report;

import com.xiaomi.gamecenter.appjoint.entry.MiAppEntry;
import com.xiaomi.gamecenter.appjoint.log.Logger;
import com.xiaomi.gamecenter.appjoint.pay.SDKConfig;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.util.List;

/**
 * 描述 Pv 事件
 */
public final class PageViewEventTask implements Runnable {
    /**
     * Static patch hook: a supported replacement makes run return before anything is reported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    final MiAppEntry appEntry;
    final String pageName;
    final String pageId;
    final String eventName;
    final String eventId;
    final String loginType;
    final String payType;
    final String errCode;
    final List items;

    PageViewEventTask(MiAppEntry appEntry, String pageName, String pageId, String eventName, String eventId, String loginType, String payType, String errcode, List items) {
        this.appEntry = appEntry;
        this.pageName = pageName;
        this.pageId = pageId;
        this.eventName = eventName;
        this.eventId = eventId;
        this.loginType = loginType;
        this.payType = payType;
        this.errCode = errcode;
        this.items = items;
    }

    @Override
    public final void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 942, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (ReportData.header != null) {
                ReportData.updateHeader(appEntry);
            }
            ReportData.currentPage = new PageBean();
            ReportData.currentPage.setName(pageName);
            ReportData.currentPage.setId(pageId);
            ReportData.currentEvent = new EventBean();
            ReportData.currentEvent.setName(eventName);
            ReportData.currentEvent.setId(eventId);
            ReportData.currentEvent.setLoginType(loginType);
            ReportData.currentEvent.setPayType(payType);
            ReportData.currentEvent.setErrCode(errCode);

            // With no queue the history step is skipped, but the view is still sent.
            if (ReportData.pageQueue != null) {
                // Caps the history at 20: at 20 entries the head is polled before any add, so the
                // queue holds at most 20 afterwards. The poll happens even when the page is not
                // added, so 20 entries plus a repeat view of the same page leaves 19.
                if (ReportData.pageQueue.size() >= 20) {
                    ReportData.pageQueue.poll();
                }
                // Consecutive views with the same page name add only one entry, compared against
                // previousPage, the last page added. The id is not compared, so pages sharing a
                // name but differing in id are treated as one.
                if (ReportData.previousPage == null || !ReportData.previousPage.getName().equals(ReportData.currentPage.getName())) {
                    ReportData.pageQueue.add(ReportData.currentPage);
                    ReportData.previousPage = ReportData.currentPage;
                }
            }
            DataSDK.eventView(ReportData.currentPage, ReportData.pageQueue, ReportData.currentEvent, items);

            // The data SDK's log switch is resynced from SDKConfig on every view, so a change to
            // SDKConfig.logEnabled takes effect at the next page view.
            DataSDK.setLogEnabled(SDKConfig.logEnabled);

            StringBuilder msg = new StringBuilder();
            msg.append("view pageName=");
            msg.append(pageName);
            msg.append(",pageId=");
            msg.append(pageId);
            msg.append(",eventName=");
            msg.append(eventName);
            msg.append(",loginType=");
            msg.append(loginType);
            msg.append(",eventId=");
            msg.append(eventId);
            msg.append(",payType=");
            msg.append(payType);
            msg.append(",errcode=");
            msg.append(errCode);
            msg.append(",items=");
            msg.append(items);
            String fuid = "";
            if (ReportData.header != null) {
                msg.append(",fuid=");
                msg.append(ReportData.header.getFuid());
                msg.append(",localTime=");
                msg.append(ReportData.header.getLocalTime());
                msg.append(",networkType=");
                msg.append(ReportData.header.getNetwork());
                msg.append(",ext=");
                msg.append(ReportData.header.getExtra());
                fuid = ReportData.header.getFuid();
            }
            Logger.log(ReportData.TAG, msg.toString());
            ReportData.reportDataProcessEvent("EVENT_PV", ReportData.socketAddress, appEntry, fuid, pageName, pageId, eventName, eventId, "", loginType, payType, errCode, "");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
