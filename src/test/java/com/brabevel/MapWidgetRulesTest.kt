/*
 * Checks rules of the map widget and its helper views under Robolectric. widget() builds the
 * widget through a JsHost: boot, library initialize, view creation, then a site command. The
 * error-dialog and tracking-mode tests work on the PTRMapWidgetFragment that this yields. The
 * calendar test needs no host. The banner, level selector, route summary and joystick tests each
 * build a plain FragmentActivity. The detach tests snapshot the live threads first, then check
 * that threads started since then end once the view is detached. shownDialog and idle advance the
 * main looper's clock, because nothing the widget posts runs until the paused looper is moved.
 */
package com.brabevel

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentActivity
import com.brabevel.core.R
import com.brabevel.core.configuration.BannerConfiguration
import com.brabevel.core.management.models.Building
import com.brabevel.core.management.models.Level
import com.brabevel.core.map.models.MapTrackingMode
import com.brabevel.core.map.models.MapTrackingMode.LOCATION_TRACKING
import com.brabevel.core.map.models.MapTrackingMode.LOCATION_TRACKING_WITH_ROTATION
import com.brabevel.core.map.models.MapTrackingMode.NOT_AVAILABLE
import com.brabevel.core.map.models.PTRError
import com.brabevel.core.map.models.PTRUIError
import com.brabevel.core.map.models.error.ErrorCause
import com.brabevel.core.map.models.events_listeners.MapEventsListener
import com.brabevel.core.map.viewmodels.level_selector.LevelViewModel
import com.brabevel.core.map.views.PTRMapFragment
import com.brabevel.core.map.views.PTRMapWidgetFragment
import com.brabevel.core.map.views.banner.BannerView
import com.brabevel.core.map.views.helper_views.joystick.PinJoystickView
import com.brabevel.core.map.views.level_selector.LevelSelectorView
import com.brabevel.core.map.views.route.RouteSummaryView
import com.brabevel.core.util.CppSharedPtr
import com.brabevel.core.util.Utils.Companion.PointrCalendar
import com.welvarel.start.JsHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * The rules the map widget shows through its error dialogs and tracking-mode controller, on the
 * widget the PTRMapWidget view manager makes for a command (see MapWidgetJobsTest), and those of
 * its banner, level selector, route summary and joystick, each on an activity of its own.
 */
@RunWith(RobolectricTestRunner::class)
class MapWidgetRulesTest {
    /**
     * This is set only by widget(), so strings() fails unless widget() ran earlier in the same
     * test.
     */
    private lateinit var host: JsHost

    /**
     * The order matters: the library is initialized before the view is created, and the site
     * command needs the view to exist. single() throws unless exactly one PTRMapWidgetFragment is
     * attached to the host activity.
     */
    private fun widget(): PTRMapWidgetFragment {
        host = JsHost.boot()
        host.call("PTRNativePointrLibrary", "initialize", "[\"licence\",\"http://127.0.0.1:9\",\"client\",\"QA\",0]")
        host.createView("PTRMapWidget", "{}")
        host.command("PTRMapWidget", "[\"site\",\"site-1\"]")
        return (host.activity() as FragmentActivity).supportFragmentManager.fragments
            .filterIsInstance<PTRMapWidgetFragment>().single()
    }

    // Title, message and primary button of the dialog the widget shows last. The clock moves so
    // that the paused choreographer draws a frame and lifts the window's traversal barrier.
    private fun shownDialog(): List<String> {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        val dialog = ShadowDialog.getLatestDialog()
        return listOf(R.id.ptrDialogBigTv, R.id.ptrDialogSmallTv, R.id.primaryPtrDialogButton)
            .map { dialog.findViewById<TextView>(it).text.toString() }
    }

    /**
     * Resolves resource ids to text through the booted application, for comparison with what the
     * dialog shows.
     */
    private fun strings(vararg ids: Int) = ids.map { host.application().getString(it) }

    @Test
    fun errorDialogsShowTheTitleAndMessageOfTheirError() {
        val fragment = widget()

        // A PTRError without a UI error shows its own title and message.
        fragment.showErrorDialog(PTRError.LowHeadingAccuracy, null, null)
        // Only the title and message are compared, because take(2) drops the button text.
        assertEquals(strings(R.string.ptr_error_title_low_heading_accuracy, R.string.ptr_error_message_low_heading_accuracy),
            shownDialog().take(2))

        // The Bluetooth causes each get their own title, the shared message and their button.
        var settingsOpened = false
        // The callback passed to setAsBluetoothError is what the primary button runs, and the
        // click at 236 shows this by setting settingsOpened.
        val permission = PTRUIError(ErrorCause.BluetoothPermissionsNotGranted).apply { setAsBluetoothError { settingsOpened = true } }
        fragment.showErrorDialog(permission)
        assertEquals(strings(R.string.bluetooth_permission_title, R.string.bluetooth_services_description, R.string.go_to_settings),
            shownDialog())
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.primaryPtrDialogButton).performClick()
        assertTrue(settingsOpened)

        // BluetoothNotEnabled shares the description with the permission case but has its own
        // title and button text.
        fragment.showErrorDialog(PTRUIError(ErrorCause.BluetoothNotEnabled).apply { setAsBluetoothError {} })
        assertEquals(strings(R.string.bluetooth_services_title, R.string.bluetooth_services_description, R.string.enable_bluetooth),
            shownDialog())

        // Any other cause keeps the generic text.
        fragment.showErrorDialog(PTRUIError(ErrorCause.NoPosition).apply { setAsBluetoothError {} })
        assertEquals(strings(R.string.ptr_error_title_generic, R.string.ptr_error_message_generic), shownDialog().take(2))
    }

    @Test
    fun trackingModeNeedsALocationOrAnAllowanceAndCyclesThroughTheEnabledModes() {
        val fragment = widget()
        val changes = mutableListOf<String>()
        fragment.addListener(object : MapEventsListener {
            override fun mapDidChangeTrackingMode(mapFragment: PTRMapFragment, previousTrackingMode: MapTrackingMode, newTrackingMode: MapTrackingMode) {
                changes += "$previousTrackingMode>$newTrackingMode"
            }
        })
        // The !! throws if the fragment has no tracking-mode controller at this point.
        val controller = fragment.trackingModeWorker!!

        // No location and no allowance: any mode becomes NOT_AVAILABLE, which is no change.
        controller.trackingMode = LOCATION_TRACKING
        // The mode starts as NOT_AVAILABLE, which is why forcing it to NOT_AVAILABLE here raises
        // no listener event.
        assertEquals(NOT_AVAILABLE, controller.trackingMode)
        assertTrue(changes.isEmpty())

        // A detected location with zoom allows tracking without the location.
        controller.setUserLocationDetected(true)
        controller.updateTrackingModes(true)
        // This move to NO_TRACKING is the first recorded change, NOT_AVAILABLE>NO_TRACKING.
        assertEquals(MapTrackingMode.NO_TRACKING, controller.trackingMode)
        controller.trackingMode = controller.nextTrackingMode()
        assertEquals(LOCATION_TRACKING, controller.trackingMode)
        assertTrue(controller.isTrackingActive)
        controller.trackingMode = controller.nextTrackingMode()
        assertEquals(LOCATION_TRACKING_WITH_ROTATION, controller.trackingMode)
        // lastTrackingMode keeps the mode before the most recent change.
        assertEquals(LOCATION_TRACKING, controller.lastTrackingMode)
        // The cycle wraps around; an unchanged mode is no change.
        assertEquals(LOCATION_TRACKING, controller.nextTrackingMode())
        controller.trackingMode = LOCATION_TRACKING_WITH_ROTATION
        // Exactly three changes are listed, so reassigning LOCATION_TRACKING_WITH_ROTATION at 276
        // notified no one.
        assertEquals(listOf("NOT_AVAILABLE>NO_TRACKING", "NO_TRACKING>LOCATION_TRACKING",
            "LOCATION_TRACKING>LOCATION_TRACKING_WITH_ROTATION"), changes)

        // Losing the location withdraws the allowance.
        controller.dispatchUserLocationLost()
        controller.trackingMode = LOCATION_TRACKING
        // After the location is lost, a requested mode again falls back to NOT_AVAILABLE, and
        // tracking reports inactive.
        assertEquals(NOT_AVAILABLE, controller.trackingMode)
        assertFalse(controller.isTrackingActive)

        controller.reset()
        // After reset, nextTrackingMode offers only NOT_AVAILABLE.
        assertEquals(NOT_AVAILABLE, controller.nextTrackingMode())
    }

    @Test
    fun aClosingJustAfterMidnightIsSoonAlsoAcrossTheWeekWrap() {
        // Days run Monday 0 to Sunday 6: 23:50 against 00:10 the next day is 20 minutes on.
        assertTrue(PointrCalendar(1, 23, 50).isSoonTo(PointrCalendar(2, 0, 10)))
        // Sunday 23:50 against Monday 00:10 is also 20 minutes on, because day 6 is followed by
        // day 0.
        assertTrue(PointrCalendar(6, 23, 50).isSoonTo(PointrCalendar(0, 0, 10)))
    }

    /**
     * setup() drives the activity through create, start and resume before it is returned.
     */
    private fun activity(): FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /**
     * Moves the main looper's clock forward so that posted and delayed work for that span runs.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    // The threads started since `before` whose name starts with `name`, once each had up to 3 s
    // to end.
    private fun threadsLeft(before: Set<Thread>, name: String): List<Thread> {
        // Executors' default thread factory names its threads "pool-N-thread-M", hence the "pool-"
        // prefix used below.
        val started = Thread.getAllStackTraces().keys.filter { it !in before && it.name.startsWith(name) }
        // Each thread is joined for up to 3 s in turn, so several threads can take longer in
        // total.
        started.forEach { it.join(3000) }
        return started.filter { it.isAlive }
    }

    /**
     * Each field the test needs is overridden, so level(2) has the title "Level 2" and the short
     * title "2" and belongs to no building.
     */
    private fun level(i: Int) = object : Level(CppSharedPtr.create(0)) {
        override val index = i
        override val title = "Level $i"
        override val shortTitle = "$i"
        override val type = ""
        override val building: Building? = null
    }

    @Test
    fun theBannerPicksItsOpenLabelWithoutLaunchingTheInstalledClientApp() {
        val activity = activity()
        val banner = BannerView(activity)
        // The client app is installed: an activity resolves the banner's launch intent.
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.example.client"; name = "Main" } })
        val configuration = object : BannerConfiguration(CppSharedPtr.create(0)) {
            override fun getAndroidButtonTitle() = "Get the app"
        }
        // setupOpenButton is reached through ReflectionHelpers by name and parameter type.
        // Renaming it or changing its parameter breaks this test at run time, not at compile time.
        ReflectionHelpers.callInstanceMethod<Unit>(banner, "setupOpenButton",
            ClassParameter.from(BannerConfiguration::class.java, configuration))

        assertEquals(activity.getString(R.string.poi_open_tag_text), banner.binding!!.installText.text.toString())
        // No activity was started, so setting up the button did not launch the resolved app.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aDetachedLevelSelectorEndsItsSchedulerThreadAndExpandsAgainOnceReattached() {
        val activity = activity()
        val parent = FrameLayout(activity)
        activity.setContentView(parent)
        val selector = LevelSelectorView(activity)
        parent.addView(selector, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Three levels, with only level 0 given true as the last argument.
        selector.updateLevelsList((0..2).map { LevelViewModel(level(it), false, it == 0) })
        idle(100)
        // The snapshot is taken after attaching and idling, so only threads started by the expand
        // and collapse below are checked.
        val before = Thread.getAllStackTraces().keys

        selector.expandSelections()
        selector.collapseSelections()
        parent.removeView(selector)
        assertEquals(emptyList<Thread>(), threadsLeft(before, "pool-"))

        parent.addView(selector)
        idle(100)
        selector.expandSelections()
        // After reattaching, the selector can expand again.
        assertTrue(selector.isLevelSelectorViewExpanded)
    }

    @Test
    fun aDetachedRouteSummaryEndsItsClickThreadAndTakesClicksAgainOnceReattached() {
        val activity = activity()
        val parent = CoordinatorLayout(activity)
        activity.setContentView(parent)
        val summary = RouteSummaryView(activity)
        parent.addView(summary, CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        idle(100)
        val navigate = summary.findViewById<View>(R.id.navigateButton)
        // The snapshot comes after the view is attached, so the check covers threads started by
        // the click.
        val before = Thread.getAllStackTraces().keys

        navigate.performClick()
        parent.removeView(summary)
        assertEquals(emptyList<Thread>(), threadsLeft(before, "pool-"))

        parent.addView(summary)
        idle(100)
        // performClick returns true only when a click listener ran, so the button still takes
        // clicks after reattaching.
        assertTrue(navigate.performClick())
    }

    @Test
    fun aDetachedJoystickEndsItsTouchThreadAndStartsANewOneOnceReattached() {
        val activity = activity()
        val parent = FrameLayout(activity)
        activity.setContentView(parent)
        // The snapshot is taken before the joystick exists, so a thread it starts on construction
        // or attach is counted.
        val before = Thread.getAllStackTraces().keys
        val joystick = PinJoystickView(activity)
        parent.addView(joystick)
        idle(100)

        parent.removeView(joystick)
        assertEquals(emptyList<Thread>(), threadsLeft(before, "TouchHandlerThread"))

        parent.addView(joystick)
        idle(100)
        // Exactly one live TouchHandlerThread after reattaching: the old one ended and one new one
        // started.
        assertEquals(1, Thread.getAllStackTraces().keys.count { it !in before && it.name == "TouchHandlerThread" && it.isAlive })
    }
}
