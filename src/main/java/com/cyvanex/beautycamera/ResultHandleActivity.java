/*
 * Full-screen, title-less screen that shows a processed result with save and share buttons and an
 * ad banner. Both buttons start a ResultSaveThread, passing true for save and false for share. The
 * drawable taken from the application object and the handler are held in package-visible fields.
 * If any setup step throws, the activity finishes.
 */
package com.cyvanex.beautycamera;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

public class ResultHandleActivity extends Activity implements View.OnClickListener {
    Drawable background;

    Handler handler;
    private AdBanner adLoader;
    private Button saveButton;
    private Button shareButton;
    boolean saving = false;
    private final int mode = 1;
    String path = null;

    private void startSaving(boolean save) {
        Thread thread = new ResultSaveThread(this, save);
        thread.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_button: {
                startSaving(false);
                break;
            }
            case R.id.save: {
                startSaving(true);
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flags and features are set before super.onCreate and setContentView, because
        // requestWindowFeature must be called before any content is added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_PROGRESS);
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.result_handle);
            adLoader = new AdBanner(this);
            LinearLayout layout = (LinearLayout) findViewById(R.id.ad);
            adLoader.showAd(layout);
            background = ((AppInfo) getApplication()).getResultDrawable();
            saveButton = (Button) findViewById(R.id.save);
            saveButton.setOnClickListener(this);
            shareButton = (Button) findViewById(R.id.share_button);
            shareButton.setOnClickListener(this);
            handler = new ResultHandler(this);
        } catch (Exception e) {
            // A failed setup ends the screen instead of leaving it partly built, and a garbage
            // collection is then requested.
            finish();
            System.gc();
        }
    }
}
