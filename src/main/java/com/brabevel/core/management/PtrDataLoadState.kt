/*
 * Enumerates three load states, whose ordinals follow declaration order: PREPARING, UPDATING,
 * UPTO_DATE.
 */
package com.brabevel.core.management

enum class PtrDataLoadState {
    PREPARING,
    UPDATING,
    UPTO_DATE
}
