package com.brabevel.core.util

import com.brabevel.core.R
import com.brabevel.core.pathfinding.model.NodeType
import com.brabevel.core.pathfinding.model.PathDirectionType

/**
 * Maps a route step's direction, and the node it passes through, to a drawable resource id for the
 * step icon. The direction picks the icon family. For portal directions, the node type then picks
 * stairs, lift, escalator, ramp, shuttle or custom-transition art. isHeader swaps in the white
 * variant of the same icon, and any unlisted combination falls back to the follow-the-line icon.
 */
internal object PathDirectionViewHelper {
    @JvmStatic
    fun calculateImageResForPathDirection(directionType: PathDirectionType, nodeType: NodeType, isHeader: Boolean): Int {
        return when (directionType) {
            // Slight turns and rotations share the hard-turn icon, so TurnSlightlyLeft and
            // RotateLeft look the same as TurnLeft.
            PathDirectionType.TurnLeft, PathDirectionType.TurnSlightlyLeft, PathDirectionType.RotateLeft -> {
                if (isHeader) {
                    R.drawable.hard_left_white
                } else {
                    R.drawable.hard_left
                }
            }
            // Mirrors the left case for every rightward direction.
            PathDirectionType.TurnRight, PathDirectionType.TurnSlightlyRight, PathDirectionType.RotateRight -> {
                if (isHeader) {
                    R.drawable.hard_right_white
                } else {
                    R.drawable.hard_right
                }
            }
            // Both ways of reversing use one rotate-back icon.
            PathDirectionType.RotateBack, PathDirectionType.TurnBack -> {
                if (isHeader) {
                    R.drawable.rotate_back_white
                } else {
                    R.drawable.rotate_back
                }
            }
            // The final step shows the flag whatever the node type.
            PathDirectionType.Destination -> {
                if (isHeader) {
                    R.drawable.destination_flag_white
                } else {
                    R.drawable.destination_flag
                }
            }
            // Same-building portal: only a custom transition node gets its own icon, and any other
            // node, even a lift, shows follow-the-line.
            PathDirectionType.Portal -> {
                // Example: Portal with Lift and isHeader false returns follow_the_line, not a lift
                // icon.
                if (nodeType == NodeType.CustomTransition) {
                    if (isHeader) {
                        R.drawable.custom_transition_white
                    } else {
                        R.drawable.custom_transition
                    }
                } else {
                    if (isHeader) {
                        R.drawable.follow_the_line_white
                    } else {
                        R.drawable.follow_the_line
                    }
                }
            }
            // Between buildings, custom transitions, shuttles, trains and metros get dedicated
            // icons, and trains and metros reuse the shuttle station art.
            PathDirectionType.InterBuildingPortal -> {
                if (isHeader) {
                    when (nodeType) {
                        NodeType.CustomTransition -> {
                            R.drawable.custom_transition_white
                        }
                        // Shuttle nodes get a station icon only when crossing between buildings; a
                        // Portal or a level change through a shuttle shows follow-the-line.
                        NodeType.Shuttle -> {
                            R.drawable.shuttle_station_white
                        }
                        // Example: InterBuildingPortal with Metro and isHeader true returns
                        // shuttle_station_white, the same as Shuttle.
                        NodeType.Train, NodeType.Metro -> {
                            R.drawable.shuttle_station_white
                        }
                        else -> {
                            // Any other node type, such as a lift, falls back to
                            // follow_the_line_white.
                            R.drawable.follow_the_line_white
                        }
                    }
                } else {
                    // Same mapping as the header branch, with the non-white drawables.
                    when (nodeType) {
                        NodeType.CustomTransition -> {
                            R.drawable.custom_transition
                        }
                        NodeType.Shuttle -> {
                            R.drawable.shuttle_station
                        }
                        NodeType.Train, NodeType.Metro -> {
                            R.drawable.shuttle_station
                        }
                        else -> {
                            R.drawable.follow_the_line
                        }
                    }
                }
            }
            // Entering and leaving a building reuse the custom transition icon.
            PathDirectionType.EnterBuilding, PathDirectionType.ExitBuilding -> {
                if (isHeader) {
                    R.drawable.custom_transition_white
                } else {
                    R.drawable.custom_transition
                }
            }
            // Going up a level: the node type chooses the up-arrow variant of stairs, lift,
            // escalator or ramp.
            PathDirectionType.UpwardPortal -> {
                if (isHeader) {
                    when (nodeType) {
                        // All three stair kinds share one icon.
                        NodeType.AngularStairs,
                        NodeType.ServiceStairs,
                        NodeType.RotationalStairs,
                        -> {
                            R.drawable.stairs_up_white
                        }
                        // Service and skewed lifts draw the same icon as a plain lift.
                        NodeType.Lift,
                        NodeType.ServiceLift,
                        NodeType.SkewedLift,
                        -> {
                            R.drawable.lift_up_white
                        }
                        // Escalator gets its own up icon here, while Travelator has none and falls
                        // to the default.
                        NodeType.Escalator -> {
                            R.drawable.escalator_up_white
                        }
                        // Ramp has an up icon here, unlike the same-level case.
                        NodeType.Ramp -> {
                            R.drawable.ramp_up_white
                        }
                        // Custom transition nodes keep the same icon in every portal direction.
                        NodeType.CustomTransition -> {
                            R.drawable.custom_transition_white
                        }
                        else -> {
                            // Travelator, and any other node not listed here, falls back to
                            // follow-the-line.
                            R.drawable.follow_the_line_white
                        }
                    }
                } else {
                    // The non-header branch repeats the header mapping with the normal-colour
                    // drawables.
                    when (nodeType) {
                        NodeType.AngularStairs,
                        NodeType.ServiceStairs,
                        NodeType.RotationalStairs,
                        -> {
                            R.drawable.stairs_up
                        }
                        NodeType.Lift,
                        NodeType.ServiceLift,
                        NodeType.SkewedLift,
                        -> {
                            R.drawable.lift_up
                        }
                        NodeType.Escalator -> {
                            R.drawable.escalator_up
                        }
                        NodeType.Ramp -> {
                            R.drawable.ramp_up
                        }
                        NodeType.CustomTransition -> {
                            R.drawable.custom_transition
                        }
                        else -> {
                            R.drawable.follow_the_line
                        }
                    }
                }
            }
            // Mirror of UpwardPortal with the down-arrow icons, using the same node groups and the
            // same fallback.
            PathDirectionType.DownwardPortal -> {
                if (isHeader) {
                    when (nodeType) {
                        NodeType.AngularStairs,
                        NodeType.ServiceStairs,
                        NodeType.RotationalStairs,
                        -> {
                            R.drawable.stairs_down_white
                        }
                        NodeType.Lift,
                        NodeType.ServiceLift,
                        NodeType.SkewedLift,
                        -> {
                            R.drawable.lift_down_white
                        }
                        NodeType.Escalator -> {
                            R.drawable.escalator_down_white
                        }
                        NodeType.Ramp -> {
                            R.drawable.ramp_down_white
                        }
                        NodeType.CustomTransition -> {
                            R.drawable.custom_transition_white
                        }
                        else -> {
                            // Example: DownwardPortal over a Travelator lands here and gives
                            // follow_the_line_white.
                            R.drawable.follow_the_line_white
                        }
                    }
                } else {
                    when (nodeType) {
                        NodeType.AngularStairs,
                        NodeType.ServiceStairs,
                        NodeType.RotationalStairs,
                        -> {
                            R.drawable.stairs_down
                        }
                        NodeType.Lift,
                        NodeType.ServiceLift,
                        NodeType.SkewedLift,
                        -> {
                            R.drawable.lift_down
                        }
                        NodeType.Escalator -> {
                            R.drawable.escalator_down
                        }
                        NodeType.Ramp -> {
                            R.drawable.ramp_down
                        }
                        NodeType.CustomTransition -> {
                            R.drawable.custom_transition
                        }
                        else -> {
                            R.drawable.follow_the_line
                        }
                    }
                }
            }
            // A same-level portal has no direction arrow. Stairs show the plain stairs icon, and
            // lifts, travelators and escalators all share the plain lift icon.
            PathDirectionType.SameLevelPortal -> {
                if (isHeader) {
                    when (nodeType) {
                        NodeType.AngularStairs,
                        NodeType.ServiceStairs,
                        NodeType.RotationalStairs,
                        -> {
                            R.drawable.stairs_white
                        }
                        // Escalator and Travelator join the lift group here, unlike the up and
                        // down cases, where Escalator has its own icon.
                        NodeType.Lift,
                        NodeType.ServiceLift,
                        NodeType.SkewedLift,
                        NodeType.Travelator,
                        NodeType.Escalator,
                        -> {
                            R.drawable.lift_white
                        }
                        NodeType.CustomTransition -> {
                            R.drawable.custom_transition_white
                        }
                        else -> {
                            // Ramp is not listed here, so a level ramp shows follow-the-line.
                            R.drawable.follow_the_line_white
                        }
                    }
                } else {
                    // Normal-colour counterpart of the header mapping above.
                    when (nodeType) {
                        NodeType.AngularStairs,
                        NodeType.ServiceStairs,
                        NodeType.RotationalStairs,
                        -> {
                            R.drawable.stairs
                        }
                        NodeType.Lift,
                        NodeType.ServiceLift,
                        NodeType.SkewedLift,
                        NodeType.Travelator,
                        NodeType.Escalator,
                        -> {
                            R.drawable.lift
                        }
                        NodeType.CustomTransition -> {
                            R.drawable.custom_transition
                        }
                        else -> {
                            R.drawable.follow_the_line
                        }
                    }
                }
            }

            else -> {
                // Every direction not matched above takes the follow-the-line icon, and the node
                // type is ignored.
                if (isHeader) {
                    R.drawable.follow_the_line_white
                } else {
                    R.drawable.follow_the_line
                }
            }
        }
    }
}
