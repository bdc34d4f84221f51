/*
 * Looks up the Uri's MIME type; true only for non-null types starting "image/".
 */
package com.tortavik.lens.camera.extensions

import android.content.Context
import android.net.Uri

fun Uri.isImage(context: Context): Boolean {
  val cR = context.contentResolver
  val mime = cR.getType(this)
  return mime != null && mime.startsWith("image/")
}
