/*
 * Collects written feedback after a thumbs up or thumbs down rating, with colours taken from
 * PTRMapWidgetFragment.theme. The view binding is inflated in init so it exists before onCreate,
 * which colours the views, picks the icon and hint by rateResult, and attaches a TextWatcher. The
 * watcher keeps the counter, error text, input border and send button in step with the text
 * length: a rating of 1 accepts 0 to 256 characters, and any other rating accepts 50 to 256. Send
 * and close both dismiss the dialog and then pass the typed text, or just control, back through
 * the caller's lambdas.
 */
package com.brabevel.core.map.views.rate

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import com.bumptech.glide.Glide
import com.brabevel.RateFeedbackLayoutBinding
import com.brabevel.core.R
import com.brabevel.core.map.helpers.extensions.ptrString
import com.brabevel.core.map.helpers.extensions.setMargins
import com.brabevel.core.map.helpers.extensions.setRoundedBackground
import com.brabevel.core.map.views.PTRMapWidgetFragment
import com.brabevel.core.util.Utils

// rateResult: 1 up, -1 down, 0 none
class RateFeedBackDialog(
    context: Context,
    val rateResult: Int,
    val sendButtonAction: (String) -> Unit,
    val goBackButtonAction: () -> Unit
) : Dialog(context) {

    /**
     * Records whether the error look is applied, so applyErrorState runs only when the state flips
     * and not on every keystroke.
     */
    private var currentErrorState: Boolean = false

    private var _binding: RateFeedbackLayoutBinding? = null
    /**
     * The getter throws if _binding is null; init assigns it before anything else can read it.
     */
    val binding: RateFeedbackLayoutBinding
        get() = _binding!!

    init {
        _binding = RateFeedbackLayoutBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        // A transparent window background leaves the root view, tinted in onCreate, as the visible
        // panel.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    private fun focusFeedbackInput() {
        binding.yourFeedbackInput.requestFocus()
        context.getSystemService(Context.INPUT_METHOD_SERVICE).apply {
            val inputMethodManager = this as InputMethodManager
            // SHOW_IMPLICIT asks for the soft keyboard as an implicit request rather than as if
            // the user had explicitly asked for it.
            inputMethodManager.showSoftInput(binding.yourFeedbackInput, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    private fun onSendClicked(view: View) {
        dismiss()
        sendButtonAction(
            binding.yourFeedbackInput.text.toString()
        )
    }

    private fun onGoBackClicked(view: View) {
        dismiss()
        goBackButtonAction()
    }

    /**
     * The error look uses a danger-coloured border and danger text. Otherwise the border depends
     * on rateResult: 1 gets a background-colour fill with a v900 background border, and any other
     * value gets a themeColor v0 fill with a v400 border. In both of these cases the text colour
     * goes back to foreground v800.
     */
    private fun applyErrorState(isError: Boolean) {
        if (isError) {
            val theme = PTRMapWidgetFragment.theme
            binding.textInputLayout.setRoundedBackground(
                fillColor = theme.backgroundColor.v1000,
                borderColor = theme.dangerColor.v200,
                cornersRadius = 8f,
                borderWidth = 2f
            )
            binding.yourFeedbackInput.setTextColor(theme.dangerColor.v500)

            return
        }
        // no error state
        // set back to business as usual when not error

        if (rateResult == 1) {
            val theme = PTRMapWidgetFragment.theme
            binding.textInputLayout.setRoundedBackground(
                fillColor = theme.backgroundColor.v1000,
                borderColor = theme.backgroundColor.v900,
                cornersRadius = 8f,
                borderWidth = 2f
            )
        } else {
            val theme = PTRMapWidgetFragment.theme
            binding.textInputLayout.setRoundedBackground(
                fillColor = theme.themeColor.v0,
                borderColor = theme.themeColor.v400,
                cornersRadius = 8f,
                borderWidth = 2f
            )
        }
        binding.yourFeedbackInput.setTextColor(PTRMapWidgetFragment.theme.foregroundColor.v800)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val theme = PTRMapWidgetFragment.theme
        binding.root.backgroundTintList = ColorStateList.valueOf(theme.backgroundColor.v1000)
        binding.rateFeedbackTitle.setTextColor(theme.foregroundColor.v1000)

        binding.closeButton.setTextColor(theme.foregroundColor.v500)
        binding.textCounter.setTextColor(theme.foregroundColor.v500)
        binding.ptrFeedbackError.setTextColor(theme.foregroundColor.v500)

        // The dialog starts in the non-error look, matching the initial false of
        // currentErrorState. This holds even for thumbs down, whose empty input is below the
        // minimum, so the error only appears after the first text change.
        applyErrorState(false)
        binding.thumb.setRoundedBackground(
            fillColor = theme.themeColor.v0,
            borderColor = theme.themeColor.v600,
            cornersRadius = 16f,
            borderWidth = 2f
        )
        binding.thumb.imageTintList = ColorStateList.valueOf(theme.themeColor.v600)

        if (rateResult == 1) {
            binding.yourFeedbackInput.hint = context.ptrString(R.string.your_feedback_optional)
            binding.yourFeedbackInput.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            binding.yourFeedbackInput.setMargins(0, 0, 0, 0)
            Glide.with(context)
                .load(R.drawable.thumbs_up)
                .into(binding.thumb)
            binding.yourFeedbackLabel.visibility = View.GONE
        } else {
            Glide.with(context)
                .load(R.drawable.thumbs_down)
                .into(binding.thumb)
            binding.yourFeedbackLabel.setTextColor(theme.foregroundColor.v500)
            // The 200 ms delay lets focus and the keyboard request run after onCreate has returned
            // and the dialog is showing, rather than while it is being created.
            binding.yourFeedbackInput.postDelayed({
                focusFeedbackInput()
            }, 200)
        }

        // ColorStateList takes the first state set that matches, so enabled buttons get the first
        // colour in each array and disabled ones the second.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_enabled),
        )

        val colorsForTintList = intArrayOf(
            theme.themeColor.baseColor,
            theme.backgroundColor.v900,
        )
        val mainButtonBackgroundTint = ColorStateList(states, colorsForTintList)
        binding.sendButton.backgroundTintList = mainButtonBackgroundTint

        val colorsForTextColor = intArrayOf(
            theme.foregroundColor.v0,
            theme.foregroundColor.v400,
        )

        val mainButtonTextColor = ColorStateList(states, colorsForTextColor)
        binding.sendButton.setTextColor(mainButtonTextColor)
        // Any other rating starts disabled, because the empty input is below its 50-character
        // minimum.
        binding.sendButton.isEnabled =
            rateResult == 1 // in case of thumbs up, this is enabled from the beginning
        // The counter starts by matching the empty input, and 256 is the same limit the watcher
        // checks.
        binding.textCounter.text = "0/256"

        // Set the dialog to take up the whole width, leaving space on both sides
        val displayMetrics = context.resources.displayMetrics
        window?.setLayout(
            displayMetrics.widthPixels - Utils.dpToPx(32),  // Width = full screen width minus 32dp (16dp margin on each side)
            ViewGroup.LayoutParams.WRAP_CONTENT  // Height will wrap content
        )


        binding.yourFeedbackInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val length = s?.length ?: 0
                binding.textCounter.text = "$length/256"  // Update counter
                // For example, with thumbs down and 30 characters: 30 < 50, so the first branch
                // shows the "at least 50" error. With 300 characters, the second branch shows the
                // limit error. With thumbs up and 0 characters, the else branch clears any error.
                val minChars = if (rateResult == 1) 0 else 50

                // Thumbs down needs at least 50 characters; no more than 256 are allowed
                if (length < minChars && rateResult != 1) {
                    if (currentErrorState != true) {
                        applyErrorState(true)
                        currentErrorState = true
                    }

                    binding.ptrFeedbackError.text =
                        " - ${context.ptrString(R.string.rate_feedback_at_least, minChars)}"
                    binding.ptrFeedbackError.visibility = View.VISIBLE
                } else if (length > 256) {
                    if (currentErrorState != true) {
                        applyErrorState(true)
                        currentErrorState = true
                    }
                    binding.ptrFeedbackError.text =
                        " - ${context.ptrString(R.string.maximum_character_limit_exceeded)}"
                    binding.ptrFeedbackError.visibility = View.VISIBLE
                } else {
                    if (currentErrorState != false) {
                        applyErrorState(false)
                        currentErrorState = false
                    }
                    binding.ptrFeedbackError.visibility = View.GONE
                }

                // The button is recomputed from the same bounds used above. For example, 120
                // characters on thumbs down falls in 50..256, so the button is enabled, while 257
                // characters disables it for any rating.
                binding.sendButton.isEnabled = length in minChars..256

            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        binding.closeButton.setOnClickListener {
            onGoBackClicked(it)
        }

        binding.sendButton.setOnClickListener {
            onSendClicked(it)
        }
    }
}
