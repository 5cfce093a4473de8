/*
 * Full-screen preference screen that shows the current save and share image formats and wires each
 * preference entry to its own click listener. Format summaries read the same package-private
 * preferences and keys that SaveImageThread uses, with a default of 2. The version entry shows the
 * installed package's version name.
 */
package com.cyvanex.beautycamera;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.Window;
import android.view.WindowManager;

public class SettingActivity extends PreferenceActivity {
    /**
     * Value 1 shows png and 2 shows jpg after the current-text label; any other stored value
     * leaves the summary as it was.
     */
    final void updateSummary(Preference preference, SharedPreferences sharedPreferences, String key) {
        switch (sharedPreferences.getInt(key, 2)) {
            case 1: {
                preference.setSummary(getResources().getString(R.string.current_text) + ": png");
                break;
            }
            case 2: {
                preference.setSummary(getResources().getString(R.string.current_text) + ": jpg");
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags and features are requested before super.onCreate, ahead of any content
        // being added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_PROGRESS);
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.set_preference);
        Preference saveFormat = findPreference("saveformat");
        SharedPreferences preferences = getSharedPreferences(this.getPackageName(), MODE_PRIVATE);
        this.updateSummary(saveFormat, preferences, "SAVE_FORMAT");
        // Each format summary is filled once here from the stored value before its click listener
        // is attached.
        saveFormat.setOnPreferenceClickListener(new SaveFormatClickListener(this, preferences, saveFormat));
        Preference shareFormat = findPreference("shareformat");
        this.updateSummary(shareFormat, preferences, "SHARE_FORMAT");
        shareFormat.setOnPreferenceClickListener(new ShareFormatClickListener(this, preferences, shareFormat));
        // These listeners take only the activity, and each key must match one in the preference
        // XML, or findPreference returns null.
        findPreference("more").setOnPreferenceClickListener(new MoreClickListener(this));
        findPreference("mail_support").setOnPreferenceClickListener(new MailSupportClickListener(this));
        findPreference("share").setOnPreferenceClickListener(new ShareClickListener(this));
        Preference versionInfo = findPreference("version_info");
        try {
            // Lookup errors only leave the version summary unset.
            versionInfo.setSummary(getResources().getString(R.string.current_text) + ": " + this.getPackageManager().getPackageInfo(this.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
