/*
 * Holds the shared resource package name and converts dp to pixels by display density; for
 * example, 8 dp at density 2.0 gives 16 px.
 */
package com.garvelia.ads;

import android.content.Context;

public class ViewUtil
{
	/**
	 * Package whose resources the ad framework looks up by name; set by the wrapper activities.
	 */
	public static String RESOURCE_PACKAGE_NAME;

	public static float convertDpToPixel(float dp, Context context)
	{
		return dp * context.getResources().getDisplayMetrics().density;
	}
}
