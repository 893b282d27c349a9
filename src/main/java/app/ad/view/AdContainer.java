/*
 * Declares show and hide calls for an ad view built from a context and a banner interface; every
 * body is empty.
 */
package app.ad.view;

import android.content.Context;

import app.ad.BannerInterface;

public class AdContainer {
    public AdContainer(Context ctx, BannerInterface bannerInterface) {
    }

    public void show() {
    }

    public void hide() {
    }
}
