/*
 * Shows an onboarding dialog that explains location services, Bluetooth connectivity and privacy
 * disclosure, with an expandable details section and a privacy policy link. The layout binding is
 * inflated in the constructor and set as content in init. onCreate, which runs when the dialog is
 * first shown, applies theme colours, fills in the texts, sizes the window and wires the click
 * listeners. Both the continue and the close button call primaryButtonAction and then dismiss the
 * dialog. Tapping the link fires a view intent for the policy URL, and any failure is only logged.
 */
package com.brabevel.core.map.views.onboarding

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.SpannedString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible

import com.bumptech.glide.Glide
import com.brabevel.PtrOnboardingBinding
import com.brabevel.core.R
import com.brabevel.core.map.helpers.extensions.ptrString
import com.brabevel.core.map.views.PTRMapWidgetFragment
import com.brabevel.core.nativecore.wrappers.Plog
import com.brabevel.core.util.Utils
import com.brabevel.core.util.extensions.ptrSetClickableText

/**
 * appTitle is formatted into the title and description strings, and privacyPolicyUrlString is
 * parsed only when the link is tapped.
 */
class PTROnBoardingDialog(
  context: Context,
  private val appTitle: String,
  private val privacyPolicyUrlString: String,
  val primaryButtonAction: () -> Unit
) : Dialog(context) {
  /**
   * Inflated at construction so that init can set it as content and every view exists before
   * onCreate styles it.
   */
  val binding: PtrOnboardingBinding = PtrOnboardingBinding.inflate(LayoutInflater.from(context))

  init {
    setContentView(binding.root)
    // A transparent window background leaves only the root view's own background visible, and
    // onCreate tints that to the theme colour.
    window?.setBackgroundDrawableResource(android.R.color.transparent)
  }

  /**
   * When no app can handle the intent, or starting it throws, the error is logged and the dialog
   * stays open with nothing else happening.
   */
  private fun openPrivacyPolicyUrl() {
    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(privacyPolicyUrlString))
    try {
      context.startActivity(browserIntent)
    } catch (e: ActivityNotFoundException) {
      Plog.e("No activity found to handle the intent")
    } catch (e: Exception) {
      Plog.e("Error occurred while opening the intent")
    }
  }

  /**
   * The unused view parameter is there so the method matches the click listener signature used
   * with the function reference in onCreate.
   */
  private fun onReadMoreClicked(view: View) {
    if (binding.contentContainer.isVisible) {
      binding.contentContainer.visibility = View.GONE
    } else {
      binding.contentContainer.visibility = View.VISIBLE
    }

    updateReadMoreLabel()
  }

  /**
   * The label and caret are derived from the container's current visibility, so this must run
   * after every toggle; onCreate also calls it once so the initial label matches the layout.
   */
  private fun updateReadMoreLabel() {
    if (binding.contentContainer.isVisible) {
      binding.readMoreButton.text = ptrString(context, R.string.ob_hide_additional_information)
      binding.readMoreButton.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.caret_up_small), null)
    } else {
      // Only the down caret is tinted black; the up caret keeps the colour of its own drawable.
      val drawable = ContextCompat.getDrawable(context, R.drawable.caret_down_small)
      DrawableCompat.setTint(drawable!!, Color.BLACK)
      binding.readMoreButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
      binding.readMoreButton.text = ptrString(context, R.string.ob_read_more)
    }
  }

  /**
   * The action runs before dismiss, so the callback executes while the dialog is still showing.
   */
  private fun onContinueClicked(view: View) {
    primaryButtonAction()
    dismiss()
  }

  /**
   * Closing runs the same primaryButtonAction as continuing, so the caller cannot tell the two
   * buttons apart.
   */
  private fun onCloseClicked(view: View) {
    primaryButtonAction()
    dismiss()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    val theme = PTRMapWidgetFragment.theme

    binding.root.backgroundTintList = ColorStateList.valueOf(theme.backgroundColor.v1000)

    binding.grantPermissionTitle.setTextColor(theme.themeColor.v800)
    binding.grantPermissionDescription.setTextColor(theme.foregroundColor.v1000)

    binding.locationServices.titleText.setTextColor(theme.foregroundColor.v1000)
    binding.locationServices.explanationDescription.setTextColor(theme.foregroundColor.v600)

    binding.bluetoothConnectivity.titleText.setTextColor(theme.foregroundColor.v1000)
    binding.bluetoothConnectivity.explanationDescription.setTextColor(theme.foregroundColor.v600)

    binding.privacyDisclosure.titleText.setTextColor(theme.foregroundColor.v1000)
    binding.privacyDisclosure.explanationDescription.setTextColor(theme.foregroundColor.v600)

    binding.readMoreButton.setTextColor(theme.foregroundColor.v600)
    binding.viewOptionsButton.setTextColor(theme.backgroundColor.v1000)
    binding.viewOptionsButton.backgroundTintList = ColorStateList.valueOf(theme.themeColor.baseColor)

    binding.closeButton.imageTintList = ColorStateList.valueOf(theme.foregroundColor.v700)

    // The width is the full screen width minus 32dp, and the height wraps the content.
    window?.setLayout(context.resources.displayMetrics.widthPixels - Utils.dpToPx(32), ViewGroup.LayoutParams.WRAP_CONTENT)

    // appTitle fills the format argument of both strings.
    binding.grantPermissionTitle.text = ptrString(context, R.string.ob_grant_location_permission_title, appTitle)
    binding.grantPermissionDescription.text = ptrString(context, R.string.ob_grant_location_permission_description, appTitle)

    // Each explanation row sets its icon tint before Glide loads the drawable; the ImageView tint
    // applies to whatever image is loaded later.
    with(binding.locationServices) {
      imageView.imageTintList = ColorStateList.valueOf(PTRMapWidgetFragment.theme.themeColor.v600)
      Glide.with(context).load(R.drawable.ic_ob_location).into(imageView)
      titleText.text = ptrString(context, R.string.ob_location_services_title)
      explanationDescription.text = ptrString(context, R.string.ob_location_services_description)
    }

    with(binding.bluetoothConnectivity) {
      imageView.imageTintList = ColorStateList.valueOf(PTRMapWidgetFragment.theme.themeColor.v600)
      Glide.with(context).load(R.drawable.ic_ob_bluetooth).into(imageView)
      titleText.text = ptrString(context, R.string.ob_bluetooth_connectivity_title)
      explanationDescription.text = ptrString(context, R.string.ob_bluetooth_connectivity_description)
    }

    with(binding.privacyDisclosure) {
      imageView.imageTintList = ColorStateList.valueOf(PTRMapWidgetFragment.theme.themeColor.v600)
      Glide.with(context).load(R.drawable.ic_ob_privacy_disclosure).into(imageView)
      titleText.text = ptrString(context, R.string.ob_privacy_disclosure_title)
      // Passes the description text, the privacy policy phrase, a link colour and a callback that
      // opens the policy URL.
      explanationDescription.ptrSetClickableText(SpannedString.valueOf(ptrString(context, R.string.ob_privacy_disclosure_description)), ptrString(context, R.string.ob_privacy_policy_pointr_module), PTRMapWidgetFragment.theme.foregroundColor.v600, { openPrivacyPolicyUrl() })
    }

    // The label is synced first, and the listeners are attached at the end once every view has
    // been styled.
    updateReadMoreLabel()
    binding.readMoreButton.setOnClickListener(::onReadMoreClicked)
    binding.viewOptionsButton.setOnClickListener(::onContinueClicked)
    binding.closeButton.setOnClickListener(::onCloseClicked)
  }
}
