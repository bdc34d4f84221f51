/*
 * Holds one parsed rule; concatenateAllGroups takes precedence over concatenateGroups, and a null
 * concatenateGroups means each field takes one capture group.
 */
package com.tortavik.lens.helpers.ocr

internal data class OcrRule(val fields: List<String>,
                            val regexes: List<Regex>,
                            val concatenateGroups: List<List<Int>>?,
                            val concatenateAllGroups: Boolean) {

    override fun toString(): String =
        "OCRRule(fields=$fields, regexes=$regexes, concatenateGroups=$concatenateGroups, concatenateAllGroups=$concatenateAllGroups)"
}
