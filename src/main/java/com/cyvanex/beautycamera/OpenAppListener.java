/*
 * Dialog button handler that opens the dearuser_appurl string resource as a URI through an
 * ACTION_VIEW intent; the dialog is not dismissed here.
 */
package com.cyvanex.beautycamera;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class OpenAppListener implements DialogInterface.OnClickListener {
  final EntryActivity activity;

  OpenAppListener(EntryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    Uri uri = Uri.parse(this.activity.getResources().getString(R.string.dearuser_appurl));
    // startActivity throws ActivityNotFoundException if no installed app handles the URI.
    this.activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
  }
}
