/*
 * Converts PointrServiceParams to and from a flat JSON object for Gson. The target activity is
 * stored as its class name and loaded again by reflection when read.
 */
package com.brabevel.core.service

import android.app.Activity

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

internal class ParamsTypeAdapter : TypeAdapter<PointrServiceParams>() {
    override fun write(out: JsonWriter, value: PointrServiceParams?) {
        out.beginObject()
            .name("title").value(value?.title)
            .name("description").value(value?.description)
            .name("smallIconRes").value(value?.smallIconRes)
            .name("targetActivity").value(value?.targetActivity?.name)
            .endObject()
    }

    /**
     * Reads values by position and discards each key, so it only accepts objects whose four fields
     * come in the order write emits: title, description, smallIconRes, targetActivity.
     */
    override fun read(reader: JsonReader): PointrServiceParams {
        reader.beginObject()
        reader.nextName()
        val title = reader.nextString()

        reader.nextName()
        val description = reader.nextString()

        reader.nextName()
        val smallIcon = reader.nextInt()

        reader.nextName()
        val targetActivityName = reader.nextString()

        // Class.forName throws ClassNotFoundException when the stored name no longer resolves, and
        // the cast to an Activity class is unchecked.
        @Suppress("UNCHECKED_CAST")
        val targetActivity = Class.forName(targetActivityName) as Class<out Activity>

        val params = PointrServiceParams(title, description, smallIcon, targetActivity)
        reader.endObject()
        return params
    }
}
