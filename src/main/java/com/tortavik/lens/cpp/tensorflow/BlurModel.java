/*
 * Eager singleton TensorFlowModel built from BuildConfig.BLUR_MODEL and a null second argument.
 */
package com.tortavik.lens.cpp.tensorflow;

import com.tortavik.lens.cpp.BuildConfig;

public final class BlurModel extends TensorFlowModel {
    public static final BlurModel INSTANCE = new BlurModel();

    private BlurModel() {
        super(BuildConfig.BLUR_MODEL, null);
    }
}
