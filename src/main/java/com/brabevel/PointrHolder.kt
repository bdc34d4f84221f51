package com.brabevel

import com.brabevel.core.management.Pointr

/**
 * Owner handed to the waiters; it reads the current Pointr instance when asked, so a waiter never
 * keeps an instance that has since been replaced.
 */
internal class PointrHolder {
    fun tryGetPointr(): Pointr? = Pointr.getPointr()
}
