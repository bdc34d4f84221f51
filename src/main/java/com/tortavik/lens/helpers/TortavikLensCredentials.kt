package com.tortavik.lens.helpers

/**
 * [TortavikLensCredentials] the credentials used to access the API
 */
class TortavikLensCredentials {
    /**
     * Every field defaults to an empty string and is not validated here.
     */
    var username: String = ""

    var apiKey: String = ""

    var clientId: String = ""

    var url: String = ""
}
