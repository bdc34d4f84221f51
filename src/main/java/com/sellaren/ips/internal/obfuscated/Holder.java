/*
 * Empty serializable base type with no fields or behaviour.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.Serializable;

public class Holder implements Serializable {
}
