/*
 * Holds one TensorFlowModel made from BuildConfig.CAF_MODEL at class load, with a null second
 * argument.
 */
package com.tortavik.lens.cpp.tensorflow;

import com.tortavik.lens.cpp.BuildConfig;

public final class CardFrontAutoCaptureModel extends TensorFlowModel {
    public static final CardFrontAutoCaptureModel INSTANCE = new CardFrontAutoCaptureModel();

    private CardFrontAutoCaptureModel() {
        super(BuildConfig.CAF_MODEL, null);
    }
}
