/*
 * Hosts ContentFragments in one container view, swapping them with FragmentTransactions and
 * keeping the activity title in step with the shown fragment. startFragment clears the back stack
 * so the new fragment becomes the root, and startFragmentWithStacking pushes an entry. Back gives
 * the current fragment first refusal, then posts a pop to the main looper. When nothing can be
 * popped, the session is dropped, a new one started, and the activity finishes. A receiver for
 * Wi-Fi and connectivity broadcasts is registered in onResume and unregistered in onPause; its
 * onReceive is empty.
 */
package com.tortavik.lens.customviews.contentFragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction
import com.tortavik.lens.IdResources
import com.tortavik.lens.helpers.TransitionAnimations
import com.tortavik.lens.helpers.ExportLogsHelper
import com.tortavik.lens.helpers.KeyboardUtils
import com.tortavik.lens.helpers.SessionManager

abstract class ContentFragmentHolderActivity : AppCompatActivity(), ContentFragmentHolder {
    private var receiversEnabled = true

    /**
     * Must stay registered only between onResume and onPause; unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered.
     */
    private var networkReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
        }
    }

    /**
     * Every content transaction, startFragment's root replacement and currentFragment use this id,
     * so an override changes all of them together.
     */
    protected open fun getFragmentHolderViewId(): Int = IdResources.tortavik_lens_lyt_content

    /**
     * A null transition sets all four animations to 0, which means no animation rather than
     * keeping earlier ones.
     */
    private fun applyAnimations(
        transaction: FragmentTransaction,
        animationTransition: TransitionAnimations?
    ) {
        if (animationTransition != null) {
            transaction.setCustomAnimations(
                animationTransition.enter, animationTransition.exit,
                animationTransition.popEnter, animationTransition.popExit
            )
        } else {
            transaction.setCustomAnimations(0, 0, 0, 0)
        }
    }

    /**
     * The log lines are written before the session calls, and a new session is started before the
     * activity finishes.
     */
    private fun resetSessionAndExit() {
        ExportLogsHelper.appendLog("sessionDropped()", application?.applicationContext)
        ExportLogsHelper.appendLog("showCamera()", application?.applicationContext)
        SessionManager.dropSession()
        SessionManager.startNewSession()
        finish()
    }

    /**
     * popBackStackImmediate returns false on an empty stack, and any exception (such as one thrown
     * after state is saved) is also treated as false, which leads to exit; on success the title is
     * refreshed from the new top fragment.
     */
    private fun handleBackAction() {
        val isSuccess: Boolean = try {
            supportFragmentManager.popBackStackImmediate()
        } catch (ignored: Exception) {
            false
        }
        if (isSuccess) {
            currentFragment?.let {
                updateUI(it)
                it.notifyUiUpdatedOnBack()
            }
        } else {
            resetSessionAndExit()
        }
    }

    private fun registerNetworkReceiver() {
        registerReceiver(networkReceiver, IntentFilter().apply {
            addAction("android.net.wifi.STATE_CHANGE")
            addAction("android.net.conn.CONNECTIVITY_CHANGE")
        })
    }

    override fun back() {
        // Posting runs the pop on the main thread after the current message, so back() can be
        // called from a fragment callback or another thread.
        Handler(Looper.getMainLooper()).post { handleBackAction() }
    }

    /**
     * Progress is hidden before the pop, so an indicator does not stay over the previous screen.
     */
    override fun onBackPressed() {
        val fragment = currentFragment
        if (fragment != null && fragment.onBack(false)) {
            // Handled by fragment
        } else {
            hideProgress()
            Handler(Looper.getMainLooper()).post { handleBackPressAction() }
        }
    }

    /**
     * Same outcome as handleBackAction: a failed pop ends the session and finishes, a successful
     * one refreshes the UI for the fragment now on top.
     */
    private fun handleBackPressAction() {
        val isSuccess = try {
            supportFragmentManager.popBackStackImmediate()
        } catch (ignored: Exception) {
            false
        }

        when {
            !isSuccess -> resetSessionAndExit()
            else -> currentFragment?.let { fragment ->
                updateUI(fragment)
                fragment.notifyUiUpdatedOnBack()
            }
        }
    }

    /**
     * Paired with the registration in onResume, so the receiver is active only while the activity
     * is in the foreground.
     */
    override fun onPause() {
        super.onPause()
        unregisterReceiver(networkReceiver)
    }

    override fun onResume() {
        super.onResume()
        registerNetworkReceiver()
    }

    /**
     * Title precedence is titleString, then titleStringId unless it is NO_ID, otherwise empty;
     * e.g. titleString null and titleStringId -1 gives "". The keyboard is hidden on every call.
     */
    protected open fun updateUI(fragment: ContentFragment?) {
        val title = fragment?.titleString
        if (fragment == null) setTitle("") else if (title != null) setTitle(title) else if (fragment.titleStringId != ContentFragment.Companion.NO_ID) {
            setTitle(fragment.titleStringId)
        } else setTitle("")
        KeyboardUtils.INSTANCE.hideKeyboard(this)
    }

    /**
     * This clears the whole back stack, so the new fragment becomes the root and back from it
     * exits. State loss is allowed so this also works after onSaveInstanceState, though the back
     * stack is then left as it is because it cannot be popped.
     */
    override fun startFragment(contentFragment: ContentFragment, animationTransition: TransitionAnimations?) {
        // The title is updated at once, although the replace commits asynchronously.
        updateUI(contentFragment)
        val manager = supportFragmentManager
        // Example: with 3 entries, three immediate pops run, then the replace is committed without
        // addToBackStack, so back from the new fragment finds nothing to pop and exits.
        val count = if (manager.isStateSaved) 0 else manager.backStackEntryCount
        for (i in 0 until count) {
            manager.popBackStackImmediate()
        }
        val tx = manager.beginTransaction()
        applyAnimations(tx, animationTransition)
        tx.replace(getFragmentHolderViewId(), contentFragment).commitAllowingStateLoss()
    }

    /**
     * Uses commit, so calling this after onSaveInstanceState throws IllegalStateException, unlike
     * startFragment.
     */
    override fun startFragmentWithStacking(contentFragment: ContentFragment, animationTransition: TransitionAnimations) {
        updateUI(contentFragment)
        val manager = supportFragmentManager
        val tx = manager.beginTransaction()
        applyAnimations(tx, animationTransition)
        val transaction = tx.replace(getFragmentHolderViewId(), contentFragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    /**
     * Skips updateUI, so the title is unchanged; the entry still joins the shared back stack, and
     * back pops it as well.
     */
    override fun startFragmentWithStacking(
        contentFragment: ContentFragment,
        animationTransition: TransitionAnimations,
        @IdRes containerViewId: Int
    ) {
        val manager = supportFragmentManager
        val tx = manager.beginTransaction()
        applyAnimations(tx, animationTransition)
        val transaction = tx.replace(containerViewId, contentFragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    /**
     * Null when the content container is empty or holds a fragment that is not a ContentFragment,
     * in which case back handling skips the UI refresh.
     */
    protected val currentFragment: ContentFragment?
        get() = supportFragmentManager.findFragmentById(getFragmentHolderViewId()) as? ContentFragment
}
