// Stand-in for the ad SDK (not served by any registry): no ad ever loads.
package com.facebook.ads;

/**
 * Interstitial ad events. a(ad, error) is the load failure; the stand-in reports no other event.
 */
public interface p {
    void a(a_2 ad);

    void a(a_2 ad, b_2 error);

    void b(a_2 ad);

    void c(a_2 ad);

    void d(a_2 ad);

    void e(a_2 ad);
}
