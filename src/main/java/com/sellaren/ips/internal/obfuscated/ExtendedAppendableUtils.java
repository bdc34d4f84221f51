/*
 * Package-private subclass of AppendableUtils that declares no members of its own.
 */
package com.sellaren.ips.internal.obfuscated;

class ExtendedAppendableUtils extends AppendableUtils {
}
