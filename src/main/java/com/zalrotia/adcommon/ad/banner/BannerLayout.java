/*
 * A banner ad container built on TwiceFragmentLayout, so a released touch on it first passes
 * through that class's confirmation dialog.
 */
package com.zalrotia.adcommon.ad.banner;

import android.content.Context;

import com.zalrotia.adcommon.adview.TwiceFragmentLayout;

import app.ad.BannerInterface;

public class BannerLayout extends TwiceFragmentLayout {
    public BannerLayout(Context context) {
        super(context);
    }
    public void refreshAd() {
    }

    public void clearAd() {
    }

    public void setBannerInterface(BannerInterface bannerInterface) {

    }
}
