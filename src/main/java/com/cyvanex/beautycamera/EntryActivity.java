/*
 * Starts the camera or a gallery pick for a result and, on success, opens BeautyCameraActivity
 * with the picture's Uri as the intent data. The camera path keeps its target Uri in a field
 * because the result intent is not read for it. The settings and more buttons open their screens
 * directly.
 */
package com.cyvanex.beautycamera;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.garvelia.ads.wrapper.PloomWrapperActivity1453282113954;

import java.io.File;

/**
 * The main screen: a picture from the camera or the gallery opens the editor.
 */
public class EntryActivity extends PloomWrapperActivity1453282113954 implements View.OnClickListener {
    /**
     * These request codes tell onActivityResult which source answered.
     */
    private static final int CAMERA_REQUEST = 1;
    private static final int LOAD_REQUEST = 2;
    private Uri cameraUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        findViewById(R.id.camera_button).setOnClickListener(this);
        findViewById(R.id.load_button).setOnClickListener(this);
        findViewById(R.id.set_button).setOnClickListener(this);
        findViewById(R.id.more).setOnClickListener(this);
        // Shown on every onCreate, including after the activity is recreated.
        new AlertDialog.Builder(this)
                .setTitle(R.string.dearuser_title)
                .setMessage(R.string.dearuser_content)
                .setPositiveButton(R.string.dearuser_OK, new OpenAppListener(this))
                .setNegativeButton(R.string.dearuser_skip, new DismissListener(this))
                .show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.camera_button: {
                // The camera writes to external storage, so without it only a toast is shown and
                // nothing starts.
                if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    Toast.makeText(this, getResources().getString(R.string.sdcard_unmonut), Toast.LENGTH_LONG).show();
                    break;
                }
                // The name is fixed, so each new shot overwrites the previous file.
                cameraUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "camera.jpg"));
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                startActivityForResult(intent, CAMERA_REQUEST);
                break;
            }
            case R.id.load_button: {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), LOAD_REQUEST);
                break;
            }
            case R.id.set_button: {
                startActivity(new Intent(this, SettingActivity.class));
                break;
            }
            case R.id.more: {
                startActivity(new Intent(this, More.class));
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or pick leaves the main screen as it is.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Camera results use the stored file Uri and may carry no data; a pick gives its content
        // Uri in data.
        Uri picture = requestCode == CAMERA_REQUEST ? cameraUri : data.getData();
        startActivity(new Intent(this, BeautyCameraActivity.class).setData(picture));
    }
}
