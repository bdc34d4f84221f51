/*
 * Appends text through ensure, which takes the first buffer lazily and grows it when full; getText
 * copies only the filled prefix.
 */
package com.sellaren.ips.internal.obfuscated;

/**
 * Text accumulated in a char buffer taken from a RecyclingBufferPool (slot 2), grown as needed.
 */
public class BufferWriter {
    private final RecyclingBufferPool pool;
    private char[] chars;
    private int length;

    public BufferWriter(RecyclingBufferPool pool) {
        this.pool = pool;
    }

    private void ensure(int more) {
        if (chars == null) {
            // Without a pool the first buffer holds max(200, more) chars; with one, the size is
            // what allocCharBuffer returns for slot 2.
            chars = (pool == null) ? new char[Math.max(200, more)] : pool.allocCharBuffer(2, more);
        } else if (length + more > chars.length) {
            // Growth at least doubles: 200 chars holding 150 plus 100 more becomes max(400, 250) =
            // 400, copying only the 150 used chars.
            char[] bigger = new char[Math.max(chars.length * 2, length + more)];
            System.arraycopy(chars, 0, bigger, 0, length);
            chars = bigger;
        }
    }

    public void appendChar(char c) {
        ensure(1);
        chars[length++] = c;
    }

    public void appendString(String s, int off, int len) {
        ensure(len);
        s.getChars(off, off + len, chars, length);
        length += len;
    }

    public void appendChars(char[] c, int off, int len) {
        ensure(len);
        System.arraycopy(c, off, chars, length, len);
        length += len;
    }

    public String getText() {
        // chars stays null until the first append, so empty text must skip new String.
        return (length == 0) ? "" : new String(chars, 0, length);
    }

    public void clear() {
        length = 0;
    }
}
