// Stand-in for the ad service's banner sizes.
package com.google.adsx;

public final class g {
    public static final g b = new g();
}
