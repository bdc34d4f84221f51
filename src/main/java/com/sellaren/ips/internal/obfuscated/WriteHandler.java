package com.sellaren.ips.internal.obfuscated;

import java.io.IOException;

/**
 * This is the interface for describing how to render a particular instance to document
 */
public interface WriteHandler {
  public void write(final OutputGenerator generator, final SerializationProvider provider) throws IOException;
  /**
   * Same as the two-argument write, but also receives a TypeInfoWriter.
   */
  public void write(final OutputGenerator generator, final SerializationProvider provider, final TypeInfoWriter typeWriter) throws IOException;

  abstract class WriteHandlerAdapter implements WriteHandler {

    /**
     * The adapter reports disabled unless a subclass overrides this.
     */
    public boolean isEnabled(SerializationProvider provider) {
      return false;
    }

  }

}
