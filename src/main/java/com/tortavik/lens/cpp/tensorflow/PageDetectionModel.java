/*
 * Holds one TensorFlowModel built at class load from BuildConfig.PD_MODEL and a null argument.
 */
package com.tortavik.lens.cpp.tensorflow;

import com.tortavik.lens.cpp.BuildConfig;

public final class PageDetectionModel extends TensorFlowModel {
    public static final PageDetectionModel INSTANCE = new PageDetectionModel();

    private PageDetectionModel() {
        super(BuildConfig.PD_MODEL, null);
    }
}
