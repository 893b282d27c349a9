/*
 * Selects the Alipay option on PayListActivity by checking alipayCheckBox and unchecking
 * wechatCheckBox, mirroring FirstPayTypeSelectListener.
 */
package com.xiaomi.gamecenter.appjoint.ui;

import android.view.View;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public final class SecondPayTypeSelectListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PayListActivity activity;

    SecondPayTypeSelectListener(PayListActivity payListActivity) {
        this.activity = payListActivity;
    }

    @Override
    public final void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1065, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both boxes are set explicitly, so only Alipay stays checked whatever the previous state
        // was.
        this.activity.wechatCheckBox.setChecked(false);
        this.activity.alipayCheckBox.setChecked(true);
    }
}
