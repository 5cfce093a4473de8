/*
 * Gives the share button pressed feedback by swapping its background on touch down and restoring
 * it on up or cancel, setting one fixed text colour each time.
 */
package com.cyvanex.beautycamera;

import android.view.MotionEvent;
import android.view.View;

final class ShareTouchListener implements View.OnTouchListener {
    final BeautyCameraActivity activity;

    ShareTouchListener(BeautyCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Only down, up and cancel change the look; returning false in every case lets the share click
        // still fire.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                this.activity.shareButton.setBackgroundResource(R.drawable.shareon);
                // The same text colour value is applied on press and on release.
                this.activity.shareButton.setTextColor(-11974327);
                return false;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                this.activity.shareButton.setBackgroundResource(R.drawable.share);
                this.activity.shareButton.setTextColor(-11974327);
                return false;
            }
        }
        // Other actions, such as moves, fall through with no change.
        return false;
    }
}
