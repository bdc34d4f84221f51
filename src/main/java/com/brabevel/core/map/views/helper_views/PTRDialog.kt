/*
 * Builds a themed Android dialog from a PtrDialogModel. The constructor inflates the layout, fills
 * it through setModel and clears the window background. onStart then sizes the window and
 * recolours the views from PTRMapWidgetFragment.theme. setModel picks the icon, texts, buttons and
 * error code to show according to which model fields are null or zero. It wires each button to its
 * model listener or, when there is none, to dismiss(). PtrDialogButtonModel holds one button's
 * text, listener and tint.
 */
package com.brabevel.core.map.views.helper_views

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.annotation.DrawableRes
import com.brabevel.PtrDialogBinding
import com.brabevel.core.map.helpers.extensions.setViewVisible
import com.brabevel.core.map.helpers.extensions.visible
import com.brabevel.core.map.views.PTRMapWidgetFragment
import com.brabevel.core.util.Utils
import java.util.UUID

/**
 * id defaults to a new random UUID string, so two dialogs built without one get different ids.
 * isDangerDialog is read only in onStart.
 */
class PTRDialog(
    context: Context,
    val ptrDialogModel: PTRDialog.PtrDialogModel,
    val id: String = UUID.randomUUID().toString(),
    /**
     * If true, the primary button is shown in the theme's dangerColor.baseColor
     */
    val isDangerDialog: Boolean = false
) :
    Dialog(context) {

    private var _binding: PtrDialogBinding? = null
    /**
     * Reading binding throws while _binding is null, so it can only be used once init has inflated
     * the layout.
     */
    private val binding get() = _binding!!

    init {
        // Inflation must come before setModel, which reads binding for every view it fills.
        _binding = PtrDialogBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.rootLayout)
        setModel(ptrDialogModel)
        // Clears the window's own background so that only rootLayout's background, which onStart
        // tints, is drawn.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun onStart() {
        super.onStart()
        // Width is taken from the whole display, not from the dialog's context. For example, a
        // 1080px wide screen with Utils.dpToPx(32) returning 96 gives a 984px wide window, and the
        // height wraps the content.
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels
        val horizontalMargin = Utils.dpToPx(32)
        window?.setLayout(screenWidth - horizontalMargin, WRAP_CONTENT)
        val theme = PTRMapWidgetFragment.theme
        // This runs on each start, after the constructor's setModel, so the theme or danger colour
        // replaces any tint that setModel gave the primary button from model.primaryButton.tint.
        binding.rootLayout.backgroundTintList = ColorStateList.valueOf(theme.backgroundColor.v1000)
        binding.primaryButton.backgroundTintList = if (!isDangerDialog) {
            ColorStateList.valueOf(theme.themeColor.baseColor)
        } else {
            ColorStateList.valueOf(theme.dangerColor.baseColor)
        }
        binding.ptrDialogBigTv.setTextColor(theme.foregroundColor.v1000)
        binding.ptrDialogSmallTv.setTextColor(theme.foregroundColor.v1000)
        binding.primaryButton.setTextColor(theme.foregroundColor.v0)
        binding.closeButton.imageTintList = ColorStateList.valueOf(theme.foregroundColor.v600)
        binding.errorCodeText.setTextColor(theme.foregroundColor.v400)
    }


    fun setModel(model: PtrDialogModel) {
        // A resource id of 0, the model default, means no icon, and the image is set only for a
        // non-zero id.
        binding.ptrDialogImg.setViewVisible(model.iconDrawableResId != 0)
        if (model.iconDrawableResId != 0) {
            binding.ptrDialogImg.setImageResource(model.iconDrawableResId)
        }
        // Null text hides the view. The text is still assigned, so a hidden view holds null.
        binding.ptrDialogBigTv.setViewVisible(model.bigTextString != null)
        binding.ptrDialogBigTv.text = model.bigTextString

        binding.ptrDialogSmallTv.setViewVisible(model.smallTextString != null)
        binding.ptrDialogSmallTv.text = model.smallTextString

        // The close button is shown only when its model has text, but that text is never put on
        // the view. Its click listener is wired further down in every case.
        if (model.closeDialogBtn?.buttonText == null) {
            binding.closeButton.visibility = View.GONE
        } else {
            binding.closeButton.visibility = View.VISIBLE
        }


        if (model.primaryButton?.buttonText == null) {
            binding.primaryButton.visibility = View.GONE
        } else {
            binding.primaryButton.visible()
            binding.primaryButton.backgroundTintList = model.primaryButton?.tint
            binding.primaryButton.text = model.primaryButton?.buttonText
        }


        if (model.secondaryButton?.buttonText == null) {
            binding.secondaryPtrDialogButton.visibility = View.GONE
        } else {
            binding.secondaryPtrDialogButton.visible()
            binding.secondaryPtrDialogButton.text = model.secondaryButton?.buttonText
            binding.secondaryPtrDialogButton.backgroundTintList = model.secondaryButton?.tint
            // This listener is attached only when the secondary button is shown. It reports
            // BUTTON_NEGATIVE and leaves dismissing to the model listener when one is given.
            binding.secondaryPtrDialogButton.setOnClickListener {
                if (model.secondaryButton?.clickListener != null) {
                    model.secondaryButton.clickListener.onClick(this, DialogInterface.BUTTON_NEGATIVE)
                } else {
                    dismiss()
                }
            }
        }

        if (model.errorCode != null) {
            binding.errorCodeText.text = model.errorCode
            binding.errorCodeText.visibility = View.VISIBLE
        } else {
            binding.errorCodeText.visibility = View.GONE
        }
        // The primary and close listeners are set even when their buttons are hidden. Each call to
        // setModel replaces them with listeners that read the new model.
        binding.primaryButton.setOnClickListener {
            if (model.primaryButton?.clickListener != null) {
                model.primaryButton.clickListener.onClick(this, DialogInterface.BUTTON_POSITIVE)
            } else {
                dismiss()
            }
        }

        binding.closeButton.setOnClickListener {
            if (model.closeDialogBtn?.clickListener != null) {
                model.closeDialogBtn.clickListener.onClick(this, DialogInterface.BUTTON_NEGATIVE)
            } else {
                dismiss()
            }
        }
    }

    /**
     * Every field is optional, so an all-default model shows no icon, text, buttons or error code.
     */
    data class PtrDialogModel(
        @DrawableRes val iconDrawableResId: Int = 0,
        val bigTextString: String? = null,
        val smallTextString: String? = null,
        val primaryButton: PtrDialogButtonModel? = null,
        val secondaryButton: PtrDialogButtonModel? = null,
        val closeDialogBtn: PtrDialogButtonModel? = null,
        val errorCode: String? = null
    )

    /**
     * A null buttonText hides the button, and a null clickListener makes a click dismiss the
     * dialog.
     */
    data class PtrDialogButtonModel(
        val buttonText: String?,
        val clickListener: DialogInterface.OnClickListener? = null,
        val tint: ColorStateList? = null
    ) {
        /**
         * Forwards to the primary constructor with a null tint.
         */
        constructor(
            buttonText: String?,
            clickListener: DialogInterface.OnClickListener? = null
        ) : this(buttonText, clickListener, null)
    }

}
