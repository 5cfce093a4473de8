/*
 * Writes the camera activity's displayed image to external storage on a background thread, as JPEG
 * or PNG according to the saved preference. It then reports through the activity's handler and,
 * for a share, opens a chooser. A flag on the activity, checked and set under its lock, lets only
 * one write run at a time. Message 2 is sent once the bytes are written, and message 1 carries
 * toast text for success, out of memory, an I/O error or missing storage.
 */
package com.cyvanex.beautycamera;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.view.View;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

final class SaveImageThread extends Thread {
    /**
     * True for save and false for share; it picks the preference key and decides whether a share
     * intent follows.
     */
    private final boolean save;
    final BeautyCameraActivity activity;

    SaveImageThread(BeautyCameraActivity activity, boolean save) {
        this.activity = activity;
        this.save = save;
    }

    @Override
    public final void run() {
        System.gc();
        // The isSaving flag stops a second tap from starting another write while one is running;
        // the check and set are made under the activity's lock.
        synchronized (this.activity) {
            if (this.activity.isSaving) {
                return;
            }
            this.activity.isSaving = true;
        }

        try {
            // A half-second pause comes before the capture; an interrupt is only logged and the
            // save goes on.
            sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        int saveFormat;
        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        // Both keys default to 2, which is written as JPEG, and any other value writes PNG. For
        // example, SHARE_FORMAT 1 gives a .png file.
        if (save) {
            saveFormat = sharedPreferences.getInt("SAVE_FORMAT", 2);
        } else {
            saveFormat = sharedPreferences.getInt("SHARE_FORMAT", 2);
        }


        FileOutputStream outStream = null;

        String fileName;
        String dirName;

        try {
            String SDCardStatus = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(SDCardStatus)) {
                try {
                    File file = Environment.getExternalStorageDirectory();
                    String filePath = file.getAbsolutePath();
                    // Files go in a beautycamera folder at the storage root and are named by the
                    // current epoch milliseconds plus .jpg or .png.
                    dirName = filePath + "/beautycamera/";
                    File dirPath = new File(dirName);
                    if (saveFormat == 2) {
                        fileName = new Date().getTime() + ".jpg";
                    } else {
                        fileName = new Date().getTime() + ".png";
                    }
                    File newFile = new File(dirName + fileName);
                    if (!dirPath.exists()) {
                        // If the folder cannot be made, opening the stream below throws
                        // FileNotFoundException, which takes the error path.
                        dirPath.mkdir();
                    }
                    if (!newFile.exists()) {
                        newFile.createNewFile();
                    }
                    outStream = new FileOutputStream(newFile);
                    try {
                        // The bitmap comes from the image view's drawing cache, so what is saved
                        // is the view as rendered; the cache is destroyed once the file is
                        // written.
                        activity.imageView.setDrawingCacheEnabled(true);
                        activity.imageView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                        Bitmap bmp = activity.imageView.getDrawingCache();

                        if (saveFormat == 2) {
                            // Quality 100 is passed for both formats; PNG ignores it because it is
                            // lossless.
                            bmp.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                        } else {
                            bmp.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                        }
                        Message message = new Message();
                        message.what = 2;
                        message.obj = activity.getResources().getString(R.string.saved_text);
                        // Message 2 makes the handler call onImageSaved, and it is posted before
                        // the flush and close below.
                        activity.handler.sendMessage(message);
                        outStream.flush();
                        outStream.close();
                        // Setting the stream to null stops the finally block from closing it a
                        // second time.
                        outStream = null;
                        try {
                            activity.imageView.destroyDrawingCache();
                            Uri uri = Uri.parse("file://" + newFile.getAbsolutePath());
                            // This broadcast asks the media scanner to index the new file.
                            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                            Message shareMessage = new Message();
                            shareMessage.what = 1;
                            shareMessage.obj = activity.getResources().getString(R.string.saved_text);
                            activity.handler.sendMessage(shareMessage);
                            // savedPath on the activity is set after each successful write,
                            // whether it is a save or a share.
                            activity.savedPath = newFile.getAbsolutePath();
                            if (!save) {
                                Uri uri2 = Uri.parse("file://" + activity.savedPath);
                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
                                shareIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_pic_msg));
                                shareIntent.putExtra(Intent.EXTRA_STREAM, uri2);
                                // The MIME type follows the same format value that chose the file
                                // extension.
                                if (saveFormat == 2) {
                                    shareIntent.setType("image/jpeg");
                                } else if (saveFormat == 1) {
                                    shareIntent.setType("image/png");
                                }
                                activity.startActivity(Intent.createChooser(shareIntent, "Send Email"));
                            }
                        } catch (OutOfMemoryError e4) {
                            e4.printStackTrace();
                            Message errorMessage = new Message();
                            errorMessage.what = 1;
                            errorMessage.obj = activity.getResources().getString(R.string.oom_text);
                            activity.handler.sendMessage(errorMessage);
                        }
                    } catch (OutOfMemoryError e4) {
                        e4.printStackTrace();
                        Message message = new Message();
                        message.what = 1;
                        message.obj = activity.getResources().getString(R.string.oom_text);
                        activity.handler.sendMessage(message);
                    }
                } catch (FileNotFoundException e2) {
                    e2.printStackTrace();
                    if (outStream != null) {
                        try {
                            outStream.close();
                        } catch (IOException e3) {
                            e3.printStackTrace();
                        }
                    }
                    // I/O failures tell the user, clear the flag and return.
                    activity.handler.obtainMessage(1, activity.getResources().getString(R.string.error_text)).sendToTarget();
                    activity.isSaving = false;
                    return;
                } catch (IOException e2) {
                    e2.printStackTrace();
                    if (outStream != null) {
                        try {
                            outStream.close();
                        } catch (IOException e3) {
                            e3.printStackTrace();
                        }
                    }
                    activity.handler.obtainMessage(1, activity.getResources().getString(R.string.error_text)).sendToTarget();
                    activity.isSaving = false;
                    return;
                } catch (OutOfMemoryError e1) {
                    e1.printStackTrace();
                    Message message = new Message();
                    message.what = 1;
                    message.obj = activity.getResources().getString(R.string.oom_text);
                    activity.handler.sendMessage(message);
                }
            } else {
                // Without mounted storage nothing is written; this return still runs the finally
                // block, which clears the flag.
                Message message = new Message();
                message.what = 1;
                message.obj = activity.getResources().getString(R.string.insert_sdcard_text);
                activity.handler.sendMessage(message);
                return;
            }
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            // Clearing the flag here covers every exit inside the try, including its early
            // returns, so a later tap can save again.
            activity.isSaving = false;

        }

    }
}
