package app.wallpaper.ui;

import com.milazo.autowallpaper.WallpaperActivity;

/**
 * Only the single-argument a(ad) acts, by calling c() on the activity's interstitialAd. Every
 * other callback, including the error one, is ignored.
 */
public class AdEventListener implements com.facebook.ads.p {
    public final WallpaperActivity activity;

    public AdEventListener(WallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void e(com.facebook.ads.a_2 ad) {

    }

    @Override
    public void d(com.facebook.ads.a_2 ad) {

    }

    @Override
    public void a(com.facebook.ads.a_2 ad) {
        activity.interstitialAd.c();
    }

    @Override
    public void c(com.facebook.ads.a_2 ad) {

    }

    @Override
    public void b(com.facebook.ads.a_2 ad) {

    }

    @Override
    public void a(com.facebook.ads.a_2 ad, com.facebook.ads.b_2 error) {

    }
}
