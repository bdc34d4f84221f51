/*
 * Turns the calling Service into a foreground service with an ongoing upload notification that
 * carries a cancel action. Each buildNotification call first creates the notification channel and
 * registers the given receiver for the "stop" action. It then builds a PendingIntent that
 * broadcasts "stop" to this app's package, so tapping cancel reaches that receiver. Both overloads
 * post under the same notification id and channel. Only the overload that takes an upload id
 * switches the text for credit-card mode and logs the id.
 */
package com.tortavik.lens.helpers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

internal object NotificationHelper {
    /**
     * Requires API 26 because notification channels exist only from Android O on.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun buildNotification(
        uploadId: String,
        context: Service,
        stopReceiver: BroadcastReceiver
    ) {
        createNotificationChannel(context)
        registerStopReceiver(context, stopReceiver)
        // FLAG_IMMUTABLE keeps the stop intent from being altered by whoever fires it, and Android
        // 12 and later reject PendingIntents that state no mutability.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        val stopPendingIntent =
            PendingIntent.getBroadcast(context, 0, Intent("stop").setPackage(context.packageName), flags)
        val stopAction = NotificationCompat.Action(
            DrawableIds.ic_tortavik_lens_close_black,
            context.getString(StringIds.tortavik_lens_cancel),
            stopPendingIntent
        )
        var title = context.getString(StringIds.tortavik_lens_upload)
        var message = context.getString(StringIds.tortavik_lens_uploading_document_in_process)
        if (TortavikLensHelper.isLensCreditCards()) {
            title = context.getString(StringIds.tortavik_lens_extract)
            message = context.getString(StringIds.tortavik_lens_extract_in_process)
        }
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setContentTitle(title)
            .setContentText(message)
            .setOngoing(true)
            .setSmallIcon(DrawableIds.ic_tortavik_lens_file_upload)
            .addAction(stopAction)

        // From Android 10 on, the foreground service type is passed explicitly; here it is data
        // sync.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            context.startForeground(
                NOTIFICATION_ID,
                builder.build(),
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
            )
        } else {
            context.startForeground(
                NOTIFICATION_ID,
                builder.build()
            )
        }

        LensLogger.d("NotificationHelper", "Notify : $uploadId")
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun buildNotification(context: Service, stopReceiver: BroadcastReceiver) {
        createNotificationChannel(context)
        registerStopReceiver(context, stopReceiver)
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        val stopPendingIntent =
            PendingIntent.getBroadcast(context, 0, Intent("stop").setPackage(context.packageName), flags)
        val stopAction = NotificationCompat.Action(
            DrawableIds.ic_tortavik_lens_close_black,
            context.getString(StringIds.tortavik_lens_cancel),
            stopPendingIntent
        )
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setContentTitle(context.getString(StringIds.tortavik_lens_upload))
            .setContentText(context.getString(StringIds.tortavik_lens_uploading_document_in_process))
            .setOngoing(true)
            .setSmallIcon(DrawableIds.ic_tortavik_lens_file_upload)
            .addAction(stopAction)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            context.startForeground(
                NOTIFICATION_ID,
                builder.build(),
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
            )
        } else {
            context.startForeground(
                NOTIFICATION_ID,
                builder.build()
            )
        }
    }

    /**
     * Creating a channel whose id already exists updates that channel's name and description
     * instead of adding a second channel, so this can run before every notification.
     */
    private fun createNotificationChannel(service: Service) {
        var name = TortavikLensHelper.settings.notificationChannelName
        val descriptionText = "tortavik_channel_description"
        val importance: Int = NotificationManager.IMPORTANCE_DEFAULT
        val mChannel = NotificationChannel(CHANNEL_ID, name, importance)
        mChannel.description = descriptionText
        val notificationManager =
            service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(mChannel)
    }

    private fun needsExportFlag(): Boolean {
        return Build.VERSION.SDK_INT >= 33
    }

    /**
     * The receiver is not exported, so only broadcasts from this app, such as the package-bound
     * stop intent, reach it. On API 33 and later the platform call takes the flag directly; below
     * that, ContextCompat handles it.
     */
    private fun registerStopReceiver(context: Context, receiver: BroadcastReceiver?) {
        val filter = IntentFilter()
        filter.addAction("stop")
        if (needsExportFlag()) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        }
    }

    /**
     * Both overloads use this one id, so each startForeground call replaces the notification
     * posted before it.
     */
    private const val NOTIFICATION_ID = 31383932
    private const val CHANNEL_ID = "tortavik_channel_id"
}
