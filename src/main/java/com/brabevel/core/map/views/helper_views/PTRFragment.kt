/*
 * Base fragment that optionally inflates a layout and checks for the Pointr singleton once the
 * view exists, recording the result in a flag. It calls the subclass setup hook, and later the
 * resume and stop hooks, only when that flag is set. The default resume hook keeps the user
 * session's preferred locale in line with the context's current locale. The toast, color and
 * keyboard helpers do nothing or fall back when the fragment has no context or view.
 */
package com.brabevel.core.map.views.helper_views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.brabevel.core.management.Pointr
import com.brabevel.core.map.helpers.extensions.getCurrentLocale
import com.brabevel.core.map.helpers.extensions.ptrString
import com.brabevel.core.nativecore.wrappers.Plog
import com.brabevel.core.util.Utils

abstract class PTRFragment(
    @LayoutRes private val layoutResourceId: Int? = null
) : Fragment() {

    /**
     * Set to true in onViewCreated and never cleared, so once a view has been created with Pointr
     * present, later resumes and stops keep calling the hooks.
     */
    protected var isPointrAvailable = false

    fun toast(@StringRes stringResId: Int) {
        // With no context there is no string to show, so the method returns without a toast.
        toast(context?.ptrString(stringResId) ?: return)
    }

    fun toast(s: String) {
        context?.let {
            Toast.makeText(it, "$s", Toast.LENGTH_LONG).show()
        }
    }

    @ColorInt
    fun getColor(@ColorRes colorResId: Int): Int {
        context?.let {
            return ContextCompat.getColor(it, colorResId)
        }
        // A detached fragment gets 0 instead of a resolved color.
        return 0
    }

    internal open fun handleOnActivityCreated(savedInstanceState: Bundle?) {}

    /**
     * checks the preferred locale and sets it to the current locale if they differ.
     * It's important that [Pointr.userManager] is available,
     * since it handles preferredLocale
     */
    protected open fun handleOnResume() {
        Pointr.getPointr()?.let { pointr ->
            pointr.userManager?.let { userManager ->
                activity?.let { activity ->
                    context?.let { ct ->
                        userManager.currentUserSession?.preferredLocale?.let {
                            // Nothing changes when the preferred and current locales already
                            // match; otherwise the current locale is written into the activity
                            // configuration and then stored as the preferred one.
                            if (it == ct.getCurrentLocale()) return

                            activity.resources.configuration.setLocale(ct.getCurrentLocale())

                            userManager.setPreferredLocale(activity, ct.getCurrentLocale(), true)
                        }
                    }
                }
            }
        }
    }

    protected open fun handleOnStop() {}

    fun hideKeyboard() {
        view?.let { com.brabevel.core.map.helpers.extensions.hideKeyboard(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without a layout id this returns null, and the framework then never calls onViewCreated,
        // so isPointrAvailable stays false and none of the hooks run.
        layoutResourceId?.let {
            return inflater.inflate(it, container, false) ?: return null
        } ?: run {
            return null
        }
    }

    override fun onResume() {
        super.onResume()
        if (isPointrAvailable) {
            handleOnResume()
        }
    }

    override fun onStop() {
        super.onStop()
        if (isPointrAvailable) {
            handleOnStop()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag is set before handleOnActivityCreated runs, so subclass setup sees
        // isPointrAvailable as true.
        if (getPointr() == null) {
            Plog.w("Pointr is null. Did you call Pointr.with(Context applicationContext, LicenseKey licenseKey) before?")
            return
        } else {
            isPointrAvailable = true
        }
        handleOnActivityCreated(savedInstanceState)
    }

    protected fun getPointr(): Pointr? {
        return Pointr.getPointr()
    }

    fun showKeyboard(et: EditText) {
        Utils.showKeyboard(et)
    }
}
