/*
 * Checks that BarcodeBitmapFactory.createBitmap turns a BitMatrix into a bitmap of the same width
 * and height. Every set cell must come out in the code colour and every clear cell in the empty
 * colour, checked pixel by pixel.
 */
package com.bravevan;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import com.google.zxing.common.BitMatrix;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BarcodeBitmapFactoryTest {
  @Test
  public void pixelsMatchTheMatrix() {
    // The matrix is 3 wide and 4 high, and set and get take the column first, so the loops below
    // read y as the row.
    BitMatrix matrix = new BitMatrix(3, 4);
    matrix.set(1, 2);
    matrix.set(0, 0);
    matrix.set(2, 3);
    int empty = 0x80FFFFFF;
    int code = 0xFF102030;

    Bitmap bitmap = new BarcodeBitmapFactory().createBitmap(matrix, empty, code);

    assertEquals(3, bitmap.getWidth());
    assertEquals(4, bitmap.getHeight());
    for (int y = 0; y < 4; y++) {
      for (int x = 0; x < 3; x++) {
        assertEquals("(" + x + ", " + y + ")", matrix.get(x, y) ? code : empty, bitmap.getPixel(x, y));
      }
    }
  }
}
