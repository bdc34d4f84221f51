/*
 * Keeps a private flag for whether the fragment is in a usable state. Each override calls super
 * first, then sets the flag. onViewCreated, onViewStateRestored, onStart and onResume set it true.
 * onPause, onStop and onDestroyView set it false.
 */
package com.tortavik.lens.customviews.contentFragment

import android.os.Bundle
import android.view.View

/**
 * ContentFragment that is visible on the screen and has correct state
 */
abstract class ActiveContentFragment : ContentFragment() {
    /**
     * Starts true, so the flag reads as active before any lifecycle callback has run.
     */
    private var isActive = true
    override fun onDestroyView() {
        super.onDestroyView()
        isActive = false
    }

    override fun onPause() {
        super.onPause()
        isActive = false
    }

    override fun onResume() {
        super.onResume()
        isActive = true
    }

    override fun onStart() {
        super.onStart()
        isActive = true
    }

    override fun onStop() {
        super.onStop()
        isActive = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isActive = true
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        isActive = true
    }
}
