package com.brabevel.core.util

import android.content.Context
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat

/**
 * Registers a notification channel whose visible name prefixes the channel id. Foreground use gets
 * a high-importance channel; other uses get a quiet channel at default importance.
 */
internal object NotificationHelper {
    const val DEFAULT_POINTR_NOTIFICATION_CHANNEL = "com.brabevel.core.INFO_CHANNEL"

    fun createNotificationChannel(context: Context, channel: String, isChannelForeground: Boolean = false) {
        val notificationManager = NotificationManagerCompat.from(context)
        // Example: channel "alerts" gets the name "Pointr Notification - alerts", while the id
        // stays "alerts".
        val channelName = String.format("%s - %s", "Pointr Notification", channel)
        val notificationChannel =
            if (isChannelForeground) {
                NotificationChannelCompat.Builder(channel, NotificationManagerCompat.IMPORTANCE_HIGH)
                    .setName(channelName)
                    .setDescription("Pointr Service Notification")
                    .build()
            } else {
                // Default importance, but with sound, lights and vibration switched off.
                NotificationChannelCompat.Builder(channel, NotificationManagerCompat.IMPORTANCE_DEFAULT)
                    .setName(channelName)
                    .setDescription("Pointr Service Notification")
                    .setSound(null, null)
                    .setLightsEnabled(false)
                    .setVibrationEnabled(false)
                    .build()
            }
        // Creating an existing id again only updates its name and description; importance, sound
        // and vibration stay as first set.
        notificationManager.createNotificationChannel(notificationChannel)
    }
}
