/*
 * Exposes one public static, non-final integer field named image_gpu_test.
 */
package com.tortavik.lens.cpp;

public abstract class ImageIds {
  public static int image_gpu_test = 2131231558;
}
