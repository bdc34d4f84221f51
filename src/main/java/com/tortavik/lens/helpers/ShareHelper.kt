package com.tortavik.lens.helpers

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * Hands files to the system share sheet.
 */
internal object ShareHelper {

    /**
     * Opens the share chooser with the files attached; the receiving app is granted read access
     * to the content URIs.
     */
    fun sendMultipleFile(activity: Activity?, uris: ArrayList<Uri>) {
        val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
        intent.type = "*/*"
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity?.startActivity(Intent.createChooser(intent, null))
    }
}
