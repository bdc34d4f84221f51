/*
 * Package-private ConfigAdapter subclass that adds nothing of its own.
 */
package com.sellaren.ips.internal.obfuscated;

class ConfigHolder extends ConfigAdapter {
}
