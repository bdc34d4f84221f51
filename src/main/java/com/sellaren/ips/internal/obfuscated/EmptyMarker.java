/*
 * Package-private class with no members, usable only as a type.
 */
package com.sellaren.ips.internal.obfuscated;

class EmptyMarker {
}
