/*
 * Opens a mail composer addressed from the mail_address string, with a preset subject, when its
 * preference is clicked; returning true marks the click as handled.
 */
package com.cyvanex.beautycamera;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

final class MailSupportClickListener implements Preference.OnPreferenceClickListener {
    final SettingActivity activity;

    MailSupportClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // ACTION_SENDTO with a mailto Uri limits the choice to mail apps.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + this.activity.getString(R.string.mail_address)));
        intent.putExtra(Intent.EXTRA_SUBJECT, this.activity.getString(R.string.subjecttodev));
        this.activity.startActivity(intent);
        return true;
    }
}
