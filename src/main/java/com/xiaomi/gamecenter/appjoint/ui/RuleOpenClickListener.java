/*
 * Shows the rules page from the coupon list by adding a new MiRuleFragment into mio_fl_container
 * with enter and exit animations, recorded on the back stack under "rule_fragment" so that
 * RuleBackClickListener or the back key can pop it.
 */
package com.xiaomi.gamecenter.appjoint.ui;

import android.app.FragmentTransaction;
import android.view.View;

import com.xiaomi.gamecenter.appjoint.utils.ResourceUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public final class RuleOpenClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MiCouponListFragment owner;

    RuleOpenClickListener(MiCouponListFragment miCouponListFragment) {
        this.owner = miCouponListFragment;
    }

    @Override
    public final void onClick(View view) {
        // A detached fragment has no fragment manager, so the click stops before any transaction
        // is begun.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 987, new Class[]{View.class}, Void.TYPE).isSupported || this.owner.getFragmentManager() == null) {
            return;
        }
        FragmentTransaction beginTransaction = this.owner.getFragmentManager().beginTransaction();
        // Resource ids are resolved against the owner fragment's activity.
        beginTransaction.setCustomAnimations(ResourceUtils.getAnimId(this.owner.getActivity(), "enter_anim"), ResourceUtils.getAnimId(this.owner.getActivity(), "exit_anim"));
        // add keeps the coupon list fragment in the container beneath the rule page, so popping
        // returns to it with its state intact.
        beginTransaction.add(ResourceUtils.getViewId(this.owner.getActivity(), "mio_fl_container"), new MiRuleFragment());
        beginTransaction.addToBackStack("rule_fragment");
        beginTransaction.commitAllowingStateLoss();
    }
}
