/*
 * Finds the Java module name of a continuation's class through reflection alone, with no
 * compile-time use of the module API. The three reflective methods are looked up on first use and
 * cached in a static field. If the lookup fails, the all-null unavailable sentinel is cached
 * instead and every later call returns null. Along the chain module, then descriptor, then name, a
 * null at any link returns null at once.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.databind.type.TypeBase;
import java.lang.reflect.Method;
import kotlin.jvm.internal.Intrinsics;

final class ModuleNameResolver {
   public static final ModuleNameResolver INSTANCE = new ModuleNameResolver();
   /**
    * Null until the first lookup; after that it holds either real methods or the unavailable
    * sentinel.
    */
   private static ModuleNameResolver.ModuleLookup cachedLookup;
   private static final ModuleNameResolver.ModuleLookup unavailable;

   private ModuleNameResolver() {
   }

   private final ModuleNameResolver.ModuleLookup lookupModuleMethods(TypeBase continuation) {
      try {
         Method getModuleMethod = Class.class.getDeclaredMethod("getModule");
         // Types are loaded through the continuation class's loader. A class with no loader makes
         // this throw, which lands in the fallback below.
         Method getDescriptorMethod = continuation.getClass().getClassLoader()
                 .loadClass("java.lang.Module").getDeclaredMethod("getDescriptor");
         Method nameMethod = continuation.getClass().getClassLoader()
                 .loadClass("java.lang.module.ModuleDescriptor").getDeclaredMethod("name");
         ModuleNameResolver.ModuleLookup lookup = new ModuleNameResolver.ModuleLookup(getModuleMethod, getDescriptorMethod, nameMethod);
         cachedLookup = lookup;
         return lookup;
      } catch (Exception e) {
         // A failure is cached as well, so reflection is not retried on later calls.
         cachedLookup = unavailable;
         return unavailable;
      }
   }

   public final String resolveModuleName(TypeBase continuation) {
      try {
         Intrinsics.checkNotNullParameter(continuation, "continuation");
         ModuleNameResolver.ModuleLookup lookup = cachedLookup;
         if (lookup == null) {
            lookup = this.lookupModuleMethods(continuation);
         }

         // An identity check against the sentinel, not a comparison of field contents.
         if (lookup == unavailable) {
            return null;
         } else {
            Method method = lookup.getModuleMethod;
            Object module = method != null ? method.invoke(continuation.getClass()) : null;
            if (module == null) {
               return null;
            } else {
               method = lookup.getDescriptorMethod;
               // getDescriptor returns null for an unnamed module, which leads to a null name.
               Object descriptor = method != null ? method.invoke(module) : null;
               if (descriptor == null) {
                  return null;
               } else {
                  method = lookup.nameMethod;
                  Object name = method != null ? method.invoke(descriptor) : null;
                  return name instanceof String ? (String)name : null;
               }
            }
         }
      } catch (Throwable thrown) {
         // Using throw here lets the compiler treat this path as ending; rethrow itself never
         // returns.
         throw rethrow(thrown);
      }
   }

   // Rethrows checked reflection exceptions without wrapping them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is erased, so the original Throwable, checked or not, is thrown unchanged.
      throw (T) thrown;
   }

   static {
      ModuleNameResolver.ModuleLookup none = new ModuleNameResolver.ModuleLookup((Method)null, (Method)null, (Method)null);
      // Built in the static initializer, so the sentinel exists before any lookup stores it.
      unavailable = none;
   }

   private static final class ModuleLookup {
      public final Method getModuleMethod;
      public final Method getDescriptorMethod;
      public final Method nameMethod;

      public ModuleLookup(Method getModuleMethod, Method getDescriptorMethod, Method nameMethod) {
         super();
         this.getModuleMethod = getModuleMethod;
         this.getDescriptorMethod = getDescriptorMethod;
         this.nameMethod = nameMethod;
      }
   }
}
