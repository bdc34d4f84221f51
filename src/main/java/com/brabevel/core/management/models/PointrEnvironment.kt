package com.brabevel.core.management.models

import com.brabevel.core.util.JniAccess

/**
 * Environment used to create an instance of the SDK.
 */
@JniAccess(method = ["getEnvironmentFromJavaObject"], source = ["PointrBase.cpp"]) enum class PointrEnvironment {
    /**
     * Internal environment.
     */
    INTERNAL,

    /**
     * Development environment.
     */
    DEV,

    /**
     * QA environment.
     */
    QA,

    /**
     * Pre-production environment.
     */
    PREPROD,

    /**
     * Production environment.
     */
    PROD;

    /**
     * Returns the `String` representation of the `Environment`.
     *
     * @return String representation of the `Environment`.
     */
    override fun toString(): String {
        // The when has no else branch, so adding a constant fails to compile until it gets a
        // string here. These display strings differ from name, which returns the constant
        // identifier.
        return when (this) {
            INTERNAL                                   -> "Internal"
            DEV                                        -> "Development"
            QA                                         -> "QA"
            PREPROD                                    -> "PreProduction"
            PROD                                       -> "Production"
        }
    }
}
