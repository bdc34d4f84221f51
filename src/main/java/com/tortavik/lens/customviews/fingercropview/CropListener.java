/*
 * Callback interface that receives the rectangle of a finished crop.
 */
package com.tortavik.lens.customviews.fingercropview;

import android.graphics.Rect;

public interface CropListener {
    public void onCropReady(Rect cropRect);
}
