package com.tortavik.lens.helpers;

/**
 * Final class with no fields or methods, so instances carry no data beyond their type.
 */
public final class CloseCaptureActivityEvent {
}
