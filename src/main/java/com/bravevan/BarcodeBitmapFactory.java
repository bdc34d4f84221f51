package com.bravevan;

import android.graphics.Bitmap;

import com.google.zxing.common.BitMatrix;

public class BarcodeBitmapFactory {

  /**
   * @param bitMatrix  bits to render
   * @param emptyColor color arg for unset bits
   * @param codeColor  color arg for set bits
   * @return a Bitmap with the bits rendered.
   */
  public Bitmap createBitmap(final BitMatrix bitMatrix, final int emptyColor, final int codeColor) {
    final int width = bitMatrix.getWidth();
    final int height = bitMatrix.getHeight();
    final int[] argb = new int[width * height];
    for (int y = 0; y < height; y++) {
      // Row-major layout: pixel (x, y) sits at y * width + x, matching the stride given to
      // setPixels. For width 3, pixel (1, 2) is index 7.
      int offset = y * width;
      for (int x = 0; x < width; x++) {
        argb[offset + x] = bitMatrix.get(x, y) ? codeColor : emptyColor;
      }
    }
    // ARGB_8888 uses each colour as a full 32-bit ARGB value, so its alpha byte is kept.
    final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    bitmap.setPixels(argb, 0, width, 0, 0, width, height);
    return bitmap;
  }
}
