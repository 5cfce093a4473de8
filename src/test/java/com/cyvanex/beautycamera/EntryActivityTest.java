/*
 * Drives EntryActivity under Robolectric: its buttons, the dear-user dialog and both picture
 * sources. The camera path is followed to the end. A MediaProvider registered under the MediaStore
 * authority answers the platform's call for the capture output, and the editor is built from the
 * resulting intent.
 */
package com.cyvanex.beautycamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class EntryActivityTest {
    /**
     * Built through setup for every test, so the dear-user dialog is already showing when a test
     * starts.
     */
    private final EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();

    @Test
    public void mainScreenOpensSettingsAndMore() {
        assertEquals(entry.getString(R.string.camera), ((Button) entry.findViewById(R.id.camera_button)).getText().toString());
        assertEquals(entry.getString(R.string.load), ((Button) entry.findViewById(R.id.load_button)).getText().toString());
        entry.findViewById(R.id.set_button).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        entry.findViewById(R.id.more).performClick();
        assertEquals(More.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dearUserOkOpensTheAppPageAndSkipCloses() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Dialog button handling is posted to the main looper, so the looper is idled before the
        // started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(entry).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(entry.getString(R.string.dearuser_appurl)), view.getData());

        // A second activity gives a fresh dialog for the skip path, since the first one was
        // already answered.
        EntryActivity again = Robolectric.buildActivity(EntryActivity.class).setup().get();
        AlertDialog skip = ShadowAlertDialog.getLatestAlertDialog();
        skip.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(skip.isShowing());
        // Skip has to close the dialog without starting anything.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void cameraPictureOpensTheEditor() throws Exception {
        // Mounted storage lets the camera path pass its check.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registered under the MediaStore authority so that the capture request's file Uri reaches
        // this provider, whose call records the path.
        MediaProvider media = Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        entry.findViewById(R.id.camera_button).performClick();
        Intent capture = shadowOf(entry).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera writes the file that was handed to it.
        File output = new File(media.scanned);
        try (FileOutputStream out = new FileOutputStream(output)) {
            TestApp.noisyPicture().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The camera result has null data; EntryActivity uses the Uri it kept, so the editor has
        // to receive the file's Uri.
        shadowOf(entry).receiveResult(capture, Activity.RESULT_OK, null);
        Intent edit = shadowOf(entry).getNextStartedActivity();
        assertEquals(Uri.fromFile(output), edit.getData());
        BeautyCameraActivity editor = Robolectric.buildActivity(BeautyCameraActivity.class, edit).setup().get();
        // The editor processes on another thread, so that work is finished before the drawable is
        // read.
        TestApp.finishWork();
        // A width of 40 shows the file was decoded at full size.
        assertEquals(40, editor.imageView.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void cameraWithoutStorageOnlyToasts() {
        // Unmounted storage has to give the toast and start no camera.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        entry.findViewById(R.id.camera_button).performClick();
        assertEquals(entry.getString(R.string.sdcard_unmonut), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(entry).getNextStartedActivity());
    }

    @Test
    public void loadedPictureOpensTheEditorAndCancelStays() throws Exception {
        BeautyCameraActivity editor = TestApp.openEditor(TestApp.noisyPicture());
        // Opened through TestApp.openEditor, the picture keeps its own height of 30.
        assertEquals(30, editor.imageView.getDrawable().getIntrinsicHeight());

        entry.findViewById(R.id.load_button).performClick();
        Intent pick = shadowOf(entry).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A cancelled pick has to start nothing and leave the main screen open.
        shadowOf(entry).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(entry).getNextStartedActivity());
        assertFalse(entry.isFinishing());
    }

    /**
     * The device's media provider, as far as the camera intent needs it: for a legacy app Android
     * scans the file:// output through it and hands the camera the Uri it answers.
     */
    public static class MediaProvider extends ContentProvider {
        String scanned;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Keeps the argument, which the capture request sends as the file path of its output.
            scanned = arg;
            Bundle answer = new Bundle();
            answer.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return answer;
        }

        /**
         * The remaining methods only satisfy ContentProvider's abstract members and store nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
