/*
 * Maps a network position or a link id to a transport type.
 */
package com.sellaren.ips.internal.obfuscated;

public interface RecordFactory {
	public TransportType forSource(final NetworkPosition source);
	
	public TransportType forTarget(final LinkId target);
}
