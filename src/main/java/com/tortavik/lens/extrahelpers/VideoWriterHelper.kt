/*
 * Writes frames to an MJPG-encoded AVI log video only when log saving is on in settings and video
 * logging is on in preferences. initVideoWriter must run first to open the writer; saveVideoWriter
 * then appends copies of frames, and closeVideWriter releases the writer so a later init can
 * create a new one.
 */
package com.tortavik.lens.extrahelpers

import android.content.Context
import com.tortavik.lens.helpers.FilesHelper
import com.tortavik.lens.helpers.LensLogger
import com.tortavik.lens.helpers.TortavikLensHelper
import com.tortavik.lens.helpers.preferences.AppPreferences
import org.opencv.core.Mat
import org.opencv.core.Size
import org.opencv.videoio.VideoWriter

object VideoWriterHelper {

    private var videoWriter: VideoWriter? = null
    private var unitTestMode = false

    private var logVideoOn = false

    fun closeVideWriter() {
        videoWriter?.release()
        videoWriter = null
    }

    fun initVideoWriter(width: Double, height: Double, frameRate: Double, context: Context) {
        // Refreshed on every call even when a writer already exists, so turning video logging off
        // in preferences stops later frame writes.
        logVideoOn = AppPreferences(context).isLogVideoOn

        // Only the first qualifying call since the writer was closed creates one, so later calls
        // keep its file and frame size.
        if (TortavikLensHelper.settings.saveLogsIsOn && logVideoOn && videoWriter == null) {

            LensLogger.d("VideoWriterHelper", "frame rate $frameRate")

            val videoFile = FilesHelper.getFileByName(context, "tortavik_logs_video.avi")

            videoWriter = VideoWriter(
                videoFile.path,
                VideoWriter.fourcc('M', 'J', 'P', 'G'),
                10.0,
                Size(width, height),
            )
        }
    }

    fun saveVideoWriter(mat: Mat) {
        // The isOpened check skips writers whose output file could not be opened.
        if (logVideoOn && videoWriter != null && videoWriter?.isOpened == true) {
            try {
                if (unitTestMode) {
                    throw Exception("Unit Test")
                }

                // A clone is written and then released in finally, so the caller's Mat is
                // untouched and the copy's native memory is freed even if the write throws.
                val frameToSave = mat.clone()

                try {
                    videoWriter?.write(frameToSave)
                } finally {
                    frameToSave.release()
                }
                LensLogger.d("VideoWriterHelper", "saveVideoWriter frame saved")
            } catch (e: Exception) {
                LensLogger.e("VideoWriterHelper", "Error on saveVideoWriter: ${e.message}")
            }
        }
    }
}
