/*
 * Jackson reference-type deserializer that wraps decoded values in an AtomicReference. The base
 * class decodes the contained value and calls these hooks to wrap it, unwrap it or update it in
 * place. A JSON null becomes a reference that holds the content deserializer's null value, while
 * an absent property gives a null reference.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.databind.deser.std.ReferenceTypeDeserializer;
import java.util.concurrent.atomic.AtomicReference;

public class AtomicReferenceDeserializer extends ReferenceTypeDeserializer<AtomicReference<Object>> {
	public AtomicReferenceDeserializer(JavaType type, ValueInstantiator instantiator, TypeDeserializer typeDeser, ValueDeserializer2<?> valueDeser) {
		super(type, instantiator, typeDeser, valueDeser);
	}

	@Override
	public AtomicReference<Object> referenceValue(Object contents) {
		return new AtomicReference(contents);
	}

	@Override
	public Object getReferenced(AtomicReference<Object> ref) {
		return ref.get();
	}

	@Override
	public AtomicReference<Object> updateReference(AtomicReference<Object> ref, Object contents) {
		// Sets the new contents in the existing reference, so holders of that instance see the
		// update, which is why supportsUpdate returns true.
		ref.set(contents);
		return ref;
	}

	@Override
	public AtomicReferenceDeserializer withResolved(TypeDeserializer td, ValueDeserializer2<?> valueDeser) {
		// Keeps the full type and instantiator and swaps in the resolved type and value
		// deserializers.
		return new AtomicReferenceDeserializer(this._fullType, this._valueInstantiator, td, valueDeser);
	}

	@Override
	public AtomicReference<Object> getNullValue(DeserializationContext ctxt) throws JsonMappingException {
		// A JSON null still gives a non-null AtomicReference wrapping whatever null value the
		// content deserializer supplies.
		return new AtomicReference(this._valueDeserializer.getNullValue(ctxt));
	}

	@Override
	public Object getEmptyValue(DeserializationContext ctxt) throws JsonMappingException {
		return this.getNullValue(ctxt);
	}

	@Override
	public Boolean supportsUpdate(AdapterContext config) {
		return Boolean.TRUE;
	}

	@Override
	public Object getAbsentValue(DeserializationContext ctxt) throws JsonMappingException {
		// A missing property leaves the reference itself null, unlike an explicit null.
		return null;
	}
}
