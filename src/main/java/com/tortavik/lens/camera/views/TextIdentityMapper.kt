package com.tortavik.lens.camera.views

/**
 * Identity transform from a String to a CharSequence.
 */
object TextIdentityMapper : (String) -> CharSequence {
    /**
     * The same String instance is returned, since a String already is a CharSequence.
     */
    override operator fun invoke(it: String): CharSequence = it
}
