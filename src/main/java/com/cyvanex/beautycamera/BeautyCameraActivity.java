/*
 * Shows a picture opened from a Uri and processes it again on a BeautyCameraThread when it is
 * opened, when it is rotated and whenever the slider is released. Each set button calls
 * chooseAdjust, which sets mode and gives the slider its range and starting value; the field for
 * that mode holds the setting between choices. The before button swaps the shown drawable between
 * beautyDrawable and originalImage, comparing by identity. Save and share each start a
 * SaveImageThread, and onImageSaved passes the shown drawable through AppInfo to the result
 * screen.
 */
package com.cyvanex.beautycamera;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.garvelia.ads.wrapper.PloomWrapperActivity1453282113955;

import java.io.IOException;
import java.io.InputStream;

/**
 * The editor: shows the beautified picture; the slider's mode picks what BeautyCameraThread
 * changes (1 white, 2 smooth, 3 detail, 4 bright; 0 processes the picture again).
 */
public class BeautyCameraActivity extends PloomWrapperActivity1453282113955 implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    Button backButton;
    Button beforeButton;
    Button saveButton;
    Button shareButton;
    ImageView imageView;
    SeekBar seekBar;
    private View settingBar;
    /**
     * Taken from the starting intent's data, which EntryActivity sets to the camera file or the
     * picked content.
     */
    Uri picture;
    /**
     * Zero asks for the whole picture to be processed again, so onCreate leaves it at zero and
     * rotate sets it back; chooseAdjust sets 1 to 4.
     */
    int mode = 0;
    Bitmap sourceBitmap;
    Drawable beautyDrawable;
    Drawable originalImage;
    /**
     * Starting values of the four settings. chooseAdjust gives the slider these maxima: smooth
     * 400, detail 5, white 180, bright 100.
     */
    int smoothValue = 100;
    int detailValue = 2;
    int whiteValue = 0;
    int brightValue = 0;
    int densityDpi;
    UiMessageHandler handler;
    ProgressDialog progressDialog;
    ProgressDialog waitDialog;
    boolean isSaving = false;
    String savedPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.beauty_view);
        picture = getIntent().getData();
        densityDpi = getResources().getDisplayMetrics().densityDpi;
        handler = new UiMessageHandler(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        waitDialog = new ProgressDialog(this);
        imageView = (ImageView) findViewById(R.id.handle_image);
        backButton = (Button) findViewById(R.id.cancel_button);
        backButton.setOnClickListener(new BackClickListener(this));
        backButton.setOnTouchListener(new BackTouchListener(this));
        beforeButton = (Button) findViewById(R.id.before_button);
        beforeButton.setOnTouchListener(new BeforeTouchListener(this));
        saveButton = (Button) findViewById(R.id.save);
        saveButton.setOnTouchListener(new SaveTouchListener(this));
        shareButton = (Button) findViewById(R.id.share_button);
        shareButton.setOnTouchListener(new ShareTouchListener(this));
        // Every button here reports to onClick; before, save and share also carry the touch
        // listeners set just above.
        for (int id : new int[]{R.id.before_button, R.id.save, R.id.share_button, R.id.bt_rotate, R.id.arraw_button,
                R.id.tonal_set_button, R.id.smooth_set_button, R.id.detail_set_button, R.id.bright_set_button}) {
            findViewById(id).setOnClickListener(this);
        }
        settingBar = findViewById(R.id.setting_bar);
        // The slider is built in code rather than in the layout and sits inside the setting bar,
        // so hiding that bar hides the slider too.
        seekBar = new SeekBar(this);
        seekBar.setOnSeekBarChangeListener(this);
        ((ViewGroup) settingBar).addView(seekBar);
        // The first processing run starts as soon as the views exist, with mode still 0.
        new BeautyCameraThread(this).start();
    }

    /**
     * Reads the picture, halved until it fits the screen.
     */
    Bitmap loadSourceBitmap() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            // The first pass reads only the size; the stream is then closed and opened again
            // because that read used it up.
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(picture);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inSampleSize = 1;
            // Halves until both sides fit. A 4000 by 3000 picture on a 1080 by 1920 screen goes
            // through sample sizes 1, 2 and 4 and is decoded near 1000 by 750; a picture that
            // already fits keeps 1.
            while (options.outWidth / options.inSampleSize > metrics.widthPixels
                    || options.outHeight / options.inSampleSize > metrics.heightPixels) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            in = getContentResolver().openInputStream(picture);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Keeps the picture as loaded for the before view once it has been processed.
     */
    static void onOriginalProcessed(BeautyCameraActivity activity) {
        // Wraps whatever sourceBitmap holds at the time of the call, without copying it.
        activity.originalImage = new BitmapDrawable(activity.getResources(), activity.sourceBitmap);
    }

    static void cleanUp() {
        System.gc();
    }

    /**
     * Clears the shown image, so that the result is bound again once its colours are adjusted.
     */
    void onProcessingStart() {
        imageView.setImageDrawable(null);
    }

    void displayImage(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    /**
     * A save was written: the result screen takes the shown image.
     */
    void onImageSaved() {
        ((AppInfo) getApplication()).setResultDrawable(imageView.getDrawable());
        startActivity(new Intent(this, ResultHandleActivity.class));
    }

    /**
     * The maximum is set before the progress because the slider clamps progress to its maximum.
     * For example, going from detail (max 5) to smooth at 100 in the other order would show 5.
     * Nothing is processed again until the slider is released.
     */
    private void chooseAdjust(int adjustMode, int max, int value) {
        mode = adjustMode;
        seekBar.setMax(max);
        seekBar.setProgress(value);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.before_button: {
                // Compared by identity, so any other drawable, including none while processing
                // runs, switches the view to beautyDrawable.
                if (imageView.getDrawable() == beautyDrawable) {
                    displayImage(originalImage);
                    beforeButton.setText(R.string.after_text);
                } else {
                    displayImage(beautyDrawable);
                    beforeButton.setText(R.string.before_text);
                }
                break;
            }
            case R.id.save: {
                // true marks a save and false a share; both run off the main thread.
                new SaveImageThread(this, true).start();
                break;
            }
            case R.id.share_button: {
                new SaveImageThread(this, false).start();
                break;
            }
            case R.id.bt_rotate: {
                Matrix matrix = new Matrix();
                matrix.postRotate(90);
                // A quarter turn swaps width and height, so 40 by 30 becomes 30 by 40; mode 0 then
                // has the thread process the whole turned picture.
                sourceBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
                mode = 0;
                new BeautyCameraThread(this).start();
                break;
            }
            case R.id.arraw_button: {
                // GONE rather than INVISIBLE, so the bar and its slider take no room while hidden.
                settingBar.setVisibility(settingBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            }
            case R.id.tonal_set_button: {
                chooseAdjust(1, 180, whiteValue);
                break;
            }
            case R.id.smooth_set_button: {
                chooseAdjust(2, 400, smoothValue);
                break;
            }
            case R.id.detail_set_button: {
                chooseAdjust(3, 5, detailValue);
                break;
            }
            case R.id.bright_set_button: {
                chooseAdjust(4, 100, brightValue);
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // One processing run per release; the two empty callbacks below mean that dragging alone
        // changes nothing.
        new BeautyCameraThread(this).start();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }
}
