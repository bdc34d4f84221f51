package com.tortavik.lens.cpp.tensorflow

/**
 * The name is also the asset file name the loader maps.
 */
sealed class TensorFlowModel(val name: String)
