/*
 * Keeps a size-capped text log of the app, dumps logcat, and collects the log copies and saved
 * image and video files for sharing or upload. startNewLogSession clears logcat, deletes every
 * earlier file and writes a header of device and configuration facts. After that, appendLog adds
 * one timestamped entry per call, but only while the save-logs setting is on. uploadLogs runs the
 * individual uploads one after another through callbacks, and each upload is gated by a flag in
 * the upload regions JSON kept in AppPreferences. The testEnabled flag makes several methods throw
 * an IOException so their catch branches run.
 */
package com.tortavik.lens.helpers

import android.app.Activity
import android.content.Context
import android.os.Build
import android.provider.Settings
import androidx.core.content.FileProvider
import com.tortavik.lens.helpers.preferences.AppPreferences
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileWriter
import java.io.IOException
import java.io.InputStreamReader
import org.json.JSONException
import org.json.JSONObject

/**
 * A singleton object, so testEnabled and the fixed file names below are shared by every caller in
 * the process.
 */
@Suppress("TooManyFunctions", "NestedBlockDepth", "SwallowedException")
object ExportLogsHelper {

    /**
     * These artifact names are resolved through FilesHelper.getFileByName. They are deleted by
     * deleteLogFiles, attached by shareDeveloperMultipleLogs and sent by the matching upload
     * methods.
     */
    const val VIDEO_NAME = "tortavik_logs_video.avi"
    const val IMAGE_ORIGINAL_NAME = "tortavik_logs_original.jpeg"

    const val IMAGE_CROPPED_NAME = "tortavik_logs_cropped.jpeg"

    const val IMAGE_STITCHED_NAME = "tortavik_logs_stitched.jpeg"

    const val TAG = "LogHelper"

    /**
     * When true, appendLog, clearLogcat and createLogcatFile throw an IOException after their
     * work, so the log line is still written or the process still started. getStringLogs throws
     * before reading and therefore returns an empty string.
     */
    var testEnabled = false

    /**
     * Runs only when TortavikLensHelper reports an initialized application; otherwise the text is
     * dropped without any error.
     */
    fun appendLog(text: String) {
        TortavikLensHelper.runIfApplicationIsInitialized { app ->
            if (app.applicationContext != null) {
                appendLog(text, app.applicationContext)
            }
        }
    }

    fun appendLog(text: String, context: Context?) {
        // The setting is checked before any file access, so with logging off no file is created or
        // trimmed.
        if (!TortavikLensHelper.settings.saveLogsIsOn) return
        if (context == null) return
        try {
            val filesHelper = FilesHelper
            // The size check runs before each write, and the new entry always lands in the file
            // this method just checked or recreated.
            val logFile = filesHelper.getFileByName(context, "logs.txt")
            if (!logFile.exists()) {
                logFile.createNewFile()
            } else {
                @Suppress("MagicNumber")
                val sizeInMB = logFile.length().toDouble() / (1024 * 1024)
                if (sizeInMB > 0.5) {
                    val deleted = logFile.delete()
                    if (deleted) {
                        logFile.createNewFile()
                    }
                }
            }

            // FileWriter opens in append mode. Each entry starts with a newline and ends with one,
            // so entries are separated by a blank line.
            val buf = BufferedWriter(FileWriter(logFile, true))
            // Each entry is prefixed with DateUtils.getTodayServerFormat() and a space, so
            // multi-line text such as the Build dump shares a single timestamp.
            val formatted = "\n${DateUtils.getTodayServerFormat()} $text"
            buf.append(formatted)
            buf.newLine()
            buf.close()
            if (testEnabled) {
                @Suppress("ThrowingExceptionsWithoutMessageOrCause")
                throw (IOException())
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Starts `logcat -c` to empty the device log buffer. The process is not waited for, so
     * clearing runs alongside whatever the caller does next.
     */
    private fun clearLogcat() {
        try {
            ProcessBuilder().command("logcat", "-c").redirectErrorStream(true).start()
            if (testEnabled) {
                @Suppress("ThrowingExceptionsWithoutMessageOrCause")
                throw (IOException())
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * A failed delete is only logged through reportUndeletedFile and never thrown, so cleanup
     * always goes on to the next file.
     */
    private fun deleteDebugFiles(context: Context) {
        val filesHelper = FilesHelper
        val copyFileLog = filesHelper.getFileByName(context, "tortavik_logs_debug.txt")
        if (copyFileLog.exists()) {
            if (!copyFileLog.delete()) {
                reportUndeletedFile("tortavik_logs_debug.txt")
            }
        }
        val copyFileConsoleLog = filesHelper.getFileByName(context, "tortavik_logs_console.txt")
        if (copyFileConsoleLog.exists()) {
            if (!copyFileConsoleLog.delete()) {
                reportUndeletedFile("tortavik_logs_console.txt")
            }
        }
    }

    /**
     * Removes the text log, the logcat dump, the debug and console copies and all four media
     * artifacts. startNewLogSession calls it so that a new session starts with no leftovers from
     * the previous one.
     */
    private fun deleteLogFiles(context: Context) {
        val filesHelper = FilesHelper
        val logFile = filesHelper.getFileByName(context, "logs.txt")
        if (logFile.exists()) {
            if (!logFile.delete()) {
                reportUndeletedFile("logs.txt")
            }
        }
        val logInfoFile = filesHelper.getFileByName(context, "logcat.txt")
        if (logInfoFile.exists()) {
            if (!logInfoFile.delete()) {
                reportUndeletedFile("logcat.txt")
            }
        }

        deleteDebugFiles(context)

        val imageFile = filesHelper.getFileByName(context, IMAGE_ORIGINAL_NAME)
        if (imageFile.exists()) {
            if (!imageFile.delete()) {
                reportUndeletedFile(IMAGE_ORIGINAL_NAME)
            }
        }
        val videoFile = filesHelper.getFileByName(context, VIDEO_NAME)
        if (videoFile.exists()) {
            if (!videoFile.delete()) {
                reportUndeletedFile(VIDEO_NAME)
            }
        }
        val croppedImage = filesHelper.getFileByName(context, IMAGE_CROPPED_NAME)
        if (croppedImage.exists()) {
            if (!croppedImage.delete()) {
                reportUndeletedFile(IMAGE_CROPPED_NAME)
            }
        }

        val imageStitched = filesHelper.getFileByName(context, IMAGE_STITCHED_NAME)
        if (imageStitched.exists()) {
            if (!imageStitched.delete()) {
                reportUndeletedFile(IMAGE_STITCHED_NAME)
            }
        }
    }

    private fun getAndroidId(context: Context): String {
        @Suppress("HardwareIds")
        return Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )
    }

    /**
     * Dumps logcat again through createLogcatFile and copies logcat.txt to
     * tortavik_logs_console.txt in the pictures directory. Because the dump process is not
     * awaited, the copy holds whatever logcat had written when copyTo ran.
     */
    internal fun getConsoleLogFile(context: Context): File {
        return try {
            val filesHelper = FilesHelper
            val directory = filesHelper.getDirectoryPictures(context)
            val logcatFile = createLogcatFile(context)
            val consoleLogFile = File(directory, "tortavik_logs_console.txt")
            // createNewFile returns false if the file already exists; overwrite = true in copyTo
            // replaces its content anyway.
            consoleLogFile.createNewFile()
            logcatFile.copyTo(consoleLogFile, overwrite = true)
            consoleLogFile
        } catch (e: Exception) {
            File.createTempFile("tortavik_logs_console.txt", "")
        }
    }

    /**
     * Creates logcat.txt if needed and starts `logcat -d -f`, which dumps the buffer into it and
     * exits. The process is not waited for, so the file holds whatever logcat has written by the
     * time it is read.
     */
    private fun createLogcatFile (context: Context): File {
        val filesHelper = FilesHelper
        val logInfo = filesHelper.getFileByName(context, "logcat.txt")
        // This createNewFile is outside the try. Its IOException therefore reaches the caller:
        // getConsoleLogFile catches it, while shareDeveloperMultipleLogs does not.
        if (!logInfo.exists()) {
            logInfo.createNewFile()
        }
        try {
            Runtime.getRuntime().exec(arrayOf("logcat", "-d", "-f", logInfo.absolutePath))
            if (testEnabled) {
                @Suppress("ThrowingExceptionsWithoutMessageOrCause")
                throw (IOException())
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return logInfo
    }

    /**
     * Failed deletes are recorded through LensLogger only; callers never see an exception or a
     * return value.
     */
    internal fun reportUndeletedFile(fileName: String) {
        LensLogger.debug(TAG, "File $fileName was not deleted")
    }

    /**
     * Copies logs.txt to tortavik_logs_debug.txt in the pictures directory, and the debug upload
     * sends this copy, not the live file. If logs.txt does not exist, copyTo throws and an empty
     * temp file is returned instead.
     */
    fun getCopyFileLogs(context: Context): File {
        return try {
            val filesHelper = FilesHelper
            val directory = filesHelper.getDirectoryPictures(context)
            val currentLogs = filesHelper.getFileByName(context, "logs.txt")
            val copyFileLog = File(directory, "tortavik_logs_debug.txt")
            copyFileLog.createNewFile()
            currentLogs.copyTo(copyFileLog, overwrite = true)
            copyFileLog
        } catch (e: Exception) {
            File.createTempFile("tortavik_logs_debug.txt", "")
        }
    }

    /**
     * Returns the live log file without creating it, so the returned File may not exist.
     */
    fun getFileLogs(context: Context): File {
        val filesHelper = FilesHelper
        return filesHelper.getFileByName(context, "logs.txt")
    }

    fun getImageCroppedFile(context: Context): File {
        val filesHelper = FilesHelper
        return filesHelper.getFileByName(context, IMAGE_CROPPED_NAME)
    }

    fun getImageFile(context: Context): File {
        val filesHelper = FilesHelper
        return filesHelper.getFileByName(context, IMAGE_ORIGINAL_NAME)
    }

    fun getImageStitchedFile(context: Context): File {
        val filesHelper = FilesHelper
        return filesHelper.getFileByName(context, IMAGE_STITCHED_NAME)
    }

    /**
     * Reads all of logs.txt as UTF-8 into memory. A missing file or any read error is logged with
     * its stack trace, and the result is an empty string.
     */
    fun getStringLogs(context: Context): String {
        return try {
            val filesHelper = FilesHelper
            val logFile = filesHelper.getFileByName(context, "logs.txt")
            if (testEnabled) {
                @Suppress("ThrowingExceptionsWithoutMessageOrCause")
                throw (IOException())
            }
            val bufferedReader = BufferedReader(InputStreamReader(FileInputStream(logFile), Charsets.UTF_8), DEFAULT_BUFFER_SIZE)
            bufferedReader.use { it.readText() }
        } catch (e: Exception) {
            LensLogger.debug(TAG, e.stackTraceToString())
            ""
        }
    }

    fun getVideoFile(context: Context): File {
        val filesHelper = FilesHelper
        return filesHelper.getFileByName(context, VIDEO_NAME)
    }

    /**
     * Builds content URIs through the "<package>.provider" FileProvider authority for all six
     * files before checking whether they exist. Every path must therefore fall under that
     * provider's configured roots.
     */
    fun shareDeveloperMultipleLogs(activity: Activity?, context: Context) {
        val fileLogs = getFileLogs(context)
        val imageFile = getImageFile(context)
        val videoFile = getVideoFile(context)
        // Calling createLogcatFile here starts a fresh logcat dump to attach; as noted there, it
        // may not be finished when the share happens.
        val logcatFile = createLogcatFile(context)
        val imageStitchedFile = getImageStitchedFile(context)
        val imageCroppedFile = getImageCroppedFile(context)

        val uriFileLogs = FileProvider.getUriForFile(
            context,
            "${context.packageName}.provider",
            fileLogs
        )

        val uriImageFile = FileProvider.getUriForFile(
            context,
            "${context.packageName}.provider",
            imageFile
        )

        val uriVideoFile = FileProvider.getUriForFile(
            context,
            "${context.packageName}.provider",
            videoFile
        )

        val uriLogcatFile = FileProvider.getUriForFile(
            context,
            "${context.packageName}.provider",
            logcatFile
        )

        val uriImageStichedFile = FileProvider.getUriForFile(
            context,
            "${context.packageName}.provider",
            imageStitchedFile
        )

        val uriImageCroppedFile = FileProvider.getUriForFile(
            context,
            "${context.packageName}.provider",
            imageCroppedFile
        )

        // The text log and logcat dump are always attached, even if the text log was never
        // created. The four media files follow in a fixed order, each only if it exists.
        val filesLog = arrayListOf(uriFileLogs, uriLogcatFile)

        if (imageFile.exists()) {
            filesLog.add(uriImageFile)
        }
        if (videoFile.exists()) {
            filesLog.add(uriVideoFile)
        }
        if (imageStitchedFile.exists()) {
            filesLog.add(uriImageStichedFile)
        }
        if (imageCroppedFile.exists()) {
            filesLog.add(uriImageCroppedFile)
        }

        ShareHelper.sendMultipleFile(activity, filesLog)
    }

    /**
     * The order matters. Logcat is cleared and every old file is deleted first, so the first
     * appendLog below recreates logs.txt empty and the header opens the new session. Deletion
     * happens even when logging is off, in which case nothing is written back.
     */
    fun startNewLogSession(context: Context, tortavikLensSettings: TortavikLensSettings) {
        clearLogcat()
        deleteLogFiles(context)
        appendLog("Lens version: ${TortavikLensHelper.versionName} ${TortavikLensHelper.versionCode}", context)
        appendLog("Android OS version: ${Build.VERSION.SDK_INT}", context)
        // Keeps only static fields of android.os.Build. For a static field, Field.get ignores its
        // argument, so passing it.name still reads the field's value.
        val allBuildFields = Build::class.java.fields.filter { java.lang.reflect.Modifier.isStatic(it.modifiers) }
        // All fields are joined one per line and written as a single entry, for example
        // "Build.MODEL = …" followed by "Build.BRAND = …".
        val builds = allBuildFields.joinToString(separator = "\n") {
            "Build.${it.name} = ${it.get(it.name)}"
        }
        appendLog(builds, context)
        appendLog("Username: ${ApiConfig.getUsername()}", context)
        appendLog("Client id: ${ApiConfig.getClientId()}", context)
        appendLog("Android id: ${getAndroidId(context)}", context)
        // This call uses the context-free overload, which logs only when the application is
        // already initialized.
        appendLog("Network: ${NetworkHelper.getNetwork(context)}")
        appendLog("Url: ${ApiConfig.getUrl(TortavikLensHelper.settings)}", context)
        // toString(2) pretty-prints the settings JSON with two-space indentation.
        appendLog("TortavikLensSettings: \n${tortavikLensSettings.toJSONObject().toString(2)}", context)
    }

    /**
     * The upload is gated by a flag in the stored upload regions JSON. With no stored JSON or no
     * key, the callback gets false at once and nothing is uploaded. Malformed JSON makes the
     * JSONObject constructor throw, and that exception is not caught here.
     */
    fun uploadImageCropped(
        context: Context,
        uploadId: String,
        callback: (Boolean) -> Unit
    ) {
        val uploader = S3Uploader(context, null)
        val preferences = AppPreferences(context)
        preferences.getUploadRegionsJson()?.let { regions ->
            val regionsJson = JSONObject(regions)
            if (regionsJson.has("is_log_image_cropped_on")) {
                var isAllowed: Boolean
                // The flag may arrive as a boolean or a number. For example, the value 1 makes
                // getBoolean throw, then getInt returns 1 and the upload is allowed, while 0
                // blocks it. A string that is neither a boolean nor a number makes getInt throw
                // out of this method.
                try {
                    isAllowed = regionsJson.getBoolean("is_log_image_cropped_on")
                } catch (e: Exception) {
                    isAllowed = regionsJson.getInt("is_log_image_cropped_on") == 1
                }
                // The callback gets false both when the flag is off and when the upload reports an
                // error, so callers cannot tell the two cases apart.
                if (isAllowed) {
                    val uploadListener = object : UploadListener {
                        override fun onSuccessUploaded(file: File, pathPrefix: String) {
                            LensLogger.debug(TAG, "uploadImageCropped onSuccessUploaded")
                            callback.invoke(true)
                        }

                        override fun onErrorUploading(error: String) {
                            LensLogger.debug(TAG, "uploadImageCropped onErrorUploading $error")
                            callback.invoke(false)
                        }
                    }
                    uploader.uploadLogFile(
                        file = getImageCroppedFile(context),
                        documentId = uploadId,
                        clientId = ApiConfig.getClientId(),
                        username = ApiConfig.getUsername(),
                        documentListener = uploadListener
                    )
                } else {
                    callback.invoke(false)
                }
            } else {
                callback.invoke(false)
            }
        } ?: run {
            callback.invoke(false)
        }
    }

    /**
     * Same gate and flag parsing as uploadImageCropped, using the is_log_image_original_on key and
     * the original image file.
     */
    fun uploadImageOriginal(
        context: Context,
        uploadId: String,
        callback: (Boolean) -> Unit
    ) {
        val uploader = S3Uploader(context, null)
        val preferences = AppPreferences(context)
        preferences.getUploadRegionsJson()?.let { regions ->
            val regionsJson = JSONObject(regions)
            if (regionsJson.has("is_log_image_original_on")) {
                var isAllowed: Boolean
                try {
                    isAllowed = regionsJson.getBoolean("is_log_image_original_on")
                } catch (e: Exception) {
                    isAllowed = regionsJson.getInt("is_log_image_original_on") == 1
                }
                if (isAllowed) {
                    val uploadListener = object : UploadListener {
                        override fun onSuccessUploaded(file: File, pathPrefix: String) {
                            LensLogger.debug(TAG, "uploadImageOriginal onSuccessUploaded")
                            callback.invoke(true)
                        }

                        override fun onErrorUploading(error: String) {
                            LensLogger.debug(TAG, "uploadImageOriginal onErrorUploading $error")
                            callback.invoke(false)
                        }
                    }
                    uploader.uploadLogFile(
                        file = getImageFile(context),
                        documentId = uploadId,
                        clientId = ApiConfig.getClientId(),
                        username = ApiConfig.getUsername(),
                        documentListener = uploadListener
                    )
                } else {
                    callback.invoke(false)
                }
            } else {
                callback.invoke(false)
            }
        } ?: run {
            callback.invoke(false)
        }
    }

    /**
     * Same gate and flag parsing as uploadImageCropped, using the is_log_image_stitched_on key and
     * the stitched image file.
     */
    fun uploadImageStitched(
        context: Context,
        uploadId: String,
        callback: (Boolean) -> Unit
    ) {
        val uploader = S3Uploader(context, null)
        val preferences = AppPreferences(context)
        preferences.getUploadRegionsJson()?.let { regions ->
            val regionsJson = JSONObject(regions)
            if (regionsJson.has("is_log_image_stitched_on")) {
                var isAllowed: Boolean
                try {
                    isAllowed = regionsJson.getBoolean("is_log_image_stitched_on")
                } catch (e: Exception) {
                    isAllowed = regionsJson.getInt("is_log_image_stitched_on") == 1
                }
                if (isAllowed) {
                    val stitchedListener = object : UploadListener {
                        override fun onSuccessUploaded(file: File, pathPrefix: String) {
                            LensLogger.debug(TAG, "uploadImageStitched onSuccessUploaded")
                            callback.invoke(true)
                        }

                        override fun onErrorUploading(error: String) {
                            LensLogger.debug(TAG, "uploadImageStitched onErrorUploading $error")
                            callback.invoke(false)
                        }
                    }
                    uploader.uploadLogFile(
                        file = getImageStitchedFile(context),
                        documentId = uploadId,
                        clientId = ApiConfig.getClientId(),
                        username = ApiConfig.getUsername(),
                        documentListener = stitchedListener
                    )
                } else {
                    callback.invoke(false)
                }
            } else {
                callback.invoke(false)
            }
        } ?: run {
            callback.invoke(false)
        }
    }

    /**
     * Gated by is_log_console_on with the same boolean-or-integer parsing. On success the file the
     * uploader reports is deleted before the callback runs.
     */
    fun uploadLogConsole(context: Context, uploadId: String, callback: (Boolean) -> Unit) {
        val uploader = S3Uploader(context, null)
        val preferences = AppPreferences(context)
        preferences.getUploadRegionsJson()?.let { regions ->
            val regionsJson = JSONObject(regions)
            if (regionsJson.has("is_log_console_on")) {
                var isAllowed: Boolean
                try {
                    isAllowed = regionsJson.getBoolean("is_log_console_on")
                } catch (e: Exception) {
                    isAllowed = regionsJson.getInt("is_log_console_on") == 1
                }
                if (isAllowed) {
                    val uploadListener = object : UploadListener {
                        override fun onSuccessUploaded(file: File, pathPrefix: String) {
                            LensLogger.debug(TAG, "uploadLogConsole onSuccessUploaded")
                            if (!file.delete()) {
                                reportUndeletedFile(file.name)
                            }
                            callback.invoke(true)
                        }

                        override fun onErrorUploading(error: String) {
                            LensLogger.debug(TAG, "uploadLogConsole onErrorUploading $error")
                            // On error, getConsoleLogFile is called again, which dumps logcat and
                            // writes a fresh copy; that result is then deleted.
                            val copyFile = getConsoleLogFile(context)
                            if (!copyFile.delete()) {
                                reportUndeletedFile("tortavik_logs_debug.txt")
                            }
                            callback.invoke(false)
                        }
                    }
                    // getConsoleLogFile runs at this point, so the upload sends a logcat dump
                    // taken at upload time.
                    uploader.uploadLogFile(
                        file = getConsoleLogFile(context),
                        documentId = uploadId,
                        clientId = ApiConfig.getClientId(),
                        username = ApiConfig.getUsername(),
                        documentListener = uploadListener
                    )
                } else {
                    callback.invoke(false)
                }
            } else {
                callback.invoke(false)
            }
        } ?: run {
            callback.invoke(false)
        }
    }

    /**
     * Gated by is_log_debug_on. It uploads the copy made by getCopyFileLogs, and the live logs.txt
     * is neither sent nor deleted.
     */
    fun uploadLogDebug(context: Context, uploadId: String, callback: (Boolean) -> Unit) {

        val uploader = S3Uploader(context, null)
        val preferences = AppPreferences(context)

        preferences.getUploadRegionsJson()?.let { regions ->
            val regionsJson = JSONObject(regions)
            if (regionsJson.has("is_log_debug_on")) {
                var isAllowed: Boolean
                try {
                    isAllowed = regionsJson.getBoolean("is_log_debug_on")
                } catch (e: Exception) {
                    isAllowed = regionsJson.getInt("is_log_debug_on") == 1
                }
                if (isAllowed) {
                    uploader.uploadLogFile(
                        file = getCopyFileLogs(context),
                        documentId = uploadId,
                        clientId = ApiConfig.getClientId(),
                        username = ApiConfig.getUsername(),
                        documentListener = object : UploadListener {
                            override fun onSuccessUploaded(file: File, pathPrefix: String) {
                                LensLogger.debug(TAG, "uploadLogDebug onSuccessUploaded")
                                if (!file.delete()) {
                                    reportUndeletedFile(file.name)
                                }
                                callback.invoke(true)
                            }

                            override fun onErrorUploading(error: String) {
                                LensLogger.debug(TAG, "uploadLogDebug onErrorUploading $error")
                                // getCopyFileLogs makes the copy again here, and that copy is
                                // deleted, so the failure path also ends with the debug copy
                                // removed.
                                val copyFileLogs = getCopyFileLogs(context)
                                if (!copyFileLogs.delete()) {
                                    reportUndeletedFile("tortavik_logs_debug.txt")
                                }
                                callback.invoke(false)
                            }
                        })
                } else {
                    callback.invoke(false)
                }
            } else {
                callback.invoke(false)
            }
        } ?: run {
            callback.invoke(false)
        }
    }

    /**
     * Same gate and flag parsing as the other uploads, using is_log_video_on and the video file;
     * no file is deleted on either outcome.
     */
    fun uploadLogVideo(
        context: Context,
        uploadId: String,
        callback: (Boolean) -> Unit
    ) {
        val uploader = S3Uploader(context, null)
        val preferences = AppPreferences(context)
        preferences.getUploadRegionsJson()?.let { regions ->
            val regionsJson = JSONObject(regions)
            if (regionsJson.has("is_log_video_on")) {
                var isAllowed: Boolean
                try {
                    isAllowed = regionsJson.getBoolean("is_log_video_on")
                } catch (e: Exception) {
                    isAllowed = regionsJson.getInt("is_log_video_on") == 1
                }
                if (isAllowed) {
                    val uploadListener = object : UploadListener {
                        override fun onSuccessUploaded(file: File, pathPrefix: String) {
                            LensLogger.debug(TAG, "uploadLogVideo onSuccessUploaded")
                            callback.invoke(true)
                        }

                        override fun onErrorUploading(error: String) {
                            LensLogger.debug(TAG, "uploadLogVideo onErrorUploading $error")
                            callback.invoke(false)
                        }
                    }

                    uploader.uploadLogFile(
                        file = getVideoFile(context),
                        documentId = uploadId,
                        clientId = ApiConfig.getClientId(),
                        username = ApiConfig.getUsername(),
                        documentListener = uploadListener
                    )
                } else {
                    callback.invoke(false)
                }
            } else {
                callback.invoke(false)
            }
        } ?: run {
            callback.invoke(false)
        }
    }

    /**
     * Runs the uploads strictly one after another, and each step starts inside the previous step's
     * callback. The Boolean results are ignored, so a failed or disabled step does not stop the
     * chain, and the final callback always receives true. It fires only if every step in the chain
     * calls back.
     */
    fun uploadLogs(context: Context, uploadId: String, documentType: String, callback: (Boolean) -> Unit) {
        uploadLogDebug(context, uploadId) {
            uploadLogConsole(context, uploadId) {
                // For a long receipt the chain is debug, console, video, stitched. A credit card
                // stops after console. Any other type continues with the original image and then
                // the cropped image.
                when (documentType) {
                    DocumentType.LONG_RECEIPT.value -> {
                        uploadLogVideo(context, uploadId) {
                            uploadImageStitched(context, uploadId) {
                                callback.invoke(true)
                            }
                        }
                    }
                    DocumentType.CREDIT_CARD.value -> {
                        callback.invoke(true)
                    }
                    else -> {
                        uploadImageOriginal(context, uploadId) {
                            uploadImageCropped(context, uploadId) {
                                callback.invoke(true)
                            }
                        }
                    }
                }
            }
        }
    }

    @Throws(JSONException::class)
    fun uploadOCRFeedback(context: Context){
        val uploader = S3Uploader(context, null)
        val preferences = AppPreferences(context)

        val ocrData = JSONObject(preferences.getLastOCRJson())

        val originalImagePath = ocrData.getString("ocr_image")
        val originalImage = File(originalImagePath)

        val uuid = ocrData.getString("ocr_uuid")

        val text = ocrData.getString("ocr_text")
        // Replacing '/' keeps the OCR text from adding directory levels; for example, "AB/12"
        // becomes failed_ocr_image_AB_12.jpeg.
        val fileName = "failed_ocr_image_${text.replace('/', '_')}.jpeg"

        val newFailedImage = FilesHelper.getFileByName(context, fileName)

        // renameTo moves the file, so after a successful rename the file at ocr_image no longer
        // exists and only the renamed copy is uploaded.
        originalImage.renameTo(newFailedImage)

        val uploadListener = object : UploadListener {
            override fun onSuccessUploaded(file: File, pathPrefix: String) {
                LensLogger.debug(TAG, "OCR Feedback onSuccessUploaded")
            }

            override fun onErrorUploading(error: String) {
                LensLogger.debug(TAG, "OCR Feedback onErrorUploading $error")
            }
        }
        uploader.uploadLogFile(
            file = newFailedImage,
            documentId = uuid,
            clientId = ApiConfig.getClientId(),
            username = ApiConfig.getUsername(),
            documentListener = uploadListener
        )
    }

}
