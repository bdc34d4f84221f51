/*
 * Document save callbacks; each defaults to a no-op, so an implementer overrides only the ones it
 * needs.
 */
package com.tortavik.lens.camera.listener

interface DocumentProcessingListener {

    fun onSavePDFDocument() {}
    fun onSaveDocument() {}
    fun onSaveDictateDocument() {}
}
