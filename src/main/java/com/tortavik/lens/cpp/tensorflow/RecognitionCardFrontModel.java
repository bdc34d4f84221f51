/*
 * Single TensorFlowModel for BuildConfig.RCF_MODEL, made when the class loads; the private
 * constructor blocks other instances.
 */
package com.tortavik.lens.cpp.tensorflow;

import com.tortavik.lens.cpp.BuildConfig;

public final class RecognitionCardFrontModel extends TensorFlowModel {
    public static final RecognitionCardFrontModel INSTANCE = new RecognitionCardFrontModel();

    private RecognitionCardFrontModel() {
        super(BuildConfig.RCF_MODEL, null);
    }
}
