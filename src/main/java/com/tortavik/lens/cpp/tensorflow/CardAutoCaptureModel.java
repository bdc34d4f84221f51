/*
 * Eager singleton TensorFlowModel for BuildConfig.CA_MODEL; the private constructor keeps INSTANCE
 * as the only object.
 */
package com.tortavik.lens.cpp.tensorflow;

import com.tortavik.lens.cpp.BuildConfig;

public final class CardAutoCaptureModel extends TensorFlowModel {
    public static final CardAutoCaptureModel INSTANCE = new CardAutoCaptureModel();

    private CardAutoCaptureModel() {
        super(BuildConfig.CA_MODEL, null);
    }
}
