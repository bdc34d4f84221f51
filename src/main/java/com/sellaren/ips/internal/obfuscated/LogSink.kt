package com.sellaren.ips.internal.obfuscated

import android.content.Context

/**
 * The logging data source of an SDK runtime: the application context its data logs belong to.
 */
class LogSink(val context: Context)
