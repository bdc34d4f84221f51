/*
 * Wraps a lambda as a LiveData Observer whose equality and hash follow the wrapped function, so
 * two wrappers around the same lambda compare equal, for example when an observer is removed.
 */
package com.brabevel.core.map.views.search

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class SearchFragmentObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) = function.invoke(value)
    override fun getFunctionDelegate(): Function<*> = function
    override fun equals(other: Any?) = other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    override fun hashCode() = getFunctionDelegate().hashCode()
}
