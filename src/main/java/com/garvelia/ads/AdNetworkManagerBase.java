/*
 * Builds the list of ad networks for one screen and fans each activity lifecycle or input event
 * out to them. Construction loads candidate class names from a string array resource, then
 * initAdNetworks parses the ad configuration, picks the current screen, and instantiates by
 * reflection each candidate whose code that screen lists. The list keeps the resource array's
 * order, which is the order in which every hook reaches the networks. Hooks return nothing except
 * key handling, true if any network handled it, and back blocking, true if any network blocks.
 */
package com.garvelia.ads;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.garvelia.ads.data.vo.AdConfigVO;
import com.garvelia.ads.data.vo.AppScreenVO;
import com.garvelia.ads.parser.AdConfigParser;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * This {@link AdNetworkManagerBase} class manages the ad networks which are going to be displayed
 * on the application, and forwards the activity events to each of them.
 * 
 * The candidate networks are listed in the av_ad_networks string array resource; each one is a class
 * in the com.garvelia.adnetwork package and is only created when the parsed ad configuration of the
 * current screen contains its network code.
 *
 */
public class AdNetworkManagerBase
{

	/**
	 * Prefix prepended to resource names that are looked up by identifier.
	 */
	public static final String IDX = "moolplwx_";
	
	/**
	 * Static, so shared by all managers; each constructor overwrites it before initAdNetworks
	 * reads it.
	 */
	private static String[] AVAILABLE_AD_NETWORKS;
	protected List<AbstractAdNetwork> networksList = new ArrayList<AbstractAdNetwork>();
	
	protected AppScreenVO screenVO;
	protected Activity activity;
	protected String screenName;
	protected ViewGroup bannerContainer;
	protected AdConfigVO adConfig;
	
	public AdNetworkManagerBase(Activity activity, String screenName, ViewGroup bannerContainer)
	{
		this.activity = activity;
		this.screenName = screenName;
		this.bannerContainer = bannerContainer;
		Resources resources = activity.getResources();
		
		
		// getIdentifier gives 0 when no such array exists in the package, and getStringArray then
		// throws Resources.NotFoundException, so the constructor fails.
		AVAILABLE_AD_NETWORKS = resources.getStringArray(resources.getIdentifier(IDX+"av_ad_networks", "array", ViewUtil.RESOURCE_PACKAGE_NAME));
		initAdNetworks();
	}

	protected void initAdNetworks()
	{
		int len = AVAILABLE_AD_NETWORKS.length;

		// The configuration must be parsed and screenVO set before the loop, because
		// createAdNetwork checks each code against screenVO.
		AdConfigParser adConfigParser = new AdConfigParser();
		adConfigParser.parse(activity);

		this.adConfig = adConfigParser.getAdConfig();
		this.screenVO = this.adConfig.getScreen(activity);

		for(int i=0; i<len; ++i)
		{
			// Array entries are simple class names, e.g. "Foo" becomes "com.garvelia.adnetwork.Foo".
			AbstractAdNetwork adn = createAdNetwork("com.garvelia.adnetwork." + AVAILABLE_AD_NETWORKS[i]);
			if (adn != null)
			{
				networksList.add(adn);
			}
		}

	}

	/**
	 * Returns null, so the caller skips the class, when the screen does not list its code or when
	 * any step throws: a missing class, no static CODE declared directly on that class
	 * (getDeclaredField ignores inherited fields), a CODE that is not a String, or no public
	 * constructor taking (AppScreenVO, Activity, ViewGroup). Exceptions are swallowed without
	 * logging.
	 */
	private AbstractAdNetwork createAdNetwork(String className)
	{
		AbstractAdNetwork ln = null;
		try
		{
			Class<?> clazz = Class.forName(className);

			String  codeValue = (String)clazz.getDeclaredField("CODE").get(null);//static field is null because is global to the instance
			boolean hasOption = this.screenVO.hasAdNetwork(codeValue);
			if(hasOption)
			{
				Constructor<?> constructor = clazz.getConstructor(new Class<?>[]{AppScreenVO.class, Activity.class, ViewGroup.class});
				ln = (AbstractAdNetwork)constructor.newInstance(new Object[]{this.screenVO, this.activity, this.bannerContainer});
			}
		}
		catch (Exception e) {}

		return ln;
	}
	
	public AppScreenVO getScreenVO()
	{
		return screenVO;
	}


	public void onActivityCreate()
	{
		int len = networksList.size();
		for(int i=0; i<len; ++i)
		{
			AbstractAdNetwork adNetwork = networksList.get(i);
			adNetwork.onActivityCreate();
		}
	}
	
	public void onActivityStart()
	{
		int len = networksList.size();
		for(int i=0; i<len; ++i)
		{
			AbstractAdNetwork adNetwork = networksList.get(i);
			adNetwork.onActivityStart();
		}
	}

	public void onActivityResume()
	{
		int len = networksList.size();
		for(int i=0; i<len; ++i)
		{
			AbstractAdNetwork adNetwork = networksList.get(i);
			adNetwork.onActivityResume();
		}
	}
	
	public void onActivityPause()
	{
		int len = networksList.size();
		for(int i=0; i<len; ++i)
		{
			AbstractAdNetwork adNetwork = networksList.get(i);
			adNetwork.onActivityPause();
		}
	}
	
	public void onActivityDestroy()
	{
		int len = networksList.size();
		for(int i=0; i<len; ++i)
		{
			AbstractAdNetwork adNetwork = networksList.get(i);
			adNetwork.onActivityDestroy();
		}
	}

	public void onActivityConfigurationChanged(Configuration newConfig)
	{
		int len = networksList.size();
		for(int i=0; i<len; ++i)
		{
			AbstractAdNetwork adNetwork = networksList.get(i);
			adNetwork.onActivityConfigurationChanged(newConfig);
		}
	}
	
	public void onActivityUserLeaveHint()
	{
		int len = networksList.size();
		for(int i=0; i<len; ++i)
		{
			AbstractAdNetwork adNetwork = networksList.get(i);
			adNetwork.onActivityUserLeaveHint();
		}
	}
	
	
	public void onActivityonBackPressed()
	{
		int len = networksList.size();
		for(int i=0; i<len; ++i)
		{
			AbstractAdNetwork adNetwork = networksList.get(i);
			adNetwork.onActivityonBackPressed();
		}
	}
	
	/**
	 * Every network sees the key even after one returns true, and the result is true if any did;
	 * for example, results false, true, false give true, with all three networks called.
	 */
	public boolean onActivityKeyDown(int keyCode, KeyEvent event)
	{
		boolean toReturn = false;
		
		int len = networksList.size();
		for(int i=0; i<len; ++i)
		{
			AbstractAdNetwork adNetwork = networksList.get(i);
			boolean result = adNetwork.onActivityKeyDown(keyCode, event);
			if(result)
			{
				toReturn = true;
			}
		}
		return toReturn;
	}
	

	/**
	 * Unlike key handling, this stops at the first network that blocks, so later networks are not
	 * asked.
	 */
	public boolean blockBackButton()
	{
		boolean toReturn = false;
		
		int len = networksList.size();
		for(int i=0; i<len; ++i)
		{
			AbstractAdNetwork adNetwork = networksList.get(i);
			if(adNetwork.blockBackButton())
			{
				toReturn = true;
				break;
			}
		}
		
		return toReturn;
	}
	
	
}
