package com.tortavik.lens.helpers

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri

/**
 * Shares files from the SDK with external apps.
 */
@Suppress("EmptyMethod")
object DocumentFragmentFactory {

    /**
     * Sends more than 1 URI from the device to an external app chosen by the user.
     * @param activity the activity used to start the chooser.
     * @param arrayListUri the file URIs to share.
     */
    @SuppressLint("QueryPermissionsNeeded")
    fun sendMultipleFile(activity: Activity?, arrayListUri: ArrayList<Uri>) {
        // With a null activity the call does nothing and reports nothing.
        if (activity != null) {
            try {
                val actionIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
                actionIntent.type = "*/*"
                actionIntent.putExtra(Intent.EXTRA_STREAM, arrayListUri)

                val intentChooser = Intent.createChooser(actionIntent, "Send email…")
                // Every URI is granted to every app that can handle the share intent, so the user's
                // choice can read and write it. For example, 3 URIs and 4 apps give 12 grants.
                val resolvedInfoActivities: List<ResolveInfo> = activity.packageManager
                    .queryIntentActivities(actionIntent, PackageManager.MATCH_DEFAULT_ONLY)
                for (uriFile in arrayListUri) {
                    for (resolveInfo in resolvedInfoActivities) {
                        activity.grantUriPermission(
                            resolveInfo.activityInfo.packageName, uriFile,
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                    or Intent.FLAG_GRANT_READ_URI_PERMISSION
                        )
                    }
                }
                activity.startActivity(intentChooser)
            } catch (e: Exception) {
                // Any failure, such as a grant or a chooser error, is only printed and the share
                // does not happen.
                e.printStackTrace()
            }
        }
    }
}
