// Stand-in for the ad SDK (not served by any registry): no ad ever loads.
package com.facebook.ads;

/**
 * Why an ad did not load.
 */
public class b_2 {
    public final String message;

    public b_2(String message) {
        this.message = message;
    }
}
