/*
 * Eager singleton TensorFlowModel built from BuildConfig.CCA_MODEL and null; other code reaches it
 * through INSTANCE.
 */
package com.tortavik.lens.cpp.tensorflow;

import com.tortavik.lens.cpp.BuildConfig;

public final class CreditCardAutoCaptureModel extends TensorFlowModel {
    public static final CreditCardAutoCaptureModel INSTANCE = new CreditCardAutoCaptureModel();

    private CreditCardAutoCaptureModel() {
        super(BuildConfig.CCA_MODEL, null);
    }
}
