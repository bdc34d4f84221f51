/*
 * Keeps one process-wide capture session as a list holding a single Session, with null meaning no
 * session. The file operations always act on the first entry and do nothing while there is no
 * session.
 */
package com.tortavik.lens.helpers

import com.tortavik.lens.helpers.models.Session
import java.util.ArrayList
import java.util.UUID

object SessionManager {
    var sessionDocuments: ArrayList<Session>? = null

    fun hasSession(): Boolean {
        return sessionDocuments != null
    }

    fun startNewSession() {
        this.sessionDocuments = ArrayList()
        var sessId = UUID.randomUUID().toString()
        // The session id is the UUID with dashes removed, cut to its first 16 hex digits.
        sessId = sessId.replace("-", "").substring(0, 16)
        val newSession = Session(sessId)
        this.sessionDocuments?.add(newSession)
    }

    fun addToSession(fileName: String) {
        this.sessionDocuments?.first()?.files?.add(fileName)
    }

    fun removeFromSession(index: Int) {
        if (this.sessionDocuments?.first()?.files?.size?.let { it > index } == true) {
            this.sessionDocuments?.first()?.files?.removeAt(index)
        }
    }

    fun dropSession() {
        this.sessionDocuments = null
    }
}
