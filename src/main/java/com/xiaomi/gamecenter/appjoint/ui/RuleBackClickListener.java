/*
 * Closes MiRuleFragment by popping the fragment back stack at once when its back control is
 * clicked.
 */
package com.xiaomi.gamecenter.appjoint.ui;

import android.view.View;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public final class RuleBackClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MiRuleFragment owner;

    RuleBackClickListener(MiRuleFragment miRuleFragment) {
        this.owner = miRuleFragment;
    }

    @Override
    public final void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1021, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // getFragmentManager returns null once the fragment is detached, and the click then does
        // nothing; otherwise the top entry is popped synchronously.
        if (this.owner.getFragmentManager() != null) {
            this.owner.getFragmentManager().popBackStackImmediate();
        }
    }
}
