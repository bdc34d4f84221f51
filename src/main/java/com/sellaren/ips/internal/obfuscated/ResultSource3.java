/*
 * Combines ResultMarker2 and ResultMarker for one result type R, adding nothing.
 */
package com.sellaren.ips.internal.obfuscated;

public interface ResultSource3<R> extends ResultMarker2<R>, ResultMarker<R>
{

}
