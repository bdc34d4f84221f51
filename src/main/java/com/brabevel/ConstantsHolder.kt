/*
 * Declares an empty internal singleton object with no members.
 */
package com.brabevel

internal object ConstantsHolder
