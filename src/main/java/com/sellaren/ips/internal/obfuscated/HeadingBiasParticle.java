package com.sellaren.ips.internal.obfuscated;

/** A particle carrying a heading bias line: its position on the line and its log weight. */
public interface HeadingBiasParticle {
    double getBiasLinePosition();

    double getLogWeight();
}
