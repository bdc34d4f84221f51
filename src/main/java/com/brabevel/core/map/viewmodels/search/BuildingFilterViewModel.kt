/*
 * One building filter option, with a nullable id and a mutable selection flag.
 */
package com.brabevel.core.map.viewmodels.search

data class BuildingFilterViewModel(
        val id: Int?,
        val name: String,
        val isUserPositionBuilding: Boolean,
        var isSelected: Boolean
)
