// Stand-in for the platform's pay library (outside code, not served): the app's id and key.
package com.xiaomi.hy.dj.model;

public class AppInfo {
    private String appid;
    private String appkey;

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getAppid() {
        return appid;
    }
}
