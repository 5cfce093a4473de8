/*
 * Holds the shared setup for the app tests. openEditor encodes the picture as PNG and serves it
 * from a content URI registered with the shadow content resolver. It then walks the main screen's
 * load flow: click, receive the picker result, and build the editor from the next started intent.
 * It ends with finishWork, so the editor it returns has finished processing.
 */
package com.cyvanex.beautycamera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Random;

/** What the tests share: a picture to load, the editor opened from the main screen, waiting for work. */
final class TestApp {
    /**
     * ImageUtilTest reuses this colour for its flat background.
     */
    static final int BACKGROUND = Color.rgb(120, 100, 90);

    /** Waits for the app's worker threads, then runs what they posted to the main thread. */
    static void finishWork() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Threads are picked by their class name, so only instances of Thread subclasses
            // declared under com.cyvanex are waited on.
            if (thread.getClass().getName().startsWith("com.cyvanex")) {
                // Each join waits at most 120000 ms, two minutes, then moves on.
                thread.join(120000);
            }
        }
        // The looper idles only after the joins, so whatever the threads posted is already queued
        // and runs here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A 40 by 30 picture of one colour with a noisy 10 by 10 patch at (10, 10). */
    static Bitmap noisyPicture() {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(BACKGROUND);
        // Seed 1 makes the noise the same on every run.
        Random random = new Random(1);
        for (int y = 10; y < 20; y++) {
            for (int x = 10; x < 20; x++) {
                // d ranges from -8 to 8 and shifts all three channels alike, so red stays within
                // 112 to 128.
                int d = random.nextInt(17) - 8;
                bitmap.setPixel(x, y, Color.rgb(120 + d, 100 + d, 90 + d));
            }
        }
        return bitmap;
    }

    static byte[] png(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the app decodes exactly these pixels.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** The main screen's load button returns the picture from the gallery; the editor it opens has processed it. */
    static BeautyCameraActivity openEditor(Bitmap picture) throws InterruptedException {
        byte[] bytes = png(picture);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
        entry.findViewById(R.id.load_button).performClick();
        // The first started intent is the gallery picker; the result hands it the registered URI,
        // and the next started intent opens the editor.
        Intent pick = shadowOf(entry).getNextStartedActivity();
        shadowOf(entry).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        Intent edit = shadowOf(entry).getNextStartedActivity();
        BeautyCameraActivity editor = Robolectric.buildActivity(BeautyCameraActivity.class, edit).setup().get();
        finishWork();
        return editor;
    }
}
