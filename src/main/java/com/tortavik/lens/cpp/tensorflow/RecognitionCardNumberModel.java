/*
 * Eager singleton TensorFlowModel built from BuildConfig.RCN_MODEL and null; INSTANCE is the only
 * object of this class.
 */
package com.tortavik.lens.cpp.tensorflow;

import com.tortavik.lens.cpp.BuildConfig;

public final class RecognitionCardNumberModel extends TensorFlowModel {
    public static final RecognitionCardNumberModel INSTANCE = new RecognitionCardNumberModel();

    private RecognitionCardNumberModel() {
        super(BuildConfig.RCN_MODEL, null);
    }
}
