package app.ad;

/**
 * Callback of a banner or native ad view. Ads are plain stand-ins here (no ad is shown), so no
 * call is ever made on it.
 */
public interface BannerInterface {
}
