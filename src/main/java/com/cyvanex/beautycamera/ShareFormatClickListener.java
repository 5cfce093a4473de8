/*
 * Reuses the save-format dialog, with its png and jpg items and stored numbers, and changes only
 * the preference key and the dialog title.
 */
package com.cyvanex.beautycamera;

import android.content.SharedPreferences;
import android.preference.Preference;

/**
 * Offers png or jpg for sharing and stores the choice as 1 or 2 under SHARE_FORMAT.
 */
final class ShareFormatClickListener extends SaveFormatClickListener {
    ShareFormatClickListener(SettingActivity activity, SharedPreferences sharedPreferences, Preference preference) {
        super(activity, sharedPreferences, preference, "SHARE_FORMAT", R.string.shareformat_setting);
    }
}
