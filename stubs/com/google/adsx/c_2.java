// Stand-in for the ad service's ad listener type.
package com.google.adsx;

public interface c_2 {
}
