/*
 * Swaps the back button's background to its pressed image on touch down and back to the normal
 * image when the touch ends.
 */
package com.cyvanex.beautycamera;

import android.view.MotionEvent;
import android.view.View;

final class BackTouchListener implements View.OnTouchListener {
    final BeautyCameraActivity activity;

    BackTouchListener(BeautyCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Cancel restores the image as up does.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                this.activity.backButton.setBackgroundResource(R.drawable.backon);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                this.activity.backButton.setBackgroundResource(R.drawable.back);
                break;
            }
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still runs
        // after the image swap.
        return false;
    }
}
