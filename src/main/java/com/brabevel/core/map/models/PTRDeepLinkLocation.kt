package com.brabevel.core.map.models

import com.brabevel.core.management.models.PTRDeepLinkLocationType

/**
 * The place a deep link names; each subclass fixes type.
 */
abstract class PTRDeepLinkLocation {
    abstract var type: PTRDeepLinkLocationType
}
