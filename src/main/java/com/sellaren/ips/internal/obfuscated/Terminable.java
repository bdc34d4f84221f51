package com.sellaren.ips.internal.obfuscated;

/**
 * A Lifecycle2 that is started and stopped and told when the app goes to the background or
 * foreground.
 */
public interface Terminable extends Lifecycle2 {
    void start();

    void stop();

    void onBackground();

    void onForeground();
}
