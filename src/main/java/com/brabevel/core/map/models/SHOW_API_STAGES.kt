/*
 * Stages that setAsShowApiError in PTRUIError switches on, each choosing its own message.
 */
package com.brabevel.core.map.models

internal enum class SHOW_API_STAGES {
    Site,
    Building,
    Level,
    Poi,
    Category
}
