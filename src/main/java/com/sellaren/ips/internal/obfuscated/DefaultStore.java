/*
 * Declares a package-private subclass of RangeChecks that adds no members.
 */
package com.sellaren.ips.internal.obfuscated;

class DefaultStore extends RangeChecks {
}
