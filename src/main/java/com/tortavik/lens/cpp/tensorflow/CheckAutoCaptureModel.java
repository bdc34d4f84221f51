/*
 * Eager singleton TensorFlowModel for BuildConfig.CHA_MODEL, passing null as the base
 * constructor's second argument.
 */
package com.tortavik.lens.cpp.tensorflow;

import com.tortavik.lens.cpp.BuildConfig;

public final class CheckAutoCaptureModel extends TensorFlowModel {
    public static final CheckAutoCaptureModel INSTANCE = new CheckAutoCaptureModel();

    private CheckAutoCaptureModel() {
        super(BuildConfig.CHA_MODEL, null);
    }
}
