/*
 * Copies a byte array into a newly allocated direct buffer that uses the platform's native byte
 * order.
 */
package com.tortavik.lens.cpp.__common

import java.nio.ByteBuffer
import java.nio.ByteOrder

fun ByteArray.toByteBuffer(): ByteBuffer {
    val byteBuffer: ByteBuffer = ByteBuffer.allocateDirect(this.size)
    byteBuffer.order(ByteOrder.nativeOrder())
    byteBuffer.put(this)

    return byteBuffer
}
