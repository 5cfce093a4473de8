/*
 * Extends the reflective network manager with one extra network that is always created, whatever
 * the screen configuration lists, and that receives each activity hook after the configured
 * networks. For key presses the order flips: the extra network sees the event first, but only the
 * configured networks decide the returned value.
 */
package com.garvelia.ads;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.garvelia.adnetwork.FreeSiteVersionAdNetwork;

/**
 * This {@link AdNetworkManager} extends {@link AdNetworkManagerBase} and additionally
 * forwards every activity event to a {@link FreeSiteVersionAdNetwork}.
 * 
 * see {@link AdNetworkManagerBase#initAdNetworks()}
 *
 */
public class AdNetworkManager extends AdNetworkManagerBase
{
	
	/**
	 * Declared without an initializer, so the value assigned by initAdNetworks during the
	 * superclass constructor is not reset when this class's field initialization runs afterwards.
	 */
	private AbstractAdNetwork network;
	
	public AdNetworkManager(Activity activity, String screenName, ViewGroup bannerContainer)
	{
		super(activity, screenName, bannerContainer);
	}
	
	@Override
	protected void initAdNetworks()
	{
		super.initAdNetworks();
		network = new FreeSiteVersionAdNetwork(screenVO, activity, bannerContainer);
	}

	@Override
	public void onActivityCreate()
	{
		super.onActivityCreate();
		network.onActivityCreate();
	}
	
	@Override
	public void onActivityStart()
	{
		super.onActivityStart();
		network.onActivityStart();
	}
	
	@Override
	public void onActivityResume()
	{
		super.onActivityResume();
		network.onActivityResume();
	}
	

	@Override
	public void onActivityPause()
	{
		super.onActivityPause();
		network.onActivityPause();
	}
	
	@Override
	public void onActivityDestroy()
	{
		super.onActivityDestroy();
		network.onActivityDestroy();
	}
	
	@Override
	public void onActivityConfigurationChanged(Configuration newConfig)
	{
		super.onActivityConfigurationChanged(newConfig);
		network.onActivityConfigurationChanged(newConfig);
	}
	
	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event)
	{
		// The return value here is ignored; true is returned only when a configured network
		// handles the key.
		network.onActivityKeyDown(keyCode, event);
		return super.onActivityKeyDown(keyCode, event);
	}
	
	@Override
	public void onActivityonBackPressed()
	{
		super.onActivityonBackPressed(); 
		network.onActivityonBackPressed();
	}
	
	@Override
	public void onActivityUserLeaveHint()
	{
		super.onActivityUserLeaveHint();
		network.onActivityUserLeaveHint();
		
	}
	
}
