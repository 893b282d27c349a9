/*
 * Opens the coupon list page: it refreshes the activity's payInfo, reports entering the page, then
 * replaces the content of mio_fl_container with a new MiCouponListFragment built from the
 * activity's game name, coupons and personalCertId, recorded on the back stack.
 */
package com.xiaomi.gamecenter.appjoint.ui;

import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.view.View;

import com.xiaomi.gamecenter.appjoint.utils.EventTracker;
import com.xiaomi.gamecenter.appjoint.utils.ReporterUtils;
import com.xiaomi.gamecenter.appjoint.utils.ResourceUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public final class CouponListOpenClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PayListActivity activity;

    CouponListOpenClickListener(PayListActivity payListActivity) {
        this.activity = payListActivity;
    }

    @Override
    @SuppressLint({"ResourceType"})
    public final void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1067, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The rebuilt payInfo is stored back on the activity, so this event and any later code
        // reading activity.payInfo see the current state.
        this.activity.payInfo = this.activity.buildPayInfo();
        EventTracker.trackEvent("code_enter_coupon_list_page", "pay", this.activity.payInfo.toString(), null);
        ReporterUtils.getInstance().report(3300, this.activity.payInfo);
        FragmentTransaction beginTransaction = this.activity.fragmentManager.beginTransaction();
        // Animation and view ids are looked up by name at runtime through ResourceUtils instead of
        // R constants.
        beginTransaction.setCustomAnimations(ResourceUtils.getAnimId(this.activity.getApplicationContext(), "enter_anim"), ResourceUtils.getAnimId(this.activity.getApplicationContext(), "exit_anim"));
        // replace, unlike the add used for the rule page, removes whatever fragment currently
        // fills the container.
        beginTransaction.replace(ResourceUtils.getViewId(this.activity.getApplicationContext(), "mio_fl_container"), MiCouponListFragment.newInstance(this.activity.gameName, this.activity.coupons, this.activity.personalCertId));
        // Back navigation pops this entry and restores the previous content of the container.
        beginTransaction.addToBackStack("CouponListFragment");
        // Commits even after the activity has saved its state; the transaction may then be lost if
        // the activity is restored.
        beginTransaction.commitAllowingStateLoss();
    }
}
