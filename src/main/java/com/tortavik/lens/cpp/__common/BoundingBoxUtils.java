package com.tortavik.lens.cpp.__common;

import android.graphics.PointF;

import geometry.DetectedPoint;

public abstract class BoundingBoxUtils {
  public static final DetectedPoint[] getBoundingBox(Integer width, Integer height, int widthPercent, int heightPercent) {
      // Null width or height falls back to 720 by 1280.
      int w = width != null ? width : 720;
      int h = height != null ? height : 1280;

      PointF center = new PointF(w / 2f, h / 2f);
      float x = center.x;
      // Width divides by 2.5, not 2, so the box spans 80% of widthPercent: 720 wide at 100% gives
      // left 72, right 648.
      double width1 = ((w * (widthPercent / 100.0)) / 2.5);
      double left = x - width1;

      float y = center.y;
      double height1 = ((h * (heightPercent / 100.0)) / 2);
      double top = y - height1;

      double right = x + width1;
      double bottom = y + height1;

      DetectedPoint topLeft = new DetectedPoint(left, top);
      DetectedPoint topRight = new DetectedPoint(right, top);
      DetectedPoint bottomRight = new DetectedPoint(right, bottom);
      DetectedPoint bottomLeft = new DetectedPoint(left, bottom);

      // Corners run clockwise starting from the top-left.
      return new DetectedPoint[]{topLeft, topRight, bottomRight, bottomLeft};
  }
}
