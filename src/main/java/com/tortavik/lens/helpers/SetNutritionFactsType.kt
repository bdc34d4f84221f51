/*
 * When invoked, writes DocumentType.NUTRITION_FACTS into the shared reference cell passed in,
 * replacing its current type.
 */
package com.tortavik.lens.helpers

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

internal class SetNutritionFactsType(
    private val ref: Ref.ObjectRef<DocumentType>
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        this.ref.element = DocumentType.NUTRITION_FACTS
    }
}
