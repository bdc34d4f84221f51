/*
 * Gathers annotations into an AnnotationCollector, expanding meta-annotations (those on an
 * annotation's own type) when the settings flag an annotation as having them. Each add returns a
 * collector, so every helper threads the latest one through its loop and returns it; callers must
 * keep the returned collector. Target and Retention are skipped whenever meta-annotations are
 * expanded. The class also builds arrays of empty AnnotationBundles and shares one empty array for
 * length zero.
 */
package com.sellaren.ips.internal.obfuscated;

import java.lang.annotation.Annotation;
import java.lang.annotation.Retention;
import java.lang.annotation.Target;

class MemberCollectorBase {
   /**
    * Decides, per annotation, whether its meta-annotations are expanded.
    */
   protected final AnnotationSettings settings;
   protected static final AnnotationBundle[] EMPTY_BUNDLES = new AnnotationBundle[0];
   protected static final Annotation[] EMPTY_ANNOTATIONS = new Annotation[0];

   /**
    * Expands one level, skipping metas already present, then hands flagged metas to
    * addMetaAnnotationsRecursive for deeper levels.
    */
   protected final AnnotationCollector addMetaAnnotations(AnnotationCollector c, Annotation mainAnn) {
      Annotation[] metaAnnotations = AnnotationUtils.getMetaAnnotations(((Annotation)mainAnn).annotationType());
      int count = metaAnnotations.length;
      int i = 0;

      for(int len = count; i < len; ++i) {
         Annotation meta = metaAnnotations[i];
         if (!isIgnoredMetaAnnotation(meta) && !c.has(meta)) {
            c = c.addAnnotation(meta);
            if (this.settings.hasMetaAnnotations(meta)) {
               c = this.addMetaAnnotationsRecursive(c, meta);
            }
         }
      }

      return c;
   }

   /**
    * An unflagged meta is added even if already present. A flagged meta is added and expanded only
    * when c.has reports it absent, so an annotation type reached again is not expanded a second
    * time.
    */
   protected final AnnotationCollector addMetaAnnotationsRecursive(AnnotationCollector c, Annotation mainAnn) {
      Annotation[] metaAnnotations = AnnotationUtils.getMetaAnnotations(mainAnn.annotationType());
      int count = metaAnnotations.length;
      int i = 0;

      for(int len = count; i < len; ++i) {
         Annotation meta = metaAnnotations[i];
         if (!isIgnoredMetaAnnotation(meta)) {
            if (this.settings.hasMetaAnnotations(meta)) {
               if (!c.has(meta)) {
                  AnnotationCollector subC = c.addAnnotation(meta);
                  c = this.addMetaAnnotationsRecursive(subC, meta);
               }
            } else {
               c = c.addAnnotation(meta);
            }
         }
      }

      return c;
   }

   /**
    * Adds every given annotation, even one already present, and expands flagged ones recursively.
    */
   protected final AnnotationCollector addAnnotations(AnnotationCollector c, Annotation[] anns) {
      int i = 0;

      for(int len = anns.length; i < len; ++i) {
         Annotation ann = anns[i];
         c = c.addAnnotation(ann);
         if (this.settings.hasMetaAnnotations(ann)) {
            c = this.addMetaAnnotationsRecursive(c, ann);
         }
      }

      return c;
   }

   /**
    * Skips annotations already present. Flagged ones are expanded through addMetaAnnotations,
    * which also skips metas already present.
    */
   protected final AnnotationCollector addAnnotationsUnlessPresent(AnnotationCollector c, Annotation[] anns) {
      int i = 0;

      for(int len = anns.length; i < len; ++i) {
         Annotation ann = anns[i];
         if (!c.has(ann)) {
            c = c.addAnnotation(ann);
            if (this.settings.hasMetaAnnotations(ann)) {
               c = this.addMetaAnnotations(c, ann);
            }
         }
      }

      return c;
   }

   /**
    * Same steps as addAnnotations, but starting from an empty collector.
    */
   protected final AnnotationCollector collectAnnotations(Annotation[] anns) {
      AnnotationCollector c = AnnotationCollector.emptyCollector();
      int i = 0;

      for(int len = anns.length; i < len; ++i) {
         Annotation ann = anns[i];
         c = c.addAnnotation(ann);
         if (this.settings.hasMetaAnnotations(ann)) {
            c = this.addMetaAnnotationsRecursive(c, ann);
         }
      }

      return c;
   }

   static AnnotationBundle newEmptyBundle() {
      return new AnnotationBundle();
   }

   protected static final boolean isIgnoredMetaAnnotation(Annotation ann) {
      return ann instanceof Target || ann instanceof Retention;
   }

   /**
    * Length zero returns the shared EMPTY_BUNDLES array; any other length gets a new bundle in
    * every slot, none shared. A negative length throws NegativeArraySizeException.
    */
   static AnnotationBundle[] newBundleArray(int length) {
      if (length == 0) {
         return EMPTY_BUNDLES;
      } else {
         AnnotationBundle[] bundles = new AnnotationBundle[length];

         for(int i = 0; i < length; ++i) {
            bundles[i] = newEmptyBundle();
         }

         return bundles;
      }
   }

   protected MemberCollectorBase(AnnotationSettings settings) {
      this.settings = settings;
   }
}
