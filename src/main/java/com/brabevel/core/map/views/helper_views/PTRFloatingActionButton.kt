/*
 * An image button that records its show or hide intent in a PointrViewAnimationState and hands
 * listener registration and notification to a PTRAdvertiserImpl. setComponentEnabled gates
 * showing: while the component is disabled, show() leaves the state unchanged. toggleVisibility
 * chooses between hiding and showing from the current visibility and state. The code here changes
 * only viewAnimationState and never sets visibility itself.
 */
package com.brabevel.core.map.views.helper_views

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.UiThread
import androidx.appcompat.widget.AppCompatImageButton
import com.brabevel.core.management.interfaces.Advertiser
import com.brabevel.core.map.models.MapComponentViewInterface
import com.brabevel.core.map.models.PointrViewAnimationState
import com.brabevel.core.util.PTRAdvertiserImpl
import com.brabevel.core.util.internal.advertise

@UiThread
open class PTRFloatingActionButton<T> @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defAttrStyle: Int = 0
) :
    AppCompatImageButton(context, attributeSet, defAttrStyle), MapComponentViewInterface,
    Advertiser<T> {

    /**
     * Starts as true, so show() takes effect before setComponentEnabled is ever called.
     */
    private var isComponentEnabled = true

    /**
     * Stays UNDEFINED until hide or show first runs.
     */
    private var viewAnimationState: PointrViewAnimationState = PointrViewAnimationState.UNDEFINED

    private val advertiserImpl: PTRAdvertiserImpl<T> = PTRAdvertiserImpl()

    override fun addListener(listener: T) {
        advertiserImpl.addListener(listener)
    }

    /**
     * Lets subclasses notify listeners through advertiserImpl. op is wrapped in a lambda that ends
     * in Unit before it is passed on.
     */
    protected fun advertise(op: (T) -> Unit) {
        advertiserImpl.advertise({ op.invoke(it); Unit })
    }

    fun hide() {
        viewAnimationState = PointrViewAnimationState.ANIM_STATE_HIDING
    }

    override fun removeListener(listener: T) = advertiserImpl.removeListener(listener)

    override fun setComponentEnabled(isComponentEnabled: Boolean) {
        // Acts only on a change, so passing the same value again does not re-run show or hide.
        if (this.isComponentEnabled != isComponentEnabled) {
            this.isComponentEnabled = isComponentEnabled
            if (isComponentEnabled) {
                show()
            } else {
                hide()
            }
        }
    }

    fun show() {
        if (isComponentEnabled) {
            viewAnimationState = PointrViewAnimationState.ANIM_STATE_SHOWING
        }
    }

    override fun toggleVisibility() {
        // A view that is visible, or already marked as showing, is hidden. Otherwise an INVISIBLE
        // or GONE view is shown only while enabled, so a GONE button on a disabled component stays
        // as it is.
        if (visibility == VISIBLE || viewAnimationState == PointrViewAnimationState.ANIM_STATE_SHOWING) {
            hide()
        } else if (isComponentEnabled && (visibility == INVISIBLE || visibility == GONE)) {
            show()
        }
    }
}
