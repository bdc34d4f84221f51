/*
 * Enumerates the map animation styles, from none to fly-over.
 */
package com.brabevel.core.map.views

enum class PTRMapAnimationType {
    none,
    standard,
    flyOver;
}
