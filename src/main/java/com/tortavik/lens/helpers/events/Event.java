/*
 * Empty abstract base type; subclasses supply all of their state.
 */
package com.tortavik.lens.helpers.events;

public abstract class Event {
}
