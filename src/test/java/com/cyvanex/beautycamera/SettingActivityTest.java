/*
 * Tests the settings screen as a user reaches it, opened from the main screen's settings button.
 * Each preference is clicked by calling its click listener directly. Dialogs, started intents,
 * preference summaries and stored values are then read through Robolectric shadows.
 */
package com.cyvanex.beautycamera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * JUnit makes a new test instance for each test, so every test gets its own freshly opened
     * screen.
     */
    private final SettingActivity settings = open();

    /** The settings screen, as the main screen's settings button opens it. */
    private static SettingActivity open() {
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
        entry.findViewById(R.id.set_button).performClick();
        return Robolectric.buildActivity(SettingActivity.class, shadowOf(entry).getNextStartedActivity()).setup().get();
    }

    @SuppressWarnings("deprecation")
    private Preference click(String key) {
        Preference preference = settings.findPreference(key);
        // The listener is called directly, so a preference with no listener makes this throw a
        // NullPointerException.
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
        return preference;
    }

    private String current(String format) {
        // Summaries read as the current_text string, a colon and a space, then the value, such as
        // "Current: jpg" if current_text were "Current".
        return settings.getString(R.string.current_text) + ": " + format;
    }

    @Test
    public void formatsStartAsJpgAndStoreTheChoice() {
        // The same steps run for both formats: with nothing stored the summary shows jpg; item 0
        // stores 1 and shows png; item 1 stores 2 and shows jpg.
        for (String[] format : new String[][]{{"saveformat", "SAVE_FORMAT"}, {"shareformat", "SHARE_FORMAT"}}) {
            Preference preference = click(format[0]);
            assertEquals(current("jpg"), preference.getSummary().toString());
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            // getInt defaults to 0, so only a real write can produce 1 here.
            assertEquals(1, settings.getSharedPreferences(settings.getPackageName(), 0).getInt(format[1], 0));
            assertEquals(current("png"), preference.getSummary().toString());
            click(format[0]);
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
            assertEquals(2, settings.getSharedPreferences(settings.getPackageName(), 0).getInt(format[1], 0));
            assertEquals(current("jpg"), preference.getSummary().toString());
        }
    }

    @Test
    public void moreOpensThePageWhoseProgressHidesWhenLoaded() {
        click("more");
        Intent open = shadowOf(settings).getNextStartedActivity();
        More more = Robolectric.buildActivity(More.class, open).setup().get();
        WebView webView = (WebView) more.findViewById(R.id.More_webView);
        assertEquals(More.MORE_APPS_URL, shadowOf(webView).getLastLoadedUrl());
        // Progress 50 must leave the bar visible, and progress 100 must hide it.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 50);
        assertEquals(View.VISIBLE, more.progressBar.getVisibility());
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, more.progressBar.getVisibility());
    }

    @Test
    public void mailShareAndVersion() {
        click("mail_support");
        Intent mail = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The mail goes to a mailto URI built from the mail_address resource.
        assertEquals(Uri.parse("mailto:" + settings.getString(R.string.mail_address)), mail.getData());
        assertEquals(settings.getString(R.string.subjecttodev), mail.getStringExtra(Intent.EXTRA_SUBJECT));

        click("share");
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(settings.getString(R.string.share_msg), share.getStringExtra(Intent.EXTRA_TEXT));

        // The version summary uses the same current_text format, with the value 1.0.
        assertEquals(current("1.0"), settings.findPreference("version_info").getSummary().toString());
    }
}
