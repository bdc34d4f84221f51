/*
 * Declares a package-private subclass of DefaultTracker that adds no members.
 */
package com.sellaren.ips.internal.obfuscated;

class RecordBase extends DefaultTracker {
}
