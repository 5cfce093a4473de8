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
        // Action 0 is down, 1 is up and 3 is cancel, which restores the image as up does.
        switch (motionEvent.getAction()) {
            case 0: {
                this.activity.backButton.setBackgroundResource(R.drawable.backon);
                break;
            }
            case 1:
            case 3: {
                this.activity.backButton.setBackgroundResource(R.drawable.back);
                break;
            }
        }
        // Returning false lets the click listener still receive the tap.
        return false;
    }
}
