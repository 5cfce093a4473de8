/*
 * Runs off the main thread and uses ResultHandleActivity as shared state. Its saving flag allows
 * one save at a time, its background drawable is the image written, its path field receives the
 * file's path, and its handler carries toasts back to the main thread. The stored format
 * preference picks JPEG or PNG for both the file and the share type.
 */
package com.cyvanex.beautycamera;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

/**
 * Writes the result screen's image to external storage as SaveImageThread does and, when save is
 * false, opens a share chooser for the file.
 */
final class ResultSaveThread extends Thread {
    private final boolean save;
    final ResultHandleActivity activity;

    ResultSaveThread(ResultHandleActivity activity, boolean save) {
        this.activity = activity;
        this.save = save;
    }

    @Override
    public final void run() {
        // The check and the set happen under the activity's lock, so two quick taps cannot both
        // pass; the slow work runs after the lock is released.
        synchronized (activity) {
            if (activity.saving) {
                return;
            }
            activity.saving = true;
        }
        // An unset preference gives 2, which is JPEG; any other value, such as the 1 stored for
        // png, gives PNG.
        int format = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).getInt(save ? "SAVE_FORMAT" : "SHARE_FORMAT", 2);
        try {
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                sendToast(R.string.insert_sdcard_text);
                return;
            }
            File dir = new File(Environment.getExternalStorageDirectory(), "beautycamera");
            if (!dir.exists()) {
                dir.mkdir();
            }
            File file = new File(dir, new Date().getTime() + (format == 2 ? ".jpg" : ".png"));
            Drawable drawable = activity.background;
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            // A drawable draws into its bounds, so they are first set to the bitmap's full size.
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            drawable.draw(new Canvas(bitmap));
            FileOutputStream outStream = new FileOutputStream(file);
            // Quality is 100; PNG is lossless and ignores it.
            bitmap.compress(format == 2 ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, outStream);
            outStream.close();
            activity.path = file.getAbsolutePath();
            // The same file Uri feeds the media scan, so the picture shows up in galleries, and it
            // is also the share stream.
            Uri uri = Uri.parse("file://" + activity.path);
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            sendToast(R.string.saved_text);
            if (!save) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
                shareIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_pic_msg));
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.setType(format == 2 ? "image/jpeg" : "image/png");
                activity.startActivity(Intent.createChooser(shareIntent, "Send Email"));
            }
        } catch (IOException e) {
            e.printStackTrace();
            sendToast(R.string.error_text);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            sendToast(R.string.oom_text);
        } finally {
            // Reached on every path past the guard, including missing storage, write errors and
            // running out of memory, so this run never blocks a later save.
            activity.saving = false;
        }
    }

    private void sendToast(int textId) {
        // Toasts are posted as what 1 with the text as obj, because this thread does not show them
        // itself.
        Message message = new Message();
        message.what = 1;
        message.obj = activity.getResources().getString(textId);
        activity.handler.sendMessage(message);
    }
}
