package com.sellaren.ips.internal.obfuscated

import android.content.Context

/**
 * The worker of the runtime's event logger: writes each event (its category and parameters) to the
 * SDK log, at error priority for ERROR events and info priority otherwise.
 */
class EventLogWriter(private val context: Context) : MessageListener {
    override fun onMessage(payload: EventPayload) {
        val log = IpsLog.INSTANCE
        val priority = if (payload.stringParams["event_type"] == "ERROR") log.priorities.error else log.priorities.info
        if (priority >= log.logLevel && log.logLevel != 0) {
            log.printer.apply(priority, log.tag, "${payload.category} ${payload.stringParams} ${payload.numberParams}")
        }
    }
}
