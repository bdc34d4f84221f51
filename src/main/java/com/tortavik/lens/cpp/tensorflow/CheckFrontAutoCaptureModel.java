/*
 * Exposes the only CheckFrontAutoCaptureModel, a TensorFlowModel built at class load from
 * BuildConfig.CHFA_MODEL and null.
 */
package com.tortavik.lens.cpp.tensorflow;

import com.tortavik.lens.cpp.BuildConfig;

public final class CheckFrontAutoCaptureModel extends TensorFlowModel {
    public static final CheckFrontAutoCaptureModel INSTANCE = new CheckFrontAutoCaptureModel();

    private CheckFrontAutoCaptureModel() {
        super(BuildConfig.CHFA_MODEL, null);
    }
}
