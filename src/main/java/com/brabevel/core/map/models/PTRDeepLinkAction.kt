/*
 * This is the base for deep-link actions. Each subclass fixes its type, and url is a shared
 * mutable field.
 */
package com.brabevel.core.map.models

import com.brabevel.core.management.models.PTRDeepLinkActionType

abstract class PTRDeepLinkAction {

    abstract var type: PTRDeepLinkActionType
    var url: String = ""
}
