/*
 * Base for screens shown inside a ContentFragmentHolder activity. onAttach stores that activity
 * weakly as the holder and copies its Application. Progress, navigation and back calls are
 * forwarded to the holder and do nothing once it is gone. The open members with defaults describe
 * the screen's toolbar, title, FAB, tabs and menu for the host. The empty hooks receive host
 * events, and subclasses override only what differs.
 */
package com.tortavik.lens.customviews.contentFragment

import android.app.Application
import android.content.Context
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.tortavik.lens.helpers.TransitionAnimations
import java.lang.ref.WeakReference

/**
 * Single content fragment
 */
abstract class ContentFragment : Fragment() {
    /**
     * Weak so the fragment does not keep the activity alive; null before onAttach, so holder calls
     * are skipped until then.
     */
    private var holderRef: WeakReference<ContentFragmentHolder>? = null
    /**
     * Taken from the holder in onAttach and may be null if the holder returns null.
     */
    var application: Application? = null
        private set

    @Suppress("unused")
    protected val holder: ContentFragmentHolder?
        get() = holderRef?.get()

    open fun hasToolbar(): Boolean {
        return true
    }

    open val titleString: String?
        get() = null

    /**
     * NO_ID means no string resource; ContentFragmentHolderActivity.updateUI checks titleString
     * first, then this, and otherwise shows an empty title.
     */
    open val titleStringId: Int
        get() = NO_ID

    open val fabIcon: Int
        get() = android.R.drawable.ic_dialog_info

    open fun getFabColor(context: Context): Int {
        return context.resources.getColor(android.R.color.holo_red_dark)
    }

    open fun hasFab(): Boolean {
        return false
    }

    open fun hasLeftMenu(): Boolean {
        return true
    }

    open fun isToolbarCollapsible(): Boolean {
        return false
    }

    open fun hasTabs(): Boolean {
        return false
    }

    open fun hasCustomItem(): Boolean {
        return false
    }

    open val currentMenuId: Int
        get() = NO_ID

    open val tabLayout: TabLayout?
        get() {
            // Unlike the other holder calls, this throws when the holder is missing (before attach
            // or after the activity is collected).
            val currentHolder = holder ?: throw RuntimeException("Should have TabLayout")
            return currentHolder.getTabLayout()
        }

    @Suppress("unused")
    open val tab: Int
        @Suppress("SameReturnValue")
        get() = 0

    open fun getTabs(context: Context): Array<String>? {
        return null
    }

    open fun showProgress() {
        holder?.showProgress()
    }

    open fun hideProgress() {
        holder?.hideProgress()
    }

    @Suppress("unused")
    open fun showProgress(title: String) {
        holder?.showProgress(title)
    }

    @Suppress("unused")
    open fun showProgress(titleId: Int) {
        holder?.showProgress(titleId)
    }

    @Suppress("unused")
    fun startFragment(contentFragment: ContentFragment, animationTransition: TransitionAnimations?) {
        holder?.startFragment(contentFragment, animationTransition)
    }

    fun startFragmentWithStacking(contentFragment: ContentFragment, animationTransition: TransitionAnimations) {
        holder?.startFragmentWithStacking(contentFragment, animationTransition)
    }

    @Suppress("unused")
    open fun back() {
        holder?.back()
    }

    /**
     * Returning true consumes the back press; ContentFragmentHolderActivity.onBackPressed calls
     * this with false and pops the back stack only when it returns false.
     */
    open fun onBack(soft: Boolean): Boolean {
        return false
    }

    /**
     * Called by the host after a successful back-stack pop, when this fragment is the current one.
     */
    @Suppress("unused")
    open fun notifyUiUpdatedOnBack() {
        // override if interest to catch back event
    }

    open fun onCustomClicked() {}
    /**
     * Attaching to any activity that is not a ContentFragmentHolder throws, so the holder and
     * application are set only for valid hosts.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (activity !is ContentFragmentHolder) throw RuntimeException("Can be used only in ContentFragmentHolder")
        holderRef = WeakReference(activity as ContentFragmentHolder?)
        application = (activity as ContentFragmentHolder).getApplicationFragment()
    }

    open fun onFab() {

    }

    open fun onTab(position: Int) {

    }

    open fun onSearch(searchString: String) {

    }

    open fun onSwitchChanged(chacked: Boolean) {
        // override if needed
    }

    // Notify fragment whether there are ongoing processes
    @Suppress("UNUSED_PARAMETER")
    open fun notifyHasOngoing(has: Boolean) {

    }
    open fun searchDone(reload: Boolean) {

    }

    companion object {
        /**
         * Sentinel -1, used for titleStringId and currentMenuId when no resource applies.
         */
        val NO_ID = -1
    }
}
