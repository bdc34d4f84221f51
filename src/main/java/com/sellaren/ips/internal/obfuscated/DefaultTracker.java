/*
 * Package-private subclass of ConfigHolder that adds no members.
 */
package com.sellaren.ips.internal.obfuscated;

class DefaultTracker extends ConfigHolder {
}
