/*
 * Unchecked cast that lets a holder of any item type be handled as one taking Any.
 */
@file:JvmName("BaseRecyclerViewHolderKt")

package com.brabevel.core.map.views.helper_views

@Suppress("UNCHECKED_CAST")
public fun BaseRecyclerViewHolder<*>.any(): BaseRecyclerViewHolder<Any> = this as BaseRecyclerViewHolder<Any>
