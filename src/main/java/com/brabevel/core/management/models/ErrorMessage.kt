package com.brabevel.core.management.models

/**
 * One error the data manager met while updating a site's data: its code and what happened.
 */
data class ErrorMessage(val code: Int, val message: String)
