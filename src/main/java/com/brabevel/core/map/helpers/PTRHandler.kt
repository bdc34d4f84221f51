/*
 * Works as a property delegate that holds one PTRListener for a PTRMapWidgetFragment. Reading the
 * property returns the stored listener. Writing it unregisters the old listener from the fragment
 * and registers the new one. Listeners of the types in the first branch, and null, are swapped at
 * once. Any other type waits until the fragment's map fragment is ready, and is dropped if there
 * is no map fragment. Writes from any owner other than a PTRMapWidgetFragment are ignored, leaving
 * the value unchanged.
 */
package com.brabevel.core.map.helpers

import com.brabevel.core.management.PTRListener
import com.brabevel.core.map.models.events_listeners.ExitButtonEventsListener
import com.brabevel.core.map.models.events_listeners.InfoButtonEventsListener
import com.brabevel.core.map.models.events_listeners.LocationUpdatesEventsListener
import com.brabevel.core.map.models.events_listeners.MapEventsListener
import com.brabevel.core.map.models.events_listeners.MapWidgetEventsListener
import com.brabevel.core.map.models.events_listeners.MarkMyCarButtonEventsListener
import com.brabevel.core.map.models.events_listeners.SearchEventsListener
import com.brabevel.core.map.models.events_listeners.ToastMessageEventsListener
import com.brabevel.core.map.views.PTRMapWidgetFragment
import kotlin.reflect.KProperty

class PTRHandler<T: PTRListener>(
    handler: T?
){
    /**
     * The initial handler is stored but not registered with any fragment here.
     */
    private var listener: T? = handler

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T? {
        return listener
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        // If the owner is not a PTRMapWidgetFragment, the method returns without storing the
        // value.
        val mapWidget = thisRef as? PTRMapWidgetFragment ?: return

        when (value) {
            is MapWidgetEventsListener, is MapEventsListener, is LocationUpdatesEventsListener,
            is SearchEventsListener, is ExitButtonEventsListener, is ToastMessageEventsListener,
            is MarkMyCarButtonEventsListener, is InfoButtonEventsListener, null -> {
                // The old listener is removed before the new one is added, so assigning the same
                // listener again removes it and adds it back.
                this.listener?.let { mapWidget.removeListener(it) }
                value?.let { mapWidget.addListener(it) }
                this.listener = value
            }

            else -> {
                // other listeners are swapped once the map fragment is ready
                val map = mapWidget.mapFragment ?: return
                // If fragmentReadyTaskHandler is null nothing happens. Inside the task,
                // this.listener is read when the task runs, so it removes whatever is stored at
                // that time.
                map.fragmentReadyTaskHandler?.handle {
                    this.listener?.let { mapWidget.removeListener(it) }
                    value?.let { mapWidget.addListener(it) }
                    this.listener = value
                }
            }
        }
    }
}
