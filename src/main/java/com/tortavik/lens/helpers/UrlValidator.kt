package com.tortavik.lens.helpers

import androidx.core.util.PatternsCompat

abstract class UrlValidator {
    companion object {
        fun urlIsValid(url: String) = PatternsCompat.WEB_URL.matcher(url.addHttpsPrefixIfNeeded()).matches()

        private fun String.addHttpsPrefixIfNeeded(): String {
            val httpsPrefix = "https://"
            val httpPrefix = "http://"
            return if (!this.contains(httpsPrefix) && !this.contains(httpPrefix)) "$httpsPrefix$this" else this
        }
    }
}
