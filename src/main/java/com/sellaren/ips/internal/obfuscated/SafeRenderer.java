package com.sellaren.ips.internal.obfuscated;

/**
 * Renders objects to strings without letting exceptions escape.
 */
public abstract class SafeRenderer {

  /**
   * Returns a string representation of the given object by invoking {@link #renderUnsafe(Object)}.
   * If rendering fails (a fatal error is rethrown), the class name followed by ".errorRendering" is returned.
   *
   * @param value the given object for which the name is being rendered. Must not be {@code null}.
   * @return a string representation of the given object.
   */
  public final String render(Object value) {
    try {
      return renderUnsafe(value);
    } catch (InterruptedException interruption) {
      // This restores the interrupt flag cleared by the throw, so callers still see the
      // interruption. No error is reported for it.
      Thread.currentThread().interrupt();
    } catch (Throwable throwable) {
      // Fatal errors are rethrown; every other failure is dropped.
      ExceptionsUtil.rethrowFatal(throwable);
    }
    // This line is reached only after a failure, and a null value would throw here.
    return value.getClass().getName() + ".errorRendering";
  }

  @Deprecated
  public void onError(Throwable throwable) {
  }

  /**
   * Returns a string representation of the given object. Can end with an {@link InterruptedException} exception.
   *
   * @param gap the given object for which the name is being rendered.
   * @return a string representation of the given object; {@code null} by default.
   * @throws InterruptedException thrown when the current thread is interrupted.
   */
  protected String renderUnsafe(Object gap) throws InterruptedException {
    // With this default, render returns null rather than the fallback string.
    return null;
  }
}
