/*
 * Ties an interstitial ad to the WallpaperActivity given at construction, so that the activity's
 * ad is shown as soon as it is ready instead of at a fixed point in the activity's flow.
 */
package app.wallpaper.ui;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.milazo.autowallpaper.WallpaperActivity;

/**
 * Only onAdLoaded acts, by showing the activity's interstitialAd. Every other callback, including
 * the error one, is ignored.
 */
public class AdEventListener implements InterstitialAdListener {
    public final WallpaperActivity activity;

    public AdEventListener(WallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // show is called only after the load completes, so it never runs on an ad that is still
        // loading. A failed load reaches the empty onError, and nothing is shown.
        activity.interstitialAd.show();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError error) {

    }
}
