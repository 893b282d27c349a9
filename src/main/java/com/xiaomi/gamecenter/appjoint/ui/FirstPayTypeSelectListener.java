/*
 * Selects the WeChat pay option on PayListActivity by checking wechatCheckBox and unchecking
 * alipayCheckBox, so only one option is checked.
 */
package com.xiaomi.gamecenter.appjoint.ui;

import android.view.View;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public final class FirstPayTypeSelectListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PayListActivity activity;

    FirstPayTypeSelectListener(PayListActivity payListActivity) {
        this.activity = payListActivity;
    }

    @Override
    public final void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1064, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both boxes are set explicitly, so the result does not depend on their previous state and
        // repeated clicks change nothing.
        this.activity.wechatCheckBox.setChecked(true);
        this.activity.alipayCheckBox.setChecked(false);
    }
}
