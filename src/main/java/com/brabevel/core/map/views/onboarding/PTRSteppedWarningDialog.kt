/*
 * Shows a themed dialog that lists an error's instructions as numbered steps, each step's text
 * rendered as HTML, under a title, message and image, with a close button and an action button. It
 * takes a PTRUIError whose dialogType must be PTRUIDialogType.Step, because onCreate casts it to
 * read the steps. While the dialog is attached to a window, it listens to the PermissionManager
 * and closes itself once the permission or service state that resolves the error's cause is
 * reported. Detaching unregisters that listener and drops the view binding. The action button runs
 * the error's primary action, if it has one, before dismissing.
 */
package com.brabevel.core.map.views.onboarding

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bumptech.glide.Glide
import com.brabevel.SteppedWarningDialogBinding
import com.brabevel.core.R
import com.brabevel.core.management.BluetoothPermissionState
import com.brabevel.core.management.BluetoothServiceState
import com.brabevel.core.management.LocationPermissionState
import com.brabevel.core.management.PermissionManager
import com.brabevel.core.management.Pointr
import com.brabevel.core.map.helpers.extensions.ptrString
import com.brabevel.core.map.models.PTRUIDialogType
import com.brabevel.core.map.models.PTRUIError
import com.brabevel.core.map.models.error.ErrorCause
import com.brabevel.core.map.views.PTRMapWidgetFragment
import com.brabevel.core.util.Utils
import com.brabevel.core.util.extensions.toHtmlSpanned

internal class PTRSteppedWarningDialog(context: Context, private val ptrUiError: PTRUIError) :
    Dialog(context) {

    /**
     * Non-null only from onCreate until onDetachedFromWindow, so the many !! uses in onCreate
     * depend on it being assigned first.
     */
    private var binding: SteppedWarningDialogBinding? = null

    /**
     * Each callback dismisses only when the new state resolves this dialog's own cause: Bluetooth
     * turning on closes a BluetoothNotEnabled dialog but leaves a BluetoothPermissionsNotGranted
     * dialog open.
     */
    private val permissionsStateListenerForWayfinding = object : PermissionManager.Listener {

        override fun onBluetoothPermissionGranted(state: BluetoothPermissionState) {
            super.onBluetoothPermissionGranted(state)
            if (state == BluetoothPermissionState.Granted && ptrUiError.cause == ErrorCause.BluetoothPermissionsNotGranted) {
                dismiss()
            }
        }

        override fun onBluetoothServiceStateUpdate(state: BluetoothServiceState) {
            super.onBluetoothServiceStateUpdate(state)
            if (state == BluetoothServiceState.On && ptrUiError.cause == ErrorCause.BluetoothNotEnabled) {
                dismiss()
            }
        }

        override fun onLocationPermissionGranted(state: LocationPermissionState) {
            super.onLocationPermissionGranted(state)
            // Ignores the passed state and asks the manager for its current state; an always or
            // while-in-use grant resolves both the location-permission cause and the
            // accuracy-authorization cause.
            if (Pointr.pointr?.permissionManager?.hasLocationPermissionAlwaysOrWhileInUse == true && (ptrUiError.cause == ErrorCause.LocationPermissionsNotGranted || ptrUiError.cause == ErrorCause.AccuracyAuthorizationNotGranted)) {
                dismiss()
            }
        }

        override fun onLocationServiceStateUpdate(enabled: Boolean) {
            super.onLocationServiceStateUpdate(enabled)
            if (enabled && ptrUiError.cause == ErrorCause.LocationServicesNotEnabled) {
                dismiss()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Pairs with removeListener in onDetachedFromWindow, so callbacks only arrive while the
        // dialog has a window.
        Pointr.pointr?.permissionManager?.addListener(permissionsStateListenerForWayfinding)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SteppedWarningDialogBinding.inflate(LayoutInflater.from(context))
        setContentView(binding!!.rootLayout)
        // Clears the window's own background so only the tinted root layout's background shows.
        window?.setBackgroundDrawableResource(android.R.color.transparent)

        val theme = PTRMapWidgetFragment.theme
        binding!!.rootLayout.backgroundTintList = ColorStateList.valueOf(theme.backgroundColor.v1000)
        binding!!.actionButton.backgroundTintList =
            ColorStateList.valueOf(theme.themeColor.baseColor)
        binding!!.actionButton.setTextColor(theme.backgroundColor.v1000)
        binding!!.closeButton.imageTintList =
            ColorStateList.valueOf(theme.foregroundColor.v600)
        binding!!.grantPermissionTitle.setTextColor(theme.foregroundColor.v1000)
        binding!!.grantPermissionDescription.setTextColor(theme.foregroundColor.v700)
        binding!!.privacyText.setTextColor(theme.foregroundColor.v600)
        binding!!.contentContainer.setCardBackgroundColor(theme.backgroundColor.v1000)

        // Width is the screen width minus 32dp; for example, on a 1080px screen where dpToPx(32)
        // returns 96, the dialog is 984px wide.
        window?.setLayout(
            context.resources.displayMetrics.widthPixels - Utils.dpToPx(32),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // Precondition: the error's dialogType must be Step, otherwise this cast throws.
        val dialogType = ptrUiError.dialogType as PTRUIDialogType.Step
        val steps = dialogType.steps
        steps.forEachIndexed { i, step ->
            val stepView = LayoutInflater.from(context)
                .inflate(R.layout.ptr_dialog_step_view, binding!!.contentInnerContainer, false)

            val stepNumberText = stepView.findViewById<TextView>(R.id.step_number)
            stepNumberText?.apply {
                // Numbers are one-based, so the first step shows "1".
                text = (steps.indexOf(step) + 1).toString()
                setTextColor(PTRMapWidgetFragment.theme.themeColor.v300)
            }

            val stepText = stepView.findViewById<TextView>(R.id.step_text)
            stepText?.apply {
                // Each step is resolved through ptrString and parsed as HTML, so any markup it
                // contains shows as styled text.
                text = ptrString(context, step).toHtmlSpanned()
                setTextColor(PTRMapWidgetFragment.theme.foregroundColor.v1000)
            }

            binding!!.contentInnerContainer.addView(stepView)

            // Divider
            if (steps.lastIndex != i) {
                val divider = View(context)
                // This 1dp value is the divider's height, not a margin.
                val margin = Utils.dpToPx(1)
                val dividerParams =
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, margin)

                divider.layoutParams = dividerParams
                divider.setBackgroundColor(PTRMapWidgetFragment.theme.backgroundColor.v900)

                binding!!.contentInnerContainer.addView(divider)
            }
        }

        binding!!.closeButton.setOnClickListener { onDismissClicked(it) }
        binding!!.actionButton.setOnClickListener { onPrimaryButtonClicked(it) }

        binding!!.apply {
            grantPermissionTitle.text = ptrString(context, ptrUiError.titleStringId)
            grantPermissionDescription.text = ptrString(context, ptrUiError.messageStringId)
            Glide.with(context).load(ptrUiError.drawableResId).into(wayFinderImage)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding = null
        Pointr.pointr?.permissionManager?.removeListener(permissionsStateListenerForWayfinding)
    }

    private fun onDismissClicked(view: View?) {
        dismiss()
    }

    private fun onPrimaryButtonClicked(view: View?) {
        // Runs before dismiss; a missing model or action only closes the dialog.
        ptrUiError.primaryButtonModel?.action?.invoke()
        dismiss()
    }
}
