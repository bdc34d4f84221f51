/*
 * orElse yields the receiver when non-null, otherwise the lazily evaluated block's result.
 */
package com.brabevel.core.util.internal

infix fun <R> R?.orElse(block: () -> R): R = this ?: block.invoke()
