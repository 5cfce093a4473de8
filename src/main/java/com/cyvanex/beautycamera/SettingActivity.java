package com.cyvanex.beautycamera;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

/**
 * Settings screen; save and share formats live in the package-named preferences as ints, 1 for png
 * and 2 for jpg.
 */
public class SettingActivity extends PreferenceActivity {
    /**
     * A missing key reads as 2, so the summary shows jpg until a format is chosen; any other value
     * leaves the summary untouched.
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
        getWindow().setFlags(1024, 1024);
        requestWindowFeature(1);
        requestWindowFeature(2);
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.set_preference);
        Preference saveFormat = findPreference("saveformat");
        // The same preferences file and keys are read by the save thread, so names must stay in
        // step with it.
        SharedPreferences preference1 = getSharedPreferences(this.getPackageName(), 0);
        this.updateSummary(saveFormat, preference1, "SAVE_FORMAT");
        saveFormat.setOnPreferenceClickListener(new SaveFormatClickListener(this, preference1, saveFormat));
        Preference shareFormat = findPreference("shareformat");
        this.updateSummary(shareFormat, preference1, "SHARE_FORMAT");
        shareFormat.setOnPreferenceClickListener(new ShareFormatClickListener(this, preference1, shareFormat));
        findPreference("more").setOnPreferenceClickListener(new MoreClickListener(this));
        findPreference("mail_support").setOnPreferenceClickListener(new MailSupportClickListener(this));
        findPreference("share").setOnPreferenceClickListener(new ShareClickListener(this));
        Preference version_info = findPreference("version_info");
        try {
            // Flag 16384 is passed to getPackageInfo; lookup errors only leave the version summary
            // unset.
            version_info.setSummary(getResources().getString(R.string.current_text) + ": " + this.getPackageManager().getPackageInfo(this.getPackageName(), 16384).versionName);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
