/*
 * Shows a floor picker for the map: one collapsed cell holding the selected level, which expands
 * into a scrolling list of all levels and collapses back after a touch outside the list or five
 * seconds. Most public methods first test for the UI thread; off it they post themselves to the
 * root view through a companion helper and return, so view and list state change only on the UI
 * thread. Clicks on the cell or on a row go to the weakly held advertiser, which passes them to
 * listeners that are LevelSelectorEventListener. The levels list, the expanded flag and
 * showLevelSelectorView together decide which child is visible.
 */
package com.brabevel.core.map.views.level_selector

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PointF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.brabevel.LevelSelectorBinding
import com.brabevel.core.R
import com.brabevel.core.management.PTRListener
import com.brabevel.core.management.models.Level
import com.brabevel.core.map.helpers.AnimUtils
import com.brabevel.core.map.helpers.extensions.setViewVisible
import com.brabevel.core.map.models.events_listeners.LevelSelectorEventListener
import com.brabevel.core.map.viewmodels.level_selector.LevelViewModel
import com.brabevel.core.map.views.PTRMapWidgetFragment
import com.brabevel.core.nativecore.wrappers.Plog
import com.brabevel.core.util.PTRAdvertiserImpl
import com.brabevel.core.util.PointrExecutor
import com.brabevel.core.util.Utils
import com.brabevel.core.util.internal.advertise

import java.lang.ref.WeakReference
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * The lint suppression covers the touch listener set on the list in init, which returns false and
 * never calls performClick.
 */
@SuppressLint("ClickableViewAccessibility")
class LevelSelectorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Held weakly so this view does not keep the event source alive; when unset or cleared, clicks
     * are dropped without notice.
     */
    internal var advertiser: WeakReference<PTRAdvertiserImpl<PTRListener>>? = null
    /**
     * True between expandSelections and collapseSelections; it decides which child
     * setSelectedLevelModel shows, and makes updateLevelsList expand again. Setting it from
     * outside changes no view.
     */
    var isLevelSelectorViewExpanded = false

    /**
     * Cancelled with interruption on every expand before rescheduling and on every collapse, so
     * each new expand restarts the countdown.
     */
    private var autoCollapseFuture: ScheduledFuture<*>? = null
    /**
     * Milliseconds from an expand to the automatic collapse.
     */
    private val autoCollapseDelay = 5000L

    /**
     * This same list object is handed to the adapter in init; index lookups into it rely on
     * LevelViewModel equality.
     */
    val levels = ArrayList<LevelViewModel>()

    /**
     * Pixel height of one row, read in init; it is the list's starting height and the target
     * height of a collapse.
     */
    private var cellSize = 0

    /**
     * The auto-collapse task runs on this single background thread, never on the UI thread, so it
     * must post back to a view before touching any UI. It is shut down at detach, and an expand
     * after that gets a new one.
     */
    private var scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
        get() = field.takeUnless { it.isShutdown } ?: Executors.newSingleThreadScheduledExecutor().also { field = it }

    var showLevelSelectorView = true
        set(value) {
            // Both children stay invisible with no levels even when showing is requested. The
            // field keeps the requested value, not this result, so later guards test the request.
            val reallyShouldShow = value && !levels.isEmpty()
            binding.recyclerView.apply {
                visibility = if (reallyShouldShow) View.VISIBLE else View.INVISIBLE
            }
            binding.levelView.apply {
                visibility = if (!reallyShouldShow) View.INVISIBLE else View.VISIBLE
            }

            field = value
        }

    /**
     * Assigned as the first step of init; every method, including the thread checks, reads it.
     */
    private lateinit var binding: com.brabevel.LevelSelectorBinding

    /**
     * The index is the selected level's position in levels; a negative one, as indexOf gives for a
     * level not in the list, leaves the arrows unchanged. With three levels: index 0 shows only
     * down, 2 only up, 1 both; a single level shows neither.
     */
    fun setLevelArrowIcons(currentCursorIndex: Int) {
        if (!PointrExecutor.isUiThread()) {
            binding.root.post { setLevelArrowIconsOnUi(this@LevelSelectorView, currentCursorIndex) }
            return
        }
        if (currentCursorIndex < 0) {
            return
        }

        binding.levelView.apply {
            if (levels.size > 1) {
                if (currentCursorIndex == levels.size - 1) {
                    showArrowUpImg = true
                    showArroyDownImg = false
                } else if (currentCursorIndex == 0) {
                    showArrowUpImg = false
                    showArroyDownImg = true
                } else {
                    showArrowUpImg = true
                    showArroyDownImg = true
                }
            } else {
                showArrowUpImg = false
                showArroyDownImg = false
            }

            // The flags are stored on the level view before being applied, so it keeps the last
            // computed state.
            arrowUpImg.setViewVisible(showArrowUpImg)
            arrowDownImg.setViewVisible(showArroyDownImg)
        }
    }

    fun updateLevelsList(levelViewModels: List<LevelViewModel>) {
        if (!PointrExecutor.isUiThread()) {
            binding.root.post { updateLevelsListOnUi(this@LevelSelectorView, levelViewModels) }
            return
        }
        this.levels.clear()
        this.levels.addAll(levelViewModels)

        // The cast fails if the adapter set in init has been replaced by another type.
        val adapter = binding.recyclerView.adapter as LevelAdapter
        adapter.setItems(levelViewModels)
        adapter.notifyItemRangeChanged(0, levelViewModels.size)

        // Update the height if the selector is expanded
        if (isLevelSelectorViewExpanded) {
            // Running expand again recomputes the list height from the new level count and
            // restarts the auto-collapse timer.
            expandSelections()
        }

        // Hide the whole view when there are no levels
        visibility = if (levelViewModels.isEmpty()) INVISIBLE else VISIBLE

        setLevelArrowIcons(this.levels.indexOf(binding.levelView.levelModelView))
    }

    init {
        // Inflating into this view makes the layout's views children of the frame.
        binding = com.brabevel.LevelSelectorBinding.inflate(LayoutInflater.from(context), this)

        binding.levelView.apply {
            setOnClickListener { onLevelViewClick(this@LevelSelectorView, it) }
            // Starts hidden; setSelectedLevelModel, collapseSelections or
            // setLevelSelectorVisibility makes it visible later.
            visibility = View.INVISIBLE
            shownOnMapIndicatorEnabled = false
            tag = "levelSelectorLevelView"
        }

        cellSize = resources.getDimensionPixelSize(R.dimen.level_selector_cell_size)

        val recyclerView = binding.recyclerView
        recyclerView.apply {
            backgroundTintList = ColorStateList.valueOf(PTRMapWidgetFragment.theme.backgroundColor.v1000)
            // The list starts collapsed at one row's height.
            layoutParams.height = cellSize

            // A row click only sends onLevelSelected; the view does not change its own selection
            // here.
            adapter = LevelAdapter(levels, object : LevelAdapter.LevelClickListener {
                override fun onLevelClicked(levelViewModel: LevelViewModel) {
                    advertiser?.get()?.let { eventAdvertiser ->
                        eventAdvertiser.advertise { ptrEventListener -> notifyLevelSelected(this@LevelSelectorView, levelViewModel, ptrEventListener) }
                    }
                }

                private fun notifyLevelSelected(
                    levelSelectorView: LevelSelectorView,
                    levelViewModel: LevelViewModel,
                    listener: PTRListener,
                ) {
                    if (listener is LevelSelectorEventListener) {
                        listener.onLevelSelected(levelSelectorView, levelViewModel)
                    }
                }
            })

            // The listener lambda's own this is the list, passed so its bounds can be tested.
            setOnTouchListener { touchedView, event -> onRecyclerTouch(this, this@LevelSelectorView, touchedView, event) }
        }
    }

    fun collapseSelections() {
        if (!PointrExecutor.isUiThread()) {
            binding.root.post { collapseSelectionsLater(this@LevelSelectorView) }
            return
        }
        // Guarded so a collapse while collapsed or switched off does nothing, which keeps the
        // timer and repeated outside touches from replaying the animation.
        if (!isLevelSelectorViewExpanded || !showLevelSelectorView) return

        isLevelSelectorViewExpanded = false

        // The cell becomes visible at zero alpha and fades in while the list shrinks to one row,
        // so the two overlap instead of jumping.
        binding.levelView.apply {
            alpha = 0f
            visibility = View.VISIBLE
        }

        binding.recyclerView.apply {
            AnimUtils.heightAnimator(this, cellSize, 8).start()
        }

        // A visibilityAfter of 0 equals View.VISIBLE, so the cell stays shown after the fade.
        AnimUtils.alphaAnimator(binding.levelView, 1f, visibilityAfter = 0).start()

        // grab the index of the currently selected item and update the levels
        // ArrowIconVisibility
        val currentLevelIndex = levels.indexOf(binding.levelView.levelModelView)
        setLevelArrowIcons(currentLevelIndex)

        // Cancelling a pending timer keeps it from collapsing again later; when this call came
        // from the timer, that task has already run.
        autoCollapseFuture?.cancel(true)
    }

    fun expandSelections() {
        if (!PointrExecutor.isUiThread()) {
            binding.root.post { expandSelectionsOnUi(this@LevelSelectorView) }
            return
        }
        // With no levels or the selector switched off, nothing is expanded and no timer starts.
        if (levels.size == 0 || !showLevelSelectorView) {
            Plog.e("LevelSelectorView no levels")
            return
        }

        isLevelSelectorViewExpanded = true

        // Scroll to the position of the currently selected LevelItem
        val position = levels.indexOf(binding.levelView.levelModelView)
        // indexOf gives -1 when the selected model is absent or nothing is selected, and then the
        // list keeps its scroll position.
        if (position != -1) {
            binding.recyclerView.layoutManager?.scrollToPosition(position)
        }

        // Get the target height of the expandded LevelSelector (FAB)
        val targetHeight = binding.levelView.height * levels.size
        // The final height depends on the total height of every LevelItem and the max Height available
        val finalHeight = targetHeight.coerceAtMost(height)

        // The cell is made INVISIBLE, not GONE, after its height was read, so it keeps its layout
        // space.
        binding.levelView.visibility = View.INVISIBLE

        // finalHeight is the cell height times the level count, capped at this frame's height: a
        // 48 px cell with six levels gives 288 px, cut to 200 px in a 200 px frame.
        AnimUtils.heightAnimator(binding.recyclerView, finalHeight, 0)
        binding.recyclerView.visibility = View.VISIBLE

        autoCollapseFuture?.cancel(true)
        // Fires on the scheduler thread, where scheduleAutoCollapse only posts the collapse to the
        // list.
        autoCollapseFuture = scheduler.schedule(
            Runnable { scheduleAutoCollapse(this@LevelSelectorView) }, autoCollapseDelay, TimeUnit.MILLISECONDS
        )
    }

    fun fadeIn() {
        if (!PointrExecutor.isUiThread()) {
            binding.root.post { fadeInOnUi(this@LevelSelectorView) }
            return
        }
        // Unlike fadeOut, this does nothing while the selector is switched off.
        if (!showLevelSelectorView) return
        // Made visible before animating so the fade is drawn; the end listener sets it again.
        this.visibility = View.VISIBLE
        animate().alpha(1f).setDuration(300).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                this@LevelSelectorView.visibility = View.VISIBLE
            }
        }).start()
    }

    fun fadeOut() {
        if (!PointrExecutor.isUiThread()) {
            binding.root.post { fadeOutOnUi(this@LevelSelectorView) }
            return
        }
        // The end listener sets INVISIBLE, so the frame keeps its layout space; fadeIn animates
        // alpha up from wherever this fade stopped.
        animate().alpha(0f).setDuration(300).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                this@LevelSelectorView.visibility = View.INVISIBLE
            }
        }).start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A pending auto-collapse still runs, then the thread ends.
        scheduler.shutdown()
    }

    /**
     * The flag's setter updates both children; the collapsed cell is then hidden until a later
     * selection or collapse shows it.
     */
    fun showLevelSelectorView(show: Boolean) {
        if (!PointrExecutor.isUiThread()) {
            binding.root.post { showLevelSelectorViewOnUi(this@LevelSelectorView, show) }
            return
        }
        showLevelSelectorView = show
        binding.levelView.setViewVisible(false)
    }

    /**
     * The user-current flag moves only when the new model carries it. Example: user on level 2,
     * model for level 3 without the flag: isShownOnMap moves to 3 while isUserCurrentLevel stays
     * on 2.
     */
    fun setSelectedLevelModel(levelViewModel: LevelViewModel, updateRecyclerViewElements: Boolean = true) {
        if (!PointrExecutor.isUiThread()) {
            binding.root.post { applySelectedLevelModel(this@LevelSelectorView, levelViewModel, updateRecyclerViewElements) }
            return
        }
        // Clean previous selected level and update the current selected
        levels.forEach { level ->
            level.isShownOnMap = level.level == levelViewModel.level
            if (levelViewModel.isUserCurrentLevel) {
                level.isUserCurrentLevel = levelViewModel.level == level.level
            }
        }
        // Set on the passed model too, which may be a different object from the matching list
        // entry.
        levelViewModel.isShownOnMap = true

        if (updateRecyclerViewElements) {
            binding.levelView.setModel(levelViewModel, true)

            (binding.recyclerView.adapter as LevelAdapter?)?.let {
                // Adapter rows are matched by level; exactly one match takes the new flags, while
                // none or several only log.
                val items = it.getItems { item -> isSameLevel(levelViewModel, item) }

                if (items.size == 1) {
                    val itemChanged = items.last()
                    itemChanged.isUserCurrentLevel = levelViewModel.isUserCurrentLevel
                    itemChanged.isShownOnMap = levelViewModel.isShownOnMap
                } else {
                    Plog.e("Could not find Level: ${levelViewModel.level.title} on RecyclerView.Adapter items")
                }
            }
        }

        // GONE here, unlike INVISIBLE elsewhere, drops the hidden child from layout.
        binding.levelView.visibility = if (showLevelSelectorView && !isLevelSelectorViewExpanded) View.VISIBLE else View.GONE
        binding.recyclerView.visibility =
            if (showLevelSelectorView && isLevelSelectorViewExpanded) View.VISIBLE else View.GONE
        // Full rebind so every row shows the flags changed in the loop above.
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }

    val selectedLevelModel: LevelViewModel?
        get() = binding.levelView.levelModelView

    fun setLevelSelectorVisibility(level: Level?) {
        if (!PointrExecutor.isUiThread()) {
            binding.root.post { applyLevelSelectorVisibility(this@LevelSelectorView, level) }
            return
        }
        // A null level hides both children; any other level shows both, whatever
        // showLevelSelectorView or the expanded flag say.
        if (level == null) {
            binding.recyclerView.visibility = INVISIBLE
            binding.levelView.visibility = INVISIBLE
        } else {
            binding.recyclerView.visibility = VISIBLE
            binding.levelView.visibility = VISIBLE
        }
    }

    companion object {
        /**
         * The companion helpers take the view as an argument; the posted lambdas use them to
         * re-enter the public methods on the UI thread, where the thread check passes.
         */
        private fun onLevelViewClick(instance: LevelSelectorView, view: View) {
            instance.advertiser?.get()?.let {
                it.advertise {
                    notifyLevelSelectorClicked(instance, it)
                }
            }
        }
        private fun expandSelectionsOnUi(vm: LevelSelectorView) {
            vm.expandSelections()
        }
        /**
         * Runs on the scheduler thread and only posts; collapseSelections then checks the expanded
         * flag, so a timer that fires after a manual collapse does nothing.
         */
        private fun scheduleAutoCollapse(vm: LevelSelectorView) {
            vm.binding.recyclerView.post { collapseSelectionsOnUi(vm) }
        }
        private fun collapseSelectionsOnUi(vm: LevelSelectorView) {
            vm.collapseSelections()
        }
        private fun fadeInOnUi(vm: LevelSelectorView) {
            vm.fadeIn()
        }
        private fun fadeOutOnUi(vm: LevelSelectorView) {
            vm.fadeOut()
        }
        private fun notifyLevelSelectorClicked(instance: LevelSelectorView, listener: PTRListener) {
            if (listener is LevelSelectorEventListener) {
                listener.onLevelSelectorClicked(instance)
            }
        }
        /**
         * Raw screen coordinates are tested against the list's bounds; a touch outside them
         * collapses the selector.
         */
        private fun onRecyclerTouch(thiz: RecyclerView, vm: LevelSelectorView, view: View, event: MotionEvent): Boolean {
            val point = PointF(event.rawX, event.rawY)
            if (!Utils.viewContainsPoint(point, thiz)) {
                vm.collapseSelections()
            }
            // Return false so the touch event is not consumed.
            return false
        }
        private fun applyLevelSelectorVisibility(vm: LevelSelectorView, level: Level?) {
            vm.setLevelSelectorVisibility(level)
        }
        private fun applySelectedLevelModel(
            vm: LevelSelectorView,
            levelViewModel: LevelViewModel,
            updateRecyclerViewElements: Boolean,
        ) {
            vm.setSelectedLevelModel(levelViewModel, updateRecyclerViewElements)
        }
        private fun isSameLevel(levelViewModel: LevelViewModel, item: LevelViewModel): Boolean {
            // Compares the wrapped levels, not the view model objects, so a fresh model for the
            // same level still matches its row.
            return item.level == levelViewModel.level
        }
        private fun showLevelSelectorViewOnUi(vm: LevelSelectorView, show: Boolean) {
            vm.showLevelSelectorView(show)
        }
        private fun collapseSelectionsLater(vm: LevelSelectorView) {
            vm.collapseSelections()
        }
        private fun updateLevelsListOnUi(vm: LevelSelectorView, levelViewModels: List<LevelViewModel>) {
            vm.updateLevelsList(levelViewModels)
        }
        private fun setLevelArrowIconsOnUi(vm: LevelSelectorView, currentCursorIndex: Int) {
            vm.setLevelArrowIcons(currentCursorIndex)
        }
    }
}
