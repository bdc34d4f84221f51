/*
 * Interface for a chain of frames, each giving its stack trace element and its caller.
 */
package com.sellaren.ips.internal.obfuscated;

public interface StackFrameSource {
    StackFrameSource getCaller();

    StackTraceElement getStackFrame();
}
