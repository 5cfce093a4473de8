// Stand-in for the ad service's ad listener type.
package com.google.ads;

/**
 * This stub declares no methods, unlike the SDK interface with its ad callbacks.
 */
public interface AdListener {
}
