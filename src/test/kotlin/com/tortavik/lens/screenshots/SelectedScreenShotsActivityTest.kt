/*
 * Drives SelectedScreenShotsActivity through Robolectric. pick opens the screen, takes the picker
 * it starts at once, and answers it with the given Uris. The tests then try the stitch menu item
 * with nothing picked, and a tap on a shown picture.
 */
package com.tortavik.lens.screenshots

import android.app.Activity
import android.app.Application
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.widget.LinearLayout
import com.tortavik.lens.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import java.io.File

/** The screenshots screen: the picker's result, a tap to crop, the stitch menu item. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SelectedScreenShotsActivityTest {

    /** Opens the screen and answers its picker with [picked] (none: the picker is cancelled). */
    private fun pick(vararg picked: Uri): SelectedScreenShotsActivity {
        val activity = Robolectric.buildActivity(SelectedScreenShotsActivity::class.java).setup().get()
        val picker = shadowOf(activity).nextStartedActivityForResult
        // The first Uri builds the ClipData and each later one is added as an item; with no Uris,
        // data stays null and RESULT_CANCELED is sent.
        val data = picked.firstOrNull()?.let { first ->
            Intent().apply { clipData = ClipData.newRawUri(null, first).also { c -> picked.drop(1).forEach { c.addItem(ClipData.Item(it)) } } }
        }
        shadowOf(activity).receiveResult(picker.intent, if (data != null) Activity.RESULT_OK else Activity.RESULT_CANCELED, data)
        // Runs the work posted on the main looper while the result is handled, so it has finished
        // before the caller looks.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun stitchWithNothingPickedKeepsTheScreen() {
        val activity = pick()
        activity.onOptionsItemSelected(RoboMenuItem(R.id.menu_stitch_screenshots))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aTapCropsThePictureAfterOneThatCouldNotBeOpened() {
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "shot.jpeg")
        photo.outputStream().use { Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // gone.jpeg is never written, so the first pick cannot be opened; only the 60 by 80 JPEG
        // can.
        val activity = pick(Uri.fromFile(File(photo.parent, "gone.jpeg")), Uri.fromFile(photo))
        val container = activity.findViewById<LinearLayout>(R.id.container)
        assertEquals(1, container.childCount)
        // No assertion follows: the test passes as long as the tap to crop does not throw.
        container.getChildAt(0).performClick()
    }
}
