package com.brabevel.core.util

import androidx.recyclerview.widget.LinearSnapHelper

/**
 * Snaps the item nearest the centre of a horizontal or vertical list to the centre.
 */
class CenterSnapHelper : LinearSnapHelper()
