/*
 * Single shared TensorFlowModel created at class load from BuildConfig.SO_MODEL with a null second
 * argument.
 */
package com.tortavik.lens.cpp.tensorflow;

import com.tortavik.lens.cpp.BuildConfig;

public final class ScanOrientationModel extends TensorFlowModel {
    public static final ScanOrientationModel INSTANCE = new ScanOrientationModel();

    private ScanOrientationModel() {
        super(BuildConfig.SO_MODEL, null);
    }
}
