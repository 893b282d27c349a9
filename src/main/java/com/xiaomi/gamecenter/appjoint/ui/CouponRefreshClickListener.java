package com.xiaomi.gamecenter.appjoint.ui;

import android.view.View;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

/**
 * Click handler for the refresh control of the coupon list; the work is delegated to the list's
 * refresh on the fragment.
 */
public final class CouponRefreshClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MiCouponListFragment owner;

    CouponRefreshClickListener(MiCouponListFragment miCouponListFragment) {
        this.owner = miCouponListFragment;
    }

    @Override
    public final void onClick(View view) {
        // A supported patch proxy replaces the whole body, so the refresh is not triggered.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 986, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.owner.refresh();
    }
}
