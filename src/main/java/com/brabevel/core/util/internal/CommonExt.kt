package com.brabevel.core.util.internal

/**
 * block runs only when the receiver is null; the result is nullable exactly when block's is.
 */
fun <R> R?.orElse(block: () -> R): R = this ?: block.invoke()
