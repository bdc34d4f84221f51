package com.sellaren.ips.internal.obfuscated;

/**
 * The routing cost of walking a stretch of a link: its length, made dearer on stairs, escalators
 * and elevators so that routes keep to level floors where they can.
 */
public class LinkWeightCalculator {
    /** The cost of a link end to end. */
    public double calculateWeight(Link link) {
        return calculate(link.getLength(), link.getWidth() == null ? 0.0 : link.getWidth(), link.getType());
    }

    public double calculate(double length, double width, TransportType type) {
        switch (type) {
            case STAIRS:
                return 2.0 * length;
            case ESCALATOR:
                return 1.5 * length;
            case ELEVATOR:
                return length + 20.0;
            default:
                return length;
        }
    }
}
