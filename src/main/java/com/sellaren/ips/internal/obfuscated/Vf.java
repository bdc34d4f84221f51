/*
 * Extends cw with constructors taking a Wf and a message, optionally with a root-cause Throwable.
 * Its c and getMessage overrides return the superclass results unchanged.
 */
package com.sellaren.ips.internal.obfuscated;

public class Vf extends cw {

    public Vf(Wf p, String msg) {
        super(p, msg);
    }

    public Vf(Wf p, String msg, Throwable rootCause) {
        super(p, msg, rootCause);
    }

    public Vf a(Mr rootCause) {
        return this;
    }

    @Override
    public Wf c() {
        return super.c();
    }

    @Override
    public String getMessage() {
        return super.getMessage();
    }
}
