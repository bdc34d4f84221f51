/*
 * Lowers the stored gallery counter when preferences are initialized.
 */
package com.tortavik.lens.camera.dialogs.base

import com.tortavik.lens.helpers.TortavikLensHelper
import com.tortavik.lens.helpers.preferences.AppPreferences

/**
 *
 * Helper to abstract the gallery counter.
 *
 **/
object GalleryCounterHelper {

  private object GalleryCounterDecrementer : (AppPreferences) -> Unit {
    override fun invoke(appPreferences: AppPreferences) {
      var decrementValue = 1
      // For example, with imagesCount 3 and undetected documents not allowed, the counter drops by
      // 3; otherwise it drops by 1.
      if (appPreferences.imagesCount > 0 &&
          !TortavikLensHelper.settings.allowSubmitUndetectedDocsIsOn
      ) {
        decrementValue = appPreferences.imagesCount
      }
      appPreferences.galleryCounter -= decrementValue
    }
  }

  fun reduceGalleryCounter() {
    TortavikLensHelper.runIfPreferencesAreInitialized(GalleryCounterDecrementer)
  }
}
