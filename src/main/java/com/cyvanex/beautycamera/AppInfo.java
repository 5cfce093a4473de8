/*
 * Keeps one Drawable on the application object; this is the only way the editor hands its shown
 * image to the result screen.
 */
package com.cyvanex.beautycamera;

import android.app.Application;
import android.graphics.drawable.Drawable;

/**
 * The application; it carries the editor's saved image to the result screen.
 */
public class AppInfo extends Application {
    private Drawable resultDrawable;

    public Drawable getResultDrawable() {
        return resultDrawable;
    }

    public void setResultDrawable(Drawable resultDrawable) {
        this.resultDrawable = resultDrawable;
    }
}
