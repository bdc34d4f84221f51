/*
 * Lends byte and char arrays from a shared pool, one slot per kind, and keeps each lent array in a
 * field until it is handed back. Each alloc method requires its field to be null, fills it from
 * the pool under a fixed index and returns it. The matching release method checks the returned
 * array against the field, clears the field and gives the array back to the pool under the same
 * index. So each kind must go alloc, release, alloc, and a second alloc without a release throws
 * IllegalStateException. The allocator, context and reuse flag are only stored for callers to
 * read.
 */
package com.sellaren.ips.internal.obfuscated;

public class BufferRecycler {
   protected final RecyclingBufferPool pool;
   protected final BufferAllocator allocator;
   @Deprecated
   protected final Object legacyRef;
   protected final boolean reuseEnabled;
   protected byte[] readBytes;
   protected byte[] writeBytes;
   protected byte[] scratchBytes;
   protected char[] tokenChars;
   protected char[] nameChars;
   protected char[] valueChars;
   protected BufferContext context;

   public BufferRecycler(RecyclingBufferPool p, BufferAllocator alloc, boolean enableReUse) {
      this.pool = p;
      this.allocator = alloc;
      // alloc must not be null, since getSource is called on it here.
      this.legacyRef = alloc.getSource();
      this.reuseEnabled = enableReUse;
   }

   public void setContext(BufferContext ctxt) {
      this.context = ctxt;
   }

   public byte[] allocReadBytes() {
      this.ensureUnallocated(this.readBytes);
      // Index 0 is used by both allocReadBytes and releaseReadBytes, so the two indices must stay
      // paired when either one changes.
      this.readBytes = this.pool.allocByteBuffer(0);
      return this.readBytes;
   }

   public byte[] allocWriteBytes() {
      this.ensureUnallocated(this.writeBytes);
      this.writeBytes = this.pool.allocByteBuffer(1);
      return this.writeBytes;
   }

   public byte[] allocScratchBytes() {
      this.ensureUnallocated(this.scratchBytes);
      // Scratch bytes use index 3, not 2, and releaseScratchBytes uses 3 as well.
      this.scratchBytes = this.pool.allocByteBuffer(3);
      return this.scratchBytes;
   }

   public char[] allocTokenChars() {
      this.ensureUnallocated(this.tokenChars);
      this.tokenChars = this.pool.allocCharBuffer(0);
      return this.tokenChars;
   }

   public char[] allocTokenChars(int minSize) {
      this.ensureUnallocated(this.tokenChars);
      // This overload shares the tokenChars field and index 0 with the no-argument form, so only
      // one of the two can be outstanding at a time.
      this.tokenChars = this.pool.allocCharBuffer(0, minSize);
      return this.tokenChars;
   }

   public char[] allocNameChars() {
      this.ensureUnallocated(this.nameChars);
      this.nameChars = this.pool.allocCharBuffer(1);
      return this.nameChars;
   }

   public char[] allocValueChars(int minSize) {
      this.ensureUnallocated(this.valueChars);
      this.valueChars = this.pool.allocCharBuffer(3, minSize);
      return this.valueChars;
   }

   public void releaseReadBytes(byte[] buffer) {
      if (buffer != null) {
         // The caller may return a different array, such as a grown copy, as long as it is not
         // shorter. A non-null buffer released with no prior alloc reaches expected.length on a
         // null field and throws NullPointerException.
         this.checkNotSmaller(buffer, this.readBytes);
         // The field is cleared before the pool call so that the next allocReadBytes passes
         // ensureUnallocated. A null buffer skips all of this and leaves the field set.
         this.readBytes = null;
         this.pool.releaseByteBuffer(0, buffer);
      }

   }

   public void releaseWriteBytes(byte[] buffer) {
      if (buffer != null) {
         this.checkNotSmaller(buffer, this.writeBytes);
         this.writeBytes = null;
         this.pool.releaseByteBuffer(1, buffer);
      }

   }

   public void releaseScratchBytes(byte[] buffer) {
      if (buffer != null) {
         this.checkNotSmaller(buffer, this.scratchBytes);
         this.scratchBytes = null;
         this.pool.releaseByteBuffer(3, buffer);
      }

   }

   public void releaseTokenChars(char[] buffer) {
      if (buffer != null) {
         this.checkNotSmaller(buffer, this.tokenChars);
         this.tokenChars = null;
         this.pool.releaseCharBuffer(0, buffer);
      }

   }

   public void releaseNameChars(char[] buffer) {
      if (buffer != null) {
         this.checkNotSmaller(buffer, this.nameChars);
         this.nameChars = null;
         this.pool.releaseCharBuffer(1, buffer);
      }

   }

   public void releaseValueChars(char[] buffer) {
      if (buffer != null) {
         this.checkNotSmaller(buffer, this.valueChars);
         this.valueChars = null;
         this.pool.releaseCharBuffer(3, buffer);
      }

   }

   public BufferWriter newWriter() {
      // Each call makes a fresh writer over the same pool; the writer is not tracked in any field
      // here.
      return new BufferWriter(this.pool);
   }

   public BufferAllocator getAllocator() {
      return this.allocator;
   }

   public BufferContext getContext() {
      return this.context;
   }

   public boolean isReuseEnabled() {
      return this.reuseEnabled;
   }

   /**
    * Any non-null field means the slot is still lent out. For example, calling allocNameChars
    * twice with no releaseNameChars between the calls throws on the second call.
    */
   protected final void ensureUnallocated(Object buf) {
      if (buf != null) {
         throw new IllegalStateException("Trying to call same allocXxx() method second time");
      }
   }

   protected final void checkNotSmaller(byte[] buf, byte[] expected) {
      // The identity check comes first, so handing back the very array always passes. Otherwise,
      // if the original had length 4000, an 8000 array passes and a 2000 array throws
      // IllegalArgumentException.
      if (buf != expected && buf.length < expected.length) {
         throw this.smallerBufferError();
      }
   }

   protected final void checkNotSmaller(char[] buf, char[] expected) {
      if (buf != expected && buf.length < expected.length) {
         throw this.smallerBufferError();
      }
   }

   private IllegalArgumentException smallerBufferError() {
      return new IllegalArgumentException("Trying to release buffer smaller than original");
   }
}
