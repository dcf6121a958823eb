// Stand-in for the ad SDK (not served by any registry): no ad ever loads.
package com.facebook.ads;

/**
 * Size of a banner slot.
 */
public class AdSize {
    // the standard banner
    public static final AdSize b = new AdSize();
}
