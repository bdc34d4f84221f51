/*
 * Empty abstract class with no fields or methods, so subclasses inherit nothing.
 */
package com.tortavik.lens.helpers;

public abstract class LensAbstractBase {
}
