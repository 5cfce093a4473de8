/*
 * Builds a smoothed copy of a bitmap with a mean-shift filter in CIE LUV space, and separately
 * applies a contrast and hue ColorMatrix filter to a drawable. createBeautyDrawable checks the
 * bitmap and turns the detail value into a spatial radius of at least 1. processBitmap then
 * brightens each pixel and caches its LUV values in a block sized to a fraction of the image. It
 * shifts each pixel toward the mean of similar neighbours and converts the result back to RGB.
 * Progress reaches the caller's handler as message 260 carrying the height, then one 261 after
 * each row.
 */
package com.cyvanex.beautycamera;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public final class ImageUtil {
  private static String tag = "ImageUtil";

  /**
   * 对图片滤镜处理
   */
  public static Drawable createBeautyDrawable(Bitmap bitmap, int msmoothValue, int detailValue,
                                              Handler handler, int densityDPI) {
    Drawable beautyDrawable;

    // A null or recycled bitmap returns null instead of a drawable.
    if ((bitmap != null) && (!bitmap.isRecycled())) {
      int pixelRadius = detailValue;
      // A detail of 0 would give a window holding only the centre pixel, so it is raised to 1.
      if (detailValue == 0)
        pixelRadius = 1;
      Log.d("main", "pixelRadius = " + pixelRadius);
      // The smooth value becomes the colour-distance limit and pixelRadius the spatial radius of
      // the window.
      beautyDrawable = processBitmap(bitmap, pixelRadius, msmoothValue,
                                          handler, densityDPI);
      Log.d("main", "beautyDraw width/height : "
                    + beautyDrawable.getIntrinsicWidth() + "/"
                    + beautyDrawable.getIntrinsicHeight());
      Log.d("main", "beautyDraw2 width/height : "
                    + beautyDrawable.getIntrinsicWidth() + "/"
                    + beautyDrawable.getIntrinsicHeight());
    } else {
      beautyDrawable = null;
    }
    return beautyDrawable;
  }

  /**
   * 将RGB转LUV值，写入数组的指定行
   */
  private static float[][] convertRgbToLuv(int red, int green, int blue,
                                           float[][] luvData, int row) {
    // X and Y from 0-255 RGB, and the X + 15Y + 3Z denominator of u' and v'.
    float cieX = (0.431F * red + 0.342F * green + 0.178F * blue) / 255.0F;
    float cieY = (0.222F * red + 0.707F * green + 0.071F * blue) / 255.0F;
    float denominator = (0.02F * red + 0.13F * green + 0.939F * blue) / 255.0F * 3.0F + (15.0F * cieY + cieX);
    // Pure black makes the denominator 0; using 1 instead gives u' = v' = 0, and with L = 0 the
    // result is 0,0,0.
    if (denominator == 0.0D)
      denominator = 1.0F;
    float uPrime = cieX * 4.0F / denominator;
    float vPrime = 9.0F * cieY / denominator;
    // L is 116 * Y^(1/3) - 16 above the threshold and 903.3 * Y below it; for 255,255,255, Y is
    // 1.0, so L is 100.
    if (cieY > 0.008856D)
      luvData[row][0] = ((float) Math.pow(cieY, 1.0D / 3.0D)) * 116.0F - 16.0F;
    else
      luvData[row][0] = (cieY * 903.3F);
    // u and v are 13L times the offset of u' and v' from fixed constants; for 255,255,255, u' and
    // v' come out at about those constants, so u and v are near 0.
    luvData[row][1] = (uPrime - 0.19793943F) * (luvData[row][0] * 13.0F);
    luvData[row][2] = (vPrime - 0.46831095F) * (luvData[row][0] * 13.0F);
    // The array is written in place; row must lie inside it.
    return luvData;
  }

  /**
   * 平滑度，处理图片
   */
  private static Drawable processBitmap(Bitmap bitmap, int pixelRadius, int msmoothValue,
                                        Handler handler, int densityDPI) {
    int tatolWdith, totalHeigth;
    // 求一下循环半径
    int radiusSquared = pixelRadius * pixelRadius;
    // 图片的宽高
    tatolWdith = bitmap.getWidth();
    totalHeigth = bitmap.getHeight();

    // Message 260 carries the image height before any row is processed; one 261 per row follows,
    // with the row index.
    Message m = new Message();
    m.what = 260;
    m.arg1 = totalHeigth;
    handler.sendMessage(m);

    Log.d("main", "width * height / " + tatolWdith + " * " + totalHeigth);
    // The filtered path writes fully opaque pixels, while the smooth-0 path copies each source
    // pixel, alpha included.
    Bitmap resultBitmap = Bitmap.createBitmap(tatolWdith, totalHeigth, Bitmap.Config.ARGB_8888);

    // Smooth 0 skips filtering: pixels are copied unchanged, still sending a 261 per row.
    if (msmoothValue == 0) {
      Log.i("main", " msmooth == 0");
      for (int row = 0; row < totalHeigth; row++) {
        for (int column = 0; column < tatolWdith; column++)
          resultBitmap.setPixel(column, row, bitmap.getPixel(column, row));
        Message m1 = new Message();
        m1.what = 261;
        m1.arg1 = row;
        handler.sendMessage(m1);

      }
      BitmapDrawable copyDrawable = new BitmapDrawable(resultBitmap);
      copyDrawable.setTargetDensity(densityDPI);
      return copyDrawable;
    }

    // 图片尽量太大 分成多次循环
    int nDivCount = 3, nTotalSize = 0;
    float[][] nLuvData = null;

    // The cache holds nTotalSize rows of 3 floats, namely the pixel count over nDivCount plus the
    // remainder; 100x100 with a divisor of 3 gives 3333 + 1 = 3334. Each OutOfMemoryError drops
    // the attempt, raises the divisor and retries, for three attempts with divisors 3, 4 and 5.
    for (int icount = 0; icount < 3; icount++) {
        try {
        	nTotalSize = (totalHeigth * tatolWdith) / nDivCount
        			+ (totalHeigth * tatolWdith) % nDivCount;
            nLuvData = new float[nTotalSize][3];
            break;
        } catch (OutOfMemoryError e) {
            nLuvData = null;
            System.gc();
            nDivCount++;
            Log.i(tag, "allocate " + nTotalSize + " * 3 * 4 "
                                    + "bytes out of memory, use divcount = " + nDivCount
                                    + " try again");
        }
    }
    // After three failures the error goes to the caller; BeautyCameraThread catches it and sends
    // 258.
    if (nLuvData == null) {
        throw new OutOfMemoryError();
    }
    Log.d(tag, "divCount = " + nDivCount);

    long calStart, calEnd;

    // 计算luv
    calStart = System.currentTimeMillis();
    // luvIndex counts converted pixels over the whole image; their cache slot is luvIndex modulo
    // nTotalSize.
    int luvIndex = 0;
    int pixelX = 0, pixelY = 0;
    // The first block fills the cache in row order from the top-left, and the labelled break
    // leaves both loops before the increments, so pixelX and pixelY stay on the last converted
    // pixel.
    out1: for (pixelY = 0; pixelY < totalHeigth; pixelY++) {
        for (pixelX = 0; pixelX < tatolWdith; pixelX++) {
            int color = bitmap.getPixel(pixelX, pixelY);
            int r = (color >> 16) & 0xFF;
            int g = (color >> 8) & 0xFF;
            int b = (color) & 0xFF;
            // 提亮: 255 - (255 - c)^2 / 255
            final int finalR = (255 - ((255 - r) * (255 - r)) / 255);
            final int finalG = (255 - ((255 - g) * (255 - g)) / 255);
            final int finalB = (255 - ((255 - b) * (255 - b)) / 255);

            nLuvData = convertRgbToLuv(finalR, finalG, finalB, nLuvData, luvIndex);
            luvIndex++;

            // 缓存块已满，停止
            if (luvIndex >= nTotalSize) {
                break out1;
            }
        }
    }
    calEnd = System.currentTimeMillis();
    Log.d(tag, " 2luv cost : " + (calEnd - calStart) + " ms");

    calStart = System.currentTimeMillis();
    int divIndex = 1;
    boolean isDivc = false;

    // Conversion of the next block resumes at the pixel after mFinalX and mFinalY.
    int mFinalX = pixelX;
    int mFinalY = pixelY;
    // A neighbour counts only if its squared LUV distance is at most the smooth value, so smooth
    // 100 admits colour distances up to 10.
    float maxDistance = msmoothValue;
    // 处理 RBG
    for (int row = 0; row < totalHeigth; row++) {
        for (int column = 0; column < tatolWdith; column++) {
            // Pixels are visited in the same row-major order the cache was filled in.
            int index = row * tatolWdith + column;
            float localLuv[];

            // 超出当前缓存块时，换算下一块的LUV
            if (index >= nTotalSize * divIndex) {
                // Reaching the exact start of the next block refills the whole cache. Conversion
                // resumes after mFinalX and mFinalY and stops after nTotalSize more pixels,
                // overwriting old slots at luvIndex modulo nTotalSize. isDivc then switches later
                // lookups to modulo indexing.
                if (index == nTotalSize * divIndex) {
                    isDivc = true;
                    divIndex++;

                    for (int fillRow = mFinalY; fillRow < totalHeigth; fillRow++) {
                    	// Only the resume row starts after mFinalX; later rows start at column 0.
                    	if (fillRow == mFinalY) {
                            for (int i = mFinalX + 1; i < tatolWdith; i++) {

                                int col = bitmap.getPixel(i, fillRow);
                                int red = (col >> 16) & 0xFF;
                                int green = (col >> 8) & 0xFF;
                                int blue = (col) & 0xFF;

                                final int finalR = (255 - ((255 - red) * (255 - red)) / 255);
                                final int finalG = (255 - ((255 - green) * (255 - green)) / 255);
                                final int finalB = (255 - ((255 - blue) * (255 - blue)) / 255);

                                nLuvData = convertRgbToLuv(finalR, finalG, finalB, nLuvData, luvIndex % nTotalSize);

                                luvIndex++;
                                if (luvIndex >= nTotalSize * divIndex) {
                                    mFinalX = i;
                                    mFinalY = fillRow;
                                    break;
                                }
                            }
                        } else {
                            for (int j = 0; j < tatolWdith; j++) {

                                int col = bitmap.getPixel(j, fillRow);
                                int red = (col >> 16) & 0xFF;
                                int green = (col >> 8) & 0xFF;
                                int blue = (col) & 0xFF;

                                final int finalR = (255 - ((255 - red) * (255 - red)) / 255);
                                final int finalG = (255 - ((255 - green) * (255 - green)) / 255);
                                final int finalB = (255 - ((255 - blue) * (255 - blue)) / 255);

                                nLuvData = convertRgbToLuv(finalR, finalG, finalB, nLuvData, luvIndex % nTotalSize);
                                luvIndex++;
                                if (luvIndex >= nTotalSize * divIndex) {
                                    mFinalX = j;
                                    mFinalY = fillRow;
                                    break;
                                }
                            }
                        }
                        // The inner break leaves only the column loop, so this check also stops
                        // the row loop once the block is full.
                        if (luvIndex >= nTotalSize * divIndex) {
                            break;
                        }
                    }
                }
                localLuv = nLuvData[index % nTotalSize];
            } else {
                if (isDivc == false) {
                    localLuv = nLuvData[index];
                } else {
                    localLuv = nLuvData[index % nTotalSize];
                }
            }

            // light, mu and mv hold the current colour centre and xi and yj the current spatial
            // centre; both move on each mean-shift step.
            float light = localLuv[0];
            float mu = localLuv[1];
            float mv = localLuv[2];
            int xi = column;
            int yj = row;
            int icount = 0;
            do {
                float midx = 0.0F;
                float midy = 0.0F;
                float sumL = 0.0F;
                float sumU = 0.0F;
                float sumV = 0.0F;
                int sumCount = 0;
                // The window is the circle x*x + y*y <= radius squared, clipped to the image;
                // radius 2 covers 13 positions.
                for (int y = -pixelRadius; y <= pixelRadius; y++) {
                    // 越界跳过
                    if (yj + y < 0 || yj + y >= totalHeigth) {
                        continue;
                    }
                    for (int x = -pixelRadius; x <= pixelRadius; x++) {
                        // 越界跳过
                        // 只处理正方形内并且在圆形内的点
                        if ((xi + x < 0) || (xi + x >= tatolWdith)) {
                            continue;
                        } else if ((y * y + x * x) > radiusSquared) {
                            continue;
                        }

                        int expectIndex = (yj + y) * tatolWdith + xi + x;

                        float tmpData[];
                        // Neighbours outside the cached block by these bounds are converted on the
                        // spot into a fresh array, with the same brightening and formulas as
                        // convertRgbToLuv; the cache is left untouched.
                        if (isDivc == false && expectIndex >= nTotalSize
                                || isDivc == true && (expectIndex <= nTotalSize * (divIndex - 1) || expectIndex >= nTotalSize * divIndex)) {
                            // 不在当前缓存块中，重新换算LUV
                            int col = bitmap.getPixel(xi + x, yj + y);
                            int red = (col >> 16) & 0xFF;
                            int green = (col >> 8) & 0xFF;
                            int blue = (col) & 0xFF;

                            final int finalR = (255 - ((255 - red) * (255 - red)) / 255);
                            final int finalG = (255 - ((255 - green) * (255 - green)) / 255);
                            final int finalB = (255 - ((255 - blue) * (255 - blue)) / 255);

                            tmpData = new float[3];

                            // RGB / 255
                            float cieX = (0.431F * finalR + 0.342F * finalG + 0.178F * finalB) / 255.0F;
                            float cieY = (0.222F * finalR + 0.707F * finalG + 0.071F * finalB) / 255.0F;
                            float denominator = (finalR * 0.02F + finalG * 0.13F + 0.939F * finalB) / 255.0F * 3.0F
                                    + (15.0F * cieY + cieX);

                            if (denominator == 0.0) {
                                denominator = 1.0F;
                            }

                            float uPrime = 4.0F * cieX / denominator;
                            float vPrime = 9.0F * cieY / denominator;

                            if (cieY > 0.008856) {
                                tmpData[0] = 116.0F * ((float) Math.pow(cieY, 1.0 / 3.0)) - 16.0F;
                            } else {
                                tmpData[0] = 903.3F * cieY;
                            }
                            tmpData[1] = (uPrime - 0.19793943F) * (13.0F * tmpData[0]);
                            tmpData[2] = (vPrime - 0.46831095F) * (13.0F * tmpData[0]);
                        } else if (isDivc == false) {
                            tmpData = nLuvData[expectIndex];
                        } else {
                            tmpData = nLuvData[expectIndex % nTotalSize];
                        }

                        float nl = tmpData[0];
                        float nu = tmpData[1];
                        float nv = tmpData[2];

                        float diffL = light - nl;
                        float diffU = mu - nu;
                        float diffV = mv - nv;

                        // The squared distance is taken from the current centre, which moves each
                        // step, not from the original pixel.
                        float distance = diffL * diffL + diffU * diffU + diffV * diffV;
                        if (!(distance <= maxDistance))
                            continue;

                        sumCount++;
                        sumV += nv;
                        sumU += nu;
                        sumL += nl;
                        midy += yj + y;
                        midx += xi + x;
                    }
                }

                // The colour and position means are taken only over the accepted neighbours.
                float divideCount = 1.0F / sumCount;
                float meanL = sumL * divideCount;
                float meanU = sumU * divideCount;
                float meanV = sumV * divideCount;

                // Adding 0.5 before truncation rounds the non-negative mean position to the
                // nearest pixel.
                int newX = (int) (0.5D + midx * divideCount);
                int newY = (int) (0.5D + divideCount * midy);
                int x2 = newX - xi;
                int y2 = newY - yj;
                float dl = meanL - light;
                float du = meanU - mu;
                float dv = meanV - mv;
                // x2, y2, dl, du and dv are this step's move; for example, one pixel right and one
                // down adds 2, so the loop stops if the colour squares add to at most 1.
                icount++;

                // 位移足够小或迭代次数到上限时，转回RGB
                if (!(x2 * x2 + y2 * y2 + dl * dl + du * du + dv * dv > 3.0F) || icount >= 100) {
                    float yValue;
                    // This inverts the L formula: from L >= 8, Y is ((L + 16) / 116)^3, so L = 100
                    // gives Y = 1.0; smaller L is divided by 903.3.
                    if (meanL >= 8.0F) {
                        yValue = (float) Math.pow((16.0F + meanL) / 116.0D, 3.0D);
                    } else {
                        yValue = meanL / 903.3F;
                    }
                    // Undoing the 13L scale and adding back the constants from convertRgbToLuv
                    // recovers u' and v', from which X and Z follow with Y.
                    float vPrime = meanV / (13.0F * meanL) + 0.46831095F;
                    float xValue = (meanU / (13.0F * meanL) + 0.19793943F) * 2.25F * yValue / vPrime;

                    // Scaling by 255 returns to the 0-255 range; the brightening curve is not
                    // undone, so the output keeps it.
                    float mx = xValue * 255.0F;
                    float my = yValue * 255.0F;
                    float mz = ((9.0F / vPrime - 15.0F) * yValue - xValue) / 3.0F * 255.0F;

                    // XYZ to RGB with 0.5 added for rounding; results are clamped to 0-255
                    // before packing.
                    int ir = (int) (3.0596D * mx - 1.3927D * my - 0.4747D * mz + 0.5D);
                    int ig = (int) (-0.9676D * mx + 1.8748D * my + 0.0417D * mz + 0.5D);
                    int ib = (int) (mz * 1.0693D + (0.0688D * mx - 0.2299D * my) + 0.5D);
                    ir = Math.min(255, Math.max(0, ir));
                    ig = Math.min(255, Math.max(0, ig));
                    ib = Math.min(255, Math.max(0, ib));

                    // The break ends the mean-shift loop for this pixel once its colour is
                    // written.
                    resultBitmap.setPixel(column, row, 0xff << 24 | ir << 16 | ig << 8 | ib);
                    break;
                }

                light = meanL;
                mu = meanU;
                yj = newY;
                xi = newX;
                mv = meanV;
            } while (true);
        }
        // Each 261 carries a row index from 0 to height - 1.
        Message m1 = new Message();
        m1.what = 261;
        m1.arg1 = row;
        handler.sendMessage(m1);
    }

    calEnd = System.currentTimeMillis();
    Log.d(tag, " caculate cost : " + (calEnd - calStart) + " ms");

    BitmapDrawable beautyDraw = new BitmapDrawable(resultBitmap);
    Log.d("main", "density = " + densityDPI);
    // The target density sets how the bitmap is scaled to the drawable's intrinsic size.
    beautyDraw.setTargetDensity(densityDPI);
    System.gc();

    return beautyDraw;
  }

  /**
   * 调整图片颜色
   */
  public static Drawable applyColorAdjust(Drawable drawable, float contrast, float degree) {
    // valueTan is one gain shared by red, green and blue; alpha passes through unchanged.
    float valueTan = (float) Math.tan(0.7930776172660979D);
    // Constant offset lifts colours around the midpoint 127.5 scaled by contrast; red uses
    // redOffset, green and blue offset, which are equal.
    float redOffset = 127.5F * (1.0F + contrast) - 127.5F * valueTan * (1.0F - contrast);
    // Example: contrast 1 makes both offsets 127.5 * 2 - 0 = 255.
    float offset = 127.5F * (1.0F + contrast) - 127.5F * valueTan * (1.0F - contrast);
    // In this row-major 4x5 matrix each colour channel becomes valueTan times itself plus its
    // offset, and alpha is copied.
    ColorMatrix colorMatrix = new ColorMatrix(new float[] { valueTan, 0.0F, 0.0F, 0.0F, redOffset,
        0.0F, valueTan, 0.0F, 0.0F, offset, 0.0F, 0.0F, valueTan, 0.0F, offset, 0.0F, 0.0F, 0.0F, 1.0F,
        0.0F });
    // degree is clamped to -180..180 and converted to radians; 0 skips the hue step.
    float angle = Math.min(180.0F, Math.max(-180.0F, degree));
    angle = 3.1415927F * (angle / 180.0F);
    if (angle != 0.0F) {
      float cos = (float) Math.cos(angle);
      float sin = (float) Math.sin(angle);
      // This hue rotation is built on the 0.213, 0.715 and 0.072 weights; at angle 0, where cos is
      // 1 and sin is 0, it reduces to the identity.
      float[] hueValues = new float[] { 0.213F + 0.787F * cos + sin * -0.213F,
          0.715F + cos * -0.715F + sin * -0.715F, 0.072F + cos * -0.072F + sin * 0.928F, 0.0F,
          0.0F, 0.213F + cos * -0.213F + sin * 0.143F, 0.715F + cos * 0.28500003F + sin * 0.14F,
          0.072F + cos * -0.072F + sin * -0.283F, 0.0F, 0.0F, 0.213F + cos * -0.213F + sin
                                                                                     * -0.787F,
          0.715F + cos * -0.715F
              + sin * 0.715F, 0.072F + cos * 0.928F + sin * 0.072F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
          1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F };
      ColorMatrix hueMatrix = new ColorMatrix(hueValues);
      // postConcat makes the scale and offset apply first and the hue rotation after.
      colorMatrix.postConcat(hueMatrix);
    }
    ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(
        colorMatrix);
    // Any previous filter is replaced, and the same drawable is changed and returned.
    drawable.clearColorFilter();
    drawable.setColorFilter(colorFilter);
    return drawable;
  }
}
