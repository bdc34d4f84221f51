/*
 * Hosts a document capture session. On every start it checks the runtime permissions listed in a
 * table that depends on the API level, asks for any that are missing, and then either starts a
 * fresh CaptureFragment or shows a dialog naming the denied permissions. The isCaptureStarted flag
 * lets capture start at most once per instance, so later onStart calls and permission results
 * change nothing. When onSaveDocument or onSavePDFDocument is called, the activity sets RESULT_OK,
 * finishes and passes the first session document to UploadDocumentsService as a foreground
 * service. It registers with EventBus in onCreate and unregisters in onDestroy, so a
 * CloseCaptureActivityEvent can close it while it exists.
 */
package com.tortavik.lens.camera.views

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.tortavik.lens.LensStrings
import com.tortavik.lens.R
import com.tortavik.lens.camera.capture.CaptureFragment
import com.tortavik.lens.camera.listener.DocumentProcessingListener
import com.tortavik.lens.customviews.helpers.AnimationsHelper
import com.tortavik.lens.databinding.ActivityCaptureLensBinding
import com.tortavik.lens.extrahelpers.ThemeColors
import com.tortavik.lens.helpers.AlertDialogHelper
import com.tortavik.lens.helpers.AnalyticsEvent
import com.tortavik.lens.helpers.AnalyticsLogger
import com.tortavik.lens.helpers.BroadcastHelper
import com.tortavik.lens.helpers.ExportLogsHelper
import com.tortavik.lens.helpers.LensLogger
import com.tortavik.lens.helpers.CloseCaptureActivityEvent
import com.tortavik.lens.helpers.PackageUploadEvent
import com.tortavik.lens.helpers.SessionManager
import com.tortavik.lens.helpers.TortavikLensHelper
import com.tortavik.lens.helpers.events.CloseEvent
import com.tortavik.lens.helpers.preferences.AppPreferences
import com.tortavik.lens.service.UploadDocumentsService
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CaptureActivity : AppCompatActivity(), DocumentProcessingListener {

    private lateinit var binding: ActivityCaptureLensBinding

    // Guards against starting the capture session more than once
    private var isCaptureStarted = false

    /**
     * Dialog shown after a denial; kept so that a later grant in onPermissionsGranted can dismiss
     * it.
     */
    private var permissionsDialog: AlertDialog? = null

    /**
     * Set by startCapture, which runs at most once per instance.
     */
    private var captureFragment: CaptureFragment? =
        null

    /**
     * Registered in a field initializer, so registration happens before the activity is started,
     * as the Activity Result API requires; the callback receives one grant flag per requested
     * permission.
     */
    private val permissionsLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions: Map<String, Boolean> ->
            checkPermissionsResult(permissions)
        }

    /**
     * Sets RESULT_OK before finishing so the launching screen receives success; finish only
     * schedules destruction, so the caller can still start the upload afterwards with this
     * activity as context.
     */
    private fun checkCloseCameraOnSubmit(): Unit = run {
        this.setResult(RESULT_OK)
        ExportLogsHelper.appendLog("checkCloseCameraOnSubmit() -> finish()")
        LensLogger.d(
            "TRACK_CAMERA",
            "CaptureActivity->checkCloseCameraOnSubmit() -> finish()"
        )

        finish()
    }

    private fun uploadDocuments(isPDF: Boolean = false) {
        // Only the first session document is uploaded; with no session list or a null first entry
        // no service is started, and a null sessionId becomes an empty upload id.
        SessionManager.sessionDocuments?.first()?.let { document ->
            startForegroundService(
                UploadDocumentsService.createUploadIntent(
                    context = this,
                    uploadId = document.sessionId.orEmpty(),
                    files = document.files,
                    documentType = document.documentType,
                    isPDF = isPDF
                )
            )
        }
    }


    /**
     * An empty result map falls through to onPermissionsGranted like a full grant. At the first
     * denied entry it sends one ERROR broadcast and shows the dialog, which lists every denied
     * permission in the map, not only the first one.
     */
    private fun checkPermissionsResult(permissions: Map<String, Boolean>) {
        if (permissions.isNotEmpty()) {
            for ((_, granted) in permissions) {
                if (!granted) {
                    BroadcastHelper.sendBroadcastGeneric(
                        event = PackageUploadEvent(
                            "",
                            PackageUploadEvent.UploadEventType.ERROR,
                            "Camera permissions have not been granted"
                        ),
                        applicationContext = this
                    )
                    showPermissionsDialog(permissions)
                    return
                }
            }
        }

        onPermissionsGranted()
    }

    companion object {
        /**
         * Built once when the companion is first initialised, so the location, gallery, browse and
         * backup settings are read at that moment and later changes don't alter the table. Each
         * key maps to the string resource that explains it. From API 33 the table holds camera,
         * internet and notifications plus optional location; below 33 notifications are left out,
         * and storage read and write are added when any gallery-related setting is on. Example:
         * API 30 with location off and gallery on gives CAMERA, INTERNET, READ_EXTERNAL_STORAGE
         * and WRITE_EXTERNAL_STORAGE.
         */
        private val requiredPermissions : MutableMap<String, Int> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mutableMapOf<String, Int>(
                Manifest.permission.CAMERA to LensStrings.tortavik_lens_permission_description_camera,
                Manifest.permission.INTERNET to LensStrings.tortavik_lens_permission_description_internet,
                Manifest.permission.POST_NOTIFICATIONS to LensStrings.tortavik_lens_permission_description_notifications
            ).let { permissions ->
                if (TortavikLensHelper.settings.locationServicesIsOn) {
                    permissions[Manifest.permission.ACCESS_COARSE_LOCATION] =
                        LensStrings.tortavik_lens_permission_description_coarse_location
                    permissions[Manifest.permission.ACCESS_FINE_LOCATION] =
                        LensStrings.tortavik_lens_permission_description_fine_location
                }
                permissions
            }
        } else {
            mutableMapOf<String, Int>(
                Manifest.permission.CAMERA to LensStrings.tortavik_lens_permission_description_camera,
                Manifest.permission.INTERNET to LensStrings.tortavik_lens_permission_description_internet,
            ).let { permissions ->
                if (TortavikLensHelper.settings.locationServicesIsOn) {
                    permissions[Manifest.permission.ACCESS_COARSE_LOCATION] =
                        LensStrings.tortavik_lens_permission_description_coarse_location
                    permissions[Manifest.permission.ACCESS_FINE_LOCATION] =
                        LensStrings.tortavik_lens_permission_description_fine_location
                }

                // Storage permissions are requested only on the pre-33 branch, and only when at
                // least one of these three settings is on.
                if (TortavikLensHelper.settings.galleryIsOn || TortavikLensHelper.settings.browseIsOn || TortavikLensHelper.settings.backupDocsToGallery) {
                    permissions[Manifest.permission.READ_EXTERNAL_STORAGE] =
                        LensStrings.tortavik_lens_permission_description_read_external_storage
                    permissions[Manifest.permission.WRITE_EXTERNAL_STORAGE] =
                        LensStrings.tortavik_lens_permission_description_write_external_storage
                }

                permissions
            }
        }
    }

    /**
     * Finishes first, then opens this app's system settings page; because this activity is gone,
     * permissions are checked again only on a new launch.
     */
    private fun finishAndOpenSettings() {
        finish()
        openAppSettings()
    }

    private fun closeActivity() {
        finish()
    }

    /**
     * Builds one line per denied entry from the last segment of the permission name and its
     * description, e.g. android.permission.CAMERA gives "- CAMERA: " followed by the camera
     * description. The joined lines are substituted into the body string's format argument. Each
     * handler passed to the dialog finishes the activity, and only the positive one also opens
     * settings.
     */
    private fun showPermissionsDialog(permissions: Map<String, Boolean>) {
        val deniedList : StringBuilder = StringBuilder()
        permissions.forEach { (permission, granted) ->
            if (!granted) {
                val name : String = permission.substringAfterLast(".")
                val description : String = getString(requiredPermissions[permission]!!)

                deniedList.append("- $name: $description\n")
            }
        }

        val title : String = getString(LensStrings.tortavik_lens_permissions_title)
        val body : String = getString(LensStrings.tortavik_lens_permissions_body)
            .format(deniedList)

        val goToSettingsTitle : String = getString(LensStrings.tortavik_go_to_settings_button)
        val closeTitle : String = getString(LensStrings.tortavik_lens_close)

        permissionsDialog =
            AlertDialogHelper.showInfo(
                context = this,
                title = title,
                message = body,
                positiveString = goToSettingsTitle,
                positiveHandler = { this.finishAndOpenSettings() },
                negativeString = closeTitle,
                negativeHandler = { this.closeActivity() },
                onCancellation = this::closeActivity
            )
    }

    /**
     * The package URI carrying this app's package name selects its own details page in system
     * settings.
     */
    private fun openAppSettings() {
        val intent : Intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        )
        val uri : Uri = Uri.fromParts("package", packageName, null)
        intent.setData(uri)
        // The settings screen opens in its own task rather than on top of this finishing activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    /**
     * Reached from onStart and from permission results; the flag means only the first call
     * dismisses the dialog and starts capture, so returning to the foreground never restarts the
     * session.
     */
    private fun onPermissionsGranted() {
        if (isCaptureStarted) return

        permissionsDialog?.dismiss()
        isCaptureStarted = true
        startCapture()
    }

    /**
     * Posts CloseEvent only when TortavikLensHelper reports its uploading process helper as
     * initialised; otherwise the destroy path posts nothing.
     */
    private fun postCloseEvent() {
        if (TortavikLensHelper.isUploadingProcessHelperInitialized()) {
            EventBus.getDefault().post(CloseEvent())
        }
    }

    private fun startCapture() {
        val appPreferences = AppPreferences(this)

        // Resets the gallery counter stored in preferences to 0 for the new session.
        appPreferences.galleryCounter = 0
        // Pops back stack entries immediately, once for each entry counted before the loop, so the
        // new fragment starts on an empty stack; with 0 entries the loop does nothing.
        supportFragmentManager.apply {
            val backStackEntryCount: Int = backStackEntryCount
            for (index in 0 until backStackEntryCount) {
                popBackStackImmediate()
            }
        }

        captureFragment = CaptureFragment
            .startNewSession()
        // commitAllowingStateLoss lets the replace go through even if the activity state has
        // already been saved, at the cost of the transaction not being kept if that state is later
        // restored.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.tortavik_lens_lyt_content, captureFragment!!)
            .commitAllowingStateLoss()
    }

    /**
     * An empty table counts as granted. Otherwise every key must be granted at runtime, and the
     * first missing one returns false, which makes onStart request the whole table, already
     * granted entries included.
     */
    private fun hasAllPermissions(): Boolean {
        if (requiredPermissions.isEmpty()) return true

        for ((permission, _) in requiredPermissions) {
            val hasPermission = ContextCompat.checkSelfPermission(this, permission)
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }

        return true
    }

    /**
     * Shows the progress view at once with no animation, unlike hideProgress.
     */
    fun showProgress() {
        binding.progress.visibility = View.VISIBLE
    }

    /**
     * Fades out only a visible view, over 150 ms; a view that is already hidden is left alone, so
     * repeated calls start no extra animations.
     */
    fun hideProgress() {
        if (binding.progress.visibility == View.VISIBLE) {
            AnimationsHelper
                .startFadeOutAnimation(binding.progress, 150L, resetBackToVisible = true)
        }
    }

    /**
     * Both save paths set the result and finish before starting the upload; they differ only in
     * the isPDF flag passed to uploadDocuments.
     */
    override fun onSavePDFDocument() {
        SessionManager.sessionDocuments?.let { documents ->
            if (documents.first() != null) {
                checkCloseCameraOnSubmit()
                uploadDocuments(true)
            }
        }
    }

    override fun onSaveDocument() {
        SessionManager.sessionDocuments?.let { documents ->
            if (documents.first() != null) {
                checkCloseCameraOnSubmit()
                uploadDocuments()
            }
        }
    }

    /**
     * Only runs the interface's empty default, so a dictate save does nothing here.
     */
    override fun onSaveDictateDocument() {
        super.onSaveDictateDocument()
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    override fun onCreate(savedInstanceState: Bundle?) {
        LensLogger.d(
            "TRACK_CAMERA", "CaptureActivity->onCreate()"
        )
        ExportLogsHelper.appendLog("CaptureActivity->onCreate()")
        // The title feature and fullscreen flag are set before super.onCreate and setContentView,
        // because window features must be requested before content is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        // FLAG_SECURE blocks screenshots and display on non-secure screens while enableScreenshots
        // is off.
        if (!TortavikLensHelper.settings.enableScreenshots) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }

        super.onCreate(savedInstanceState)

        binding = ActivityCaptureLensBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The progress indicator takes the primary colour from the lens settings.
        binding.indicator.setIndicatorColor(
            ThemeColors.getPrimaryColorFromTortavikSettings(this)
        )

        // Registration lets onCloseCaptureActivityEvent receive events; onDestroy undoes it.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        LensLogger.d(
            "TRACK_CAMERA", "CaptureActivity->onDestroy()"
        )
        ExportLogsHelper.appendLog("CaptureActivity->onDestroy()")
        // Posts CloseEvent and logs SESSION_END on every destroy, including the ones that follow a
        // permission denial; unregistering last stops this instance from receiving further events.
        postCloseEvent()
        AnalyticsLogger.log(AnalyticsEvent.SESSION_END, this)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Only logs the new configuration; nothing in the layout or state is changed here.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ExportLogsHelper.appendLog("CaptureActivity-> onConfigurationChanged")
        LensLogger.d(
            "TRACK_CAMERA",
            "CaptureActivity-> onConfigurationChanged: $newConfig"
        )
    }

    override fun onStart() {
        super.onStart()
        LensLogger.d(
            "TRACK_CAMERA", "CaptureActivity->onStart()"
        )
        ExportLogsHelper.appendLog("CaptureActivity->onStart()")
        // Runs on every start: with all permissions granted it goes to onPermissionsGranted,
        // otherwise it requests the whole required table and continues in checkPermissionsResult.
        when {
            hasAllPermissions() -> onPermissionsGranted()
            else -> permissionsLauncher.launch(requiredPermissions.keys.toTypedArray())
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ExportLogsHelper.appendLog("CaptureActivity->onActivityResult()")
        LensLogger.d(
            "TRACK_CAMERA", "CaptureActivity->onActivityResult()"
        )
        // Only request code 321456 with RESULT_OK closes this activity; any other code or result
        // is ignored after the super call.
        when (requestCode) {
            321456 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> finish()
                }
            }
        }
    }

    /**
     * Any posted CloseCaptureActivityEvent closes this activity, delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseCaptureActivityEvent(event: CloseCaptureActivityEvent) {
        finish()
    }
}
