/*
 * Runs one image-processing step off the UI thread, choosing the step from activity.mode and
 * reporting through the activity's handler. Modes 0, 2 and 3 rebuild beautyDrawable from the
 * source bitmap using the current smooth and detail values; modes 2 and 3 first store the seek bar
 * into smoothValue or detailValue. Modes 1 and 4 only store the seek bar into whiteValue or
 * brightValue. Each of these modes ends by sending 257, and an OutOfMemoryError sends 258 instead.
 */
package com.cyvanex.beautycamera;

import android.os.Message;

final class BeautyCameraThread extends Thread {
  final BeautyCameraActivity activity;

  BeautyCameraThread(BeautyCameraActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    // Without a picture nothing is processed and no message is sent.
    if (this.activity.picture == null)
      return;
    try {
      switch (this.activity.mode) {
      case 0:
        sendStartMessage();

        // The decoded source is reused across runs and reloaded only when it is missing or
        // recycled.
        if (this.activity.sourceBitmap == null || this.activity.sourceBitmap.isRecycled())
          this.activity.sourceBitmap = this.activity.loadSourceBitmap();
        this.activity.beautyDrawable = ImageUtil.createBeautyDrawable(this.activity.sourceBitmap,
            this.activity.smoothValue, this.activity.detailValue, this.activity.handler, this.activity.densityDpi);
        // Dropping any queued 257 first leaves a single one pending.
        this.activity.handler.removeMessages(257);
        this.activity.handler.sendEmptyMessage(257);

        BeautyCameraActivity.onOriginalProcessed(this.activity);
        break;

      case 1:
        // No rebuild happens here: 264 goes out first, then the new value is stored.
        this.activity.handler.sendEmptyMessage(264);
        this.activity.whiteValue = activity.seekBar.getProgress();
        this.activity.handler.sendEmptyMessage(257);
        break;

      case 2:
        sendStartMessage();

        this.activity.smoothValue = activity.seekBar.getProgress();

        if (this.activity.sourceBitmap == null || this.activity.sourceBitmap.isRecycled())
          this.activity.sourceBitmap = this.activity.loadSourceBitmap();
        this.activity.beautyDrawable = ImageUtil.createBeautyDrawable(this.activity.sourceBitmap,
            this.activity.smoothValue, this.activity.detailValue, this.activity.handler, this.activity.densityDpi);
        activity.handler.sendEmptyMessage(257);
        break;

      case 3:
        sendStartMessage();

        this.activity.detailValue = activity.seekBar.getProgress();
        if (this.activity.sourceBitmap == null || activity.sourceBitmap.isRecycled())
          this.activity.sourceBitmap = this.activity.loadSourceBitmap();
        this.activity.beautyDrawable = ImageUtil.createBeautyDrawable(this.activity.sourceBitmap,
            this.activity.smoothValue, this.activity.detailValue, this.activity.handler, this.activity.densityDpi);
        this.activity.handler.sendEmptyMessage(257);

        break;

      case 4:
        this.activity.handler.sendEmptyMessage(264);
        this.activity.brightValue = this.activity.seekBar.getProgress();

        this.activity.handler.sendEmptyMessage(257);
        break;

      default:
        break;
      }
    } catch (OutOfMemoryError e) {
      e.printStackTrace();
      this.activity.handler.sendEmptyMessage(258);
    } finally {
      // Runs on every exit from the try; the early return above comes before it.
      System.gc();
    }
  }

  /**
   * The arg1 of 100 here differs from the 260 sent by processBitmap, which carries the image
   * height.
   */
  private void sendStartMessage() {
    Message m = new Message();

    m.arg1 = 100;
    m.what = 260;
    activity.handler.sendMessage(m);
  }
}
