/*
 * Selects the coupon row whose list index is stored as the clicked view's tag, then notifies the
 * adapter's selectListener so the fragment can react to the choice.
 */
package com.xiaomi.gamecenter.appjoint.ui;

import android.view.View;

import com.xiaomi.gamecenter.appjoint.bean.CouponInfo;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public final class CouponItemClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MiCouponListFragment.CouponListAdapter owner;

    CouponItemClickListener(MiCouponListFragment.CouponListAdapter couponListAdapter) {
        this.owner = couponListAdapter;
    }

    @Override
    public final void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 997, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The view's tag must be an Integer index into couponList; a null tag throws when it is
        // unboxed.
        int intValue = ((Integer) view.getTag()).intValue();
        CouponInfo couponInfo = (CouponInfo) this.owner.couponList.get(intValue);
        // Null entries and coupons with personal cert state 2 are ignored: the click neither
        // selects them nor notifies the listener.
        if (couponInfo != null && couponInfo.getPersonalCertState() != 2) {
            this.owner.setSelectedPosition(intValue);
            // The select listener is optional; selection still happens when it is absent.
            if (this.owner.selectListener != null) {
                this.owner.selectListener.onSelect(intValue);
            }
        }
    }
}
