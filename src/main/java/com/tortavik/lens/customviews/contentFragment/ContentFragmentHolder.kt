/*
 * Contract that the activity hosting ContentFragment implements: progress display, back
 * navigation, replacing the content with or without a back-stack entry, and access to the tab
 * layout and Application. Calls marked @UiThread are to be made on the main thread.
 * ContentFragment reaches the holder only after onAttach, through a weak reference.
 */
package com.tortavik.lens.customviews.contentFragment

import android.app.Application
import androidx.annotation.IdRes
import androidx.annotation.UiThread
import com.google.android.material.tabs.TabLayout
import com.tortavik.lens.helpers.TransitionAnimations

interface ContentFragmentHolder {
    @UiThread
    fun showProgress()

    @UiThread
    fun showProgress(title: String)

    @UiThread
    fun showProgress(titleId: Int)

    @UiThread
    fun hideProgress()

    @UiThread
    fun back()

    @UiThread
    fun startFragment(contentFragment: ContentFragment, animationTransition: TransitionAnimations?)

    /**
     * Pushes the fragment so back returns to the previous one, unlike startFragment, which makes
     * it the root.
     */
    @UiThread
    fun startFragmentWithStacking(contentFragment: ContentFragment, animationTransition: TransitionAnimations)

    // Method to start fragments not in content view
    @UiThread
    fun startFragmentWithStacking(
        contentFragment: ContentFragment,
        animationTransition: TransitionAnimations,
        @IdRes containerViewId: Int
    )

    /**
     * ContentFragment.tabLayout returns this, so tab screens need a host that returns a non-null
     * layout.
     */
    fun getTabLayout(): TabLayout?

    fun getApplicationFragment(): Application?

    abstract fun hasOngoingProcesses(): Boolean
}
