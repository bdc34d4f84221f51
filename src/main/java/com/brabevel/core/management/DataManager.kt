package com.brabevel.core.management

import com.brabevel.core.management.interfaces.Advertiser
import com.brabevel.core.management.models.DataType
import com.brabevel.core.management.models.ErrorMessage
import com.brabevel.core.management.models.Site
import com.brabevel.core.util.JniAccess

/**
 * [DataManager] interface for managing contextual data.
 *
 * The [DataManager] loads all necessary contextual data in order to make it available and up to date.
 * This manager broadcasts the loading status of data through the Listener pattern.
 */
interface DataManager : Advertiser<DataManager.Listener> {
    /**
     * The Listener interface of [DataManager] which defines callbacks for data management states and behaviors of [DataManager] instances
     */
    @JniAccess(source = ["DataManagerListenerWrapper.hpp"])
    interface Listener : PTRListener {
        //region Callbacks
        /**
         * Callback for when [DataManager] has already started data management task for the associated [Site]
         * @param needsUpdate if this is `true` then the content is outdated in which case [DataManager] will start updating it. Else the content is still valid
         */
        fun onDataManagerStartDataManagementForSite(site: Site, needsUpdate: Boolean){}
        /**
         * Callback for when [DataManager] has started updating the content associated with the given [Site].
         * @param dataType [DataType] of the data which is being loaded
         * @param willRefresh when this is `true` the data associated with the [Site] is outdated and a fresh load will be done on it, which deletes the old content.
         */
        fun onDataManagerBeginProcessingDataForSite(site: Site, dataType: DataType?, willRefresh: Boolean){}
        /**
         * Callback for when [DataManager] is done with data load on request
         * @param success when this is `true` the data associated with the [Site] is successfully loaded and the class instance is ready to be used, otherwise it could not be loaded.
         * @param isFreshContent whether it is newly loaded content or it was already loaded.
         * @param errors list of errors occurred during the update. this list will be empty if there is no error and [success] will be `true`.
         * *Note*: the errors list is related ONLY to 'update' requests.
         */
        fun onDataManagerEndProcessingDataForSite(site: Site, dataType: DataType?, success: Boolean, isFreshContent: Boolean, errors: List<ErrorMessage>?){}

        /**
         * Callback for when [DataManager] is done with all necessary data load for the [Site]
         * @param allSucceed when this is `true` the data associated with the [Site] is succeed and the class instance is ready to be used, otherwise it could not be loaded.
         * *Note*: the errors list is related ONLY to 'update' requests.
         */
        fun onDataManagerCompleteAllForSite(site: Site, allSucceed: Boolean, isFreshContent: Boolean, errors: MutableList<ErrorMessage>?){}
        /** Callback for when [DataManager] is ready for use especially after first load request */
        fun onDataManagerReadyForSite(site: Site){}
        //endregion
    }

    /** returns whether the [DataManager] has a pending data management task for one or more associated sites */
    fun isRunning(): Boolean
    /**
     * Request data loading or updating for the provided [Site].
     */
    fun loadDataForSite(site: Site)

    /**
     * Request data loading or updating for the provided [Site].
     * Note that provided site will not get the assets for all zones but the level. If you need to download the updates for all levels,
     * please use [loadDataForSite] method and pass the parent site.
     */
    fun loadDataForSite(site: Site, forceReload: Boolean)

    /**
     * Blocks the calling thread until the ongoing tasks of DataManager are done
     */
    fun waitUntilDone()

    /** returns whether data related to a [Site] is ready or not */
    fun isSiteContentReady(site: Site): Boolean

    /**
     * Requesting data manager to consider most recent level of map while managing the data.
     * Note that if a level is given data manager will consider that level and will ignore the information of mapViewController.
     * If null passed then data manager will consider the most recent level provided by [com.brabevel.core.management.interfaces.MapViewController].
     */
    fun handleMapViewLevelChange(forcedLevel: Int?)
}
