/*
 * Interstitial ad listener for the custom gallery that shows the ad as soon as it has loaded.
 */
package app.wallpaper.ui;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.milazo.autowallpaper.CustomGalleryActivity;

/**
 * Only one callback does work: onAdLoaded shows the activity's interstitialAd. Every other callback
 * is empty.
 */
public class GalleryAdListener implements InterstitialAdListener {
    /**
     * Gallery activity that owns the interstitialAd shown on load.
     */
    public final CustomGalleryActivity gallery;

    /**
     * The argument is stored as the gallery whose ad is shown.
     */
    public GalleryAdListener(CustomGalleryActivity galleryAdapter) {
        this.gallery = galleryAdapter;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The ad is shown at once, whenever loading finishes.
        gallery.interstitialAd.show();
    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }
}
