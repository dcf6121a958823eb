// Stand-in for the ad SDK (an ad service, not rebuilt here): no ad ever loads.
package com.facebook.ads;

/**
 * An ad, as handed to the listener callbacks.
 */
public interface Ad {
}
