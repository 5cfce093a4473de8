// Stand-in for the ad service's banner view (not the service itself): an empty view that takes
// the calls AdBanner makes and shows no ad.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
    /**
     * Size and publisher id are ignored; the SDK view uses them to size the banner and to request
     * ads for that account.
     */
    public AdView(Activity activity, AdSize size, String publisherId) {
        super(activity);
    }

    /** Asks for an ad; the stand-in has none to show. */
    public void loadAd(AdRequest request) {
    }

    /** Sets the ad listener; the stand-in sends it no events. */
    public void setAdListener(AdListener listener) {
    }
}
