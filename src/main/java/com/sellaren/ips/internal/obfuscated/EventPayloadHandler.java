package com.sellaren.ips.internal.obfuscated;

import java.io.IOException;

public interface EventPayloadHandler {
    /**
     * Handles one event payload; may fail with IOException or IllegalArgumentException.
     */
    void visit(EventPayload payload) throws IOException, IllegalArgumentException;
}
