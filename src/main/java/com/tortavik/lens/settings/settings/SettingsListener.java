/*
 * Callback interface that receives an explorer-selected file Uri and settings-update
 * notifications.
 */
package com.tortavik.lens.settings.settings;

import android.net.Uri;

public interface SettingsListener {
    void onFileSelectedFromExplorer(Uri file);

    void onSettingsUpdate();
}
