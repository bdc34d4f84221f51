/*
 * Holds the single TensorFlowModel for BuildConfig.CCFA_MODEL, created once when the class loads,
 * with a null second argument.
 */
package com.tortavik.lens.cpp.tensorflow;

import com.tortavik.lens.cpp.BuildConfig;

public final class CreditCardFrontAutoCaptureModel extends TensorFlowModel {
    public static final CreditCardFrontAutoCaptureModel INSTANCE = new CreditCardFrontAutoCaptureModel();

    private CreditCardFrontAutoCaptureModel() {
        super(BuildConfig.CCFA_MODEL, null);
    }
}
