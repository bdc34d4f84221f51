package com.sellaren.ips.internal.obfuscated;

/**
 * Carries only a message and adds no state to SdkException.
 */
public class DescriptiveException extends SdkException {
	public DescriptiveException( final String s ) {
		super( s );
	}
}
