/*
 * Records analytics events two ways: each log call queues work on one background thread, which
 * broadcasts the event as an Intent and appends a JSON record to a shared array. Because there is
 * only one thread, events are handled in the order log was called. The array is read through
 * jsonEvents and replaced by clearEvents.
 */
package com.tortavik.lens.helpers

import android.content.Context
import android.content.Intent
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID
import java.util.concurrent.Executors

internal object AnalyticsLogger {
    private var _jsonEvents: JSONArray = JSONArray()
    private val executor = Executors.newSingleThreadExecutor()
    /**
     * Returns the live array, not a copy, so records added later show up through this reference
     * until clearEvents swaps in a new array.
     */
    internal val jsonEvents: JSONArray get() {
        return _jsonEvents
    }

    private fun sendEvent(
        event: AnalyticsEvent,
        param: AnalyticsParam?,
        value: String?,
        context: Context?
    ) {
        val intent = Intent("com.tortavik.lens.TortavikLensAnalyticsEvent")
        intent.putExtra("event", event.value)
        param?.let { intent.putExtra("params", it.value) }
        intent.putExtra("value", value?.lowercase())
        addJsonEvent(event, param, value)
        // Without a context the event is still recorded in JSON, but no broadcast is sent.
        context?.sendBroadcast(intent)
    }

    fun addJsonEvent(
        event: AnalyticsEvent,
        param: AnalyticsParam?,
        value: String?
    ) {
        val json = JSONObject()
        val params = JSONObject()
        json.put("event", event.value)
        param?.let { paramValue ->
            params.put(paramValue.value, if (value != null) value else "")
            json.put("params", params)
        }
        json.put("time", (System.currentTimeMillis() / 1000).toInt())
        json.put("distinct_id", UUID.nameUUIDFromBytes(ApiConfig.getUsername().toByteArray()))
        json.put("customer_id", ApiConfig.getUsername())
        // The insert id comes from the event name alone, so two events with the same name get the
        // same id.
        json.put("\$insert_id", UUID.nameUUIDFromBytes((event.value).toByteArray()))
        _jsonEvents.put(json)
    }

    fun clearEvents() {
        _jsonEvents = JSONArray()
    }

    fun log(
        event: AnalyticsEvent,
        context: Context?,
        param: AnalyticsParam? = null,
        value: String? = null
    ) {
        // Sending runs off the caller's thread, on one shared executor.
        executor.execute {
            sendEvent(event, param, value, context)
        }
    }
}
