/*
 * Holds the only TensorFlowModel made from BuildConfig.RCH_MODEL, passing null as the second
 * constructor argument.
 */
package com.tortavik.lens.cpp.tensorflow;

import com.tortavik.lens.cpp.BuildConfig;

public final class RecognitionCheckModel extends TensorFlowModel {
    public static final RecognitionCheckModel INSTANCE = new RecognitionCheckModel();

    private RecognitionCheckModel() {
        super(BuildConfig.RCH_MODEL, null);
    }
}
