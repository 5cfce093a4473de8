/*
 * Gives the before button pressed feedback: its background follows touch down, up and cancel, and
 * its text colour is set to one fixed value on each of those events.
 */
package com.cyvanex.beautycamera;

import android.view.MotionEvent;
import android.view.View;

final class BeforeTouchListener implements View.OnTouchListener {
    final BeautyCameraActivity activity;

    BeforeTouchListener(BeautyCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Down swaps to the pressed image and up or cancel restores it; the text colour is reset
        // each time.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                this.activity.beforeButton.setBackgroundResource(R.drawable.beforeon);
                this.activity.beforeButton.setTextColor(-11974327);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                this.activity.beforeButton.setBackgroundResource(R.drawable.before);
                this.activity.beforeButton.setTextColor(-11974327);
                break;
            }
        }
        // Returning false keeps the event unconsumed, so other handling on the button still sees
        // the touch; moves and other actions change nothing.
        return false;
    }
}
