/*
 * Activity base class that wires ads into any subclass: on the first onResume it reads the
 * resource package name, inflates a hidden banner, builds the network manager by reflection and,
 * if the screen configures a banner, attaches it above the content. Once the banner reports its
 * size, the content is pushed down by that height and the banner is shown. Each lifecycle, key and
 * back event is then passed to the manager; when setup fails the manager is left null and the
 * hooks keep only default Activity behaviour.
 */
package com.garvelia.ads;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garvelia.ads.data.vo.AdOptionVO;
import com.garvelia.ads.data.vo.AppScreenVO;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Constructor;

public class PloomWrapperActivity extends Activity
{
	protected AdNetworkManagerBase adNetworkManager;
	protected boolean initialized = false;
	
	protected String resourcePackageName = null;
	
	private PloomLinearLayout bannerView;
	private ViewGroup rootGroup;
	private ViewGroup contentGroup;
	private View contentView;
	private ViewGroup androidContent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Reads the asset fully, one byte at a time, and decodes it with the default charset as the
	 * resource package name; if the asset is missing or unreadable, the app's own package name is
	 * used instead.
	 */
	protected void initAds()
	{
		
		try
		{
			InputStream is = getAssets().open("moolpx_pkg.cfg");
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			int next = is.read();
			
			while(next != -1)
			{
				os.write(next);
				next = is.read();
			}
			
			is.close();
			resourcePackageName = os.toString();
		}
		catch(Exception ioe)
		{
			resourcePackageName = this.getPackageName(); 
		}
		
		// Must be set before initNetworks, because the manager's constructor and each network's
		// init read this static value to look up resources.
		ViewUtil.RESOURCE_PACKAGE_NAME = resourcePackageName;
		
		try
		{
			int resId = getApplication().getResources().getIdentifier("moolpx_view_banner", "layout", ViewUtil.RESOURCE_PACKAGE_NAME);
			bannerView = (PloomLinearLayout)getLayoutInflater().inflate(resId, null);
			bannerView.setVisibility(View.INVISIBLE);
			// This listener is the only caller of updateContentMargin, so until it fires the
			// banner stays invisible and the content keeps no top margin.
			bannerView.setOnPloomViewChangedListener(new PloomLinearLayout.OnPloomViewChanged(){

				@Override
				public void onResized(int width, int height)
				{
					PloomWrapperActivity.this.updateContentMargin(height);
				}});
		}
		catch(Exception ee)
		{
			ee.printStackTrace();
		}
		
		androidContent = (ViewGroup) findViewById(android.R.id.content);
		
		this.rootGroup = (ViewGroup) findViewById(android.R.id.content);
		try
		{
			this.initNetworks(bannerView);
			// If the reflective construction failed, adNetworkManager is null, this throws, and
			// the catch below logs it; the manager then stays null and every hook skips it. Any
			// other failure here clears it the same way.
			AppScreenVO screenVO = adNetworkManager.getScreenVO();
			if(screenVO == null)
			{
				this.adNetworkManager = null;
			}
			else
			{
				AdOptionVO avo = screenVO.getFirstOption("banner");
				if(avo != null)
				{
					ViewGroup rootLayout = (ViewGroup)this.getWindow().getDecorView().getRootView();
					FrameLayout.LayoutParams params = null;
					
					// these networks need a fixed 50dp banner height
					if(avo.networkCode.equals("stap") ||avo.networkCode.equals("mobvista"))
					{
						int barSize = (int)ViewUtil.convertDpToPixel(50, this);
						params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, barSize, Gravity.TOP );
					}
					else
					{
						params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP );
					}
					
					contentGroup = (ViewGroup)rootLayout.getChildAt(0);
					
					// Adding at the last index draws the banner over the content already in the
					// frame, anchored to the top by the layout gravity.
					rootGroup.addView(bannerView, rootGroup.getChildCount(), params);
				}
				// Create is forwarded here, on the first resume, not from onCreate; onStart has
				// already run, so start follows it.
				adNetworkManager.onActivityCreate();
				adNetworkManager.onActivityStart();
			}
			
		}
		catch(Exception ei)
		{
			ei.printStackTrace();
			this.adNetworkManager = null;
		}
		
	}
	
	/**
	 * Assumes the first child of the content frame is the subclass's content view, which holds
	 * when the banner was added after it. For example, a banner resized to 150 pixels high gives
	 * that view a top margin of 150.
	 */
	private void updateContentMargin(int offset)
	{
		// push the activity content below the banner
		contentView = rootGroup.getChildAt(0);
		
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)contentView.getLayoutParams();
		lp.topMargin = offset;
		contentView.setLayoutParams(lp);
		
		bannerView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Failures are only logged and leave adNetworkManager unchanged, so initAds then finds it
	 * null.
	 */
	protected void initNetworks(ViewGroup bannerContainer)
	{
		Class<?> clazz = null;
		
		try
		{
			clazz = Class.forName("com.garvelia.ads.AdNetworkManager");
			Constructor<?> constructor = clazz.getConstructor(new Class<?>[]{Activity.class, String.class, ViewGroup.class});
			adNetworkManager = (AdNetworkManagerBase)constructor.newInstance(this, "mainActivity", bannerContainer);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onStart()
	{
		//notify the ad networks
		if(adNetworkManager != null)
		{
			// Skipped on the first start, since the manager is only built in the first onResume.
			adNetworkManager.onActivityStart();
		}
		super.onStart();
	}
	
	@Override
	protected void onResume()
	{
		// The flag makes setup run once per activity instance and before resume is forwarded, so
		// the first resume reaches the networks after create and start.
		if(!initialized)
		{
			this.initAds();
			initialized = true;
		}
		
		
		if(adNetworkManager != null)
		{
			this.adNetworkManager.onActivityResume();
		}
		super.onResume();
	}
	
	@Override
	protected void onPause()
	{
		if(adNetworkManager != null)
		{
			this.adNetworkManager.onActivityPause();
		}
		
		super.onPause();
	}
	
	
	@Override
	protected void onDestroy()
	{
		if(adNetworkManager != null)
		{
			adNetworkManager.onActivityDestroy();
		}
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed()
	{
		
		if(adNetworkManager != null)
		{
			this.adNetworkManager.onActivityonBackPressed();
			
			// Networks get the back event first, then any one of them can stop the default back
			// handling, such as finishing the activity.
			boolean blocked = adNetworkManager.blockBackButton();
			if(!blocked)
			{
				super.onBackPressed();
			}
		}
		else
		{
			super.onBackPressed();
		}
	
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean handled = false;
		if(adNetworkManager != null)
		{
			handled = this.adNetworkManager.onActivityKeyDown(keyCode, event);
		}
		if(handled)
		{
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onUserLeaveHint()
	{
		if(adNetworkManager != null)
		{
			adNetworkManager.onActivityUserLeaveHint();
		}
		super.onUserLeaveHint();
	}
	

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		if(adNetworkManager != null)
		{
			adNetworkManager.onActivityConfigurationChanged(newConfig);
		}
		
		
	}

}
