// Stand-in for the ad SDK (not served by any registry): no ad ever loads.
package com.facebook.ads;

import android.content.Context;

/**
 * Full-screen ad. Loading always fails (there is no ad service), so it is never loaded and show
 * does nothing.
 */
public class InterstitialAd implements a_2 {
    public final Settings a_5 = new Settings();

    // holds the listener the callers set as a_5.e
    public static class Settings {
        public p e;
    }

    public InterstitialAd(Context context, String placementId) {
    }

    // load: fails at once and tells the listener
    public void b() {
        if (a_5.e != null) {
            a_5.e.a(this, new b_2("No ad service"));
        }
    }

    // isLoaded
    public boolean a() {
        return false;
    }

    // show: nothing is ever loaded, so nothing shows
    public void c() {
    }
}
