/*
 * Hides the activity's progress bar once the web view reports progress 100; lower values leave it
 * as it is.
 */
package com.cyvanex.beautycamera;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class MoreChromeClient extends WebChromeClient {
  final More moreActivity;

  MoreChromeClient(More moreActivity) {
    this.moreActivity = moreActivity;
  }

  @Override
  public final void onProgressChanged(WebView view, int newProgress) {
    if (newProgress == 100)
      this.moreActivity.progressBar.setVisibility(View.GONE);
  }
}
