/*
 * Unchecks the fragment's no-coupon checkbox whenever a coupon is selected, so choosing a coupon
 * and choosing none stay mutually exclusive.
 */
package com.xiaomi.gamecenter.appjoint.ui;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public final class CouponSelectResetListener implements MiCouponListFragment.CouponSelectListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MiCouponListFragment owner;

    CouponSelectResetListener(MiCouponListFragment miCouponListFragment) {
        this.owner = miCouponListFragment;
    }

    @Override
    public final void onSelect(int position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 985, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Any selected position clears the box, no matter which coupon was picked.
        this.owner.noCouponCheckBox.setChecked(false);
    }
}
