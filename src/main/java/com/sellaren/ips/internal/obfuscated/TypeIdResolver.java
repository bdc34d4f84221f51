package com.sellaren.ips.internal.obfuscated;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Resolves polymorphic type ids from type names: registered subtype names,
 * or simple class names where no name is given. Id lookup may be case-insensitive.
 */
public class TypeIdResolver extends BaseTypeIdResolver
{
	protected final BaseConfig<?> config;

	final protected ConcurrentHashMap<String, String> typeNames;

	final protected Map<String, Annotations> idToType;

	/**
	 * Whether all type names are to be used in case-insensitive manner or
	 * not: if enabled, caller will need to convert type ids as necessary.
	 */
	final protected boolean caseInsensitive;

	/**
	 * Factory method for constructing a resolver.
	 */
	public static TypeIdResolver create(BaseConfig<?> config,
		Annotations baseType, Collection<NamedType> subtypes,
		boolean forSer, boolean forDeser)
	{
		// Exactly one of forSer and forDeser must be true; a resolver serves only one direction,
		// and passing both or neither throws.
		if (forSer == forDeser) { // sanity check, must pick either (but not both)
			throw new IllegalArgumentException();
		}

		ConcurrentHashMap<String, String> typeNames;
		HashMap<String, Annotations> typeToId; // id/names to types

		if (forSer) {
			// For serialization only the type name mapping is needed
			typeNames = new ConcurrentHashMap<>();
			// idToType stays null here, so id lookups and getMimeType need a resolver built for
			// deserialization.
			typeToId = null;
		} else {
			typeToId = new HashMap<>();
			typeNames = new ConcurrentHashMap<>(4);
		}

		boolean caseInsensitive = config.isEnabled(Feature.ACCEPT_CASE_INSENSITIVE_VALUES);

		if (subtypes != null) {
			for (NamedType t : subtypes) {
				Class<?> cls = t.getType();

				// An unnamed subtype gets its class name without the package, e.g. class a.b.Foo
				// gets id "Foo".
				String id = t.hasName() ? t.getName() : simpleName(cls);

				// name to use for serialization
				if (forSer) {
					typeNames.put(cls.getName(), id);
				}

				// id to use for deserialization
				if (forDeser) {
					// Case-insensitive? Convert to lowercase for ids (not for serialization)
					if (caseInsensitive) {
						// Only the lookup key is lowercased; findType lowercases incoming ids the
						// same way so they match.
						id = id.toLowerCase();
					}

					// keep an already registered subtype of the same id
					Annotations prev = typeToId.get(id);
					// On a duplicate id, a later class replaces the stored type unless it is a
					// supertype of it, so a subtype is never displaced by its own supertype.
					if ((prev == null) || !cls.isAssignableFrom(prev.getRawClass())) {
						typeToId.put(id, config.constructType(cls));
					}
				}
			}
		}

		return new TypeIdResolver(config, baseType, typeNames, typeToId);
	}

	@Override
	public String getMimeType()
	{
		// Let's produce things in order, and avoid dups...
		TreeSet<String> ids = new TreeSet<>();
		// The TreeSet sorts the ids and drops duplicates, e.g. "[Bar, Foo]".
		for (Map.Entry<String, Annotations> entry : idToType.entrySet()) {
			if (entry.getValue().isSerializable()) {
				ids.add(entry.getKey());
			}
		}
		return ids.toString();
	}

	@Override
	public Annotations parse(DeserializationContext ctxt, String id)
	{
		return findType(id);
	}

	/**
	 * Returns the type id for the given class, caching it by class name.
	 */
	protected String typeIdFor(Class<?> currentType)
	{
		if (currentType == null) {
			return null;
		}

		final String name = currentType.getName();
		// Cached by full class name. On a miss, an annotated type name is preferred over the
		// simple name, and the result is stored for later calls.
		String n = typeNames.get(name);
		if (n == null) {
			Class<?> actual = typeFactory.resolve((Type) currentType).getRawClass();
			if (this.config.hasAnnotations()) {
				Adapter ac = this.config.introspectClassAnnotations(actual);
				n = this.config.getAnnotationIntrospector().findTypeName(ac.getTypeName());
			}
			if (n == null) {
				n = simpleName(actual);
			}
			typeNames.put(name, n);
		}
		return n;
	}

	protected Annotations findType(String id)
	{
		String key = caseInsensitive ? id.toLowerCase() : id;
		return idToType.get(key);
	}

	protected static String simpleName(Class<?> cls)
	{
		final String n = cls.getName();
		// Only the package prefix is cut, so "a.b.Outer$Inner" gives "Outer$Inner", and a name
		// without a dot is returned whole.
		int ix = n.lastIndexOf('.');
		if (ix < 0) {
			return n;
		}
		return n.substring(ix + 1);
	}

	@Override
	public String serialize(Object value)
	{
		// value must be non-null; serializeAs covers null by using the declared type instead.
		return typeIdFor(value.getClass());
	}

	@Override
	public String serializeAs(Object value, Class<?> type)
	{
		return (value == null) ? typeIdFor(type) : serialize(value);
	}

	protected TypeIdResolver(BaseConfig<?> config, Annotations baseType,
		ConcurrentHashMap<String, String> typeNames,
		HashMap<String, Annotations> typeToId)
	{
		super(baseType, config.getTypeFactory());
		this.config = config;
		this.typeNames = typeNames;
		idToType = typeToId;
		caseInsensitive = config.isEnabled(Feature.ACCEPT_CASE_INSENSITIVE_VALUES);
	}

	@Override
	public String toString()
	{
		return String.format("[%s; id-to-type=%s]", getClass().getName(), idToType);
	}
}
