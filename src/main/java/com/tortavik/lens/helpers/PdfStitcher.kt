/*
 * Builds one PDF from stored image files by decoding each image and drawing it on its own page. A
 * page either matches the image's pixel size or is a 612x792 page with the scaled image centred on
 * it. The page scale and the two image bounds are object state: stitchFiles resets them from a
 * settings multiplier on each call, and later calls see the last values. The object also maps file
 * names to absolute paths and checks whether PdfRenderer can open a PDF.
 */
package com.tortavik.lens.helpers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.pdf.PdfDocument
import android.graphics.pdf.PdfDocument.Page
import android.graphics.pdf.PdfDocument.PageInfo
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.Build
import android.os.ParcelFileDescriptor
import android.util.Log
import androidx.annotation.RequiresApi
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Object to build a PDF from image items
 */
object PdfStitcher {
    private const val portraitWidth = 612f
    private const val portraitHeight = 792f
    /**
     * Starts at 2, which gives bounds of 1384 and 1024 until stitchFiles sets them from the
     * settings.
     */
    private var pageScale = 2f
    // Bounds for the scaled image, multiplied by the pixel density
    private var maxPortraitHeight = 692f * pageScale
    private var maxLandscapeWidth = 512f * pageScale

    /**
     * Keeps the input order and adds one absolute path for each name.
     */
    fun getImagePaths(fileNames: ArrayList<String>, context: Context): Array<String> {
        val imagesPaths: MutableList<String> = ArrayList()
        for (fileName in fileNames) {
            val file: File = FilesHelper.getFileByName(context, fileName)
            file.let {
                imagesPaths.add(it.absolutePath)
            }
        }
        return imagesPaths.toTypedArray()
    }

    /**
     * Returns true if the PDF stored at [uri] cannot be opened by [PdfRenderer],
     * e.g. because it is password protected.
     */
    fun isPdfEncrypted(uri: Uri, context: Context): Boolean {
        // Any exception, not only one caused by a password, returns true, including a null
        // descriptor that fails the !! check.
        var pfd: ParcelFileDescriptor? = null
        return try {
            pfd = context.contentResolver.openFileDescriptor(uri, "r")
            PdfRenderer(pfd!!).close()
            false
        } catch (e: Exception) {
            Log.e("PDFHelper", "PDF is encrypted: ${e.message}")
            true
        } finally {
            // Runs on both paths, so the descriptor is closed whether or not the renderer opened.
            pfd?.close()
        }
    }

    @Suppress("LocalVariableName")
    @RequiresApi(api=Build.VERSION_CODES.LOLLIPOP)
    @Throws(IOException::class)
    fun stitchFiles(listOfFileNames: ArrayList<String>?, context: Context): String {
        var outputPdf = ""
        if (!listOfFileNames.isNullOrEmpty()) {
            // The multiplier must be non-null. A value of 7 is clamped to 5, which gives bounds of
            // 2560 and 3460; a value of 0.5 becomes 1.
            var _pdfDefinition: Float = TortavikLensHelper.settings.stitchedPDFPixelDensityMultiplier!!

            // Clamp 1-5
            if (_pdfDefinition > 5) {
                _pdfDefinition = 5f
                pageScale = 5f
            }

            if (_pdfDefinition < 1) {
                _pdfDefinition = 1f
                pageScale = 1f
            }

            // After clamping, this only fails for NaN, which passes none of the three checks and
            // leaves the bounds and scale from the previous call.
            if (_pdfDefinition >= 1 && _pdfDefinition <= 5) {
                maxLandscapeWidth = 512f * _pdfDefinition
                maxPortraitHeight = 692f * _pdfDefinition
                pageScale = _pdfDefinition
            }

            val myPdfDocument = PdfDocument()
            var pageNumber = 0
            // The list is walked backwards, so its last name becomes page 1.
            for (fileName in listOfFileNames.reversed()) {
                pageNumber++
                val file: File = FilesHelper.getFileByName(context, fileName)
                val myImageBitmap: Bitmap = BitmapFactory.decodeFile(file.absolutePath)
                if (!TortavikLensHelper.settings.pdfFormatIsOn) {
                    // With the format setting off, the page takes the bitmap's pixel size and the
                    // image is drawn at the origin with no scaling.
                    val myPageInfo: PageInfo =
                        PageInfo.Builder(myImageBitmap.width, myImageBitmap.height, pageNumber)
                            .create()
                    val myPage: Page = myPdfDocument.startPage(myPageInfo)
                    val myCanvas = myPage.canvas
                    myCanvas.drawBitmap(myImageBitmap, 0f, 0f, null)
                    myPdfDocument.finishPage(myPage)
                } else {
                    val myPageInfo: PageInfo =
                        PageInfo.Builder(portraitWidth.toInt(), portraitHeight.toInt(), pageNumber)
                            .create()

                    val myPage: Page = myPdfDocument.startPage(myPageInfo)
                    // Images taller than wide are scaled against the portrait height bound; wide
                    // and square images use the landscape width bound.
                    val bitMap: Bitmap = if (myImageBitmap.height > myImageBitmap.width) {
                        BitmapHelper.createScaledBitmap(myImageBitmap, maxPortraitHeight)
                    } else {
                        BitmapHelper.createScaledBitmap(myImageBitmap, maxLandscapeWidth)
                    }
                    // Calculates the margins on the page
                    val leftMargin = (portraitWidth - bitMap.width / pageScale) / 2
                    // Dividing by pageScale turns pixels into page units. With scale 2 and a
                    // 1024x1384 bitmap, both margins are (612-512)/2 = (792-692)/2 = 50.
                    val topMargin = (portraitHeight - bitMap.height / pageScale) / 2
                    val myCanvas = myPage.canvas

                    // This goes with the margin maths above, which treats the bitmap as its pixel
                    // size divided by pageScale.
                    bitMap.density = (bitMap.density * pageScale).toInt()

                    // Adds the bitmap to the pdf
                    myCanvas.drawBitmap(bitMap, leftMargin, topMargin, null)
                    myPdfDocument.finishPage(myPage)
                }
            }
            // write the document content
            val directoryPath = FilesHelper.getDirectoryPictures(context) + "/images.pdf"
            // The output always goes to images.pdf in the pictures directory, so each call
            // replaces the previous file; use closes the stream even if writing fails.
            FileOutputStream(directoryPath).use { stream ->
                myPdfDocument.writeTo(stream)
            }
            myPdfDocument.close()

            outputPdf = directoryPath
        }
        // A null or empty list returns an empty string and writes no file.
        return outputPdf
    }
}
