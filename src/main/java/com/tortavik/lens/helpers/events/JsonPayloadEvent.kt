/*
 * Holds a JSONObject as a payload event, distinguished by class alone.
 */
package com.tortavik.lens.helpers.events

import org.json.JSONObject

class JsonPayloadEvent(val json: JSONObject)
