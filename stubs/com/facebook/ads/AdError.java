// Stand-in for the ad SDK (an ad service, not rebuilt here): no ad ever loads.
package com.facebook.ads;

/**
 * Why an ad did not load.
 */
public class AdError {
    public final String message;

    public AdError(String message) {
        this.message = message;
    }
}
