/*
 * Holds one displayable route step: an icon resource, a message and a distance pair, given
 * directly or derived from a PathDirection.
 */
package com.brabevel.core.map.viewmodels.route

import android.content.Context
import androidx.annotation.DrawableRes
import com.brabevel.core.pathfinding.model.GraphNodeConverter
import com.brabevel.core.pathfinding.model.PathDirection
import com.brabevel.core.util.PathDirectionViewHelper
import com.brabevel.core.util.Utils

data class RouteStepItemViewModel(@DrawableRes val iconRes: Int,
                                  val message: String,
                                  val distancePair: Pair<String, Boolean>) {

    /**
     * The icon is chosen from the direction type and the converted node type code, with false
     * passed as the third argument; the distance pair comes from Utils.convertDistanceByLocale.
     */
    constructor(pathDirection: PathDirection, context: Context) : this(
            PathDirectionViewHelper.calculateImageResForPathDirection(
                    pathDirection.directionType,
                    GraphNodeConverter.convertNodeToUsableType(pathDirection.nodeTypeCode),
                    false
            ),
            pathDirection.message,
            Utils.convertDistanceByLocale(pathDirection, context)
    )
}
