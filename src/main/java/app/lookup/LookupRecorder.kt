package app.lookup

import incremental.LookupLocation
import incremental.LookupTracker

import name.Name

import descriptors.ClassifierDescriptor
import descriptors.PackageFragmentDescriptor

/**
 * Does nothing when this is NoLookupTracking.
 */
fun LookupTracker.record(from: LookupLocation, scopeOwner: ClassifierDescriptor, name: Name) {
    if (this != LookupTracker.NoLookupTracking) {
        from.location
    }
}

/**
 * Passes the package's fully qualified name and the looked-up name as plain strings.
 */
fun LookupTracker.record(from: LookupLocation, scopeOwner: PackageFragmentDescriptor, name: Name) =
    recordPackageLookup(from, scopeOwner.fqName.asString(), name.asString())

fun LookupTracker.recordPackageLookup(from: LookupLocation, packageFqName: String, name: String) {
    if (this != LookupTracker.NoLookupTracking) {
        from.location
    }
}
