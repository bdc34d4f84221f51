/*
 * Shows SettingsBottomSheet over a plain AppCompatActivity and checks its switches against the
 * stored settings. After TortavikLens.configure, the test seeds AppPreferences and the shared
 * settings, then opens the sheet. Each switch must start from its stored value, and a click must
 * write the change back, with the listener's onSettingsUpdate calls counted. A second test opens
 * the sheet with an empty document type list.
 */
package com.tortavik.lens.settings

import android.app.Application
import android.net.Uri
import android.os.Looper
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import com.tortavik.lens.IdResources
import com.tortavik.lens.TortavikLens
import com.tortavik.lens.helpers.TortavikLensCredentials
import com.tortavik.lens.helpers.TortavikLensHelper
import com.tortavik.lens.helpers.TortavikLensSettings
import com.tortavik.lens.helpers.preferences.AppPreferences
import com.tortavik.lens.settings.settings.SettingsBottomSheet
import com.tortavik.lens.settings.settings.SettingsListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The capture screen's settings sheet: each switch shows the stored value and writes its change back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsBottomSheetTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun switchesWriteTheirChangeBackToTheSettings() {
        TortavikLens.configure(app, TortavikLensCredentials(), TortavikLensSettings())
        val preferences = AppPreferences(app)
        // Values opposite to what one click on each switch gives, so a missing write shows up.
        preferences.handsFreeDocumentCapture = false
        preferences.collectNotes = true
        TortavikLensHelper.settings.autoCaptureIsOn = false

        var updates = 0
        val sheet = SettingsBottomSheet()
        sheet.setOnSettingsListener(object : SettingsListener {
            override fun onFileSelectedFromExplorer(file: Uri?) {}
            override fun onSettingsUpdate() { updates++ }
        })
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme goes on before setup creates the activity, so the sheet's views are inflated
        // under it.
        controller.get().setTheme(com.welvarel.R.style.TortavikLensTheme)
        val host = controller.setup().get()
        sheet.show(host.supportFragmentManager, "settings")
        // Lets the fragment transaction from show run, so requireView has a view.
        shadowOf(Looper.getMainLooper()).idle()
        val root = sheet.requireView()
        val handsFree = root.findViewById<CompoundButton>(IdResources.switch_hands_free)
        val notes = root.findViewById<CompoundButton>(IdResources.switch_collect_notes)
        assertFalse(handsFree.isChecked)
        assertTrue(notes.isChecked)

        handsFree.performClick()
        assertTrue(AppPreferences(app).handsFreeDocumentCapture)
        // The hands-free switch also turns on autoCaptureIsOn in the shared settings and calls
        // onSettingsUpdate once.
        assertTrue(TortavikLensHelper.settings.autoCaptureIsOn)
        assertEquals(1, updates)

        notes.performClick()
        assertFalse(AppPreferences(app).collectNotes)
        // The notes switch writes its preference but calls no onSettingsUpdate, so the count stays
        // at 1.
        assertEquals(1, updates)
    }

    @Test
    fun opensWithAnEmptyDocumentTypeList() {
        TortavikLens.configure(app, TortavikLensCredentials(), TortavikLensSettings())
        TortavikLensHelper.settings.documentTypes = arrayListOf()

        val sheet = SettingsBottomSheet()
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(com.welvarel.R.style.TortavikLensTheme)
        sheet.show(controller.setup().get().supportFragmentManager, "settings")
        shadowOf(Looper.getMainLooper()).idle()
        // The sheet is built and its switch is on screen even with no document types.
        assertTrue(sheet.requireView().findViewById<CompoundButton>(IdResources.switch_hands_free).isShown)
    }
}
