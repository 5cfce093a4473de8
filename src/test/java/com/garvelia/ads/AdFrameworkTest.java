package com.garvelia.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cyvanex.beautycamera.AdBanner;
import com.cyvanex.beautycamera.BeautyCameraActivity;
import com.cyvanex.beautycamera.EntryActivity;
import com.cyvanex.beautycamera.More;
import com.garvelia.adnetwork.FreeSiteVersionAdNetwork;
import com.garvelia.ads.data.vo.AdConfigVO;
import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AdFrameworkTest {
    /** The wrapper's manager; the three wrappers each declare their own field. */
    private static AdNetworkManagerBase manager(Activity activity) throws Exception {
        // The field is read from the direct superclass, so each screen must extend its wrapper
        // directly; getDeclaredField throws NoSuchFieldException otherwise.
        Field field = activity.getClass().getSuperclass().getDeclaredField("adNetworkManager");
        field.setAccessible(true);
        return (AdNetworkManagerBase) field.get(activity);
    }

    @Test
    public void wrappedScreensAddTheBannerAndMoveTheContentBelowIt() throws Exception {
        for (Class<? extends Activity> screen : new Class[]{EntryActivity.class, BeautyCameraActivity.class, More.class}) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            AdNetworkManagerBase manager = manager(activity);
            assertNotNull(manager);
            assertEquals(FreeSiteVersionAdNetwork.CODE, manager.getScreenVO().getFirstOption("banner").networkCode);
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            // The banner must be the content frame's last child.
            View banner = content.getChildAt(content.getChildCount() - 1);
            assertTrue(banner instanceof PloomLinearLayout);
            // The banner gets height 50, and idling the main looper runs the layout pass, after
            // which the first child's top margin must also be 50.
            banner.getLayoutParams().height = 50;
            banner.requestLayout();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(50, ((FrameLayout.LayoutParams) content.getChildAt(0).getLayoutParams()).topMargin);
            assertEquals(View.VISIBLE, banner.getVisibility());
        }
    }

    @Test
    public void screensAreFoundByFullOrBareClassName() {
        More more = Robolectric.buildActivity(More.class).setup().get();
        // An option carries a code, a network code and a parameter list.
        String option = "{\"code\": \"banner\", \"networkCode\": \"n\", \"paramList\": []}";
        // A full class name matches; a bare simple name also matches even with no options, while
        // another screen's name gives null.
        assertNotNull(new AdConfigVO("{\"screenList\": [{\"name\": \"com.cyvanex.beautycamera.More\", \"optionList\": [" + option + "]}]}").getScreen(more));
        assertNotNull(new AdConfigVO("{\"screenList\": [{\"name\": \"More\", \"optionList\": []}]}").getScreen(more));
        assertNull(new AdConfigVO("{\"screenList\": [{\"name\": \"EntryActivity\", \"optionList\": []}]}").getScreen(more));
    }

    @Test
    public void eventsReachTheNetworksAndABlockingNetworkKeepsTheScreen() {
        ActivityController<More> controller = Robolectric.buildActivity(More.class).setup();
        More more = controller.get();
        boolean[] paused = {false};
        // An anonymous network joins the manager's list; it consumes keys, blocks back and records
        // pause. Its banner container is null.
        more.adNetworkManager.networksList.add(new FreeSiteVersionAdNetwork(more.adNetworkManager.getScreenVO(), more, null) {
            @Override public boolean blockBackButton() { return true; }
            @Override public boolean onActivityKeyDown(int keyCode, KeyEvent event) { return true; }
            @Override public void onActivityPause() { paused[0] = true; }
        });
        controller.pause();
        assertTrue(paused[0]);
        assertTrue(more.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        more.onBackPressed();
        // While a network blocks back, onBackPressed leaves the activity open; once the list is
        // cleared, back finishes it.
        assertFalse(more.isFinishing());
        more.adNetworkManager.networksList.clear();
        more.onBackPressed();
        assertTrue(more.isFinishing());
    }

    @Test
    public void adBannerAddsTheAdViewOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout holder = new LinearLayout(activity);
        // The holder starts at height 0, and showAd must raise it above 0.
        holder.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        AdBanner banner = new AdBanner(activity);
        banner.showAd(holder);
        assertTrue(holder.getChildAt(0) instanceof AdView);
        assertTrue(holder.getLayoutParams().height > 0);
        banner.showAd(holder);
        // A second showAd must not add another AdView.
        assertEquals(1, holder.getChildCount());
    }
}
