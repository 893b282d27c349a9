/*
 * Runnable that reports one click. It writes the task's page and event values into the current
 * page and event that ReportData holds statically. It passes them, with ReportData's page queue,
 * to DataSDK.eventClick, logs a summary, and forwards the same values through
 * ReportData.reportDataProcessEvent tagged EVENT_CLICK. All values are fixed at construction
 * because run takes none. Since run overwrites ReportData.currentPage and currentEvent, concurrent
 * runs of this task or PageViewEventTask can replace each other's values before they are sent.
 */
package com.xiaomi.gamecenter.appjoint.report;

import com.xiaomi.gamecenter.appjoint.entry.MiAppEntry;
import com.xiaomi.gamecenter.appjoint.log.Logger;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.util.List;

/**
 * 描述 点击事件
 */
public final class ClickEventTask implements Runnable {
    /**
     * Static patch hook: when PatchProxy reports a replacement as supported, run returns without
     * executing its own body.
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
    /**
     * Extra items handed unchanged to DataSDK.eventClick and appended to the log line; it is a raw
     * List, so the element type is not checked.
     */
    final List items;

    ClickEventTask(MiAppEntry appEntry, String pageName, String pageId, String eventName, String eventId, String loginType, String payType, String errcode, List items) {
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
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 941, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // The header is refreshed for this entry only when one already exists; with no header
            // the click is still sent, but the header fields are left out of the log.
            if (ReportData.header != null) {
                ReportData.updateHeader(appEntry);
            }
            ReportData.currentPage = new PageBean();
            ReportData.currentEvent = new EventBean();
            ReportData.currentPage.setName(pageName);
            ReportData.currentPage.setId(pageId);
            ReportData.currentEvent.setName(eventName);
            ReportData.currentEvent.setId(eventId);
            ReportData.currentEvent.setLoginType(loginType);
            ReportData.currentEvent.setPayType(payType);
            ReportData.currentEvent.setErrCode(errCode);
            // Unlike the page-view task, a click never adds to pageQueue; it only passes the
            // current queue along.
            DataSDK.eventClick(ReportData.currentPage, ReportData.pageQueue, ReportData.currentEvent, items);

            StringBuilder msg = new StringBuilder();
            msg.append("click pageName=");
            msg.append(pageName);
            msg.append(",pageId=");
            msg.append(pageId);
            msg.append(",eventName=");
            msg.append(eventName);
            msg.append(",eventId=");
            msg.append(eventId);
            msg.append(",loginType=");
            msg.append(loginType);
            msg.append(",payType=");
            msg.append(payType);
            msg.append(",errcode=");
            msg.append(errCode);
            msg.append(",items=");
            msg.append(items);
            // fuid stays empty unless a header exists, and this value is what
            // reportDataProcessEvent receives.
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
            ReportData.reportDataProcessEvent("EVENT_CLICK", ReportData.socketAddress, appEntry, fuid, pageName, pageId, eventName, eventId, "", loginType, payType, errCode, "");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
