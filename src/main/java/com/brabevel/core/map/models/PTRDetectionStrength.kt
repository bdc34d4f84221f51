/*
 * Three grades of how strongly a building detection counts, declared from Low to High.
 */
package com.brabevel.core.map.models

enum class PTRDetectionStrength {
    Low, Medium, High
}
