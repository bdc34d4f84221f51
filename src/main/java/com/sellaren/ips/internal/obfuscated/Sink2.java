package com.sellaren.ips.internal.obfuscated;

public interface Sink2 extends SinkBase {
    /**
     * Takes events one at a time; flushing is a separate call.
     */
    void accept(ActivationCallback event);

    void flush();
}
