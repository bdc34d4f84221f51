/*
 * Mutable holder grouping a crop outline's Path, stroke width and color. Every field starts null
 * and changes only through its setter, with no checks or defaults, so readers must handle values
 * that were never set.
 */
package com.tortavik.lens.customviews.fingercropview;

import android.graphics.Path;

public final class CropStyle {
    private Path path;
    private Integer strokeWidth;
    private Integer color;

    public final Integer getColor() {
        return this.color;
    }

    public final Path getPath() {
        return this.path;
    }

    public final Integer getStrokeWidth() {
        return this.strokeWidth;
    }

    public final void setColor(Integer color) {
        this.color = color;
    }

    public final void setPath(Path path) {
        this.path = path;
    }

    public final void setStrokeWidth(Integer strokeWidth) {
        this.strokeWidth = strokeWidth;
    }
}
