// Stand-in for the ad service's ad request.
package com.google.adsx;

public final class d {
}
