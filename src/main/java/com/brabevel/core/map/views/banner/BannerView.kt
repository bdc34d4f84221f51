/*
 * Shows an app-promotion banner over a map widget, filled from the global banner configuration.
 * Construction inflates and themes the layout, binds a launch intent to the client app's package
 * and deep link, then posts arrangeBanner to fill the texts, load the icon and wire the open
 * button. Assigning mapWidget registers a listener that slides the banner away during pathfinding,
 * and it installs a swipe-up-to-dismiss touch handler. Open tries the launch intent, falls back to
 * the store page and polls until the app launches, then posts a notification. onDetachedFromWindow
 * releases the binding, the listener and the poll.
 */
package com.brabevel.core.map.views.banner

import android.Manifest
import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.media.RingtoneManager
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.brabevel.BannerLayoutBinding
import com.brabevel.core.R
import com.brabevel.core.configuration.BannerConfiguration
import com.brabevel.core.management.Pointr
import com.brabevel.core.management.PtrDataLoadState
import com.brabevel.core.map.helpers.extensions.gone
import com.brabevel.core.map.helpers.extensions.ptrString
import com.brabevel.core.map.models.PTRError
import com.brabevel.core.map.models.events_listeners.MapWidgetEventsListener
import com.brabevel.core.map.views.PTRMapWidgetFragment
import com.brabevel.core.nativecore.wrappers.Plog
import com.brabevel.core.util.Utils
import com.brabevel.core.util.internal.orElse
import actions.RetryAction
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import java.lang.ref.WeakReference
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * The rootCard touch listener consumes events without calling performClick, which is what this
 * lint suppression covers.
 */
@SuppressLint("ClickableViewAccessibility")
internal class BannerView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : FrameLayout(context, attributeSet) {

    /**
     * The helpers here take the BannerView explicitly, and deepLinkUrl is shared by every banner
     * instance.
     */
    companion object {
        const val BANNER_NOTIFICATION_CHANNEL_ID = "com.brabevel.core.map.views.banner.BANNER_NOTIF_CH"
        const val BANNER_NOTIFICATION_TAG = "com.brabevel.core.map.views.banner.tag"

        /**
         * prepareLaunchIntent reads this during init, so a value must be set before a BannerView
         * is constructed to reach that banner's launch intent.
         */
        private var deepLinkUrl = ""
        var deepLinkUrlForBanner: String
            get() { return deepLinkUrl }
            set(newUrl) { deepLinkUrl = newUrl }

        /**
         * Runs from the runnable posted in prepareLaunchIntent. If mapWidget is still unset at
         * that point, the enabled check fails and the card is hidden.
         */
        private fun arrangeBanner(bannerView: BannerView, layout: BannerLayoutBinding, bannerConfig: BannerConfiguration) {
            if (bannerView.mapWidget?.get()?.widgetConfig?.isAppBannerEnabled == true) {
                layout.rootCard.visibility = View.VISIBLE
                layout.appNameText.text = bannerConfig.androidAppName
                layout.headerText.text = bannerConfig.androidPromotionText
                layout.descriptionText.text = bannerConfig.androidAppDescription

                // With no icon URL, Glide is skipped and the icon view keeps whatever drawable the
                // layout gives it.
                if (bannerConfig.androidAppIcon.isEmpty()) {
                    bannerView.binding?.iconLoader?.visibility = View.GONE
                    bannerView.binding?.icon?.visibility = View.VISIBLE
                }
                else {
                    // The loader stays visible until one of the Glide callbacks below swaps it for
                    // the icon.
                    bannerView.binding?.iconLoader?.visibility = View.VISIBLE
                    bannerView.binding?.icon?.visibility = View.GONE
                    bannerView.binding?.icon?.let { iconView ->
                        Glide.with(bannerView.context)
                        .load(bannerConfig.androidAppIcon)
                        .error(R.drawable.poi_failed_image)
                        .apply(RequestOptions().override(bannerView.context.resources.getDimensionPixelSize(R.dimen.poi_logo_image_width), bannerView.context.resources.getDimensionPixelSize(R.dimen.poi_logo_image_height)))
                        .centerCrop()
                        .listener(object: RequestListener<Drawable> {
                            // Returning false lets Glide still place the drawable into the icon
                            // view.
                            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                                bannerView.binding?.iconLoader?.visibility = View.GONE
                                bannerView.binding?.icon?.visibility = View.VISIBLE
                                Plog.v("Banner icon successfully loaded")
                                return false
                            }

                            // Returning false lets Glide show the error drawable. The loader is
                            // swapped out just as on success.
                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                                bannerView.binding?.iconLoader?.visibility = View.GONE
                                bannerView.binding?.icon?.visibility = View.VISIBLE
                                Plog.w("There was an error loading the banner icon. Ex: ${e?.message}")
                                return false
                            }

                        })
                        .into(iconView)
                    }
                }

                // The button label and click handler are set up only when the banner is enabled.
                bannerView.setupOpenButton(bannerConfig)
            }
            else {
                Plog.i("Banner is not enabled from configuration. Will hide the banner view")
                layout.rootCard.visibility = View.GONE
            }
        }

        /**
         * Analytics go to the banner's executor. Because launchIntent is bound to the client app's
         * package, startActivity throws when that app is absent, which sends the user to the store
         * and starts polling.
         */
        private fun onOpenClicked(view: BannerView, bannerConfig: BannerConfiguration, clickedView: View) {
            view.executor.submit {
                trackBannerTapped(bannerConfig)
            }
            try {
                view.context.startActivity(view.launchIntent)
            } catch (e: Exception) {
                Plog.e("Could not launch client app due to: $e")
                Plog.v("Will direct to play store to download")
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${bannerConfig.androidAppId}"))
                view.context.startActivity(browserIntent, null)
                // The poll keeps retrying the launch so the user can be notified once the install
                // completes.
                view.scheduleRepeatedCheck(bannerConfig)
            }
        }

        private fun trackBannerTapped(bannerConfig: BannerConfiguration) {
            Pointr.pointr?.analyticsManager?.addBannerTappedEvent(bannerConfig.androidAppName)
        }

        /**
         * Runs on the poll thread. Each attempt before the app is installed throws and only logs,
         * so polling continues. The first successful launch posts the notification (only if the
         * fragment has an activity) and cancels the poll.
         */
        private fun checkAppOpened(bannerView: BannerView, bannerConfiguration: BannerConfiguration) {
            try {
                bannerView.context.startActivity(bannerView.launchIntent)
                bannerView.mapWidget?.get()?.activity?.let { bannerView.showDownloadNotification(it, bannerConfiguration) }
                bannerView.scheduledCheck?.cancel( true )
            } catch (e: Exception) {
                Plog.e("Could not launch client app due to: $e")
            }
        }

        /**
         * Reads the banner configuration fresh from the global configuration instead of taking it
         * as a parameter.
         */
        private fun trackBannerDismissed() {
            val pointr = Pointr.pointr!!
            val bannerConfig: BannerConfiguration = pointr.configurationManager!!.globalConfiguration.bannerConfiguration
            pointr.analyticsManager?.addBannerDismissedEvent(bannerConfig.androidAppName)
        }

        /**
         * Hides the card right away, while the dismissal event is recorded on the executor.
         */
        private fun hideBanner(layout: BannerLayoutBinding, view: BannerView) {
            layout.rootCard.visibility = View.GONE
            view.executor.submit {
                trackBannerDismissed()
            }
        }
    }

    /**
     * Only the pathfinding callbacks act; the other events are ignored.
     */
    private val mapWidgetListener = object : MapWidgetEventsListener {
        override fun onDidEndLoading(s: String?) {}

        override fun onDidStartLoading() {}
        override fun onDidShowComponents(retryAction: RetryAction?) {}
        override fun onMapLoadStateUpdate(ptrDataLoadState: PtrDataLoadState) {}
        override fun onFailure(error: PTRError) {}

        // Brings the card back to its resting position.
        override fun onMapWidgetWillDismissPathfinding() {
            if (mapWidget?.get()?.widgetConfig?.isAppBannerEnabled == true) {
                binding?.rootCard?.animate()?.translationY(0f)
            }
        }

        // Moves the card up by 1.5 times its height, e.g. height 200 gives translationY -300. A
        // missing binding gives 0.
        override fun onMapWidgetWillDisplayPathfinding() {
            if (mapWidget?.get()?.widgetConfig?.isAppBannerEnabled == true) {
                binding?.rootCard?.animate()?.translationY(-((binding?.rootCard?.height?.toFloat() ?: 0f) * 1.5f))
            }
        }

    }
    /**
     * Each assignment registers mapWidgetListener on the new fragment. The swipe handler is
     * installed only when the banner is enabled; otherwise the card is hidden.
     */
    internal var mapWidget: WeakReference<PTRMapWidgetFragment>? = null
        set(value) {
            field = value
            field?.get()?.addListener(mapWidgetListener)

            if (field?.get()?.widgetConfig?.isAppBannerEnabled == true) {
                // Swipe state shared by all touch events of the banner
                var dY = 0f
                var initialY = 0f
                var yMovement = 0f
                binding?.rootCard?.setOnTouchListener { view, motionEvent ->
                    when (motionEvent.action) {
                        MotionEvent.ACTION_DOWN -> {
                            dY = view.y - motionEvent.rawY
                            // initialY is the gesture's starting rawY and is the reference for
                            // both the dim and the dismiss thresholds.
                            initialY = motionEvent.rawY
                            true
                        }
                        MotionEvent.ACTION_MOVE -> {
                            // The card follows only upward movement. Because yMovement is 0 at the
                            // first move of a gesture, that first move never animates for any
                            // positive rawY.
                            if (motionEvent.rawY > yMovement || motionEvent.rawY > initialY) {
                                Plog.v("Will not animate, user swiping down")
                            }
                            else {
                                view.animate()
                                    .translationY(motionEvent.rawY + dY)
                                    .setDuration(0)
                                    .start()
                            }

                            // Dims the card once it is more than 100px above the start. For
                            // example, start 800 and now 650 gives a distance of 150, so alpha
                            // becomes 0.4.
                            if (abs(motionEvent.rawY - initialY) > 100 && motionEvent.rawY < initialY) {
                                view.alpha = 0.4f
                            }
                            else {
                                view.alpha = 1f
                            }
                            yMovement = motionEvent.rawY
                            true
                        }
                        MotionEvent.ACTION_UP -> {
                            // A swipe up of more than 100px dismisses the banner
                            if (abs(motionEvent.rawY - initialY) > 100 && motionEvent.rawY < initialY) {
                                // The slide takes 150ms and hiding waits 200ms, so the card is
                                // off-screen before it is hidden and the dismissal is recorded.
                                binding?.let { layout ->
                                    layout.rootCard.animate()
                                        .translationY(-(layout.rootCard.height * 1.5f))
                                        .setDuration(150)
                                        .start()
                                    postDelayed({
                                         hideBanner(layout, this@BannerView)
                                    }, 200)
                                }
                            }
                            else {
                                // Shorter or downward swipes snap the card back.
                                binding?.rootCard
                                    ?.animate()
                                    ?.translationY(0f)
                                    ?.setDuration(200)
                                    ?.start()
                            }
                            // Resets the gesture state so the next ACTION_DOWN starts from zero.
                            initialY = 0f
                            yMovement = 0f
                            true
                        }
                        else -> false
                    }
                }
            }
            else {
                binding?.rootCard?.gone()
            }
        }

    /**
     * Set to null on detach, which is why every access goes through null-safe calls.
     */
    internal var binding: BannerLayoutBinding? = null
    /**
     * Holds at most one active poll, because scheduleRepeatedCheck cancels the previous one first.
     */
    private var scheduledCheck: ScheduledFuture<*>? = null
    /**
     * prepareLaunchIntent adds data and package. The intent is then used by the button label
     * check, the open click, the poll and the notification's PendingIntent.
     */
    private var launchIntent = Intent(Intent.ACTION_VIEW)
    /**
     * Runs analytics events off the UI thread one at a time, in submit order.
     */
    private val executor = Executors.newSingleThreadExecutor()

    init {
        // Inflates straight into this FrameLayout.
        this.binding = BannerLayoutBinding.inflate(LayoutInflater.from( context), this)
        binding?.rootCard?.setCardBackgroundColor(PTRMapWidgetFragment.theme.backgroundColor.v1000)
        PTRMapWidgetFragment.theme.let { theme ->
            binding?.headerText?.setTextColor( theme.foregroundColor.v500 )
            binding?.appNameText?.setTextColor( theme.foregroundColor.v1000 )
            binding?.descriptionText?.setTextColor( theme.foregroundColor.v500 )
            binding?.installButton?.setCardBackgroundColor( theme.themeColor.v700 )
            binding?.installText?.setTextColor( theme.foregroundColor.v0 )
            binding?.headerSeparator?.setBackgroundColor( theme.foregroundColor.v100 )
            binding?.iconContainer?.setCardBackgroundColor( theme.backgroundColor.v1000 )
        }
        // Called last because it posts work that needs the binding created above.
        prepareLaunchIntent()
    }

    /**
     * Without a banner configuration nothing is set: the intent stays a bare ACTION_VIEW and
     * arrangeBanner never runs.
     */
    private fun prepareLaunchIntent() {
        // The URI joins the configured scheme and the stripped shared deep link with a slash.
        Pointr.pointr?.configurationManager?.globalConfiguration?.bannerConfiguration?.let { bannerConfig ->
            launchIntent.data = Uri.parse("${bannerConfig.androidDeepLinkUrlScheme}/${Utils.stripDeepLinkUrl(deepLinkUrl)}")
            // Binding the intent to the client app's package makes startActivity throw when that
            // app is not installed. The open and retry logic depend on that throw; the label only
            // resolves the intent.
            launchIntent.`package` = bannerConfig.androidAppId

            // Posting defers arrangeBanner to the UI queue, after construction has finished.
            binding?.let { layout ->
                layout.rootCard.post {
                    arrangeBanner(this, layout, bannerConfig)
                }
            }
        }
    }

    // Polls until the client app can be launched after being sent to the store
    private fun scheduleRepeatedCheck(configuration: BannerConfiguration) {
        // Cancelling first keeps repeated taps from stacking polls.
        scheduledCheck?.cancel(true)

        // Each call creates a new scheduled executor. The first check runs after 1s, and each
        // later one starts 2s after the previous check ends.
        val executor = Executors.newSingleThreadScheduledExecutor()
        scheduledCheck = executor.scheduleWithFixedDelay({
            checkAppOpened(this, configuration)
        }, 1000, 2000, TimeUnit.MILLISECONDS)
    }

    /**
     * Called from arrangeBanner. checkNotNull throws IllegalStateException when no activity
     * resolves, and the catch turns that into the configured title.
     */
    private fun setupOpenButton(configuration: BannerConfiguration) {
        binding?.let { layout ->
            try {
                // The button label depends on whether launchIntent resolves to an installed app: the
                // open label if it does, the configured title if not. Nothing is launched here.
                checkNotNull(launchIntent.resolveActivity(context.packageManager))
                layout.installText.text = context.ptrString( R.string.poi_open_tag_text )
            } catch (e: Exception) {
                Plog.e("Could not launch client app due to: $e")
                Plog.v("Will show button title as configured from PC.")
                layout.installText.text = configuration.androidButtonTitle
            }
            // Replaces any earlier click listener on the button.
            layout.installButton.setOnClickListener {
                onOpenClicked(this, configuration, it)
            }
        }
    }

    /**
     * Called from the poll thread. The channel is created only when the lookup returns null, so
     * repeated calls reuse it.
     */
    private fun showDownloadNotification(activity: FragmentActivity, configuration: BannerConfiguration) {
        val notificationManager = (activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        notificationManager.getNotificationChannel(BANNER_NOTIFICATION_CHANNEL_ID).orElse {
            createNotificationChannel(notificationManager)
        }
        val soundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // Wraps launchIntent with request code 0, so tapping the notification opens the client
        // app. FLAG_UPDATE_CURRENT updates a matching earlier PendingIntent.
        val intent = PendingIntent.getActivity(activity, 0, launchIntent, PendingIntent.FLAG_IMMUTABLE
        or PendingIntent.FLAG_UPDATE_CURRENT)

        val builder = NotificationCompat.Builder(activity, BANNER_NOTIFICATION_CHANNEL_ID)
        builder.setContentTitle("Download has finished!")
            .setSmallIcon(R.drawable.pointr_mark)
            .setContentText("Click here to use ${configuration.androidAppName}!")
            .setOnlyAlertOnce(true)
            .setAutoCancel(true)
            .setStyle(NotificationCompat.BigTextStyle())
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setSound(soundUri)
            .setContentIntent(intent)

        val notificationManagerCompat = NotificationManagerCompat.from(activity)
        // Without POST_NOTIFICATIONS the notification is built but only an error is logged.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            Plog.e("Could not post notification due to missing permission")
        }
        else {
            // The id is the current milliseconds truncated to Int, so successive notifications get
            // distinct ids and do not replace each other.
            notificationManagerCompat.notify(BANNER_NOTIFICATION_TAG, System.currentTimeMillis().toInt(), builder.build())
        }
    }

    /**
     * High importance matches the PRIORITY_HIGH that the builder sets.
     */
    private fun createNotificationChannel(notificationManager: NotificationManager) {
        val channelId = BANNER_NOTIFICATION_CHANNEL_ID
        val channelName = "Pointr App Banner"
        val importance = NotificationManager.IMPORTANCE_HIGH
        val channel = NotificationChannel(channelId, channelName, importance).apply {
            description = "Pointr App Banner Notification"
        }

        notificationManager.createNotificationChannel(channel)
    }

    /**
     * The binding is nulled before mapWidget is reset, so the setter's else branch, which hides
     * the card, finds no binding and does nothing.
     */
    override fun onDetachedFromWindow() {
        Plog.v("--> Destroying banner view")
        binding?.rootCard?.setOnTouchListener(null)
        binding = null
        // Stops a poll that is still running, so no launch or notification fires after detach.
        scheduledCheck?.cancel(true)

        mapWidget?.get()?.removeListener(mapWidgetListener)
        // Clears the weak reference before dropping it; the listener was removed from the fragment
        // just before.
        mapWidget?.clear()
        mapWidget = null
        super.onDetachedFromWindow()
    }
}
