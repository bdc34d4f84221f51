package com.brabevel.core.management

/**
 * Marker for every listener the SDK's advertisers hold; a listener implements the listener
 * interfaces of the events it wants.
 */
interface PTRListener
