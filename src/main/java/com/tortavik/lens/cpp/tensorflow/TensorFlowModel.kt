package com.tortavik.lens.cpp.tensorflow

/**
 * The name is also the asset file name the loader maps. The models are Java singletons
 * (XModel) calling super(name, null), so the class is abstract and takes that second,
 * unused argument.
 */
abstract class TensorFlowModel(val name: String, @Suppress("UNUSED_PARAMETER") unused: Any? = null)
