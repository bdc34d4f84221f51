/*
 * Wraps a native level behind a shared pointer. Index, titles, type and building are each read
 * through a JNI getter on first access and then cached. Equality and hashing use index, title and
 * building. The companion loads the native library when the class initializes and supplies an
 * invalid placeholder level.
 */
package com.brabevel.core.management.models

import com.brabevel.core.util.CppSharedPtr
import java.util.Locale

/**
 * Objects describing levels.
 *
 */
open class Level internal constructor(@JvmField val cppSharedPtr: CppSharedPtr) {

   /**
    * Level index.
    */
	open val index: Int by lazy { getIndex0(this@Level.cppSharedPtr) }

   /**
    * Level title.
    */
	open val title: String by lazy { getTitle0(this@Level.cppSharedPtr) }

	/**
    * Level short title.
    */
	open val shortTitle : String by lazy { getShortTitle0(this@Level.cppSharedPtr) }

	/**
    * Level type.
    */
	open val type: String by lazy { getLevelType0(this@Level.cppSharedPtr) }

	/**
    * Building to which the level belongs.
    */
	open val building: Building? by lazy {
        // Returns null when the native pointer is null; otherwise it wraps the pointer in a new
        // Building.
        getBuilding0(this@Level.cppSharedPtr)?.let { Building(it) }
    }

	external private fun getBuilding0(cppSharedPtr: CppSharedPtr): CppSharedPtr?
	external private fun getShortTitle0(cppSharedPtr: CppSharedPtr): String
	external private fun getIndex0(cppSharedPtr: CppSharedPtr): Int
	external private fun getLevelType0(cppSharedPtr: CppSharedPtr): String
	external private fun getTitle0(cppSharedPtr: CppSharedPtr): String

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		// Because the runtime class must match exactly, a subclass instance never equals a plain
		// Level.
		if (other?.javaClass !== this.javaClass) return false

		other as Level

		if (index != other.index) return false
		if (title != other.title) return false
		// Buildings compare by identifiers, title and site, so separate wrappers of one building
		// still match.
		if (building != other.building) return false

		return true
	}

	override fun hashCode(): Int {
		// Hashes the same three fields that equals compares, and a null building adds 0.
		var result = 31 + title.hashCode()
		result = 31 * result + index
		result = 31 * result + (building?.hashCode() ?: 0)
		return result
	}

	/**
	 * Locale.ROOT keeps the result independent of device language. For example, "Parking-B1" is
	 * true and "Underground parking" is false.
	 */
	fun isParkingLevel(): Boolean = this.type.lowercase(Locale.ROOT).startsWith("parking")

	override fun toString(): String {
		return "[ id = $index,title = $title,building = $building]"
	}

	companion object {

		private external fun getInvalidLevel0(): CppSharedPtr

		@JvmStatic
		fun invalidLevel(): Level {
			// Every call builds a new wrapper around the native invalid level.
			return Level(Level.getInvalidLevel0())
		}

		init {
			System.loadLibrary("multiplatform")
		}

    }
}
