/*
 * Tracks one object id while an object graph is read. References met before the id's value is
 * known are queued with addPendingReference. resolveTo binds the value through the resolver,
 * stores it and replays each queued reference with the id and value. setResolver has to be called
 * before resolveTo or resolveValue, because both call the resolver directly.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.annotation.ObjectIdGenerator;
import com.fasterxml.jackson.annotation.ObjectIdResolver;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;

public class PendingObjectId
{
    protected final ObjectIdGenerator.IdKey idKey;
    protected ObjectIdResolver resolver;
    protected LinkedList<PendingReference> pendingReferences;
    protected Object value;
    
    public ObjectIdGenerator.IdKey getIdKey() {
        return idKey;
    }
    
    /**
     * The queue is created on first use, so an id that never gets a forward reference never
     * allocates a list.
     */
    public void addPendingReference( PendingReference ref ) {
        if (pendingReferences == null) {
            pendingReferences = new LinkedList<PendingReference>();
        }
        pendingReferences.add(ref);
    }
    
    public void setResolver( ObjectIdResolver resolver ) {
        this.resolver = resolver;
    }
    
    public void resolveTo( final Object value ) throws IOException {
        resolver.bindItem(idKey, value);
        this.value = value;
        final Object id = idKey.key;
        final LinkedList<PendingReference> refs = pendingReferences;
        if (refs != null) {
            final Iterator<PendingReference> i = refs.iterator();
            // The list is detached before the loop. If a handler adds a reference while running,
            // it goes into a new list instead of the one being iterated.
            this.pendingReferences = null;
            while (i.hasNext()) {
                final PendingReference ref = i.next();
                ref.handleResolved(id, value);
            }
        }
    }
    
    /**
     * Always answers false, because this class has no way of resolving an id on its own.
     */
    public boolean tryResolve( final DeserializationContext ctxt ) {
        return false;
    }
    
    public PendingObjectId( final ObjectIdGenerator.IdKey key ) {
        this.idKey = key;
    }
    
    public boolean hasPendingReferences() {
        return this.pendingReferences != null && !this.pendingReferences.isEmpty();
    }
    
    public Iterator<PendingReference> iteratePendingReferences() {
        if (this.pendingReferences == null) {
            return Collections.<PendingReference>emptyList().iterator();
        }
        return this.pendingReferences.iterator();
    }
    
    /**
     * Asks the resolver for the id's value and caches it in value. This can replace a value stored
     * earlier by resolveTo.
     */
    public Object resolveValue() {
        this.value = this.resolver.resolveId(this.idKey);
        return this.value;
    }
    
    @Override
    public String toString() {
        return String.valueOf(this.idKey);
    }
    
    /**
     * One reference waiting for an id. Subclasses decide in handleResolved what to do once the id
     * and its value are known.
     */
    public abstract static class PendingReference
    {
        private final ValidationException property;
        private final Class<?> referringType;
        
        public PendingReference( final ValidationException deser, final Annotations valueContext ) {
            super();
            this.property = deser;
            this.referringType = valueContext.getRawClass();
        }
        public Class<?> getReferringType() { return referringType; }
        public PendingReference( final ValidationException deser, final Class<?> referringType ) {
            super();
            this.property = deser;
            this.referringType = referringType;
        }
        
        /**
         * Compares the given id with property.getKey(). A null objectId throws
         * NullPointerException because equals is called on it.
         */
        public boolean isReferenceTo( final Object objectId ) {
            return objectId.equals(property.getKey());
        }
        
        public abstract void handleResolved( final Object p0, final Object p1 ) throws IOException;
        public ValueDeserializer getDeserializer() {
            return property.getLocation();
        }
    }
}
