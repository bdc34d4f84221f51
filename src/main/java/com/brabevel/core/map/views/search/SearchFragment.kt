/*
 * Runs a bottom-sheet search panel over a map. Text typed in the field is debounced, searched
 * against the POI manager on a background executor, and posted through LiveData to an expandable
 * result list; tapping a quick-access category loads that category's POIs into a carousel instead.
 * The current layout mode is the last entry of a stack of PTRSearchLayoutState values, and
 * onSearchEventLayoutStateChange applies each mode's visibility, layout params and sheet behavior.
 * Bottom-sheet callbacks (slide, state change, animation end) update that stack, the keyboard and
 * the map widget's bottom margin, and most of them go through pendingTasks, whose operations are
 * run at the end of onViewCreated and cancelled in onDestroyView. Building filter chips narrow the
 * search from the whole site to one building.
 */
package com.brabevel.core.map.views.search

import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.UiThread
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.brabevel.FacilityItemBinding
import com.brabevel.SearchViewBinding
import com.brabevel.SelectionState
import com.brabevel.core.R
import com.brabevel.core.analytics.model.PTRPoiEventOrigin
import com.brabevel.core.management.ConfigurationManager
import com.brabevel.core.management.DataManager
import com.brabevel.core.management.PTRListener
import com.brabevel.core.management.Pointr
import com.brabevel.core.management.models.Building
import com.brabevel.core.management.models.DataType
import com.brabevel.core.management.models.ErrorMessage
import com.brabevel.core.management.models.Level
import com.brabevel.core.management.models.Site
import com.brabevel.core.map.helpers.PendingTasksHandler
import com.brabevel.core.map.helpers.extensions.addTextWatcher
import com.brabevel.core.map.helpers.extensions.ptrString
import com.brabevel.core.map.helpers.extensions.setViewVisible
import com.brabevel.core.map.models.BottomSheet
import com.brabevel.core.map.models.PTRSearchAction
import com.brabevel.core.map.models.PTRSearchLayoutState
import com.brabevel.core.map.models.PoiDetailsModel
import com.brabevel.core.map.models.error.ErrorCategory
import com.brabevel.core.map.models.error.ErrorCause
import com.brabevel.core.map.models.events_listeners.SearchEventsListener
import com.brabevel.core.map.viewmodels.search.BuildingFilterViewModel
import com.brabevel.core.map.viewmodels.search.SearchItemViewModel
import com.brabevel.core.map.views.PTRMapWidgetFragment
import com.brabevel.core.map.views.helper_views.PTRFragment
import com.brabevel.core.map.views.poi.PoiDetailsCarouselView
import com.brabevel.core.map.views.search.adapters.CategoriesListAdapter
import com.brabevel.core.map.views.search.adapters.ExpandableSearchListAdapter
import com.brabevel.core.nativecore.wrappers.Plog
import com.brabevel.core.poi.models.Poi
import com.brabevel.core.poi.models.PoiCategory
import com.brabevel.core.util.BottomSheetView
import com.brabevel.core.util.PTRAdvertiserImpl
import com.brabevel.core.util.PointrExecutor
import com.brabevel.core.util.Utils
import com.brabevel.core.util.internal.advertise
import com.brabevel.core.util.internal.orElse
import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.FutureTask
import java.util.concurrent.atomic.AtomicInteger

/**
 * Implements BottomSheetView, so the base class drives expand and collapse and reports slide,
 * state and animation events back through the overrides below.
 */
class SearchFragment : PTRFragment(), BottomSheetView {

    /**
     * Held weakly, and every notify helper reaches it through advertiser?.get(), so events are
     * dropped without error when it was never set or its referent is gone.
     */
    internal var advertiser: WeakReference<PTRAdvertiserImpl<PTRListener>>? = null
    /**
     * Weak link to the hosting map widget, used for widget config, the component bottom margin,
     * the level selector and POI highlighting; onDestroyView clears and nulls it.
     */
    var ptrMapWidget: WeakReference<PTRMapWidgetFragment>? = null
    override lateinit var bottomSheet: BottomSheet

    /**
     * Set when the field gains focus or the search icon is tapped while the sheet is collapsed;
     * handleSheetStateChanged keeps the keyboard up on collapse only when this is set and the
     * state is Search.
     */
    private var searchRequested: Boolean = false
    /**
     * Reset to false by clearSearchLayoutStack and at the end of every
     * onSearchEventLayoutStateChange.
     */
    internal var isTakeMeThereTapped: Boolean = false
    /**
     * Set to true by showCarouselPeek; onAnimationUpdate posts showCarouselPeek only while it is
     * false.
     */
    private var peekHeightSet: Boolean = false
    /**
     * Becomes true at the end of setupQuickAccessLayout's posted block; until then
     * updateCategoriesKnownHeight calls setupQuickAccessLayout instead of measuring.
     */
    private var layoutReady: Boolean = false
    /**
     * True from hideSearchView until the next showSearchView or expand; while it is true, collapse
     * keeps Categories on the stack, and expand re-shows the view.
     */
    private var hiddenPending: Boolean = false
    /**
     * Non-null only between onCreateView and onDestroyView; posted callbacks read it again when
     * they run, so they do nothing after teardown.
     */
    internal var searchBinding: SearchViewBinding? = null
        private set
    /**
     * Previous offset from onBottomSheetSlide, compared with the new one to detect the sheet
     * moving down.
     */
    private var lastSlideOffset = 0f
    internal var searchSite: Site? = null
    internal var searchBuilding: Building? = null
    /**
     * Building used to filter category POI loads. Assigning a non-null building also moves the
     * search to that building's site through setSite, and the building must have a site, because
     * !! throws otherwise.
     */
    internal var categoryBuilding: Building? = null
        set(value) {
            field = value
            if (value != null) {
                setSite(value.site!!)
            }
        }

    internal lateinit var searchAdapter: ExpandableSearchListAdapter
    /**
     * The running category POI load. It is cancelled when a new category is chosen, when the
     * carousel closes and on view destruction, and it is handed to the carousel along with the
     * model.
     */
    private var poiLoadTask: FutureTask<*>? = null
    /**
     * Reset by setSite when the site changes; the first results applied after that send one
     * notifySearchReady.
     */
    private var searchSiteLoaded: Boolean = false
    /**
     * Incremented by each performSearch; a running search compares it with the id it captured and
     * stops collecting items once a newer search has started.
     */
    private val searchRequestCounter = AtomicInteger(0)
    private val pendingTasks = PendingTasksHandler()

    /**
     * Starts as [Base], and layoutState is its last element. For example, [Base, Categories,
     * CategoryPois] shows the carousel, and closing the carousel pops back to Categories.
     */
    internal var ptrSearchLayoutStack = arrayListOf(PTRSearchLayoutState.Base)

    private val configListener = object : ConfigurationManager.Listener {
        // Rebuilds the quick-access grid and layout each time the configuration updates.
        override fun onConfigurationUpdate() {
            setupQuickAccessLayout()
        }
    }

    private val dataListener = object : DataManager.Listener {
        override fun onDataManagerEndProcessingDataForSite(
            site: Site,
            dataType: DataType?,
            canceled: Boolean,
            siteUpdateExists: Boolean,
            errors: List<ErrorMessage>?
        ) {
            // Data events for any site other than the one being searched are ignored.
            if (site != searchSite) return

            // Only a POI data update that brought new site data re-runs the current query; it is
            // forced because the text itself has not changed.
            if (dataType == DataType.Poi && siteUpdateExists) {
                searchForText(searchText, true)
            }
        }
    }

    /**
     * Runs debounced searches and category loads off the main thread.
     */
    private val executor = PointrExecutor("SearchFragment")
    private var searchText: String = ""
    /**
     * Posted from the executor thread and observed on the view lifecycle, where applySearchResults
     * renders each list.
     */
    private val searchResults = MutableLiveData<List<SearchItemViewModel>>()
    /**
     * String resource id for the message line; updateResultsCount shows nothing for null or 0.
     */
    private val noResultsMessage = MutableLiveData<Int?>()

    val layoutState: PTRSearchLayoutState
        get() = ptrSearchLayoutStack.last()

    /**
     * Debounces input. Each call cancels the executor's pending jobs and schedules performSearch
     * 1000 ms later, so typing "caf" and then "cafe" within a second searches only "cafe". An
     * unforced call whose trimmed text equals the last performed query, such as " cafe " after
     * "cafe", is skipped.
     */
    fun searchForText(searchQuery: String, force: Boolean = false) {
        val normalized = searchQuery.trim()

        if (!force && searchText == normalized) return

        executor.cancelJobs()
        executor.runOnBackgroundDelayed(1000L) { performSearch(normalized) }
    }

    private fun performSearch(searchQueryTrimmed: String) {
        // Stored before searching so that later identical requests are skipped and data refreshes
        // re-run this text.
        searchText = searchQueryTrimmed
        postLoadingState(true)

        // Captured id of this request; performSearch increments the counter each time it runs, so
        // a later call gives a higher id.
        val requestId = searchRequestCounter.incrementAndGet()
        val poiManager = Pointr.getPointr()?.poiManager
        // Without a POI manager or site, the list is emptied and the no-POI message is shown.
        if (poiManager == null) {
            Plog.w("Cannot access PoiManager - cannot search for text")
            completeEmptySearch()
            return
        }

        val site = searchSite
        if (site == null) {
            Plog.w("Search site is null - cannot search for text")
            completeEmptySearch()
            return
        }

        // the selected building is searched first, the whole site is the fallback
        val poiGroupContainer = searchBuilding?.let {
            // An empty query lists every POI in scope instead of matching text. If the building
            // call returns null, the elvis below falls through to the site-wide call.
            if (searchQueryTrimmed.isEmpty()) poiManager.getPois(it)
            else poiManager.searchPois(it, searchQueryTrimmed)
        } ?: if (searchQueryTrimmed.isEmpty()) {
            poiManager.getPois(site)
        } else {
            poiManager.searchPois(site, searchQueryTrimmed)
        }

        // A null or empty group list ends in the same empty state as a failed lookup.
        val poiGroups = poiGroupContainer?.poiGroupList
        if (poiGroups == null) {
            Plog.w("PoiGroupList is null - cannot search for text")
            completeEmptySearch()
            return
        }

        if (poiGroups.isEmpty()) {
            Plog.w("PoiGroupList is empty - no search results")
            completeEmptySearch()
            return
        }

        val items = ArrayList<SearchItemViewModel>()
        // If a newer request starts, the loop breaks and the items gathered so far are still
        // posted below.
        for (i in poiGroups.indices) {
            // stop collecting once a newer search has started
            if (searchRequestCounter.get() != requestId) break

            val group = poiGroups[i]
            // Groups with no POIs add nothing.
            if (group.poiList.isEmpty()) continue

            // A single-POI group becomes a plain POI item. A larger group becomes a group item
            // with a random id, taking its location text and image from its first POI; for a group
            // of 3, poiList[0]'s level, building and site label the whole group.
            val item = if (group.poiList.size == 1) {
                Utils.mapPoiToItem(group.poiList.first())
            } else {
                val poiList = group.poiList
                SearchItemViewModel.PoiGroupViewModel(
                    UUID.randomUUID().toString(),
                    group,
                    poiList,
                    buildPoiLocationText(poiList.first()),
                    imageUrl = poiList.first().imageUrl
                )
            }
            items.add(item)
        }

        searchResults.postValue(items)
        // 0 clears the message. The list is empty here only when every group was empty or the loop
        // broke before its first item.
        noResultsMessage.postValue(if (items.isEmpty()) R.string.search_info_no_poi_found else 0)
        postLoadingState(false)
    }

    /**
     * Shared exit for failed or empty searches: clears the list, stops the loader and shows the
     * no-POI message.
     */
    private fun completeEmptySearch() {
        searchResults.postValue(emptyList())
        postLoadingState(false)
        noResultsMessage.postValue(R.string.search_info_no_poi_found)
    }

    /**
     * Must run on the main thread because it edits the EditText; it does nothing when the field is
     * already empty.
     */
    @UiThread
    fun clear() {
        if (searchBinding?.searchViewEt?.text?.isNotEmpty() == true) {
            searchBinding?.searchViewEt?.setText("")
        }
    }

    /**
     * Replaces the stack with [Base] and re-applies it, so the Base branch of
     * onSearchEventLayoutStateChange shows the view and collapses the sheet.
     */
    internal fun clearSearchLayoutStack() {
        isTakeMeThereTapped = false
        ptrSearchLayoutStack.clear()
        ptrSearchLayoutStack.add(PTRSearchLayoutState.Base)

        onSearchEventLayoutStateChange(layoutState)
    }

    /**
     * The binding is kept for the view's lifetime and nulled in onDestroyView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = SearchViewBinding.inflate(inflater, container)
        searchBinding = binding
        return binding.root
    }

    /**
     * Registers the manager listeners, themes the views, wires the handlers and observers, sets up
     * the bottom sheet last, and then runs any operations waiting in pendingTasks.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both listeners are removed again in onDestroyView.
        Pointr.getPointr()?.configurationManager?.addListener(configListener)
        Pointr.getPointr()?.dataManager?.addListener(dataListener)

        updateBuildingFilters()

        searchBinding?.let { binding ->
            val theme = PTRMapWidgetFragment.theme
            binding.searchLayout.backgroundTintList =
                ColorStateList.valueOf(theme.backgroundColor.v1000)
            binding.searchFragmentHandle.backgroundTintList =
                ColorStateList.valueOf(theme.foregroundColor.v200)
            binding.searchViewEt.setHintTextColor(theme.foregroundColor.v500)
            binding.searchViewEt.setTextColor(theme.foregroundColor.v700)

            // Rounded field background with a 1 dp stroke and 8 dp corners, converted to pixels.
            val searchBackground = GradientDrawable().apply {
                setColor(theme.backgroundColor.v1000)
                setStroke(Utils.dpToPx(1), theme.backgroundColor.v900)
                cornerRadius = Utils.dpToPx(8).toFloat()
            }
            binding.searchViewEt.background = searchBackground

            binding.searchFragmentHandle.backgroundTintList =
                ColorStateList.valueOf(theme.foregroundColor.v200)
            binding.searchViewLoader.backgroundTintList =
                ColorStateList.valueOf(theme.foregroundColor.v500)
            binding.collapseSearchViewImg.imageTintList =
                ColorStateList.valueOf(theme.foregroundColor.v500)
            binding.searchViewRightImg.imageTintList =
                ColorStateList.valueOf(theme.foregroundColor.v500)

            binding.searchViewMessageTv.setTextColor(theme.foregroundColor.v600)

            // Gaining focus moves Search to the top of the stack. Removing any earlier Search
            // entry first keeps only one, so [Base, Search, Categories] becomes [Base, Categories,
            // Search].
            binding.searchViewEt.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    searchRequested = true
                    ptrSearchLayoutStack.remove(PTRSearchLayoutState.Search)
                    ptrSearchLayoutStack.add(PTRSearchLayoutState.Search)
                    onSearchEventLayoutStateChange(layoutState)
                }
            }
            addSearchTextWatcher()
            // Works as a clear button while there is text; on an empty field with the sheet
            // collapsed, it only marks a search as requested.
            binding.searchViewRightImg.setOnClickListener { rightImgView ->
                val searchTextLength = binding.searchViewEt.text.length

                if (searchTextLength > 0) {
                    binding.searchViewEt.setText("")
                } else if (!isExpanded()) {
                    searchRequested = true
                }
            }

            binding.poiDetailsCarouselView.setListener(
                object : PoiDetailsCarouselView.CategoryPoisListener {
                    // Closing the carousel cancels the POI load, removes map highlights and
                    // restores the grid on the next frame.
                    override fun onCategoryPoisClosed() {
                        poiLoadTask?.cancel(true)
                        ptrMapWidget?.get()?.mapFragment?.unhighlightAllPois()
                        postResetCarousel()
                    }
                })
            binding.poiDetailsCarouselView.setAdvertiser(advertiser)

            val layoutManager = LinearLayoutManager(context)

            // Adapter events are routed through SearchItemEventListener, which receives both the
            // binding and this fragment.
            this.searchAdapter = ExpandableSearchListAdapter(
                SearchItemEventListener(
                    binding,
                    this
                )
            )
            binding.searchRecyclerView.setAdapter(searchAdapter)
            searchBinding?.searchRecyclerView?.setOnScrollListener(OverlayCollapseScrollListener(this))

            // Collapses every expanded group in the results, then hides this button.
            binding.collapsePoiGroup.setOnClickListener {
                for (i in 0 until searchAdapter.items.size) {
                    binding.searchRecyclerView.collapseGroup(i)
                }
                binding.collapsePoiGroup.setViewVisible(false)
            }

            // Observers are tied to the view lifecycle, so results posted from the executor are
            // rendered on the main thread.
            searchResults.observe(viewLifecycleOwner, Observer { newSearchData ->
                applySearchResults(binding, newSearchData)
            })

            noResultsMessage.observe(viewLifecycleOwner, Observer { messageId ->
                updateResultsCount(binding, messageId)
            })

            // Returns the panel to Base, which clears the stack.
            binding.collapseSearchViewImg.setOnClickListener { collapseBtn ->
                onSearchEventLayoutStateChange(PTRSearchLayoutState.Base)
            }

            // The sheet is set up after all views are wired; the operations waiting in
            // pendingTasks run right after it.
            initBottomSheet(view, false, 0)
            pendingTasks.runPendingOperations()
        }
    }

    /**
     * Undoes onViewCreated: unregisters the listeners and observers, cancels the category load,
     * searches and waiting operations, then drops the binding before calling super.
     */
    override fun onDestroyView() {
        Plog.v("--> SearchFragment destroy view")
        Pointr.getPointr()?.configurationManager?.removeListener(configListener)
        Pointr.getPointr()?.dataManager?.removeListener(dataListener)

        searchResults.removeObservers(viewLifecycleOwner)
        noResultsMessage.removeObservers(viewLifecycleOwner)

        ptrMapWidget?.clear()
        ptrMapWidget = null
        poiLoadTask?.cancel(true)
        executor.cancelJobs()
        pendingTasks.cancelOperations()
        searchBinding = null
        super.onDestroyView()
    }

    /**
     * A different site clears the building filter, marks the site as not loaded and forces a
     * search with the current text; the same site searches only when the text differs. The filter
     * chips are rebuilt in both cases.
     */
    internal fun setSite(currentSite: Site) {
        if (searchSite != currentSite) {
            searchBuilding = null
        }

        val sameSite = searchSite == currentSite
        searchSite = currentSite

        if (sameSite) {
            Plog.v("No need to force search")
            searchForText(searchText)
        } else {
            searchSiteLoaded = false
            searchForText(searchText, true)
        }
        updateBuildingFilters()
    }

    /**
     * Runs on the grid's next post. With quick access enabled it shows the categories in a
     * 4-column grid; otherwise it hides the grid, shows the results list (with filters when the
     * site has more than one building) at full parent height. Both paths then mark the layout
     * ready and recompute the peek height.
     */
    private fun setupQuickAccessLayout() {

        searchBinding?.let {
            it.categoriesGrid.post {
                val config = ptrMapWidget?.get()?.widgetConfig
                if (config != null && config.isQuickAccessEnabled) {
                    val categories = getPointr()?.poiManager?.categories

                    if (categories != null) {
                        // A category tap does nothing until a search site is set.
                        val categoriesAdapter = CategoriesListAdapter(categories) { category ->
                            searchSite?.let { site -> onCategoryClicked(site, category) }
                        }
                        searchBinding?.categoriesGrid?.adapter = categoriesAdapter
                        searchBinding?.categoriesGrid?.layoutManager =
                            GridLayoutManager(context, 4, RecyclerView.VERTICAL, false)
                    }
                } else {
                    searchBinding?.categoriesGrid?.visibility = View.GONE
                    searchBinding?.searchListParent?.visibility = View.VISIBLE
                    searchSite?.buildings?.let { buildings ->
                        if (buildings.size > 1) {
                            // show the filter buttons if more than one
                            searchBinding?.searchFiltersHorizontalScrollView?.setViewVisible(
                                true
                            )
                        }
                    }

                    // with quick access disabled we show search view the full screen height
                    val layout = CoordinatorLayout.LayoutParams(
                        CoordinatorLayout.LayoutParams.MATCH_PARENT,
                        CoordinatorLayout.LayoutParams.MATCH_PARENT
                    )
                    // Full-height params plus re-applied sheet behavior keep the list-only panel
                    // filling the screen.
                    view?.let { rootView ->
                        rootView.layoutParams = layout
                        applyBottomSheetBehavior(rootView, false, 0, null)
                    }
                }

                // Set before the call below, so updateCategoriesKnownHeight measures instead of
                // calling back here again.
                layoutReady = true
                updateCategoriesKnownHeight()
            }
        }
    }

    /**
     * Peek height is the first grid cell's height × 1.3, plus the search bar's measured height,
     * plus 4 dp. With a 100 px cell, a 150 px bar and density 2, that is 130 + 150 + 8 = 288 px.
     * With no cell laid out yet, the cell term is 0.
     */
    private fun updateCategoriesKnownHeight() {
        // Before the first layout pass it calls setupQuickAccessLayout, which sets layoutReady and
        // then calls back here.
        if (!layoutReady) {
            setupQuickAccessLayout()
            return
        }
        searchBinding?.let { binding ->
            binding.categoriesGrid.post {
                val itemHeight =
                    (binding.categoriesGrid.findViewHolderForAdapterPosition(0)?.itemView?.height
                        ?: 0) * 1.3
                val searchLayoutSize = binding.searchViewBarLayout.measuredHeight
                val bottomPadding =
                    (4 * binding.root.resources.displayMetrics.density).toInt()
                val peekHeight = itemHeight.toInt() + searchLayoutSize + bottomPadding
                animatePeekHeight(peekHeight)
            }
        }
    }

    /**
     * The icon is checked only while the text is shorter than 2 characters, which covers the
     * change between empty and non-empty: blank text shows the search icon and anything else the
     * clear icon. The inner text re-reads the field, and every change is sent to listeners.
     */
    private fun addSearchTextWatcher() {
        searchBinding?.searchViewEt?.addTextWatcher { text: String ->
            if (text.length < 2) {
                searchBinding?.let {
                    val text = it.searchViewEt.text

                    if (text != null && text.isBlank()) {
                        it.searchViewRightImg.setImageResource(R.drawable.ic_search)
                        it.searchViewRightImg.contentDescription =
                            context?.ptrString(R.string.search_icon) ?: ""
                    } else {
                        it.searchViewRightImg.setImageResource(R.drawable.ic_clear_text)
                        it.searchViewRightImg.contentDescription =
                            context?.ptrString(R.string.search_clear_text) ?: ""
                    }
                }
            }

            advertiser?.get()?.advertise {
                notifySearchInput(text, it)
            }
        }
    }

    /**
     * Levels without a building leave categoryBuilding unchanged; otherwise its setter may switch
     * the search site.
     */
    fun handleLevelChange(levelViewModel: Level) {
        levelViewModel.building?.let {
            categoryBuilding = it
        }
    }

    /**
     * Goes through pendingTasks and then posts to the root view, so it can be called before the
     * view exists.
     */
    fun show() {
        pendingTasks.handle { postShowSearchView() }
    }

    private fun postShowSearchView() = searchBinding?.root?.post { showSearchView() }

    /**
     * Clears hiddenPending and restores the peek: the carousel's measured height in CategoryPois,
     * and the grid-based height otherwise.
     */
    private fun showSearchView() {
        val binding = searchBinding ?: return

        hiddenPending = false
        view?.visibility = View.VISIBLE

        when (layoutState) {
            PTRSearchLayoutState.CategoryPois -> animatePeekHeight(binding.poiDetailsCarouselView.measuredHeight)
            else -> updateCategoriesKnownHeight()
        }
    }

    /**
     * Like show, routed through pendingTasks and posted to the search bar.
     */
    fun hide(animate: Boolean = true) {
        pendingTasks.handle { postHideSearchView(animate) }
    }

    private fun postHideSearchView(animate: Boolean): Boolean? {
        return searchBinding?.searchViewBarLayout?.post { hideSearchView(animate) }
    }

    /**
     * hiddenPending is set before collapse so collapse leaves Categories on the stack for the next
     * show. The peek drops to 0 only once bottomSheet is initialized, and the map's bottom margin
     * resets only when animate is true.
     */
    private fun hideSearchView(animate: Boolean) {
        view?.visibility = View.GONE

        hiddenPending = true

        if (this::bottomSheet.isInitialized) animatePeekHeight(0)

        if (animate) {
            ptrMapWidget?.get()?.setComponentContainerBottomMargin(0)
        }

        collapse()
    }

    /**
     * When a CategoryPois animation first reaches its peek height, the peek is raised to the
     * carousel's measured height on the next frame.
     */
    override fun onAnimationUpdate(slideOffset: Int, peekHeight: Int) {
        super.onAnimationUpdate(slideOffset, peekHeight)

        if (layoutState == PTRSearchLayoutState.CategoryPois && slideOffset == peekHeight && !peekHeightSet) {
            searchBinding?.poiDetailsCarouselView?.post { showCarouselPeek() }
        }
    }

    private fun showCarouselPeek() {
        peekHeightSet = true
        animatePeekHeight(searchBinding?.poiDetailsCarouselView?.measuredHeight ?: return)
    }

    /**
     * Sets the peek directly, without animation; called 200 ms after entering CategoryPois so the
     * carousel has been measured.
     */
    private fun setCarouselPeekHeight() {
        val carouselHeight = searchBinding?.poiDetailsCarouselView?.measuredHeight ?: return
        bottomSheet.behavior.peekHeight = carouselHeight
    }

    /**
     * The final peek height becomes the map components' bottom margin once pending operations
     * allow it.
     */
    override fun onAnimationEnd(peekHeight: Int) {
        pendingTasks.handle { postComponentMargin(peekHeight) }
    }

    private fun postComponentMargin(margin: Int): Boolean? {
        return searchBinding?.searchViewBarLayout?.post { updateComponentMargin(margin) }
    }

    /**
     * Only while the panel is visible: Base, Search and Categories push the map components up by
     * the sheet's peek, and CategoryPois uses 0. The car sheet is refreshed afterwards.
     */
    private fun updateComponentMargin(margin: Int) {
        if (view?.visibility == View.VISIBLE) {
            when (layoutState) {
                PTRSearchLayoutState.Base, PTRSearchLayoutState.Search, PTRSearchLayoutState.Categories -> {
                    ptrMapWidget?.get()?.setComponentContainerBottomMargin(margin)
                }

                else -> ptrMapWidget?.get()?.setComponentContainerBottomMargin(0)
            }

            ptrMapWidget?.get()?.mapWidgetBinding?.markMyCarSheet?.updateView()
        }
    }

    /**
     * A sheet fully down (offset 0) while in Search returns to Base.
     */
    override fun onBottomSheetSlide(bottomSheetView: View, slideOffset: Float) {
        if (slideOffset == 0f && layoutState == PTRSearchLayoutState.Search && view?.visibility == View.VISIBLE) {
            onSearchEventLayoutStateChange(PTRSearchLayoutState.Base)
        }

        // While the grid shows and the sheet moves down, the threshold is 1.5 × cell + bar + 4 dp
        // + 20 dp; with a 100 px cell, a 150 px bar and density 2, that is 150 + 150 + 8 + 40 =
        // 348 px. A shorter visible container, with the list hidden and the state not Search,
        // resets the stack.
        if (searchBinding?.categoriesGrid?.visibility == View.VISIBLE && lastSlideOffset > slideOffset) {
            val displayDensity =
                searchBinding?.root?.resources?.displayMetrics?.density ?: 1F
            val itemHeight =
                (searchBinding?.categoriesGrid?.findViewHolderForAdapterPosition(0)?.itemView?.height
                    ?: 0) * 1.5
            val searchLayoutSize = searchBinding?.searchViewBarLayout?.measuredHeight ?: 0
            val bottomPadding = (4 * displayDensity).toInt()
            val peekHeight = itemHeight.toInt() + searchLayoutSize + bottomPadding

            val extraHeight = 20 * displayDensity + peekHeight
            val graphicalViewPosition = Rect()
            searchBinding?.searchLayoutContainer?.getGlobalVisibleRect(graphicalViewPosition)

            val searchListParent = searchBinding?.searchListParent
            if (extraHeight > graphicalViewPosition.bottom - graphicalViewPosition.top &&
                searchListParent != null && searchListParent.visibility != View.VISIBLE &&
                layoutState != PTRSearchLayoutState.Search
            ) {
                // Only the stack is reset here; no layout is applied again.
                ptrSearchLayoutStack.clear()
                ptrSearchLayoutStack.add(PTRSearchLayoutState.Base)
            }
        }

        lastSlideOffset = slideOffset
    }

    /**
     * Routed through pendingTasks because the handler touches views and the stack.
     */
    override fun onBottomSheetStateChanged(isExpanded: Boolean) {
        pendingTasks.handle { handleSheetStateChanged(isExpanded) }
    }

    /**
     * Does nothing in CategoryPois. On expand with the grid showing and the carousel hidden, it
     * logs a quick-access expand, pushes Categories once, notifies listeners and closes an open
     * level selector; then it searches unless the state is now Categories. A collapse calls
     * collapse().
     */
    private fun handleSheetStateChanged(isExpanded: Boolean) {
        if (layoutState == PTRSearchLayoutState.CategoryPois) return

        if (isExpanded) {
            val carouselView = searchBinding?.poiDetailsCarouselView
            if (searchBinding?.categoriesGrid?.visibility == View.VISIBLE &&
                carouselView != null && carouselView.visibility != View.VISIBLE
            ) {
                getPointr()?.analyticsManager?.addQuickAccessEvent(SelectionState.Expanded, "", 0)
                if (!ptrSearchLayoutStack.contains(PTRSearchLayoutState.Categories)) {
                    ptrSearchLayoutStack.add(PTRSearchLayoutState.Categories)
                }
                notifyLayoutStateListeners()

                ptrMapWidget?.get()?.mapWidgetBinding?.let { mapWidgetBinding ->
                    if (mapWidgetBinding.levelSelectorView.isLevelSelectorViewExpanded)
                        mapWidgetBinding.levelSelectorView.collapseSelections()
                }
            }

            if (layoutState != PTRSearchLayoutState.Categories) {
                searchForText(searchText)
            }
        } else {
            collapse()
        }

        // After a collapse, the keyboard and focus drop unless a search was requested and Search
        // is still active.
        if (searchBinding != null) {
            if (!isExpanded && (!searchRequested || layoutState != PTRSearchLayoutState.Search)) {
                hideKeyboard()

                searchBinding?.searchViewEt?.clearFocus()

                searchBinding?.collapseSearchViewImg?.setViewVisible(false)
            }

            // The collapse arrow shows only on an expanded sheet that shows the results list and
            // not the grid.
            searchBinding?.collapseSearchViewImg?.setViewVisible(
                isExpanded && searchBinding?.searchListParent?.visibility == View.VISIBLE &&
                    searchBinding?.categoriesGrid?.visibility != View.VISIBLE
            )
        }
    }

    /**
     * Switches to the results list before expanding, then searches, which is skipped if the text
     * is unchanged. If the panel was hidden, hiddenPending is cleared and the view shown again.
     */
    override fun expand() {
        prepareSearchLayout()

        super.expand()

        searchForText(searchText)

        if (hiddenPending) {
            hiddenPending = false
            show()
        }

        searchBinding?.collapseSearchViewImg?.setViewVisible(
            searchBinding?.searchListParent?.visibility == View.VISIBLE &&
                searchBinding?.categoriesGrid?.visibility != View.VISIBLE
        )
    }

    /**
     * The base collapse is skipped until bottomSheet is initialized. With quick access enabled,
     * leaving Search restores the grid layout. Categories is removed from the stack unless the
     * collapse came from a hide.
     */
    override fun collapse(onCollapsed: () -> Unit) {
        if (this::bottomSheet.isInitialized) super.collapse(onCollapsed)
        hideKeyboard()

        searchBinding?.searchViewEt?.clearFocus()
        searchBinding?.collapseSearchViewImg?.setViewVisible(false)

        val configuration = ptrMapWidget?.get()?.widgetConfig
        if (configuration != null && configuration.isQuickAccessEnabled && layoutState == PTRSearchLayoutState.Search) {
            resetToBaseLayout()
        }

        if (!hiddenPending) ptrSearchLayoutStack.remove(PTRSearchLayoutState.Categories)
    }

    /**
     * Applies the current top state again.
     */
    internal fun redirectToLastActiveState() {
        onSearchEventLayoutStateChange(layoutState)
    }

    /**
     * Applies one layout state, first making the view visible. Base resets the stack and
     * collapses; Categories shows the grid and expands; Search fills the parent, expands and
     * raises the keyboard; CategoryPois shows only the carousel, fixed as expanded and not
     * hideable.
     */
    private fun onSearchEventLayoutStateChange(state: PTRSearchLayoutState) {
        view?.visibility = View.VISIBLE

        when (state) {
            PTRSearchLayoutState.Base -> {
                // The stack is briefly empty until Base is re-added after the sheet behavior is
                // applied.
                ptrSearchLayoutStack.clear()
                val layout = CoordinatorLayout.LayoutParams(
                    CoordinatorLayout.LayoutParams.MATCH_PARENT,
                    CoordinatorLayout.LayoutParams.WRAP_CONTENT
                )
                view?.layoutParams = layout
                view?.let { applyBottomSheetBehavior(it, false, 0, null) }
                searchBinding?.searchFragmentHandle?.visibility = View.VISIBLE
                ptrSearchLayoutStack.add(PTRSearchLayoutState.Base)

                val configuration = ptrMapWidget?.get()?.widgetConfig
                if (configuration != null && configuration.isQuickAccessEnabled) {
                    resetToBaseLayout()
                }
                // show then collapse: the view becomes visible through pendingTasks and the sheet
                // settles at its peek.
                show()
                collapse()
            }

            PTRSearchLayoutState.Categories -> {
                // Removing Search lets a later pop return to the state below instead of to Search.
                ptrSearchLayoutStack.remove(PTRSearchLayoutState.Search)
                resetToBaseLayout()
                hideKeyboard()
                ptrMapWidget?.get()?.mapWidgetBinding?.let { mapWidgetBinding ->
                    if (mapWidgetBinding.levelSelectorView.isLevelSelectorViewExpanded)
                        mapWidgetBinding.levelSelectorView.collapseSelections()
                }
                searchBinding?.searchViewEt?.clearFocus()
                searchBinding?.searchFragmentHandle?.visibility = View.VISIBLE
                // Only the grid scrolls with the sheet in this state; the carousel and results
                // list don't take nested scrolls.
                searchBinding?.categoriesGrid?.isNestedScrollingEnabled = true
                searchBinding?.poiDetailsCarouselView?.binding?.recyclerView?.isNestedScrollingEnabled = false
                searchBinding?.searchRecyclerView?.isNestedScrollingEnabled = false
                updateCategoriesKnownHeight()
                // Calls the base expand directly, so this class's expand does not switch to the
                // list or search.
                super.expand()
            }

            PTRSearchLayoutState.Search -> {
                ptrMapWidget?.get()?.mapWidgetBinding?.let { mapWidgetBinding ->
                    if (mapWidgetBinding.levelSelectorView.isLevelSelectorViewExpanded)
                        mapWidgetBinding.levelSelectorView.collapseSelections()
                }
                val layout = CoordinatorLayout.LayoutParams(
                    CoordinatorLayout.LayoutParams.MATCH_PARENT,
                    CoordinatorLayout.LayoutParams.MATCH_PARENT
                )
                view?.layoutParams = layout
                view?.let { applyBottomSheetBehavior(it, false, 0, null) }
                // expand() below runs prepareSearchLayout again and starts a search with the
                // current text.
                prepareSearchLayout()
                show()
                expand()
                searchBinding?.searchViewEt?.let { showKeyboard(it) }
                searchBinding?.categoriesGrid?.isNestedScrollingEnabled = false
                searchBinding?.searchRecyclerView?.isNestedScrollingEnabled = true
            }

            PTRSearchLayoutState.CategoryPois -> {
                ptrMapWidget?.get()?.mapWidgetBinding?.let { mapWidgetBinding ->
                    if (mapWidgetBinding.levelSelectorView.isLevelSelectorViewExpanded)
                        mapWidgetBinding.levelSelectorView.collapseSelections()
                }
                val layout = CoordinatorLayout.LayoutParams(
                    CoordinatorLayout.LayoutParams.MATCH_PARENT,
                    CoordinatorLayout.LayoutParams.WRAP_CONTENT
                )
                view?.layoutParams = layout
                view?.let {
                    applyBottomSheetBehavior(
                        it,
                        false,
                        Utils.dpToPx(250),
                        searchBinding?.poiDetailsCarouselView
                    )
                }
                searchBinding?.categoriesGrid?.visibility = View.GONE
                searchBinding?.searchListParent?.visibility = View.GONE
                searchBinding?.searchViewBarLayout?.visibility = View.GONE
                searchBinding?.searchFiltersHorizontalScrollView?.visibility = View.GONE
                searchBinding?.searchFragmentHandle?.visibility = View.GONE
                searchBinding?.poiDetailsCarouselView?.visibility = View.VISIBLE
                // Search is removed so closing the carousel returns to the state below it.
                ptrSearchLayoutStack.remove(PTRSearchLayoutState.Search)
                searchBinding?.poiDetailsCarouselView?.checkAndAdvertiseLastSelectedItem()
                // Forced expanded and not hideable; after 200 ms the peek is matched to the
                // carousel's measured height.
                bottomSheet.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                bottomSheet.behavior.isHideable = false
                searchBinding?.poiDetailsCarouselView?.postDelayed({ setCarouselPeekHeight() }, 200L)
            }
        }
        isTakeMeThereTapped = false
    }

    /**
     * Notifies listeners, then swaps the grid for the results list. Filter chips are made visible
     * only for sites with more than one building; this method never hides them.
     */
    private fun prepareSearchLayout() {
        notifyLayoutStateListeners()
        searchBinding?.categoriesGrid?.visibility = View.GONE
        searchBinding?.searchListParent?.visibility = View.VISIBLE
        searchSite?.buildings?.let {
            if (it.size > 1) {
                // show the filter buttons if more than one
                searchBinding?.searchFiltersHorizontalScrollView?.setViewVisible(true)
            }
        }
    }

    /**
     * Restores the grid layout: hides the keyboard, carousel, results list and filters, shows the
     * grid and search bar, and wraps the panel to its content.
     */
    private fun resetToBaseLayout() {
        hideKeyboard()
        searchBinding?.searchViewEt?.clearFocus()
        searchBinding?.collapseSearchViewImg?.setViewVisible(false)
        searchBinding?.poiDetailsCarouselView?.visibility = View.GONE
        searchBinding?.searchListParent?.visibility = View.GONE
        searchBinding?.searchFiltersHorizontalScrollView?.setViewVisible(false)
        searchBinding?.categoriesGrid?.visibility = View.VISIBLE
        searchBinding?.searchViewBarLayout?.visibility = View.VISIBLE
        searchBinding?.categoriesGrid?.isNestedScrollingEnabled = true

        // update layout param
        val layout = CoordinatorLayout.LayoutParams(
            CoordinatorLayout.LayoutParams.MATCH_PARENT,
            CoordinatorLayout.LayoutParams.WRAP_CONTENT
        )
        view?.layoutParams = layout
        view?.let { applyBottomSheetBehavior(it, false, 0, null) }
    }

    /**
     * Uses the current search site and does nothing until one is set.
     */
    fun onCategoryClicked(category: PoiCategory) {
        searchSite?.let {
            onCategoryClicked(
                it,
                category
            )
        }
    }

    /**
     * Advertises the choice, pushes CategoryPois, shows a loading state with the category title,
     * cancels any earlier load and starts the new one in the background, then applies the
     * CategoryPois layout.
     */
    fun onCategoryClicked(site: Site, category: PoiCategory) {
        advertiser?.get()?.advertise {
            notifyPoiCategorySelected(category, it)
        }

        ptrSearchLayoutStack.add(PTRSearchLayoutState.CategoryPois)
        searchBinding?.poiDetailsCarouselView?.setLoading(category.title)
        poiLoadTask?.cancel(true)

        // Wrapped in a FutureTask so it can be cancelled later and handed to the carousel with its
        // model.
        val task = FutureTask<Unit> { loadCategoryPois(site, category) }
        poiLoadTask = task
        executor.runOnBackground(task)

        onSearchEventLayoutStateChange(layoutState)
    }

    /**
     * Runs on the executor thread. POIs are fetched for the site, categoryBuilding and category;
     * each becomes a PoiDetailsModel carrying its list index. A null result gives an empty
     * carousel and a count of 0 in the analytics event.
     */
    private fun loadCategoryPois(site: Site, category: PoiCategory) {
        val pois = getPointr()?.poiManager?.getPois(site, categoryBuilding, category)
        getPointr()?.analyticsManager?.addQuickAccessEvent(
            SelectionState.Selected,
            category.title,
            pois?.size ?: 0
        )
        val poiDetailsModels =
            pois?.mapIndexed { index, poi -> PoiDetailsModel(poi, 0, true, false, false, index) } ?: emptyList()

        searchBinding?.poiDetailsCarouselView?.setPtrMapWidgetFragment(ptrMapWidget)
        searchBinding?.poiDetailsCarouselView?.setModel(poiDetailsModels, poiLoadTask)
    }

    private fun postResetCarousel() = searchBinding?.root?.post { resetCarouselView() }

    /**
     * Hides the carousel, scrolls it back to the start and restores the grid views, then pops the
     * top state unless it is Base and applies what remains, so [Base, Categories, CategoryPois]
     * lands on Categories. Both branches remove the final element; removeLast is called only at
     * VANILLA_ICE_CREAM or later.
     */
    private fun resetCarouselView() {
        searchBinding?.poiDetailsCarouselView?.visibility = View.GONE
        searchBinding?.poiDetailsCarouselView?.binding?.recyclerView?.scrollToPosition(0)
        searchBinding?.poiDetailsCarouselView?.binding?.recyclerView?.requestLayout()
        searchBinding?.searchFragmentHandle?.visibility = View.VISIBLE
        searchBinding?.searchLayoutContainer?.visibility = View.VISIBLE
        searchBinding?.categoriesGrid?.visibility = View.VISIBLE
        searchBinding?.searchViewBarLayout?.visibility = View.VISIBLE

        if (layoutState != PTRSearchLayoutState.Base) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                ptrSearchLayoutStack.removeLast()
            } else {
                ptrSearchLayoutStack.removeAt(ptrSearchLayoutStack.size - 1)
            }
        }
        onSearchEventLayoutStateChange(layoutState)
    }

    /**
     * The first results after a site change advertise search ready with the widget's site. The
     * adapter's list is then replaced as a whole (null or empty leaves it empty), the
     * group-collapse button is hidden and the list scrolls to the top.
     */
    private fun applySearchResults(binding: SearchViewBinding, newSearchData: List<SearchItemViewModel>?) {
        if (!searchSiteLoaded) {
            searchSiteLoaded = true

            ptrMapWidget?.get()?.site?.let { site ->
                ptrMapWidget?.get()?.advertise {
                    notifySearchReady(site, it)
                }
            }
        }

        searchAdapter.items.clear()
        searchBinding?.collapsePoiGroup?.setViewVisible(false)

        if (!newSearchData.isNullOrEmpty()) {
            searchAdapter.items.addAll(newSearchData)
        }
        searchAdapter.notifyDataSetChanged()

        binding.searchRecyclerView.smoothScrollToPositionFromTop(0, 0, 0)
    }

    /**
     * Posted because performSearch runs off the main thread; the loader and the right icon are
     * never visible at the same time.
     */
    private fun postLoadingState(loading: Boolean) {
        searchBinding?.root?.post { setLoadingState(loading) }
    }

    private fun setLoadingState(loading: Boolean) {
        searchBinding?.searchViewLoader?.setViewVisible(loading)
        searchBinding?.searchViewRightImg?.setViewVisible(!loading)
    }

    /**
     * Posted to the root so it runs on the main thread after the current layout; without a binding
     * it does nothing.
     */
    private fun updateBuildingFilters() {
        searchBinding?.let { binding ->
            binding.root.post { populateBuildingFilters(binding) }
        }
    }

    /**
     * An "All" filter with a null id is always inserted at index 0. The chip matching
     * searchBuilding starts selected, or "All" when no building is set.
     */
    private fun populateBuildingFilters(binding: SearchViewBinding) {
        // Old chips are removed first so that repeated calls don't stack duplicates.
        binding.searchFiltersLayout.removeAllViews()

        val buildingModels = (searchSite?.buildings?.map {
            BuildingFilterViewModel(
                it.internalIdentifier,
                it.displayableTitle,
                true,
                it.internalIdentifier == searchBuilding?.internalIdentifier
            )
        } ?: emptyList()).toMutableList()
        buildingModels.add(
            0,
            BuildingFilterViewModel(
                null,
                context?.ptrString(R.string.all) ?: "All",
                true,
                searchBuilding == null
            )
        )

        // Each chip is 54 dp high with an 8 dp end margin, and its tag holds its model for
        // updateFiltersUI and its click handler.
        buildingModels.forEach { buildingModel ->
            context?.let {
                val buildingFilterLayout = FacilityItemBinding.inflate(LayoutInflater.from(it))
                val buildingFilterItemHeight = Utils.dpToPx(54)
                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    buildingFilterItemHeight
                ).apply {
                    marginEnd = Utils.dpToPx(8)
                }
                binding.searchFiltersLayout.addView(buildingFilterLayout.root, layoutParams)
                buildingFilterLayout.root.tag = buildingModel
                buildingFilterLayout.root.setOnClickListener {
                    onBuildingFilterClicked(buildingModels, buildingModel, it)
                }
            }
        }

        (binding.searchFiltersLayout.getChildAt(binding.searchFiltersLayout.childCount - 1).layoutParams as ViewGroup.MarginLayoutParams).marginEnd =
            0

        updateFiltersUI()
    }

    /**
     * Repaints the chips from the models in their tags: the selected chip takes the theme color
     * with background-colored text, and the rest use the reverse. Children without a tag are
     * skipped.
     */
    private fun updateFiltersUI() {
        val binding = searchBinding ?: run {
            Plog.e(ErrorCategory.InternalError, ErrorCause.MapViewBindingNull)
            return
        }

        for (i in 0 until binding.searchFiltersLayout.childCount) {
            val buildingFilterView = binding.searchFiltersLayout.getChildAt(i)
            if (buildingFilterView != null && buildingFilterView.tag != null) {
                val buildingFilterModel = buildingFilterView.tag as BuildingFilterViewModel
                val buildingFilterTv = buildingFilterView.findViewById<TextView>(R.id.textViewFacilityName)
                buildingFilterTv.text = buildingFilterModel.name
                buildingFilterView.setBackgroundResource(R.drawable.bg_blue_framed)

                val theme = PTRMapWidgetFragment.theme

                if (buildingFilterModel.isSelected) {
                    buildingFilterView.backgroundTintList =
                        ColorStateList.valueOf(theme.themeColor.baseColor)
                    buildingFilterTv.setTextColor(theme.backgroundColor.v1000)
                } else {
                    buildingFilterView.backgroundTintList =
                        ColorStateList.valueOf(theme.backgroundColor.v1000)
                    buildingFilterTv.setTextColor(theme.foregroundColor.v700)
                }
            }
        }
    }

    /**
     * A null id, from the All chip, clears the building so the whole site is searched. Only a real
     * change forces a new search, and nothing happens without a site manager.
     */
    private fun onBuildingSelected(buildingId: Int?) {
        val siteManager = Pointr.getPointr()?.siteManager ?: return

        if (searchBuilding?.internalIdentifier != buildingId) {
            searchBuilding = buildingId?.let { siteManager.getBuilding(it) }.orElse {
                null
            }
            searchForText(searchText, true)
        }
    }

    private fun notifyLayoutStateListeners() {
        advertiser?.get()?.advertise {
            notifyLayoutChanged(it)
        }
    }

    /**
     * Builds "level, building, site", for example "Floor 2, North Tower, Campus"; returns null
     * when the level or its building is missing.
     */
    private fun buildPoiLocationText(poi: Poi): String? {
        val level = poi.location.level
        if (level?.building != null) {
            return "${level.title}, ${level.building?.displayableTitle}, ${level.building?.site?.title}"
        }
        Plog.w("Poi location info is invalid. Can't assign location text")
        return null
    }

    /**
     * The list is the one built in populateBuildingFilters and shared by every chip's listener.
     * Exactly the clicked model, matched by equality, becomes selected; the chips are repainted
     * before the building changes.
     */
    private fun onBuildingFilterClicked(
        buildingsModels: MutableList<BuildingFilterViewModel>,
        buildingFilterModel: BuildingFilterViewModel,
        view: View
    ) {
        buildingsModels.forEach {
            it.isSelected = it == buildingFilterModel
        }

        updateFiltersUI()

        onBuildingSelected(buildingFilterModel.id)
    }

    /**
     * Null or non-positive ids blank the message line; any other id is shown as its string.
     */
    private fun updateResultsCount(binding: SearchViewBinding, messageId: Int?) {
        val resultsCountStr = when {
            messageId == null || messageId <= 0 -> ""
            else -> context?.ptrString(messageId) ?: ""
        }

        binding.searchViewMessageTv.text = resultsCountStr
    }

    /**
     * Each notify helper casts safely, so listeners that are not SearchEventsListener are skipped.
     */
    private fun notifySearchInput(query: String, listener: PTRListener) {
        val searchListener = listener as? SearchEventsListener
        searchListener?.onSearchInput(query)
    }

    /**
     * Sends both the origin-tagged event, with Search as the origin, and the plain event for the
     * same POI.
     */
    private fun notifyPoiShown(poiModel: PoiDetailsModel, listener: PTRListener) {
        val searchListener = listener as? SearchEventsListener

        searchListener?.onSearchEventForPoiWithOrigin(PTRSearchAction.ShowPoiDetail, poiModel, PTRPoiEventOrigin.Search)
        searchListener?.onSearchEventForPoi(PTRSearchAction.ShowPoiDetail, poiModel)
    }

    private fun notifyLayoutChanged(listener: PTRListener) {
        val searchListener = listener as? SearchEventsListener
        searchListener?.onSearchEventLayoutStateChange(layoutState)
    }

    private fun notifySearchReady(site: Site, listener: PTRListener) {
        val searchListener = listener as? SearchEventsListener
        searchListener?.onSearchEventSearchReady(site)
    }

    private fun notifyPoiCategorySelected(category: PoiCategory, listener: PTRListener) {
        val searchListener = listener as? SearchEventsListener
        searchListener?.onSearchEventPoiCategorySelected(category)
    }

    /**
     * A null model sends nothing.
     */
    internal fun onPoiClickedFromSearchResults(pdm: PoiDetailsModel?) {
        pdm?.let {
            advertiser?.get()?.advertise {
                notifyPoiShown(pdm, it)
            }
        }
    }
}
