/*
 * Visitor with one callback each for readings, poll events and sensor-mode records.
 */
package com.sellaren.ips.internal.obfuscated;

public interface ResultVisitor {

    void visit(Reading reading);

    void visit(PollEvent pollEvent);

    void visit(SensorModeRecord record);
}
