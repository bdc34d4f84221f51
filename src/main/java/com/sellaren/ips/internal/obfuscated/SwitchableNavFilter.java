package com.sellaren.ips.internal.obfuscated;

public interface SwitchableNavFilter extends SinkBase {
    /**
     * Takes events one at a time; flushing is a separate call.
     */
    void accept(ActivationCallback event);

    void flush();
}
