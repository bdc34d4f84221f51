/*
 * Implements the analytics contract by forwarding each event to native code through JNI external
 * functions, always passing the native handle given at construction as the first argument. Model
 * objects are reduced to integer identifiers, integer type codes or their own native handles
 * before crossing the boundary, and absent identifiers become PositioningTypes.INVALID_INTEGER.
 * Most event methods wrap the native call in executor.runOnBackground, but the rate-experience
 * shown and dismissed events and the session count call native code directly on the caller's
 * thread. It also listens for search events and turns a shown POI detail into a POI selection
 * event. The companion initializer loads the native library when the class is initialized, before
 * any external function can run.
 */
package com.brabevel.core.analytics

import com.brabevel.MarkStatus
import com.brabevel.SelectionState
import com.brabevel.core.analytics.model.PTRPoiEventOrigin
import com.brabevel.core.analytics.model.PTRPoiInteractionEventAction
import com.brabevel.core.management.models.Building
import com.brabevel.core.management.models.Level
import com.brabevel.core.management.models.Site
import com.brabevel.core.map.models.PTRSearchAction
import com.brabevel.core.map.models.PoiDetailsModel
import com.brabevel.core.map.models.events_listeners.SearchEventsListener
import com.brabevel.core.pathfinding.model.Path
import com.brabevel.core.poi.models.Poi
import com.brabevel.core.positioning.model.LocationAware
import com.brabevel.core.positioning.model.PositioningTypes
import com.brabevel.core.util.CppSharedPtr
import com.brabevel.core.util.PointrExecutor

/**
 * cppSharedPtr is the handle that every external call receives first; it is a val, so it is held
 * for the object's whole life and never reassigned.
 */
internal class AnalyticsManagerImpl(
    private val cppSharedPtr: CppSharedPtr
) : AnalyticsManager, SearchEventsListener {

    /**
     * One executor per instance, named after the class; every event submitted through
     * runOnBackground goes through it.
     */
    private val executor = PointrExecutor("AnalyticsManagerImpl")

    /**
     * Site-level display: building and level are sent as INVALID_INTEGER with no POI handle, so
     * the event carries only the site identifier.
     */
    override fun addDisplayMapEvent(site: Site){
        executor.runOnBackground {
            return@runOnBackground addDisplayMapEvent0(
                cppSharedPtr = cppSharedPtr,
                siteInternalIdentifier = site.internalIdentifier,
                buildingInternalIdentifier = PositioningTypes.INVALID_INTEGER,
                levelIndex = PositioningTypes.INVALID_INTEGER,
                poiCppSharedPtr = null
            )
        }
    }
    /**
     * The building must belong to a site; otherwise the !! throws a NullPointerException inside
     * the background task and the native call is never made.
     */
    override fun addDisplayMapEvent(building: Building){
        executor.runOnBackground {
            return@runOnBackground addDisplayMapEvent0(
                cppSharedPtr = cppSharedPtr,
                siteInternalIdentifier = building.site!!.internalIdentifier,
                buildingInternalIdentifier = building.internalIdentifier,
                levelIndex = PositioningTypes.INVALID_INTEGER,
                poiCppSharedPtr = null
            )
        }
    }
    /**
     * Walks level to building to site to fill all three identifiers, and each link must be
     * non-null; a level with index 2 in building 5 of site 1 sends (1, 5, 2, null).
     */
    override fun addDisplayMapEvent(level: Level){
        executor.runOnBackground {
            return@runOnBackground addDisplayMapEvent0(
                cppSharedPtr = cppSharedPtr,
                siteInternalIdentifier = level.building!!.site!!.internalIdentifier,
                buildingInternalIdentifier = level.building!!.internalIdentifier,
                levelIndex = level.index,
                poiCppSharedPtr = null
            )
        }

    }
    /**
     * Identifiers come from the POI's location, which must have its site, building and level set,
     * and the POI's own native handle is passed as poiCppSharedPtr.
     */
    override fun addDisplayMapEvent(poi: Poi){
        executor.runOnBackground {
            return@runOnBackground addDisplayMapEvent0(
                cppSharedPtr = cppSharedPtr,
                siteInternalIdentifier = poi.location.site!!.internalIdentifier,
                buildingInternalIdentifier = poi.location.building!!.internalIdentifier,
                levelIndex = poi.location.level!!.index,
                poiCppSharedPtr = poi.cppSharedPtr
            )
        }
    }

    /**
     * Each null argument is replaced by INVALID_INTEGER, so a call with (3, null, null) sends (3,
     * INVALID_INTEGER, INVALID_INTEGER).
     */
    override fun addMapInteractionEvent(sid: Int?, bid: Int?, level: Int?) {
        executor.runOnBackground {
            return@runOnBackground addMapInteractionEvent0(
                cppSharedPtr,
                sid ?: PositioningTypes.INVALID_INTEGER,
                bid ?: PositioningTypes.INVALID_INTEGER,
                level ?: PositioningTypes.INVALID_INTEGER
            )
        }
    }

    override fun addSDKUseEvent() {
        executor.runOnBackground {
            addSDKUseEvent0(cppSharedPtr = cppSharedPtr)
        }
    }

    /**
     * The status crosses JNI as its integer type field rather than as the object itself.
     */
    override fun addMarkMyCarEvent(actionStatus: MarkStatus) {
        executor.runOnBackground {
            addMarkMyCarEvent0(
                cppSharedPtr = cppSharedPtr,
                status = actionStatus.type
            )
        }
    }

    override fun addQuickAccessEvent(actionStatus: SelectionState, category: String, position: Int) {
        executor.runOnBackground {
            addQuickAccessEvent0(
                cppSharedPtr = cppSharedPtr,
                status = actionStatus.type,
                category = category,
                position = position
            )
        }
    }

    /**
     * Endpoints and path may each be null; only their native handles are passed, and a null input
     * stays a null handle.
     */
    override fun addGetDirectionsEvent(descriptor: String?, from: LocationAware?, to: LocationAware?, path: Path?) {
        executor.runOnBackground {
            addGetDirectionsEvent0(
                cppSharedPtr = cppSharedPtr,
                fromCppSharedPtr = from?.cppSharedPtr,
                toCppSharedPtr = to?.cppSharedPtr,
                pathCppSharedPtr = path?.cppSharedPtr,
                descriptor = descriptor
            )
        }
    }

    /**
     * Same shape as the directions event but without a path handle.
     */
    override fun addPathSessionFailedToInitialise(descriptor: String?, from: LocationAware?, to: LocationAware?) {
        executor.runOnBackground {
            addPathSessionFailedToInitialise0(
                cppSharedPtr = cppSharedPtr,
                fromCppSharedPtr = from?.cppSharedPtr,
                toCppSharedPtr = to?.cppSharedPtr,
                descriptor = descriptor
            )
        }
    }

    override fun addPoiInteractionEvent(
        poi: Poi,
        action: PTRPoiInteractionEventAction,
        origin: PTRPoiEventOrigin
    ) {
        // The POI handle and the type codes of action and origin are read when the task runs, not
        // when the method is called.
        executor.runOnBackground {
            addPoiInteractionEvent0(
                cppSharedPtr = cppSharedPtr,
                poiCppSharedPtr = poi.cppSharedPtr,
                action = action.type,
                origin = origin.type,
            )
        }
    }

    override fun addBannerTappedEvent(appName: String) {
        executor.runOnBackground {
            addBannerTappedEvent0(
                cppSharedPtr = cppSharedPtr,
                appName = appName
            )
        }
    }

    override fun addBannerDismissedEvent(appName: String) {
        executor.runOnBackground {
            addBannerDismissedEvent0(
                cppSharedPtr = cppSharedPtr,
                appName = appName
            )
        }
    }

    /**
     * Unlike most events, this one calls native code directly on the caller's thread without going
     * through the executor.
     */
    override fun addRateExperienceShownEvent() {
        addRateExperienceShownEvent0(
            cppSharedPtr = cppSharedPtr
        )
    }

    /**
     * Also synchronous on the caller's thread, like the shown event.
     */
    override fun addRateExperienceDismissedEvent() {
        addRateExperienceDismissedEvent0(
            cppSharedPtr = cppSharedPtr
        )
    }

    /**
     * numberOfStars is forwarded as rating with no range check here, so any Int, including 0 or a
     * negative value, reaches native code.
     */
    override fun addRateExperienceEvent(numberOfStars: Int, feedback: String) {
        executor.runOnBackground {
            addRateExperienceEvent0(
                cppSharedPtr = cppSharedPtr,
                rating = numberOfStars,
                feedback = feedback
            )
        }
    }

    /**
     * Computed on every read by a synchronous native call on the caller's thread; nothing is
     * cached.
     */
    override val sessionCount: Int
        get() = getSessionCount0(cppSharedPtr = cppSharedPtr)

    /**
     * Reports a POI selection interaction when a search event shows the details of a POI.
     */
    override fun onSearchEventForPoiWithOrigin(
        action: PTRSearchAction,
        poiDetailsModel: PoiDetailsModel,
        origin: PTRPoiEventOrigin
    ) {
        // The action check runs on the executor, and addPoiInteractionEvent then submits a second
        // task, so the native call happens one task later; any action other than ShowPoiDetail is
        // ignored.
        executor.runOnBackground {
            if (action == PTRSearchAction.ShowPoiDetail) {
                addPoiInteractionEvent(poiDetailsModel.poi, PTRPoiInteractionEventAction.Selected, origin)
            }
        }
    }

    /**
     * A companion's initializer runs during class initialization, so the library is loaded once,
     * before any instance can call an external function.
     */
    private companion object {
        init {
            System.loadLibrary("multiplatform")
        }
    }

    /**
     * Implemented in the loaded native library; each external function takes the shared handle
     * first and a nullable handle wherever a model object may be absent.
     */
    private external fun addDisplayMapEvent0(cppSharedPtr: CppSharedPtr, siteInternalIdentifier: Int,
                                             buildingInternalIdentifier: Int, levelIndex: Int, poiCppSharedPtr: CppSharedPtr?)
    private external fun addSDKUseEvent0(cppSharedPtr: CppSharedPtr)
    private external fun addMarkMyCarEvent0(cppSharedPtr: CppSharedPtr, status: Int)
    private external fun addQuickAccessEvent0(cppSharedPtr: CppSharedPtr, status: Int, category: String, position: Int)
    private external fun addGetDirectionsEvent0(cppSharedPtr: CppSharedPtr, descriptor: String?, fromCppSharedPtr: CppSharedPtr?,
                                                toCppSharedPtr: CppSharedPtr?, pathCppSharedPtr: CppSharedPtr?)
    private external fun addMapInteractionEvent0(cppSharedPtr: CppSharedPtr, siteInternalIdentifier: Int,
                                                 buildingInternalIdentifier: Int, levelIndex: Int)
    private external fun addPathSessionFailedToInitialise0(cppSharedPtr: CppSharedPtr, descriptor: String?,
                                                           fromCppSharedPtr: CppSharedPtr?, toCppSharedPtr: CppSharedPtr?)
    private external fun addPoiInteractionEvent0(cppSharedPtr: CppSharedPtr, poiCppSharedPtr: CppSharedPtr?,
                                                 action: Int, origin: Int)
    private external fun addBannerTappedEvent0(cppSharedPtr: CppSharedPtr, appName: String)
    private external fun addBannerDismissedEvent0(cppSharedPtr: CppSharedPtr, appName: String)
    private external fun addRateExperienceEvent0(cppSharedPtr: CppSharedPtr, rating: Int, feedback: String)
    private external fun addRateExperienceDismissedEvent0(cppSharedPtr: CppSharedPtr)
    private external fun addRateExperienceShownEvent0(cppSharedPtr: CppSharedPtr)
    /**
     * The only external function with a return value; it backs sessionCount.
     */
    private external fun getSessionCount0(cppSharedPtr: CppSharedPtr): Int
}
