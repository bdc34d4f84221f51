/*
 * Empty abstract class with no fields or methods, so subclasses inherit nothing.
 */
package com.tortavik.lens.extrahelpers;

public abstract class ExtraHelperMarker {
}
