/*
 * Maps a walking state and a speed mode to a MovementType. In each state, the speed mode is first
 * reduced to an index: NONE is 1, ESCALATOR_SPEED is 2, ELEVATOR_SPEED is 3, and null or any other
 * value is 0. A per-state table then picks the result. The class itself is a stateless singleton
 * with a private constructor.
 */
package com.sellaren.ips.internal.obfuscated;

public final class WalkingTransitions {
    public static final WalkingTransitions INSTANCE;

    /**
     * walkingState is checked through Preconditions before the switch. A null speedMode is allowed
     * and falls back to the state's default result.
     */
    public static final MovementType resolveTransportMode(WalkingState walkingState, SpeedMode speedMode) {
        Preconditions.checkParameterNotNull(walkingState, "walkingState");
        int speedIndex;
        switch(walkingState) {
            case WALKING:
                if (speedMode != null) {
                    switch(speedMode) {
                        case NONE:
                            speedIndex = 1;
                            break;
                        case ESCALATOR_SPEED:
                            speedIndex = 2;
                            break;
                        case ELEVATOR_SPEED:
                            speedIndex = 3;
                            break;
                        default:
                            speedIndex = 0;
                    }
                } else {
                    speedIndex = 0;
                }

                // In WALKING, escalator speed gives STAIR and elevator speed gives ELEVATOR. Index
                // 0 gives WALKING, the same as NONE.
                switch(speedIndex) {
                    case 1:
                        return MovementType.WALKING;
                    case 2:
                        return MovementType.STAIR;
                    case 3:
                        return MovementType.ELEVATOR;
                    default:
                        return MovementType.WALKING;
                }
            case RUNNING:
                if (speedMode != null) {
                    switch(speedMode) {
                        case NONE:
                            speedIndex = 1;
                            break;
                        case ESCALATOR_SPEED:
                            speedIndex = 2;
                            break;
                        case ELEVATOR_SPEED:
                            speedIndex = 3;
                            break;
                        default:
                            speedIndex = 0;
                    }
                } else {
                    speedIndex = 0;
                }

                // In RUNNING, escalator and elevator speeds both give STAIR. Index 0 gives WALKING
                // rather than RUNNING, so only an explicit NONE yields RUNNING.
                switch(speedIndex) {
                    case 1:
                        return MovementType.RUNNING;
                    case 2:
                    case 3:
                        return MovementType.STAIR;
                    default:
                        return MovementType.WALKING;
                }
            case STANDING:
                if (speedMode != null) {
                    switch(speedMode) {
                        case NONE:
                            speedIndex = 1;
                            break;
                        case ESCALATOR_SPEED:
                            speedIndex = 2;
                            break;
                        case ELEVATOR_SPEED:
                            speedIndex = 3;
                            break;
                        default:
                            speedIndex = 0;
                    }
                } else {
                    speedIndex = 0;
                }

                // In STANDING, escalator and elevator speeds give ESCALATOR and ELEVATOR. Index 0
                // gives STANDING, the same as NONE.
                switch(speedIndex) {
                    case 1:
                        return MovementType.STANDING;
                    case 2:
                        return MovementType.ESCALATOR;
                    case 3:
                        return MovementType.ELEVATOR;
                    default:
                        return MovementType.STANDING;
                }
            case UNKNOWN:
                if (speedMode != null) {
                    switch(speedMode) {
                        case NONE:
                            speedIndex = 1;
                            break;
                        case ESCALATOR_SPEED:
                            speedIndex = 2;
                            break;
                        case ELEVATOR_SPEED:
                            speedIndex = 3;
                            break;
                        default:
                            speedIndex = 0;
                    }
                } else {
                    speedIndex = 0;
                }

                // UNKNOWN follows the STANDING table but keeps UNKNOWN for NONE and for index 0.
                switch(speedIndex) {
                    case 1:
                        return MovementType.UNKNOWN;
                    case 2:
                        return MovementType.ESCALATOR;
                    case 3:
                        return MovementType.ELEVATOR;
                    default:
                        return MovementType.UNKNOWN;
                }
            default:
                // Any walking state outside the four handled above throws instead of returning a
                // value.
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }

    private WalkingTransitions() {
    }

    static {
        // INSTANCE is created once when the class initializes.
        WalkingTransitions instance = new WalkingTransitions();
        INSTANCE = instance;
    }
}
