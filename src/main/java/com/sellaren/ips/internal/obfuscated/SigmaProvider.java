package com.sellaren.ips.internal.obfuscated;

/**
 * The pressure likelihood of a link: the link's transport type picks its SigmaConfig (standard
 * links and highways the first, then stairs, elevator, escalator), which rates the height change
 * measured over the link, divided by heightScale.
 */
public final class SigmaProvider implements DoubleEvaluator {
    private final SigmaConfig standard;
    private final SigmaConfig stairs;
    private final SigmaConfig elevator;
    private final SigmaConfig escalator;
    private final double heightScale;

    public SigmaProvider(SigmaConfig standard, SigmaConfig stairs, SigmaConfig elevator, SigmaConfig escalator, double heightScale) {
        this.standard = standard;
        this.stairs = stairs;
        this.elevator = elevator;
        this.escalator = escalator;
        this.heightScale = heightScale;
    }

    @Override
    public double evaluate(Link link, double heightChange) {
        Preconditions.checkNotNullParameter(link, "link");
        SigmaConfig config;
        switch (link.getType()) {
            case STAIRS:
                config = stairs;
                break;
            case ELEVATOR:
                config = elevator;
                break;
            case ESCALATOR:
                config = escalator;
                break;
            default:
                config = standard;
                break;
        }
        return config.likelihood(heightChange / heightScale);
    }
}
