/*
 * Sends analytics events for the SDK. initDataSdk sets up DataSDK with a header describing the
 * device and app, resetSession starts a new trace and replaces the shared header and page queue,
 * and updateHeader refreshes that shared header's time, network and fuid. Public report methods
 * turn an event tag and ids into tasks: click reports go through postReport as a ClickEventTask,
 * and page view reports go through reportEventSync and postReportItems as a PageViewEventTask.
 * Every task is posted to one background HandlerThread, so tasks run one at a time in posting
 * order. reportToServer instead builds a flat parameter map for StatUploader. All state is static
 * and shared by every caller.
 */
package com.xiaomi.gamecenter.appjoint.report;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.xiaomi.gamecenter.appjoint.GeneralStatInfo;
import com.xiaomi.gamecenter.appjoint.MiCommplatform;
import com.xiaomi.gamecenter.appjoint.entry.MiAppEntry;
import com.xiaomi.gamecenter.appjoint.entry.MiAppInfo;
import com.xiaomi.gamecenter.appjoint.log.DebugUtils;
import com.xiaomi.gamecenter.appjoint.log.Logger;
import com.xiaomi.gamecenter.appjoint.utils.AndroidUtils;
import com.xiaomi.gamecenter.appjoint.utils.ClientInfoProvider;
import com.xiaomi.gamecenter.appjoint.utils.OSUtils;
import com.xiaomi.gamecenter.appjoint.utils.SocketTouch;
import com.xiaomi.gamecenter.appjoint.utils.StatUploader;
import com.xiaomi.gamecenter.appjoint.utils.UnionIdManager;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.HBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ReportData {
  public static ChangeQuickRedirect changeQuickRedirect;
  static final String TAG = Logger.TAG + ".ReportData";
  /**
   * Stays empty until resetSession fills it from SocketTouch.
   */
  static String socketAddress = "";
  static Context appContext;
  /**
   * Only resetSession assigns this field; initDataSdk builds its own local header and does not set
   * it.
   */
  static HBean header;
  static EventBean currentEvent;
  static PageBean currentPage, previousPage;
  /**
   * Replaced by a new empty queue on each resetSession.
   */
  static ConcurrentLinkedQueue<PageBean> pageQueue;
  /**
   * The thread is started in the static initializer so the handler can bind to its looper. Nothing
   * shown here quits it, so one thread serves every report for the life of the process.
   */
  private static HandlerThread workerThread = new HandlerThread(TAG);
  private static Handler workerHandler;

  static {
    workerThread.start();
    workerHandler = new Handler(workerThread.getLooper());
  }

  /**
   * Starts a new trace and resets the page queue, header and socket address.
   */
  public static void resetSession() {
    if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 913, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // Each call starts a new trace id and swaps in a new queue, so pages queued under the previous
    // session are no longer reachable through pageQueue.
    DataSDK.updataTraceId();
    pageQueue = new ConcurrentLinkedQueue<>();
    header = DataSDK.getHeader();
    socketAddress = SocketTouch.getAddress();
  }

  /**
   * Initializes the data SDK with a header built from the device and app info.
   */
  public static void initDataSdk(Application application, MiAppInfo appInfo) {
    if (PatchProxy.proxy(new Object[]{application, appInfo}, null, changeQuickRedirect, true, 912, new Class[]{Application.class, MiAppInfo.class}, Void.TYPE).isSupported) {
      return;
    }
    appContext = application;
    // This local header shadows the static field of the same name, so the static header is not
    // changed here.
    HBean header = new HBean();

    try {
      DataSDK.setLogEnabled(DebugUtils.isDebugEnabled());
      DataSDK.initHeader(new ReportInfoProvider());
      header.setSdkType(2);
      header.setAndroid(Build.VERSION.RELEASE);
      final OSUtils.ROM os = OSUtils.getRom();
      // Joins ROM name, base version and version with a bar. For example, name X, base version 12
      // and version V1 give X|12|V1. A negative base version or a null version drops that part, so
      // both missing gives just X.
      header.setOs(new StringBuilder().
          append(os.name())
          .append(os.getBaseVersion() < 0 ? "" : "|" + os.getBaseVersion())
          .append(os.getVersion() != null ? "|" + os.getVersion() : ""
          ).toString());
      // The country comes from the configuration locale and is an empty string when that locale
      // has no country.
      header.setRegion(application.getResources().getConfiguration().locale.getCountry());
      // Uses the short zone name without daylight saving, whatever the current date is.
      header.setTimeZone(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
      header.setCid(ClientInfoProvider.getCid(application));
      // The OAID is set only when non-empty; otherwise the header keeps its default.
      if (!TextUtils.isEmpty(ClientInfoProvider.getOaid())) {
        header.setOaid(ClientInfoProvider.getOaid());
      }
      header.setImeiMd5(ClientInfoProvider.imeiMd5);
      header.setImeiSha1(ClientInfoProvider.imeiSha1);
      header.setImeiSha2(ClientInfoProvider.imeiSha2);
      if (appInfo != null) {
        header.setDevAppId(appInfo.getAppId());
      }
      header.setUa(ClientInfoProvider.userAgent);
      // This inner try keeps a union id failure from skipping the log line below it.
      try {
        header.setUnionId(UnionIdManager.getInstance().getUnionId());
      } catch (Exception e) {
        e.printStackTrace();
      }
      Logger.info(TAG, "initDataSDK  " + application);
    } catch (Throwable e) {
      e.printStackTrace();
    } finally {
      // The finally block initializes DataSDK and enables sending even when building the header
      // threw, using only the fields set before the failure.
      try {
        DataSDK.initDataSDK(application, header);
        DataSDK.allowSend(true);
      } catch (Exception ignored) {
      }
    }
  }

  /**
   * Refreshes the shared header's local time, network type and fuid.
   */
  static void updateHeader(MiAppEntry appEntry) {
    if (PatchProxy.proxy(new Object[]{appEntry}, null, changeQuickRedirect, true, 938, new Class[]{MiAppEntry.class}, Void.TYPE).isSupported) {
      return;
    }
    // A second PatchProxy check with another id; both checks must be unsupported for the body to
    // run.
    if (PatchProxy.proxy(new Object[]{appEntry}, null, changeQuickRedirect, true, 918, new Class[]{MiAppEntry.class}, Void.TYPE).isSupported) {
      return;
    }
    try {
      // Local time and network type are overwritten on every call.
      header.setLocalTime(System.currentTimeMillis());
      Context applicationContext = MiCommplatform.getInstance().getApplicationContext();
      header.setNetwork(ClientInfoProvider.getNetworkType(applicationContext));
      long fuid = GeneralStatInfo.getFuid();
      // A fuid of 0 or less leaves whatever fuid the header already had.
      if (fuid > 0L) {
        header.setFuid(String.valueOf(fuid));
      }
    } catch (Exception e) {
      // A null header, before resetSession has run, ends up here as a caught exception.
      e.printStackTrace();
    }
  }

  /**
   * Reports an event with no page details.
   */
  public static void reportSimple(String eventTag, MiAppEntry appEntry) {
    if (PatchProxy.proxy(new Object[]{eventTag, appEntry}, null, changeQuickRedirect, true, 931, new Class[]{String.class, MiAppEntry.class}, Void.TYPE).isSupported) {
      return;
    }
    // Every id slot is null, so the page view task gets only the tag and the app entry.
    reportEventSync(eventTag, null, null, null, null, null, null, appEntry);
  }

  /**
   * Reports an event with the given ids.
   */
  public static void reportWithIds(String eventTag, MiAppEntry appEntry,
                                   String playCode, String userId, String sid) {
    if (PatchProxy.proxy(new Object[]{eventTag, appEntry, playCode, userId, sid}, null, changeQuickRedirect, true, 932, new Class[]{String.class, MiAppEntry.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
      return;
    }
    // Arguments are passed in reportEventSync's order, so userId and sid land in the user id and
    // sid slots, playCode in the miid slot, and the playing code slot stays empty.
    reportEventSync(eventTag, null, userId, sid, playCode, null, null, appEntry);
  }

  /**
   * Builds the stat parameters for an event and hands them to the stat uploader.
   */
  static void reportToServer(String eventTag, String trackId, MiAppEntry appEntry, String fuid,
                             String pageName, String pageId, String eventName, String eventId,
                             String itemPos, String loginType, String payType, String errorCode,
                             String strategyId) {
    if (PatchProxy.proxy(new Object[]{eventTag, trackId, appEntry, fuid, pageName, pageId, eventName, eventId, itemPos, loginType, payType, errorCode, strategyId}, null, changeQuickRedirect, true, 939, new Class[]{String.class, String.class, MiAppEntry.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
      return;
    }
    // As in updateHeader, a second PatchProxy check with a different id must also be unsupported
    // before the map is built.
    if (PatchProxy.proxy(new Object[]{eventTag, trackId, appEntry, fuid, pageName, pageId, eventName, eventId, itemPos, loginType, payType, errorCode, strategyId}, null, changeQuickRedirect, true, 937, new Class[]{String.class, String.class, MiAppEntry.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
      return;
    }
    Map<String, Object> params = new HashMap<>();
    // App-derived fields (cid, jar version, dev app id when non-empty, client version) are added
    // only when an app entry is given.
    if (appEntry != null) {
      params.put("cid", ClientInfoProvider.getCid(appContext));
      params.put("sdk_jar_version", "SDK_APP_3.6.2");
      if (!TextUtils.isEmpty(appEntry.getNewAppId())) {
        params.put("dev_appid", appEntry.getNewAppId());
      }
      params.put("client_version", AndroidUtils.getClientVersion(appContext));
    }
    // Each optional field is added only when non-empty, so an absent value becomes a missing key
    // rather than an empty string.
    if (!TextUtils.isEmpty(fuid)) {
      params.put("fuid", fuid);
    }
    if (!TextUtils.isEmpty(trackId)) {
      params.put("track_id", trackId);
    }
    params.put("ac", "gamesdkstat");
    params.put("sdk_service_version", "SDK_APP_3.6.2");
    params.put("unionid", UnionIdManager.getInstance().getUnionId());
    // The session id is always sent as an empty string.
    params.put("sdk_sessionid", "");
    if (!TextUtils.isEmpty(pageName)) {
      params.put("curpage_name", pageName);
    }
    if (!TextUtils.isEmpty(pageId)) {
      params.put("curpage_id", pageId);
    }
    if (!TextUtils.isEmpty(eventName)) {
      params.put("curpage_event_name", eventName);
    }
    if (!TextUtils.isEmpty(eventId)) {
      params.put("curpage_event_id", eventId);
    }
    if (!TextUtils.isEmpty(itemPos)) {
      params.put("curpage_item_pos", itemPos);
    }
    if (!TextUtils.isEmpty(loginType)) {
      params.put("curpage_event_login_type", loginType);
    }
    if (!TextUtils.isEmpty(payType)) {
      params.put("curpage_event_pay_type", payType);
    }
    if (!TextUtils.isEmpty(errorCode)) {
      params.put("curpage_event_err_code", errorCode);
    }
    if (!TextUtils.isEmpty(strategyId)) {
      params.put("curpage_event_strategy_id", strategyId);
    }
    params.put("client", "miapp");
    params.put("data_type", "0");
    // The finished map goes to the shared StatUploader together with the event tag.
    StatUploader.getInstance().upload(eventTag, params);
  }

  /**
   * Reports a click event with the given ids.
   */
  public static void reportCurrentPage(String eventTag, String playingCode,
                                       String userId, String sid, MiAppEntry appEntry) {
    if (PatchProxy.proxy(new Object[]{eventTag, playingCode, userId, sid, appEntry}, null, changeQuickRedirect, true, 924, new Class[]{String.class, String.class, String.class, String.class, MiAppEntry.class}, Void.TYPE).isSupported) {
      return;
    }
    // miid and both extras are null, so only the three ids reach the click task.
    postReport(eventTag, playingCode, userId, sid, null, null, null, appEntry);
  }

  /**
   * Reports a click event with the given ids and one extra value.
   */
  public static void reportPageEvent(String eventTag, String playingCode, String userId, String sid,
                                     String miid, MiAppEntry appEntry) {
    if (PatchProxy.proxy(new Object[]{eventTag, playingCode, userId, sid, miid, appEntry}, null, changeQuickRedirect, true, 925, new Class[]{String.class, String.class, String.class, String.class, String.class, MiAppEntry.class}, Void.TYPE).isSupported) {
      return;
    }
    // Like reportCurrentPage, but miid is forwarded as well.
    postReport(eventTag, playingCode, userId, sid, miid, null, null, appEntry);
  }

  /**
   * Posts a click event task to the worker thread.
   */
  private static void postReport(String eventTag, String playingCode,
                                 String userId, String sid, String miid,
                                 String extra1, String extra2, MiAppEntry appEntry) {
    if (PatchProxy.proxy(new Object[]{eventTag, playingCode, userId, sid, miid, extra1, extra2, appEntry}, null, changeQuickRedirect, true, 914, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, MiAppEntry.class}, Void.TYPE).isSupported) {
      return;
    }
    if (PatchProxy.proxy(new Object[]{eventTag, playingCode, userId, sid, miid, extra1, extra2, appEntry, null}, null, changeQuickRedirect, true, 915, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, MiAppEntry.class, List.class}, Void.TYPE).isSupported) {
      return;
    }
    // The item list is always null for click tasks; this returns at once and the task runs later
    // on the worker thread.
    workerHandler.post(new ClickEventTask(appEntry, eventTag, playingCode,
        userId, sid, miid, extra1, extra2, null));
  }

  /**
   * Posts a page view event task with the given items to the worker thread.
   */
  private static void postReportItems(String eventTag, String playingCode,
                                      String userId, String sid, String miid,
                                      String extra1, String extra2, MiAppEntry appEntry, List<ItemBean> itemList) {
    // The class lock covers only the posting; the task itself runs later on the worker thread
    // without holding it.
    synchronized (ReportData.class) {
      if (PatchProxy.proxy(new Object[]{eventTag, playingCode, userId, sid, miid, extra1, extra2, appEntry, itemList}, null, changeQuickRedirect, true, 917, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, MiAppEntry.class, List.class}, Void.TYPE).isSupported) {
        return;
      }
      // itemList may be null, and it always is when the call comes from reportEventSync.
      workerHandler.post(new PageViewEventTask(appEntry, eventTag, playingCode,
          userId, sid, miid, extra1, extra2, itemList));
    }
  }

  /**
   * Reports a page view event with the given ids.
   */
  public static void reportEvent(String eventTag, String playingCode, String userId, String sid, MiAppEntry appEntry) {
    if (PatchProxy.proxy(new Object[]{eventTag, playingCode, userId, sid, appEntry}, null, changeQuickRedirect, true, 928, new Class[]{String.class, String.class, String.class, String.class, MiAppEntry.class}, Void.TYPE).isSupported) {
      return;
    }
    // Despite going through reportEventSync, the event is posted to the worker thread and runs
    // after this method returns.
    reportEventSync(eventTag, playingCode, userId, sid, null, null, null, appEntry);
  }

  /**
   * Posts a page view event without items to the worker thread.
   */
  private static void reportEventSync(String eventTag, String playingCode,
                                      String userId, String sid, String miid,
                                      String extra1, String extra2, MiAppEntry appEntry) {
    // Takes the class lock, and postReportItems takes the same lock again, which works because
    // Java monitors are reentrant.
    synchronized (ReportData.class) {
      if (PatchProxy.proxy(new Object[]{eventTag, playingCode, userId, sid, miid, extra1, extra2, appEntry}, null, changeQuickRedirect, true, 916, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, MiAppEntry.class}, Void.TYPE).isSupported) {
        return;
      }
      // A null item list makes this a page view event without items.
      postReportItems(eventTag, playingCode, userId, sid, miid, extra1, extra2, appEntry, null);
    }
  }
}
