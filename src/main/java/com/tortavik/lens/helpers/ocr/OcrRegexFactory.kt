/*
 * Picks the OcrRegex subclass for each DocumentKind; since the when has no else branch, a new kind
 * fails to compile until a mapping is added here.
 */
package com.tortavik.lens.helpers.ocr

import com.tortavik.lens.helpers.TortavikLensSettings.DocumentKind

internal fun DocumentKind.toOCRRegex(text: String): OcrRegex {
    return when (this) {
        DocumentKind.Ine -> OcrRegex.IneRegex(text = text)
        DocumentKind.Passport -> OcrRegex.PassportRegex(text = text)
        DocumentKind.ColombianId -> OcrRegex.ColombianIdRegex(text = text)
        DocumentKind.DriverLicense -> OcrRegex.DriverLicenseRegex(text = text)
        DocumentKind.HealthCare -> OcrRegex.HealthCareRegex(text = text)
    }
}
