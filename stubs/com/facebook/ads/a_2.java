// Stand-in for the ad SDK (not served by any registry): no ad ever loads.
package com.facebook.ads;

/**
 * An ad, as handed to the listener callbacks.
 */
public interface a_2 {
}
