/*
 * Adapts a BufferWriter to java.io.Writer so text can be gathered in memory and then read out.
 * Every write and append overload routes to appendChar, appendString or appendChars on one buffer,
 * and the append forms return this for chaining. takeText reads the text and then clears the
 * buffer.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.Writer;

public final class BufferedTextWriter extends Writer {
  private final BufferWriter buffer;

  @Override
  public Writer append(char value) {
    this.write((int) value);
    return (Writer) this;
  }

  @Override
  public void write(int value) {
    buffer.appendChar((char) value);
  }

  @Override
  public Writer append(CharSequence value) {
    this.write(value.toString());
    return (Writer) this;
  }

  @Override
  public void write(String value) {
    this.buffer.appendString(value, 0, value.length());
  }

  @Override
  public Writer append(CharSequence value, int startIndex, int endIndex) {
    this.write(value.subSequence(startIndex, endIndex).toString());
    return (Writer) this;
  }

  @Override
  public void write(String value, int off, int len) {
    this.buffer.appendString(value, off, len);
  }

  @Override
  public void write(char[] value) {
    this.buffer.appendChars(value, 0, value.length);
  }

  @Override
  public void write(char[] value, int off, int len) {
    this.buffer.appendChars(value, off, len);
  }

  public BufferedTextWriter(RecyclingBufferPool bufferPool) {
    this.buffer = new BufferWriter(bufferPool);
  }

  /**
   * Reads the text before clearing; in the other order the text would be gone.
   */
  public final String takeText() {
    String text = this.buffer.getText();
    this.buffer.clear();
    return text;
  }

  /**
   * With no resource to release, close and flush do nothing, and the writer stays usable after
   * close.
   */
  @Override
  public void close() {
  }

  @Override
  public void flush() {
  }
}
