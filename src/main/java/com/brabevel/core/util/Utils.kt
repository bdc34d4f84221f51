package com.brabevel.core.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.PointF
import android.graphics.Rect
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.Spanned
import android.transition.Fade
import android.transition.Slide
import android.transition.TransitionSet
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.UiThread
import com.google.gson.Gson
import com.brabevel.core.R
import com.brabevel.core.geometry.GeoPoint
import com.brabevel.core.management.Pointr
import com.brabevel.core.map.helpers.extensions.ptrString
import com.brabevel.core.map.models.PTRPoiDaySchedule
import com.brabevel.core.map.models.PTRPoiOpenInformation
import com.brabevel.core.map.models.PTRPoiOpenState
import com.brabevel.core.map.models.PTRPoiScheduleTime
import com.brabevel.core.map.models.PTRPoiTimeSlot
import com.brabevel.core.map.viewmodels.search.SearchItemViewModel
import com.brabevel.core.nativecore.wrappers.Plog
import com.brabevel.core.pathfinding.model.LiveDirection
import com.brabevel.core.pathfinding.model.Path
import com.brabevel.core.pathfinding.model.PathDirection
import com.brabevel.core.poi.models.Poi
import com.brabevel.core.positioning.model.PositioningTypes
import com.brabevel.core.util.internal.DistanceAndBearing
import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode
import java.text.DateFormat
import java.text.NumberFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.roundToInt

class Utils {

    companion object {
        init {
            // Must run before any external function in this companion is called. It runs on first
            // access to the companion.
            System.loadLibrary("multiplatform")
        }

        /**
         * Opens the given url with a view intent
         * @param url This is the link that needs to be opened
         */
        fun openWebLink(activity: Activity, url: String) {
            // If no activity can handle the URL, startActivity throws ActivityNotFoundException to
            // the caller.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }

        /**
         * Starts phone application with prefilled phone no using an intent
         * @param phoneNumber the intent should contain the number to be pre-filled in phone dialer
         */
        fun callPhoneNumber(activity: Activity, phoneNumber: String) {
            // ACTION_DIAL only opens the dialer with the number filled in. It places no call and
            // needs no call permission.
            val callIntent = Intent(Intent.ACTION_DIAL)
            callIntent.data = Uri.parse("tel:$phoneNumber")
            activity.startActivity(callIntent)
        }

        /**
         * Sends email to a specific recipient using email clients installed on the device
         */
        fun sendEmail(activity: Activity, toEmail: String) {
            val intent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:$toEmail")
            }

            // The chooser lets the user pick a mail app. When no app handles mailto, the exception
            // is caught and a toast is shown instead.
            try {
                activity.startActivity(
                    Intent.createChooser(
                        intent,
                        ptrString(activity.applicationContext, R.string.send_email_title)
                    )
                )
            } catch (ex: ActivityNotFoundException) {
                Toast.makeText(activity, "No email clients installed.", Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * Both angles are first brought into [0, 360). The result is their plain difference in
         * (-360, 360) and is not wrapped again: from 350 to 10 gives -340.
         */
        internal fun getAngleChangeInDegrees(from: Double, to: Double): Double {
            return normalizeAngleInDegrees(to) - normalizeAngleInDegrees(from)
        }

        //native computation of the change between two angles in radians
        @JvmStatic
        private external fun getAngleChange0(firstRadian: Double, secondRadian: Double): Double
        internal fun getAngleChangeInRadians(from: Double, to: Double): Double {
            return getAngleChange0(from, to)
        }

        /**
         * Starts one full width (of parent or self, per relativeTo) to the right and ends in
         * place, with no vertical move.
         */
        fun getRightToLeftAnimation(relativeTo: Int): Animation {
            return TranslateAnimation(
                relativeTo, 1f, relativeTo, 0f,
                relativeTo, 0f, relativeTo, 0f
            )
        }

        internal fun isBothMidnight(ptrPoiTimeSlot: PTRPoiTimeSlot): Boolean {
            return ptrPoiTimeSlot.startTime.hours == 0 && ptrPoiTimeSlot.startTime.minutes == 0 && ptrPoiTimeSlot.endTime.hours == 0 && ptrPoiTimeSlot.endTime.minutes == 0
        }

        //calculate distance between two points with bearing representing from the starting point's north pole to the end point.
        @JvmStatic
        private external fun computeDistanceAndBearing0(p1GeoPoint: CppSharedPtr, p2GeoPoint: CppSharedPtr): DistanceAndBearing

        internal fun computeDistanceAndBearing(from: GeoPoint, to: GeoPoint): DistanceAndBearing {
            return computeDistanceAndBearing0(from.cppSharedPtr, to.cppSharedPtr)
        }

        /**
         * Converts a duration to a text in minutes, durations under a minute are shown as one minute
         */
        fun convertDurationInSecondsToText(durationInSeconds: Int, context: Context): String {
            // Under a minute shows 1. Otherwise whole minutes are cut down, not rounded: 119 s
            // shows 1 and 150 s shows 2.
            val minutes = if (durationInSeconds < 60) 1 else durationInSeconds / 60
            return ptrString(context, R.string.n_min_s, NumberFormat.getInstance(Pointr.getSystemLocale(context)).format(minutes))
        }

        /**
         * Converts distance to formatted string to present on the UI field this works following way: if current locale is metric then current unit will write as m and km, if current locale is imperial then current unit will be ft and miles.
         * If user set the unit from config, it has more priority than device's locale
         *
         * @param path has the walking distance that needs to be converted
         * @param shouldRound if true, distances under the path direction threshold are shown as "less than" the threshold
         * @param context is needed for using string resources
         * @return String text that is formatted
         */
        fun convertDistanceByLocale(path: Path, shouldRound: Boolean = true, context: Context): String {
            val globalConfiguration =
                Pointr.getPointr()?.configurationManager?.globalConfiguration?.userInterfaceConfiguration

            // distance unit 1: metric, 2: imperial, otherwise the device's locale decides
            return when (globalConfiguration?.distanceUnit) {
                1 -> getMetricDistanceFromPathObject(path, shouldRound, context)
                2 -> getImperialDistanceFromPathObject(path, shouldRound, context)
                else -> {
                    if (isCurrentLocaleMetric(context)) {
                        getMetricDistanceFromPathObject(path, shouldRound, context)
                    } else {
                        getImperialDistanceFromPathObject(path, shouldRound, context)
                    }
                }
            }
        }

        /**
         * Converts distance to formatted string to present on the UI field this works following way: if current locale is metric then current unit will write as m and km, if current locale is imperial then current unit will be ft and miles.
         * If user set the unit from config, it has more priority than device's locale
         *
         * @param liveDirection has the distance info that needs to be converted
         * @param context is needed for using string resources
         * @return String text that is formatted
         */
        fun convertDistanceByLocale(liveDirection: LiveDirection, context: Context): String {
            val globalConfiguration =
                Pointr.getPointr()?.configurationManager?.globalConfiguration?.userInterfaceConfiguration

            val meters = liveDirection.distance

            // distance unit 1: metric, 2: imperial, otherwise the device's locale decides
            return when (globalConfiguration?.distanceUnit) {
                1 -> getMetricDistanceFromMeters(meters, context)
                2 -> getImperialDistanceFromMeters(
                    meters,
                    context
                )
                else -> {
                    if (isCurrentLocaleMetric(context)) {
                        getMetricDistanceFromMeters(meters, context)
                    } else {
                        getImperialDistanceFromMeters(meters, context)
                    }
                }
            }
        }

        /**
         * Converts distance to formatted string to present on the UI field this works following way: if current locale is metric then current unit will write as m and km, if current locale is imperial then current unit will be ft and miles.
         * If user set the unit from config, it has more priority than device's locale
         *
         * @param distance has the distance info in meters as double that needs to be converted
         * @param context is needed for using string resources
         * @return String text that is formatted
         */
        fun convertDistanceByLocale(distance: Double, context: Context): String {
            val globalConfiguration =
                Pointr.getPointr()?.configurationManager?.globalConfiguration?.userInterfaceConfiguration

            // distance unit 1: metric, 2: imperial, otherwise the device's locale decides
            return when (globalConfiguration?.distanceUnit) {
                1 -> getMetricDistanceFromMeters(distance, context)
                2 -> getImperialDistanceFromMeters(
                    distance,
                    context
                )
                else -> {
                    if (isCurrentLocaleMetric(context)) {
                        getMetricDistanceFromMeters(distance, context)
                    } else {
                        getImperialDistanceFromMeters(distance, context)
                    }
                }
            }
        }

        private fun getImperialDistanceFromMeters(distanceInMeters: Double, context: Context): String {
            var feetStr: String
            val numberFormat = NumberFormat.getInstance(Pointr.getSystemLocale(context))

            val distanceInFeet = convertMetersToFeet(distanceInMeters)

            // Exactly 1000 ft stays in feet. Above that, miles are rounded up to one decimal by
            // toSingleSignificantDigit.
            if (distanceInFeet > 1000) { //if it is going to cover more then 1000 feet then convert to miles
                val miles = convertMetersToMiles(distanceInMeters)
                feetStr = ptrString(context, R.string.miles_str, numberFormat.format(miles.toSingleSignificantDigit()))
            } else {
                feetStr = ptrString(context, R.string.feet_str, numberFormat.format(distanceInFeet.roundToInt()))
            }
            return feetStr
        }

        private fun getMetricDistanceFromMeters(distanceInMeters: Double, context: Context): String {
            var meterStr: String
            val numberFormat = NumberFormat.getInstance(Pointr.getSystemLocale(context))

            // Exactly 1000 m prints as meters. Above that, kilometres are rounded up to one
            // decimal, so 1234 m shows as 1.3 km.
            if (distanceInMeters > 1000) { //if it is going to cover more then 1000 meters then convert to km
                meterStr = ptrString(context, R.string.km_str, numberFormat.format((distanceInMeters / 1000).toSingleSignificantDigit()))
            } else {
                meterStr = ptrString(context, R.string.meters_str, numberFormat.format(distanceInMeters.roundToInt()))
            }
            return meterStr
        }


        /**
         * Converts distance to formatted string to present on the UI field this works following way: if current locale is metric then current unit will write as m and km, if current locale is imperial then current unit will be ft and miles.
         * If user set the unit from config, it has more priority than device's locale
         *
         * @param pathDirection has the distance info that needs to be converted
         * @param context is needed for using string resources
         * @return the formatted text and whether the distance was replaced by the path direction threshold
         */
        fun convertDistanceByLocale(pathDirection: PathDirection, context: Context): Pair<String, Boolean> {
            val globalConfiguration =
                Pointr.getPointr()?.configurationManager?.globalConfiguration?.userInterfaceConfiguration

            // distance unit 1: metric, 2: imperial, otherwise the device's locale decides
            return when (globalConfiguration?.distanceUnit) {
                1 -> {
                    getMetricDistanceFromPathDirection(pathDirection, context)
                }
                2 -> {
                    getImperialDistanceFromPathDirection(pathDirection, context)
                }
                else -> {
                    if (isCurrentLocaleMetric(context)) {
                        getMetricDistanceFromPathDirection(pathDirection, context)
                    } else {
                        getImperialDistanceFromPathDirection(pathDirection, context)
                    }
                }
            }
        }

        private fun getMetricDistanceFromPathDirection(pathDirection: PathDirection, context: Context): Pair<String, Boolean> {
            var meterStr: String
            val numberFormat = NumberFormat.getInstance(Pointr.getSystemLocale(context))

            val globalConfiguration =
                Pointr.getPointr()?.configurationManager?.globalConfiguration?.userInterfaceConfiguration
            val threshold = globalConfiguration?.pathDirectionThresholdInMeters ?: 0f

            // With no configuration the threshold is 0. At or under the threshold, the threshold
            // itself is shown, and true is returned so the caller knows the value was replaced.
            // For example threshold 5 and distance 3 gives "5 m" and true.
            if (pathDirection.distanceInMeters <= threshold) {
                return Pair(ptrString(context, R.string.meters_str, numberFormat.format(threshold.roundToInt())), true)
            }

            if (pathDirection.distanceInMeters > 1000) {
                meterStr = ptrString(context, R.string.km_str, numberFormat.format((pathDirection.distanceInMeters / 1000).toDouble().toSingleSignificantDigit()))
            } else {
                meterStr = ptrString(context, R.string.meters_str, numberFormat.format(pathDirection.distanceInMeters.roundToInt()))
            }


            return Pair(meterStr, false)
        }

        private fun getImperialDistanceFromPathDirection(pathDirection: PathDirection, context: Context): Pair<String, Boolean> {
            var feetStr: String
            val globalConfiguration =
                Pointr.getPointr()?.configurationManager?.globalConfiguration?.userInterfaceConfiguration
            val threshold = globalConfiguration?.pathDirectionThresholdInMeters ?: 0f
            val miles = pathDirection.distanceInMiles
            val numberFormat = NumberFormat.getInstance(Pointr.getSystemLocale(context))

            // The unit is chosen from feet first. The threshold check still compares meters, and
            // only the shown value is converted.
            if (pathDirection.distanceInFeet >= 1000f) { //if it is going to cover more then 1000 feet then convert to miles
                if (pathDirection.distanceInMeters <= threshold) {
                    return Pair(ptrString(context, R.string.miles_str, numberFormat.format(pathDirection.convertToMiles(threshold.toDouble()))), true)
                }
                feetStr = ptrString(context, R.string.miles_str, numberFormat.format((miles).toDouble().toSingleSignificantDigit()))
            } else {
                if (pathDirection.distanceInMeters <= threshold) {
                    return Pair(ptrString(context, R.string.feet_str, numberFormat.format(pathDirection.convertToFeet(threshold.toDouble()).roundToInt())), true)
                }
                feetStr = ptrString(context, R.string.feet_str, numberFormat.format(pathDirection.distanceInFeet.roundToInt()))
            }

            return Pair(feetStr, false)
        }

        private fun getMetricDistanceFromPathObject(path: Path, shouldRound: Boolean = true, context: Context): String {
            var meterStr: String
            val numberFormat = NumberFormat.getInstance(Pointr.getSystemLocale(context))
            val globalConfiguration =
                Pointr.getPointr()?.configurationManager?.globalConfiguration?.userInterfaceConfiguration
            val threshold = globalConfiguration?.pathDirectionThresholdInMeters ?: 0f

            // shouldRound false always prints the real distance. With threshold 10, a distance of
            // 8 prints "less than 10" only when shouldRound is true.
            if (path.walkingDistance.toFloat() <= threshold && shouldRound) {
                return ptrString(context, R.string.less_than_meters, numberFormat.format(threshold.roundToInt()))
            }

            // Exactly 1000 m stays in meters. 1500 m shows as 1.5 km.
            if (path.walkingDistance > 1000) { //if it is going to cover more then 1000 meters then convert to km
                meterStr = ptrString(context, R.string.km_str, numberFormat.format((path.walkingDistance / 1000).toSingleSignificantDigit()))
            } else {
                meterStr = ptrString(context, R.string.meters_str, numberFormat.format(path.walkingDistance.roundToInt()))
            }
            return meterStr
        }

        private fun getImperialDistanceFromPathObject(path: Path, shouldRound: Boolean = true, context: Context): String {
            var feetStr: String
            val globalConfiguration =
                Pointr.getPointr()?.configurationManager?.globalConfiguration?.userInterfaceConfiguration
            val threshold = globalConfiguration?.pathDirectionThresholdInMeters ?: 0f
            val miles = path.walkingDistanceInMiles
            val numberFormat = NumberFormat.getInstance(Pointr.getSystemLocale(context))

            if (path.walkingDistanceInFeet < 1000) {
                // The comparison is strict here, so a distance equal to the threshold is printed
                // in feet.
                if (path.walkingDistance.toFloat() < threshold && shouldRound) {
                    return ptrString(context, R.string.less_than_feet, numberFormat.format(convertMetersToFeet(threshold.toDouble()).roundToInt()))
                }
                feetStr = ptrString(context, R.string.feet_str, numberFormat.format(path.walkingDistanceInFeet.roundToInt()))
            } else {
                if (path.walkingDistance.toFloat() < threshold) {
                    return ptrString(context, R.string.less_than_miles, numberFormat.format(convertMetersToMiles(threshold.toDouble())))
                }
                feetStr = ptrString(context, R.string.miles_str, numberFormat.format((miles).toSingleSignificantDigit()))
            }

            return feetStr
        }

        @JvmStatic
        private external fun metersToFeet0(meters: Double): Double
        fun convertMetersToFeet(meters: Double): Double {
            return metersToFeet0(meters)
        }

        @JvmStatic
        private external fun metersToMiles0(meters: Double): Double
        fun convertMetersToMiles(meters: Double): Double {
            return metersToMiles0(meters)
        }

        /*
        * converts the key to pointrs day key (0: Monday ... 6: Sunday).
        * */
        private fun convertAndroidKeyToPointrKey(androidKey: Int): Int {
            // java.util.Calendar numbers Sunday as 1 through Saturday as 7. This maps them to 0 =
            // Monday through 6 = Sunday. Any other value gives PositioningTypes.INVALID_INTEGER.
            val updatedKey = when (androidKey) {
                Calendar.SUNDAY -> {
                    6
                }
                Calendar.MONDAY -> {
                    0
                }
                Calendar.TUESDAY -> {
                    1
                }
                Calendar.WEDNESDAY -> {
                    2
                }
                Calendar.THURSDAY -> {
                    3
                }
                Calendar.FRIDAY -> {
                    4
                }
                Calendar.SATURDAY -> {
                    5
                }
                else -> {
                    PositioningTypes.INVALID_INTEGER //invalid time detection.
                }
            }

            return updatedKey
        }

        /**
         * Builds the opening and closing calendars for one slot on the given day key (0 is
         * Monday). Each end is shifted into the device's zone on its own, so either end may move
         * to a neighbouring day.
         */
        private fun getTimePairFromTimeSlot(timeSlot: PTRPoiTimeSlot, day: Int): Pair<PointrCalendar, PointrCalendar> {
            Plog.v("--> getting time pair. First: ${timeSlot.startTime.hours} - ${timeSlot.startTime.minutes} \nSecond: ${timeSlot.endTime.hours} - ${timeSlot.endTime.minutes}")
            val startCalendar = PointrCalendar(day)

            //converting start times to min for comparison purposes
            val startTimeInMin = getTimeInMinutesFromScheduleTime(timeSlot.startTime, startCalendar)

            val startHour = startTimeInMin / 60
            val startMinute = startTimeInMin % 60

            startCalendar.hourOfDay = startHour
            startCalendar.minute = startMinute

            val endCalendar = PointrCalendar(day)

            val endTimeInMin = getTimeInMinutesFromScheduleTime(timeSlot.endTime, endCalendar)

            // detect next day by value
            val hourValue = endTimeInMin / 60
            val minuteValue = endTimeInMin % 60

            val endHour = endTimeInMin / 60
            val endMinute = endTimeInMin % 60

            endCalendar.hourOfDay = endHour
            endCalendar.minute = endMinute

            val endTimeInMinutes = (hourValue * 60) + minuteValue
            val startTimeInMinutes = (startHour * 60) + startMinute

            // A closing time at or before the opening time is read as ending on the next day. For
            // example 22:00–02:00 on Monday closes on Tuesday, and 00:00–00:00 becomes a full day
            // ending at Tuesday 00:00.
            if (endTimeInMinutes <= startTimeInMinutes) {
                endCalendar.addDay()
            }

            return Pair(startCalendar, endCalendar)
        }

        /**
         * Converts a schedule time to minutes of the day in the device's zone. The time is shifted
         * by the local offset minus the slot's own offset: 09:00 at offset 60, seen at local
         * offset 180, gives 540 - 60 + 180 = 660, which is 11:00. This mutates the day of the
         * calendar passed in when the shift crosses midnight, so callers must set hours on that
         * same calendar afterwards.
         */
        private fun getTimeInMinutesFromScheduleTime(poiScheduleTime: PTRPoiScheduleTime, startTime: PointrCalendar): Int {
            var inMinutes = (poiScheduleTime.hours * 60) + poiScheduleTime.minutes

            //handling local offset
            val offsetInMin = if (poiScheduleTime.offsetMinutes != PositioningTypes.INVALID_INTEGER) {
                -poiScheduleTime.offsetMinutes + getLocalOffsetInMinutes()
            } else 0

            inMinutes += offsetInMin

            //the offset moved the time to the previous day
            if (inMinutes < 0) {
                //add minutes of a day
                inMinutes += 1440
                startTime.subtractDay()
            } else if (inMinutes >= 1440) {
                inMinutes -= 1440
                startTime.addDay()
            }
            return inMinutes
        }

        /**
         *
         * Finds the closing time of the current time pair (opening time - closing time).
         * The function recursively checks the following time pairs if the current one continues into them.
         * It is normal to get all the days open if the user wants to set up so. In this case, this function will return a closing time after a few recursions
         *
         * The output can be: closing time that is soon, closing time that is late or no closing time exists(open 24/7)
         *
         * */
        private fun checkClosingTime(
                rotationCount: Int = 0,
                currentIndex: Int,
                currentTimePair: Pair<PointrCalendar, PointrCalendar>,
                listOfTimePairs: List<Pair<PointrCalendar, PointrCalendar>>
        ): PointrCalendar? {

            var closingTime: PointrCalendar? = null

            // Stops after one full pass over the list. A null result from here means no closing
            // time was found, which the caller reports as open 24/7.
            if (rotationCount >= listOfTimePairs.size + 1) {
                return closingTime
            }

            //get next time pair
            val nextIndex = (currentIndex + 1) % 7

            if (nextIndex < listOfTimePairs.size) {

                val nextTimePair = listOfTimePairs[nextIndex]
                val nextOpeningTime = nextTimePair.first

                if (currentTimePair.first.isSameDay(currentTimePair.second)) { //current day, openingTime - closingTime

                    if (currentTimePair.first.isOpen24Hour(currentTimePair.second)) { //if this is a 24 open and the day ends with 00:00
                        closingTime = checkClosingTime(rotationCount + 1, nextIndex, nextTimePair, listOfTimePairs)
                    } else {
                        closingTime = currentTimePair.second //just return the closing time, since it closes at the day
                    }

                } else if (currentTimePair.second.isSameDay(nextOpeningTime)) {

                    Plog.v("--> is not afterday")

                    if (nextTimePair.first.isOpen24Hour(nextTimePair.second)) { //if this is 24/7 open dont return 00:00, check next one.
                        closingTime = checkClosingTime(rotationCount + 1, nextIndex, nextTimePair, listOfTimePairs)
                    } else {
                        closingTime = currentTimePair.second //just return the closing time, since the next opening time is the same day by time
                    }

                } else if (nextTimePair.first.isClosed()) {
                    Plog.v("--> next is closed")
                    closingTime = nextTimePair.first
                } else { //next day, check third days
                    closingTime = checkClosingTime(rotationCount + 1, nextIndex, nextTimePair, listOfTimePairs)
                }

            } else {
                // Reached when the next index has no entry in the list. With a single pair, a
                // closing time already passed today gives null.
                if (listOfTimePairs.size == 1) {
                    // with a single time pair, the closing time only counts if it is still ahead
                    if (PointrCalendar.getCurrentDate().isBefore(currentTimePair.second)) {
                        closingTime = currentTimePair.second
                    }
                }
            }

            return closingTime
        }


        /**
         * This is the helper for checking whether the POI is open right now or not. There is some limitations with POI data. POI could be open at a day and the next day it could be close. We could just show "You closed. Now opened"
         * We need to understand overall schedule of POI then make a decision if it will show opens/close at time, opens/close soon
         *
         * @param listOfTimePairs all the schedule data of POI to calculate whether it is open or not.
         * @param context         this is needed to get string from resources
         * @return returns the poi information which will include static text and state info
         */
        private fun checkPoiState(
                listOfTimePairs: List<Pair<PointrCalendar, PointrCalendar>>,
                context: Context
        ): PTRPoiOpenInformation {

            val currentDate = PointrCalendar.getCurrentDate()

            // filter non related days for current poi
            val timePairList = listOfTimePairs.filter {
                it.first.isSameDay(currentDate) || it.second.isSameDay(currentDate)
            }

            var closingTime: PointrCalendar? = null
            var isOpenNow = false

            for (timePair in timePairList) {
                if (!currentDate.isBetweenDates(timePair.first, timePair.second)) {
                    Plog.v("--> currentDate: $currentDate Poi is not open between ${timePair.first} - ${timePair.second}")
                    continue
                }

                // indexOf relies on PointrCalendar.equals, so for duplicate pairs the first
                // matching index is used.
                closingTime = checkClosingTime(0, listOfTimePairs.indexOf(timePair), timePair, listOfTimePairs)

                val opening = timePair.first
                val closing = timePair.second

                Plog.v("--> Poi is open between $opening - $closing - and closes at: $closingTime")
                isOpenNow = true
                break
            }

            var poiStateString = ""

            if (isOpenNow) {
                val closingTimeVal = closingTime

                if (closingTimeVal != null) {
                    poiStateString = if (closingTimeVal.isSameDay(currentDate)) {
                        "${ptrString(context, R.string.poi_closes_text)} ${closingTimeVal.printTime(context)}"
                    } else {
                        "${ptrString(context, R.string.poi_closes_text)} ${closingTimeVal.printTime(context)} (${getDayNameFromKey(closingTimeVal.dayOfWeek, context)})"
                    }
                }

                // A missing closing time means the POI is shown as open 24/7. A closing time
                // within 30 minutes gives closesSoon.
                val openState = if (closingTimeVal == null) {
                    PTRPoiOpenState.open247
                } else {
                    if (currentDate.isSoonTo(closingTimeVal)) {
                        PTRPoiOpenState.closesSoon
                    } else {
                        PTRPoiOpenState.open
                    }
                }
                return PTRPoiOpenInformation(poiStateString, openState)
            }

            // Should get today's opening time. and display opening time today or not open today
            // if not, we should get next day's opening time
            var poiState = PTRPoiOpenState.unknown

            Plog.v("--> checking current date: $currentDate")

            val openingToday = listOfTimePairs.firstOrNull {
                it.first.isSameDay(currentDate) && it.first.isAfter(currentDate)
            }

            if (openingToday != null) {
                Plog.v("--> Poi opens in this current day.")
                val openingString = "${ptrString(context, R.string.poi_opens_text)} ${openingToday.first.printTime(context)}"
                val openingState = if (currentDate.isSoonTo(openingToday.first)) PTRPoiOpenState.opensSoon else PTRPoiOpenState.closed
                return PTRPoiOpenInformation(openingString, openingState)
            }

            // poi doesn't open this current day, check for next days.
            val dateSoon = currentDate.copy()
            currentDate.addDay()

            // Runs eight times, so every day key is visited at least once. If nothing opens, the
            // string stays empty and the state stays unknown.
            for (index in 0..7) {
                Plog.v("--> Checking for day: $currentDate")
                val nextTimePair = listOfTimePairs.firstOrNull {
                    it.first.isSameDay(currentDate)
                }

                // Calendars with hour and minute -1 mark a closed day and are skipped.
                if (nextTimePair == null || nextTimePair.first.isClosed()) {
                    Plog.v("--> Time pair is null for opening time. Will check another day")
                    // get next day
                    currentDate.addDay()
                    continue
                }

                Plog.v("--> Time pair found for opening time.")
                poiStateString = "${ptrString(context, R.string.poi_opens_text)} ${nextTimePair.first.printTime(context)} (${getDayNameFromKey(nextTimePair.first.dayOfWeek, context)})"

                Plog.v("--> actual: $dateSoon -> ${nextTimePair.first}")
                if (dateSoon.isSoonTo(nextTimePair.first)) poiState = PTRPoiOpenState.opensSoon else poiState = PTRPoiOpenState.closed
                break
            }

            Plog.v("--> Returning opening time information with: $poiStateString - $poiState")
            return PTRPoiOpenInformation(poiStateString, poiState)
        }

        /**
         * Resolves the opening information of a POI from its day schedule
         * @param ptrPoiDaySchedule the schedule of the POI with time slots per day
         */
        internal fun checkStatusOfPoi(ptrPoiDaySchedule: PTRPoiDaySchedule, context: Context): PTRPoiOpenInformation {

            // Only the first slot of each day is used. A day with no slots becomes a closed pair:
            // both ends keep hour and minute -1 on that day.
            val resolvedTimePairs = ptrPoiDaySchedule.mapOfTimeSlots.map {
                if (it.value.isEmpty()) {
                    val atMidnight = PointrCalendar(it.key)
                    atMidnight to atMidnight.copy()
                } else getTimePairFromTimeSlot(it.value[0], it.key)
            }

            return checkPoiState(resolvedTimePairs, context)
        }

        /**
         * Get day name from day key
         * @param key value from 0 to 6 that represents the day itself
         * **/
        fun getDayNameFromKey(key: Int, context: Context): String {
            val dayName = when (key) {
                0 -> ptrString(context, R.string.monday)
                1 -> ptrString(context, R.string.tuesday)
                2 -> ptrString(context, R.string.wednesday)
                3 -> ptrString(context, R.string.thursday)
                4 -> ptrString(context, R.string.friday)
                5 -> ptrString(context, R.string.saturday)
                6 -> ptrString(context, R.string.sunday)
                else -> ptrString(context, R.string.unknown)
            }

            return dayName
        }

        /**
         * Converts the given html text to styled text
         * @param text the html text to be converted
         */
        fun getSpannedText(text: String): Spanned {
            // Compact mode separates block elements with a single line break.
            return Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)
        }

        fun getStringFromTimeSchedule(poiScheduleTime: PTRPoiScheduleTime, context: Context): String {
            val calendar: Calendar = Calendar.getInstance(Locale.getDefault())
            // Only hour and minute are taken. The schedule's offset is not applied, and the date
            // stays today.
            calendar.setSameHourAndMins(poiScheduleTime.hours, poiScheduleTime.minutes)

            return calendar.getTimeStringAccordingToLocale(context)
        }

        fun Calendar.setSameHourAndMins(hour: Int, minute: Int) {
            this.set(Calendar.HOUR_OF_DAY, hour)
            this.set(Calendar.MINUTE, minute)
            this[Calendar.SECOND] = 0
            this[Calendar.MILLISECOND] = 0
        }

        /**
         * Converts the time of this Calendar to string for presentation purposes.
         * Pass context to get time hours formatter in order to take account of device's locale.
         * @param context The app's context is needed for getting correct string representation
         */
        fun Calendar.getTimeStringAccordingToLocale(context: Context) : String {
            val formatter = getTimeFormatter(context)
            return formatter.format(Date(this.timeInMillis))

        }

        internal fun getLookAheadAngle(path: Path, lookAhead: Double, shouldIncludeSource: Boolean): Double {
            return getLookAheadAngle0(path.cppSharedPtr, lookAhead, shouldIncludeSource)
        }

        @JvmStatic
        private external fun getLookAheadAngle0(ptrPath: CppSharedPtr,
                                                lookAhead: Double,
                                                shouldConsiderSource: Boolean): Double

        @JvmStatic
        private external fun normalizeAngle0(radian: Double): Double
        internal fun normalizeAngleInRadians(angleInRadians: Double): Double {
            return normalizeAngle0(angleInRadians)
        }

        /**
         * Returns a value in [0, 360): -30 becomes 330 and 725 becomes 5. Negative inputs are
         * raised by one turn per loop pass.
         */
        internal fun normalizeAngleInDegrees(angleInDegrees: Double): Double {
            var finalRadian = angleInDegrees
            while (finalRadian < 0) {
                finalRadian += 360.0
            }
            return if (finalRadian >= 360) finalRadian % 360 else finalRadian
        }

        //For mapAngleFromSDKToMaplibre function, the argument should be between 0 and TWO_PI and the return will be between 0 and 360
        internal fun mapAngleFromSDKToMaplibre(angleInRadians: Double): Double {
            // Brings a negative degree value up by 360, so the bearing never comes out negative.
            val bearingInDegrees: Double = Math.toDegrees(normalizeAngleInRadians(angleInRadians))
            return if (bearingInDegrees < 0) bearingInDegrees + 360 else bearingInDegrees
        }

        //For mapAngleFromMaplibreToSDK, the argument should be between 0 and 360 and the return will be between -PI and PI
        internal fun mapAngleFromMaplibreToSDK(bearingInDegrees: Double): Double {
            // Values above PI are moved down one turn: 270 degrees becomes 3PI/2, then -PI/2.
            // Exactly 180 stays PI.
            val bearingInRadians = Math.toRadians(normalizeAngleInDegrees(bearingInDegrees))

            return if (bearingInRadians > Math.PI) {
                bearingInRadians - 2 * Math.PI
            } else {
                bearingInRadians
            }
        }

        fun getFragmentExitTransition(): TransitionSet {
            val leftSlide = Slide()
            leftSlide.slideEdge = Gravity.START

            val transitionSet = TransitionSet()
            transitionSet.addTransition(leftSlide).addTransition(Fade())
            // Exit uses 250 ms, sliding toward the start edge while fading.
            transitionSet.duration = 250
            transitionSet.interpolator = DecelerateInterpolator(2f)
            return transitionSet
        }

        fun getEntryAnimation(delay: Int): AnimationSet {
            // Alpha runs from -8 to 1, so it only turns positive after 8/9 of the interpolated
            // progress. The view fades in near the end of the slide.
            val fadeInAnimation = AlphaAnimation(-8f, 1f)
            val slideAnimation = getRightToLeftAnimation(Animation.RELATIVE_TO_PARENT)

            val entryAnimationSet = AnimationSet(true)
            // The fade is added first, then the slide. AnimationSet(true) makes both share the
            // decelerate interpolator set below.
            slideAnimation.also { entryAnimationSet.addAnimation(fadeInAnimation) }.also { entryAnimationSet.addAnimation(it) }
            entryAnimationSet.startOffset = delay.toLong()
            entryAnimationSet.duration = 400
            entryAnimationSet.interpolator = DecelerateInterpolator(2.5f)

            return entryAnimationSet
        }

        fun getTimeFormatter(context: Context): DateFormat {
            // Follows the device's 12/24-hour setting.
            return android.text.format.DateFormat.getTimeFormat(context)
        }

        /** Takes an int dp to convert to pixel values */
        fun dpToPx(dp: Int): Int {
            // Uses the system density, not a given context's, and rounds to the nearest pixel: 10
            // dp at density 2.75 gives 28.
            return (dp * Resources.getSystem().displayMetrics.density).roundToInt()
        }

        fun dpToPx(dp: Double): Double {
            return dp * Resources.getSystem().displayMetrics.density
        }

        /**
         * Focuses the given view and shows the soft keyboard for it
         */
        fun showKeyboard(view: EditText) {
            val imm = view.context.getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager

            // The view is focused before showSoftInput, because the input method attaches to the
            // focused view.
            view.requestFocus()
            imm.showSoftInput(view, 0)
        }

        /**
         * Hides the soft keyboard for the window of this view
         */
        fun View?.hideKeyboard() {
            if (this != null && this.context != null) {
                val imm = this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(this.windowToken, 0)
            }
        }

        fun TextView.fromHtml(htmlText: String) {
            this.text = Html.fromHtml(htmlText, Html.FROM_HTML_MODE_COMPACT)
        }

        /**
         * Checks whether an application with the given package name is installed
         * **/
        fun isAppInstalled(packageName: String, context: Context): Boolean {
            val pm = context.packageManager
            val res = try {
                // getPackageInfo throws NameNotFoundException for an absent package. On Android 11
                // and later, packages hidden by package visibility rules also report false.
                pm.getPackageInfo(packageName, 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
            return res
        }

        fun isViewVisibleOnScreen(view: View): Boolean {
            val scrollBounds = Rect()

            // True only when the whole view is visible. Any clipping makes the visible rect
            // smaller than the view, which returns false.
            if (view.getGlobalVisibleRect(scrollBounds) && view.height == scrollBounds.height() && view.width == scrollBounds.width()) {
                return true
            }

            return false
        }

        fun runAfter(ms: Long, runnable: Runnable) {
            // Always posts to the main looper, so the runnable runs on the UI thread after at
            // least ms milliseconds.
            Handler(Looper.getMainLooper()).postDelayed(runnable, ms)
        }

        fun isCurrentLocaleMetric(context: Context): Boolean {
            val systemsLocale = Pointr.getSystemLocale(context)

            // Liberia, USA and Myanmar use imperial units
            return when (systemsLocale.country.uppercase(Locale.ROOT)) {
                "LR", "US", "MM" -> {
                    false
                }
                else -> true
            }
        }

        /**
         * Check if given point is on the view or not
         * @param point answers if point is on the view
         * @param view is the view we want to check point if is contain
         * **/
        fun viewContainsPoint(point: PointF, view: View?): Boolean {
            // GONE views never contain a point. The point is cut to whole pixels and must be in
            // the same coordinate space as getGlobalVisibleRect.
            view?.let {
                if (it.visibility == View.GONE) {
                    return false
                }

                val loc = IntArray(2)

                it.getLocationOnScreen(loc)
                val globalRect = Rect()
                it.getGlobalVisibleRect(globalRect)
                return globalRect.contains(point.x.toInt(), point.y.toInt())
            }

            return false
        }

        fun toString(o: Any): String {
            val gson = Gson()
            return gson.toJson(o)
        }

        fun stripDeepLinkUrl(deepLinkUrl: String): String {
            if (deepLinkUrl.isEmpty()) {
                return deepLinkUrl
            }

            val splitDeeplinkText = deepLinkUrl.split("://")
            return if (splitDeeplinkText.size >= 2) splitDeeplinkText[1] else deepLinkUrl
        }

        fun mapPoiToItem(poi: Poi) = SearchItemViewModel.PoiViewModel(poi, getLocationText(poi))


        /**
         * This function is used for getting location string of a POI. It can be used as Detailed Location or Short Location
         * @return location string as "level, building, site" or null if the location is incomplete
         * **/
        fun getLocationText(poi: Poi): String? {
            var locationString: String?
            if (null != poi.location.level && null != poi.location.level?.building) {
                val level = poi.location.level?.title
                val building = poi.location.level?.building?.displayableTitle
                val site = poi.location.level?.building?.site?.title

                locationString = "$level, $building, $site"
            } else {
                locationString = null
                Plog.w("Poi location info is invalid. Can't assign location text")
            }

            return locationString
        }

        fun Calendar.copy(): Calendar {
            // Only the instant is copied. The result uses the default zone and locale, not this
            // calendar's.
            return Calendar.getInstance(Locale.getDefault()).also {
                it.timeInMillis = this.timeInMillis
            }
        }

        fun getLocalOffsetInMinutes(): Int {
            val timezone = TimeZone.getDefault()

            // rawOffset leaves out daylight saving, so the result is the standard offset only. For
            // example UTC+5:30 gives 19800000 / 60000 = 330.
            return timezone.rawOffset / 60000
        }

        fun doOnceOnGlobalLayoutOfView(view: View?, runnable: Runnable?) {
            if (view != null) {
                view.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // The listener removes itself before running, so the runnable runs only
                        // once even if it triggers another layout.
                        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        runnable?.run()
                    }
                })
            }
        }

        @UiThread
        fun TextView.setStyle(context: Context, styleRes: Int) {
            setTextAppearance(styleRes)
        }

        @Suppress("UNCHECKED_CAST")
        inline fun <reified T> Any.checkIsListOf(): List<T>? {
            if (this is List<*>) {
                // reified T is needed for the element check. An empty list passes and is returned
                // typed. A non-list gives null.
                return if (this.all { it is T }) this as List<T> else null
            }
            return null
        }

        /**
         * Rounds this value up, keeping a single digit after the integer part
         */
        fun Double.toSingleSignificantDigit(): Double {
            // Going through toString keeps the decimal digits as printed rather than the binary
            // value. Precision minus scale is the number of integer digits, so one more keeps one
            // decimal, rounded away from zero: 1.234 becomes 1.3, 12.34 becomes 12.4, 0.25 becomes
            // 0.3.
            val decimal = BigDecimal(this.toString())
            val precision = decimal.precision() - decimal.scale() + 1
            val mathContext = MathContext(precision, RoundingMode.UP)
            return BigDecimal(this.toString(), mathContext).toDouble()
        }

        /**
         * Day keys run from 0 (Monday) to 6 (Sunday). Hour and minute of -1 (the defaults) mark a
         * closed time, see isClosed.
         */
        class PointrCalendar(dayOfWeek: Int = -1, hourOfDay: Int = -1, minute: Int = -1) {

            var dayOfWeek: Int = dayOfWeek //day of week represents days integer representation value. The conversion is represented in convertAndroidKeyToPointrKey function in Utils class.
            var hourOfDay: Int = hourOfDay //hour of day represents the hour of day
            var minute: Int = minute //minute represents the minute value of the day

            /**
             * This function is used to increase day of week represented by this
             * */
            fun addDay() {
                dayOfWeek += 1
                // Wraps 6 to 0. A day of -1 becomes 0.
                dayOfWeek %= 7
            }

            /**
             * This function is used to decrease day of week represented by this
             * */
            fun subtractDay() {
                // floorMod keeps the key in 0..6: 0 becomes 6, where plain % would give -1.
                dayOfWeek = Math.floorMod(dayOfWeek - 1, 7)
            }

            fun copy(): PointrCalendar {
                return PointrCalendar(dayOfWeek, hourOfDay, minute)
            }

            override fun equals(other: Any?): Boolean {
                if (other !is PointrCalendar) {
                    return false
                }

                if (dayOfWeek != other.dayOfWeek) {
                    return false
                }

                if (!isSameDay(other)) {
                    return false
                }

                if (hourOfDay != other.hourOfDay) {
                    return false
                }

                if (minute != other.minute) {
                    return false
                }

                return true
            }

            /**
             * Built from the same fields that equals compares, so equal calendars hash alike.
             */
            override fun hashCode(): Int {
                var result = dayOfWeek
                result = 31 * result + hourOfDay
                result = 31 * result + minute
                return result
            }

            /**
             * This function is used for checking if the dayOfWeek of this object is the same as given dayOfWeek or not
             *
             * @return    returns true if otherCalendar's day is the same as this object's
             * */
            fun isSameDay(otherCalendar: PointrCalendar): Boolean {
                return dayOfWeek == otherCalendar.dayOfWeek
            }


            /**
             * This function is used to check if this time is after otherCalendar.
             * In case those two day of week attributes are the same we can check their time values and make decision.
             *
             * @param otherCalendar   the otherCalendar specified here to be checked with day and time value
             *
             * @return    returns true if this is strictly after otherCalendar
             * */
            fun isAfter(otherCalendar: PointrCalendar): Boolean {
                // Compares the day first, then the time. Equal times are not after.
                if (isAfterDay(otherCalendar)) {
                    return true
                }

                if (!isSameDay(otherCalendar)) {
                    return false
                }

                return !(
                        hourOfDay < otherCalendar.hourOfDay ||
                                (
                                        hourOfDay == otherCalendar.hourOfDay
                                                &&
                                                minute <= otherCalendar.minute
                                        )
                        )
            }

            /**
             * Day order is not purely numeric. Monday is after Sunday only, Sunday is after every
             * day but Monday, and other days compare by number. So Sunday (6) is after Tuesday
             * (1), but Tuesday is not after Sunday.
             */
            fun isAfterDay(otherCalendar: PointrCalendar): Boolean {
                if (isSameDay(otherCalendar)) {
                    return false
                }

                return when (dayOfWeek) {
                    0 -> {   //Monday
                        otherCalendar.dayOfWeek == 6 //is after if the other day is Sunday
                    }
                    6 -> {   //Sunday
                        otherCalendar.dayOfWeek != 0 //is after unless the other day is Monday
                    }
                    else -> {
                        dayOfWeek > otherCalendar.dayOfWeek
                    }
                }
            }


            /**
             * This function is used to check if this time is strictly before otherCalendar.
             * */
            fun isBefore(otherCalendar: PointrCalendar): Boolean {
                // Equal times are not before.
                if (isBeforeDay(otherCalendar)) {
                    return true
                }

                if (!isSameDay(otherCalendar)) {
                    return false
                }

                return !(hourOfDay > otherCalendar.hourOfDay || (hourOfDay == otherCalendar.hourOfDay && minute >= otherCalendar.minute))
            }


            /**
             * Mirror of isAfterDay. Monday is before every day but Sunday, and Sunday is before
             * Monday only.
             */
            fun isBeforeDay(otherCalendar: PointrCalendar): Boolean {
                if (isSameDay(otherCalendar)) {
                    return false
                }

                return when (dayOfWeek) {
                    0 -> {   //Monday
                        otherCalendar.dayOfWeek != 6 //is before unless the other day is Sunday
                    }
                    6 -> {   //Sunday
                        otherCalendar.dayOfWeek == 0 //is before if the other day is Monday
                    }
                    else -> {
                        dayOfWeek < otherCalendar.dayOfWeek
                    }
                }
            }


            /**
             * This function will be used in determining whether a date is between the start and end dates. If the start is on this day and both start and end are at 00:00, it is treated as open
             *
             * @param startDate           date to be checked if current date is after this date
             * @param endDate             date to be checked if current date is before this date
             *
             * @return Returns true if given date is between start and end dates. otherwise returns false.
             * */
            fun isBetweenDates(startDate: PointrCalendar, endDate: PointrCalendar): Boolean {
                val isAfterStartDate = compareDay(startDate) //current date is after startDate if return = 0
                val isBeforeEndDate = compareDay(endDate) //current date is before endDate if return = 0

                if (isSameDay(startDate) && startDate.hourOfDay == 0 && startDate.minute == 0 && endDate.hourOfDay == 0 && endDate.minute == 0) {
                    return true
                }

                if (isAfterStartDate == -1 || isBeforeEndDate == 1) {
                    return false
                }

                if (isAfterStartDate == 0 && (hourOfDay < startDate.hourOfDay || (hourOfDay == startDate.hourOfDay && minute < startDate.minute))) {
                    return false
                }

                return !(isBeforeEndDate == 0 && (hourOfDay > endDate.hourOfDay || (hourOfDay == endDate.hourOfDay && minute > endDate.minute)))
            }

            /**
             * Will use this function to make decision for a date to compare with other as after or before or equal
             *
             * @param otherCalendar           date to compare with this
             *
             * @return returns 0 if dates are the same, -1 if this is before otherDate, 1 if this is after otherDate
             * */
            fun compareDay(otherCalendar: PointrCalendar): Int {
                // Any day that is not the same and not after, by isAfterDay's rules, is reported
                // as -1.
                if (isSameDay(otherCalendar)) {
                    return 0
                }

                if (isAfterDay(otherCalendar)) {
                    return 1
                }

                return -1
            }

            /**
             * Check if a poi's time pair indicates an is a 24/7 open poi or not
             *
             * @param endTime           time pair which indicates closing time
             *
             * @return returns true if poi is a 24/7 open poi, returns false otherwise
             * */
            fun isOpen24Hour(endTime: PointrCalendar): Boolean {

                // True only for 00:00 to 00:00 on the following day, for example Monday to
                // Tuesday, or Sunday (6) to Monday (0) through the % 7 wrap.
                return if ((dayOfWeek + 1) % 7 != endTime.dayOfWeek) {
                    false
                } else hourOfDay == 0 && minute == 0 && endTime.hourOfDay == 0 && endTime.minute == 0

            }

            /**
             * Checks if otherTime comes at most 30 minutes after this.
             *
             * @param otherTime the other time to check if it is soon to this
             *
             * @return returns true if this is soon to time specified in the function, otherwise returns false.
             * */
            fun isSoonTo(otherTime: PointrCalendar): Boolean {

                //we need to check if otherTime occurs after now first
                if (compareDay(otherTime) == 1) { //if this date is after otherTime
                    return false
                }

                if (compareDay(otherTime) == 0) { //if dates are the same day
                    val minutesDiff = otherTime.minute - minute

                    if (hourOfDay == otherTime.hourOfDay) {
                        if (minutesDiff < 0) {
                            return false
                        }
                        return minutesDiff <= 30
                    }

                    if (hourOfDay == 23 &&
                            otherTime.hourOfDay == 0 &&
                            (minutesDiff + 60) <= 30
                    ) { //this.hours = 23, and hours of other = 00
                        return true
                    }

                    if (hourOfDay + 1 == otherTime.hourOfDay && minutesDiff + 60 <= 30) {
                        return true //one hour difference and 60 - this.min + other.min <= 30
                    }

                    return false
                }

                // Across days only 23:xx against 00:xx counts. For example Monday 23:50 against
                // Tuesday 00:10 gives 60 - 50 + 10 = 20.
                if (hourOfDay == 23 && otherTime.hourOfDay == 0) {
                    if ((dayOfWeek + 1) % 7 != otherTime.dayOfWeek) return false // this should wrap to day after
                    return 60 - minute + otherTime.minute <= 30
                }

                return false
            }

            /**
             * Getting time string to display to the UI. If it is closed, it would return '00:00', otherwise returns correct string with recognizing format
             *
             * @return returns the time string that is going to be displayed on UI
             * */
            fun printTime(context: Context): String {
                // Closed calendars print a fixed "00:00" instead of formatting hour and minute -1.
                if (isClosed()) {
                    return "00:00"
                }

                // In 24-hour mode the text is zero-padded, for example 9:05 prints as "09:05".
                // Otherwise it uses the device's time format in upper case, so "9:05 am" becomes
                // "9:05 AM".
                val timeString = if (android.text.format.DateFormat.is24HourFormat(context)) {
                    String.format("%02d:%02d", hourOfDay, minute)
                } else {
                    val calendar: Calendar = Calendar.getInstance(Locale.getDefault())
                    calendar.setSameHourAndMins(hourOfDay, minute)

                    calendar.getTimeStringAccordingToLocale(context).uppercase(Locale.ROOT)
                }

                return timeString
            }

            /**
             * This function is used in determining a time pair is represents a null pair. Null pair is represented by having -1 hours and minutes attributes
             *
             *
             * @return Returns true if time pair represents a null pair, otherwise returns false
             * */
            fun isClosed(): Boolean {
                return hourOfDay == -1 && minute == -1
            }

            override fun toString(): String {
                return "Day of week: $dayOfWeek - hourOfDay: $hourOfDay - minute: $minute"
            }

            companion object {
                /**
                 * This function is used for getting current date which is represented as PointrCalendar object. PointrCalendar object is using day key as row representation.
                 * In order to do that, we get system's locale, then pass day of week, hour, and minute values to PointrCalendar object to return.
                 *
                 * @return   returns PointrCalendar object which represents current date with system's locale
                 * */
                fun getCurrentDate(): PointrCalendar {
                    // Uses the device's default zone. Seconds are dropped, so every comparison
                    // works in whole minutes.
                    val calendar: Calendar = Calendar.getInstance(Locale.getDefault())
                    val dayOfWeek: Int = convertAndroidKeyToPointrKey(calendar.get(Calendar.DAY_OF_WEEK))
                    val hourOfDay: Int = calendar.get(Calendar.HOUR_OF_DAY)
                    val minutes: Int = calendar.get(Calendar.MINUTE)

                    return PointrCalendar(dayOfWeek, hourOfDay, minutes)
                }
            }
        }
    }

    /**
     * Empty callbacks, so subclasses override only the ones they need.
     */
    open class AnimListener : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
        }

        override fun onAnimationRepeat(animation: Animation?) {
        }

        override fun onAnimationEnd(animation: Animation?) {
        }
    }

    data class NamedTimeUnit(val numberOfUnits: Long, val unitType: UnitType) {
        fun convertToString(context: Context): String {
            val formattedNumber =
                NumberFormat.getInstance(Pointr.getSystemLocale(context)).format(numberOfUnits)

            return when (unitType) {
                UnitType.YEAR -> {
                    ptrString(context, R.string.n_year_s, formattedNumber)
                }
                UnitType.MONTH -> {
                    ptrString(context, R.string.n_month_s, formattedNumber)
                }
                UnitType.WEEK -> {
                    ptrString(context, R.string.n_week_s, formattedNumber)
                }
                UnitType.DAY -> {
                    ptrString(context, R.string.n_day_s, formattedNumber)
                }
                UnitType.HOUR -> {
                    ptrString(context, R.string.n_hour_s, formattedNumber)
                }
                UnitType.MINUTE -> {
                    ptrString(context, R.string.n_min_s, formattedNumber)
                }
                UnitType.SECOND -> {
                    ptrString(context, R.string.n_sec_s, formattedNumber)
                }
            }
        }

        /**
         * Only positive counts are shown. Zero and negative counts are left out of the duration
         * text.
         */
        fun isNotZero(): Boolean {
            return numberOfUnits > 0
        }

        companion object {
            fun convertSecondsToDurationString(
                durationInSeconds: Long,
                returnOnlyTopMostUnit: Boolean,
                context: Context
            ): String {
                // Anything under a minute returns the fixed "less than 1 min" text. Above that, at
                // least one unit is nonzero, so topMostUnit is always set.
                if (durationInSeconds < 60) return ptrString(context, R.string.less_than_1_min)

                // The arithmetic runs in Long milliseconds.
                val durationInMillis = durationInSeconds * 1000

                val secondsInMillis = 1000L
                val minutesInMillis = secondsInMillis * 60
                val hourInMillis = minutesInMillis * 60
                val dayInMillis = hourInMillis * 24
                val weekInMillis = dayInMillis * 7
                // Months are fixed at 30 days and years at 365, and larger units are taken first.
                // For example 8 days gives "1 week, 1 day".
                val monthInMillis = dayInMillis * 30
                val yearInMillis = dayInMillis * 365

                var duration = durationInMillis

                val years = duration / yearInMillis
                duration %= yearInMillis

                val months = duration / monthInMillis
                duration %= monthInMillis

                val weeks = duration / weekInMillis
                duration %= weekInMillis

                val days = duration / dayInMillis
                duration %= dayInMillis

                val hours = duration / hourInMillis
                duration %= hourInMillis

                val minutes = duration / minutesInMillis
                duration %= minutesInMillis

                val seconds = (duration % minutesInMillis) / secondsInMillis

                val namedUnits = arrayOf(
                    NamedTimeUnit(years, UnitType.YEAR),
                    NamedTimeUnit(months, UnitType.MONTH),
                    NamedTimeUnit(weeks, UnitType.WEEK),
                    NamedTimeUnit(days, UnitType.DAY),
                    NamedTimeUnit(hours, UnitType.HOUR),
                    NamedTimeUnit(minutes, UnitType.MINUTE),
                    NamedTimeUnit(seconds, UnitType.SECOND)
                )

                var resultString = ""
                var topMostUnit: NamedTimeUnit? = null

                // Zero units are left out. For example 90061 s gives "1 day, 1 hour, 1 min, 1
                // sec", and 3600 s gives just "1 hour". With returnOnlyTopMostUnit, 90061 s gives
                // "1 day".
                for (unit in namedUnits) {
                    if (unit.isNotZero()) {
                        if (topMostUnit == null) {
                            topMostUnit = unit
                        }
                        resultString += if (resultString.isEmpty()) {
                            unit.convertToString(context)
                        } else {
                            ", " + unit.convertToString(context)
                        }
                    }
                }

                return if (returnOnlyTopMostUnit && null != topMostUnit) topMostUnit.convertToString(context)
                else resultString
            }

            enum class UnitType {
                YEAR, MONTH, WEEK, DAY, HOUR, MINUTE, SECOND
            }
        }
    }
}
