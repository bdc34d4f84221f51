package com.sellaren.ips.internal.obfuscated;

/**
 * Carries only a message and adds no state to ProcessingException2.
 */
public class DescriptiveException extends ProcessingException2 {
	public DescriptiveException( final String s ) {
		super( s );
	}
}
