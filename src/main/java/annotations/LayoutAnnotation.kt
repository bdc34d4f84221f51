package annotations

/**
 * Marks a member of the map widget's public surface; it only documents.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class LayoutAnnotation
