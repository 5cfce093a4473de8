/*
 * Switches the save button between its pressed and normal background images as a touch goes down
 * and then ends, leaving the event to the view's click handling.
 */
package com.cyvanex.beautycamera;

import android.view.MotionEvent;
import android.view.View;

final class SaveTouchListener implements View.OnTouchListener {
    final BeautyCameraActivity activity;

    SaveTouchListener(BeautyCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Pressed image on down, normal image on up or when the gesture is cancelled.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                this.activity.saveButton.setBackgroundResource(R.drawable.saveon);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                this.activity.saveButton.setBackgroundResource(R.drawable.save);
                break;
            }
        }
        // Returning false does not consume the touch, so click handling on the button still runs.
        return false;
    }
}
