package app.wallpaper.ui;

import com.milazo.autowallpaper.CustomGalleryActivity;

/**
 * Only one callback does work: it calls c() on the activity's interstitialAd. Every other callback
 * is empty.
 */
public class GalleryAdListener implements com.facebook.ads.p {
    public final CustomGalleryActivity gallery;

    public GalleryAdListener(CustomGalleryActivity galleryAdapter) {
        this.gallery = galleryAdapter;
    }

    @Override
    public void a(com.facebook.ads.a_2 ad) {
        gallery.interstitialAd.c();
    }

    @Override
    public void a(com.facebook.ads.a_2 ad, com.facebook.ads.b_2 adError) {

    }

    @Override
    public void b(com.facebook.ads.a_2 ad) {

    }

    @Override
    public void c(com.facebook.ads.a_2 ad) {

    }

    @Override
    public void d(com.facebook.ads.a_2 ad) {

    }

    @Override
    public void e(com.facebook.ads.a_2 ad) {

    }
}
