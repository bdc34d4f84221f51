/*
 * Lists the kinds of document, each paired with a lowercase string value that code can send or
 * compare instead of the constant name. For example, RECEIPT carries "receipt" and LONG_RECEIPT
 * carries "long_receipt".
 */
package com.tortavik.lens.helpers

/**
 * [DocumentType] correspond to the types of document that can be processed
 */
enum class DocumentType(val value: String) {
    CREDIT_CARD("credit_card"),
    BUSINESS_CARD("business_card"),
    RECEIPT("receipt"),
    LONG_RECEIPT("long_receipt"),
    ANY_DOCUMENT("any_document"),
    BILL("bill"),
    OTHER("other"),
    CHECK("check"),
    CODE("code"),
    W2("w2"),
    W9("w9"),
    BARCODES("barcodes"),
    BANK_STATEMENTS("bank_statements"),
    INSURANCE_CARD("insurance_card"),
    PASSPORT("passport"),
    DRIVER_LICENSE("driver_license"),
    NUTRITION_FACTS("nutrition_facts"),
    SHIPPING_LABEL("shipping_label")
}
