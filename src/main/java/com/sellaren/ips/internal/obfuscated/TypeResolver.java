/*
 * Turns a reflective Type into an Annotations result. DefaultTypeResolver delegates each call to
 * its TypeHolder, passing the ContextHolder it was built with.
 */
package com.sellaren.ips.internal.obfuscated;

import java.lang.reflect.Type;

public interface TypeResolver
{
	public Annotations resolve(Type type);

	public class DefaultTypeResolver
	    implements TypeResolver
	{
		private final ContextHolder     bindings;
		private final TypeHolder factory;

		public DefaultTypeResolver(TypeHolder f, ContextHolder b) {
			factory = f;
			bindings = b;
		}

		@Override
		public Annotations resolve(Type type) {
			return factory.resolveType(type, bindings);
		}
	}
}
