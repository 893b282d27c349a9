/*
 * Selects a coupon row like CouponItemClickListener, but the row index is fixed when the listener
 * is created instead of being read from the clicked view's tag.
 */
package com.xiaomi.gamecenter.appjoint.ui;

import android.view.View;

import com.xiaomi.gamecenter.appjoint.bean.CouponInfo;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public final class CouponPositionClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MiCouponListFragment.CouponListAdapter owner;
    /**
     * Index into owner.couponList captured at creation; if the list changes afterwards, it can
     * refer to a different coupon.
     */
    final int position;

    CouponPositionClickListener(MiCouponListFragment.CouponListAdapter couponListAdapter, int i) {
        this.owner = couponListAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 998, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        CouponInfo couponInfo = (CouponInfo) this.owner.couponList.get(this.position);
        // Null entries and coupons with personal cert state 2 are skipped, so the click does
        // nothing for them.
        if (couponInfo != null && couponInfo.getPersonalCertState() != 2) {
            this.owner.setSelectedPosition(this.position);
            if (this.owner.selectListener != null) {
                // Notifies the optional listener only after the adapter's selection has been
                // updated.
                this.owner.selectListener.onSelect(this.position);
            }
        }
    }
}
