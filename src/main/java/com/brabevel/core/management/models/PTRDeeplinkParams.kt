package com.brabevel.core.management.models

import java.net.URI
import java.net.URLDecoder

/**
 * The parameters a deep link URL carries in its query: the access token ("token").
 */
class PTRDeeplinkParams(val token: String) {
    companion object {
        /** A URL that cannot be read, or has no token, gives an empty token. */
        fun parseDeepLinkParams(deepLinkUrl: String): PTRDeeplinkParams {
            val query = runCatching { URI(deepLinkUrl).rawQuery }.getOrNull() ?: return PTRDeeplinkParams("")
            val token = query.split('&')
                .map { it.split('=', limit = 2) }
                .firstOrNull { it[0] == "token" && it.size == 2 }
                ?.let { URLDecoder.decode(it[1], "UTF-8") }
            return PTRDeeplinkParams(token ?: "")
        }
    }
}
