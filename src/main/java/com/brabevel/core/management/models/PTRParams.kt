package com.brabevel.core.management.models

import com.brabevel.core.nativecore.wrappers.Plog
import java.io.InputStream
import annotations.LayoutAnnotation

/**
 * Parameters used to create an instance of the SDK
 */
class PTRParams {
    var licenseKey = ""
    var environment: PointrEnvironment = PointrEnvironment.DEV
    var logLevel: Plog.LogLevel = Plog.LogLevel.VERBOSE
    var baseUrl = ""
        /**
         * Private setters mean baseUrl and clientIdentifier are fixed at construction and stay
         * empty with the no-argument constructor.
         */
        private set
    var clientIdentifier = ""
        private set
    var token = ""

    /**
     * Setting the deep link URL also replaces the token with the one parsed from it.
     */
    @LayoutAnnotation
    var deepLinkUrl = ""
        set(deepLinkUrl) {
            field = deepLinkUrl
            // The token follows the most recently set deep link; assigning token directly
            // afterwards overrides it until the link is set again.
            token = PTRDeeplinkParams.parseDeepLinkParams(deepLinkUrl).token
        }

    constructor()

    /**
     * Creates a new PTRParams object using a client identifier, license key and base URL.
     *
     * @param clientIdentifier Client identifier.
     * @param licenseKey       License key.
     * @param baseUrl          Base URL.
     */
    constructor(clientIdentifier: String, licenseKey: String, baseUrl: String) {
        this.baseUrl = baseUrl
        this.clientIdentifier = clientIdentifier
        this.licenseKey = licenseKey
    }

    /**
     * Creates a new PTRParams object using a deep link URL
     *
     * @param deepLinkUrl deep link URL
     */
    @LayoutAnnotation
    constructor(deepLinkUrl: String) {
        // This assignment goes through the custom setter, so the token is taken from the link here
        // as well.
        this.deepLinkUrl = deepLinkUrl
        token = PTRDeeplinkParams.parseDeepLinkParams(deepLinkUrl).token
    }

    /**
     * InputStream representation of the Content Server certificate.
     */
    @LayoutAnnotation
    var certificateInputStream: InputStream? = null

    /**
     * InputStream representation of one of the files from the Content Package.
     */
    @LayoutAnnotation
    var contentInputStream: InputStream? = null
}
