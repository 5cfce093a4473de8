// Stand-in for the ad service's ad request.
package com.google.ads;

/**
 * Empty here; the SDK's request carries targeting and test-device settings.
 */
public final class AdRequest {
}
