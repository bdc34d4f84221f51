package com.brabevel.core.map.views.poi

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.transition.TransitionSet
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.UiThread
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.brabevel.PoiDetailBinding
import com.brabevel.BlueDotLocationEngine
import com.brabevel.MapDataWorker
import com.brabevel.PointrDataLoader
import com.brabevel.core.R
import com.brabevel.core.analytics.model.PTRPoiEventOrigin
import com.brabevel.core.analytics.model.PTRPoiInteractionEventAction
import com.brabevel.core.management.Pointr
import com.brabevel.core.map.helpers.extensions.invisible
import com.brabevel.core.map.helpers.extensions.ptrString
import com.brabevel.core.map.helpers.extensions.isScreenReaderOn
import com.brabevel.core.map.helpers.extensions.setFont
import com.brabevel.core.map.helpers.extensions.setViewVisible
import com.brabevel.core.map.models.BottomSheet
import com.brabevel.core.map.models.PTRPoiDaySchedule
import com.brabevel.core.map.models.PTRPoiOpenState
import com.brabevel.core.map.models.PoiDetailButton
import com.brabevel.core.map.models.PoiDetailViewAction
import com.brabevel.core.map.models.PoiDetailsModel
import com.brabevel.core.map.models.events_listeners.PoiDetailEventsListener
import com.brabevel.core.map.viewmodels.PTRMapWidgetConfiguration
import com.brabevel.core.map.views.PTRMapWidgetFragment
import com.brabevel.core.map.views.helper_views.PTRLoader
import com.brabevel.core.map.views.helper_views.PoiReviewModel
import com.brabevel.core.map.views.helper_views.PoiReviewView
import com.brabevel.core.map.views.poi.adapter.PoiActionsAdapter
import com.brabevel.core.map.views.poi.adapter.PoiDetailImagesAdapter
import com.brabevel.core.map.views.poi.adapter.PoiDetailTagsAdapter
import com.brabevel.core.map.views.poi.adapter.PoiOpeningTimesAdapter
import com.brabevel.core.map.views.poi.adapter.PoiOpeningTimesItem
import com.brabevel.core.map.views.poi.adapter.SpacesItemDecoration
import com.brabevel.core.nativecore.wrappers.Plog
import com.brabevel.core.pathfinding.PathFindingMode
import com.brabevel.core.poi.models.Poi
import com.brabevel.core.positioning.model.CalculatedLocation
import com.brabevel.core.positioning.model.PositioningTypes
import com.brabevel.core.util.BottomSheetView
import com.brabevel.core.util.NoScrollLinearLayoutManager
import com.brabevel.core.util.PointrExecutor
import com.brabevel.core.util.Utils
import com.brabevel.core.util.extensions.animateColorChange
import com.brabevel.core.util.extensions.formatWithDifferentColors
import com.brabevel.core.util.extensions.toHexColor
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import kotlin.jvm.internal.Ref

class PoiDetailsView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr), BottomSheetView {

    override lateinit var bottomSheet: BottomSheet

    var poiDetailsModel: PoiDetailsModel? = null

    private var loadTask: Future<*>? = null
    private var loadTaskOnComplete: (() -> Unit)? = null
    internal var mapDataWorker: WeakReference<MapDataWorker>? = null
    internal var locationWorker: WeakReference<BlueDotLocationEngine>? = null
    /**
     * Route summary takes precedence over path finding for the button label. With neither enabled,
     * the button and the accessibility toggle are hidden.
     */
    var widgetConfig: PTRMapWidgetConfiguration = PTRMapWidgetConfiguration.defaultConfiguration()
        set(config) {
            field = config
            binding?.apply {
                val bindingRef = this
                // The UI update is posted so the setter can be called before layout or off the UI
                // thread.
                rootLayout.post {
                    bindingRef.poiDetailTakeMeThereCard.visibility = View.VISIBLE
                    bindingRef.accessibilityIndicatorContainer.visibility = View.VISIBLE
                    if (config.isRouteSummaryEnabled) {
                        poiDetailButtonText.text = context.ptrString(R.string.Directions)
                    } else if (config.isPathFindingEnabled) {
                        poiDetailButtonText.text = context.ptrString(R.string.take_me_there)
                    } else {
                        bindingRef.poiDetailTakeMeThereCard.invisible()
                        bindingRef.accessibilityIndicatorContainer.invisible()
                    }
                }
            }
        }

    @JvmField
    internal val defaultHeightDp: Int = 28
    private var origin: PTRPoiEventOrigin = PTRPoiEventOrigin.Unknown
    private var routeSummaryEnabled: Boolean = true
    private val imageUrls: ArrayList<String> = ArrayList()
    /**
     * A tapped image opens full screen at its position in the shared URL list.
     */
    private val imagesAdapter = PoiDetailImagesAdapter(imageUrls) { pos ->
        FullScreenDialog(context, pos, imageUrls).show()
    }
    private val tagsAdapter = PoiDetailTagsAdapter()
    private val actionsAdapter = PoiActionsAdapter()
    private val openingTimesAdapter = PoiOpeningTimesAdapter()
    /**
     * This is the number of description lines shown before read more.
     */
    private val maxLinesCollapsed = 4
    var dp = 1f
    private val executor: ExecutorService = Executors.newCachedThreadPool()
    private val backgroundExecutor = PointrExecutor(PoiDetailsView::class.java.name)
    private var binding: PoiDetailBinding? = null
    private var priceTextView: TextView? = null
    private var loader: PTRLoader? = null
    private var secondaryLoader: PTRLoader? = null

    init {
        this.binding = PoiDetailBinding.inflate(LayoutInflater.from(context), this)

        binding!!.apply {
            // apply theme when initializing
            val theme = PTRMapWidgetFragment.theme
            poiDetailsTitleText.setTextColor(theme.foregroundColor.v900)
            poiDetailCloseButton.imageTintList = ColorStateList.valueOf(theme.foregroundColor.v500)
            poiLocationText.setTextColor(theme.foregroundColor.v800)
            poiDetailTakeMeThereCard.setCardBackgroundColor(theme.themeColor.baseColor)
            poiDetailButtonText.setTextColor(theme.foregroundColor.v100)
            poiLocationInformationText.setTextColor(theme.foregroundColor.v100)
            openingHoursText.setTextColor(theme.foregroundColor.v800)

            poiDetailDescriptionView.setTextColor(theme.foregroundColor.v800)
            poiDetailReadMoreView.setTextColor(theme.foregroundColor.v500)
            poiDetailsViewContainer.backgroundTintList =
                ColorStateList.valueOf(theme.backgroundColor.v1000)
            viewNotchPoiDetail.backgroundTintList =
                ColorStateList.valueOf(theme.foregroundColor.v200)

            // With a screen reader on, tapping the view expands the sheet.
            this@PoiDetailsView.setOnClickListener {
                if (context.isScreenReaderOn()) {
                    Plog.v("Screen reader on")
                    bottomSheet.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }

            // Guards against repeated taps while a path distance loads. It is cleared either
            // directly in onPathDistanceTogglePath or through the onComplete passed to
            // requestRouteCalculation.
            val isLoadingPathDistance = Ref.BooleanRef()
            accessibilityIndicatorContainer.setOnClickListener {
                if (isLoadingPathDistance.element) {
                    return@setOnClickListener
                }
                isLoadingPathDistance.element = true

                val layoutParams = poiDetailTakeMeThereCard.layoutParams as RelativeLayout.LayoutParams
                backgroundExecutor.runOnBackground {
                    onPathDistanceTogglePath(this@apply, isLoadingPathDistance)
                }
            }

            openingHoursClickerView.setOnClickListener {
                toggleOpeningHours()
            }

            poiDetailCloseButton.setOnClickListener {
                dispatchViewAction(PoiDetailViewAction.Dismiss)
            }

            poiDetailTakeMeThereCard.setOnClickListener {
                // The button routes on widgetConfig, not on the routeSummaryEnabled flag.
                if (!widgetConfig.isRouteSummaryEnabled) {
                    dispatchViewAction(PoiDetailViewAction.NavigateWithoutRouteSummary)

                } else {
                    dispatchViewAction(PoiDetailViewAction.Navigate)
                }
            }

            actionsAdapter.listener = object : PoiActionsAdapter.PoiActionsAdapterListener {
                override fun onButtonSelected(button: PoiDetailButton) {
                    dispatchButtonAction(button)
                }
            }

            openingHoursRecyclerView.adapter = openingTimesAdapter

            poiDetailTagsRecyclerView.adapter = tagsAdapter
            val flexboxLayoutManager =
                FlexboxLayoutManager(context, FlexDirection.ROW)
            // Tags wrap over at most 2 lines.
            flexboxLayoutManager.maxLine = 2
            poiDetailTagsRecyclerView.layoutManager = flexboxLayoutManager

            poiDetailImagesRecyclerView.adapter = imagesAdapter

            // make actions grid
            poiDetailActionsRecyclerView.adapter = actionsAdapter
            // Actions are laid out in a 2-column grid.
            poiDetailActionsRecyclerView.layoutManager = GridLayoutManager(context, 2)
            poiDetailActionsRecyclerView.addItemDecoration(SpacesItemDecoration())

            priceTextView = TextView(context, null)
            priceTextView?.styleTitle()

            loader = PTRLoader(context)
            secondaryLoader = PTRLoader(context)
            loader?.strokeWidthArc = 6f
            loader?.strokeWidthCircle = 4f

            secondaryLoader?.strokeWidthCircle = 4f
            secondaryLoader?.strokeWidthArc = 6f

            // Screen density is cached once. It is used to convert the 56 dp title height to
            // pixels.
            dp = this@PoiDetailsView.context.resources.displayMetrics.density

            if (widgetConfig.isRouteSummaryEnabled) {
                poiDetailButtonText.text = context.ptrString(R.string.Directions)
            } else if (widgetConfig.isPathFindingEnabled) {
                poiDetailButtonText.text = context.ptrString(R.string.take_me_there)
            } else {
                poiDetailTakeMeThereCard.invisible()
                accessibilityIndicatorContainer.invisible()
            }

            initBottomSheet(this@PoiDetailsView, false, 0, peekHeightView)
        }
    }

    /**
     * The flag is not cleared when no model is set, since the method returns before the route
     * step.
     */
    private fun onPathDistanceTogglePath(binding: PoiDetailBinding, isLoadingPathDistance: Ref.BooleanRef) {
        val currentMode = Pointr.getPointr()?.pathManager?.getCurrentMode()
        val accessibleMode = PathFindingMode.ACCESSIBLE
        // switch between accessible and normal path finding
        val preferAccessible = currentMode != accessibleMode
        Pointr.getPointr()?.pathManager?.setCurrentMode(
            if (preferAccessible) accessibleMode else PathFindingMode.NORMAL)

        val model = poiDetailsModel ?: return
        postAccessibilityUpdate(preferAccessible)
        binding.rootLayout.post { setLoading(true) }

        val path = Pointr.getPointr()?.pathManager?.calculatePath(listOf(model.poi))
        val location = locationWorker?.get()?.currentLocation
        val site = location?.site
        if (site != null) {
            // When no path exists yet the path manager is ready for the site, there is nothing to
            // wait for and loading ends here. Otherwise the estimate is recomputed and the flag is
            // released by its completion callback.
            val readyWithoutPath =
                path == null && Pointr.getPointr()?.pathManager?.isReadyForSite(site) == true
            if (!readyWithoutPath) {
                requestRouteCalculation(model) { isLoadingPathDistance.element = false }
                return
            }
        }
        isLoadingPathDistance.element = false
        binding.rootLayout.post { setLoading(false) }
    }

    /**
     * The title keeps 56 dp of height while a logo is shown, for example 112 px at density 2.0.
     * Without a logo it may shrink to its text.
     */
    private fun updateTitleMinHeight(state: Boolean) {
        binding?.poiDetailsTitleText?.apply {
            post {
                minHeight = if (state) (56 * dp).toInt() else 0
                minimumHeight = if (state) (56 * dp).toInt() else 0
            }
        }
    }

    private fun toggleOpeningHours() {
        binding?.apply {
            TransitionManager.beginDelayedTransition(this@PoiDetailsView)

            if (openingHoursRecyclerView.visibility == GONE) {
                openingHoursCaret.rotationX = 180f
                openingHoursRecyclerView.visibility = VISIBLE

                // Expanding a collapsed sheet makes the newly shown list reachable. The post lets
                // the visibility change lay out first.
                if (bottomSheet.behavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                    openingHoursRecyclerView.post {
                        bottomSheet.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }

            } else {
                openingHoursCaret.rotationX = 0f
                openingHoursRecyclerView.visibility = GONE
            }
        }
    }


    private fun postAccessibilityUpdate(preferPathAccessibility: Boolean) {
        binding?.apply {
            poiDetailTakeMeThereCard.post {
                val set: TransitionSet = AutoTransition()
                // This is a half-second transition for the accessibility toggle change.
                set.duration = 500L
                TransitionManager.beginDelayedTransition(poiDetailTakeMeThereCard, set)
                runAccessibilityUpdate(preferPathAccessibility, true)
            }
        }
    }

    private fun renderOpeningHours(openingHoursInfo: PTRPoiDaySchedule?) {
        binding?.apply {
            // The opening-hours section is hidden when there is no schedule or every day has no
            // time slots.
            if (openingHoursInfo == null || openingHoursInfo.mapOfTimeSlots.isEmpty() || openingHoursInfo.mapOfTimeSlots.values.isEmpty() || !openingHoursInfo.mapOfTimeSlots.values.any { it.isNotEmpty() }) {
                openingHoursText.setViewVisible(false)
                openingHoursTag.setViewVisible(false)
                openingHoursClickerView.setViewVisible(false)
                openingHoursCaret.setViewVisible(false)
                return@apply
            }

            openingHoursText.setViewVisible(true)
            openingHoursTag.setViewVisible(true)
            openingHoursClickerView.setViewVisible(true)
            openingHoursCaret.setViewVisible(true)

            val openHours = openingHoursInfo.mapOfTimeSlots

            val openingTimesItems = mutableListOf<PoiOpeningTimesItem>()

            val statusText: String
            val openState: PTRPoiOpenState

            val openInformation = Utils.checkStatusOfPoi(openingHoursInfo, context)
            openState = openInformation.state
            statusText = openInformation.statusText

            openHours.forEach { (key, timeSlots) ->

                val day = Utils.getDayNameFromKey(key, context)

                if (timeSlots.isNotEmpty()) {

                    var time = ""
                    val timeSlot = timeSlots[0]

                    // A slot that starts and ends at midnight is shown as open 24 hours.
                    if (Utils.isBothMidnight(timeSlot)) {
                        time = context.ptrString(R.string.open_24_hours)
                    } else {
                        val startTime = timeSlot.startTime
                        val startTimeString = Utils.getStringFromTimeSchedule(startTime, context)
                        val endTime = timeSlot.endTime
                        val endTimeString = Utils.getStringFromTimeSchedule(endTime, context)
                        // Only the first slot of each day is shown. The trailing ", " is stripped,
                        // so "09:00 - 17:00, " becomes "09:00 - 17:00".
                        time = "$startTimeString - $endTimeString, ".let { startText ->
                            if (startText.length > 2) startText.substring(0, startText.length - 2) else startText
                        }
                    }
                    openingTimesItems.add(PoiOpeningTimesItem(day, time))
                } else {
                    Plog.i("No opening time information for $day")
                    openingTimesItems.add(PoiOpeningTimesItem(day, context.ptrString(R.string.poi_closed_text)))
                }
            }

            // For an all-day POI, the caret keeps its space but the tap area is removed, so the
            // list cannot be opened.
            if (openState == PTRPoiOpenState.open247) {
                openingHoursCaret.visibility = View.INVISIBLE
                openingHoursClickerView.visibility = View.GONE
            } else {
                openingHoursCaret.visibility = View.VISIBLE
                openingHoursClickerView.visibility = View.VISIBLE
            }

            openingHoursTag.setType(openState)
            openingHoursText.text = statusText
            openingTimesAdapter.submitList(openingTimesItems)
        }
    }

    /**
     * The placeholder shows the card and spinner and hides the image until Glide reports success
     * or failure.
     */
    private fun showLogoPlaceholderFor(binding: PoiDetailBinding) {
        binding.poiLogoContainerCard.visibility = View.VISIBLE
        binding.poiLogoImageLoader.visibility = View.VISIBLE
        binding.poiLogoImage.visibility = View.GONE
    }

    private fun restoreButtonTextFor(binding: PoiDetailBinding, onComplete: () -> Unit) {
        val buttonText = binding.poiDetailButtonText
        val params = buttonText.layoutParams as RelativeLayout.LayoutParams
        // Centring the label vertically is the single-line layout used when no estimate line is
        // shown.
        params.addRule(RelativeLayout.CENTER_VERTICAL)
        buttonText.layoutParams = params
        binding.poiLocationInformationText.visibility = View.GONE

        setLoading(false)
        onComplete.invoke()
    }

    private fun showEstimateFor(
        binding: PoiDetailBinding, locText: String, onComplete: () -> Unit
    ) {
        setLoading(false)
        val buttonText = binding.poiDetailButtonText
        val params = buttonText.layoutParams as RelativeLayout.LayoutParams
        // Removing vertical centring lets the label sit above the visible estimate line.
        params.removeRule(RelativeLayout.CENTER_VERTICAL)
        buttonText.layoutParams = params
        binding.poiLocationInformationText.text = locText
        binding.poiLocationInformationText.visibility = View.VISIBLE
        onComplete.invoke()
    }

    private fun loadLogo(logoImageUrl: String?, binding: PoiDetailBinding) {
        if (!logoImageUrl.isNullOrEmpty()) {
            binding.poiDetailTitleContainer.post {
                showLogoPlaceholderFor(binding)
            }
            updateTitleMinHeight(true)
            // The logo is decoded at the logo dimension size. Both listeners return false, so
            // Glide still delivers the result to the image view.
            Glide.with(this@PoiDetailsView.context).load(logoImageUrl).centerInside().apply(
                RequestOptions().override(
                    this@PoiDetailsView.context.resources.getDimensionPixelSize(R.dimen.poi_logo_image_width),
                    this@PoiDetailsView.context.resources.getDimensionPixelSize(R.dimen.poi_logo_image_height)
                )
            ).listener(object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    this@PoiDetailsView.post {
                        binding.poiLogoImageLoader.visibility = View.GONE
                        binding.poiLogoImage.visibility = View.VISIBLE
                    }
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    this@PoiDetailsView.post {
                        binding.poiLogoImageLoader.visibility = View.GONE
                        // On failure, a fallback drawable replaces the image so the card never
                        // stays empty.
                        binding.poiLogoImage.setImageDrawable(
                            ContextCompat.getDrawable(
                                this@PoiDetailsView.context, R.drawable.poi_failed_image
                            )
                        )
                        binding.poiLogoImage.visibility = View.VISIBLE
                    }
                    return false
                }
            }).into(binding.poiLogoImage)
        } else {
            binding.poiDetailTitleContainer.post {
                binding.poiLogoContainerCard.visibility = View.GONE
            }
            updateTitleMinHeight(false)
        }
    }

    private fun TextView.styleTitle() {
        setFont(R.font.readex_pro_regular)
        setTextColor(PTRMapWidgetFragment.theme.foregroundColor.v800)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 19.0f)
        textAlignment = View.TEXT_ALIGNMENT_VIEW_START
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
    }

    private fun TextView.setRouteButtonLabel(isRouteSummary: Boolean) {
        val stringToApply = if (isRouteSummary) {
            context.ptrString(R.string.Directions)
        } else {
            context.ptrString(R.string.take_me_there)
        }
        text = stringToApply
    }

    private fun runAccessibilityUpdate(
        preferPathAccessibility: Boolean, animate: Boolean
    ) {
        if (!PointrExecutor.isUiThread()) {
            binding?.rootLayout?.post { runAccessibilityUpdate(preferPathAccessibility, animate) }
        }

        binding?.apply {
            if (preferPathAccessibility) {
                // The layout params are changed in place. The requestLayout calls at the end apply
                // the new alignment.
                val layoutParams = poiDetailTakeMeThereCard.layoutParams as RelativeLayout.LayoutParams
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)

                if (animate) {
                    accessibilityIndicatorText.animateColorChange(PTRMapWidgetFragment.theme.foregroundColor.v0)
                    accessibilityIndicatorImg.animateColorChange(
                        PTRMapWidgetFragment.theme.foregroundColor.v500, PTRMapWidgetFragment.theme.foregroundColor.v0
                    )

                } else {
                    accessibilityIndicatorText.setTextColor(PTRMapWidgetFragment.theme.foregroundColor.v0)
                    accessibilityIndicatorImg.setColorFilter(PTRMapWidgetFragment.theme.foregroundColor.v0)
                }

                accessibilityIndicatorText.text = context.ptrString(R.string.on)

            } else {
                val layoutParams = poiDetailTakeMeThereCard.layoutParams as RelativeLayout.LayoutParams
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END)

                if (animate) {
                    accessibilityIndicatorText.animateColorChange(PTRMapWidgetFragment.theme.foregroundColor.v500)
                    accessibilityIndicatorImg.animateColorChange(
                        PTRMapWidgetFragment.theme.foregroundColor.v0, PTRMapWidgetFragment.theme.foregroundColor.v500
                    )
                } else {
                    accessibilityIndicatorText.setTextColor(PTRMapWidgetFragment.theme.foregroundColor.v500)
                    accessibilityIndicatorImg.setColorFilter(PTRMapWidgetFragment.theme.foregroundColor.v500)
                }

                accessibilityIndicatorText.text = context.ptrString(R.string.off)
            }

            // Both views are relaid out because their RelativeLayout rules were mutated directly.
            poiDetailTakeMeThereCard.requestLayout()
            poiDetailButtonText.requestLayout()
        }
    }

    private fun setDescription(description: String) {
        binding?.apply {
            if (description.isNotEmpty()) {
                poiDetailDescriptionView.visibility = View.VISIBLE
                poiDetailDescriptionView.text = description

                poiDetailDescriptionView.post {
                    // A text is overflowing if it has more lines than the collapsed count and the first hidden line has a width
                    val isOverflow = if (poiDetailDescriptionView.lineCount >= maxLinesCollapsed + 1) {
                        poiDetailDescriptionView.layout.getLineWidth(maxLinesCollapsed)
                    } else {
                        0F
                    }
                    if (isOverflow == 0F) {
                        poiDetailReadMoreView.visibility = GONE

                    } else {
                        poiDetailReadMoreView.visibility = VISIBLE
                        poiDetailDescriptionView.maxLines = maxLinesCollapsed

                        poiDetailReadMoreView.setOnClickListener {
                            TransitionManager.beginDelayedTransition(this@PoiDetailsView)

                            // Read more alternates between the collapsed limit and unlimited
                            // lines.
                            if (poiDetailDescriptionView.maxLines == maxLinesCollapsed) {
                                poiDetailDescriptionView.maxLines = Int.MAX_VALUE
                                poiDetailReadMoreView.text = context.ptrString(R.string.read_less)

                            } else {
                                poiDetailDescriptionView.maxLines = maxLinesCollapsed
                                poiDetailReadMoreView.text = context.ptrString(R.string.ob_read_more)
                            }
                        }
                    }
                }
            } else {
                poiDetailDescriptionView.visibility = GONE
                poiDetailReadMoreView.visibility = GONE
            }
        }
    }

    private fun requestRouteCalculation(model: PoiDetailsModel, onComplete: () -> Unit) {
        binding?.apply {
            val blueDotPos = locationWorker?.get()?.currentLocation
            // && binds tighter than ||, so a valid location alone is enough to start the estimate.
            // A location that is only geo-valid also needs a site, a nonzero model duration and
            // the same site as the POI. Anything else restores the plain button label.
            if ((blueDotPos != null && blueDotPos.isValid()) || (blueDotPos != null && blueDotPos.isGeoValid() && blueDotPos.site != null)

                && model.duration != 0 && blueDotPos.site == model.poi.location.site
            ) {
                calculateTravelTime(blueDotPos, model, onComplete)

            } else {
                rootLayout.post {
                    restoreButtonTextFor(this, onComplete)
                }
            }
        }
    }

    private fun updatePriceInformation(show: Boolean, poi: Poi) {
        binding?.apply {
            if (show) {
                // The first price signs are bold in the strong colour and the remaining priceMax -
                // price are in the faded colour. For example, price 2, priceMax 4 and sign "$"
                // give two bold "$" then two faded "$". price and priceMax must be non-null, which
                // shouldRenderPrice ensures. If priceMax is below price, no faded signs are added.
                var firstHalf = "<font color=\"${PTRMapWidgetFragment.theme.foregroundColor.v800.toHexColor}\"><b>"
                for (i in 0 until poi.price!!) {
                    firstHalf += "${poi.priceSign}"
                }
                firstHalf += "</b></font>"

                var secondPart = "<font color=\"${PTRMapWidgetFragment.theme.foregroundColor.v400.toHexColor}\">"
                for (i in 0 until poi.priceMax!! - poi.price!!) {
                    secondPart += "${poi.priceSign}"
                }
                secondPart += "</font>"

                val priceSignText = "$firstHalf$secondPart"
                with(Utils) { priceTextView!!.fromHtml(priceSignText) }
                priceTextView?.requestLayout()

                poiPriceInformationText.setView(priceTextView!!)
                poiPriceInformationText.setSeparatorVisible(false)

                poiPriceInformationText.visibility = View.VISIBLE
            } else {

                // With no price after it, the review entry's separator is hidden.
                poiReviewText.setSeparatorVisible(false)
                poiPriceInformationText.visibility = View.GONE
            }
        }
    }

    private fun calculateTravelTime(location: CalculatedLocation, model: PoiDetailsModel, onComplete: () -> Unit) {
        binding?.apply {
            rootLayout.post { setLoading(true) }

            // Cancelling with interruption stops a previous estimate from later overwriting the
            // label for a newer model or toggle.
            cancelLoadTask()
            loadTaskOnComplete = onComplete
            loadTask = Executors.newCachedThreadPool().submit {
                computeTravelEstimate(location, model, this, onComplete)
            }
        }
    }

    private fun cancelLoadTask() {
        if (loadTask?.cancel(true) == true) {
            loadTaskOnComplete?.invoke()
        }
    }

    private fun computeTravelEstimate(
        lastLocation: CalculatedLocation,
        model: PoiDetailsModel,
        binding: PoiDetailBinding,
        onComplete: () -> Unit
    ) {
        val pathManager = Pointr.getPointr()?.pathManager
        // This blocks the worker thread until the path manager is ready for the location's site,
        // or reports it is not.
        val isPathManagerReady = mapDataWorker?.get()?.fragmentRef?.get()?.ptrMapWidgetDataManager?.let { dataManager ->
            dataManager.waitForPathManager(lastLocation.site!!)
        }
        if (isPathManagerReady == true) {
            Plog.v("Path manager became ready for site: ${lastLocation.site?.title}")
            val path = pathManager?.calculatePath(listOf(model.poi))
            // A computed path gives travel time and path distance. Without a path, the focus
            // manager's distance to the POI is used, or 0 when that manager is gone.
            val locText = if (path != null) {
                val durationText =
                    Utils.NamedTimeUnit.convertSecondsToDurationString(path.travelTime.toLong(), true, context)
                "$durationText - ${Utils.convertDistanceByLocale(path, false, context)}"
            } else {
                // The distance stays 0 when the focus manager reference is gone.
                var distance = 0
                mapDataWorker?.get()?.let { worker ->
                    distance = worker.getDistanceToPoi(model.poi)
                }
                val durationText =
                    Utils.NamedTimeUnit.convertSecondsToDurationString(distance.toLong(), true, context)
                "$durationText - ${Utils.convertDistanceByLocale(distance.toDouble(), context)}"
            }
            // View changes must run on the UI thread, so the result is posted.
            post { showEstimateFor(binding, locText, onComplete) }
        } else {
            Plog.i("Path manager did not get ready for site: ${lastLocation.site?.title}")
            // When the path manager never became ready, the model's own duration value feeds both
            // parts of the label.
            val durationText =
                Utils.NamedTimeUnit.convertSecondsToDurationString(model.duration.toLong(), true, context)
            val locText = "$durationText - ${Utils.convertDistanceByLocale(model.duration.toDouble(), context)}"
            post { showEstimateFor(binding, locText, onComplete) }
        }
    }

    /**
     * Only the stored flag and the button label change here. Tap handling still follows
     * widgetConfig.
     */
    fun setRouteSummaryEnabled(value: Boolean) {
        routeSummaryEnabled = value
        binding?.poiDetailButtonText?.let { buttonText ->
            buttonText.post { buttonText.setRouteButtonLabel(value) }
        }
    }

    private fun dispatchButtonAction(button: PoiDetailButton) {
        // Listeners are notified on a worker thread. poiDetailsModel is read when the task runs,
        // not when the tap happened.
        executor.submit {
            mapDataWorker?.get()?.fragmentRef?.get()?.advertise { listener ->
                if (listener is PoiDetailEventsListener) {
                    listener.onPoiDetailButtonAction(this, button, poiDetailsModel?.poi)
                }
            }
        }
    }

    private fun dispatchViewAction(action: PoiDetailViewAction) {
        executor.submit {
            mapDataWorker?.get()?.fragmentRef?.get()?.advertise { listener ->
                if (listener is PoiDetailEventsListener) {
                    listener.onPoiDetailViewAction(this, action, poiDetailsModel?.poi)
                }
            }
        }
    }

    fun hide(onComplete: () -> Unit = {}) {
        // A pending travel estimate is cancelled so it cannot update a hidden sheet. The sheet
        // collapses before its peek height animates to 0.
        cancelLoadTask()

        binding?.poiDetailInnerContentContainer?.post {
            if (bottomSheet.isExpanded) {
                collapse()
            }
            animatePeekHeight(0, onComplete)
            // Resetting origin keeps the next model's events from inheriting this one's origin.
            origin = PTRPoiEventOrigin.Unknown
        }
    }

    fun isRouteSummaryEnabled(): Boolean {
        return routeSummaryEnabled
    }

    override fun onBottomSheetStateChanged(isSelected: Boolean) {
        super.onBottomSheetStateChanged(isSelected)
        // The Details interaction event is sent only when the sheet is selected and there is
        // scrollable content to see.
        if (isSelected && binding?.poiNestedScrollView?.visibility == View.VISIBLE) {
            poiDetailsModel?.poi?.let { poi ->
                Pointr.getPointr()?.analyticsManager?.addPoiInteractionEvent(
                    poi,
                    PTRPoiInteractionEventAction.Details,
                    origin
                )
            }
        }
    }

    fun setBottomButtonEnabled(isEnabled: Boolean) {
        binding?.poiDetailTakeMeThereCard?.also {
            it.isEnabled = isEnabled
            if (isEnabled) {
                binding?.poiDetailButtonText?.setTextColor(PTRMapWidgetFragment.theme.foregroundColor.v0)
                it.setCardBackgroundColor(PTRMapWidgetFragment.theme.themeColor.baseColor)
            } else {
                it.setCardBackgroundColor(PTRMapWidgetFragment.theme.backgroundColor.v900)
                binding?.poiDetailButtonText?.setTextColor(PTRMapWidgetFragment.theme.foregroundColor.v300)
            }
        }
    }

    /**
     * INVISIBLE keeps the loader's space, so the button layout does not jump while loading
     * toggles.
     */
    @UiThread
    fun setLoading(shouldLoad: Boolean) {
        binding?.routeToPoiLoader?.visibility = if (shouldLoad) View.VISIBLE else View.INVISIBLE
    }

    @SuppressLint("SetTextI18n")
    fun setModel(poiDetailsModel: PoiDetailsModel, origin: PTRPoiEventOrigin) {
        binding?.apply {
            // The model field is set immediately, while the view updates run later in the posted
            // block. Listeners and taps already see the new POI.
            this@PoiDetailsView.poiDetailsModel = poiDetailsModel

            poiDetailInnerContentContainer.post {
                this@PoiDetailsView.origin = origin

                val currentMode = Pointr.getPointr()?.pathManager?.getCurrentMode()
                runAccessibilityUpdate(currentMode == PathFindingMode.ACCESSIBLE, false)

                binding?.apply {
                    // Limits are cleared before setDescription measures, so lineCount reflects the
                    // full new text and not the previous POI's collapsed state.
                    poiDetailDescriptionView.maxLines = Int.MAX_VALUE
                    poiDetailReadMoreView.text = context.ptrString(R.string.ob_read_more)
                    openingHoursRecyclerView.visibility = View.GONE
                    routeToPoiLoader.visibility = View.INVISIBLE
                    openingHoursCaret.rotationX = 0f
                    // Peek height and state are reset for each model before the new content is
                    // measured.
                    bottomSheet.behavior.peekHeight = 0
                    bottomSheet.behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                }

                loadLogo(poiDetailsModel.poi.logo, this)

                poiDetailsTitleText.text = poiDetailsModel.poi.name
                // A missing level or building title leaves that side empty, for example " / Main".
                // The colour split index is the level title's length.
                val levelTitle = poiDetailsModel.poi.level?.title ?: ""
                val buildingTitle = poiDetailsModel.poi.level?.building?.title ?: ""
                val text = "$levelTitle / $buildingTitle"

                poiLocationText.text = text.formatWithDifferentColors(
                    PTRMapWidgetFragment.theme.foregroundColor.v800,
                    PTRMapWidgetFragment.theme.foregroundColor.v600,
                    levelTitle.length,
                    text.length
                )

                renderOpeningHours(poiDetailsModel.poi.openHours)

                binding?.apply {
                    // A review needs a rating that is neither null nor INVALID_FLOAT, plus a
                    // rating count.
                    val shouldRenderReview = poiDetailsModel.poi.rating != null && poiDetailsModel.poi.rating != PositioningTypes.INVALID_FLOAT.toFloat() && poiDetailsModel.poi.numberOfRatings != null
                    val shouldRenderPrice = poiDetailsModel.poi.price != null && poiDetailsModel.poi.price != PositioningTypes.INVALID_INTEGER && !poiDetailsModel.poi.priceSign.isNullOrBlank() && poiDetailsModel.poi.priceMax != null && poiDetailsModel.poi.priceMax != PositioningTypes.INVALID_INTEGER

                    binding?.apply {
                        if (shouldRenderReview) {
                            val poiReviewView = PoiReviewView(this@PoiDetailsView.context, null)
                            poiReviewView.setModel(PoiReviewModel(poiDetailsModel.poi.numberOfRatings!!, poiDetailsModel.poi.maxRating!!, poiDetailsModel.poi.rating!!))

                            poiReviewText.setView(poiReviewView)
                            // The separator is shown only when a price entry follows the review.
                            poiReviewText.setSeparatorVisible(shouldRenderPrice)

                            poiReviewText.visibility = View.VISIBLE
                        } else {
                            poiReviewText.visibility = View.GONE
                        }
                    }

                    updatePriceInformation(shouldRenderPrice, poiDetailsModel.poi)

                    // The combined row is hidden only when both review and price are hidden.
                    if (poiPriceInformationText.visibility == View.GONE && poiReviewText.visibility == View.GONE) {
                        poiMultiInformationView.visibility = View.GONE
                    } else {
                        poiMultiInformationView.visibility = View.VISIBLE
                    }
                }

                // The route estimate is started off the UI thread because it may block waiting for
                // the path manager. Its completion needs no action.
                backgroundExecutor.runOnBackground {
                    requestRouteCalculation(poiDetailsModel) { }
                }

                val images = poiDetailsModel.poi.imageUrls
                binding?.apply {
                    val prevItemCount = imageUrls.size
                    imageUrls.clear()
                    if (images != null) {
                        imageUrls.addAll(images)
                    }
                    // The adapter is detached first so the layout manager and the single-image
                    // flag are both in place before it is reattached.
                    poiDetailImagesRecyclerView.adapter = null
                    if (imageUrls.isEmpty()) {
                        imagesAdapter.notifyItemRangeRemoved(0, prevItemCount)
                        // prevItemCount was captured before clear() so the adapter can be told
                        // exactly how many old items vanished.
                        poiDetailImagesRecyclerView.visibility = GONE
                    } else if (imageUrls.size == 1) {
                        imagesAdapter.singleImageView = true
                        poiDetailImagesRecyclerView.visibility = VISIBLE
                        poiDetailImagesRecyclerView.adapter = imagesAdapter
                        // A single image uses a non-scrolling horizontal manager. Several images
                        // reset to position 0 with a scrollable one.
                        poiDetailImagesRecyclerView.layoutManager = NoScrollLinearLayoutManager(context, LinearLayout.HORIZONTAL, false)
                    } else {
                        poiDetailImagesRecyclerView.scrollToPosition(0)
                        poiDetailImagesRecyclerView.visibility = VISIBLE
                        poiDetailImagesRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayout.HORIZONTAL, false)
                        imagesAdapter.singleImageView = false
                        poiDetailImagesRecyclerView.adapter = imagesAdapter
                    }
                }

                val tags = poiDetailsModel.poi.tags

                binding?.apply {
                    if (tags != null) {
                        // A null tag list submits an empty list so tags from the previous POI do
                        // not linger.
                        poiDetailTagsRecyclerView.setViewVisible(tags.isNotEmpty())
                        tagsAdapter.submitList(tags)
                    } else {
                        poiDetailTagsRecyclerView.setViewVisible(false)
                        tagsAdapter.submitList(ArrayList())
                    }
                }

                setDescription(poiDetailsModel.poi.description ?: "")

                val actions = poiDetailsModel.poi.buttons

                binding?.apply {
                    // When buttons is null, the action list and its visibility from the previous
                    // model are left unchanged.
                    if (actions != null) {
                        poiDetailActionsRecyclerView.visibility = if (actions.isNotEmpty()) View.VISIBLE else View.GONE
                        actionsAdapter.submitList(actions)
                    }
                }

                // The scroll area and its notch are shown only if at least one content section is
                // visible. This also gates the Details analytics event.
                poiNestedScrollView.setViewVisible(poiDetailActionsRecyclerView.visibility == View.VISIBLE
                        || poiDetailTagsRecyclerView.visibility == View.VISIBLE
                        || poiDetailImagesRecyclerView.visibility == View.VISIBLE
                        || poiDetailDescriptionView.visibility == View.VISIBLE
                        || openingHoursText.visibility == View.VISIBLE)

                viewNotchPoiDetail.visibility = poiNestedScrollView.visibility

                peekHeightView.viewTreeObserver.addOnGlobalLayoutListener(
                    ModelLayoutListener(this, this@PoiDetailsView)
                )
            }
        }
    }
}
