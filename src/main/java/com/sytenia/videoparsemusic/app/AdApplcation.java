package com.sytenia.videoparsemusic.app;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.common.AppContext;

/**
 * The app's Application: fills the app-context holder, starts ARouter and registers the app with
 * the WeChat open SDK (used for WeChat sign-in).
 */
public class AdApplcation extends Application {

    /** Same id as the wxapi entry activities use. */
    private static final String WX_APP_ID = "WX_APP_ID_PLACEHOLDER";

    private static IWXAPI wxApi;

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init(this);
        ARouter.init(this);
        wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        wxApi.registerApp(WX_APP_ID);
    }

    public static Context getContext() {
        return AppContext.getContext();
    }

    public static IWXAPI getWXapi() {
        return wxApi;
    }
}
