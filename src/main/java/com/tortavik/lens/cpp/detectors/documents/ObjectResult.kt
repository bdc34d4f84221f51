/*
 * Pairs a label index, used to look up its name, with a score.
 */
package com.tortavik.lens.cpp.detectors.documents

data class ObjectResult(
        val value: Int,
        val score: Float,
)
