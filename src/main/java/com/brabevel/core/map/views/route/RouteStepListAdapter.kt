/*
 * Adapts route step view models into list rows, all in one view type. createNewViewHolder inflates
 * each row and applies the shared theme colours once per holder, and onBindViewHolder hands
 * binding to the base adapter.
 */
package com.brabevel.core.map.views.route

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import com.brabevel.RouteStepItemBinding
import com.brabevel.core.map.viewmodels.route.RouteStepItemViewModel
import com.brabevel.core.map.views.PTRMapWidgetFragment
import com.brabevel.core.map.views.helper_views.BaseRecyclerViewAdapter
import com.brabevel.core.map.views.helper_views.BaseRecyclerViewHolder

internal class RouteStepListAdapter: BaseRecyclerViewAdapter<RouteStepItemViewModel>() {

    override fun onBindViewHolder(viewHolder: BaseRecyclerViewHolder<RouteStepItemViewModel>, position: Int) {
        super.onBindViewHolder(viewHolder, position)

        val itemBinding = (viewHolder as RouteStepViewHolder).itemBinding
    }

    /**
     * Colours are set when a holder is created, not on each bind, so rows pick up
     * PTRMapWidgetFragment.theme as it stands at creation.
     */
    override fun createNewViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder<RouteStepItemViewModel> {
        val binding = RouteStepItemBinding.inflate(LayoutInflater.from(parent.context))
        val holder = RouteStepViewHolder(binding)

        val theme = PTRMapWidgetFragment.theme

        // The direction icon is tinted instead of recoloured, so any drawable that
        // RouteStepViewHolder later sets through iconRes takes the theme base colour.
        holder.itemBinding.routeStepDirectionImage.imageTintList = ColorStateList.valueOf(theme.themeColor.baseColor)
        holder.itemBinding.messageText.setTextColor(theme.foregroundColor.v1000)
        holder.itemBinding.distanceText.setTextColor(theme.foregroundColor.v1000)

        return holder
    }

}
