/*
 * Abstract subclass of HandlerBase that declares no members of its own.
 */
package com.sellaren.ips.internal.obfuscated;

public abstract class AbstractBaseHandler extends HandlerBase {
}
