package com.tortavik.lens;

/**
 * Build constants of the library's base package: a release build, like helpers/BuildConfig and
 * cpp/BuildConfig.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
}
