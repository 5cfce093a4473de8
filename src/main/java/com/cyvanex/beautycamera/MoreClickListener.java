/*
 * Opens the More screen from a settings preference and returns true so the preference framework
 * treats the click as handled.
 */
package com.cyvanex.beautycamera;

import android.content.Intent;
import android.preference.Preference;

final class MoreClickListener implements Preference.OnPreferenceClickListener {
    final SettingActivity activity;

    MoreClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        this.activity.startActivity(new Intent(this.activity, More.class));
        return true;
    }
}
