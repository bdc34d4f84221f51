/*
 * Drives the three screen-opening calls and checks that each starts its activity and that the
 * licence check against the local validate-client service is refused. The test then checks that
 * the refusal's alert belongs to that activity and that its button finishes it. Setup grants
 * permissions, gives the device an id and Wi-Fi, and configures the library with the service's
 * URL. A further test stops the gallery screen and then starts a fragment in it, expecting the
 * fragment to be added and the activity to stay open.
 */
package com.tortavik.lens

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.tortavik.lens.camera.views.CaptureActivity
import com.tortavik.lens.camera.views.DocumentBrowserActivity
import com.tortavik.lens.camera.views.GalleryActivity
import com.tortavik.lens.customviews.contentFragment.ContentFragment
import com.tortavik.lens.helpers.TransitionAnimations
import com.tortavik.lens.helpers.DocumentType
import com.tortavik.lens.helpers.TortavikLensCredentials
import com.tortavik.lens.helpers.TortavikLensSettings
import lens.ValidateClientService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The jobs: showCamera, showGallery and showDocumentBrowser open their screen, whose licence check
 * is refused by the validate-client stand-in, and the refusal's alert shows over that screen; its
 * button closes the screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LensScreensTest {
    private lateinit var app: Application
    /**
     * Both are rebuilt in setUp for every test, so each test talks to its own service.
     */
    private lateinit var service: ValidateClientService

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.INTERNET, Manifest.permission.POST_NOTIFICATIONS)
        setAndroidId()
        setOnline(true)
        service = ValidateClientService()
        val credentials = TortavikLensCredentials().apply { clientId = "client"; url = service.url() }
        // the camera's flavour check wants the document types to offer
        val settings = TortavikLensSettings().apply { documentTypes = arrayListOf(DocumentType.RECEIPT) }
        // No licence callback is passed here; each test waits instead for the dialog the opened
        // screen shows.
        TortavikLens.configure(app, credentials, settings)
    }

    @After
    fun tearDown() {
        // Runs after every test, pass or fail, since setUp makes a new service each time.
        service.close()
    }

    /** Starts the activity the call asked for and returns the alert the refusal shows over it. */
    private fun refusedOver(show: () -> Unit, screen: Class<out Activity>) {
        show()
        // Robolectric records a started activity without creating it, so the intent is read back
        // here and the activity is built from it below.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(screen.name, intent.component?.className)
        // setup() takes the activity through create, start and resume, so the screen is live when
        // the refusal arrives.
        val activity = Robolectric.buildActivity(screen, intent).setup().get()
        // awaitMain pumps the main looper until a dialog shows, since the refusal's answer is
        // delivered there.
        awaitMain { ShadowDialog.getLatestDialog()?.isShowing == true }
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        // When the alert has no owner activity, its context is unwrapped down to an Activity;
        // either way it must be the screen just built.
        assertSame(activity, alert.ownerActivity ?: alert.context.let { unwrap(it) })
        // The title tells the refusal alert apart from any other dialog.
        assertEquals(app.getString(com.tortavik.lens.helpers.StringIds.tortavik_lens_partner_title),
            alert.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text.toString())
        // At least one request reached the service, so the refusal came from a real check.
        assertTrue(service.validationRequests() > 0)
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling runs whatever the click posted before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    /**
     * Walks the ContextWrapper layers to the base context, stopping at an Activity because an
     * Activity is itself a ContextWrapper.
     */
    private fun unwrap(context: android.content.Context): android.content.Context =
        if (context is android.content.ContextWrapper && context !is Activity) unwrap(context.baseContext) else context

    @Test
    fun showCameraIsRefusedOverTheCaptureScreen() = refusedOver(TortavikLens::showCamera, CaptureActivity::class.java)

    @Test
    fun showGalleryIsRefusedOverTheGalleryScreen() = refusedOver(TortavikLens::showGallery, GalleryActivity::class.java)

    @Test
    fun showDocumentBrowserIsRefusedOverTheBrowserScreen() =
        refusedOver(TortavikLens::showDocumentBrowser, DocumentBrowserActivity::class.java)

    /** A screen started while the gallery is in the background (its state saved) replaces the last one. */
    @Test
    fun theGalleryTakesANewScreenWhileStopped() {
        TortavikLens.showGallery()
        val gallery = Robolectric.buildActivity(GalleryActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val activity = gallery.get()
        // Stacking one fragment first gives the gallery a last screen for the next call to
        // replace.
        activity.startFragmentWithStacking(BlankScreen(), TransitionAnimations(0, 0, 0, 0))
        shadowOf(Looper.getMainLooper()).idle()
        // After stop, AndroidX's fragment manager counts its state as saved, and a plain commit
        // would throw; the test expects startFragment to add the fragment anyway.
        gallery.pause().stop()
        val next = BlankScreen()
        activity.startFragment(next, null)
        shadowOf(Looper.getMainLooper()).idle()
        // next being among the manager's fragments shows the transaction ran despite the stopped
        // state.
        assertTrue(activity.supportFragmentManager.fragments.contains(next))
        assertFalse(activity.isFinishing)
    }

    /**
     * An empty ContentFragment is enough, since only the swapping of screens is under test.
     */
    class BlankScreen : ContentFragment()
}
