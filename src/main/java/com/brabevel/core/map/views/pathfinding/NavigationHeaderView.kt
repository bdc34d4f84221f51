/*
 * Shows a navigation banner with the current instruction, its distance text and a progress bar
 * along which an icon card slides toward a destination icon. Callers call show() to tint the icons
 * and fade the banner in, then call setNavigationMainModel with each new direction and remaining
 * distance. The first call after a reset records the starting distance and starts the pulsing
 * rings; later calls turn the distance into a 0..1 fraction that animateProgress draws.
 * onDestinationReached fills the bar and animates the banner to the success color, while dismiss
 * hides it and clears currentDirection so the next route starts from a fresh baseline. With a
 * screen reader on, updates are spoken aloud, and repeats of the same instruction are limited to
 * one per configured period.
 */
package com.brabevel.core.map.views.pathfinding

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.brabevel.DirectionInfoBinding
import com.brabevel.NavigationHeaderBinding
import com.brabevel.core.R
import com.brabevel.core.management.Pointr
import com.brabevel.core.map.helpers.AnimUtils
import com.brabevel.core.map.helpers.extensions.isScreenReaderOn
import com.brabevel.core.map.helpers.extensions.ptrString
import com.brabevel.core.map.helpers.extensions.setViewVisible
import com.brabevel.core.map.views.PTRMapWidgetFragment
import com.brabevel.core.pathfinding.model.LiveDirection
import com.brabevel.core.pathfinding.model.LiveDirectionType
import com.brabevel.core.util.Utils
import com.brabevel.core.util.extensions.getDrawableWithTintColor

@Suppress("KotlinConstantConditions")
class NavigationHeaderView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    /**
     * Drawable resource id. When set, show() and onDestinationReached use it in place of the
     * tinted flag, and show() also clears the card background.
     */
    var destinationIcon: Int? = null
    var progressIcon: Int? = null
    /**
     * Null means not set explicitly, so isNavigationHeaderThemeAccentColorEnabled falls back to
     * the global configuration and then to true.
     */
    private var navigationHeaderThemeAccentColorEnabled: Boolean? = null
    /**
     * The direction last shown. Null means no route is in progress, so the next
     * setNavigationMainModel call takes its distance as the baseline and starts the pulse.
     */
    private var currentDirection: LiveDirection? = null
    /**
     * Largest remaining distance seen since the route began; used as the denominator of the
     * progress fraction.
     */
    private var maxDistanceToDestination = 0F
    /**
     * Both animators are kept so animateProgress can cancel any running ones before it starts new
     * ones, which stops two animations from writing the same layout params.
     */
    private var widthAnimator: ValueAnimator? = null
    private var marginAnimator: ValueAnimator? = null
    private val defaultProgressCardColor = PTRMapWidgetFragment.theme.foregroundColor.v100
    /**
     * Starts at Long.MAX_VALUE, so the elapsed time computed from it is negative and cannot pass
     * the announce period until a real timestamp is stored.
     */
    private var lastDirectionUpdate = Long.MAX_VALUE

    /**
     * Runs on the main looper because the runnable touches views. pulseRunnable reposts itself
     * until removeCallbacks is called in dismiss or onDestinationReached.
     */
    private val pulseHandler = Handler(Looper.getMainLooper())
    private lateinit var pulseRunnable: Runnable

    private var _binding: NavigationHeaderBinding? = null
    /**
     * Non-null once init has run; the getter uses !! on the backing field.
     */
    val binding: NavigationHeaderBinding
        get() = _binding!!

    init {
        val layoutInflater = LayoutInflater.from(context)

        // Inflates with this view as the parent, so the layout is attached directly to this
        // ConstraintLayout.
        _binding = NavigationHeaderBinding.inflate(layoutInflater, this)
        binding.mainView.root.background = null

        // Each run scales the three rings to twice their size while fading them out over 1000, 700
        // and 400 ms, then resets each one when it ends. The runnable reposts itself after 1000
        // ms, so the slowest ring finishes just as the next cycle starts.
        pulseRunnable = object : Runnable {
            override fun run() {
                val ringOne = binding.pulseOne
                ringOne.animate().scaleX(2f).scaleY(2f).alpha(0f).setDuration(1000)
                    .withEndAction {
                        ringOne.scaleX = 1f
                        ringOne.scaleY = 1f
                        ringOne.alpha = 1f
                    }
                val ringTwo = binding.pulseTwo

                ringTwo.animate().scaleX(2f).scaleY(2f).alpha(0f).setDuration(700)
                    .withEndAction {
                        ringTwo.scaleX = 1f
                        ringTwo.scaleY = 1f
                        ringTwo.alpha = 1f
                    }
                val ringThree = binding.pulseThree
                ringThree.animate().scaleX(2f).scaleY(2f).alpha(0f).setDuration(400)
                    .withEndAction {
                        ringThree.scaleX = 1f
                        ringThree.scaleY = 1f
                        ringThree.alpha = 1f
                    }
                pulseHandler.postDelayed(this, 1000)
            }
        }
    }

    /**
     * Shows the NavigationHeader.
     */
    fun show() {
        // Set the icons
        if (progressIcon != null) {
            // A custom icon gets a transparent card (color 0), so only the icon itself is visible.
            binding.progressIconImage.setImageResource(progressIcon!!)
            binding.progressCard.setCardBackgroundColor(0)
        } else {
            // The default icon is tinted with the foreground base color when the accent option is
            // on, and with foreground v1000 otherwise.
            val followLineTinted = context.getDrawableWithTintColor(
                R.drawable.follow_the_line,
                if (isNavigationHeaderThemeAccentColorEnabled()) PTRMapWidgetFragment.theme.foregroundColor.baseColor else PTRMapWidgetFragment.theme.foregroundColor.v1000
            )
            binding.progressIconImage.setImageDrawable(followLineTinted)
            binding.progressCard.setCardBackgroundColor(defaultProgressCardColor)
        }

        if (destinationIcon != null) {
            binding.destinationImage.setImageResource(destinationIcon!!)
            binding.destinationCard.setCardBackgroundColor(0)
        } else {
            val destinationFlagTinted =
                context.getDrawableWithTintColor(
                    R.drawable.destination_flag,
                    if (isNavigationHeaderThemeAccentColorEnabled()) PTRMapWidgetFragment.theme.themeColor.baseColor else PTRMapWidgetFragment.theme.foregroundColor.v1000
                )
            binding.destinationImage.setImageDrawable(destinationFlagTinted)
            binding.destinationCard.setCardBackgroundColor(defaultProgressCardColor)
        }
        binding.headerContainer.setBackgroundColor(
            if (isNavigationHeaderThemeAccentColorEnabled()) PTRMapWidgetFragment.theme.themeColor.baseColor else PTRMapWidgetFragment.theme.backgroundColor.v1000
        )
        binding.progressBarView.setBackgroundColor(PTRMapWidgetFragment.theme.successColor.v600)
        binding.progressTrack.setBackgroundColor(
            if (isNavigationHeaderThemeAccentColorEnabled()) PTRMapWidgetFragment.theme.themeColor.v900 else PTRMapWidgetFragment.theme.themeColor.baseColor
        )
        // Visibility is set before the fade to alpha 1. dismissInstant leaves alpha at 0, so a
        // later show() fades in from transparent.
        this.visibility = View.VISIBLE
        AnimUtils.alphaAnimator(this, 1f).start()
        // With a screen reader on, the bar, cards and pulse rings are hidden, leaving only the
        // instruction view.
        if (context.isScreenReaderOn()) {
            binding.apply{
                progressTrack.visibility = View.GONE
                progressBarView.visibility = View.GONE
                destinationCard.visibility=View.GONE
                pulseOne.visibility = View.GONE
                pulseTwo.visibility=View.GONE
                pulseThree.visibility=View.GONE
                progressCard.visibility = View.GONE
            }
        }
    }

    /**
     * Applies all the needed changes to display the user they have reached their destination.
     */
    fun onDestinationReached(liveDirection: LiveDirection) {
        // Passing true makes populateMainView clear and hide the distance text. Any progress this
        // call computes is replaced by the animateProgress(1F) call below, because that call
        // cancels the running animators first.
        setNavigationMainModel(true, liveDirection, distanceToDestination = 1F)
        pulseHandler.removeCallbacks(pulseRunnable)
        // The icon swap is posted to the icon view, so it runs on a later pass of the main loop
        // after this method returns.
        binding.progressIconImage.post {
            val destinationIcon = destinationIcon

            if (destinationIcon != null) {
                binding.progressIconImage.setImageResource(destinationIcon)
                // Only this branch changes the card background; with the default flag the card
                // keeps the color that show() gave it.
                binding.progressCard.setCardBackgroundColor(Color.TRANSPARENT)
            } else {
                val destinationFlagTinted =
                    binding.progressIconImage.context.getDrawableWithTintColor(
                        R.drawable.destination_flag,
                        if (isNavigationHeaderThemeAccentColorEnabled()) PTRMapWidgetFragment.theme.themeColor.baseColor else PTRMapWidgetFragment.theme.foregroundColor.v1000
                    )
                binding.progressIconImage.setImageDrawable(destinationFlagTinted)
            }
        }
        // Update the progress bar
        animateProgress(1F)

        // Animates from the header color that show() applied to success v600. The returned
        // animator is nullable, and the 2000 ms duration is only set when one is returned.
        val animation = AnimUtils.startColorAnimator(
            if (isNavigationHeaderThemeAccentColorEnabled()) PTRMapWidgetFragment.theme.themeColor.baseColor else PTRMapWidgetFragment.theme.backgroundColor.v1000,
            PTRMapWidgetFragment.theme.successColor.v600
        ) {
            binding.headerContainer.setBackgroundColor(it.animatedValue as Int)
        }
        animation?.duration = 2000
    }

    /**
     * Dismisses the NavigationHeader immediately and resets the progress.
     */
    fun dismiss() {
        // Clearing currentDirection means the next setNavigationMainModel call starts a new route
        // with a new baseline distance and restarts the pulse.
        dismissInstant()
        currentDirection = null
        animateProgress(0F)
        pulseHandler.removeCallbacks(pulseRunnable)
    }

    /**
     * Dismisses the NavigationHeader immediately.
     */
    fun dismissInstant() {
        this.alpha = 0F
        this.visibility = View.GONE

    }

    fun setNavigationHeaderThemeAccentColorEnabled(enable: Boolean) {
        navigationHeaderThemeAccentColorEnabled = enable
    }

    /**
     * Uses the explicit setter value first, then the global configuration flag, then true.
     */
    fun isNavigationHeaderThemeAccentColorEnabled(): Boolean {
        // If it wasn't explicitly set and enabled by a method,
        // will try to get the value from ConfigurationManager.globalConfiguration and if it fails will return true
        return navigationHeaderThemeAccentColorEnabled ?: Pointr.getPointr()?.configurationManager?.globalConfiguration?.userInterfaceConfiguration?.isNavigationHeaderThemeAccentColor
        ?: true
    }

    /**
     * Updates the NavigationHeader with given direction and walking distance to the destination.
     *
     * @param liveDirection LiveDirection instance containing the current direction information
     * @param distanceToDestination Remaining walking distance to the destination
     */
    fun setNavigationMainModel(
        calledByReachedToDestination: Boolean,
        liveDirection: LiveDirection,
        distanceToDestination: Float,
    ) {
        // On the first update the current distance becomes the full-length baseline, so the bar is
        // not moved here.
        if (currentDirection == null) {
            maxDistanceToDestination = distanceToDestination
            pulseRunnable.run()
        } else {
            // If the user walks away from the destination, the baseline grows, so progress never
            // becomes negative.
            if (distanceToDestination > maxDistanceToDestination) {
                maxDistanceToDestination = distanceToDestination
            }

            // Example: with a baseline of 80 and 20 remaining, progress is (80 - 20) / 80 = 0.75.
            val progress =
                ((maxDistanceToDestination - distanceToDestination) / maxDistanceToDestination)

            animateProgress(progress.coerceAtMost(1f).coerceAtLeast(0f))

        }
        if (context.isScreenReaderOn()) {
            // If only the distance changed, the view is not rebuilt; just the distance line is
            // updated or announced.
            if (currentDirection != null && currentDirection!!.isSameExceptDistance(liveDirection)) {
                binding.mainView.distanceLeftToReachNextNode.setViewVisible(liveDirection.shouldDisplayDistance)
                // Milliseconds since the last announcement or view rebuild.
                val controlTime = System.currentTimeMillis() - lastDirectionUpdate
                val waitTime =
                    Pointr.getPointr()?.configurationManager?.globalConfiguration?.userInterfaceConfiguration?.accessibilityAnnouncePeriodInSec
                        ?: 10
                // Example: with a 10 s period, an announcement happens only after more than 10000
                // ms. currentDirection changes only when an announcement is made, so the distance
                // comparison below is against the last announced direction.
                if (controlTime > waitTime * 1000) {
                    // If the distance is unchanged, the full instruction is re-announced.
                    // Otherwise the distance text is refreshed and announced with the instruction.
                    if (currentDirection?.distance == liveDirection.distance) {
                        val directionString = formatDirectionText(liveDirection)
                        val accessibilityText = "${liveDirection.message} $directionString"
                        binding.mainView.root.announceForAccessibility(accessibilityText)
                    } else {
                        val directionString = formatDirectionText(liveDirection)
                        binding.mainView.distanceLeftToReachNextNode.text = directionString
                        binding.mainView.root.announceForAccessibility("${liveDirection.message} $directionString")
                    }
                    lastDirectionUpdate = System.currentTimeMillis()
                    currentDirection = liveDirection
                }
            } else {
                // A new instruction rebuilds the view straight away, without a fade.
                // populateMainView also stamps lastDirectionUpdate, which restarts the announce
                // period.
                populateMainView(binding.mainView, liveDirection, calledByReachedToDestination)
                lastDirectionUpdate = System.currentTimeMillis()
                currentDirection = liveDirection
            }
        }
        else {
            if (currentDirection != null && currentDirection!!.isSameExceptDistance(liveDirection)) {
                binding.mainView.distanceLeftToReachNextNode.setViewVisible(liveDirection.shouldDisplayDistance)
                if (liveDirection.shouldDisplayDistance)
                    binding.mainView.distanceLeftToReachNextNode.text = formatDirectionText(liveDirection)
            } else {
                // The instruction view is rebuilt only after a 200 ms alpha animation to 1 ends,
                // so the new text shows up once the fade is done.
                AnimUtils.alphaAnimator(binding.mainView.root, 1f, duration = 200)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            populateMainView(binding.mainView, liveDirection, calledByReachedToDestination)
                        }
                    }).start()
            }
            // In this branch the direction is always stored, so the next call compares against it.
            currentDirection = liveDirection
        }
    }

    /**
     * The card's travel range is the header width minus the card width. The card's start-side
     * margin moves along that range, and the bar reaches 20 dp past the card's edge. Example
     * (LTR): width 1000, card 100, progress 0.5 gives a margin of 450 and a bar width of 450 px
     * plus 20 dp. In RTL the edge is 1000 - 450 = 550, and the bar width is 1000 - (550 - 20 dp),
     * which is the same 450 px plus 20 dp.
     */
    private fun animateProgress(progress: Float) {
        widthAnimator?.cancel()
        marginAnimator?.cancel()

        // Used as the margin in both directions, because in RTL it is applied to rightMargin,
        // which measures from the start side.
        val progressPosition = (width - binding.progressCard.width) * progress
        // Position of the progress edge, measured from the start side of the layout direction
        val progressEdge: Float
        if (binding.headerContainer.layoutDirection != View.LAYOUT_DIRECTION_RTL) {
            progressEdge = (width - binding.progressCard.width) * progress
        } else {
            progressEdge = width - (width - binding.progressCard.width) * progress
        }
        val barLayoutParams =
            binding.progressCard.layoutParams as ViewGroup.MarginLayoutParams
        val progressBarLayoutParams =
            binding.progressBarView.layoutParams as ViewGroup.MarginLayoutParams

        // Animates from the current start-side margin to the target. The layout params are changed
        // in place, so requestLayout is needed on each frame for the change to take effect.
        marginAnimator = AnimUtils.startIntAnimator(
            if (binding.headerContainer.layoutDirection != View.LAYOUT_DIRECTION_RTL) barLayoutParams.leftMargin else barLayoutParams.rightMargin,
            progressPosition.toInt()
        ) {
            if (binding.headerContainer.layoutDirection != View.LAYOUT_DIRECTION_RTL) barLayoutParams.leftMargin = it.animatedValue as Int else barLayoutParams.rightMargin = it.animatedValue as Int
            binding.progressCard.requestLayout()
        }

        val progressBarCurrentWidth =
            if (binding.headerContainer.layoutDirection != View.LAYOUT_DIRECTION_RTL)
                progressEdge + Utils.dpToPx(20)
            else
                width - (progressEdge - Utils.dpToPx(20))

        widthAnimator =
            AnimUtils.startIntAnimator(progressBarLayoutParams.width, progressBarCurrentWidth.toInt()) {
                progressBarLayoutParams.width = it.animatedValue as Int
                binding.progressBarView.requestLayout()
            }
    }

    /**
     * Sets the icon, message and text colors from the theme, using v0 when the accent option is on
     * and v1000 otherwise, then sets the distance line for the given state.
     */
    private fun populateMainView(mainView: DirectionInfoBinding, liveDirection: LiveDirection, isReached : Boolean) {
        val theme = PTRMapWidgetFragment.theme
        mainView.directionIconImage.apply {
            setImageResource(liveDirection.getIcon())
            imageTintList = ColorStateList.valueOf(if (isNavigationHeaderThemeAccentColorEnabled()) theme.foregroundColor.v0 else theme.foregroundColor.v1000)
        }

        mainView.directionMessage.apply {
            text = liveDirection.message
            setTextColor(if (isNavigationHeaderThemeAccentColorEnabled()) theme.foregroundColor.v0 else theme.foregroundColor.v1000)
        }
        mainView.distanceLeftToReachNextNode.setTextColor(if (isNavigationHeaderThemeAccentColorEnabled()) theme.foregroundColor.v0 else theme.foregroundColor.v1000)

        // At the destination the distance line is cleared and hidden, whatever
        // shouldDisplayDistance says.
        if(isReached) {
            mainView.distanceLeftToReachNextNode.text = null
            mainView.distanceLeftToReachNextNode.setViewVisible(false)
        }
        else {
            mainView.distanceLeftToReachNextNode.setViewVisible(liveDirection.shouldDisplayDistance)

            if (liveDirection.shouldDisplayDistance)
                mainView.distanceLeftToReachNextNode.text = formatDirectionText(liveDirection)
        }

        // Stamps the rebuild time, so the screen reader period is measured from this point.
        lastDirectionUpdate = System.currentTimeMillis()
    }

    /**
     * Straight directions use the for_str label and all other types use in_str. The distance text
     * comes from Utils.convertDistanceByLocale, and ptrString fills it into the chosen label.
     */
    private fun formatDirectionText(direction: LiveDirection): String {
        val distanceLabel =
            if (direction.type == LiveDirectionType.Straight)
                R.string.for_str
            else
                R.string.in_str
        val distanceText = Utils.convertDistanceByLocale(direction, context)
        return context.ptrString(distanceLabel, distanceText)
    }
}
