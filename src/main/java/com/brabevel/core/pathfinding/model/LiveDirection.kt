/*
 * Wraps one native live-direction step, reached through cppSharedPtr, and exposes its fields as
 * Kotlin properties. Each property calls its own external getter on first read and is then cached
 * by lazy, so each native call runs at most once per property and instance. getIcon and
 * isSameExceptDistance only read these properties, so calling them triggers the fetches they need.
 * The companion's init loads the native library before any getter can run.
 */
package com.brabevel.core.pathfinding.model

import com.brabevel.core.R
import com.brabevel.core.util.CppSharedPtr
import com.brabevel.core.util.JniAccess

@JniAccess(source = [
    "LiveDirection.cpp",
    "PathSession.cpp",
    "PathSessionListenerWrapper.hpp"
])
/**
 * cppSharedPtr is the default argument of every external getter, so all reads go to the same
 * native object.
 */
class LiveDirection(val cppSharedPtr: CppSharedPtr) {
    private external fun getLiveDirectionMessage0(cppSharedPtr: CppSharedPtr = this.cppSharedPtr): String
    private external fun getLiveDirectionMessageType0(cppSharedPtr: CppSharedPtr = this.cppSharedPtr): LiveDirectionMessageType
    private external fun getLiveDirectionDistance0(cppSharedPtr: CppSharedPtr = this.cppSharedPtr): Double
    private external fun getLiveDirectionType0(cppSharedPtr: CppSharedPtr = this.cppSharedPtr): LiveDirectionType
    private external fun getLiveDirectionTime0(cppSharedPtr: CppSharedPtr = this.cppSharedPtr): Double
    private external fun getTransitionType0(cppSharedPtr: CppSharedPtr = this.cppSharedPtr): String
    private external fun getShouldDisplayDistance0(cppSharedPtr: CppSharedPtr = this.cppSharedPtr): Boolean

    /**
     * lazy uses its default synchronized mode, so concurrent first reads still make only one
     * native call.
     */
    val type: LiveDirectionType by lazy { getLiveDirectionType0() }

    val message: String by lazy { getLiveDirectionMessage0() }

    val messageType: LiveDirectionMessageType by lazy { getLiveDirectionMessageType0() }

    val distance: Double by lazy { getLiveDirectionDistance0() }

    val time: Double by lazy { getLiveDirectionTime0() }

    /**
     * The native getter returns the transition as a String, which GraphNodeConverter turns into
     * the NodeType that getIcon switches on.
     */
    val transitionType: NodeType by lazy { GraphNodeConverter.convertNodeToUsableType(getTransitionType0()) }

    val shouldDisplayDistance: Boolean by lazy { getShouldDisplayDistance0() }

    /**
     * Picks a white drawable ID from messageType, and for the four transition kinds also from
     * transitionType. For example DownwardTransition with Escalator gives escalator_down_white,
     * while DownwardTransition with Train falls to the inner else and gives follow_the_line_white.
     */
    fun getIcon(): Int {
        return when (messageType) {
            LiveDirectionMessageType.FollowTheLine,
            LiveDirectionMessageType.GoStraight,
            LiveDirectionMessageType.GoStraightToDestination,
            LiveDirectionMessageType.GoStraightToTransition,
            LiveDirectionMessageType.FollowTheLineToTransition,
            LiveDirectionMessageType.FollowTheLineToDestination -> R.drawable.follow_the_line_white

            // Destination shares the straight-ahead icon, while Arrived gets the flag.
            LiveDirectionMessageType.Destination -> R.drawable.follow_the_line_white
            LiveDirectionMessageType.TurnLeft,
            LiveDirectionMessageType.TurnSlightlyLeft -> R.drawable.hard_left_white

            LiveDirectionMessageType.TurnRight,
            LiveDirectionMessageType.TurnSlightlyRight -> R.drawable.hard_right_white

            LiveDirectionMessageType.TurnBack -> R.drawable.rotate_back_white

            LiveDirectionMessageType.Arrived -> R.drawable.destination_flag_white

            // Only rail-like nodes and custom transitions are told apart here; any other node
            // type, Unknown included, gets the follow-the-line icon.
            LiveDirectionMessageType.InterBuildingTransition -> {
                when (transitionType) {
                    NodeType.Metro,
                    NodeType.Train,
                    NodeType.Shuttle -> R.drawable.shuttle_station_white

                    NodeType.CustomTransition -> R.drawable.custom_transition_white

                    else -> R.drawable.follow_the_line_white
                }
            }

            LiveDirectionMessageType.DownwardTransition -> {
                when (transitionType) {
                    NodeType.AngularStairs,
                    NodeType.ServiceStairs,
                    NodeType.Steps,
                    NodeType.RotationalStairs -> R.drawable.stairs_down_white

                    NodeType.Lift,
                    NodeType.ServiceLift,
                    NodeType.SkewedLift -> R.drawable.lift_down_white

                    NodeType.Escalator -> R.drawable.escalator_down_white

                    NodeType.Ramp -> R.drawable.ramp_down_white

                    NodeType.CustomTransition,
                    NodeType.Bridge,
                    NodeType.Travelator -> R.drawable.custom_transition_white

                    else -> R.drawable.follow_the_line_white
                }
            }

            LiveDirectionMessageType.UpwardTransition -> {
                when (transitionType) {
                    NodeType.AngularStairs,
                    NodeType.ServiceStairs,
                    NodeType.Steps,
                    NodeType.RotationalStairs -> R.drawable.stairs_up_white

                    NodeType.Lift,
                    NodeType.ServiceLift,
                    NodeType.SkewedLift -> R.drawable.lift_up_white

                    NodeType.Escalator -> R.drawable.escalator_up_white

                    NodeType.Ramp -> R.drawable.ramp_up_white

                    NodeType.CustomTransition,
                    NodeType.Bridge,
                    NodeType.Travelator -> R.drawable.custom_transition_white

                    else -> R.drawable.follow_the_line_white
                }
            }

            LiveDirectionMessageType.SameLevelTransition -> {
                when (transitionType) {
                    NodeType.CustomTransition,
                    NodeType.Travelator,
                    NodeType.BorderControl,
                    NodeType.SecurityControl -> R.drawable.custom_transition_white

                    else -> R.drawable.follow_the_line_white
                }
            }

            // These three use the custom icon whatever the node type. Unmatched values such as
            // Failed, MoveToCalibrate and VirtualInterBuildingTransition reach the outer else.
            LiveDirectionMessageType.ExitBuilding,
            LiveDirectionMessageType.EnterBuilding,
            LiveDirectionMessageType.Transition -> R.drawable.custom_transition_white

            else -> R.drawable.follow_the_line_white
        }
    }

    /**
     * True only when type, messageType, shouldDisplayDistance, transitionType and message all
     * match; distance and time are not compared. A null argument gives false. The when stops at
     * the first mismatch, so later lazy properties on either object are not fetched.
     */
    fun isSameExceptDistance(otherLiveDirection: LiveDirection?): Boolean {
        return when {
            otherLiveDirection == null -> false

            type != otherLiveDirection.type -> false

            messageType != otherLiveDirection.messageType -> false
            shouldDisplayDistance != otherLiveDirection.shouldDisplayDistance -> false

            transitionType != otherLiveDirection.transitionType -> false

            message != otherLiveDirection.message -> false

            else -> true
        }
    }

    companion object {
        init {
            // Runs when the class is first initialized, so the native library is loaded before any
            // external getter is called.
            System.loadLibrary("multiplatform")
        }
    }
}
