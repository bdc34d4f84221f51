/*
 * When invoked, stores DocumentType.BARCODES into the shared reference cell given at construction,
 * overwriting any earlier type.
 */
package com.tortavik.lens.helpers

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

internal class SetBarcodesType(
    private val ref: Ref.ObjectRef<DocumentType>
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        this.ref.element = DocumentType.BARCODES
    }
}
