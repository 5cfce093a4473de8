/*
 * Runs ImageUtil.createBeautyDrawable under Robolectric on small made-up bitmaps and reads the
 * pixels back from the BitmapDrawable it returns. One test checks that rows of the same colour
 * smooth alike whichever buffered chunk they fall in. The other checks that a checkerboard of two
 * bright pinks keeps red at 255 everywhere.
 */
package com.cyvanex.beautycamera;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilTest {
    @Test
    public void uniformRowsSmoothAlikeOnEitherSideOfAChunkEdge() {
        // 1200 pixels are buffered in chunks of 400 (rows 0-9, 10-19, 20-29); rows 10 and 11 differ a little.
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(TestApp.BACKGROUND);
        for (int x = 0; x < 40; x++) {
            picture.setPixel(x, 10, Color.rgb(132, 112, 102));
            picture.setPixel(x, 11, Color.rgb(132, 112, 102));
        }
        // The result is cast to BitmapDrawable to reach its pixels, so the call must return that
        // drawable type; the handler is bound to the main looper.
        Bitmap result = ((BitmapDrawable) ImageUtil.createBeautyDrawable(picture, 100, 2, new Handler(Looper.getMainLooper()), 160)).getBitmap();
        // Rows 5, 19 and 25 fall in the first, second and third chunk, and row 19 sits beside the
        // chunk edge at row 20, so all three must equal row 15; colours are compared as hex
        // strings so a failure prints readable values.
        for (int row : new int[]{5, 19, 25}) {
            assertEquals("row " + row, Integer.toHexString(result.getPixel(20, 15)), Integer.toHexString(result.getPixel(20, row)));
        }
    }

    @Test
    public void brightPinksThatAverageOutOfRangeKeepTheirRed() {
        // The mean of these two pinks converts back to a red of 256.
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 8; x++) {
                // Pixels where x + y is even get the first pink and the rest get the second, so
                // every side neighbour of a pixel has the other pink.
                picture.setPixel(x, y, (x + y) % 2 == 0 ? Color.rgb(255, 34, 136) : Color.rgb(255, 51, 204));
            }
        }
        Bitmap result = ((BitmapDrawable) ImageUtil.createBeautyDrawable(picture, 400, 2, new Handler(Looper.getMainLooper()), 160)).getBitmap();
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 8; x++) {
                assertEquals(x + "," + y, 255, Color.red(result.getPixel(x, y)));
            }
        }
    }
}
