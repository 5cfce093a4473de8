/*
 * Closes the owning camera activity by finishing it when the back view is clicked.
 */
package com.cyvanex.beautycamera;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final BeautyCameraActivity activity;

    BackClickListener(BeautyCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
