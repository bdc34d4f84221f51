/*
 * Passes site data-loading requests and status queries to a native data manager, reporting SDK use
 * to analytics before each native call. Native code identifies sites only by their internal
 * integer identifier.
 */
package com.brabevel.core.management;

import androidx.annotation.NonNull;

import com.brabevel.BaseAdvertiser;
import com.brabevel.core.analytics.AnalyticsManagerKt;
import com.brabevel.core.management.models.Site;
import com.brabevel.core.util.CppSharedPtr;

class DataManagerImpl extends BaseAdvertiser<DataManager.Listener> implements DataManager{

    static {
        System.loadLibrary("multiplatform");
    }

    public DataManagerImpl(CppSharedPtr ptr) {
        super(ptr);
    }

    @Override
    public final boolean isRunning() {
        AnalyticsManagerKt.notifySDKUse();
        return isRunning0(this.nativeRef);
    }

    private native boolean isRunning0(CppSharedPtr ptr);

    @Override
    public final boolean isSiteContentReady(Site site) {
        AnalyticsManagerKt.notifySDKUse();
        // site must not be null, because its identifier is read before the native call.
        return isContentForSiteReady0(this.nativeRef, site.getInternalIdentifier());
    }

    private native boolean isContentForSiteReady0(CppSharedPtr ptr, int siteId);

    @Override
    public final void loadDataForSite(Site site) {
        AnalyticsManagerKt.notifySDKUse();
        // Delegates with load set to true; both overloads notify analytics, so this path notifies
        // it twice.
        loadDataForSite(site, true);
    }

    @Override
    public final void loadDataForSite(Site site, boolean load) {
        AnalyticsManagerKt.notifySDKUse();
        loadDataForSite0(this.nativeRef, site.getInternalIdentifier(), load);
    }

    private native void loadDataForSite0(CppSharedPtr ptr,
                                         int siteId, boolean load);

    @Override
    public final void handleMapViewLevelChange(Integer level) {}

    @Override
    public final void waitUntilDone() {
        AnalyticsManagerKt.notifySDKUse();
        // No timeout applies in Java; the call returns when waitUntilDone0 returns.
        waitUntilDone0(this.nativeRef);
    }

    private native void waitUntilDone0(CppSharedPtr ptr);

    /**
     * Native overrides of the BaseAdvertiser listener hooks.
     */
    @Override
    protected native CppSharedPtr createNativeListener(CppSharedPtr ptr, @NonNull DataManager.Listener listener);

    @Override
    protected native void removeListener0(CppSharedPtr nativePtr, CppSharedPtr dataManagerListener);

}
