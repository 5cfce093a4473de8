/*
 * Drives the editor's save and share buttons and the result screen under Robolectric, then checks
 * the files written to external storage. Each test starts from an editor that TestApp opened on
 * its noisy picture with storage mounted. It clicks a button, then calls TestApp.finishWork so the
 * worker threads end and their main-thread posts run before any assertion. Files are found in the
 * beautycamera folder and checked by name ending and leading magic bytes. Shares are read back
 * from the chooser intent the activity started.
 */
package com.cyvanex.beautycamera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.widget.LinearLayout;

import com.google.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SaveImageThreadTest {
    private BeautyCameraActivity editor;

    @Before
    public void openEditor() throws Exception {
        // Storage is marked mounted before the editor opens; withoutStorageNothingIsWritten
        // switches it to unmounted only after that.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        editor = TestApp.openEditor(TestApp.noisyPicture());
    }

    private static File[] savedFiles() {
        File[] files = new File(Environment.getExternalStorageDirectory(), "beautycamera").listFiles();
        // listFiles gives null when the folder was never made, so that case counts as zero files.
        return files == null ? new File[0] : files;
    }

    private static byte[] head(File file, int length) throws Exception {
        // copyOf pads with zero bytes when the file is shorter than length, so a short file fails
        // the magic-byte comparison instead of throwing.
        return Arrays.copyOf(Files.readAllBytes(file.toPath()), length);
    }

    /** The ACTION_SEND that the last started chooser carries. */
    private static Intent sharedIntent(Activity activity) {
        Intent shared = null;
        // Every started activity is drained in order and the EXTRA_INTENT of the last chooser is
        // kept; if no chooser was started, shared stays null and the check below throws a
        // NullPointerException.
        for (Intent started = shadowOf(activity).getNextStartedActivity(); started != null; started = shadowOf(activity).getNextStartedActivity()) {
            if (Intent.ACTION_CHOOSER.equals(started.getAction())) {
                shared = started.getParcelableExtra(Intent.EXTRA_INTENT);
            }
        }
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        return shared;
    }

    private void setFormats(int format) {
        // Both keys go into the preferences file named after the package; commit finishes the
        // write before the next click reads it. Value 1 selects png, as pngChosenSavesAndSharesPng
        // checks.
        editor.getSharedPreferences(editor.getPackageName(), 0).edit()
                .putInt("SAVE_FORMAT", format).putInt("SHARE_FORMAT", format).commit();
    }

    @Test
    public void saveWritesAJpegOfTheViewAndOpensTheResultScreen() throws Exception {
        editor.saveButton.performClick();
        TestApp.finishWork();
        File[] files = savedFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".jpg"));
        // FF D8 is the JPEG start-of-image marker.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, head(files[0], 2));
        Bitmap saved = BitmapFactory.decodeFile(files[0].getPath());
        // Requiring a positive width keeps the size checks below from passing as 0 equals 0.
        assertTrue(editor.imageView.getWidth() > 0);
        assertEquals(editor.imageView.getWidth(), saved.getWidth());
        assertEquals(editor.imageView.getHeight(), saved.getHeight());
        assertEquals(editor.getString(R.string.saved_text), ShadowToast.getTextOfLatestToast());
        // The first broadcast must be the media-scanner request for the new file's URI.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", scan.getAction());
        assertEquals(Uri.fromFile(files[0]), scan.getData());
        assertEquals(ResultHandleActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        // The application object must hand the result screen the same drawable the editor shows.
        assertSame(editor.imageView.getDrawable(), ((AppInfo) editor.getApplication()).getResultDrawable());
        assertFalse(editor.isSaving);
    }

    @Test
    public void shareSendsTheWrittenJpeg() throws Exception {
        editor.shareButton.performClick();
        TestApp.finishWork();
        Intent shared = sharedIntent(editor);
        assertEquals("image/jpeg", shared.getType());
        assertEquals(Uri.fromFile(savedFiles()[0]), shared.getParcelableExtra(Intent.EXTRA_STREAM));
        // Sharing writes a file too and records its path in savedPath.
        assertEquals(editor.savedPath, savedFiles()[0].getPath());
    }

    @Test
    public void pngChosenSavesAndSharesPng() throws Exception {
        setFormats(1);
        editor.saveButton.performClick();
        TestApp.finishWork();
        assertTrue(savedFiles()[0].getName().endsWith(".png"));
        // A PNG file begins with byte 0x89 followed by the letters PNG.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, head(savedFiles()[0], 4));
        editor.shareButton.performClick();
        TestApp.finishWork();
        assertEquals("image/png", sharedIntent(editor).getType());
    }

    @Test
    public void withoutStorageNothingIsWritten() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        editor.saveButton.performClick();
        TestApp.finishWork();
        assertEquals(editor.getString(R.string.insert_sdcard_text), ShadowToast.getTextOfLatestToast());
        assertEquals(0, savedFiles().length);
        // An unmounted card stops at the insert_sdcard toast: no file is written and no result
        // screen starts.
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void resultScreenShowsTheBannerAndSavesAndSharesTheResult() throws Exception {
        editor.saveButton.performClick();
        TestApp.finishWork();
        Intent open = shadowOf(editor).getNextStartedActivity();
        // The result screen is built from the exact intent the editor started.
        ResultHandleActivity result = Robolectric.buildActivity(ResultHandleActivity.class, open).setup().get();
        assertTrue(((LinearLayout) result.findViewById(R.id.ad)).getChildAt(0) instanceof AdView);

        result.findViewById(R.id.save).performClick();
        TestApp.finishWork();
        assertNotNull(result.path);
        Bitmap saved = BitmapFactory.decodeFile(result.path);
        // The result screen saves at the drawable's intrinsic width, while the editor saves at the
        // view's width.
        assertEquals(editor.imageView.getDrawable().getIntrinsicWidth(), saved.getWidth());
        assertTrue(result.path.endsWith(".jpg"));
        assertEquals(result.getString(R.string.saved_text), ShadowToast.getTextOfLatestToast());

        result.findViewById(R.id.share_button).performClick();
        TestApp.finishWork();
        Intent shared = sharedIntent(result);
        assertEquals(Uri.fromFile(new File(result.path)), shared.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("image/jpeg", shared.getType());
    }
}
