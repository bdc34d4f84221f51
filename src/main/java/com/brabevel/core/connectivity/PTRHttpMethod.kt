package com.brabevel.core.connectivity

/**
 * The HTTP methods the core asks NetworkService for, by their index.
 */
enum class PTRHttpMethod {
    GET, POST, PUT, DELETE, PATCH, HEAD;

    companion object {
        /**
         * The method name for the core's index; an unknown index means GET.
         */
        fun fromInt(method: Int): String = entries.getOrElse(method) { GET }.name
    }
}
