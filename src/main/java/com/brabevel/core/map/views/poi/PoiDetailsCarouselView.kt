/*
 * Shows a category's POIs as a horizontal, snapping carousel of cards and keeps one selected card
 * in step with the map's quick-access POIs and the search listeners. setLoading clears the list
 * and shows the loader with the category title. setModel then either shows the empty state or
 * posts a block that fills the list and selects the first card, while the map and listeners are
 * updated at once. After that, a scroll that settles or a card tap selects that position through
 * selectAndHighlightItemAt. "Take me there" flags the selected card as calculating and registers
 * poiDetailEventsListener on the fragment, which clears the flag once loading ends. The fragment
 * and advertiser are held weakly and binding is only readable while attached, so each use either
 * skips on a missing reference or throws when detached.
 */
package com.brabevel.core.map.views.poi

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brabevel.PoiDetailsCarouselBinding
import com.brabevel.core.R
import com.brabevel.core.analytics.model.PTRPoiEventOrigin
import com.brabevel.core.management.PTRListener
import com.brabevel.core.map.helpers.AlignStartPagerSnapHelper
import com.brabevel.core.map.helpers.extensions.ptrString
import com.brabevel.core.map.models.PTRSearchAction
import com.brabevel.core.map.models.PoiDetailsModel
import com.brabevel.core.map.models.events_listeners.PoiDetailEventsListener
import com.brabevel.core.map.models.events_listeners.SearchEventsListener
import com.brabevel.core.map.views.PTRMapWidgetFragment
import com.brabevel.core.map.views.poi.adapter.PoiDetailsCarouselAdapter
import com.brabevel.core.nativecore.wrappers.Plog
import com.brabevel.core.util.PTRAdvertiserImpl
import com.brabevel.core.util.internal.advertise
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.concurrent.FutureTask

class PoiDetailsCarouselView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    // Released in onDetachedFromWindow
    private var _binding: PoiDetailsCarouselBinding? = null

    /**
     * Keeps the single binding inflated in init, so onAttachedToWindow can restore _binding after
     * a detach without inflating again.
     */
    private val inflatedBinding: PoiDetailsCarouselBinding

    /**
     * Throws a NullPointerException between onDetachedFromWindow and the next onAttachedToWindow,
     * because _binding is null there.
     */
    val binding: PoiDetailsCarouselBinding
        get() = _binding!!

    /**
     * Passed to the adapter at construction; every clear or addAll on it below is followed by the
     * matching notifyItemRange call on the adapter.
     */
    private val items = ArrayList<PoiDetailsModel>()

    private val adapter = PoiDetailsCarouselAdapter(items)

    /**
     * The one model with isSelected set; startRouteCalculation and poiDetailEventsListener act on
     * it, not on the card whose button was pressed.
     */
    private var selectedModel: PoiDetailsModel? = null

    private var listener: CategoryPoisListener? = null

    /**
     * Weak, so this view does not keep the fragment alive; every use goes through get() and
     * silently does nothing once it is gone or was never set.
     */
    private var ptrMapWidgetFragment: WeakReference<PTRMapWidgetFragment>? = null

    /**
     * Set in init to the layout manager given to the RecyclerView; setManager replaces only this
     * field, not the RecyclerView's manager.
     */
    private var manager: LinearLayoutManager? = null

    private var advertiser: WeakReference<PTRAdvertiserImpl<PTRListener>>? = null

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        // Only the idle state is handled, so selection changes once the snap helper has settled,
        // not on every scroll frame.
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    // The result is NO_POSITION (-1) when no card is fully visible, and
                    // selectAndHighlightItemAt rejects it; if cards 2 and 3 are both fully
                    // visible, 3 is chosen.
                    val position =
                        (recyclerView.layoutManager as? LinearLayoutManager)?.findLastCompletelyVisibleItemPosition()
                            ?: return
                    selectAndHighlightItemAt(position)
                }
            }
        }
    }

    /**
     * Registered by onTakeMeThereClicked; it ignores loading=true, and on loading=false it clears
     * the selected card's route flag and unregisters itself, so it handles one finished load per
     * registration. With no selection it returns before removeListener and stays registered.
     */
    private val poiDetailEventsListener = object : PoiDetailEventsListener {
        override fun setLoading(poiDetailsView: PoiDetailsView, loading: Boolean) {
            if (loading) {
                return
            }

            val poiModel = selectedModel ?: return

            with(poiModel) {
                isCalculatingRoute = false
                // Inside with, this is poiModel; the adapter refresh is posted so it runs on the
                // next pass of the UI thread's queue.
                post { notifyPoiChanged(this@PoiDetailsCarouselView, this) }
            }

            ptrMapWidgetFragment?.get()?.removeListener(this)
        }
    }

    /**
     * The binding must be inflated and stored in _binding before anything below reads binding.
     */
    init {
        val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        val snapHelper = AlignStartPagerSnapHelper()
        inflatedBinding = PoiDetailsCarouselBinding.inflate(LayoutInflater.from(context), this)
        _binding = inflatedBinding

        with(binding) {
            // Theme colours are read once here; nothing in this class applies them again later.
            with(PTRMapWidgetFragment.theme) {
                cardView.setCardBackgroundColor(backgroundColor.v1000)
                containerLayout.setBackgroundColor(backgroundColor.v1000)
                backButton.imageTintList = ColorStateList.valueOf(foregroundColor.v500)
                title.setTextColor(themeColor.baseColor)

                noItemView.setBackgroundResource(R.drawable.rect_manatee_round_10dp)
                noItemView.setTextColor(foregroundColor.v400)
                noItemView.backgroundTintList = ColorStateList.valueOf(backgroundColor.v900)
            }

            backButton.setOnClickListener { onCloseButtonClicked(this@PoiDetailsCarouselView, it) }

            // A tap on the title goes through the back button, so both run onCloseButtonClicked.
            title.setOnClickListener{
                backButton.performClick()
            }

            noItemView.text = context.ptrString(R.string.no_item_found)

            adapter.setListener(object : PoiDetailsCarouselAdapter.PoiDetailsCarouselItemsListener {
                override fun onPoiCardClicked(poiDetailModel: PoiDetailsModel, modelPosition: Int) {
                    Plog.v("Poi item clicked for: ${poiDetailModel.poi.name}")
                    // The card is scrolled 10 px from the start and then selected directly,
                    // without waiting for the scroll listener to see the idle state.
                    post {
                        (recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                            modelPosition,
                            10
                        )
                        selectAndHighlightItemAt(modelPosition)
                    }
                }

                override fun onPoiDetailsClicked(poiDetailModel: PoiDetailsModel) {
                    Plog.v("Details clicked for poi: ${poiDetailModel.poi.name}")
                    // Cancels navigation and resets the route flag on the selected card, but
                    // selectedModel stays set.
                    clearSelection()
                    ptrMapWidgetFragment?.get()?.mapFragment?.hideQuickAccessPois()
                    // Falls back to 0 when the fragment or its mapDataWorker is gone.
                    poiDetailModel.duration =
                        ptrMapWidgetFragment?.get()?.mapDataWorker?.getDistanceToPoi(poiDetailModel.poi) ?: 0
                    // Each advertised listener is offered the event; only SearchEventsListener
                    // instances receive it, first with the Categories origin and then without one.
                    advertiser?.get()?.advertise { given ->
                        (given as? SearchEventsListener)?.onSearchEventForPoiWithOrigin(
                            PTRSearchAction.ShowPoiDetail,
                            poiDetailModel,
                            PTRPoiEventOrigin.Categories
                        )
                        (given as? SearchEventsListener)?.onSearchEventForPoi(PTRSearchAction.ShowPoiDetail, poiDetailModel)
                    }
                }

                override fun onTakeMeThereClicked(poiDetailModel: PoiDetailsModel) {
                    Plog.v("Take me there clicked for poi: ${poiDetailModel.poi.name}")
                    // The flag is set before the listener is added, so the loading-finished
                    // callback always finds it set on the same selected model.
                    startRouteCalculation()
                    ptrMapWidgetFragment?.get()?.addListener(poiDetailEventsListener)
                    advertiser?.get()?.advertise { given ->
                        (given as? SearchEventsListener)?.onSearchEventForPoiWithOrigin(
                            PTRSearchAction.NavigateToPoi,
                            poiDetailModel,
                            PTRPoiEventOrigin.Categories
                        )
                        (given as? SearchEventsListener)?.onSearchEventForPoi(PTRSearchAction.NavigateToPoi, poiDetailModel)
                    }
                }
            })
        }

        snapHelper.attachToRecyclerView(binding.recyclerView)
        binding.recyclerView.addOnScrollListener(scrollListener)

        this.manager = layoutManager

        with(binding.recyclerView) {
            this.layoutManager = this@PoiDetailsCarouselView.manager
            adapter = this@PoiDetailsCarouselView.adapter
        }
    }

    /**
     * Does nothing when nothing is selected; otherwise flags the selected card and posts its
     * refresh.
     */
    private fun startRouteCalculation() {
        val poiModel = selectedModel ?: return
        poiModel.isCalculatingRoute = true
        post { notifyPoiChanged(this, poiModel) }
    }

    interface CategoryPoisListener {
        fun onCategoryPoisClosed()
    }

    /**
     * Sends FocusOnPoiTilted for the current selection again and shows the quick-access POIs with
     * it in focus; does nothing when nothing is selected.
     */
    fun checkAndAdvertiseLastSelectedItem() {
        // Throws while the view is detached
        binding

        this.selectedModel?.let { selectedModel ->
            advertiser?.get()?.advertise { given ->
                notifyFocusedPoiListener(selectedModel, this, given)
            }

        }
    }

    internal fun getAdvertiser(): WeakReference<PTRAdvertiserImpl<PTRListener>>? {
        return advertiser
    }

    internal fun getListener(): CategoryPoisListener? {
        return listener
    }

    /**
     * Returns the field, which after setManager may differ from the RecyclerView's own layout
     * manager.
     */
    fun getManager(): LinearLayoutManager? {
        return manager
    }

    internal fun getPtrMapWidgetFragment(): WeakReference<PTRMapWidgetFragment>? {
        return ptrMapWidgetFragment
    }

    /**
     * Restores the binding released on detach so binding can be read again.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (_binding == null) {
            _binding = inflatedBinding
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // _binding is assigned again in onAttachedToWindow, so until then every access to binding
        // throws.
        _binding = null
    }

    /**
     * With 5 items only positions 0 to 4 pass; -1 or 5 are ignored, as is the already selected
     * position, so repeated idle states on the same card do not advertise again. The check assumes
     * model.position equals its index in items.
     */
    fun selectAndHighlightItemAt(modelPosition: Int) {
        if (modelPosition < 0 || modelPosition >= items.size || modelPosition == selectedModel?.position) return

        val model = items[modelPosition]
        selectModel(model)
        ptrMapWidgetFragment?.get()?.mapFragment?.highlightQuickAccessPoi(model.poi)

        advertiser?.get()?.advertise { given ->
            notifyPoiFocusedTilted(model, given)
        }
    }

    internal fun setAdvertiser(weakAdvertiser: WeakReference<PTRAdvertiserImpl<PTRListener>>?) {
        advertiser = weakAdvertiser
    }

    internal fun setListener(categoryListener: CategoryPoisListener?) {
        listener = categoryListener
    }

    fun setLoading(categoryName: String) {
        // Reading binding here throws at once while detached, rather than later inside the posted
        // block.
        val binding = this.binding
        post { showCategoryLoading(binding, categoryName) }

        // The old card is deselected and its route state cleared before the selection is dropped.
        selectedModel?.let {
            it.isSelected = false
            clearSelection()
        }

        selectedModel = null
        val dataSize = items.size
        // The size is taken before clearing, so the removal notice covers every card that was
        // shown.
        items.clear()
        adapter.notifyItemRangeRemoved(0, dataSize)
    }

    fun setManager(manager: LinearLayoutManager?) {
        this.manager = manager
    }

    /**
     * An empty list shows the empty state and leaves items untouched; otherwise the first model is
     * the focused one.
     */
    fun setModel(listOfPoiDetails: List<PoiDetailsModel>, future: FutureTask<*>? = null) {
        val binding = this.binding

        if (listOfPoiDetails.isEmpty()) {
            binding.rootLayout.post { showEmptyState(binding) }
            return
        }

        val focusedPoiModel = listOfPoiDetails.first()

        // Items are added in a posted block, while the focus event and map updates below run at
        // once, before the cards appear.
        binding.rootLayout.post { applyLoadedModels(future, binding, this, listOfPoiDetails, focusedPoiModel) }

        // These run even if future is cancelled before the posted block, which then adds no items.
        advertiser?.get()?.advertise { given ->
            dispatchPoiFocusTilted(focusedPoiModel, given)
        }

        ptrMapWidgetFragment?.get()?.mapFragment?.showQuickAccessPois(
            focusedPoiModel.poi,
            listOfPoiDetails.map { it.poi }
        )

        ptrMapWidgetFragment?.get()?.mapFragment?.highlightQuickAccessPoi(focusedPoiModel.poi)
    }


    internal fun setPtrMapWidgetFragment(pfragment: WeakReference<PTRMapWidgetFragment>?) {
        ptrMapWidgetFragment = pfragment
    }

    /**
     * cancelNavigation runs even when nothing is selected; isSelected and selectedModel are left
     * for the caller to reset.
     */
    private fun clearSelection() {
        ptrMapWidgetFragment?.get()?.cancelNavigation()
        val poiModel = selectedModel ?: return
        with(poiModel) {
            isCalculatingRoute = false
            post { notifyPoiChanged(this@PoiDetailsCarouselView, poiModel) }
        }
    }

    /**
     * The previous card is refreshed through clearSelection and the new one through
     * refreshPoiItem, so both cards redraw.
     */
    private fun selectModel(model: PoiDetailsModel) {
        selectedModel?.let {
            it.isSelected = false
            clearSelection()
        }

        model.isSelected = true
        selectedModel = model

        post { refreshPoiItem(this, model) }
    }

    companion object {
        /**
         * clearSelection runs before selectedModel is nulled so the old card's route flag is
         * reset; the category listener is told last, after the list and map are cleared.
         */
        private fun onCloseButtonClicked(outer: PoiDetailsCarouselView, view: View) {
            outer.clearSelection()
            outer.selectedModel = null
            val itemsSize = outer.items.size
            outer.items.clear()
            outer.adapter.notifyItemRangeRemoved(0, itemsSize)

            outer.ptrMapWidgetFragment?.get()?.mapFragment?.hideQuickAccessPois()

            outer.listener?.onCategoryPoisClosed()
        }

        private fun showCategoryLoading(binding: PoiDetailsCarouselBinding, category: String) {
            with(binding) {
                loader.visibility = View.VISIBLE
                recyclerView.visibility = View.GONE
                noItemView.visibility = View.GONE
                title.text = category
            }
        }

        private fun showEmptyState(binding: PoiDetailsCarouselBinding) {
            with(binding) {
                loader.visibility = View.GONE
                noItemView.visibility = View.VISIBLE
            }
        }

        private fun applyLoadedModels(
            future: FutureTask<*>?,
            binding: PoiDetailsCarouselBinding,
            outer: PoiDetailsCarouselView,
            listOfPoiDetails: List<PoiDetailsModel>,
            focusedPoiModel: PoiDetailsModel
        ) {
            // A cancelled future means newer data replaced this request, so the stale list is not
            // added.
            if (future?.isCancelled == true) {
                return
            }
            with(binding) {
                // The list is hidden while cards are inserted, scrolled to the start and selected,
                // then shown.
                recyclerView.visibility = View.GONE
                outer.items.addAll(listOfPoiDetails)
                // The start index is the old size: with 3 cards already present and 4 new ones,
                // the insert covers positions 3 to 6.
                recyclerView.adapter?.notifyItemRangeInserted(outer.items.size - listOfPoiDetails.size, listOfPoiDetails.size)
                recyclerView.scrollToPosition(0)
                outer.selectModel(focusedPoiModel)

                loader.visibility = View.GONE
                noItemView.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
            }
        }

        /**
         * model.position is used as the adapter index, so it must match the model's place in
         * items.
         */
        private fun notifyPoiChanged(outer: PoiDetailsCarouselView, poiModel: PoiDetailsModel) {
            outer.adapter.notifyItemChanged(poiModel.position)
        }

        private fun refreshPoiItem(outer: PoiDetailsCarouselView, model: PoiDetailsModel) {
            outer.adapter.notifyItemChanged(model.position)
        }

        /**
         * Besides the focus event, it shows the quick-access POIs again with this model in focus.
         */
        private fun notifyFocusedPoiListener(
            poiModel: PoiDetailsModel,
            outer: PoiDetailsCarouselView,
            it: PTRListener
        ) {
            (it as? SearchEventsListener)?.onSearchEventForPoiWithOrigin(
                PTRSearchAction.FocusOnPoiTilted,
                poiModel,
                PTRPoiEventOrigin.Categories
            )
            (it as? SearchEventsListener)?.onSearchEventForPoi(PTRSearchAction.FocusOnPoiTilted, poiModel)

            outer.ptrMapWidgetFragment?.get()?.mapFragment?.showQuickAccessPois(
                poiModel.poi,
                outer.items.map { it.poi }
            )
        }

        /**
         * Sends the focus event to a listener without touching the map.
         */
        private fun notifyPoiFocusedTilted(
            model: PoiDetailsModel,
            it: PTRListener
        ) {
            (it as? SearchEventsListener)?.onSearchEventForPoiWithOrigin(
                PTRSearchAction.FocusOnPoiTilted,
                model,
                PTRPoiEventOrigin.Categories
            )
            (it as? SearchEventsListener)?.onSearchEventForPoi(PTRSearchAction.FocusOnPoiTilted, model)
        }

        /**
         * Sends the same focus event as notifyPoiFocusedTilted, for the first model of a new list.
         */
        private fun dispatchPoiFocusTilted(
            poiModel: PoiDetailsModel,
            it: PTRListener
        ) {
            (it as? SearchEventsListener)?.onSearchEventForPoiWithOrigin(
                PTRSearchAction.FocusOnPoiTilted,
                poiModel,
                PTRPoiEventOrigin.Categories
            )
            (it as? SearchEventsListener)?.onSearchEventForPoi(PTRSearchAction.FocusOnPoiTilted, poiModel)
        }
    }
}
