/*
 * Eager singleton TensorFlowModel for BuildConfig.OD_MODEL; its private constructor passes null as
 * the second argument.
 */
package com.tortavik.lens.cpp.tensorflow;

import com.tortavik.lens.cpp.BuildConfig;

public final class ObjectDetectionModel extends TensorFlowModel {
    public static final ObjectDetectionModel INSTANCE = new ObjectDetectionModel();

    private ObjectDetectionModel() {
        super(BuildConfig.OD_MODEL, null);
    }
}
