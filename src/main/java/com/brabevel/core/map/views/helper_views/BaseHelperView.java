/*
 * Empty abstract base with no members; subclasses inherit nothing from it.
 */
package com.brabevel.core.map.views.helper_views;

public abstract class BaseHelperView
{
}
