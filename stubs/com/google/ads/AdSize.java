// Stand-in for the ad service's banner sizes.
package com.google.ads;

public final class AdSize {
    /**
     * Carries no dimensions, unlike the SDK's BANNER, which is 320 by 50.
     */
    public static final AdSize BANNER = new AdSize();
}
