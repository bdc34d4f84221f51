/*
 * An internal class whose private constructor prevents creating instances outside it.
 */
package com.brabevel

internal class NonInstantiable2 private constructor() {}
