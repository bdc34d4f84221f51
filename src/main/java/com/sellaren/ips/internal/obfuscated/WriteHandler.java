package com.sellaren.ips.internal.obfuscated;

import java.io.IOException;

/**
 * This is the interface for describing how to render a particular instance to document
 */
public interface WriteHandler {
  public void serialize(final JsonGenerator generator, final SerializerProvider provider) throws IOException;
  /**
   * Same as serialize, but also writes the type id through a TypeSerializer.
   */
  public void serializeWithType(final JsonGenerator generator, final SerializerProvider provider, final TypeSerializer typeWriter) throws IOException;

  abstract class WriteHandlerAdapter implements WriteHandler {

    /**
     * The adapter reports disabled unless a subclass overrides this.
     */
    public boolean isEmpty(SerializerProvider provider) {
      return false;
    }

  }

}
