/*
 * Shows a web page full-screen inside a dialog, with a progress spinner, a themed close button and
 * back-key navigation. The content view is set first, then the WebView is configured, then the
 * page is loaded. A custom WebViewClient keeps a page inside the WebView unless its link is mailto
 * or http(s); those links are handed to external apps. Back presses walk the WebView history
 * before the dialog closes, and the close button dismisses it at once.
 */
package com.brabevel.core.map.views.info

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.net.Uri
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import com.brabevel.FullScreenWebViewBinding
import com.brabevel.core.R
import com.brabevel.core.map.views.PTRMapWidgetFragment
import com.brabevel.core.nativecore.wrappers.Plog

/**
 * Full-screen dialog to display a web page.
 *
 * @param context the context to use for this dialog
 * @param infoURL the URL of the web page to load
 * @constructor Creates a full-screen dialog to display a web page
 */
class FullScreenWebViewDialog(context: Context, infoURL: String)
    : Dialog(context, android.R.style.Theme_NoTitleBar_Fullscreen)
{
    /**
     * Inflated from the dialog's context; the init block sets its root as the content view.
     */
    private val binding: FullScreenWebViewBinding = FullScreenWebViewBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)

        // This lookup only finds the WebView because setContentView ran on the line before.
        val webView = findViewById<WebView>(R.id.webView).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true

            // Link handling keeps one rule in both overloads: mailto goes to an email app, http(s)
            // goes to a browser, and anything else returns false so the WebView loads it itself.
            webViewClient = object : WebViewClient() {
                // Handle URL clicks
                @Deprecated("Deprecated in Java")
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    // A null URL returns false, so the WebView keeps its default handling.
                    if (url == null) return false
                    Plog.e("WebView URL clicked: $url")
                    if (url.startsWith("mailto:")) {
                        // Open email app
                        val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
                            data = Uri.parse(url)
                        }
                        try {
                            this@FullScreenWebViewDialog.context.startActivity(emailIntent)
                        } catch (e: ActivityNotFoundException) {
                            Toast.makeText(this@FullScreenWebViewDialog.context, "No email app found", Toast.LENGTH_SHORT).show()
                        }
                        // Returns true even when no app was found, so the WebView never tries to
                        // load the mailto link itself.
                        return true
                    } else if (url.startsWith("http://") || url.startsWith("https://")) {
                        // Open in browser
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        try {
                            this@FullScreenWebViewDialog.context.startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            Toast.makeText(this@FullScreenWebViewDialog.context, "No browser app found", Toast.LENGTH_SHORT).show()
                        }
                        return true
                    }
                    // Any other scheme falls through to here and the WebView handles the load.
                    return false
                }

                // Handle URL clicks given as a WebResourceRequest
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    // This overload is the request-based form that newer Android versions call. It
                    // applies the same checks to the request's URL, and a null request or URL ends
                    // in false.
                    request?.let { req ->
                        req.url?.let { url ->
                            Plog.e("WebView URL clicked: $url")
                            val urlString = url.toString()
                            if (urlString.startsWith("mailto:")) {
                                // Open email app
                                val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
                                    data = Uri.parse(urlString)
                                }
                                try {
                                    this@FullScreenWebViewDialog.context.startActivity(emailIntent)
                                } catch (e: ActivityNotFoundException) {
                                    Toast.makeText(this@FullScreenWebViewDialog.context, "No email app found", Toast.LENGTH_SHORT).show()
                                }
                                return true
                            } else if (urlString.startsWith("http://") || urlString.startsWith("https://")) {
                                // Open in browser
                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(urlString))
                                try {
                                    this@FullScreenWebViewDialog.context.startActivity(intent)
                                } catch (e: ActivityNotFoundException) {
                                    Toast.makeText(this@FullScreenWebViewDialog.context, "No browser app found", Toast.LENGTH_SHORT).show()
                                }
                                return true
                            }
                            return false
                        }
                    }
                    return false
                }

                // Every page start shows the spinner and every finish hides it, so a redirect may
                // show and hide it more than once.
                override fun onPageFinished(view: WebView?, url: String?) {
                    binding.webViewProgress.visibility = View.GONE
                }

                override fun onPageStarted(
                    view: WebView?,
                    url: String?,
                    favicon: Bitmap?
                ) {
                    binding.webViewProgress.visibility = View.VISIBLE
                }
            }
        }

        // Loading starts only after the client is attached, so the first page's start and finish
        // callbacks also drive the spinner.
        webView.loadUrl(infoURL)

        // The colours are read from PTRMapWidgetFragment.theme once, when the dialog is built, so
        // a later theme change does not recolour a dialog that is already open.
        binding.webViewProgress.indeterminateTintList = ColorStateList.valueOf(PTRMapWidgetFragment.theme.themeColor.baseColor)
        binding.closeButton.backgroundTintList = ColorStateList.valueOf(PTRMapWidgetFragment.theme.backgroundColor.v900)
        binding.closeButton.imageTintList = ColorStateList.valueOf(PTRMapWidgetFragment.theme.foregroundColor.v700)

        binding.closeButton.setOnClickListener { closeDialog() }
        setOnKeyListener { _, keyCode, event -> handleBackKey(keyCode, event, webView) }
    }

    private fun FullScreenWebViewDialog.closeDialog() = dismiss()

    private fun FullScreenWebViewDialog.handleBackKey(keyCode: Int, event: KeyEvent, webView: WebView): Boolean {
        // Only the ACTION_UP of Back is consumed. The down event returns false and goes on to the
        // dialog's default handling, and consuming the up event stops the default back action from
        // also dismissing after goBack.
        return if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            // Steps back through the page history first and dismisses only when there is nothing
            // left to go back to.
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                dismiss()
            }
            true
        } else false
    }
}
