/*
 * Empty package-private class with no fields, methods or supertypes declared.
 */
package com.sellaren.ips.internal.obfuscated;

class EmptyMarker3 {
}
