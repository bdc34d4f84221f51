/*
 * Eager singleton TensorFlowModel for BuildConfig.RDC_MODEL; the private constructor leaves
 * INSTANCE as its only object.
 */
package com.tortavik.lens.cpp.tensorflow;

import com.tortavik.lens.cpp.BuildConfig;

public final class DocumentCornerModel extends TensorFlowModel {
    public static final DocumentCornerModel INSTANCE = new DocumentCornerModel();

    private DocumentCornerModel() {
        super(BuildConfig.RDC_MODEL, null);
    }
}
