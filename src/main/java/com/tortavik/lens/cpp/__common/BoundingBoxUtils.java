/*
 * Computes a box centred in a frame, sized by percentages of its width and height, as four corners
 * clockwise from top-left.
 */
package com.tortavik.lens.cpp.__common;

import android.graphics.PointF;

import org.opencv.core.Point;

public abstract class BoundingBoxUtils {
  public static final Point[] getBoundingBox(Integer width, Integer height, int widthPercent, int heightPercent) {
      // Null sizes default to 720 by 1280.
      int w = width != null ? width : 720;
      int h = height != null ? height : 1280;

      PointF center = new PointF(w / 2f, h / 2f);
      float x = center.x;
      // Half-width divides by 2.5 but half-height by 2: at 720x1280 with 50 percent each, corners
      // span x 216 to 504 and y 320 to 960.
      double width1 = ((w * (widthPercent / 100.0)) / 2.5);
      double left = x - width1;

      float y = center.y;
      double height1 = ((h * (heightPercent / 100.0)) / 2);
      double top = y - height1;

      double right = x + width1;
      double bottom = y + height1;

      Point topLeft = new Point(left, top);
      Point topRight = new Point(right, top);
      Point bottomRight = new Point(right, bottom);
      Point bottomLeft = new Point(left, bottom);

      return new Point[]{topLeft, topRight, bottomRight, bottomLeft};
  }
}
