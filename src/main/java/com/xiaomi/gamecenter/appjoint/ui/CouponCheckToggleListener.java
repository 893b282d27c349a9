/*
 * Toggles MiCouponListFragment's no-coupon checkbox and clears the adapter's coupon selection on
 * every click.
 */
package com.xiaomi.gamecenter.appjoint.ui;

import android.view.View;
import android.widget.CheckBox;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public final class CouponCheckToggleListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MiCouponListFragment owner;

    CouponCheckToggleListener(MiCouponListFragment miCouponListFragment) {
        this.owner = miCouponListFragment;
    }

    @Override
    public final void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 988, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Position -1 clears the selected coupon row; it is done before the toggle, so both
        // checking and unchecking leave no coupon selected.
        this.owner.couponAdapter.setSelectedPosition(-1);
        CheckBox checkBox = this.owner.noCouponCheckBox;
        // Flips the current state: a checked box becomes unchecked and an unchecked one becomes
        // checked.
        boolean checked = true;
        if (this.owner.noCouponCheckBox.isChecked()) {
            checked = false;
        }
        checkBox.setChecked(checked);
    }
}
