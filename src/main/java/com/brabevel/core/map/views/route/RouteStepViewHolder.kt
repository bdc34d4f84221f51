/*
 * Binds one RouteStepItemViewModel to a row: the direction icon, the message, the distance text,
 * and a "less than" marker. The row colours come from RouteStepListAdapter.createNewViewHolder, so
 * this class only sets content.
 */
package com.brabevel.core.map.views.route

import android.view.View
import com.brabevel.RouteStepItemBinding
import com.brabevel.core.map.viewmodels.route.RouteStepItemViewModel
import com.brabevel.core.map.views.helper_views.BaseRecyclerViewHolder

internal class RouteStepViewHolder(
        val itemBinding: RouteStepItemBinding
): BaseRecyclerViewHolder<RouteStepItemViewModel>(itemBinding.root) {

    override fun bindItem(item: RouteStepItemViewModel) {
        super.bindItem(item)

        itemBinding.routeStepDirectionImage.setImageResource(item.iconRes)
        itemBinding.messageText.text = item.message
        // The first value of distancePair is the text shown, and the second says whether the
        // distance is a lower bound.
        itemBinding.distanceText.text = item.distancePair.first

        if (item.distancePair.second) {
            itemBinding.lessThanText.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the marker's space in the layout, so distance texts line up whether
            // or not the marker is shown.
            itemBinding.lessThanText.visibility = View.INVISIBLE
        }

    }
}
