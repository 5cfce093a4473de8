// Stand-in for the ad network that AdNetworkManager always adds: it takes the activity events
// through AbstractAdNetwork's hooks and shows no ads.
package com.garvelia.adnetwork;

import android.app.Activity;
import android.view.ViewGroup;

import com.garvelia.ads.AbstractAdNetwork;
import com.garvelia.ads.data.vo.AppScreenVO;

/**
 * Its options in the ad config carry CODE.
 */
public class FreeSiteVersionAdNetwork extends AbstractAdNetwork
{
	public static String CODE = "freesiteversion";

	public FreeSiteVersionAdNetwork(AppScreenVO screenVO, Activity context, ViewGroup bannerContainer)
	{
		super(CODE, screenVO, context, bannerContainer);
	}
}
