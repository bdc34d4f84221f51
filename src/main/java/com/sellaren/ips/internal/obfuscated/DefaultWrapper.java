/*
 * Subclass of WrapperBase that adds no fields, methods or constructors.
 */
package com.sellaren.ips.internal.obfuscated;

class DefaultWrapper extends WrapperBase {
}
