/*
 * Declares one visit overload for each of four element types, chosen by the argument's static
 * type.
 */
package com.sellaren.ips.internal.obfuscated;

public interface ElementVisitor {
   void visit(ForkliftStillMeasureSummary element);

   void visit(ForkliftBleScan element);

   void visit(VerticalAxisUpdate element);

   void visit(ForkliftMotionChange element);
}
