/*
 * Carries one JSONObject as a message event, kept distinct by type.
 */
package com.tortavik.lens.helpers.events

import org.json.JSONObject

class JsonMessageEvent(val json: JSONObject)
