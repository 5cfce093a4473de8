/*
 * Drives BeautyCameraActivity under Robolectric on a noisy picture from TestApp, opened through
 * TestApp.openEditor; the size checks show it is 40 by 30. Slider changes are made as a user would
 * make them: a set button, a progress and a release. Each change waits on TestApp.finishWork
 * before the shown drawable, its colour filter or the activity's fields are checked.
 */
package com.cyvanex.beautycamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BeautyCameraActivityTest {
    private final Bitmap picture = TestApp.noisyPicture();

    private static Bitmap shown(BeautyCameraActivity editor) {
        return ((BitmapDrawable) editor.imageView.getDrawable()).getBitmap();
    }

    /** Mean difference of the noisy patch's channels from the colour at (35, 25), far from it. */
    private static double patchNoise(Bitmap bitmap) {
        int plain = bitmap.getPixel(35, 25);
        double sum = 0;
        for (int y = 10; y < 20; y++) {
            for (int x = 10; x < 20; x++) {
                int c = bitmap.getPixel(x, y);
                sum += Math.abs(Color.red(c) - Color.red(plain)) + Math.abs(Color.green(c) - Color.green(plain))
                        + Math.abs(Color.blue(c) - Color.blue(plain));
            }
        }
        // 300 is 10 by 10 pixels times three channels, so the result is the mean difference per
        // channel.
        return sum / 300;
    }

    /** Picks the slider's mode with a set button, moves the slider and lets it go. */
    private static void slide(BeautyCameraActivity editor, int setButton, int progress) throws InterruptedException {
        editor.findViewById(setButton).performClick();
        // setProgress alone never calls onStopTrackingTouch, so the release is sent straight to
        // the registered listener.
        editor.seekBar.setProgress(progress);
        shadowOf(editor.seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(editor.seekBar);
        TestApp.finishWork();
    }

    private static float[] colorMatrix(BeautyCameraActivity editor) {
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) editor.imageView.getDrawable().getColorFilter()).getColorMatrix(matrix);
        return matrix.getArray();
    }

    @Test
    public void openedPictureIsSmoothedAndSmoothZeroCopiesIt() throws Exception {
        BeautyCameraActivity editor = TestApp.openEditor(picture);
        // No progress dialog remains after the first run, and the shown width of 40 means the
        // picture was not down-sampled.
        assertFalse(editor.progressDialog.isShowing());
        assertEquals(40, shown(editor).getWidth());
        assertTrue(patchNoise(picture) > 3);
        // Smoothing has to at least halve the patch's noise, which starts above 3.
        assertTrue(patchNoise(shown(editor)) < patchNoise(picture) / 2);

        slide(editor, R.id.smooth_set_button, 0);
        assertEquals(2, editor.mode);
        // Smooth 0 has to give back the picture pixel for pixel.
        assertTrue(shown(editor).sameAs(picture));
    }

    @Test
    public void slidersAdjustBrightnessHueAndDetail() throws Exception {
        BeautyCameraActivity editor = TestApp.openEditor(picture);
        View settingBar = editor.findViewById(R.id.setting_bar);
        editor.findViewById(R.id.arraw_button).performClick();
        assertEquals(View.VISIBLE, settingBar.getVisibility());
        // Before any slider moves, the red offset is negative and red takes no green.
        assertTrue(colorMatrix(editor)[4] < 0);
        assertEquals(0f, colorMatrix(editor)[1], 0f);

        slide(editor, R.id.bright_set_button, 75);
        assertEquals(75, editor.brightValue);
        // Bright 75 pushes the red offset above 100.
        assertTrue(colorMatrix(editor)[4] > 100);

        slide(editor, R.id.tonal_set_button, 60);
        assertEquals(60, editor.whiteValue);
        // A tonal change mixes green into red.
        assertTrue(Math.abs(colorMatrix(editor)[1]) > 0.1f);

        Drawable before = editor.imageView.getDrawable();
        slide(editor, R.id.detail_set_button, 1);
        assertEquals(1, editor.detailValue);
        // Detail produces a new drawable, and the tonal mix carries over to it.
        assertNotSame(before, editor.imageView.getDrawable());
        assertTrue(Math.abs(colorMatrix(editor)[1]) > 0.1f);

        editor.findViewById(R.id.arraw_button).performClick();
        assertEquals(View.GONE, settingBar.getVisibility());
    }

    @Test
    public void beforeShowsTheOriginalAndThenTheResult() throws Exception {
        BeautyCameraActivity editor = TestApp.openEditor(picture);
        Drawable result = editor.imageView.getDrawable();
        editor.beforeButton.performClick();
        assertTrue(shown(editor).sameAs(picture));
        assertEquals(editor.getString(R.string.after_text), editor.beforeButton.getText().toString());
        editor.beforeButton.performClick();
        // The second press has to bring back the same result instance, not a new one.
        assertSame(result, editor.imageView.getDrawable());
        assertEquals(editor.getString(R.string.before_text), editor.beforeButton.getText().toString());
    }

    @Test
    public void rotateTurnsThePictureAQuarter() throws Exception {
        BeautyCameraActivity editor = TestApp.openEditor(picture);
        editor.findViewById(R.id.bt_rotate).performClick();
        TestApp.finishWork();
        // After the turn the image is 30 wide and 40 high.
        assertEquals(30, editor.imageView.getDrawable().getIntrinsicWidth());
        assertEquals(40, editor.imageView.getDrawable().getIntrinsicHeight());
        assertEquals(shown(editor).getPixel(0, 0), shown(editor).getPixel(29, 39));
    }

    @Test
    public void backAndOutOfMemoryCloseTheEditor() throws Exception {
        BeautyCameraActivity editor = TestApp.openEditor(picture);
        editor.backButton.performClick();
        assertTrue(editor.isFinishing());

        BeautyCameraActivity other = TestApp.openEditor(picture);
        // Message 258 is handled on the main looper, so the looper is idled before the editor's
        // finishing and the out-of-memory toast are checked.
        other.handler.sendEmptyMessage(258);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(other.isFinishing());
        assertEquals(other.getString(R.string.oom_text), ShadowToast.getTextOfLatestToast());
    }
}
