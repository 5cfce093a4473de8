/*
 * Sends plain text, a subject and a message from resources, through a system chooser titled
 * share_title when its preference is clicked. No picture is attached, and returning true marks the
 * click as handled.
 */
package com.cyvanex.beautycamera;

import android.content.Intent;
import android.preference.Preference;

final class ShareClickListener implements Preference.OnPreferenceClickListener {
    final SettingActivity activity;

    ShareClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, this.activity.getString(R.string.share_msg_title));
        intent.putExtra(Intent.EXTRA_TEXT, this.activity.getString(R.string.share_msg));
        this.activity.startActivity(Intent.createChooser(intent, this.activity.getString(R.string.share_title)));
        return true;
    }
}
