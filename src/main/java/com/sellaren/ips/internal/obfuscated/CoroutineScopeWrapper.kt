package com.sellaren.ips.internal.obfuscated

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The scope the SDK's background work (zone fetching, zone and device sessions) is launched in, and
 * the dispatcher its network calls run on. A failing child does not cancel the others.
 */
class CoroutineScopeWrapper(
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default),
    val dispatcher: CoroutineDispatcher = Dispatchers.IO,
)
