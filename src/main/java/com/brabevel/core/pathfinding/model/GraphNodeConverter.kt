/*
 * Maps graph-node type strings to NodeType values through an exact, case-sensitive string match,
 * with no state and no instance needed.
 */
package com.brabevel.core.pathfinding.model

@Suppress("KDocUnresolvedReference")
class GraphNodeConverter {
    companion object {
        /**
         * Creates a [NodeType] from the string used to assign a type to a graph node.
         * Strings that are not recognised map to [NodeType.Unknown].
         */
        @JvmStatic
        fun convertNodeToUsableType(type: String): NodeType {
            // Several strings collapse onto one type: lift-node and elevator-node give Lift,
            // service-lift-node and service-elevator-node give ServiceLift, stairs-node and
            // angular-stairs-node give AngularStairs, and skewed-elevator-node and
            // skewed-lift-node give SkewedLift. A spelling such as "Lift-node" matches nothing and
            // yields Unknown.
            return when(type) {
                "stairs-node" -> NodeType.AngularStairs
                "lift-node" -> NodeType.Lift
                "service-lift-node" -> NodeType.ServiceLift
                "escalator-node" -> NodeType.Escalator
                "elevator-node" -> NodeType.Lift
                "angular-stairs-node" -> NodeType.AngularStairs
                "ramp-node" -> NodeType.Ramp
                "rotational-stairs-node" -> NodeType.RotationalStairs
                "train-node" -> NodeType.Train
                "bridge-node" -> NodeType.Bridge
                "service-stairs-node" -> NodeType.ServiceStairs
                "service-elevator-node" -> NodeType.ServiceLift
                "travelator-node" -> NodeType.Travelator
                "custom-transition" -> NodeType.CustomTransition
                "shuttle-node" -> NodeType.Shuttle
                "metro-node" -> NodeType.Metro
                "steps-node" -> NodeType.Steps
                "security-control-node" -> NodeType.SecurityControl
                "border-control-node" -> NodeType.BorderControl
                "indoor-outdoor-transition" -> NodeType.IndoorOutdoorTransition
                "skewed-elevator-node" -> NodeType.SkewedLift
                "skewed-lift-node" -> NodeType.SkewedLift
                else -> NodeType.Unknown
            }
        }
    }
}
