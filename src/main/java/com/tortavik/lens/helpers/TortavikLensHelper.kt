/*
 * Holds process-wide state for the lens code in one object. The application, preferences and
 * uploadingProcessHelper are lateinit and must be assigned before they are read; the object also
 * holds mutable settings and flags. The first access to the object runs its init block, which
 * starts the crash logger. Document-type checks read only the first entry of
 * settings.documentTypes, and checkCreditCardSettings uses one of them to override settings. The
 * runIf methods run a block only when its property has been assigned and otherwise just log an
 * error.
 */
package com.tortavik.lens.helpers

import android.app.Application
import android.content.Context
import com.tortavik.lens.helpers.preferences.AppPreferences

internal object TortavikLensHelper {
    @JvmStatic lateinit var application: Application
    @JvmStatic lateinit var preferences: AppPreferences
    @JvmStatic lateinit var uploadingProcessHelper: UploadingProcessHelper
    /**
     * The helpers read the current settings object at call time, so assigning a new one takes
     * effect on the next call.
     */
    @JvmStatic var settings: TortavikLensSettings = TortavikLensSettings()
    @JvmStatic var isGPUSupported: Boolean = true
    @JvmStatic var sessionScanCount: Int = 0
    private val crashLogger = CrashLogger()

    @JvmStatic
    fun startCrashLogger() {
        crashLogger.start()
    }

    @JvmStatic
    fun stopCrashLogger() {
        crashLogger.stop()
    }

    /**
     * Runs once, when the object is first used, so the crash logger is started before any member
     * access returns.
     */
    init {
        startCrashLogger()
    }

    /**
     * For a credit-card session, forces the in-app extraction engine and turns off automatic light
     * detection; any other session leaves settings unchanged.
     */
    @JvmStatic
    fun checkCreditCardSettings() {
        if (isLensCreditCards()) {
            settings.dataExtractionEngine = TortavikLensSettings.ExtractionEngine.TortavikInApp
            settings.autoLightDetectionIsOn = false
        }
    }

    /**
     * True only when all three hold: the emulator check reports no emulator, settings.gpuIsOn is
     * set, and isGPUSupported is still true.
     */
    @JvmStatic
    fun deviceSupportGPU(): Boolean {
        val emulatorSupport = !EmulatorHelper.isProbablyRunningOnEmulator()
        val settingOn = settings.gpuIsOn
        return emulatorSupport && settingOn && isGPUSupported
    }

    /**
     * Reading this before application is assigned throws UninitializedPropertyAccessException;
     * isApplicationInitialized can be checked first.
     */
    val context: Context
        get() = application.applicationContext

    @JvmStatic
    val versionCode: String
        get() = "945"

    @JvmStatic
    val versionName: String
        get() = "2.0.0.11"

    /**
     * Maps the engine to a short name, for example TortavikCloudAPI to "api"; any other value
     * gives "none".
     */
    @JvmStatic
    fun getDataExtractionEngineName(): String {
        val engine = settings.dataExtractionEngine
        return when (engine) {
            TortavikLensSettings.ExtractionEngine.TortavikCloudAPI -> "api"
            TortavikLensSettings.ExtractionEngine.TortavikInApp -> "mobile"
            else -> "none"
        }
    }

    @JvmStatic
    fun isApplicationInitialized(): Boolean {
        return this::application.isInitialized
    }

    @JvmStatic
    fun isUploadingProcessHelperInitialized(): Boolean {
        return this::uploadingProcessHelper.isInitialized
    }

    /**
     *  Checks if the document type for the current session is Credit Card
     */
    @JvmStatic
    fun isLensCreditCards(): Boolean {
        // Only the first document type decides the session kind; a null or empty list gives false.
        val settings = settings.documentTypes?.firstOrNull() ?: return false
        return settings == DocumentType.CREDIT_CARD
    }

    /**
     *  Checks if the document type for the current session is Long Receipt
     */
    @JvmStatic
    fun isLensLongReceipt(): Boolean {
        val settings = settings.documentTypes?.firstOrNull() ?: return false
        return settings == DocumentType.LONG_RECEIPT
    }

    /**
     *  Checks if the document type for the current session is OCR
     */
    @JvmStatic
    fun isLensOCR(): Boolean {
        // A null or empty list compares null with CODE, which gives false.
        return settings.documentTypes?.firstOrNull() == DocumentType.CODE
    }

    /**
     * If application is not assigned, the block is skipped and only an error is logged, so the
     * caller gets no signal that it did not run; the two methods below behave the same way.
     */
    fun runIfApplicationIsInitialized(block: (Application) -> Unit) {
        if (this::application.isInitialized) {
            block.invoke(application)
        } else {
            LensLogger.e(
                "TortavikLensHelper",
                "application is not initialized yet, check if the TortavikLens.configure() was called first"
            )
        }
    }

    fun runIfPreferencesAreInitialized(block: (AppPreferences) -> Unit) {
        if (this::preferences.isInitialized) {
            block.invoke(preferences)
        } else {
            LensLogger.e(
                "TortavikLensHelper",
                "preferences are not initialized yet, check if the TortavikLens.configure() was called first"
            )
        }
    }

    fun runIfUploadingProcessHelperIsInitialized(block: (UploadingProcessHelper) -> Unit) {
        if (this::uploadingProcessHelper.isInitialized) {
            block.invoke(uploadingProcessHelper)
        } else {
            LensLogger.e(
                "TortavikLensHelper",
                "uploadingProcessHelper is not initialized yet, check if the TortavikLens.configure() was called first"
            )
        }
    }
}
