/*
 * Declares an empty abstract class with no members, usable only through subclasses.
 */
package com.brabevel.core.util.flexbox;

public abstract class FlexboxSizeSpec {}
