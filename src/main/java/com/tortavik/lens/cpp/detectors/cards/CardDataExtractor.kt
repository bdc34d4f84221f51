/*
 * Turns a payment card into a JSON string. It uses either six strings handed in beforehand or,
 * when none are held, text read from a picture file by optical character recognition (OCR).
 * getCardData picks the path. Stored data is used once and then cleared, so the next call reads
 * the image again unless setExtractedData is called anew. Both paths end in buildResultJson, which
 * drops empty dates, flags numbers that fail the Luhn check and adds a fresh UUID. settings,
 * exportLogs and logger are lateinit and must be assigned before getCardData is called, because
 * both paths log through exportLogs.
 */
package com.tortavik.lens.cpp.detectors.cards

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import com.tortavik.lens.cpp.detectors.models.CardDetectorSettings
import com.tortavik.lens.cpp.interfaces.LogExporter
import com.tortavik.lens.cpp.interfaces.DebugLogger
import org.json.JSONArray
import org.json.JSONObject
import org.opencv.android.Utils
import org.opencv.core.Mat
import java.io.File
import java.util.UUID

object CardDataExtractor {

    internal lateinit var settings: CardDetectorSettings

    internal lateinit var exportLogs: LogExporter

    internal lateinit var logger: DebugLogger

    /**
     * Read by index in buildExtractedData as number, name, two date strings, type and CVC, so an
     * array shorter than six throws ArrayIndexOutOfBoundsException.
     */
    internal var extractedData: Array<String>? = null


    private fun buildExtractedData(): String {
        val cardData = extractedData!!

        val cardNumber = cardData[0]
        val cardName = cardData[1]
        val cardDates = arrayListOf(cardData[2], cardData[3])
        val cardType = cardData[4]
        val cardCvc = cardData[5]

        val json = buildResultJson(cardNumber, cardName, cardDates, cardType, cardCvc)

        exportLogs.appendLog("card_number_length: ${cardData[0].length}")
        exportLogs.appendLog("card_date_length: ${cardData[1].length}")

        // Clear card data
        extractedData = null

        return json.toString()
    }

    /**
     * If decoding throws, it returns a blank 100x100 ARGB_8888 bitmap so that the OCR step still
     * gets an image.
     */
    private fun decodeBitmap(file: File): Bitmap {
        val bitmap: Bitmap
        try {
            bitmap = BitmapFactory.decodeFile(file.absolutePath)
        } catch (e: Exception) {
            logger.d("CardExtractionHelper", "Error decoding file to generate a bitmap")
            return Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        }
        return bitmap
    }

    private fun extractCardText(fileName: String, context: Context): String {
        // A new detector is built on every OCR call and closed only after the JSON has been built.
        val cardDetector = CardDetectorContractImpl(context, exportLogs, logger, settings)
        val pictureFile = getPictureFile(context, fileName)
        var bitmap = decodeBitmap(pictureFile)

        // Convert Bitmap to Mat
        val mat = Mat()
        Utils.bitmapToMat(bitmap, mat)

        // Read the card text
        val startTime = System.currentTimeMillis()

        val cardText = cardDetector.getCardText(mat)

        val totalTimeCaptured = (System.currentTimeMillis() - startTime)

        exportLogs.appendLog("read card OCR took $totalTimeCaptured milliseconds")

        // cardText uses the same six positions as extractedData, so both paths fill the JSON
        // fields identically.
        val cardDates = arrayListOf(cardText[2], cardText[3])
        val json = buildResultJson(cardText[0], cardText[1], cardDates, cardText[4], cardText[5])

        exportLogs.appendLog("card_number_length: ${cardText[0].length}")
        exportLogs.appendLog("card_date_length: ${cardText[1].length}")

        cardDetector.close()

        return json.toString()
    }

    /**
     * Whitespace is removed first, then digits are summed from the right. For example, with
     * 79927398713 the undoubled digits at indices 10, 8, 6, 4, 2 and 0 give 42, and the doubled
     * ones give 28. The total of 70 is divisible by 10, so the number passes. An empty string sums
     * to 0 and also passes.
     */
    fun isValidLuhn(cardNumber: String): Boolean {
        val number = cardNumber.replace(Regex("\\s"), "")

        var sum = 0

        // Add every digit at an odd position counted from the right
        for (i in number.length - 1 downTo 0 step 2) {
            sum += number[i] - '0'
        }

        // Double every even-numbered digit and add the sum of its digits
        for (i in number.length - 2 downTo 0 step 2) {
            // Subtracting 9 from a doubled value above 9 equals adding its two digits, for example
            // 8 doubles to 16, which becomes 7.
            var digit = (number[i] - '0') * 2
            if (digit > 9) {
                digit = digit - 9
            }

            sum += digit
        }

        // The check is valid if the sum is divisible by 10
        return sum % 10 == 0
    }

    private fun buildResultJson(
        cardNumber: String,
        cardName: String,
        cardDates: ArrayList<String>,
        cardType: String,
        cardCvc: String,
    ): JSONObject {
        // This mutates the caller's list, and the JSON array ends up with zero, one or two dates.
        cardDates.removeAll { it.isEmpty() }
        return JSONObject().apply {
            put("card_number", cardNumber)
            put("card_name", cardName)
            put("card_type", cardType)
            put("card_dates", JSONArray(cardDates))
            put("card_cvc", cardCvc)
            // is_invalid is true exactly when the Luhn check fails.
            put("is_invalid", !isValidLuhn(cardNumber))
            // A new random UUID is made on every call, so the same card read twice gets two
            // different ids.
            put("card_uuid", UUID.randomUUID().toString())
        }
    }

    private fun getPictureFile(context: Context, fileName: String) =
        File(
            context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
            fileName,
        )

    fun getCardData(
        fileName: String,
        context: Context,
    ): String {
        // A non-null extractedData wins, and the file name and context are then ignored.
        return if (extractedData != null) buildExtractedData() else extractCardText(fileName, context)
    }

    /**
     * Passing null forces the next getCardData call to read the picture file.
     */
    fun setExtractedData(data: Array<String>?) {
        extractedData = data
    }
}
