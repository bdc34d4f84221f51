/*
 * Unchecked exception type with no fields or constructors of its own.
 */
package com.sellaren.ips.internal.obfuscated;

public class InternalRuntimeException extends java.lang.RuntimeException {

}
