package com.brabevel.core.management.models

import com.brabevel.core.geojson.Feature
import com.brabevel.core.util.CppSharedPtr
import com.brabevel.core.util.JniAccess

/**
 *  Beacon class
 * @param cppSharedPtr Internal value. _Don't use manually!_
 */
@JniAccess(source = arrayOf("DataManagerListenerWrapper.hpp"), method = arrayOf("constructor", "constructor"))
open class MappedBeacon internal constructor(cppSharedPtr: CppSharedPtr) : Feature(cppSharedPtr) {

	/// Minor version number.
	open val minor: Int by lazy { getMinor0(cppSharedPtr) }

	/// Major beacon version number.
	open val major: Int by lazy { getMajor0(cppSharedPtr) }

	/// Beacon unique identifier.
	open val uuid: String by lazy { getUuid0(cppSharedPtr) }

	/// True for enabled beacons.
	open val isEnabled: Boolean by lazy { isEnabled0(cppSharedPtr) }

	/// Name of beacon.
	open val name: String by lazy { getName0(cppSharedPtr) }

	/**
	 * Each getter is called once per instance through its lazy property.
	 */
	external private fun getMinor0(cppSharedPtr: CppSharedPtr): Int
	external private fun getMajor0(cppSharedPtr: CppSharedPtr): Int
	external private fun getUuid0(cppSharedPtr: CppSharedPtr): String
	external private fun isEnabled0(cppSharedPtr: CppSharedPtr): Boolean
	external private fun getName0(cppSharedPtr: CppSharedPtr): String

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other?.javaClass !== this.javaClass) return false

		other as MappedBeacon

		// Two beacons are equal when major and minor match. uuid, name and enabled state are not
		// compared.
		if (major != other.major) return false
		if (minor != other.minor) return false

		return true
	}

	override fun hashCode(): Int {
		// The hash mixes in only major and minor, matching equals.
		var result = major.hashCode()
		result = 31 * result + minor.hashCode()
		return result
	}

	override fun toString(): String {
		return "[uuid: $uuid, major: $major, minor: $minor, enabled: $isEnabled]"
	}

	companion object {
		/**
		 * Loads the native library when the class is initialized, before any external getter runs.
		 */
		init {
			System.loadLibrary("multiplatform")
		}
	}
}
