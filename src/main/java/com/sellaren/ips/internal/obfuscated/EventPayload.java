/*
 * Event record holding a name, separate string and numeric parameter maps, a fixed version and a
 * construction-time timestamp.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.HashMap;
import java.util.Map;

public class EventPayload {
    public final String version = "1.1";
    public String name;
    public final Map<String, String> stringParams = new HashMap<>();
    public final Map<String, Number> numberParams = new HashMap<>();
    /**
     * Epoch seconds with a millisecond fraction, captured once when the object is built.
     */
    public final double timestamp = System.currentTimeMillis() / 1000.0;
    public String description = "";
    public String category = "";
}
