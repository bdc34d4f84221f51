/*
 * Runs a location foreground service whose notification content comes from PointrServiceParams,
 * and tries to keep itself running. onStartCommand first checks the required permissions. It then
 * takes params from the intent or, after a sticky restart with a null intent, from the PointrSDK
 * SharedPreferences entry it saved earlier. Next it promotes itself to the foreground and sets a
 * wakeup alarm nine minutes ahead. On destruction or task removal, scheduleRestart either
 * broadcasts a restart with the current params or, after the stop action, clears the saved params
 * and cancels the alarm.
 */
package com.brabevel.core.service

import android.Manifest
import android.app.AlarmManager
import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.IBinder
import android.os.SystemClock

import androidx.core.content.ContextCompat

import com.brabevel.core.nativecore.wrappers.Plog
import com.brabevel.core.receiver.PointrServiceRestartReceiver
import com.brabevel.core.receiver.StartupBroadcastReceiver
import com.brabevel.core.util.NotificationHelper

class PointrService : Service() {
    /**
     * Set on each start that gets past the permission checks. buildNotification shows default
     * content while it is null, and scheduleRestart needs it to send a restart broadcast.
     */
    private var params: PointrServiceParams? = null
    /**
     * Only the stop action sets this, and it is never reset, so it turns scheduleRestart into
     * cleanup for the rest of this instance's life.
     */
    private var stopRequested = false
    /**
     * Cached so later starts reuse one PendingIntent and scheduleRestart can cancel that same
     * alarm; it stays null until a start reaches the alarm step.
     */
    private var alarmIntent: PendingIntent? = null

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Every destruction not preceded by the stop action asks for a restart, including one caused
     * by stopSelf after a failed check.
     */
    override fun onDestroy() {
        super.onDestroy()
        Plog.d("onDestroy")
        scheduleRestart()
    }

    /**
     * Removing the app's task also triggers scheduleRestart, so one teardown can call it both here
     * and in onDestroy.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        Plog.d("onTaskRemoved")
        scheduleRestart()
    }

    /**
     * Steps run in a fixed order: permission checks, stop action, params lookup, foreground
     * promotion, then the alarm. Any early return yields START_NOT_STICKY, so the system does not
     * recreate the service.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        if (SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            val permissionCheck = ContextCompat.checkSelfPermission(
                this.applicationContext,
                Manifest.permission.FOREGROUND_SERVICE_LOCATION
            )
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                Plog.w("PointrService requires `android.permission.FOREGROUND_SERVICE_LOCATION` permission in AndroidManifest.xml")
                // startForeground is called before stopSelf, so a service launched as a foreground
                // service still posts its notification. params may still be null here, which gives
                // a default notification.
                startDefaultForeground()
                stopSelf()
                return START_NOT_STICKY
            }
        }

        // Checks run in this order: foreground-service-location on API 34+, background location on
        // API 29+, fine or coarse location, then Bluetooth connect and scan on API 31+. The first
        // missing permission stops the service.
        if (SDK_INT >= Build.VERSION_CODES.Q) {
            val permissionCheck = ContextCompat.checkSelfPermission(
                this.applicationContext,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            )
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                Plog.w("PointrService requires `android.permission.ACCESS_BACKGROUND_LOCATION` permission")
                startDefaultForeground()
                stopSelf()
                return START_NOT_STICKY
            }
        }

        // Fine location is preferred, but coarse location alone is enough to continue.
        var permissionCheck = ContextCompat.checkSelfPermission(
            this.applicationContext,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            permissionCheck = ContextCompat.checkSelfPermission(
                this.applicationContext,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                Plog.w("PointrService requires `android.permission.ACCESS_FINE_LOCATION` or `android.permission.ACCESS_COARSE_LOCATION` permission")
                startDefaultForeground()
                stopSelf()
                return START_NOT_STICKY
            }
        }

        if (SDK_INT >= Build.VERSION_CODES.S) {
            permissionCheck = ContextCompat.checkSelfPermission(
                this.applicationContext,
                Manifest.permission.BLUETOOTH_CONNECT
            )
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                Plog.w("PointrService requires `android.permission.BLUETOOTH_CONNECT` permission")
                startDefaultForeground()
                stopSelf()
                return START_NOT_STICKY
            }

            permissionCheck = ContextCompat.checkSelfPermission(
                this.applicationContext,
                Manifest.permission.BLUETOOTH_SCAN
            )
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                Plog.w("PointrService requires `android.permission.BLUETOOTH_SCAN` permission")
                startDefaultForeground()
                stopSelf()
                return START_NOT_STICKY
            }
        }

        // Setting stopRequested before stopSelf makes the later onDestroy clear the saved params
        // and cancel the alarm instead of broadcasting a restart.
        if (intent?.action == "ACTION_POINTR_SERVICE_STOP") {
            stopRequested = true
            stopSelf()
            return START_NOT_STICKY
        }

        // A null intent is what the system delivers when it recreates a START_STICKY service, so
        // params are recovered from the copy saved by an earlier start.
        if (intent == null) {
            Plog.d("Intent is null. Will try to read from storage")
            val prefs = applicationContext.getSharedPreferences("PointrSDK", Context.MODE_PRIVATE)
            val serialized = prefs.getString("POINTR_SERVICE_PARAMS", null)
            if (serialized == null || serialized.isEmpty()) {
                Plog.w("Service restarted with null intent and params is not available. Either storage is corrupted or a system error occurred!")
                stopSelf()
                return START_NOT_STICKY
            } else {
                Plog.d("Intent was null but, notification params recovered")
                // deserialize can return null; then no foreground notification is posted and the
                // service stops.
                params = PointrServiceParams.deserialize(serialized)
                if (params == null) {
                    Plog.e("${PointrServiceParams::class.java} is null. Can't start foreground service")
                    stopSelf()
                    return START_NOT_STICKY
                }
            }
        } else {
            // A start intent must carry params. Without them the service stops, and params is left
            // null, so no restart is broadcast afterwards.
            val providedParams = intent.getParcelableExtra<PointrServiceParams>("POINTR_SERVICE_PARAMS")
            params = providedParams
            if (providedParams == null) {
                Plog.w("PointrServiceParams can't be null. Can't properly start foreground service")
                stopSelf()
                return START_NOT_STICKY
            } else {
                Plog.d("Notification params available. params = ${providedParams.serialize()}")
                val prefs = applicationContext.getSharedPreferences("PointrSDK", Context.MODE_PRIVATE)
                // Saved for the null-intent branch above; apply writes asynchronously.
                prefs.edit().putString("POINTR_SERVICE_PARAMS", providedParams.serialize()).apply()
            }
        }

        // Reached only with non-null params, so the notification shows the caller's title, text,
        // icon and target activity.
        startServiceForegroundSafe()

        val alarmManager = applicationContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        if (alarmManager == null) {
            Plog.w("AlarmManager is null. Can't set wakeup alarm")
        } else {
            // 9 × 60 × 1000 = 540,000 ms. Each start moves the alarm to nine minutes after now on
            // the elapsed-realtime clock, which keeps counting during deep sleep.
            val nineMinutes: Long = 9 * 60 * 1000
            val time = SystemClock.elapsedRealtime() + nineMinutes

            // Only the first start of this instance builds the PendingIntent. With request code 0
            // and FLAG_UPDATE_CURRENT, an equal intent yields the same PendingIntent with
            // refreshed extras.
            var wakeupIntent = alarmIntent
            if (wakeupIntent == null) {
                wakeupIntent = PendingIntent.getBroadcast(
                    applicationContext,
                    0,
                    StartupBroadcastReceiver.getWakeupIntent(applicationContext),
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
                )
                alarmIntent = wakeupIntent
            }
            // setAndAllowWhileIdle lets the alarm fire during Doze. Setting it again with an equal
            // PendingIntent replaces the pending alarm instead of adding another.
            alarmManager.setAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, time, wakeupIntent)
        }

        // START_STICKY asks the system to recreate the service after it is killed, which is why
        // the null-intent branch exists.
        return START_STICKY
    }

    /**
     * On API 29+ the location service type is passed. If startForeground throws a RuntimeException
     * the service stops, and onDestroy then runs restart logic with params already set.
     */
    private fun startServiceForegroundSafe() {
        try {
            if (SDK_INT < Build.VERSION_CODES.Q) {
                startForeground(foregroundId, buildNotification())
            } else {
                startForeground(
                    foregroundId,
                    buildNotification(),
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION,
                )
            }
        } catch (e: RuntimeException) {
            Plog.w("Exception while trying to start Pointr foreground service: ${e.message}")
            stopSelf()
        }
    }

    /**
     * Used only before stopping on a missing permission. It omits the service type, and a failure
     * is only logged because the service is stopping anyway.
     */
    private fun startDefaultForeground() {
        try {
            startForeground(foregroundId, buildNotification())
        } catch (e: RuntimeException) {
            Plog.e("Exception while starting Pointr Foreground Service: ${e.message}")
        }
    }

    /**
     * Creates the channel on every call, so the builder's channel id always names an existing
     * channel.
     */
    private fun buildNotification(): Notification {
        val _params = params
        val application = this.applicationContext
        NotificationHelper.createNotificationChannel(application, "com.brabevel.core.service.NOTIFICATION_CHANNEL")

        val builder = Notification.Builder(application, "com.brabevel.core.service.NOTIFICATION_CHANNEL")
        // Without params the notification has no title, text or small icon.
        if (_params == null) {
            Plog.d("Notification related params are null, returning default notification")
            return builder.build()
        } else {
            val intent = Intent(application, _params.targetActivity)
            // Tapping the notification opens targetActivity. Request code 0 with
            // FLAG_UPDATE_CURRENT reuses one PendingIntent and updates it to the latest intent.
            val pendingIntent = PendingIntent.getActivity(
                application,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
            // setOnlyAlertOnce lets a rebuilt notification on a later start update silently
            // instead of alerting again.
            return builder
                .setContentTitle(_params.title)
                .setContentText(_params.description)
                .setSmallIcon(_params.smallIconRes)
                .setOnlyAlertOnce(true)
                .setContentIntent(pendingIntent)
                .build()
        }
    }

    /**
     * Called from both onDestroy and onTaskRemoved.
     */
    private fun scheduleRestart() {
        // After the stop action, the stored params are removed, so a later sticky restart with a
        // null intent finds none and stops itself. The nine-minute alarm is cancelled too.
        if (stopRequested) {
            Plog.v("Service is intentionally stopped. Won't trigger restart")
            val prefs = applicationContext.getSharedPreferences("PointrSDK", Context.MODE_PRIVATE)
            prefs.edit().remove("POINTR_SERVICE_PARAMS").apply()

            if (alarmIntent != null) {
                val alarmManager = applicationContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
                if (alarmManager != null) {
                    alarmManager.cancel(alarmIntent!!)
                } else {
                    Plog.w("AlarmManager is null. Can't set wakeup alarm")
                }
            } else {
                Plog.v("Alarm is not set previously. Can't cancel")
            }
            return
        }

        Plog.v("${PointrService::class.java} should restart")
        // A restart depends on params from the last successful start, and the restart broadcast is
        // built from them.
        if (params != null) {
            Plog.v("Will restart with params =  ${params!!.serialize()}")
            applicationContext.sendBroadcast(PointrServiceRestartReceiver.getBroadcast(params!!))
        } else {
            Plog.d("Params are null. Can't restart ${PointrService::class.java} ")
        }
    }

    companion object {
        /**
         * Taken from the hash of the class's string form, so every startForeground call uses the
         * same id and replaces the same notification.
         */
        private val foregroundId = PointrService::class.java.toString().hashCode()
    }
}
