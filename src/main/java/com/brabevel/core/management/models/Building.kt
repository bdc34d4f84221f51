package com.brabevel.core.management.models

import com.brabevel.core.geometry.GeoPolygon
import com.brabevel.core.positioning.model.BoundingBox
import com.brabevel.core.util.CppSharedPtr
import com.brabevel.core.util.JniAccess
import java.util.Collections

/**
 * Objects describing buildings.
 *
 * @property cppSharedPtr Internal value. _Don't use manually!_
 */
@JniAccess(source = arrayOf("DataManagerListenerWrapper.hpp"), method = arrayOf("constructor", "constructor"))
open class Building internal constructor(@JvmField var cppSharedPtr: CppSharedPtr) {

	/**
	 * Internal identifier.
	 */
	open val internalIdentifier: Int by lazy { getInternalIdentifier0(this@Building.cppSharedPtr) }

	/**
	 * External identifier.
	 */
	open val externalIdentifier: String by lazy {
		// A null from native becomes an empty string, which lets displayableTitle fall through to
		// the next candidate.
		getExternalIdentifier0(this@Building.cppSharedPtr) ?: ""
	}

	/**
	 * Displayable title.
	 */
	open val title: String by lazy { getTitle0(this@Building.cppSharedPtr) ?: "" }

	/**
	 * Site to which the building belongs.
	 */
	open val site: Site? by lazy {
        getSite0(this@Building.cppSharedPtr)?.let { Site(it) }
    }

	/**
	 * Levels of the building.
	 */
	open val levels: List<Level> by lazy {
		// A null list from native becomes an empty list, so defaultLevel yields null instead of
		// failing.
		getLevels0(this@Building.cppSharedPtr) ?: Collections.emptyList()
	}

	open val boundingBox: BoundingBox by lazy {
		getBoundingBox0(this@Building.cppSharedPtr)
	}

	/**
	 * Building's geometry.
	 */
	open val geometry: GeoPolygon? by lazy {
        getGeometry0(this@Building.cppSharedPtr)?.let { GeoPolygon(it) }
    }

	/**
	 * Default level of the building.
	 *
	 * Returns level with index = `0`. If no such level can be found, returns the first available level.
	 */
	open val defaultLevel: Level? by lazy {
		// Falls back to the first level in native order, e.g. indices [2, 3] give the level with
		// index 2.
		if (levels.isEmpty()) null
		else {
			var result: Level? = null
			for (level in levels) {
				if (level.index == 0) {
					result = level
					break
				}
			}

			if (result == null) {
				result = levels.first()
			}

			result
		}
	}

	/**
	 * Title that can be used for the UI.
	 *
	 * If the title is empty, will try to return the external identifier. If that's empty too, it will return
	 * the internal identifier.
	 */
	val displayableTitle: String by lazy {
		// Example: an empty title and an empty external identifier with internal identifier 7 give
		// "7".
		var result: String = title;

		if (result.isEmpty()) {
			result = externalIdentifier
		}

		if (result.isEmpty()) {
			result = internalIdentifier.toString()
		}

		result
	}

	/**
	 * Each getter runs once per instance through its lazy property, so later native-side changes
	 * are not reflected.
	 */
	external private fun getSite0(cppSharedPtr: CppSharedPtr): CppSharedPtr?
	external private fun getLevels0(cppSharedPtr: CppSharedPtr): List<Level>?
	external private fun getInternalIdentifier0(cppSharedPtr: CppSharedPtr): Int
	external private fun getExternalIdentifier0(cppSharedPtr: CppSharedPtr): String?
	external private fun getTitle0(cppSharedPtr: CppSharedPtr): String?
	external private fun getGeometry0(cppSharedPtr: CppSharedPtr): CppSharedPtr?
	external private fun getBoundingBox0(cppSharedPtr: CppSharedPtr): BoundingBox

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		// Requires an exact class match, so a subclass instance never equals a plain Building and
		// equality stays symmetric.
		if (other?.javaClass !== this.javaClass) return false

		other as Building

		if (internalIdentifier != other.internalIdentifier) return false
		if (externalIdentifier != other.externalIdentifier) return false
		if (title != other.title) return false
		if (site != other.site) return false

		return true
	}

	/**
	 * Checks if the provided building has the same internal identifier
	 */
	fun hasSameInternalIdentifier(other: Building?): Boolean {
		other?.let {
			return this.internalIdentifier == it.internalIdentifier
		}
		return false
	}

	/**
	 * Site is left out here. Equal buildings still hash equally because every hashed field is also
	 * compared in equals.
	 */
	override fun hashCode(): Int {
		var result = 31 + internalIdentifier
		result = 31 * result + externalIdentifier.hashCode()
		result = 31 * result + title.hashCode()
		return result
	}

	override fun toString(): String {
		return "[ internalIdentifier = $internalIdentifier,externalIdentifier = $externalIdentifier, title = $title,site = $site]"
	}

	companion object {

		private external fun getInvalidBuilding0(): CppSharedPtr

		@JvmStatic
		fun invalidBuilding(): Building {
			return Building(getInvalidBuilding0())
		}

		/**
		 * Runs when the class is initialized, so the native library is loaded before any external
		 * call.
		 */
		init {
			System.loadLibrary("multiplatform")
		}

	}

}
