/*
 * Clears the coupon selection in MiCouponListFragment's adapter when its view is clicked.
 */
package com.xiaomi.gamecenter.appjoint.ui;

import android.view.View;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public final class CouponClearClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MiCouponListFragment owner;

    CouponClearClickListener(MiCouponListFragment miCouponListFragment) {
        this.owner = miCouponListFragment;
    }

    @Override
    public final void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 989, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Position -1 leaves no row selected; unlike CouponCheckToggleListener, the no-coupon
        // checkbox is left untouched.
        this.owner.couponAdapter.setSelectedPosition(-1);
    }
}
