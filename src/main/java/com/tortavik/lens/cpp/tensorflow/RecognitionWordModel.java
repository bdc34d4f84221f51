/*
 * Eager singleton TensorFlowModel for BuildConfig.RW_MODEL; the private constructor keeps INSTANCE
 * as the only object.
 */
package com.tortavik.lens.cpp.tensorflow;

import com.tortavik.lens.cpp.BuildConfig;

public final class RecognitionWordModel extends TensorFlowModel {
    public static final RecognitionWordModel INSTANCE = new RecognitionWordModel();

    private RecognitionWordModel() {
        super(BuildConfig.RW_MODEL, null);
    }
}
