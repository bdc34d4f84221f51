package com.sellaren.ips.internal.obfuscated;

/**
 * Checked exception that carries only a message and no cause.
 */
public class ProcessingException2 extends Exception {
    public ProcessingException2(String str) {
        super(str);
    }
}
