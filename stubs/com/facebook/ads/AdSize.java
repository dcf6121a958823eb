// Stand-in for the ad SDK (an ad service, not rebuilt here): no ad ever loads.
package com.facebook.ads;

/**
 * Size of a banner slot.
 */
public class AdSize {
    // the standard banner
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
