/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.sellaren.ips.internal.obfuscated;

class EmptyPlaceholder { }
