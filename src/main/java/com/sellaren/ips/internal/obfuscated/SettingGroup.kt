package com.sellaren.ips.internal.obfuscated

/**
 * Child groups and settings are found by reflection over this class's own declared fields, so
 * fields declared in a superclass are not included.
 */
internal abstract class SettingGroup {

    /** Map of all child groups declared as properties in this group, by property name. */
    private val groupMap: Map<String, SettingGroup> by lazy { collectGroupMap() }

    /** List of all child groups declared in this group. */
    private val childGroups: List<SettingGroup> by lazy { collectChildGroups() }

    /** List of all settings in this and all child groups. */
    val settings: List<Setting<Any>> by lazy { collectSettings() }

    /** Map of all settings by name. */
    val settingMap: Map<String, Setting<Any>> by lazy {
        // If two settings share a name, the one later in the sorted list replaces the earlier one
        // in this map.
        settings.associateBy { it.name }
    }

    /**
     * Collects all settings in this and all child groups.
     * @return list of all settings in this and all child groups, sorted by name.
     */
    private fun collectSettings(): List<Setting<Any>> {
        // Child-group settings are merged before sorting, so the result is ordered by name, not by
        // field order or nesting.
        return javaClass.declaredFields
            .filter { Setting::class.java.isAssignableFrom(it.type) }
            .map {
                it.isAccessible = true
                it.get(this@SettingGroup)
            }
            .filterIsInstance<Setting<Any>>()
            .plus(childGroups.flatMap { it.settings })
            .sortedBy { it.name }
    }

    /**
     * Collects all child groups in this group.
     * @return list of all child groups in this group.
     */
    private fun collectChildGroups(): List<SettingGroup> {
        return javaClass.declaredFields
            .filter { SettingGroup::class.java.isAssignableFrom(it.type) }
            .map {
                it.isAccessible = true
                it.get(this@SettingGroup)
            }
            .filterIsInstance<SettingGroup>()
    }

    /**
     * Collects all child groups in this group.
     * @return map of all child groups in this group by name.
     */
    private fun collectGroupMap(): Map<String, SettingGroup> {
        return javaClass.declaredFields
            .filter { SettingGroup::class.java.isAssignableFrom(it.type) }
            .map {
                it.isAccessible = true
                // This cast throws if a group-typed field is still null when the map is first
                // read.
                it.name to (it.get(this@SettingGroup) as SettingGroup)
            }
            .toMap()
    }
}
