/*
 * Adds a banner ad above an activity's content and routes its lifecycle, back and key events to an
 * ad network manager. On the first onResume, initAds reads the resource package name, inflates the
 * banner, builds the manager by reflection and, if this screen's config has a banner option,
 * appends the banner to the content frame. When the banner reports its size, the content is pushed
 * down by that height and the banner is shown. Every forwarder checks adNetworkManager for null,
 * which keeps ads off after any setup failure.
 */
package com.garvelia.ads.wrapper;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garvelia.ads.AdNetworkManagerBase;
import com.garvelia.ads.PloomLinearLayout;
import com.garvelia.ads.ViewUtil;
import com.garvelia.ads.data.vo.AdOptionVO;
import com.garvelia.ads.data.vo.AppScreenVO;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Constructor;

public class PloomWrapperActivity1453282113954 extends Activity {

	/**
	 * Makes initAds run on the first onResume only.
	 */
	protected boolean initialized = false;
	protected String resourcePackageName = null;
	/**
	 * Null until initAds succeeds, and reset to null when the screen has no config or setup
	 * throws.
	 */
	protected AdNetworkManagerBase adNetworkManager;

	private PloomLinearLayout bannerView;
	private ViewGroup androidContent;
	private ViewGroup rootGroup;
	private ViewGroup contentGroup;
	private View contentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	protected void initAds() {
		try {
			// The whole asset text, decoded with the platform charset, becomes the package name; a
			// missing or unreadable asset falls back to this app's package.
			InputStream is = getAssets().open("moolpx_pkg.cfg");
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			int b = is.read();
			while (b != -1) {
				os.write(b);
				b = is.read();
			}
			is.close();
			resourcePackageName = os.toString();
		} catch (Exception e) {
			resourcePackageName = this.getPackageName();
		}
		// A static field on ViewUtil, so the most recent activity to run initAds sets it for all.
		ViewUtil.RESOURCE_PACKAGE_NAME = resourcePackageName;

		try {
			// If the layout is not found, getIdentifier gives 0, inflation throws, and bannerView
			// stays null.
			int resId = this.getApplication().getResources().getIdentifier("moolpx_view_banner", "layout", ViewUtil.RESOURCE_PACKAGE_NAME);
			bannerView = (PloomLinearLayout) this.getLayoutInflater().inflate(resId, null);
			bannerView.setVisibility(View.INVISIBLE);
			bannerView.setOnPloomViewChangedListener(new PloomLinearLayout.OnPloomViewChanged() {
				@Override
				public void onResized(final int width, final int height) {
					updateContentMargin(height);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

		androidContent = (ViewGroup) this.findViewById(android.R.id.content);
		rootGroup = (ViewGroup) this.findViewById(android.R.id.content);
		try{
			// If creation fails here, adNetworkManager stays null and the next line throws. The
			// outer catch then leaves ads off, as it does for any failure while the banner is added.
			initNetworks(bannerView);

			AppScreenVO screenVO = adNetworkManager.getScreenVO();
			// No screen entry matching this activity turns ads off, so lifecycle calls are no
			// longer forwarded.
			if (screenVO == null) {
				adNetworkManager = null;
			} else {
				AdOptionVO bannerOptionVO = screenVO.getFirstOption("banner");
				if (bannerOptionVO != null) {
					FrameLayout.LayoutParams bannerParams;
					// These two networks get a fixed height of 50 dp in pixels; any other network
					// wraps its content.
					if (bannerOptionVO.networkCode.equals("stap") || bannerOptionVO.networkCode.equals("mobvista")) {
						int marginPx = (int)ViewUtil.convertDpToPixel(50, this);
						bannerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, marginPx, Gravity.TOP);
					} else {
						bannerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
					}
					final ViewGroup wrapperView = (ViewGroup) this.getWindow().getDecorView().getRootView();
					contentGroup = (ViewGroup) wrapperView.getChildAt(0);

					// Appended last so it draws over the content and leaves the app's own view at
					// index 0, which updateContentMargin relies on.
					rootGroup.addView(bannerView, rootGroup.getChildCount(), bannerParams);
				}
				// Created on the first resume, after onStart has run, so start is forwarded here
				// too.
				adNetworkManager.onActivityCreate();
				adNetworkManager.onActivityStart();
			}
		}catch (Exception e){
			e.printStackTrace();
			adNetworkManager = null;
		}
	}

	private void updateContentMargin(int height) {
		// Takes child 0 as the app content and expects FrameLayout parameters; a 150 px tall
		// banner gives it a 150 px top margin.
		contentView = rootGroup.getChildAt(0);
		FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
		contentParams.topMargin = height;
		contentView.setLayoutParams(contentParams);
		bannerView.setVisibility(View.VISIBLE);
	}

	protected void initNetworks(ViewGroup bannerContainer)
	{
		try {
			// The manager class must have a public constructor taking an Activity, a String and a
			// ViewGroup; any failure is only logged.
			Class clazz = Class.forName("com.garvelia.ads.AdNetworkManager");
			Constructor<AdNetworkManagerBase> constructor = clazz.getConstructor(Activity.class, String.class, ViewGroup.class);
			adNetworkManager = constructor.newInstance(this, "mainActivity", bannerContainer);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected void onStart() {
		if (adNetworkManager != null)
			adNetworkManager.onActivityStart();
		super.onStart();
	}

	@Override
	protected void onResume() {
		if (!initialized) {
			initAds();
			initialized = true;
		}

		if (adNetworkManager != null)
			adNetworkManager.onActivityResume();

		super.onResume();
	}

	@Override
	protected void onPause() {
		if (adNetworkManager != null)
			adNetworkManager.onActivityPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (adNetworkManager != null)
			adNetworkManager.onActivityDestroy();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		if (adNetworkManager != null) {
			adNetworkManager.onActivityonBackPressed();
			// The manager is told first, and default back handling runs only when it does not
			// block it.
			if (!adNetworkManager.blockBackButton()) {
				super.onBackPressed();
			}
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// If the manager returns true for the key, the default key handling is skipped.
		boolean handled = adNetworkManager != null && adNetworkManager.onActivityKeyDown(keyCode, event);
		return handled || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onUserLeaveHint() {
		if (adNetworkManager != null)
			adNetworkManager.onActivityUserLeaveHint();
		super.onUserLeaveHint();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (adNetworkManager != null)
			adNetworkManager.onActivityConfigurationChanged(newConfig);
	}

}
