package com.zalrotia.adcommon.util;

import android.content.Context;
import android.content.Intent;

import app.common.ToastUtil;

/**
 * QQ customer service (the "QQ" entry of the service dialog and the 客服 entry of the mine page):
 * open() starts the QQ app, or says that it is missing.
 */
public class CustomerServiceHelper {

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private final Context context;

    public CustomerServiceHelper(Context context) {
        this.context = context;
    }

    public void open() {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(QQ_PACKAGE);
        if (intent == null) {
            ToastUtil.show("请先安装QQ");
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
