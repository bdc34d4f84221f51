/*
 * Singleton TensorFlowModel for BuildConfig.CCAH_MODEL; the private constructor means INSTANCE,
 * made at class load, is the only one.
 */
package com.tortavik.lens.cpp.tensorflow;

import com.tortavik.lens.cpp.BuildConfig;

public final class CreditCardAutoCaptureHalfModel extends TensorFlowModel {
    public static final CreditCardAutoCaptureHalfModel INSTANCE = new CreditCardAutoCaptureHalfModel();

    private CreditCardAutoCaptureHalfModel() {
        super(BuildConfig.CCAH_MODEL, null);
    }
}
