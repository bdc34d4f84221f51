/*
 * Shows the confirmation screen after a capture: a paged list of the current session's images that
 * the user can delete, rotate, crop, add more pages to, tag with extra data through a floating
 * menu, and finally submit. onCreateView loads preferences and session state, inflates the binding
 * and runs setupViews. The steps in setupViews read the arguments written by
 * createConfirmCropFragment (position, detection flags, timing stamps) and may open one of the
 * warning dialogs whose listener interfaces this class implements. The page list is rebuilt from
 * SessionManager's first session document whenever setupRecyclerView runs. imagePaths, adapter and
 * currentPosition have to stay in step with that list, because delete, rotate and edit all index
 * by currentPosition. Submit paths end in the host activity's
 * DocumentProcessingListener.onSaveDocument, while back, cancel and try-again paths trim or drop
 * the session and finish the activity.
 */
package com.tortavik.lens.camera.views

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.BitmapFactory
import android.graphics.Point
import android.os.Bundle
import android.os.HandlerThread
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.tortavik.lens.AnimResources
import com.tortavik.lens.BuildConfig
import com.tortavik.lens.DimenResources
import com.tortavik.lens.DrawableResources
import com.tortavik.lens.IdResources
import com.tortavik.lens.LensStrings
import com.tortavik.lens.MenuRes
import com.tortavik.lens.camera.adapter.ImageUploadAdapter
import com.tortavik.lens.camera.dialogs.BackCheckDialogFragment
import com.tortavik.lens.camera.dialogs.BlurDetectionDialogFragment
import com.tortavik.lens.camera.dialogs.GlareAlertDialog
import com.tortavik.lens.camera.dialogs.ImageSizeDialog
import com.tortavik.lens.camera.dialogs.LCDDetectionDialog
import com.tortavik.lens.camera.dialogs.NoDocumentAlertDialog
import com.tortavik.lens.camera.extensions.isNightModeActive
import com.tortavik.lens.camera.listener.DocumentProcessingListener
import com.tortavik.lens.cpp.detectors.checks.CheckScanner
import com.tortavik.lens.customviews.contentFragment.ActiveContentFragment
import com.tortavik.lens.customviews.contentFragment.ContentFragmentHolderActivity
import com.tortavik.lens.customviews.helpers.AnimationsHelper
import com.tortavik.lens.databinding.CropConfirmLensBinding
import com.tortavik.lens.extrahelpers.ThemeColors
import com.tortavik.lens.helpers.AlertDialogHelper
import com.tortavik.lens.helpers.AnalyticsEvent
import com.tortavik.lens.helpers.AnalyticsLogger
import com.tortavik.lens.helpers.AnalyticsParam
import com.tortavik.lens.helpers.BoxCanvasView
import com.tortavik.lens.helpers.CaptureCallback
import com.tortavik.lens.helpers.ColorParser
import com.tortavik.lens.helpers.DimensionHelper
import com.tortavik.lens.helpers.DocumentType
import com.tortavik.lens.helpers.DoubleRounding
import com.tortavik.lens.helpers.ExportLogsHelper
import com.tortavik.lens.helpers.FilesHelper
import com.tortavik.lens.helpers.ImageRotator
import com.tortavik.lens.helpers.LensLogger
import com.tortavik.lens.helpers.SessionManager
import com.tortavik.lens.helpers.TortavikLensHelper
import com.tortavik.lens.helpers.models.ImportSource
import com.tortavik.lens.helpers.preferences.AppPreferences
import com.tortavik.lens.opencv.ImageProcessor
import com.tortavik.lens.settings.category.CategoryPickerFragment
import com.tortavik.lens.settings.costcode.CostCodeFragment
import com.tortavik.lens.settings.customers.CustomerSelectionFragment
import com.tortavik.lens.settings.notes.NotesFragment
import com.tortavik.lens.settings.tags.TagsFragment
import unnamed.FontApplier
import java.util.Locale

/**
 * Acts as the listener for each warning dialog it opens. Each callback here returns true. The
 * try-again variants delete the page named by the "pos" argument through selectionCallback and
 * then finish the host activity.
 */
class ConfirmFragment : ActiveContentFragment(),
    BlurDetectionDialogFragment.BlurDetectionListener,
    GlareAlertDialog.GlareActionListener,
    NoDocumentAlertDialog.NoDocumentActionListener,
    BackCheckDialogFragment.BackCheckListener,
    ImageSizeDialog.ImageSizeListener,
    LCDDetectionDialog.LCDDetectionListener {

    /**
     * Assigned in onCreateView. Any access before that throws
     * UninitializedPropertyAccessException, which includes the compose and menu callbacks.
     */
    lateinit var binding: CropConfirmLensBinding
    /**
     * Assigned in onCreateView only when a context is present. Almost every setup step and dialog
     * callback reads or writes it, so it must be set before setupViews runs.
     */
    private lateinit var preferences: AppPreferences
    /**
     * Copy of the first session document's file list. It is replaced by setupRecyclerView,
     * redoCrop and the processing-finish callback rather than edited in place. In setupViews it is
     * first filled by setupMenuButtons, which runs before showImageSizeWarning reads it.
     */
    private lateinit var imagePaths: ArrayList<String>
    /**
     * Parent passed to onCreateView. setupMenuButtons returns early when it is null, and the click
     * listeners it installs take their analytics context from it.
     */
    private var container: ViewGroup? = null

    /**
     * Created together with workerThread in initProcessor and released in onDestroyView, so each
     * view instance gets its own pair.
     */
    private var processor: ImageProcessor? = null
    private var workerThread: HandlerThread? = null
    /**
     * Index into imagePaths of the page that the delete, rotate and edit actions use and that the
     * toolbar counter displays. deleteCurrentImage steps it back by one when it is above zero.
     */
    var currentPosition: Int = 0
    /**
     * Set in onAttach only when the host activity implements DocumentProcessingListener. While it
     * is null, submitDocuments logs but saves nothing.
     */
    private var documentListener: DocumentProcessingListener? = null
    /**
     * Loaded by setupFabAnimations and shared by all fabs. They stay null when the float menu
     * setting is off.
     */
    private var fabOpenAnimation: Animation? = null
    private var fabCloseAnimation: Animation? = null
    private var fabRotateClockAnimation: Animation? = null
    private var fabRotateAntiClockAnimation: Animation? = null
    /**
     * A new instance is created on every setupRecyclerView call. Most handlers do nothing while it
     * is null.
     */
    private var adapter: ImageUploadAdapter? = null
    /**
     * Kept so the previous listener can be removed before a new one is attached. Otherwise each
     * rebuild of the list would add another scroll listener.
     */
    private var pageScrollListener: PageScrollListener? = null
    /**
     * Set from the "pos" argument in onCreate. The first setupRecyclerView call uses it for the
     * initial scroll and then clears it, so later rebuilds keep their own scroll target.
     */
    private var initialPosition: Int? = null

    /**
     * Set to true by onCropDone and to false by redoCrop. onPrepareOptionsMenu uses it to choose
     * between the redo and magic items.
     */
    private var isRedoAvailable: Boolean? = false
    /**
     * Starts from the "is_cropped" argument and is then overwritten by the processing result's
     * reupload flag through onCropDone.
     */
    private var isCropped: Boolean? = true

    /**
     * Called by the adapter for per-page deletion, and reused by the try-again dialog callbacks.
     */
    private val selectionCallback: ImageUploadAdapter.SelectionCallback =
        object : ImageUploadAdapter.SelectionCallback {
            override fun onDelete(position: Int, uploadItem: String) {
                // When the preference's imagesCount is above zero and submitting undetected
                // documents is not allowed, the whole list and session are dropped instead of only
                // the tapped page.
                if (preferences.imagesCount > 0 && !TortavikLensHelper.settings.allowSubmitUndetectedDocsIsOn) {
                    adapter?.deleteImages()
                    SessionManager.dropSession()
                } else {
                    adapter?.delete(position)
                    SessionManager.removeFromSession(position)
                }
                updateStitchButtonText()
                // Checked after either branch, so removing the last page, or wiping everything,
                // leads to finishAndShowCamera, which also starts a fresh session.
                adapter?.let {
                    if (it.itemCount == 0) {
                        finishAndShowCamera()
                    }
                }
            }
        }

    /**
     * Appends the page count only when there are two or more pages. With 3 pages the label becomes
     * the stitch text followed by "(3)". With 0 or 1 page it is the plain text. Nothing happens
     * while adapter is null.
     */
    private fun updateStitchButtonText() {
        adapter?.let { adapter ->
            if (adapter.itemCount > 1) {
                binding.stitchText.text =
                    "${getString(LensStrings.tortavik_lens_stitch_another_photo)}(${adapter.itemCount})"
            } else {
                binding.stitchText.text = getString(LensStrings.tortavik_lens_stitch_another_photo)
            }
        }
    }

    /**
     * Computed in onCreateView. It is true in check sequence mode when the first session document
     * holds exactly one file, and it makes onSubmitClicked go and capture the check's back side
     * instead of submitting.
     */
    var isSingleCheckPage = false

    /**
     * Creates the handler thread once, then an ImageProcessor bound to that thread's looper, and
     * skips each part that already exists. The processor's results arrive through the
     * CaptureCallback below. onDestroyView clears both, so a recreated view builds them again
     * here.
     */
    private fun initProcessor() {

        if (workerThread == null) {
            workerThread = HandlerThread("Worker Thread")
            workerThread?.start()
        }
        // The !! on workerThread cannot fail here, because the same condition has just checked it
        // for null.
        if (workerThread != null && processor == null) {
            processor =
                ImageProcessor(workerThread!!.looper, object : CaptureCallback {
                    // On failure only the progress indicator is hidden, and the session and list
                    // stay as they were.
                    override fun onImageProcessingError() {
                        LensLogger.d("TRACK_CAMERA", "onPhotoProcessingError")
                        hideProgress()
                    }

                    // Records the blur result and document detection flag, appends the produced
                    // file to the session, and reloads imagePaths. The !! throws
                    // NullPointerException if there is no session document or file list.
                    // onCropDone then rebuilds the list and enables redo.
                    override fun onImageProcessingFinish(
                        fileName: String,
                        isBlurred: Pair<Boolean, Float>,
                        isBackCheck: Boolean,
                        isReUploadImage: Boolean,
                        isDocumentDetected: Boolean
                    ) {
                        ExportLogsHelper.appendLog("onPhotoProcessingFinish ConfirmFragment", context)
                        LensLogger.d("TRACK_CAMERA", "onPhotoProcessingFinish")
                        hideProgress()
                        // Inside this object, context resolves to the callback's own context
                        // property, the application context, and not to the fragment's context.
                        AppPreferences(context).blurDetected = isBlurred.first
                        AppPreferences(context).blurScore = isBlurred.second
                        AppPreferences(context).isDocumentDetected = isDocumentDetected
                        SessionManager.addToSession(fileName)
                        imagePaths = SessionManager.sessionDocuments?.first()?.files!!
                        onCropDone(isReUploadImage)
                    }

                    override fun onRefreshBoxView() {
                        LensLogger.d("TRACK_CAMERA", "invalidateHUD")
                    }

                    // The processor's busy state is ignored by this screen.
                    override fun setImageProcessorBusy(isBusy: Boolean) {

                    }

                    // Each read returns a new BoxCanvasView that is not attached to any layout.
                    override val box: BoxCanvasView
                        get() = BoxCanvasView(context)

                    override val activity: FragmentActivity
                        get() = requireActivity()

                    // application!! throws if the fragment's application reference is null when
                    // the processor asks for a context.
                    override val context: Context
                        get() = application!!.applicationContext

                })
        }
    }

    /**
     * Starts as true, to match the fabs being shown open. The addFab click handler flips it on
     * each tap.
     */
    private var isFloatMenuExpanded = true
    /**
     * Hosts the submit button as compose content inside btnSubmit. The strategy disposes the
     * composition when the view tree's lifecycle is destroyed, which follows this fragment's view.
     */
    private fun setupComposeView() {
        binding.btnSubmit.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            val mediumTypeface = FontApplier.getButtonTypeface()
            setContent {

                // The theme picks which configured secondary color is used. parseColor throws
                // IllegalArgumentException on a malformed color string.
                val isNightMode: Boolean = requireContext().isNightModeActive()

                var colorFab: Int? = null

                if (isNightMode) {
                    if (TortavikLensHelper.settings.secondaryDarkColor != null) colorFab =
                        android.graphics.Color.parseColor(TortavikLensHelper.settings.secondaryDarkColor)
                } else {
                    if (TortavikLensHelper.settings.secondaryColor != null) colorFab =
                        android.graphics.Color.parseColor(TortavikLensHelper.settings.secondaryColor)
                }

                // Measures contrast between the button color, or the default secondary color when
                // none is configured, and the default light item color. Ratios run from 1 to 21,
                // and two identical colors give 1.0.
                val contrastTensorFlowColor = ColorUtils.calculateContrast(
                    colorFab ?: android.graphics.Color.parseColor(
                        DefaultColors.secondaryColorLight
                    ), android.graphics.Color.parseColor(DefaultColors.itemLight)
                )
                // Below 3.5 the themed default text color is used. For example, a ratio of 1.0
                // selects textDark at night and textLight by day. At 3.5 or above the configured
                // submitButtonFontColor is used.
                val colorFabText = if (contrastTensorFlowColor < 3.5) {
                    if (isNightMode) android.graphics.Color.parseColor(DefaultColors.textDark) else
                        android.graphics.Color.parseColor(
                            DefaultColors.textLight
                        )
                } else {
                    android.graphics.Color.parseColor(TortavikLensHelper.settings.submitButtonFontColor)
                }

                val selectShape = RoundedCornerShape(29.dp)

                // With auto submit on, release builds hide the button completely. Debug builds
                // still draw it so the flow can be tested.
                if (TortavikLensHelper.settings.autoSubmitDocumentOnCapture && !BuildConfig.DEBUG) {
                    binding.btnSubmit.visibility = View.GONE
                } else {
                    // The click hides the stitch hint first. onSubmitClicked then guards against
                    // repeated taps through btnSubmit.isEnabled.
                    TortavikLensButton(
                        onClick = {
                            if (binding.snackbar.isVisible) {
                                binding.snackbar.visibility = View.GONE
                            }
                            onSubmitClicked()
                        },
                        text = getString(LensStrings.tortavik_lens_submit).uppercase(
                            Locale.ROOT
                        ),
                        fontFamily = mediumTypeface,
                        enabled = true,
                        textColor = colorFabText,
                        containerColor = Color(colorFab ?: android.graphics.Color.parseColor(
                                DefaultColors.secondaryColorLight
                            )),
                        shape = selectShape,
                        paddingValues = PaddingValues(horizontal = 4.dp, vertical = 0.dp),
                        fontSize = 14.sp,
                    )
                }
            }
        }
    }

    /**
     * Logs how long this screen took to set up, measured from the "start_process_time" argument. A
     * stamp of 0 means none was passed and nothing is logged. For example, a start of 10000 ms and
     * a current time of 12345 ms give 2.345 s, which is passed to DoubleRounding.round with one
     * place.
     */
    private fun logFragmentSetupTime() {
        val startTime = arguments?.getLong("start_process_time", 0) ?: 0
        if (startTime != 0L) {
            val currentTime = System.currentTimeMillis()
            val elapsedTime = (currentTime - startTime).toDouble()
            val elapsedTimeSec = elapsedTime / 1000
            ExportLogsHelper.appendLog(
                "UI Confirm fragment set up - Finished, time in seconds: " + DoubleRounding.round(
                    elapsedTimeSec,
                    1
                ), application
            )
            LensLogger.d(
                "PHOTO_PROCESS",
                "UI Confirm fragment set up - Finished, time in seconds: " + DoubleRounding.round(
                    elapsedTimeSec,
                    1
                )
            )
        }
    }

    /**
     * Same computation as logFragmentSetupTime but from "start_overall_time". onResume calls it
     * only while isFirstResume is set.
     */
    private fun logOverallTime() {
        val startTime = arguments?.getLong("start_overall_time", 0) ?: 0
        if (startTime != 0L) {
            val currentTime = System.currentTimeMillis()
            val elapsedTime = (currentTime - startTime).toDouble()
            val elapsedTimeSec = elapsedTime / 1000
            ExportLogsHelper.appendLog(
                "Overall photo processing - Finished, time in seconds: " + DoubleRounding.round(
                    elapsedTimeSec,
                    1
                ), application
            )
            LensLogger.d(
                "PHOTO_PROCESS",
                "Overall photo processing - Finished, time in seconds: " + DoubleRounding.round(
                    elapsedTimeSec,
                    1
                )
            )
        }
    }

    /**
     * Used when the host is SubmitActivity. An empty list goes straight back to capture. Otherwise
     * a confirm dialog appears: confirming drops the session through finishAndShowCamera, and
     * declining only logs. Nothing happens while adapter is null.
     */
    private fun handleBackWithConfirm() {

        adapter?.let {
            if (it.itemCount < 1) {
                finishAndShowCamera()
            } else {
                context?.let { context ->
                    AlertDialogHelper.askConfirm(
                        context,
                        context.getString(LensStrings.tortavik_lens_dlg_title_cancel_capturing),
                        context.getString(LensStrings.tortavik_lens_dlg_message_cancel_capturing),
                        {
                            AnalyticsLogger.log(AnalyticsEvent.SUBMIT_BACK_CANCEL_SCAN_CONFIRM, context)
                            finishAndShowCamera()
                        },
                        {
                            AnalyticsLogger.log(AnalyticsEvent.SUBMIT_BACK_CANCEL_SCAN_IGNORE, context)
                        })
                }
            }
        }
    }

    /**
     * Used for any other host. An empty list finishes the activity at once. Otherwise the user
     * confirms first. Both paths finish the activity without touching SessionManager.
     */
    private fun handleCloseConfirm() {
        adapter?.let { adapter ->
            activity?.let { activity ->
                context?.let { context ->
                    if (adapter.itemCount < 1) {
                        activity.finish()
                    } else {
                        AnalyticsLogger.log(AnalyticsEvent.CAMERA_CLOSE_CONFIRMATION, context)

                        AlertDialogHelper.askConfirm(
                            context,
                            activity.getString(LensStrings.tortavik_lens_dlg_title_cancel_capturing),
                            activity.getString(LensStrings.tortavik_lens_dlg_message_cancel_capturing),
                            {
                                AnalyticsLogger.log(AnalyticsEvent.SUBMIT_BACK_CANCEL_SCAN_CONFIRM, activity)
                                activity.finish()
                            },
                            {
                                AnalyticsLogger.log(AnalyticsEvent.SUBMIT_BACK_CANCEL_SCAN_IGNORE, activity)
                            })
                    }
                }
            }
        }
    }

    /**
     * Removes the page at currentPosition from the adapter, then copies the session's current
     * sessionSize into galleryCounter.
     */
    private fun deleteCurrentImage() {
        LensLogger.d("MENU", "delete position: $currentPosition")
        AnalyticsLogger.log(
            AnalyticsEvent.SUBMIT_DOCUMENT_REMOVE,
            context, AnalyticsParam.ACTION, "true"
        )
        adapter?.delete(currentPosition)
        val sizeSession = SessionManager.sessionDocuments?.first()?.sessionSize ?: 0
        preferences.galleryCounter = sizeSession
        // Keeps the index in range after removal. For example, deleting index 2 of 3 pages leaves
        // currentPosition at 1. Deleting index 0 keeps it at 0.
        if (currentPosition > 0) currentPosition--
        binding.listPhotos.scrollToPosition(currentPosition)
        // Makes the menu callbacks run again so stitch visibility and the page counter reflect the
        // new count.
        requireActivity().invalidateOptionsMenu()
        updateStitchButtonText()
        // The denominator is fixed at 2, matching the two sides of a check. With no file list the
        // numerator shows 1.
        binding.pageCounter.text = "${SessionManager.sessionDocuments?.first()?.files?.size ?: 1}/2"
        if (adapter?.itemCount == 0) finishAndShowCamera()
    }

    /**
     * Replaces the page at currentPosition in the session with lastFilePath, when that is set, and
     * resets the geometric correction flag. It then reloads imagePaths, rebuilds the list and
     * hides the redo action.
     */
    private fun redoCrop() {
        preferences.geometricCorrectionApplied = false
        adapter?.delete(currentPosition)
        SessionManager.removeFromSession(currentPosition)
        lastFilePath?.let {
            SessionManager.addToSession(it)
        }
        imagePaths = SessionManager.sessionDocuments?.first()?.files!!
        setupRecyclerView()
        binding.listPhotos.scrollToPosition(currentPosition)
        isRedoAvailable = false
        requireActivity().invalidateOptionsMenu()
    }

    /**
     * Rejects a negative index or one equal to the list size. The rotation itself runs on a plain
     * background thread, and only the list refresh or the progress hide is posted back to the UI
     * thread.
     */
    private fun rotateImage() {
        if (currentPosition < 0 || currentPosition == imagePaths.size)
            return

        val path = imagePaths[currentPosition]
        context?.let {
            val currImageFile = FilesHelper.getFileByName(it, path)
            showProgress()
            Thread(Runnable {
                try {
                    val imageRotator = ImageRotator(currImageFile.absolutePath)
                    imageRotator.doInBackground()

                    // If the fragment has been detached by the time rotation ends, activity is
                    // null and the UI step is skipped.
                    activity?.runOnUiThread {
                        refreshListAt(currentPosition)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    activity?.runOnUiThread {
                        hideProgress()
                    }
                }
            }).start()
        }
    }

    /**
     * A fresh adapter makes the rotated file load again from disk. The scroll restores the page
     * the user was on.
     */
    private fun refreshListAt(mPosition: Int) {
        hideProgress()
        setupRecyclerView()
        binding.listPhotos.scrollToPosition(mPosition)
    }

    /**
     * Read only by redoCrop, which adds it back to the session when it is not null.
     */
    private var lastFilePath: String? = ""

    /**
     * Called after background processing completes. The argument becomes the new isCropped value,
     * and redo is offered until redoCrop clears it.
     */
    private fun onCropDone(isCropped: Boolean) {
        setupRecyclerView()
        isRedoAvailable = true
        this.isCropped = isCropped
        requireActivity().invalidateOptionsMenu()
    }

    /**
     * Copies the blur flag and score from the arguments into preferences and logs the status. When
     * blur was detected it also increments blurDialogCount, whether or not the dialog ends up
     * shown.
     */
    private fun showBlurAlert() {
        val isBlurred: Boolean = arguments?.getBoolean("blur_detected", false) ?: false
        val blurScore: Float = arguments?.getFloat("blur_score", 0.0f) ?: 0.0f
        preferences.blurDetected = isBlurred
        preferences.blurScore = blurScore


        AnalyticsLogger.log(
            AnalyticsEvent.SUBMIT_BLUR_ALERT_SHOW,
            context, AnalyticsParam.STATUS, if (isBlurred) "detected" else "not_detected"
        )

        if (isBlurred) {
            var blurDialogCount = preferences.blurDialogCount
            blurDialogCount++
            preferences.blurDialogCount = blurDialogCount

            context?.let {
                // Reduces to: the blur preference is on, and either auto capture is off or blur
                // detection during auto capture is on. For example, with auto capture on and blur
                // detection during auto capture off, no dialog is shown.
                if (preferences.blurDetection && (!TortavikLensHelper.settings.autoCaptureIsOn ||
                            (TortavikLensHelper.settings.autoCaptureIsOn && TortavikLensHelper.settings.blurDetectionInAutocaptureIsOn))) {
                    val blurDetectionDialog = BlurDetectionDialogFragment()
                    blurDetectionDialog.setAllowSubmitUndetectedDocsIsOn(TortavikLensHelper.settings.allowSubmitUndetectedDocsIsOn)
                    blurDetectionDialog.show(childFragmentManager, "blur_detected")
                }
            }

        }
    }

    /**
     * Order matters. setupMenuButtons builds the list and sets imagePaths before
     * showImageSizeWarning reads it. setupFloatMenu settles the floatMenu and bottom visibility.
     * The detection checks may each open a dialog, so several can stack on one screen.
     */
    private fun setupViews() {
        setupToolbar()
        setupBackgroundColors()
        setupStitchToast()
        readCropArgument()
        setupMenuButtons()
        setupFloatMenu()
        checkDetectionWarnings()
        showGlareDialog()
        showLcdAlert()
        showImageSizeWarning()
        logScreenShow()
        setupCounterAndCheck()
        initProcessor()
        applyCustomFont()
    }

    /**
     * Defaults to true when the argument is missing. The value is kept both in preferences and in
     * the local flag that onPrepareOptionsMenu reads.
     */
    private fun readCropArgument() {
        val isCropped = arguments?.getBoolean("is_cropped", true) ?: true
        preferences.isAutoCropped = isCropped
        this.isCropped = isCropped
    }

    private fun applyCustomFont() {
        FontApplier.applyCustomFont(binding.root, null)
    }

    /**
     * Loads the shared fab animations and tints every fab with the configured secondary color.
     * Then, for each field the preferences ask to collect, it shows that row, prefills its label
     * with the current selection and counts the enabled rows.
     */
    private fun setupFabAnimations() {

        fabCloseAnimation = AnimationUtils.loadAnimation(context, AnimResources.tortavik_lens_fab_close)
        fabOpenAnimation = AnimationUtils.loadAnimation(context, AnimResources.tortavik_lens_fab_open)
        fabRotateClockAnimation =
            AnimationUtils.loadAnimation(context, AnimResources.tortavik_lens_fab_rotate_clock)
        fabRotateAntiClockAnimation =
            AnimationUtils.loadAnimation(context, AnimResources.tortavik_lens_fab_rotate_anticlock)

        context?.let { context ->
            for (fab in listOf(
                binding.extraDataFab, binding.costCodeFab, binding.projectFab,
                binding.categoryFab, binding.tagFab, binding.submitFab, binding.addFab,
            )) {
                // The first state set matches active views and the empty set matches everything
                // else. Both map to the same color, so the tint never changes with state.
                fab.backgroundTintList = ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_active),
                        intArrayOf()
                    ),
                    intArrayOf(
                        ThemeColors.getSecondaryColorFromTortavikSettings(context),
                        ThemeColors.getSecondaryColorFromTortavikSettings(context)
                    )
                )
            }
        }

        // count is the number of enabled rows. It decides further down whether the floating menu
        // or the plain bottom bar is shown.
        var count = 0
        if (preferences.collectCategory) {
            count++
            binding.categoryLayout.visibility = View.VISIBLE
            if (TortavikLensHelper.settings.category != null) binding.categoryText.text =
                TortavikLensHelper.settings.category?.name
        } else binding.categoryLayout.visibility = View.GONE

        if (preferences.collectTag) {
            count++
            binding.tagLayout.visibility = View.VISIBLE
            if (!TortavikLensHelper.settings.tagsSelected.isNullOrEmpty())
                binding.tagText.text = TortavikLensHelper.settings.tagsSelected?.joinToString { it }
        } else binding.tagLayout.visibility = View.GONE

        if (preferences.collectProjectCustomer) {
            count++
            binding.projectLayout.visibility = View.VISIBLE
            if (TortavikLensHelper.settings.customer != null) binding.projectText.text =
                TortavikLensHelper.settings.customer?.name
        } else binding.projectLayout.visibility = View.GONE

        if (preferences.collectCostCodes) {
            count++
            binding.costCodesLayout.visibility = View.VISIBLE
            if (TortavikLensHelper.settings.costCode != null) binding.costCodeText.text =
                TortavikLensHelper.settings.costCode?.jobFormat
        } else binding.costCodesLayout.visibility = View.GONE
        // size counts how many of notes and external id are enabled. The two share extraDataLayout
        // and its single label.
        var size = 0
        if (preferences.collectNotes) {
            binding.extraDataLayout.visibility = View.VISIBLE
            binding.extraDataText.text = getString(LensStrings.tortavik_lens_add_notes_scanner)
            size++
            count++
            if (TortavikLensHelper.settings.notes != null) binding.extraDataText.text =
                TortavikLensHelper.settings.notes
        } else binding.extraDataLayout.visibility = View.GONE

        // When both notes and external id are enabled, this label first replaces the notes label
        // and is then replaced by the generic extra-data text below.
        if (preferences.collectExternalId) {
            binding.extraDataLayout.visibility = View.VISIBLE
            binding.extraDataText.text = getString(LensStrings.tortavik_lens_add_external_id)
            size++
            if (TortavikLensHelper.settings.externalId != null) binding.extraDataText.text =
                TortavikLensHelper.settings.externalId
            count++
        }

        // For example, if only tags are collected, count is 1, so the floating menu shows and the
        // bottom bar is hidden but keeps its layout space.
        if (count > 0) {
            binding.floatMenu.visibility = View.VISIBLE
            binding.bottom.visibility = View.INVISIBLE
        } else {
            binding.floatMenu.visibility = View.INVISIBLE
            binding.bottom.visibility = View.VISIBLE
        }

        // Example: notes and external id both on give size 2, so the row reads as the generic
        // extra-data label instead of either specific one.
        if (size > 1) binding.extraDataText.text =
            getString(LensStrings.tortavik_lens_add_extra_data_scanner)

        // Toggles the menu. While it is open, the tap plays the close animation on the six item
        // fabs, hides their labels, disables clicks on five of them and rotates addFab. The other
        // state reverses each of these steps.
        binding.addFab.setOnClickListener {

            if (isFloatMenuExpanded) {
                AnalyticsLogger.log(AnalyticsEvent.UPFRONT_EXPAND, context)
                binding.categoryFab.startAnimation(fabCloseAnimation)
                binding.tagFab.startAnimation(fabCloseAnimation)
                binding.submitFab.startAnimation(fabCloseAnimation)
                binding.projectFab.startAnimation(fabCloseAnimation)
                binding.costCodeFab.startAnimation(fabCloseAnimation)
                binding.extraDataFab.startAnimation(fabCloseAnimation)

                binding.categoryText.visibility = View.INVISIBLE
                binding.tagText.visibility = View.INVISIBLE
                binding.projectText.visibility = View.INVISIBLE
                binding.costCodeText.visibility = View.INVISIBLE
                binding.submitText.visibility = View.INVISIBLE
                binding.extraDataText.visibility = View.INVISIBLE

                binding.categoryFab.isClickable = false
                binding.tagFab.isClickable = false
                binding.submitFab.isClickable = false
                binding.projectFab.isClickable = false
                binding.costCodeFab.isClickable = false

                binding.addFab.startAnimation(fabRotateClockAnimation)
                isFloatMenuExpanded = false
            } else {
                AnalyticsLogger.log(AnalyticsEvent.UPFRONT_COLLAPSE, context)
                binding.categoryFab.startAnimation(fabOpenAnimation)
                binding.tagFab.startAnimation(fabOpenAnimation)
                binding.submitFab.startAnimation(fabOpenAnimation)
                binding.projectFab.startAnimation(fabOpenAnimation)
                binding.costCodeFab.startAnimation(fabOpenAnimation)
                binding.extraDataFab.startAnimation(fabOpenAnimation)

                binding.categoryText.visibility = View.VISIBLE
                binding.tagText.visibility = View.VISIBLE
                binding.projectText.visibility = View.VISIBLE
                binding.costCodeText.visibility = View.VISIBLE
                binding.submitText.visibility = View.VISIBLE
                binding.extraDataText.visibility = View.VISIBLE

                binding.categoryFab.isClickable = true
                binding.tagFab.isClickable = true
                binding.submitFab.isClickable = true
                binding.projectFab.isClickable = true
                binding.costCodeFab.isClickable = true

                binding.addFab.startAnimation(fabRotateAntiClockAnimation)
                isFloatMenuExpanded = true
            }
        }
        // Each item has a fab and a text label that log the same event and perform the same
        // action, so either one can be tapped.
        binding.submitFab.setOnClickListener {
            AnalyticsLogger.log(AnalyticsEvent.SUBMIT_PACKAGE_SUBMITTED, context)
            submitDocuments()
        }

        binding.categoryFab.setOnClickListener {
            AnalyticsLogger.log(AnalyticsEvent.UPFRONT_ADD_CATEGORY, context)
            openCategorySettings()
        }

        binding.projectFab.setOnClickListener {
            AnalyticsLogger.log(AnalyticsEvent.UPFRONT_ADD_CUSTOMER, context)
            openCustomerSettings()
        }

        binding.costCodeFab.setOnClickListener {
            AnalyticsLogger.log(AnalyticsEvent.UPFRONT_ADD_COST_CODE, context)
            openCostCodeSettings()
        }

        binding.tagFab.setOnClickListener {
            AnalyticsLogger.log(AnalyticsEvent.UPFRONT_ADD_TAG, context)
            openTagSettings()
        }

        binding.extraDataFab.setOnClickListener {
            AnalyticsLogger.log(AnalyticsEvent.UPFRONT_ADD_NOTES, context)
            openNotesSettings()
        }

        binding.submitText.setOnClickListener {
            AnalyticsLogger.log(AnalyticsEvent.SUBMIT_PACKAGE_SUBMITTED, context)
            submitDocuments()
        }

        binding.categoryText.setOnClickListener {
            AnalyticsLogger.log(AnalyticsEvent.UPFRONT_ADD_CATEGORY, context)
            openCategorySettings()
        }

        binding.projectText.setOnClickListener {
            AnalyticsLogger.log(AnalyticsEvent.UPFRONT_ADD_CUSTOMER, context)
            openCustomerSettings()
        }

        binding.costCodeText.setOnClickListener {
            AnalyticsLogger.log(AnalyticsEvent.UPFRONT_ADD_COST_CODE, context)
            openCostCodeSettings()
        }

        binding.tagText.setOnClickListener {
            AnalyticsLogger.log(AnalyticsEvent.UPFRONT_ADD_TAG, context)
            openTagSettings()
        }

        binding.extraDataText.setOnClickListener {
            AnalyticsLogger.log(AnalyticsEvent.UPFRONT_ADD_NOTES, context)
            openNotesSettings()
        }
    }

    override fun onOkGlareDetectionClicked(): Boolean {
        return true
    }

    /**
     * Turns the glare preference off, so later confirm screens skip the glare dialog. It then
     * deletes the page at "pos" through selectionCallback, which may drop the whole session, and
     * finishes the activity. getInt returns 0 when "pos" is absent, and an empty item name skips
     * the delete.
     */
    override fun onTryAgainGlareDetectionClicked(): Boolean {
        preferences.glareDetection = false
        val args = arguments
        if (args != null) {
            val pos = args.getInt("pos")
            val adapter = adapter
            if (adapter != null) {
                val eggName = adapter.getItemByPosition(pos)
                if (eggName.isNotEmpty()) {
                    selectionCallback.onDelete(pos, eggName)
                }
            }
        }
        activity?.finish()
        return true
    }

    /**
     * Logs the glare status whether or not glare was found, and shows the dialog only when the
     * glare preference is on.
     */
    private fun showGlareDialog() {
        val isGlare: Boolean = arguments?.getBoolean("glare_detected", false) ?: false

        AnalyticsLogger.log(
            AnalyticsEvent.SETTINGS_GLARE_DETECTION_CHANGED,
            context, AnalyticsParam.STATUS, if (isGlare) "detected" else "not_detected"
        )

        if (isGlare) {
            context?.let {
                if (preferences.glareDetection) {
                    val glareAlertDialog = GlareAlertDialog()
                    glareAlertDialog.setAllowSubmitUndetectedDocsIsOn(TortavikLensHelper.settings.allowSubmitUndetectedDocsIsOn)
                    glareAlertDialog.show(childFragmentManager, "glare_detected")
                }
            }
        }
    }

    /**
     * Decodes the last page to read its size. An image narrower than 200 px or shorter than 300 px
     * triggers the warning: 180×400 warns, while 250×350 does not. When decodeFile returns null,
     * no dialog is shown.
     */
    private fun showImageSizeWarning() {
        if (imagePaths.isNotEmpty()) {
            val lastImagePath = imagePaths.last()
            context?.let {
                val lastImg = FilesHelper.getFileByName(it, lastImagePath)
                val lastBitmap = BitmapFactory.decodeFile(lastImg.absolutePath)
                if (lastBitmap != null && (lastBitmap.width < 200 || lastBitmap.height < 300)) {
                    val imageSizeDialog = ImageSizeDialog()
                    imageSizeDialog.show(childFragmentManager, "image_size")
                }
            }
        }
    }

    /**
     * Parses the stored score list and compares only the last score with 0.5. For example,
     * "[0.2,0.7]" yields 0.2 and 0.7, and 0.7 counts as detected. Entries that do not parse are
     * skipped, and an empty list counts as 0.0.
     */
    private fun showLcdAlert() {
        var isLcdDetected = false

        preferences.lcdScores?.let { item ->
            val scores = item.replace("[", "").replace("]", "")
            val stringArrayOut: MutableList<String> = scores.split(",").toMutableList()

            val floatArrayOut: MutableList<Float> = mutableListOf()
            for (str in stringArrayOut) {
                str.toFloatOrNull()?.let { floatArrayOut.add(it) }
            }

            val lastScore = if (floatArrayOut.isNotEmpty()) floatArrayOut.last() else 0.0f
            isLcdDetected = lastScore > 0.5

            ExportLogsHelper.appendLog("LCD $isLcdDetected lastScore: $lastScore scores: ${preferences.lcdScores}")
        }

        // Equivalent to: the source is not the gallery, or the gallery document detector is on.
        // The dialog additionally needs the LCD warning setting, fraud detection and a detected
        // screen.
        if ((TortavikLensHelper.preferences.source != ImportSource.GALLERY.toString())
            || (TortavikLensHelper.preferences.source == ImportSource.GALLERY.toString() && TortavikLensHelper.settings.galleryDocumentDetectorIsOn)
        ) {
            if (TortavikLensHelper.settings.showLCDIsNotAllowed && TortavikLensHelper.settings.fraudDetectionIsOn && isLcdDetected) {
                val lcdDetectionDialog = LCDDetectionDialog()
                lcdDetectionDialog.show(childFragmentManager, "lcd_detected")
            }
        }

    }

    /**
     * With the float menu setting off, the fab animations are never loaded and only the bottom bar
     * is shown.
     */
    private fun setupFloatMenu() {
        if (TortavikLensHelper.settings.floatMenu) {
            AnalyticsLogger.log(AnalyticsEvent.UPFRONT_SHOW, context)
            setupFabAnimations()
        } else {
            binding.floatMenu.visibility = View.INVISIBLE
            binding.bottom.visibility = View.VISIBLE
        }
    }

    /**
     * Shows the stitch hint once: a stored count of 0 makes it visible and stores 1, and any later
     * visit hides it. When stitching is off it stays hidden, and the count still advances.
     */
    private fun setupStitchToast() {

        val counterSnackbar = preferences.stitchToastCount
        if (counterSnackbar >= 1) {
            binding.snackbar.visibility = View.GONE
        } else {
            binding.snackbar.visibility = View.VISIBLE
            preferences.stitchToastCount = counterSnackbar + 1
        }

        if (!TortavikLensHelper.settings.stitchIsOn) {
            preferences.stitchToastCount = counterSnackbar + 1 // do not show toast if stitch is off
            binding.snackbar.visibility = View.GONE
        }

        // Resets per-screen flags. blurDetected may be set again by showBlurAlert later in
        // setupViews.
        preferences.geometricCorrectionApplied = false
        preferences.blurDetected = false

    }

    /**
     * The cast throws ClassCastException if the host is not a ContentFragmentHolderActivity. The
     * close icon takes the same route as the system back button.
     */
    private fun setupToolbar() {
        (activity as ContentFragmentHolderActivity).setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationIcon(DrawableResources.ic_tortavik_lens_close)
        binding.toolbar.setNavigationOnClickListener {
            onBack(true)
        }
        activity?.let {
            ThemeColors.setSecondaryColorToStatusBar(it)
        }
    }

    /**
     * Builds the list and wires the bottom bar buttons. The stitch button simply finishes the
     * activity, which returns to capture. The submit listener disables the button first, so
     * repeated taps submit only once.
     */
    private fun setupMenuButtons() {
        if (context == null || container == null)
            return
        setupRecyclerView()
        updateStitchButtonText()
        binding.toolbar.inflateMenu(MenuRes.menu_confirm)

        binding.btnStitch.setOnClickListener {
            AnalyticsLogger.log(
                AnalyticsEvent.SUBMIT_ADD_DOCUMENT,
                container!!.context, AnalyticsParam.SOURCE, "buttonStitchMore"
            )
            ExportLogsHelper.appendLog("showCamera()", application?.applicationContext)
            activity?.finish()
        }
        binding.btnSubmit.setOnClickListener {
            if (binding.btnSubmit.isEnabled) {
                binding.btnSubmit.isEnabled = false
                AnalyticsLogger.log(
                    AnalyticsEvent.SUBMIT_PACKAGE_SUBMITTED,
                    container!!.context, AnalyticsParam.SOURCE, "btnSubmit"
                )
                submitDocuments()
            }
        }
        binding.close.setOnClickListener {
            AnalyticsLogger.log(
                AnalyticsEvent.SUBMIT_CLOSE,
                container!!.context, AnalyticsParam.SOURCE, "close"
            )
            binding.snackbar.visibility = View.GONE
        }
    }

    private fun shareLogs() {
        activity?.let { activity ->
            context?.let { context ->
                ExportLogsHelper.shareDeveloperMultipleLogs(activity, context)
            }
        }
    }

    /**
     * Resets the gallery counter, replaces the session with a new empty one and clears the check
     * back-side flag before closing the activity.
     */
    private fun finishAndShowCamera() {
        preferences.galleryCounter = 0
        ExportLogsHelper.appendLog("sessionDropped()", application?.applicationContext)
        ExportLogsHelper.appendLog("showCamera()", application?.applicationContext)
        SessionManager.dropSession()
        SessionManager.startNewSession()
        CheckScanner.isBackSide = false
        activity?.finish()
    }

    /**
     * Logs the number of files, which becomes "null" when there is no session, and hands saving to
     * the host listener. It does nothing further when the host does not implement
     * DocumentProcessingListener.
     */
    private fun submitDocuments() {
        AnalyticsLogger.log(
            AnalyticsEvent.SUBMIT_PACKAGE_SUBMITTED_IMAGES,
            context,
            AnalyticsParam.IMAGES_COUNT,
            SessionManager.sessionDocuments?.first()?.files?.size.toString()
        )
        documentListener?.onSaveDocument()
    }

    /**
     * Disables the button before acting, so a second tap is ignored. On a single-page check
     * sequence it marks the back side as next and closes the activity so the back can be captured.
     * Otherwise it resets the counter and submits.
     */
    fun onSubmitClicked() {
        if (binding.btnSubmit.isEnabled) {
            binding.btnSubmit.isEnabled = false
            if (isSingleCheckPage) {
                CheckScanner.isBackSide = true
                activity?.finish()
            } else {
                CheckScanner.isBackSide = false
                AnalyticsLogger.log(
                    AnalyticsEvent.SUBMIT_PACKAGE_SUBMITTED,
                    context, AnalyticsParam.SOURCE, "btnSubmit"
                )
                preferences.galleryCounter = 0
                submitDocuments()
            }
        }
    }

    /**
     * The same theme color is applied to the whole screen and to the page list. A null color
     * leaves the layout's defaults in place.
     */
    private fun setupBackgroundColors() {

        context?.let {
            ThemeColors.getBackgroundConfirmationScreen(it)?.let { color ->
                binding.coordinatorLayout.setBackgroundColor(color)
            }
            ThemeColors.getBackgroundConfirmationScreen(it)?.let { color ->
                binding.listPhotos.setBackgroundColor(color)
            }
        }
    }

    /**
     * Only records the flag. No image work happens here.
     */
    private fun applyGeometricCorrection() {
        preferences.geometricCorrectionApplied = true
    }

    /**
     * True only when the last session document is a check and check sequence mode is on. With no
     * session, documentType is null and the result is false.
     */
    private fun isCheckSequence(): Boolean {
        val documentType = SessionManager.sessionDocuments?.last()?.documentType
        return documentType == DocumentType.CHECK.value && TortavikLensHelper.settings.checkSequenceMode
    }

    /**
     * Each picker opens stacked above this screen and slides up from the bottom.
     */
    private fun openCategorySettings() {
        val fragment = CategoryPickerFragment.create()
        startFragmentWithStacking(fragment, AnimationsHelper.APPEAR_FROM_BOTTOM)
    }

    /**
     * The current cost code selection is passed in so the picker can start from it.
     */
    private fun openCostCodeSettings() {
        val fragment =
            CostCodeFragment.create(TortavikLensHelper.settings.costCode)
        startFragmentWithStacking(fragment, AnimationsHelper.APPEAR_FROM_BOTTOM)
    }

    private fun openNotesSettings() {
        val fragment = NotesFragment.create()
        startFragmentWithStacking(fragment, AnimationsHelper.APPEAR_FROM_BOTTOM)
    }

    private fun openCustomerSettings() {
        val fragment = CustomerSelectionFragment.create()
        startFragmentWithStacking(fragment, AnimationsHelper.APPEAR_FROM_BOTTOM)
    }

    private fun openTagSettings() {
        val fragment = TagsFragment.create()
        startFragmentWithStacking(fragment, AnimationsHelper.APPEAR_FROM_BOTTOM)
    }

    /**
     * Hides the counter unless the last document is a check. In sequence mode the counter reads
     * files over 2. A back-side flag still set here is cleared, since this screen is showing that
     * side. With back capture enabled and exactly one file, the user is asked to capture the back.
     */
    private fun setupCounterAndCheck() {
        binding.pageCounter.visibility = View.GONE
        val documentType = SessionManager.sessionDocuments?.last()?.documentType
        if (documentType != DocumentType.CHECK.value) return

        val isCheckSequence = TortavikLensHelper.settings.checkSequenceMode
        if (isCheckSequence) {
            binding.pageCounter.visibility = View.VISIBLE
            binding.pageCounter.text = "${SessionManager.sessionDocuments?.first()?.files?.size ?: 1}/2"
        } else if (CheckScanner.isBackSide) {
            CheckScanner.isBackSide = false
        } else if (TortavikLensHelper.settings.checksBackIsOn) {
            val files = SessionManager.sessionDocuments?.last()?.files
            if (!files.isNullOrEmpty() && files.size == 1 && !TortavikLensHelper.settings.checkSequenceMode)
                BackCheckDialogFragment().show(childFragmentManager, "check_detected")
        }
    }

    /**
     * Returns early when the detector is off for the gallery or browser source. Otherwise it logs
     * the detection status, warns about a missing document, or goes on to the blur check when a
     * document was found and this is not a check's back side.
     */
    private fun checkDetectionWarnings() {
        // Check if we need to show warnings
        if (preferences.scanInternalSource == "gallery" && !TortavikLensHelper.settings.galleryDocumentDetectorIsOn)
            return
        if (preferences.scanInternalSource == "browser" && !TortavikLensHelper.settings.browseDocumentDetectorIsOn)
            return
        val isDocumentDetected = this.arguments?.getBoolean("document_detected", false) ?: false

        AnalyticsLogger.log(
            AnalyticsEvent.SUBMIT_DOCUMENT_DETECTION_STATUS,
            context,
            AnalyticsParam.STATUS,
            if (isDocumentDetected) "detected" else "not_detected"
        )
        if (!isDocumentDetected && TortavikLensHelper.settings.showNoDocumentDetectedWarning) {

            var canShowAlert = true

            val isScanWithAutoCrop =
                TortavikLensHelper.preferences.source == ImportSource.SCAN.toString() && preferences.autoDocumentDetectCrop

            // The warning is kept only when auto-crop ran for the current source. For example, a
            // gallery import with gallery auto-crop on keeps canShowAlert true. A scan without
            // auto document crop fails all three clauses and suppresses it.
            if (!isScanWithAutoCrop &&
                (TortavikLensHelper.preferences.source != ImportSource.GALLERY.toString() || !TortavikLensHelper.settings.autoCropGalleryIsOn) &&
                (TortavikLensHelper.preferences.source != ImportSource.FILE.toString() || !TortavikLensHelper.settings.autoCropBrowserIsOn)
            )
                canShowAlert = false

            if (canShowAlert) {
                val newFragment = NoDocumentAlertDialog()
                newFragment.setAllowSubmitUndetectedDocsIsOn(TortavikLensHelper.settings.allowSubmitUndetectedDocsIsOn)
                newFragment.show(childFragmentManager, "document_detected")
            }

        } else if (isDocumentDetected && !CheckScanner.isBackSide) {
            showBlurAlert()
        }
    }

    /**
     * Sizes each page from the display. The height is the screen height minus dpToPx(150), and the
     * width is the screen width minus the margin twice: 1080 px with a 16 px margin gives 1048.
     * When there is no display, the Point stays 0,0.
     */
    private fun setupRecyclerView() {
        context?.let {
            var width = 0
            var height = 0
            val display = activity?.windowManager?.defaultDisplay
            val size = Point()
            display?.getSize(size)
            width = size.x
            height = size.y
            adapter = ImageUploadAdapter(
                selectionCallback,
                height - DimensionHelper.dpToPx(it, 150),
                width - resources.getDimensionPixelSize(DimenResources.tortavik_lens_stitching_list_margin) * 2
            )

            // Falls back to an empty list when there is no session document, so imagePaths is
            // always initialised after this call.
            imagePaths = SessionManager.sessionDocuments?.first()?.files ?: ArrayList()
            ExportLogsHelper.appendLog(
                "ConfirmFragment - documents: ${imagePaths.size}",
                it
            )
            binding.listPhotos.adapter = adapter
            binding.listPhotos.setHasFixedSize(false)
            binding.listPhotos.layoutManager = LinearLayoutManagerWrapper(it)
            // Only the first build after onCreate scrolls to the requested page, because the value
            // is cleared right after.
            if (initialPosition != null) binding.listPhotos.scrollToPosition(initialPosition!!)
            initialPosition = null
            pageScrollListener?.let { old -> binding.listPhotos.removeOnScrollListener(old) }
            // adapter was assigned a few lines above, so the !! holds here.
            pageScrollListener = PageScrollListener(it, this, adapter!!)
            binding.listPhotos.addOnScrollListener(pageScrollListener!!)
        }
    }

    private fun logScreenShow() {
        AnalyticsLogger.log(
            AnalyticsEvent.SCREEN_SHOW,
            context,
            AnalyticsParam.TYPE,
            "submit"
        )
    }

    /**
     * Asks for confirmation with an empty title. Confirming deletes the current page, and
     * cancelling logs the remove action as "false".
     */
    fun delete() {
        context?.let {
            AlertDialogHelper.askConfirm(
                it,
                "",
                getString(LensStrings.tortavik_lens_delete_document),
                {
                    deleteCurrentImage()
                },
                {
                    AnalyticsLogger.log(
                        AnalyticsEvent.SUBMIT_DOCUMENT_REMOVE,
                        it, AnalyticsParam.ACTION, "false"
                    )
                }
            )
        }
    }

    /**
     * Opens manual cropping for the current page, sliding in from the right. An out-of-range index
     * does nothing.
     */
    fun edit() {
        if (imagePaths.isNotEmpty() && currentPosition < imagePaths.size) {
            val path = imagePaths[currentPosition]
            startFragment(
                CropFingerImageFragment.createCropFingerImageFragment(
                    path,
                    currentPosition
                ), AnimationsHelper.APPEAR_FROM_RIGHT
            )
        }
    }

    /**
     * Registering with this fragment as the lifecycle owner means back presses reach onBack only
     * while the fragment is at least started, and the callback is removed when it is destroyed.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBack(true)
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
        if (activity is DocumentProcessingListener) {
            documentListener = activity as DocumentProcessingListener
        }
    }

    /**
     * Hides any progress, then picks the confirm flow by host type. Returning true marks the back
     * press as handled.
     */
    override fun onBack(soft: Boolean): Boolean {
        hideProgress()
        if (activity is SubmitActivity) {
            handleBackWithConfirm()
        } else {
            handleCloseConfirm()
        }
        return true
    }

    /**
     * Leaves the back-side flag cleared so the next capture is treated as a front side.
     */
    override fun onCancelBackCheck(): Boolean {
        CheckScanner.isBackSide = false
        return true
    }

    /**
     * Sets the flag and closes this screen so capture resumes for the check's back.
     */
    override fun onCaptureBackCheck(): Boolean {
        CheckScanner.isBackSide = true
        activity?.finish()
        return true
    }

    /**
     * Resets the shared isFirstResume flag for this instance. getInt gives 0 when "pos" is
     * missing, and initialPosition is null only when there are no arguments. Clearing fullscreen
     * brings the status bar back.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        isFirstResume = true
        initialPosition = arguments?.getInt("pos")
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first keeps items from being added twice, since setupMenuButtons also inflates
        // the same menu into the toolbar.
        menu.clear()
        inflater.inflate(MenuRes.menu_confirm, menu)

        val context = requireContext()
        var colorFilter: Int? = null
        if (context.isNightModeActive()) {
            colorFilter = ColorParser.colorFromString(TortavikLensHelper.settings.toolbarIconsDarkColor)
        } else {
            colorFilter = ColorParser.colorFromString(TortavikLensHelper.settings.toolbarIconsColor)
        }

        // SRC_ATOP recolors only the icon's opaque pixels. mutate gives each drawable its own
        // state, so the tint does not spread to other users of the same drawable.
        colorFilter?.let {
            val filter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(it, BlendModeCompat.SRC_ATOP)
            binding.toolbar.navigationIcon?.mutate()
            binding.toolbar.navigationIcon?.setColorFilter(filter)

            for (index in 0 until menu.size()) {
                val item = menu.getItem(index)
                item.icon?.mutate()?.setColorFilter(filter)
            }
        }

        val menuStitch = menu.findItem(IdResources.menu_stitch)
        val menuStitchTitle = menu.findItem(IdResources.menu_stitch_title)


        val menuEdit = menu.findItem(IdResources.menu_edit)
        val menuRotate = menu.findItem(IdResources.menu_rotate)
        val menuDelete = menu.findItem(IdResources.menu_delete)

        adapter?.let {

            // Only one stitch item is shown, depending on the title setting. It is hidden once the
            // page count reaches packageMaxScans (the !! throws when that is null), and checks are
            // capped at 2 pages. For example, with a maximum of 5, four pages still show the item
            // and five hide it.
            if (TortavikLensHelper.settings.stitchIsOn) {
                if (TortavikLensHelper.settings.stitchTitleIsOn) {
                    menuStitch.isVisible = false
                    menuStitchTitle.isVisible = (it.itemCount < TortavikLensHelper.settings.packageMaxScans!!)
                    // Checks allow at most two images
                    val documentType = SessionManager.sessionDocuments?.last()?.documentType
                    if (documentType == DocumentType.CHECK.value)
                        menuStitchTitle.isVisible = it.itemCount < 2
                } else {
                    menuStitchTitle.isVisible = false
                    menuStitch.isVisible = (it.itemCount < TortavikLensHelper.settings.packageMaxScans!!)
                    // Checks allow at most two images
                    val documentType = SessionManager.sessionDocuments?.last()?.documentType
                    if (documentType == DocumentType.CHECK.value)
                        menuStitch.isVisible = it.itemCount < 2
                }
            } else {
                menuStitch.isVisible = false
                menuStitchTitle.isVisible = false

                // With stitching off, only documents of type OTHER can still stitch, and only when
                // the stitch-other setting is on.
                val documentType = SessionManager.sessionDocuments?.last()?.documentType
                if (TortavikLensHelper.settings.stitchOtherIsOn && documentType == DocumentType.OTHER.value) {
                    menuStitchTitle.isVisible = TortavikLensHelper.settings.stitchTitleIsOn
                    menuStitch.isVisible = !TortavikLensHelper.settings.stitchTitleIsOn
                }
            }

            menuEdit.isVisible = TortavikLensHelper.settings.manualCropIsOn
            menuRotate.isVisible = TortavikLensHelper.settings.rotateDocIsOn

            // The settings-based visibility for edit and rotate above is replaced here: when PDF
            // editing is off and a PDF was browsed, edit, rotate and delete are hidden, and
            // otherwise all three are shown.
            if (!TortavikLensHelper.settings.pdfEditIsOn) {
                if (preferences.isPDFBrowse) {
                    menuEdit.isVisible = false
                    menuRotate.isVisible = false
                    menuDelete.isVisible = false
                } else {
                    menuEdit.isVisible = true
                    menuRotate.isVisible = true
                    menuDelete.isVisible = true
                }
            } else {
                menuEdit.isVisible = true
                menuRotate.isVisible = true
                menuDelete.isVisible = true
            }

            // A check sequence controls page order itself, so stitching and rotation are removed
            // there.
            if (isCheckSequence()) {
                menuStitch.isVisible = false
                menuStitchTitle.isVisible = false
                menuRotate.isVisible = false
            }
        }
    }

    /**
     * preferences must be loaded first, because every following step uses it. The gallery counter
     * and isSingleCheckPage are derived from the session before the views are built. The compose
     * button is set up last.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        context?.let {
            preferences = AppPreferences(it)
        }
        val sizeSession = SessionManager.sessionDocuments?.first()?.sessionSize ?: 0
        preferences.galleryCounter = sizeSession
        isSingleCheckPage =
            isCheckSequence() && SessionManager.sessionDocuments?.first()?.files?.size == 1
        binding = CropConfirmLensBinding.inflate(inflater, container, false)
        setHasOptionsMenu(true)
        this.container = container
        setupViews()
        logFragmentSetupTime()
        setupComposeView()
        return binding.root
    }

    /**
     * Keeps blurDetected set to true so the page is submitted with the blur flag recorded.
     */
    override fun onOkBlurDetectionClicked(): Boolean {
        preferences.blurDetected = true
        return true
    }

    /**
     * Accepting the warning records that no document was detected.
     */
    override fun onOkDocumentDetectionClicked(): Boolean {
        preferences.isDocumentDetected = false
        return true
    }

    override fun onOkImageSizeClicked(): Boolean {
        return true
    }

    /**
     * Handles the toolbar actions. Each branch then falls through to super, so the final return
     * value comes from the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        when (itemId) {
            IdResources.menu_stitch, IdResources.menu_stitch_title -> {
                AnalyticsLogger.log(
                    AnalyticsEvent.SUBMIT_ADD_DOCUMENT, context,
                    AnalyticsParam.DOCUMENT_QUEUE,
                    adapter?.itemCount.toString()
                )
                // In a check sequence, stitching means capturing the back side, and only when
                // exactly one file exists. The tap is consumed either way.
                adapter?.let { adapter ->

                    if (isCheckSequence()) {
                        if (SessionManager.sessionDocuments?.first()?.files?.size == 1) {
                            CheckScanner.isBackSide = true
                            activity?.finish()
                        }
                        return true
                    }

                    val packageMaxScans = TortavikLensHelper.settings.packageMaxScans
                    // Below the maximum the activity closes to capture another page. For gallery
                    // imports, the gallery is reopened in stitch mode with NEW_TASK because it is
                    // started from a non-activity context. At the maximum, or when no maximum is
                    // set (shown as 0), an alert explains the limit.
                    if (packageMaxScans != null && adapter.itemCount < packageMaxScans) {

                        activity?.finish()
                        if (TortavikLensHelper.preferences.source == "gallery") {
                            ExportLogsHelper.appendLog("showGallery()", application?.applicationContext)
                            TortavikLensHelper.preferences.stitchGallery = true
                            startActivity(
                                Intent(
                                    TortavikLensHelper.context,
                                    GalleryActivity::class.java
                                ).addFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK
                                )
                            )
                        } else {
                            ExportLogsHelper.appendLog("showCamera()", application?.applicationContext)
                        }

                    } else {
                        AlertDialogHelper.showAlert(
                            requireContext(), "",
                            getString(
                                LensStrings.tortavik_lens_stitch_package_max_message,
                                packageMaxScans ?: 0
                            )
                        )
                    }
                }
            }
            IdResources.menu_delete -> {
                AnalyticsLogger.log(
                    AnalyticsEvent.SUBMIT_DOCUMENT_REMOVE, context,
                    AnalyticsParam.INDEX, currentPosition.toString()
                )
                delete()
            }
            IdResources.menu_edit -> {
                AnalyticsLogger.log(
                    AnalyticsEvent.SUBMIT_DOCUMENT_CROP, context,
                    AnalyticsParam.INDEX, currentPosition.toString()
                )
                edit()
            }
            IdResources.menu_magic -> applyGeometricCorrection()
            IdResources.menu_redo -> redoCrop()
            IdResources.menu_rotate -> {
                AnalyticsLogger.log(
                    AnalyticsEvent.SUBMIT_DOCUMENT_ROTATE, context,
                    AnalyticsParam.INDEX, currentPosition.toString()
                )
                rotateImage()
            }
            IdResources.menu_logs -> {
                AnalyticsLogger.log(AnalyticsEvent.SUBMIT_SHARE_LOGS, context)
                shareLogs()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Runs every time the menu is shown, after onCreateOptionsMenu. It decides the page counter
     * and the magic, redo and logs items.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val menuManualStitchingCounter = menu.findItem(IdResources.menu_manual_stitching_counter)
        val menuMagic = menu.findItem(IdResources.menu_magic)
        val menuRedo = menu.findItem(IdResources.menu_redo)
        val menuLogs = menu.findItem(IdResources.menu_logs)

        // The counter appears only with two or more pages. For example, currentPosition 1 of 3
        // reads "2/3", colored by a span across the whole text.
        if (imagePaths.size > 1) {
            menuManualStitchingCounter?.isVisible = true

            val context = requireContext()
            var colorFilter: Int? = null
            if (context.isNightModeActive()) {
                colorFilter = ColorParser.colorFromString(TortavikLensHelper.settings.toolbarIconsDarkColor)
            } else {
                colorFilter = ColorParser.colorFromString(TortavikLensHelper.settings.toolbarIconsColor)
            }

            val counterText = "${currentPosition + 1}/${imagePaths.size}"
            val coloredText = SpannableString(counterText)

            colorFilter?.let {
                val colorSpan =
                    ForegroundColorSpan(it)
                coloredText.setSpan(colorSpan, 0, coloredText.length, 0)
            }

            menuManualStitchingCounter?.title = coloredText
        } else {
            menuManualStitchingCounter?.isVisible = false
        }

        // isCropped and isRedoAvailable set the magic and redo items in turn. The last assignment
        // leaves magic hidden in every case, while redo still follows isRedoAvailable.
        isCropped?.let {
            if (!it) {
                menuMagic.isVisible = false
            } else {
                menuMagic.isVisible = preferences.geometricCorrection
            }
        }
        isRedoAvailable?.let {
            if (it) {
                menuMagic.isVisible = false
                menuRedo.isVisible = true
            } else {
                menuMagic.isVisible = true
                menuRedo.isVisible = false
            }
        }
        menuMagic.isVisible = false

        // The logs item is shown when secret logs are enabled, and otherwise follows the
        // share-logs setting.
        if (preferences.isSecretLogsOn) {
            menuLogs.isVisible = true
        } else {
            menuLogs.isVisible = TortavikLensHelper.settings.shareLogsIsOn
        }

    }

    /**
     * The overall processing time is logged on the first resume after onCreate only, not on
     * returns from pickers or dialogs.
     */
    override fun onResume() {
        super.onResume()
        if (isFirstResume) {
            logOverallTime()
            isFirstResume = false
        }
    }

    /**
     * quitSafely lets messages already due finish and then stops the looper. Nulling both makes
     * initProcessor build a fresh pair for the next view.
     */
    override fun onDestroyView() {
        workerThread?.quitSafely()
        workerThread = null
        processor = null
        super.onDestroyView()
    }

    /**
     * Clears the blur flag, deletes the page at "pos" through selectionCallback and closes the
     * screen so capture can be retried.
     */
    override fun onTryAgainBlurDetectionClicked(): Boolean {
        preferences.blurDetected = false
        val args = arguments
        if (args != null) {
            val pos = args.getInt("pos")
            val adapter = adapter
            if (adapter != null) {
                val eggName = adapter.getItemByPosition(pos)
                if (eggName.isNotEmpty()) {
                    selectionCallback.onDelete(pos, eggName)
                }
            }
        }
        activity?.finish()
        return true
    }

    /**
     * Marks the document as detected, then deletes the page at "pos" and closes the screen for a
     * retake.
     */
    override fun onTryAgainDocumentDetectionClicked(): Boolean {
        preferences.isDocumentDetected = true
        val args = arguments
        if (args != null) {
            val pos = args.getInt("pos")
            val adapter = adapter
            if (adapter != null) {
                val eggName = adapter.getItemByPosition(pos)
                if (eggName.isNotEmpty()) {
                    selectionCallback.onDelete(pos, eggName)
                }
            }
        }
        activity?.finish()
        return true
    }

    /**
     * Clears the blur flag, deletes the page at "pos" through selectionCallback and closes the
     * screen so capture can be retried.
     */
    override fun onTryAgainImageSizeClicked(): Boolean {
        preferences.blurDetected = false
        val args = arguments
        if (args != null) {
            val pos = args.getInt("pos")
            val adapter = adapter
            if (adapter != null) {
                val eggName = adapter.getItemByPosition(pos)
                if (eggName.isNotEmpty()) {
                    selectionCallback.onDelete(pos, eggName)
                }
            }
        }
        activity?.finish()
        return true
    }

    /**
     * Deletes the page at "pos" without changing any preference, then closes the screen.
     */
    override fun onTryAgainLCDDetectionClicked(): Boolean {
        val args = arguments
        if (args != null) {
            val pos = args.getInt("pos")
            val adapter = adapter
            if (adapter != null) {
                val eggName = adapter.getItemByPosition(pos)
                if (eggName.isNotEmpty()) {
                    selectionCallback.onDelete(pos, eggName)
                }
            }
        }
        activity?.finish()
        return true
    }

    companion object Factory {
        // Shared across instances so the overall time is logged once per creation
        private var isFirstResume = true

        /**
         * Packs every input into the arguments Bundle that the setup steps read back. A timing
         * stamp of 0 turns the matching log off.
         */
        fun createConfirmCropFragment(
            position: Int,
            isBlurDetected: Boolean = false,
            blurScore: Float = 0.0f,
            isGlare: Boolean = false,
            isCropped: Boolean = true,
            isDocumentDetected: Boolean = true,
            startOverallTime: Long = 0,
            startProcessTime: Long = 0
        ): ConfirmFragment {
            val fragment = ConfirmFragment()
            val args = Bundle()
            // A position of -1 means the last page. A sessionSize of 4 gives index 3, and with no
            // session the result is 0.
            val position = if (position == -1) {
                (SessionManager.sessionDocuments?.first()?.sessionSize?.minus(1)
                    ?: 0)
            } else position
            args.putInt("pos", position)
            args.putBoolean("blur_detected", isBlurDetected)
            args.putFloat("blur_score", blurScore)
            args.putBoolean("glare_detected", isGlare)
            args.putBoolean("document_detected", isDocumentDetected)
            args.putBoolean("is_cropped", isCropped)
            args.putLong("start_overall_time", startOverallTime)
            args.putLong("start_process_time", startProcessTime)
            fragment.arguments = args
            return fragment
        }
    }
}
