/*
 * Shows a list of LevelViewModel items as level-selector rows in a RecyclerView. Each new view
 * holder gets a click callback that turns an adapter position into its item and passes that item
 * to the LevelClickListener.
 */
package com.brabevel.core.map.views.level_selector

import android.view.LayoutInflater
import android.view.ViewGroup

import com.brabevel.RowLevelSelectorBinding
import com.brabevel.core.map.viewmodels.level_selector.LevelViewModel
import com.brabevel.core.map.views.helper_views.BaseRecyclerViewAdapter
import com.brabevel.core.map.views.helper_views.BaseRecyclerViewHolder

internal class LevelAdapter(
    levelViewModels: ArrayList<LevelViewModel>,
    private val clickListener: LevelClickListener
)
    : BaseRecyclerViewAdapter<LevelViewModel>(levelViewModels)
{
    interface LevelClickListener {
        fun onLevelClicked(levelViewModel: LevelViewModel)
    }

    override fun createNewViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseRecyclerViewHolder<LevelViewModel> {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Inflated without a parent, so the row root's layout parameters are not resolved against
        // the RecyclerView.
        val binding = RowLevelSelectorBinding.inflate(layoutInflater)
        return LevelViewHolder(binding).apply {
            // The holder reports a position, and the adapter looks up the item at click time.
            setItemClickListener { position -> onItemClicked(position) }
        }
    }

    /**
     * If getItem returns null for the position, the listener is not called.
     */
    private fun onItemClicked(position: Int) = getItem(position)?.let(clickListener::onLevelClicked)

    internal class LevelViewHolder(
        private val binding: RowLevelSelectorBinding
    )
        : BaseRecyclerViewHolder<LevelViewModel>(binding.root)
    {
        override fun bindItem(item: LevelViewModel) {
            // The base class binds first, then the row view receives the model.
            super.bindItem(item)
            binding.rowLevelView.setModel(item)
        }
    }
}
