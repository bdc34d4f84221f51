/*
 * Declares an empty FileProvider subclass that adds no behavior.
 */
package com.tortavik.lens.extrahelpers

import androidx.core.content.FileProvider

class TortavikLensFileProvider : FileProvider()
