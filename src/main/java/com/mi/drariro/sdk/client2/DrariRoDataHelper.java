/*
 * Holds per-client identity and device data for the SDK. Two account objects are created lazily,
 * and channelMode decides which one getActiveInfo returns. updateDeviceInfo rebuilds deviceInfo as
 * an "&"-joined key=value string from the device provider, Build fields, device utilities and the
 * options, then appends two system properties read by reflection. Lazy creation and the rebuild
 * both lock on this instance, so they never run at the same time.
 */
package com.mi.drariro.sdk.client2;

import android.os.Build;
import android.text.TextUtils;

import com.mi.drariro.log.DrariRoLog;
import com.mi.drariro.sdk.account.Account;
import com.mi.drariro.sdk.account.ChannelAccount;
import com.mi.drariro.sdk.account.DefaultChannelAccount;
import com.mi.drariro.sdk.account.MainAccount;
import com.mi.drariro.sdk.callback.DeviceInfoProvider;
import com.mi.drariro.sdk.data.DrariRoOptions;
import com.mi.drariro.sdk.utils.DrariRoDeviceUtils;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicInteger;

public class DrariRoDataHelper {
    public final DrariRoOptions options;
    /**
     * Both account fields are volatile so the double-checked creation below publishes fully built
     * objects to other threads.
     */
    public volatile MainAccount primaryInfo;
    public volatile DefaultChannelAccount secondaryInfo;
    /**
     * Stays null until updateDeviceInfo has finished building the main string at least once, so
     * readers must handle null.
     */
    public volatile String deviceInfo = null;
    /**
     * A value of 1 selects the primary account; any other value, including the initial 2, selects
     * the secondary one.
     */
    public final AtomicInteger channelMode = new AtomicInteger(2);
    public final DeviceInfoProvider deviceInfoProvider;

    public DrariRoDataHelper(DrariRoOptions options, DeviceInfoProvider deviceInfoProvider) {
        this.options = options;
        this.deviceInfoProvider = deviceInfoProvider;
    }

    /**
     * Double-checked lazy creation: the unlocked read avoids locking once the object exists, and
     * the second read under the lock stops two threads from both constructing one.
     */
    public ChannelAccount getSecondaryInfo() {
        if (this.secondaryInfo == null) {
            synchronized(this) {
                if (this.secondaryInfo == null) {
                    this.secondaryInfo = new DefaultChannelAccount(this.options.getAppId(), this.options.getId());
                }
            }
        }

        return this.secondaryInfo;
    }

    /**
     * channelMode is read once, and the chosen getter creates its account on first use if needed.
     */
    public Account getActiveInfo() {
        return this.channelMode.get() == 1 ? this.getPrimaryInfo() : this.getSecondaryInfo();
    }

    public Account getPrimaryInfo() {
        if (this.primaryInfo == null) {
            synchronized(this) {
                if (this.primaryInfo == null) {
                    this.primaryInfo = new MainAccount(this.options.getAppId(), this.options.getId());
                }
            }
        }

        return this.primaryInfo;
    }

    /**
     * Callers must call this before deviceInfo holds anything. Repeated calls rebuild the string
     * from scratch.
     */
    public void updateDeviceInfo() {
        synchronized(this) {
            String miuiVersion;
            String subVersion;

            try {
                StringBuilder builder = new StringBuilder();
                builder.append("imei").append("=");
                String value;
                try {
                    if (this.deviceInfoProvider != null) {
                        // Each provider getter has its own try, so a throwing or empty IMEI, OAID
                        // or GAID only turns that one field into "N/A". The rest of the string is
                        // still built.
                        value = this.orNotAvailable(this.deviceInfoProvider.getIMEI());
                    } else {
                        value = "N/A";
                    }
                } catch (Throwable t) {
                    DrariRoLog.get(this.options.getId()).e("DrariRoDataHelper", "getIMEI error:" + t);
                    value = "N/A";
                }

                builder.append(value).append("&");
                // Only model and manufacturer go through URL encoding; the os, option and other
                // values are appended as they are.
                builder.append("model").append("=").append(DrariRoDeviceUtils.getUrlEncodedString(Build.MODEL)).append("&");
                builder.append("os").append("=").append(Build.VERSION.RELEASE).append("&");
                builder.append("apilevel").append("=").append(Build.VERSION.SDK_INT).append("&");
                builder.append("network").append("=").append(DrariRoDeviceUtils.getNetworkString()).append("&");
                builder.append("display").append("=").append(DrariRoDeviceUtils.getScreenWidth()).append("*").append(DrariRoDeviceUtils.getScreenHeight()).append("&");
                builder.append("manu").append("=").append(DrariRoDeviceUtils.getUrlEncodedString(Build.MANUFACTURER)).append("&");
                builder.append("gv").append("=").append(this.options.getGv()).append("&");
                builder.append("versioncode").append("=").append(this.options.getVersionCode()).append("&");
                builder.append("versionname").append("=").append(this.options.getVersionName()).append("&");
                builder.append("packagename").append("=").append(this.options.getPackageName()).append("&");
                builder.append("oaid").append("=");
                try {
                    if (this.deviceInfoProvider != null) {
                        value = this.orNotAvailable(this.deviceInfoProvider.getOAID());
                    } else {
                        value = "N/A";
                    }
                } catch (Throwable t) {
                    DrariRoLog.get(this.options.getId()).e("DrariRoDataHelper", "getOAID error:" + t);
                    value = "N/A";
                }

                builder.append(value).append("&");
                builder.append("gaid").append("=");
                try {
                    if (this.deviceInfoProvider != null) {
                        value = this.orNotAvailable(this.deviceInfoProvider.getGAID());
                    } else {
                        value = "N/A";
                    }
                } catch (Throwable t) {
                    DrariRoLog.get(this.options.getId()).e("DrariRoDataHelper", "getGAID error:" + t);
                    value = "N/A";
                }

                builder.append(value).append("&");
                builder.append("channel").append("=").append(this.options.getReleaseChannel()).append("&");
                builder.append("appname").append("=").append(this.options.getAppName()).append("&");
                builder.append("languagecode").append("=").append(this.options.getLanguageCode()).append("&");
                // The field is assigned only after every part is appended. If anything above
                // throws, the old value is kept and the method returns without the miui part.
                this.deviceInfo = builder.toString();
            } catch (Exception e) {
                DrariRoLog.get(this.options.getId()).e("DrariRoDataHelper", "updateDeviceInfo error:" + e.toString());
                return;
            }

            // 通过反射读取系统属性中的 MIUI 版本和系统增量版本
            try {
                // SystemProperties is reached by reflection. Any failure, such as a missing class
                // or method or a refused call, sets both values to "N/A" instead of aborting.
                Class<?> propertiesClass = Class.forName("android.os.SystemProperties");
                Method getMethod = propertiesClass.getDeclaredMethod("get", String.class, String.class);
                miuiVersion = (String)getMethod.invoke((Object)null, "ro.miui.ui.version.name", "");
                subVersion = (String)getMethod.invoke((Object)null, "ro.build.version.incremental", "");
                if (TextUtils.isEmpty(miuiVersion)) {
                    miuiVersion = "N/A";
                }

                if (TextUtils.isEmpty(subVersion)) {
                    subVersion = "N/A";
                }
            } catch (Throwable t) {
                miuiVersion = "N/A";
                subVersion = "N/A";
            }

            try {
                // The earlier string already ends in "&", so the result ends like
                // "languagecode=en&miui=N/A&subversion=N/A".
                this.deviceInfo += "miui=" + miuiVersion + "&subversion=" + subVersion;
            } catch (Exception e) {
                DrariRoLog.get(this.options.getId()).e("DrariRoDataHelper", "updateDeviceInfo error:" + e.toString());
            }
        }
    }

    /**
     * Null or empty maps to "N/A", so "" becomes "N/A" and "abc" stays "abc".
     */
    public final String orNotAvailable(String value) {
        return TextUtils.isEmpty(value) ? "N/A" : value;
    }
}
