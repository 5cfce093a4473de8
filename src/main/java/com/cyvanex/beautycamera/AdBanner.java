/*
 * Sizes a container's height to the screen width and puts one banner ad view into it. On the first
 * call it creates and loads the ad and registers this object as the ad's listener; on later calls
 * it re-attaches the same view and reloads it.
 */
package com.cyvanex.beautycamera;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public final class AdBanner implements AdListener {
    private AdView adView;
    private Activity activity;

    public AdBanner(Activity activity) {
        this.activity = activity;
    }

    public final void showAd(LinearLayout mainLayout) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenW = displayMetrics.widthPixels;
        int screenH = displayMetrics.heightPixels;
        ViewGroup.LayoutParams layoutParams = mainLayout.getLayoutParams();
        // Height steps by width: 240 or less gives 37, up to 320 gives 50, and wider gives 75 when
        // the height is at most 855, otherwise 100. For example, 480x800 gives 75.
        layoutParams.height = screenW <= 240 ? 37 : screenW > 240 && screenW <= 320 ? 50 : (screenW > 320 && screenH <= 855 ? 75 : (screenW > 320 ? 100 : ViewGroup.LayoutParams.MATCH_PARENT));
        mainLayout.setLayoutParams(layoutParams);
        if (this.adView == null) {
            this.adView = new AdView(this.activity, AdSize.BANNER, "YOUR_AD_PUBLISHER_ID");
            this.adView.loadAd(new AdRequest());
            this.adView.setAdListener(this);
            mainLayout.addView(this.adView);
            return;
        } else {
            mainLayout.removeAllViews();
            mainLayout.addView(this.adView);
            this.adView.loadAd(new AdRequest());
            return;
        }
    }
}
