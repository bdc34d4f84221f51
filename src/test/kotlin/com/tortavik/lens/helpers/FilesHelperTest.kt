/*
 * Checks, in a Robolectric application, that backUpImagesOnGallery leaves an app image named
 * image_0.jpg in place with its bytes unchanged.
 */
package com.tortavik.lens.helpers

import android.app.Application
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The gallery backup of a package's images. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FilesHelperTest {
    @Test
    fun backUpKeepsAnImageNotNamedJpeg() {
        val app: Application = RuntimeEnvironment.getApplication()
        val image = FilesHelper.getFileByName(app, "image_0.jpg")
        // Three known bytes, so any rewrite or truncation of the file by the backup fails the
        // final comparison.
        image.writeBytes(byteArrayOf(1, 2, 3))

        FilesHelper.backUpImagesOnGallery(app, arrayOf("image_0.jpg"))

        assertArrayEquals(byteArrayOf(1, 2, 3), image.readBytes())
    }
}
