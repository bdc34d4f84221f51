package com.brabevel.core.util.flexbox

/**
 * The SDK's flexbox layout manager is Google's flexbox library (com.google.android.flexbox).
 */
typealias FlexboxLayoutManager = com.google.android.flexbox.FlexboxLayoutManager
