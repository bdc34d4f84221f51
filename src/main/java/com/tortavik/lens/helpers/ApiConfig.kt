/*
 * Builds the endpoint URLs, authorization header and user agent for the service, using credentials
 * and base URLs kept in one process-wide object. setCredentials stores the client id, username and
 * API key, and may replace both base URLs with one custom URL that checkURL then validates. Each
 * URL getter takes a settings object and picks the production or development base from its
 * isProduction flag. The partner flag from setIsPartner picks between v8 partner paths and v7
 * paths for the document, document-ready and attach endpoints. Call setCredentials before building
 * headers or URLs, or they carry empty credentials and the default hosts.
 */
package com.tortavik.lens.helpers

import android.os.Build
import android.webkit.URLUtil

object ApiConfig {

    /**
     * Stays empty until setCredentials runs, so the header and client id are blank before then.
     */
    private var clientId = ""
    private var username = ""
    private var apiKey = ""
    /**
     * Endpoint paths are appended straight after these bases, so each base must end in "/", which
     * checkURL enforces.
     */
    private var productionUrl = "https://api.acme.example/"
    private var devUrl = "https://devapi.acme.example/"
    /**
     * Read through isPartner by getUrl, getPartnerDocReadyUrl and getAttachBaseUrl to choose v8
     * partner paths over v7 paths.
     */
    private var partner = false

    @JvmStatic
    fun getClientId(): String = clientId

    @JvmStatic
    fun getUsername(): String = username

    /**
     * Get user header
     *
     * @return A string containing the header
     */
    @JvmStatic
    fun getHeaderForUser(): String {
        // Gives "apikey <username>:<apiKey>", built fresh from the current credentials on each
        // call.
        return "apikey $username:$apiKey"
    }

    /**
     * Get the User Agent
     *
     * @return A string containing the User Agent
     */
    @JvmStatic
    fun getUserAgent(): String {
        // The SDK level is read from the running device on each call, while the rest of the string
        // is fixed.
        return "Acme-Scanner/2.0.0.11(945) (Android ${Build.VERSION.SDK_INT})"
    }

    /**
     * Get the any-documents endpoint
     *
     * @return The url for the current environment
     */
    @JvmStatic
    fun getAnyDocumentUrl(settings: TortavikLensSettings): String {
        // Unlike getUrl, this and the next few typed-document endpoints always use the v8 partner
        // path whatever the partner flag says.
        return if(settings.isProduction) "${productionUrl}api/v8/partner/any-documents/" else "${devUrl}api/v8/partner/any-documents/"
    }

    @JvmStatic
    fun getBankStatementsURL(settings: TortavikLensSettings): String {
        return if(settings.isProduction) "${productionUrl}api/v8/partner/bank-statements/" else "${devUrl}api/v8/partner/bank-statements/"
    }

    @JvmStatic
    fun getW2URL(settings: TortavikLensSettings): String {
        return if(settings.isProduction) "${productionUrl}api/v8/partner/w2s/" else "${devUrl}api/v8/partner/w2s/"
    }

    @JvmStatic
    fun getW9URL(settings: TortavikLensSettings): String {
        return if(settings.isProduction) "${productionUrl}api/v8/partner/w9s/" else "${devUrl}api/v8/partner/w9s/"
    }

    @JvmStatic
    fun getCheckURL(settings: TortavikLensSettings): String {
        return if(settings.isProduction) "${productionUrl}api/v8/partner/checks/" else "${devUrl}api/v8/partner/checks/"
    }

    @JvmStatic
    fun getBusinessCardUrl(settings: TortavikLensSettings): String {
        return if(settings.isProduction) "${productionUrl}api/v8/partner/business-cards/" else "${devUrl}api/v8/partner/business-cards/"
    }

    @JvmStatic
    fun getUrl(settings: TortavikLensSettings): String {
        // A partner gets the v8 partner documents path, anyone else gets the v7 receipts path,
        // each on the production or development base.
        return if(isPartner())
            if(settings.isProduction) "${productionUrl}api/v8/partner/documents/" else "${devUrl}api/v8/partner/documents/"
        else
            if(settings.isProduction) "${productionUrl}api/v7/receipts/" else "${devUrl}api/v7/receipts/"
    }

    @JvmStatic
    fun getPartnerDocReadyUrl(settings: TortavikLensSettings) : String{
        return if(isPartner())
            if(settings.isProduction) "${productionUrl}api/v8/partner/document-ready/" else "${devUrl}api/v8/partner/document-ready/"
        else
            if(settings.isProduction) "${productionUrl}api/v7/document-ready/" else "${devUrl}api/v7/document-ready/"
    }

    @JvmStatic
    fun getPartnerValidateUrl(settings: TortavikLensSettings): String{
        return if(settings.isProduction) "${productionUrl}api/v1/lens/partner/validate-client/" else "${devUrl}api/v1/lens/partner/validate-client/"
    }

    @JvmStatic
    fun getTortavikValidateUrl(settings: TortavikLensSettings): String{
        // Uses fixed hosts, so a custom URL given to setCredentials does not change this endpoint.
        return if(settings.isProduction) "https://api.acme.example/api/v7/validate-client/" else "https://devapi.acme.example/api/v7/validate-client/"
    }

    @JvmStatic
    fun getAnalyticsUrl(settings: TortavikLensSettings): String{
        return if(settings.isProduction) "${productionUrl}api/v7/analytics/" else "${devUrl}api/v7/analytics/"
    }

    @JvmStatic
    fun getAttachBaseUrl(settings: TortavikLensSettings): String{
        // Adds settings.receiptId as the last path segment. With id 42 in production as a
        // non-partner, the result is the production base plus "api/v7/receipts/42/".
        return if(isPartner())
            if(settings.isProduction) "${productionUrl}api/v8/partner/documents/${settings.receiptId}/" else "${devUrl}api/v8/partner/documents/${settings.receiptId}/"
        else
            if(settings.isProduction) "${productionUrl}api/v7/receipts/${settings.receiptId}/" else "${devUrl}api/v7/receipts/${settings.receiptId}/"
    }

    @JvmStatic
    fun isPartner(): Boolean = partner

    @JvmStatic
    fun setIsPartner(isPartner: Boolean){
        partner = isPartner
    }

    @JvmStatic
    fun setCredentials(tortavikLensCredentials: TortavikLensCredentials) {
        clientId = tortavikLensCredentials.clientId
        username = tortavikLensCredentials.username
        apiKey = tortavikLensCredentials.apiKey
        // An empty url keeps the current bases, and a non-empty one sets development and
        // production to that same value.
        devUrl = if(tortavikLensCredentials.url.isEmpty()) devUrl else tortavikLensCredentials.url
        productionUrl = if(tortavikLensCredentials.url.isEmpty()) productionUrl else tortavikLensCredentials.url
        // Only productionUrl is checked, which is enough because both bases were just given the
        // same value.
        checkURL(productionUrl)
    }

    // Falls back to the default URLs when the given one is invalid or lacks a trailing slash
    @JvmStatic
    fun checkURL(url: String) {
        if (!URLUtil.isValidUrl(url) || url.last().toString() != "/") {
            productionUrl = "https://api.acme.example/"
            devUrl = "https://devapi.acme.example/"
            LensLogger.error("HeaderHelper", "AcmeScanner wrong URL using default")
        }
    }

}
