/*
 * Shows a two-item dialog when its preference is clicked. On a choice, it commits the number for
 * that item under key and asks SettingActivity to refresh the preference summary. The object
 * listens to both the preference and the dialog, so key and title decide which setting it edits;
 * the short constructor targets SAVE_FORMAT.
 */
package com.cyvanex.beautycamera;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.Preference;

/**
 * Offers png or jpg for saving and stores the choice as 1 or 2 under SAVE_FORMAT.
 */
class SaveFormatClickListener implements Preference.OnPreferenceClickListener, DialogInterface.OnClickListener {
    final SettingActivity activity;
    final SharedPreferences sharedPreferences;
    final Preference preference;
    private final String key;
    private final int title;

    SaveFormatClickListener(SettingActivity activity, SharedPreferences sharedPreferences, Preference preference) {
        this(activity, sharedPreferences, preference, "SAVE_FORMAT", R.string.saveformat_setting);
    }

    SaveFormatClickListener(SettingActivity activity, SharedPreferences sharedPreferences, Preference preference, String key, int title) {
        this.activity = activity;
        this.sharedPreferences = sharedPreferences;
        this.preference = preference;
        this.key = key;
        this.title = title;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // The item order has to match the which plus one mapping in onClick.
        new AlertDialog.Builder(activity).setTitle(title).setItems(new String[]{"png", "jpg"}, this).show();
        return true;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Item 0 is png, stored as 1; item 1 is jpg, stored as 2.
        sharedPreferences.edit().putInt(key, which + 1).commit();
        // Runs after commit, which writes synchronously, so the new value is already stored when
        // the summary is refreshed.
        activity.updateSummary(preference, sharedPreferences, key);
    }
}
