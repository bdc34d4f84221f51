/*
 * Exposes the coroutine suspension marker through a static getter.
 */
package com.sellaren.ips.internal.obfuscated;

class SuspendUtils extends CoroutineUtilsKt {
    public static Object getCOROUTINE_SUSPENDED() {
        return SuspendState.COROUTINE_SUSPENDED;
    }
}
