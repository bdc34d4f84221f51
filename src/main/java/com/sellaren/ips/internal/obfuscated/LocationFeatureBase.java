/*
 * Declares a package-private subclass of SequenceUtilsKt with no added members.
 */
package com.sellaren.ips.internal.obfuscated;

class LocationFeatureBase extends SequenceUtilsKt {
}
