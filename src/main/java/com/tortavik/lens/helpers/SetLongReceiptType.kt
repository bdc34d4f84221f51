/*
 * When invoked, stores DocumentType.LONG_RECEIPT into the shared reference cell given at
 * construction, overwriting any earlier type.
 */
package com.tortavik.lens.helpers

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

internal class SetLongReceiptType(
    private val ref: Ref.ObjectRef<DocumentType>
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        this.ref.element = DocumentType.LONG_RECEIPT
    }
}
