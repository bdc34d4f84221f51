/*
 * Wraps one piece of OCR text with its document kind, and gives OcrExtractor.extract the kind's
 * key and the name of its rules asset.
 */
package com.tortavik.lens.helpers.ocr

import com.tortavik.lens.helpers.TortavikLensSettings.DocumentKind

/**
 * Because the class is sealed, a when over these subclasses can cover every case without an else
 * branch.
 */
internal sealed class OcrRegex {

    abstract val text: String
    abstract val key: String
    abstract val jsonFile: String

    data class IneRegex(override val text: String) : OcrRegex() {
        override val key: String = DocumentKind.Ine.key
        /**
         * The asset name is the DocumentKind key with a .json suffix, so each kind needs a
         * matching file in the app's assets.
         */
        override val jsonFile: String = "$key.json"

        /**
         * Each subclass prints a short kind label followed by the full OCR text.
         */
        override fun toString(): String = "INE(text=$text)"
    }

    data class PassportRegex(override val text: String) : OcrRegex() {
        override val key: String = DocumentKind.Passport.key
        override val jsonFile: String = "$key.json"

        override fun toString(): String = "Passport(text=$text)"
    }

    data class ColombianIdRegex(override val text: String) : OcrRegex() {
        override val key: String = DocumentKind.ColombianId.key
        override val jsonFile: String = "$key.json"

        override fun toString(): String = "ColombianId(text=$text)"
    }

    data class DriverLicenseRegex(override val text: String) : OcrRegex() {
        override val key: String = DocumentKind.DriverLicense.key
        override val jsonFile: String = "$key.json"

        override fun toString(): String = "DriverLicense(text=$text)"
    }

    data class HealthCareRegex(override val text: String) : OcrRegex() {
        override val key: String = DocumentKind.HealthCare.key
        override val jsonFile: String = "$key.json"

        override fun toString(): String = "HealthCare(text=$text)"
    }
}
