/*
 * Runs PartnerHelper.validateClientId against a local ValidateClientService and checks three
 * things: the answer handed to its callback, how many validation requests reached the service, and
 * what AppPreferences keeps afterwards. setUp refills TortavikLensHelper's shared application,
 * preferences and settings before each test. validate points ApiConfig at the service, waits for
 * the answer, and keeps the service so that tearDown can close it.
 */
package com.tortavik.lens.helpers

import android.app.Application
import com.tortavik.lens.awaitMain
import com.tortavik.lens.helpers.preferences.AppPreferences
import com.tortavik.lens.setOnline
import lens.ValidateClientService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The licence check: every branch ends refused, since nothing can validate a client. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PartnerHelperTest {
    private lateinit var app: Application
    /**
     * Null until a test calls validate, so tearDown closes a service only when one was handed
     * over.
     */
    private var service: ValidateClientService? = null

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        TortavikLensHelper.application = app
        TortavikLensHelper.preferences = AppPreferences(app)
        TortavikLensHelper.settings = TortavikLensSettings()
    }

    @After
    fun tearDown() {
        service?.close()
    }

    private fun validate(service: ValidateClientService): Boolean? {
        this.service = service
        ApiConfig.setCredentials(TortavikLensCredentials().apply { clientId = "client"; url = service.url() })
        var result: Boolean? = null
        // The callback stores the answer; awaitMain runs main-looper work until it is no longer
        // null.
        PartnerHelper.validateClientId(null, app, true) { result = it }
        awaitMain { result != null }
        return result
    }

    @Test
    fun refusedClientIsNotValid() {
        setOnline(true)
        val service = ValidateClientService()
        assertEquals(false, validate(service))
        // Volley's default retry policy sends a request refused with 403 once more
        assertEquals(2, service.validationRequests())
        assertFalse(AppPreferences(app).isValidClient)
    }

    @Test
    fun rateLimitedValidationIsRetriedThenRefused() {
        setOnline(true)
        val service = ValidateClientService(2)
        assertEquals(false, validate(service))
        // two 429 answers, each re-sent by PartnerHelper, then the 403 and Volley's retry of it
        assertEquals(4, service.validationRequests())
        // The retry count kept while answering the 429s is back at 0 once the refusal ends the
        // check.
        assertEquals(0, AppPreferences(app).validateClientRetry)
    }

    @Test
    fun offlineWithoutStoredValidationIsRefused() {
        setOnline(false)
        val service = ValidateClientService()
        assertEquals(false, validate(service))
        // Offline, the refusal comes without any request reaching the service.
        assertEquals(0, service.validationRequests())
    }
}
