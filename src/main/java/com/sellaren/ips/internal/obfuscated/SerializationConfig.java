/*
 * Immutable, serializable bundle of serialization settings: base settings, subtype and type
 * resolution, naming, annotation handling, date format, locale, time zone, handler instantiation,
 * attributes and mix-ins. Getters return the stored values, except that the time zone falls back
 * to a shared UTC instance when none was given. withBaseSettings is the only way to derive a
 * changed config, and it copies every other field.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.Locale;
import java.util.TimeZone;

public final class SerializationConfig implements Serializable {
   /**
    * Resolved once per class load and shared by all instances whose own time zone is null.
    */
   private static final TimeZone DEFAULT_TIMEZONE = TimeZone.getTimeZone("UTC");
   protected final TypeHolder annotationIntrospector;
   protected final AdapterFactory baseSettings;
   protected final PermissionChecker attributes;
   protected final DateFormat dateFormat;
   protected final HandlerInstantiator handlerInstantiator;
   protected final Locale locale;
   protected final AbstractNamer.NamerFactory mixIns;
   protected final NamingStrategy namingStrategy;
   protected final AnnotationIntrospector subtypeResolver;
   protected final TimeZone timeZone;
   protected final TypeBuilder<?> typeResolverBuilder;

   public SerializationConfig(AdapterFactory baseSettings, AnnotationIntrospector subtypeResolver, NamingStrategy namingStrategy, TypeHolder annotationIntrospector, TypeBuilder<?> typeResolverBuilder, DateFormat dateFormat, AbstractSupport defaultPropertyFilter, Locale locale, TimeZone timeZone, HandlerInstantiator handlerInstantiator, PermissionChecker attributes, AbstractNamer.NamerFactory mixIns) {
      this.baseSettings = baseSettings;
      this.subtypeResolver = subtypeResolver;
      this.namingStrategy = namingStrategy;
      this.annotationIntrospector = annotationIntrospector;
      this.typeResolverBuilder = typeResolverBuilder;
      this.dateFormat = dateFormat;
      this.locale = locale;
      this.timeZone = timeZone;
      this.handlerInstantiator = handlerInstantiator;
      this.attributes = attributes;
      this.mixIns = mixIns;
   }

   public AnnotationIntrospector getSubtypeResolver() {
      return this.subtypeResolver;
   }

   public HandlerInstantiator getHandlerInstantiator() {
      return this.handlerInstantiator;
   }

   public AdapterFactory getBaseSettings() {
      return this.baseSettings;
   }

   public DateFormat getDateFormat() {
      return this.dateFormat;
   }

   public AbstractSupport getDefaultPropertyFilter() {
      return null;
   }

   public Locale getLocale() {
      return this.locale;
   }

   public AbstractNamer.NamerFactory getMixIns() {
      return this.mixIns;
   }

   public NamingStrategy getNamingStrategy() {
      return this.namingStrategy;
   }

   public TimeZone getTimeZone() {
      // A null stored zone yields UTC, so callers always get a non-null zone when UTC is
      // available.
      TimeZone zone = this.timeZone;
      if (zone == null) {
         zone = DEFAULT_TIMEZONE;
      }

      return zone;
   }

   public SerializationConfig withBaseSettings(AdapterFactory settings) {
      // Compares by reference: passing the same settings object returns this unchanged, while an
      // equal but distinct object still produces a new config with every other field copied.
      if (this.baseSettings == settings) {
         return this;
      } else {
         return new SerializationConfig(settings, this.subtypeResolver, this.namingStrategy, this.annotationIntrospector, this.typeResolverBuilder, this.dateFormat, null, this.locale, this.timeZone, this.handlerInstantiator, this.attributes, this.mixIns);
      }
   }

   public TypeHolder getAnnotationIntrospector() {
      return this.annotationIntrospector;
   }

   public PermissionChecker getAttributes() {
      return this.attributes;
   }

   public TypeBuilder<?> getTypeResolverBuilder() {
      return this.typeResolverBuilder;
   }
}
