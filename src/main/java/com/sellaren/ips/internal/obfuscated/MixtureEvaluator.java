package com.sellaren.ips.internal.obfuscated;

/**
 * The pressure likelihood of a link: the link's transport type picks one of four likelihood mixes
 * over the vertical speed (standard links and highways the first, then stairs, elevator,
 * escalator, in TransportType's order), which rates the height change measured over the link
 * divided by heightScale.
 */
public class MixtureEvaluator implements DoubleEvaluator {
    private final DoubleTransform standard;
    private final DoubleTransform stairs;
    private final DoubleTransform elevator;
    private final DoubleTransform escalator;
    private final double heightScale;

    public MixtureEvaluator(DoubleTransform standard, DoubleTransform stairs, DoubleTransform elevator, DoubleTransform escalator, double heightScale) {
        Preconditions.checkNotNullParameter(standard, "standard");
        Preconditions.checkNotNullParameter(stairs, "stairs");
        Preconditions.checkNotNullParameter(elevator, "elevator");
        Preconditions.checkNotNullParameter(escalator, "escalator");
        this.standard = standard;
        this.stairs = stairs;
        this.elevator = elevator;
        this.escalator = escalator;
        this.heightScale = heightScale;
    }

    @Override
    public double evaluate(Link link, double heightChange) {
        Preconditions.checkNotNullParameter(link, "link");
        DoubleTransform mix;
        switch (link.getType()) {
            case STAIRS:
                mix = stairs;
                break;
            case ELEVATOR:
                mix = elevator;
                break;
            case ESCALATOR:
                mix = escalator;
                break;
            default:
                mix = standard;
                break;
        }
        return mix.apply(heightChange / heightScale);
    }
}
