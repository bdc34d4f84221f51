/*
 * Wraps a Class so it can be passed wherever a ClassSource is expected. Equality and hash code
 * depend only on the wrapped class, so two references with different second constructor arguments
 * but the same class are equal. The constructor rejects null for both arguments, and toString
 * appends a fixed note about Kotlin reflection to the class text.
 */
package com.sellaren.ips.internal.obfuscated;

/**
 * Implements the [ClassSource] interface through a [Class] instance.
 */
public final class ClassReference implements ClassSource {
  @Override
  public Class<?> getType() {
    return jClass;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof ClassReference && NullChecks.areEqual(getType(), ((ClassReference)other).getType());
  }

  @Override
  public int hashCode() {
    return getType().hashCode();
  }

  @Override
  public String toString() {
    return NullChecks.concat(getType().toString(), (Object) " (Kotlin reflection is not available)");
  }


  private final Class<?> jClass;

  public ClassReference(Class<?> jClass, String classIdString) {
    NullChecks.checkParameter(jClass, "jClass");
    NullChecks.checkParameter(classIdString, "moduleName");
    this.jClass = jClass;
    this.moduleName = classIdString;
  }

  private final String moduleName;

}
