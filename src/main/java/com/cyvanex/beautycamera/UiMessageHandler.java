/*
 * Turns numeric message codes from the camera activity's code into UI work. The codes cover the
 * saved callback, a toast with the message text, progress dialog setup, steps and dismissal, a
 * wait dialog, and applying the colour adjustment to the current image. An out-of-memory error
 * during the adjustment sends 258 back, which dismisses the progress dialog, shows a warning and
 * closes the activity.
 */
package com.cyvanex.beautycamera;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.widget.Toast;

final class UiMessageHandler extends Handler {
    final BeautyCameraActivity activity;

    UiMessageHandler(BeautyCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 2: {
                this.activity.onImageSaved();
                return;
            }
            case 1: {
                // Code 1 expects message.obj to be a String; any other type makes this cast throw.
                String text = (String) message.obj;
                Toast.makeText(this.activity, text, Toast.LENGTH_LONG).show();
                return;
            }
            case 257: {
                try {
                    if (this.activity.beautyDrawable != null) {
                        this.activity.beforeButton.setText(this.activity.getResources().getString(R.string.before_text));
                        this.activity.beforeButton.setTextColor(-11974327);
                        this.activity.onProcessingStart();
                        // Brightness is divided by 150 before the call, so a brightValue of 75
                        // passes 0.5, while whiteValue goes through unchanged.
                        this.activity.beautyDrawable = ImageUtil.applyColorAdjust(this.activity.beautyDrawable, (float) this.activity.brightValue / 150, this.activity.whiteValue);
                        if (this.activity.progressDialog.isShowing()) {
                            this.activity.progressDialog.dismiss();
                        }
                        if (this.activity.waitDialog.isShowing()) {
                            this.activity.waitDialog.dismiss();
                        }
                        this.activity.progressDialog.setProgress(0);
                        try {
                            // setTargetDensity is looked up by reflection so the drawable scales
                            // to the screen density; a failure is swallowed and the image is shown
                            // at its existing density.
                            BitmapDrawable.class.getMethod("setTargetDensity", DisplayMetrics.class).invoke(this.activity.beautyDrawable, this.activity.getApplicationContext().getResources().getDisplayMetrics());
                        } catch (Exception ignored) {
                        }
                        this.activity.displayImage(this.activity.beautyDrawable);
                        // After display, the activity's static cleanUp runs; an out-of-memory
                        // error anywhere in this block posts 258 instead of crashing.
                        BeautyCameraActivity.cleanUp();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    this.activity.handler.sendEmptyMessage(258);
                } finally {
                    System.gc();
                }
                return;
            }
            case 258: {
                this.activity.progressDialog.setProgress(0);
                if (this.activity.progressDialog.isShowing()) {
                    this.activity.progressDialog.dismiss();
                }
                Toast.makeText(this.activity, this.activity.getResources().getString(R.string.oom_text), Toast.LENGTH_LONG).show();
                System.gc();
                this.activity.finish();
                return;
            }
            case 260: {
                // Code 260 starts a progress run with arg1 as the maximum, and 261 then sets arg1
                // as the current step. For example, a maximum of 10 and a step of 5 shows half.
                this.activity.progressDialog.setMax(message.arg1);
                this.activity.progressDialog.show();
                this.activity.progressDialog.setProgress(0);
                return;
            }
            case 261: {
                this.activity.progressDialog.setProgress(message.arg1);
                return;
            }
            case 262: {
                this.activity.progressDialog.setProgress(0);
                if (this.activity.progressDialog.isShowing()) {
                    this.activity.progressDialog.dismiss();
                }
                return;
            }
            case 264: {
                // Code 264 shows the wait dialog with the processing text, and the 257 path
                // dismisses it when it shows the adjusted image.
                this.activity.waitDialog.setMessage(this.activity.getResources().getString(R.string.handle_text));
                this.activity.waitDialog.show();
            }
        }
    }
}
