package com.brabevel.core.util

/**
 * Marks a class or member that the native core reaches through JNI: the native sources that use it
 * and the functions there that touch it. It only documents; nothing reads it at run time.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class JniAccess(val source: Array<String> = [], val method: Array<String> = [], val message: String = "")
