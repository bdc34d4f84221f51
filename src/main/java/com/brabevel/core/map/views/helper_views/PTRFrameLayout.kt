/*
 * Abstract FrameLayout that inflates its layout into itself during construction and hands listener
 * registration and broadcasting to a PTRAdvertiserImpl. It also holds one interactionHandler that
 * is set later and can be checked before it is read.
 */
package com.brabevel.core.map.views.helper_views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import com.brabevel.core.management.interfaces.Advertiser
import com.brabevel.core.util.PTRAdvertiserImpl
import com.brabevel.core.util.internal.advertise

abstract class PTRFrameLayout<T: Any> @JvmOverloads constructor(
    context: Context,
    @LayoutRes layoutResId : Int,
    attributeSet: AttributeSet? = null,
    deffAttrStyle: Int = 0
) : FrameLayout(context, attributeSet, deffAttrStyle), Advertiser<T> {

    protected val advertiserImpl: PTRAdvertiserImpl<T> = PTRAdvertiserImpl()

    /**
     * Inflating with attachToRoot true adds the layout's views as children of this view, and the
     * returned root is this view itself.
     */
    protected val root = LayoutInflater.from(context).inflate(layoutResId, this, true)

    override fun addListener(listener: T) {
        advertiserImpl.addListener(listener)
    }

    fun advertise(op: (T) -> Unit) {
        advertiserImpl.advertise(op)
    }

    lateinit var interactionHandler: T

    /**
     * Reading interactionHandler before it is assigned throws, so callers can check here first.
     */
    fun interactionHandlerIsInitialized(): Boolean {
        return ::interactionHandler.isInitialized
    }

    override fun removeListener(listener: T) {
        advertiserImpl.removeListener(listener)
    }

}
