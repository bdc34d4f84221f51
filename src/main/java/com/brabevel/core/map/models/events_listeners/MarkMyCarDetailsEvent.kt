/*
 * Lists the actions passed to MarkMyCarDetailsEventsListener, from navigating to selecting.
 */
package com.brabevel.core.map.models.events_listeners

enum class MarkMyCarDetailsEvent {
    Navigate, Arrived, Save, Cancel, Close, Edit, Clear, Mark, Select
}
