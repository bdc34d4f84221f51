/*
 * Extension functions that record name lookups on a LookupTracker, each acting only when the
 * tracker is not DO_NOTHING.
 */
package app.lookup

import org.jetbrains.kotlin.incremental.components.LookupLocation
import org.jetbrains.kotlin.incremental.components.LookupTracker

import org.jetbrains.kotlin.name.Name

import org.jetbrains.kotlin.descriptors.ClassifierDescriptor
import org.jetbrains.kotlin.descriptors.PackageFragmentDescriptor

/**
 * Does nothing when this is DO_NOTHING.
 */
fun LookupTracker.record(from: LookupLocation, scopeOwner: ClassifierDescriptor, name: Name) {
    if (this != LookupTracker.DO_NOTHING) {
        from.location
    }
}

/**
 * Package lookups hand the package's fully qualified name and the looked-up name as strings to
 * recordPackageLookup.
 */
fun LookupTracker.record(from: LookupLocation, scopeOwner: PackageFragmentDescriptor, name: Name) =
    recordPackageLookup(from, scopeOwner.fqName.asString(), name.asString())

fun LookupTracker.recordPackageLookup(from: LookupLocation, packageFqName: String, name: String) {
    if (this != LookupTracker.DO_NOTHING) {
        from.location
    }
}
