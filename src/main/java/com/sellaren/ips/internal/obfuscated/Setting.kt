/*
 * Holds a named, typed configuration value that starts at its default and records whether it has
 * changed since the last clearChanged. The value can be set directly or from JSON text through the
 * deserializer. Equality and hash use only the name and the current value.
 */
package com.sellaren.ips.internal.obfuscated

internal class Setting<T>(
    val name: String,
    private val defaultValue: T,
    private val type: Class<T>,
    private val tags: List<PositioningFeature>,
    private val serializer: (T) -> String,
    private val deserializer: (String) -> T,
    private val valueCheck: ((T) -> Boolean)?,
    val legacyHandlers: List<LegacySetting<T>>
) {
    private var value: T = defaultValue
    /**
     * Set to true by every accepted setValue, including one made through resetValue, even when the
     * new value equals the old one.
     */
    private var changed = false

    fun getValue(): T = value

    fun isChanged(): Boolean = changed

    fun clearChanged() {
        changed = false
    }

    fun setValue(newValue: T) {
        val validator = valueCheck
        val isCheckFailed = validator?.invoke(newValue) == true

        if (isCheckFailed) return

        value = newValue
        changed = true
    }

    fun setFromJson(json: String) {
        // Enum values arrive as quoted JSON strings. trim removes all leading and trailing quote
        // characters so the deserializer sees the bare text.
        val normalizedJson = if (type.isEnum) json.trim('"') else json

        try {
            val deserializedValue = deserializer(normalizedJson)
            setValue(deserializedValue)
        } catch (exception: Exception) {
            throw SdkException("Failed to deserialize value: '$json' for setting '$name'")
        }
    }

    fun resetValue(andClear: Boolean = false) {
        // Goes through setValue, so the default is subject to valueCheck and marks the setting
        // changed. andClear then resets the flag.
        setValue(defaultValue)

        if (andClear) clearChanged()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != Setting::class.java) return false

        other as Setting<*>

        // Type, tags, default and changed flag play no part in equality.
        if (name != other.name) return false
        if (getValue() != other.getValue()) return false

        return true
    }

    override fun hashCode(): Int {
        val nameHash = name.hashCode()
        val valueHash = getValue()?.hashCode() ?: 0
        return 31 * nameHash + valueHash
    }

    override fun toString(): String {
        return "Setting(name='$name', type=$type, value=${getValue()})"
    }
}
