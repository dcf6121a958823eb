// Stand-in for the ad SDK (an ad service, not rebuilt here): no ad ever loads.
package com.facebook.ads;

import android.content.Context;

/**
 * Full-screen ad. Loading always fails (there is no ad service), so it is never loaded and show
 * does nothing.
 */
public class InterstitialAd implements Ad {
    public InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    // fails at once and tells the listener
    public void loadAd() {
        if (listener != null) {
            listener.onError(this, new AdError("No ad service"));
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    // nothing is ever loaded, so nothing shows
    public boolean show() {
        return false;
    }
}
