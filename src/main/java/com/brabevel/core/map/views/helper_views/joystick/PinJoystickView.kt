/*
 * Draws a circular joystick and turns the drag offset into a simulated location that is fed to the
 * position manager. Touch events on the UI thread move the shared touch point, and a
 * self-reposting runnable on a background HandlerThread calls relayPosition about every 100 ms,
 * which steps the current location by the offset and feeds it on. The change methods set the level
 * or site that decides where stepping starts and whether the location is indoor or outdoor. The
 * touch point, center and current location are shared by both threads and guarded by the view's
 * monitor.
 */
package com.brabevel.core.map.views.helper_views.joystick

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.os.Handler
import android.os.HandlerThread
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.brabevel.core.R
import com.brabevel.core.management.Pointr
import com.brabevel.core.management.internal.PositionManagerImpl
import com.brabevel.core.management.models.Building
import com.brabevel.core.management.models.Level
import com.brabevel.core.management.models.Site
import com.brabevel.core.map.models.JoystickListener
import com.brabevel.core.positioning.model.CalculatedLocation
import com.brabevel.core.positioning.model.PositioningTypes
import java.lang.ref.WeakReference
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt

class PinJoystickView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        val TAG: String = PinJoystickView::class.java.simpleName
        /**
         * Degrees moved per tick at a deflection equal to half the view size; in a 400x400 view
         * (center 200, radius 150) a full right drag gives 150 / 200 * 0.00001 = 0.0000075 degrees
         * of longitude per tick.
         */
        private const val BASE_SPEED = 0.000_01f
    }

    // JOYSTICK OPERATIONAL INFO

    private var joystickBuilding: Building? = null
    private var joystickLevel: Level? = null
    /**
     * The listener supplies the displayed map rotation; while it is missing or collected,
     * updateLocation returns before building a new location.
     */
    private var listener: WeakReference<JoystickListener?>? = null

    /**
     * Null when Pointr has no instance or no position manager, in which case feeding is skipped.
     */
    private val positionManagerImpl: PositionManagerImpl?
        inline get() = Pointr.getPointr()?.positionManager as PositionManagerImpl?

    // VIEW DIMENSIONS

    private var viewWidth: Int = 0
    private var viewHeight: Int = 0
    /**
     * Zero until onSizeChanged runs.
     */
    private var joystickRadius: Int = 0

    // JOYSTICK HANDLING

    private var touchHandlerThread: HandlerThread = HandlerThread("TouchHandlerThread")
    /**
     * Bound to the looper of the current touch thread and reassigned when a new thread is started
     * on attach.
     */
    private var touchHandler: Handler
    private val touch = PointF()
    private val center = Point()
    /**
     * Volatile so getPosition can read the latest value without taking the lock.
     */
    @Volatile
    private var current = CalculatedLocation()
    /**
     * The next tick is queued before relaying, so the loop keeps going until its callbacks are
     * removed.
     */
    private var handlerRunnable: Runnable? = object : Runnable {
        override fun run() {
            touchHandler.postDelayed(this, 100)
            relayPosition()
        }
    }

    // VIEW DRAWING VALUES

    private val touchPaint: Paint
    private val bgPaint: Paint

    // JOYSTICK OPERATION INIT

    init {
        touchHandlerThread.start()
        // getLooper blocks until the started thread has prepared its looper, so the thread must be
        // started first.
        touchHandler = Handler(touchHandlerThread.looper)
    }

    // JOYSTICK POSITIONING

    @Synchronized
    private fun normalizeTouch() {
        val dx = touch.x - center.x
        val dy = touch.y - center.y
        val distance = sqrt((dx * dx + dy * dy).toDouble())

        // Clamps to the border along the same direction: center (200,200), radius 150 and touch
        // (400,200) give distance 200 and x = 200 * 150 / 200 + 200 = 350.
        if (distance > joystickRadius) {
            // normalize touch position to stay on the border of the joystick
            touch.x = ((touch.x - center.x) * joystickRadius / distance + center.x).toFloat()
            touch.y = ((touch.y - center.y) * joystickRadius / distance + center.y).toFloat()
        }
    }

    @Synchronized
    private fun relayPosition() {
        updateLocation()
        positionManagerImpl?.feedExternalCalculatedLocation(current)
    }

    @Synchronized
    private fun updateLocation(reset: Boolean = false) {
        // calculate directional speed in degree rates

        val longitude = if (center.x == 0) 0f else (touch.x - center.x) / center.x * BASE_SPEED
        val latitude = if (center.y == 0) 0f else (touch.y - center.y) / center.y * BASE_SPEED

        // With the knob centered and a valid location, current stays as it is, and relayPosition
        // feeds that same value again.
        if (longitude == 0f
            && latitude == 0f
            && current.isGeoValid()
            && !reset
        ) return

        val building = joystickBuilding
        val site = joystickSite

        // level part
        var outputLat: Double
        var outputLng: Double
        var outputLevel: CalculatedLocation.LocationType

        // Indoor: start from the building's enclosing-circle center unless the current location is
        // already on this level or in this building.
        if (joystickLevel != null && joystickLevel!!.index != PositioningTypes.INVALID_INTEGER) {

            // this is how we can help the joystick understand which building/level it's in

            val levelBuilding = joystickLevel?.building?.geometry?.enclosingCircle?.center ?: return

            // we have valid place, can start doing stuff

            val levelCenterLat = levelBuilding.lat
            val levelCenterLng = levelBuilding.lon

            // if it would change floor, need to know where it should be stored

            if (current.level != null && current.level == joystickLevel) {
                outputLat = current.lat
                outputLng = current.lon
            } else {
                outputLat = levelCenterLat
                outputLng = levelCenterLng
            }

            // Overrides the level check, so moving to another level of the same building keeps the
            // current coordinates; this also holds when both buildings are null.
            if (current.building == joystickLevel?.building) {
                outputLat = current.lat
                outputLng = current.lon
            }

            outputLevel = CalculatedLocation.LocationType.INDOOR
        } else {
            // no building, work with sites

            if (site == null) return

            // Outdoor fallback starts at the box midpoint, e.g. north 10 and south 8 give latitude
            // 9.
            val boundingBox = site.boundingBox ?: return

            // we have valid place, can start doing stuff

            // if there is no building, it's safe to assume that we are at an outdoor area
            // if it would change floor, need to know where it should be stored

            if (current.site != null && current.site == joystickSite) {
                outputLat = current.lat
                outputLng = current.lon
            } else {
                outputLat = (boundingBox.northLatitude + boundingBox.southLatitude) / 2
                outputLng = (boundingBox.eastLongitude + boundingBox.westLongitude) / 2
            }

            outputLevel = CalculatedLocation.LocationType.OUTDOOR
        }

        // update position

        // compensate rotation for levels that have site rotation applied on
        // this is the rotation of the vector/axis
        // this is equal to map rotation (view)
        val displayedRotation = listener?.get()?.onJoystickRequestedDisplayedRotation() ?: return
        val radAngle = Math.toRadians(displayedRotation)

        // get corrections for rotation around the pivot (center of the map)
        val correctedLat = outputLat - (sin(radAngle) * longitude + cos(radAngle) * latitude)
        val correctedLng = cos(radAngle) * longitude - sin(radAngle) * latitude + outputLng

        // Heading of the drag: straight up gives atan2(-, 0) = -90, then (-90 + 450) mod 360 = 0;
        // straight right gives 90 degrees. A centered knob gives atan2(0, 0) = 0, so 90 degrees.
        val angle = Math.toDegrees(
            atan2(
                latitude.toDouble(),
                longitude.toDouble()
            )
        )

        current = CalculatedLocation(
            correctedLat,
            correctedLng,
            site,
            building,
            joystickLevel,
            outputLevel,
            CalculatedLocation.LocationState.ACTIVE,
            5.0,
            (angle + 360 + 90).rem(360).let { Math.toRadians(it).toFloat() } + radAngle,
            PI,
            CalculatedLocation.HeadingAccuracyClass.LOW,
            null
        )
    }

    // PUBLIC INTERFACE

    private var joystickSite: Site? = null

    /**
     * Each call replaces the previous listener.
     */
    fun addListener(listener: JoystickListener?) {
        this.listener = WeakReference(listener)
    }

    /**
     * Changes the building the joystick operates in. A valid [Building] switches the joystick
     * to its default [Level]; otherwise the building and level are cleared.
     */
    fun changeBuilding(building: Building?) {
        // first check level-sensitivity
        if (building == joystickBuilding) return

        // A null or invalid building clears building and level but keeps the site, so
        // updateLocation falls back to the site's box.
        if (building == null || building.internalIdentifier == PositioningTypes.INVALID_INTEGER) {
            this.joystickBuilding = null
            this.joystickLevel = null
            updateLocation(reset = true)
            // Removing before posting keeps only one tick loop queued.
            touchHandler.removeCallbacks(handlerRunnable!!)
            touchHandler.post(handlerRunnable!!)
        } else {
            // A valid building goes through changeLevel, which ignores a default level equal to
            // the current one.
            changeLevel(building.defaultLevel)
        }
    }

    fun changeGps(latitude: Double, longitude: Double, site: Site?) {
        this.joystickLevel = null
        this.joystickBuilding = null
        this.joystickSite = site

        // The given coordinates are fed at once; since current.site then equals joystickSite, the
        // reset below keeps them, and a null site makes the reset return early.
        setPosition(
            CalculatedLocation(
                latitude,
                longitude,
                joystickSite,
                joystickBuilding,
                joystickLevel,
                CalculatedLocation.LocationType.OUTDOOR,
                CalculatedLocation.LocationState.ACTIVE,
                5.0,
                0.0,
                0.09817477042468103,
                CalculatedLocation.HeadingAccuracyClass.HIGH,
                null
            )
        )

        updateLocation(true)
        touchHandler.removeCallbacks(handlerRunnable!!)
        touchHandler.post(handlerRunnable!!)
    }

    fun changeLevel(level: Level?) {
        // first check level-sensitivity
        if (joystickLevel == level) return

        // The building always follows the level, and a null level clears both.
        joystickLevel = level
        joystickBuilding = joystickLevel?.building

        level?.building?.site?.let { site ->
            joystickSite = site
            // joystickSite is set first, so changeSite returns at its equality check and does not
            // clear the level just set.
            changeSite(site)
        }

        updateLocation(reset = true)
        touchHandler.removeCallbacks(handlerRunnable!!)
        touchHandler.post(handlerRunnable!!)
    }

    fun changeSite(site: Site?) {
        // first check level-sensitivity
        if (site == joystickSite) return

        // Selecting a site leaves indoor mode by clearing level and building.
        joystickLevel = null
        joystickBuilding = null
        joystickSite = site

        updateLocation(reset = true)
        touchHandler.removeCallbacks(handlerRunnable!!)
        touchHandler.post(handlerRunnable!!)
    }

    fun getPosition(): CalculatedLocation {
        return current
    }

    @Synchronized
    fun setHeadingAccuracyClass(headingAccuracyClass: CalculatedLocation.HeadingAccuracyClass) {
        // Replaces current with a copy under the lock so a tick cannot overwrite it halfway.
        current = current.copy(headingAccuracyClass = headingAccuracyClass)
    }

    @Synchronized
    fun setPosition(position: CalculatedLocation) {
        current = position
        positionManagerImpl?.feedExternalCalculatedLocation(position)
    }

    fun removeListener() {
        listener = null
    }

    // VIEW HELPERS

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A view attached again after a detach gets a new touch thread.
        if (touchHandlerThread.state == Thread.State.NEW) {
            touchHandlerThread.start()
            touchHandler = Handler(touchHandlerThread.looper)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the feed loop when the view leaves the window. Quitting the thread drops a tick
        // that a running one reposts, and ends the thread; onAttachedToWindow starts a new one.
        touchHandler.removeCallbacks(handlerRunnable!!)
        touchHandlerThread.quit()
        // Until the next attach, touchHandler still points at the quit looper, so posts through it
        // are not run.
        touchHandlerThread = HandlerThread("TouchHandlerThread")
    }

    // VIEW CONTROLS

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Background circle at the view center, ignoring padding.
        canvas.drawCircle(
            (viewWidth / 2).toFloat(),
            (viewHeight / 2).toFloat(),
            joystickRadius.toFloat(),
            bgPaint
        )
        // Clamping happens at draw time, so a tick between a move and the next frame can read an
        // unclamped point.
        normalizeTouch()
        canvas.drawCircle(touch.x, touch.y, 50f, touchPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        viewWidth =
            View.resolveSizeAndState(paddingStart + paddingEnd + suggestedMinimumWidth, widthMeasureSpec, 1)
        viewHeight =
            View.resolveSizeAndState(paddingTop + paddingBottom + suggestedMinimumHeight, heightMeasureSpec, 1)
        synchronized(this) {
            // A remeasure recenters the knob even during a drag.
            center.set(viewWidth / 2, viewHeight / 2)
            touch.set(center.x.toFloat(), center.y.toFloat())
        }
        setMeasuredDimension(viewWidth, viewHeight)
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        // 75% of half the smaller side: 400x300 gives 150 * 0.75 = 112.
        joystickRadius = (min(width, height).div(2) * 0.75).toInt()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        performClick()
        when (event.action) {
            // A press only restarts the loop; the touch point moves on ACTION_MOVE.
            MotionEvent.ACTION_DOWN -> {
                touchHandler.removeCallbacks(handlerRunnable!!)
                touchHandler.post(handlerRunnable!!)

                return true
            }
            MotionEvent.ACTION_MOVE -> {

                synchronized(this) { touch.set(event.x, event.y) }

                invalidate()
                return true
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_OUTSIDE -> {
                touchHandler.removeCallbacks(handlerRunnable!!)
                // Runs one tick on the UI thread with the last drag position; run reposts itself,
                // so ticks continue after release with the knob centered, feeding the unchanged
                // location.
                handlerRunnable!!.run()
                synchronized(this) { touch.set((viewWidth / 2).toFloat(), (viewHeight / 2).toFloat()) }

                invalidate()
                return true
            }
        }

        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }

    init {
        tag = TAG

        touchPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        touchPaint.style = Paint.Style.FILL
        touchPaint.color = ContextCompat.getColor(context, R.color.blue)

        bgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        bgPaint.color = ContextCompat.getColor(context, R.color.blue)
        // About 30% of the full 255 alpha, so the knob stays visible over the background.
        bgPaint.alpha = 76
    }
}
