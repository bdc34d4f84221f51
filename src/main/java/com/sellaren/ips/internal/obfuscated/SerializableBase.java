/*
 * Abstract base with no members; subclasses become Serializable by extending it.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.Serializable;

public abstract class SerializableBase implements Serializable {
}
