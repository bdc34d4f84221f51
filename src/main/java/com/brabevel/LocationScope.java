/*
 * Three scopes, declared in the order site, building, level, with lowercase constant names.
 */
package com.brabevel;

enum LocationScope {
    site,
    building,
    level
}
