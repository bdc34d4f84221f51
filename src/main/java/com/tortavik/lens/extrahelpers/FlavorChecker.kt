/*
 * Checks that every document type configured in the settings is allowed for a build flavor string,
 * which defaults to lensFull. checkLensFlavor copies the settings' list and dispatches on the
 * flavor to one allow-list check. Each check walks the list and, at the first type outside its
 * list, shows a long Toast, logs the message and returns false. An empty list passes every check,
 * a null list fails with its own message, and an unknown flavor fails with no message. Because
 * showError raises a Toast, calls need a thread with a Looper, normally the main thread.
 */
package com.tortavik.lens.extrahelpers

import android.content.Context
import android.widget.Toast
import com.tortavik.lens.helpers.DocumentType
import com.tortavik.lens.helpers.LensLogger
import com.tortavik.lens.helpers.TortavikLensSettings

class FlavorChecker(private val applicationContext: Context,private val flavor: String = "lensFull") {

    companion object
    /**
     * Reports a failure twice: to the user as a long Toast on the application context, and to the
     * log under the FlavorCheckerHelper tag.
     */
    private fun showError(msg: String){
        Toast.makeText(applicationContext, msg, Toast.LENGTH_LONG).show()
        LensLogger.e("FlavorCheckerHelper", msg)
    }

    /**
     * Only BARCODES is allowed. A null entry also fails, since it equals no type.
     */
    private fun checkBarcodes(docTypes: ArrayList<DocumentType?>): Boolean {
        for (docType in docTypes) {
            if (docType != DocumentType.BARCODES) {
                showError("Please use only valid document types, refer to hub docs: Lens for Barcode")
                return false
            }
        }
        return true
    }

    /**
     * Only BANK_STATEMENTS passes. The loop stops at the first other entry, so only one message is
     * shown however many entries are wrong.
     */
    private fun checkBankStatements(docTypes: ArrayList<DocumentType?>):Boolean{
        for (docType in docTypes) {
            if (docType != DocumentType.BANK_STATEMENTS) {
                showError("Please use only valid document types, refer to hub docs: Lens for Bank Statements")
                return false
            }
        }
        return true
    }

    private fun checkBusinessCards(docTypes: ArrayList<DocumentType?>): Boolean {
        for (docType in docTypes) {
            // Six types share this flavor: business, insurance and driver-license cards,
            // passports, nutrition facts and shipping labels.
            if (docType != DocumentType.BUSINESS_CARD && docType != DocumentType.INSURANCE_CARD && docType != DocumentType.PASSPORT &&
                docType != DocumentType.DRIVER_LICENSE && docType != DocumentType.NUTRITION_FACTS && docType != DocumentType.SHIPPING_LABEL) {
                showError("Please use only valid document types, refer to hub docs: Lens for Business Cards")
                return false
            }
        }
        return true
    }

    private fun checkChecks(docTypes: ArrayList<DocumentType?>): Boolean {
        for (docType in docTypes) {
            // Only CHECK passes, under the lensCheques flavor.
            if (docType != DocumentType.CHECK) {
                showError("Please use only valid document types, refer to hub docs: Lens for Checks")
                return false
            }
        }
        return true
    }

    private fun checkCreditCards(docTypes: ArrayList<DocumentType?>): Boolean {
        for (docType in docTypes) {
            // Only CREDIT_CARD passes.
            if (docType != DocumentType.CREDIT_CARD) {
                showError("Please use only valid document types, refer to hub docs: Lens for Credit Cards")
                return false
            }
        }
        return true
    }

    private fun checkFullLens(docTypes: ArrayList<DocumentType?>): Boolean {
        for (docType in docTypes) {
            // The full flavor accepts the 18 types listed here. Any type not listed, including a
            // null entry, fails with the generic message.
            if (docType != DocumentType.RECEIPT &&
                docType != DocumentType.LONG_RECEIPT &&
                docType != DocumentType.OTHER &&
                docType != DocumentType.ANY_DOCUMENT &&
                docType != DocumentType.CHECK &&
                docType != DocumentType.CREDIT_CARD &&
                docType != DocumentType.BUSINESS_CARD &&
                docType != DocumentType.BILL &&
                docType != DocumentType.CODE &&
                docType != DocumentType.W2 &&
                docType != DocumentType.W9 &&
                docType != DocumentType.BARCODES &&
                docType != DocumentType.BANK_STATEMENTS &&
                docType != DocumentType.INSURANCE_CARD &&
                docType != DocumentType.PASSPORT &&
                docType != DocumentType.DRIVER_LICENSE &&
                docType != DocumentType.NUTRITION_FACTS &&
                docType != DocumentType.SHIPPING_LABEL) {
                showError("Please use only valid document types, refer to hub docs")
                return false
            }
        }
        return true
    }

    private fun checkLongReceipts(docTypes: ArrayList<DocumentType?>):Boolean {
        for(docType in docTypes){
            // Long-receipt builds also accept plain receipts.
            if(docType != DocumentType.LONG_RECEIPT && docType != DocumentType.RECEIPT){
                showError("Please use only valid document types, refer to hub docs: Lens for Long Receipts")
                return false
            }
        }
        return true
    }

    private fun checkOcr(docTypes: ArrayList<DocumentType?>):Boolean{
        for(docType in docTypes){
            // The OCR flavor accepts only CODE.
            if(docType != DocumentType.CODE){
                showError("Please use only valid document types, refer to hub docs: Lens for OCR")
                return false
            }
        }
        return true
    }

    private fun checkReceipts(docTypes: ArrayList<DocumentType?>):Boolean{
        for(docType in docTypes){
            // Receipts, bills and OTHER pass here, but LONG_RECEIPT does not.
            if(docType != DocumentType.RECEIPT && docType != DocumentType.OTHER && docType != DocumentType.BILL){
                showError("Please use only valid document types, refer to hub docs: Lens for Receipts & Invoices")
                return false
            }
        }
        return true
    }

    private fun checkW2(docTypes: ArrayList<DocumentType?>):Boolean{
        for(docType in docTypes){
            if(docType != DocumentType.W2){
                showError("Please use only valid document types, refer to hub docs: Lens for W2")
                return false
            }
        }
        return true
    }

    private fun checkW9(docTypes: ArrayList<DocumentType?>):Boolean{
        for(docType in docTypes){
            // Only W9 passes, so the W2 and W9 flavors do not accept each other's type.
            if(docType != DocumentType.W9){
                showError("Please use only valid document types, refer to hub docs: Lens for W9")
                return false
            }
        }
        return true
    }

    fun checkLensFlavor(settings: TortavikLensSettings):Boolean{
        // The settings' list is copied into a new ArrayList that the checks iterate. A null list
        // shows an error and returns false before the flavor is looked at.
        val docTypes = settings.documentTypes?.let { ArrayList<DocumentType?>(it) } ?: run {
            showError("Please specify the document types")
            return false
        }

        // Flavor names must match exactly, case included. An unmatched name returns false without
        // showing or logging anything.
        val result = when(flavor){
            "lensFull" -> checkFullLens(docTypes)
            "lensReceipts" -> checkReceipts(docTypes)
            "lensLongReceipts" -> checkLongReceipts(docTypes)
            "lensBusinessCards" -> checkBusinessCards(docTypes)
            "lensCheques" -> checkChecks(docTypes)
            "lensCreditCards" -> checkCreditCards(docTypes)
            "lensBarcodes" -> checkBarcodes(docTypes)
            "lensOCR" -> checkOcr(docTypes)
            "lensW2" -> checkW2(docTypes)
            "lensW9" -> checkW9(docTypes)
            "lensBankStatements" -> checkBankStatements(docTypes)
            else -> false
        }
        return result
    }
}
