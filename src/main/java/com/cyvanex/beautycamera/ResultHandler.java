/*
 * Shows the String in message.obj as a long toast on the activity when message.what is 1; other
 * codes are ignored.
 */
package com.cyvanex.beautycamera;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ResultHandler extends Handler {
  final ResultHandleActivity activity;

  ResultHandler(ResultHandleActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message message) {
    switch (message.what) {
    default:
      break;
    case 1:
      Toast.makeText(activity, (String) message.obj, Toast.LENGTH_LONG).show();
    }
  }
}
