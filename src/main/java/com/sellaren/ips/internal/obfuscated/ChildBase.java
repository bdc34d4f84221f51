/*
 * Declares a package-private subclass of ParentBase that adds no members.
 */
package com.sellaren.ips.internal.obfuscated;

class ChildBase extends ParentBase {
}
