/*
 * Empty marker interface with no methods; implementers gain only the type.
 */
package com.tortavik.lens.camera.adapter;

public interface CameraAdapterMarker { }
