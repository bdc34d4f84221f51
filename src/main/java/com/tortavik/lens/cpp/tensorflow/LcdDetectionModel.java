/*
 * Single shared TensorFlowModel built from BuildConfig.LD_MODEL with a null second argument.
 */
package com.tortavik.lens.cpp.tensorflow;

import com.tortavik.lens.cpp.BuildConfig;

public final class LcdDetectionModel extends TensorFlowModel {
    public static final LcdDetectionModel INSTANCE = new LcdDetectionModel();

    private LcdDetectionModel() {
        super(BuildConfig.LD_MODEL, null);
    }
}
