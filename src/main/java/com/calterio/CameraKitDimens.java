/*
 * Holds one public static int field that any class can read or reassign.
 */
package com.calterio;

public abstract class CameraKitDimens {
  public static int border_length = 2131165270;
}
