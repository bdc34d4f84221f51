/*
 * Feeds an ExpandableListView of search results from the mutable items list. Each entry is a group
 * row, and PoiGroupViewModel entries also carry childPois that are shown as children. The first
 * element of childPois is shown by the group row itself, so every child position is shifted by one
 * before indexing. Views are built fresh on each get*View call and coloured from the shared theme.
 * User actions are not acted on here; they are forwarded as EventType codes to the
 * ItemEventListener. onGroupExpanded and onGroupCollapsed, called by the list, keep each item's
 * isExpanded flag in step with the list.
 */
package com.brabevel.core.map.views.search.adapters

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import com.brabevel.PoiGroupBinding
import com.brabevel.SearchPoiChildItemBinding
import com.brabevel.SearchPoiItemBinding
import com.brabevel.core.R
import com.brabevel.core.management.Pointr
import com.brabevel.core.map.helpers.extensions.ptrString
import com.brabevel.core.map.helpers.extensions.setTextRes
import com.brabevel.core.map.helpers.extensions.setViewVisible
import com.brabevel.core.map.viewmodels.search.SearchItemViewModel
import com.brabevel.core.map.views.PTRMapWidgetFragment.Companion.theme
import com.brabevel.core.map.views.search.adapters.ExpandableSearchListAdapter.EventType.Companion.COLLAPSE_GROUP
import com.brabevel.core.map.views.search.adapters.ExpandableSearchListAdapter.EventType.Companion.EXPAND_GROUP
import com.brabevel.core.map.views.search.adapters.ExpandableSearchListAdapter.EventType.Companion.POI_CLICK
import com.brabevel.core.poi.models.Poi
import com.brabevel.core.util.Utils
import java.text.NumberFormat
import java.util.ArrayList
import java.util.Collections

/**
 * Group positions index items directly. Every lookup first checks the position against items.size
 * and falls back to an empty string, -1 or 0 instead of throwing.
 */
internal class ExpandableSearchListAdapter(
    private val itemEventListener: ItemEventListener
) : BaseExpandableListAdapter() {

    /**
     * Source-only marker for Int parameters that must hold one of the three constants below; it
     * adds no runtime check.
     */
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.TYPE, AnnotationTarget.TYPE_PARAMETER)
    annotation class EventType {
        companion object {
            const val POI_CLICK = 0
            const val EXPAND_GROUP = 1
            const val COLLAPSE_GROUP = 2
        }
    }

    /**
     * Receives every click and expand/collapse request. POI_CLICK calls leave groupPosition at its
     * default of -1 and view at null.
     */
    interface ItemEventListener {
        fun onEvent(
            item: SearchItemViewModel,
            type: @EventType Int,
            groupPosition: Int? = -1,
            view: View? = null
        )
    }

    /**
     * Each holds the most recently inflated binding of its kind; every get*View call overwrites
     * it, so it refers only to the last row built.
     */
    private var groupBinding: PoiGroupBinding? = null
    private var headerBinding: SearchPoiItemBinding? = null
    private var childBinding: SearchPoiChildItemBinding? = null

    /**
     * Single reads and writes are synchronized, but the size check and the indexing that follow it
     * in the methods below are separate calls.
     */
    val items: MutableList<SearchItemViewModel> = Collections.synchronizedList(ArrayList())
    private val expandedChildIds: MutableList<String> = Collections.synchronizedList(ArrayList())

    /**
     * Set to the id of a group's last child whenever that child's view is built; collapsing does
     * not reset it.
     */
    var expandedChildId: String = ""

    /**
     * Returns childPois[childPosition + 1]. For childPois of size 4, child positions 0..2 map to
     * indices 1..3, and position 3 yields "".
     */
    override fun getChild(groupPosition: Int, childPosition: Int): Any? {
        if (groupPosition >= items.size) return ""
        val groupPoiItem = items[groupPosition]
        if (groupPoiItem !is SearchItemViewModel.PoiGroupViewModel) return ""

        if (childPosition + 1 >= groupPoiItem.childPois.size) return ""
        return groupPoiItem.childPois[childPosition + 1]
    }

    /**
     * Uses the same offset as getChild. The id is the hash of the Poi id string, which the
     * stable-ids setting below relies on.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        if (groupPosition >= items.size) return -1L
        val item = items[groupPosition]
        if (item !is SearchItemViewModel.PoiGroupViewModel) return -1L

        if (childPosition + 1 >= item.childPois.size) return -1L

        return (item.childPois[childPosition + 1] as Poi).id.hashCode().toLong()
    }

    /**
     * convertView is not reused; a new child binding is inflated on every call. When the position
     * falls outside the group, the unfilled root is returned.
     */
    override fun getChildView(groupPosition: Int, childPos: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        childBinding = SearchPoiChildItemBinding.inflate(LayoutInflater.from(parent?.context))

        // Skips index 0, which the group row already shows.
        val childPosition = childPos + 1
        if (groupPosition >= items.size) return childBinding!!.root

        val groupPoiItem = items[groupPosition]
        if (groupPoiItem !is SearchItemViewModel.PoiGroupViewModel) return childBinding!!.root

        if (childPosition >= groupPoiItem.childPois.size) return childBinding!!.root

        // The cast throws at runtime if childPois holds anything other than Poi.
        val childPoi = groupPoiItem.childPois[childPosition] as Poi
        val childPoiItem = Utils.mapPoiToItem(childPoi)
        headerBinding?.root?.setBackgroundColor(theme.backgroundColor.v1000)
        childBinding?.cardView?.setCardBackgroundColor(theme.backgroundColor.v1000)
        val poiBinding = childBinding!!.poiSummary

        with(poiBinding) {
            poiNameTextView.text = childPoiItem.name
            poiNameTextView.setTextColor(theme.foregroundColor.v900)
            poiDescriptionTextView.text = childPoiItem.locationText ?: ""
            poiDescriptionTextView.setTextColor(theme.foregroundColor.v300)

            poiChildExpandIndicator.setBackgroundColor(theme.backgroundColor.v900)
            poiChildExpandIndicatorImageView.imageTintList = ColorStateList.valueOf(theme.foregroundColor.v600)
            imageViewRightArrow.imageTintList = ColorStateList.valueOf(theme.foregroundColor.v500)
            textViewChildExpandStatus.setTextColor(theme.foregroundColor.v600)

            // for collapse button opening
            if ((groupPoiItem.childPois.size - 1) == childPosition) {
                // Only the last child gets the collapse button. For childPois of size 4 that is
                // index 3, which is list child position 2.
                poiChildExpandIndicator.setViewVisible(true)
                expandedChildId = childPoiItem.id
                poiChildExpandIndicator.setOnClickListener {
                    onChildExpandClick(groupPoiItem, groupPosition, it)
                }
            } else {
                poiChildExpandIndicator.setViewVisible(false)
            }

            // Tapping the row reports the child, mapped through Utils.mapPoiToItem, as POI_CLICK.
            root.setOnClickListener {
                onPoiClick(childPoiItem, it)
            }

            return childBinding!!.root
        }
    }

    /**
     * One fewer than childPois because index 0 is the group row; a single element gives 0
     * children.
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        if (groupPosition >= items.size) return 0
        val groupPoiItem = items[groupPosition]
        if (groupPoiItem !is SearchItemViewModel.PoiGroupViewModel) return 0
        return groupPoiItem.childPois.size - 1
    }

    override fun getGroup(groupPosition: Int): Any {
        if (groupPosition >= items.size) return ""
        return items[groupPosition]
    }

    override fun getGroupCount(): Int = items.size

    /**
     * The id is the hash of the item id, so an item keeps the same id when items is reordered.
     */
    override fun getGroupId(groupPosition: Int): Long {
        if (groupPosition >= items.size) return -1L
        return items[groupPosition].id.hashCode().toLong()
    }

    /**
     * Rows with isGroup build a PoiGroupBinding; all other rows build a plain
     * SearchPoiItemBinding. An out-of-range position returns the last header view, which may be
     * null.
     */
    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View? {
        if (groupPosition >= items.size) return headerBinding?.root

        val groupItem = items[groupPosition]

        if (groupItem.isGroup) {
            groupBinding = PoiGroupBinding.inflate(LayoutInflater.from(parent?.context), parent)
            val groupPoiItem = items[groupPosition]

            // An item flagged isGroup that is not a PoiGroupViewModel gets an unfilled group
            // layout.
            if (groupPoiItem !is SearchItemViewModel.PoiGroupViewModel) return groupBinding!!.root

            with(groupBinding!!) {
                poiGroupCardView.setCardBackgroundColor(theme.backgroundColor.v1000)
                dividerPoiGroup.setBackgroundColor(theme.backgroundColor.v900)
                root.setBackgroundColor(theme.backgroundColor.v1000)

                // Shows how many POIs exist beyond the one in the group row, formatted for the
                // system locale; a childCount of 5 displays 4.
                poiGroupLocationsTextView.setTextRes(
                    R.string.more_poi_s,
                    NumberFormat.getInstance(
                        Pointr.getSystemLocale(
                            searchPoiLayout.root.context
                        )
                    )
                        .format(groupPoiItem.childCount - 1)
                )

                // Tapping the group summary selects the group itself, reported as POI_CLICK rather
                // than as an expand.
                searchPoiLayout.root.setOnClickListener {
                    onGroupClick(groupItem, it)
                }

                searchPoiLayout.poiNameTextView.text = groupItem.name
                searchPoiLayout.poiNameTextView.setTextColor(theme.foregroundColor.v900)
                searchPoiLayout.imageViewRightArrow.imageTintList = ColorStateList.valueOf(theme.foregroundColor.v500)
                searchPoiLayout.poiDescriptionTextView.text = groupItem.locationText ?: ""
                searchPoiLayout.poiDescriptionTextView.setTextColor(theme.foregroundColor.v300)

                poiGroupExpandIndicator.setBackgroundColor(theme.backgroundColor.v900)
                poiGroupLocationsTextView.setTextColor(theme.foregroundColor.v600)
                textViewExpandStatus.setTextColor(theme.foregroundColor.v600)
                poiGroupExpandIndicatorImageView.imageTintList = ColorStateList.valueOf(theme.foregroundColor.v600)
                // for expand and collapse button
                if (isExpanded) {
                    // While the group is expanded its indicator is hidden, because the collapse
                    // button moves to the last child row.
                    poiGroupExpandIndicator.setViewVisible(false)
                } else {
                    // Restores the collapsed look: the down arrow, the remaining-count label and
                    // the "show" text.
                    poiGroupExpandIndicator.setViewVisible(true)
                    poiGroupExpandIndicatorImageView.setImageResource(R.drawable.ic_arrow_down)
                    poiGroupExpandIndicatorImageView.imageTintList = ColorStateList.valueOf(theme.foregroundColor.v600)
                    poiGroupLocationsTextView.visibility = View.VISIBLE
                    textViewExpandStatus.text = textViewExpandStatus.context?.ptrString(R.string.show)
                    // Fires on every bind of a collapsed group, not only after a user action. The
                    // listener may therefore receive repeated COLLAPSE_GROUP events as rows are
                    // rebuilt.
                    itemEventListener.onEvent(groupPoiItem, COLLAPSE_GROUP, groupPosition)
                }

                poiGroupExpandIndicator.setOnClickListener {
                    onPoiGroupExpandClick(this, groupPoiItem, groupPosition, it)
                }

                return groupBinding!!.root
            }
        } else {
            // Non-group rows use the same summary layout as children; their child expand controls
            // are themed but keep their inflated visibility.
            headerBinding = SearchPoiItemBinding.inflate(LayoutInflater.from(parent?.context))
            headerBinding?.root?.setBackgroundColor(theme.backgroundColor.v1000)
            headerBinding?.cardView?.setCardBackgroundColor(theme.backgroundColor.v1000)
            val searchPoiLayout = headerBinding!!.poiSummary
            with(searchPoiLayout) {
                poiChildExpandIndicator.setBackgroundColor(theme.backgroundColor.v900)
                textViewChildExpandStatus.setTextColor(theme.foregroundColor.v600)
                poiChildExpandIndicatorImageView.imageTintList = ColorStateList.valueOf(theme.foregroundColor.v600)
                imageViewRightArrow.imageTintList = ColorStateList.valueOf(theme.foregroundColor.v500)

                root.setOnClickListener {
                    onItemClick(groupItem, it)
                }
                poiNameTextView.text = groupItem.name
                poiNameTextView.setTextColor(theme.foregroundColor.v900)
                poiDescriptionTextView.text = groupItem.locationText ?: ""
                poiDescriptionTextView.setTextColor(theme.foregroundColor.v300)

                return headerBinding!!.root
            }
        }
    }

    /**
     * Tells the list to match rows across data changes using the hash-based ids from getGroupId
     * and getChildId.
     */
    override fun hasStableIds(): Boolean = true

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = true

    /**
     * Called by the list after a group collapses. It clears the expanded child ids of every group,
     * not just this one.
     */
    override fun onGroupCollapsed(groupPosition: Int) {
        super.onGroupCollapsed(groupPosition)
        if (groupPosition >= items.size) return
        items[groupPosition].isExpanded = false
        expandedChildIds.clear()
    }

    /**
     * Called by the list after a group expands. It records every id in childPois, including index
     * 0.
     */
    override fun onGroupExpanded(groupPosition: Int) {
        super.onGroupExpanded(groupPosition)
        if (groupPosition >= items.size) return
        items[groupPosition].isExpanded = true
        (items[groupPosition] as? SearchItemViewModel.PoiGroupViewModel)?.apply {
            childPois.forEach {
                expandedChildIds.add(it.id)
            }
        }
    }

    /**
     * All three click helpers ignore view and report POI_CLICK with no group position.
     */
    private fun onPoiClick(poi: SearchItemViewModel.PoiViewModel, view: View?) {
        itemEventListener.onEvent(poi, POI_CLICK)
    }

    /**
     * The group's own view model is sent, the same way as a single POI.
     */
    private fun onGroupClick(viewModel: SearchItemViewModel, view: View?) {
        itemEventListener.onEvent(viewModel, POI_CLICK)
    }

    private fun onItemClick(viewModel: SearchItemViewModel, view: View?) {
        itemEventListener.onEvent(viewModel, POI_CLICK)
    }

    /**
     * Toggles the group's expand indicator and notifies the listener.
     */
    private fun onPoiGroupExpandClick(
        viewBinding: PoiGroupBinding,
        groupPoiItem: SearchItemViewModel.PoiGroupViewModel,
        groupPosition: Int,
        view: View?
    ) {
        // A visible indicator means the group is collapsed. In that case the click hides it and
        // requests expansion; otherwise it restores the collapsed look and requests a collapse.
        if (viewBinding.poiGroupExpandIndicator.visibility == View.VISIBLE) {
            viewBinding.poiGroupExpandIndicator.setViewVisible(false)
            itemEventListener.onEvent(groupPoiItem, EXPAND_GROUP, groupPosition)
        } else {
            viewBinding.poiGroupExpandIndicator.setViewVisible(true)
            viewBinding.poiGroupExpandIndicatorImageView.setImageResource(R.drawable.ic_arrow_down)
            viewBinding.poiGroupLocationsTextView.visibility = View.VISIBLE
            viewBinding.textViewExpandStatus.text = viewBinding.textViewExpandStatus.context?.ptrString(R.string.show)
            itemEventListener.onEvent(groupPoiItem, COLLAPSE_GROUP, groupPosition)
        }
    }

    /**
     * Collapse button shown on the last child of a group.
     */
    private fun onChildExpandClick(
        groupPoiItem: SearchItemViewModel.PoiGroupViewModel,
        groupPosition: Int,
        view: View?
    ) {
        // Sends the group, not the child, so the listener can collapse by groupPosition.
        itemEventListener.onEvent(groupPoiItem, COLLAPSE_GROUP, groupPosition)
    }
}
