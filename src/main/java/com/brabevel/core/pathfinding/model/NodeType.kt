/*
 * Lists the graph node kinds by native integer code, with Unknown at -1. The companion's
 * valueOf(Int) looks a code up in a map built from all entries and returns null for codes outside
 * -1 to 20; LiveDirection.getIcon switches on these entries to choose transition icons.
 */
package com.brabevel.core.pathfinding.model

import com.brabevel.core.util.JniAccess

@JniAccess(source = ["NodeBase.cpp"])
enum class NodeType(val type: Int) {

    Unknown(-1),

    Regular(0),

    Rotation(1),

    Turn(2),

    Lift(3),

    Escalator(4),

    Travelator(5),

    AngularStairs(6),

    RotationalStairs(7),

    ServiceLift(8),

    SkewedLift(9),

    SecurityControl(10),

    BorderControl(11),

    Ramp(12),

    Steps(13),

    ServiceStairs(14),

    Train(15),

    Shuttle(16),

    Metro(17),

    Bridge(18),

    CustomTransition(19),

    IndoorOutdoorTransition(20);

    @JniAccess(source = ["NodeBase.cpp"])
    companion object {
        private var map = entries.associateBy(NodeType::type)

        @JniAccess(
            method = ["Java_com_brabevel_core_pathfinding_model_NodeBase_getNodeType0"],
            source = ["NodeBase.cpp"]
        )
        @JvmStatic
        fun valueOf(nodeType: Int) = map[nodeType]
    }
}
