/*
 * Empty abstract base with no members; subclasses inherit nothing from it.
 */
package com.brabevel.core.map.viewmodels;

public abstract class BaseMapViewModel
{
}
