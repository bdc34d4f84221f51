/*
 * Eager singleton TensorFlowModel for BuildConfig.TFULL51K_MODEL; other code can only use
 * INSTANCE.
 */
package com.tortavik.lens.cpp.tensorflow;

import com.tortavik.lens.cpp.BuildConfig;

public final class TextFullModel extends TensorFlowModel {
    public static final TextFullModel INSTANCE = new TextFullModel();

    private TextFullModel() {
        super(BuildConfig.TFULL51K_MODEL, null);
    }
}
