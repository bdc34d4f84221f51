/*
 * Wraps a handle to a native response built through JNI. Argument types choose the constructor: a
 * body and a status build a success, an error with a debug text builds a failure. Loading the
 * native library in the companion's init precedes any external call.
 */
package com.brabevel.core.connectivity

import com.brabevel.core.util.CppSharedPtr

class ApiResponse {
    val cppResponse: CppSharedPtr

    constructor(body: String, statusCode: Int = 0) {
        cppResponse = createSuccess0(body, statusCode)
    }

    constructor(error: String, debugError: String = "", statusCode: Int = -1) {
        cppResponse = createFailure0(error, debugError, statusCode)
    }

    private external fun createFailure0(error: String, debugError: String, statusCode: Int): CppSharedPtr

    private external fun createSuccess0(body: String, statusCode: Int): CppSharedPtr

    companion object {
        init {
            System.loadLibrary("multiplatform")
        }
    }
}
