/*
 * Holds the state shared by every ad network and gives each activity hook an empty default for
 * subclasses to override. The constructor stores the screen configuration, network code, activity
 * and banner container, then calls init, which resolves the resource package, the activity's
 * resources and this network's configured options. The key and back hooks return false by default,
 * which the manager reads as not handled and not blocking.
 */
package com.garvelia.ads;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.garvelia.ads.data.vo.AdOptionVO;
import com.garvelia.ads.data.vo.AppScreenVO;

public class AbstractAdNetwork
{	
	
	protected AppScreenVO screenVO;
	protected Class clazz;
	protected String code;
	protected Activity context;
	protected String packageName;
	protected Resources res;
	
	
	protected ViewGroup bannerContainer;
	
	protected AdOptionVO bannerOptionVO;
	protected AdOptionVO introOptionVO;
	protected AdOptionVO exitOptionVO;
	protected AdOptionVO firstNetworkOptionVO;
	
	
	public AbstractAdNetwork(String code, AppScreenVO screenVO, Activity context, ViewGroup bannerContainer)
	{
		this.screenVO = screenVO;
		this.code = code;
		this.context = context;
		this.bannerContainer = bannerContainer;
		init();
	}
	
	/**
	 * Runs inside the constructor, so an override executes before the subclass's own field
	 * initializers; it also needs ViewUtil.RESOURCE_PACKAGE_NAME to be set beforehand.
	 */
	protected void init()
	{
		this.packageName = ViewUtil.RESOURCE_PACKAGE_NAME;
		this.res = context.getResources();
		firstNetworkOptionVO = screenVO.getFirstOptionByNetworkCode(code);

		bannerOptionVO = screenVO.getOption("banner", code);
		introOptionVO = screenVO.getOption("intro_intersitial", code);
		exitOptionVO = screenVO.getOption("exitad", code);
	}
	
	public boolean blockBackButton()
	{
		return false;
	}
	
	public void onActivityCreate()
	{
		
	}
	
	public void onActivityStart()
	{
		
	}

	public void onActivityResume()
	{
		
	}
	
	public void onActivityPause()
	{
		
	}
	
	public void onActivityDestroy()
	{
		
	}

	public void onActivityConfigurationChanged(Configuration newConfig)
	{
		
	}

	public void onActivityUserLeaveHint()
	{
		
		
	}
	
	public void onActivityonBackPressed()
	{
		
	}

	public boolean onActivityKeyDown(int keyCode, KeyEvent event)
	{
		return false;
		
	}

}
