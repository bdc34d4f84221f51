package com.tortavik.lens.settings.tags.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tortavik.lens.databinding.CurrentTagItemBinding
import com.tortavik.lens.helpers.models.SummaryType
import com.tortavik.lens.helpers.models.Tag
import java.util.LinkedList
import java.util.Locale

/**
 * Adapter for a list of available [Tag]s.
 *
 * Holds [tags], a set of names of selected tags. Selected items are marked in the list.
 *
 * Implements [TagViewHolder.OnTagSelectListener] so it can add and remove tags as they are selected.
 *
 * Can inform an [OnTagChangeListener] implementation about which tags are added and removed.
 *
 * @property tags a set of selected tag names to manage
 * @property listener an [OnTagChangeListener] implementation
 * @property singleSelect `true` when only one tag may be selected for the user
 */
internal class TagAdapter(private val tags: MutableSet<String>,
                          private val listener: OnTagChangeListener,
                          private val singleSelect: Boolean): RecyclerView.Adapter<TagViewHolder>(),
    TagViewHolder.OnTagSelectListener {

    /**
     * A list of all available [Tag]s which may be presented in the list.
     */
    private val allTags = LinkedList<Tag>()

    /**
     * The names of all visible [Tag]s, which were filtered using [applyFilter].
     */
    private val visibleTags = LinkedList<String>()

    /**
     * If the user is searching for a tag by name this field contains characters they have chosen.
     * It is used when applying [applyFilter].
     */
    private var filterText = ""

    /**
     * Indicates how the list should now be sorted.
     */
    private var sortOrder = SummaryType.NAME

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        // The holder gets the shared selected set, not a copy, so its mark always reflects the set
        // at bind time.
        holder.setItem(visibleTags[position], tags)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        return TagViewHolder(CurrentTagItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), this)
    }

    /**
     * Filters [allTags] to update what is in [visibleTags].
     */
    @Synchronized private fun applyFilter() {
        // Runs under the same lock as setValues, so the list is never rebuilt while allTags is
        // being replaced.
        with(visibleTags) {
            clear()

            // Sorts allTags in place on every call, so visibleTags follows the current sortOrder
            // even when only the filter text changed.
            if (sortOrder == SummaryType.NAME) {
                allTags.sortWith(TagSorters.NAME_SORTER)
            } else {
                allTags.sortWith(TagSorters.COUNT_SORTER)
            }

            allTags.forEach {
                // A tag with a null name throws here, so every tag passed to setValues needs a
                // name.
                val name: String = it.name!!
                // filterText is already lowercased by setFilter, so this match ignores case: "TAX"
                // matches "Taxes". An empty filter matches every tag.
                if (name.lowercase(Locale.getDefault()).contains(filterText)) {
                    add(it.name!!)
                }
            }
        }

        // Filtering and sorting can move any row, so the whole list is rebound rather than single
        // items.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return visibleTags.size
    }

    /**
     * Selects an option when an item is tapped.
     *
     * If [tag] was already present, it will be removed.
     *
     * If [tag] was not already present, it will be added.
     *
     * If `true` was passed to [singleSelect] constructor, attempting to select another tag will deselect ones the
     * user previously selected.
     *
     * If [tag] was added or removed, the corresponding callback in the [listener] is called, which communicates
     * what the change was.
     *
     * @param tag the text of the tag to add or remove
     */
    override fun onSelect(tag: String) {
       // Tapping a selected tag always deselects it, even in single-select mode.
       if (tags.contains(tag)) {
           tags.remove(tag)
           listener.removeTag(tag)
       } else {
            // Earlier selections are cleared without calling listener.removeTag; only addTag is
            // reported for the new tag.
            if (singleSelect) {
                tags.forEach {
                    // indexOf gives -1 when the old tag is hidden by the current filter.
                    val currIndex = it.let { visibleTags.indexOf(it) }

                    tags.remove(it)

                    notifyItemChanged(currIndex)
                }
            }

            // The tapped row toggles its own mark in the holder, so no notify is sent for it here.
            tags.add(tag)
            listener.addTag(tag)
        }
    }

    /**
     * Adds a user-specified string which may be used to filter results.
     *
     * @param text a string provided by the user
     */
    fun setFilter(text: CharSequence) {
        with(text.toString()) {
            // Lowercased once here, so applyFilter can compare against lowercased names.
            filterText = lowercase(Locale.getDefault())
            applyFilter()
        }
    }

    /**
     * Adds all tags which will be available for selection in the list.
     *
     * Calling this function replaces all previously added tags.
     *
     * @param tags an array of tags to add.
     */
    @Synchronized fun setValues(tags: Array<Tag>) {
        // Replaces the list instead of merging with it. Selected names in tags are kept even if no
        // longer listed.
        allTags.clear()
        allTags.addAll(tags.asIterable())
        applyFilter()
    }

    /**
     * A callback to be called back when a tag is added or removed.
     */
    internal interface OnTagChangeListener {
        /**
         * Indicates that a tag should be selected.
         */
        fun addTag(name: String)
        /**
         * Indicates that a selected tag should be removed.
         */
        fun removeTag(name: String?)
    }
}
