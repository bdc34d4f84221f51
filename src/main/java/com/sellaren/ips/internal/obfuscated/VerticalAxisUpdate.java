package com.sellaren.ips.internal.obfuscated;

/**
 * The forklift horizontal plane computer's vertical axis update, handed on as it is to the
 * Handler2 and ElementVisitor listeners (MotionSensorFeed, MotionTracker). No file reads its
 * contents or creates one.
 */
public final class VerticalAxisUpdate {
}
