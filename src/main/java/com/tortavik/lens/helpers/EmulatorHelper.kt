/*
 * Guesses whether the app runs on an emulator by matching known substrings in a fingerprint, which
 * defaults to Build.FINGERPRINT.
 */
package com.tortavik.lens.helpers

import android.os.Build

object EmulatorHelper {

    fun isProbablyRunningOnEmulator(fingerprint: String = Build.FINGERPRINT): Boolean {
        return fingerprint.contains("generic") ||
                fingerprint.contains("sdk_gphone64_arm64") ||
                fingerprint.contains("sdk_gphone64_x86_64")
    }

}
