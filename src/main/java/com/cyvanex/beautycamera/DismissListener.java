/*
 * Dialog button handler that closes the clicked dialog and does nothing else.
 */
package com.cyvanex.beautycamera;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
  final EntryActivity activity;

  DismissListener(EntryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
