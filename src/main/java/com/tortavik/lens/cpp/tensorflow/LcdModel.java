/*
 * Eager singleton TensorFlowModel for BuildConfig.LDC_MODEL with a null second argument, reached
 * through INSTANCE.
 */
package com.tortavik.lens.cpp.tensorflow;

import com.tortavik.lens.cpp.BuildConfig;

public final class LcdModel extends TensorFlowModel {
    public static final LcdModel INSTANCE = new LcdModel();

    private LcdModel() {
        super(BuildConfig.LDC_MODEL, null);
    }
}
