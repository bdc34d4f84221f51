/*
 * Fills an UploadConfig (bucket, bucket and pool regions, pool id, token, folder, coordinates)
 * from a regions JSON cached in AppPreferences. getTortavikLensRegion is the entry point: with no
 * cached JSON it returns a default UploadConfig, with a manual awsRegion in settings it takes the
 * region whose bucket_region matches, and otherwise the region nearest to the given location, or
 * the first one when location is null. In partner mode a top-level pool object must be present to
 * supply identity id and token. Each selected region is appended to the export log as indented
 * JSON.
 */
package com.tortavik.lens.helpers

import android.content.Context
import android.location.Location
import android.util.Log
import com.amazonaws.regions.Regions
import com.tortavik.lens.helpers.preferences.AppPreferences
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object RegionHelper {
    /**
     * Index and distance in metres of the nearest region found by findClosestRegion.
     */
    private data class RegionLocationData(
        val minDistance: Float,
        val position: Int
    )

    @Throws(JSONException::class)
    private fun nearestRegionFromJson(
        json: String,
        location: Location?,
        context: Context
    ): UploadConfig {
        var identityId = ""
        var token = ""
        val uploadConfig = UploadConfig()
        val jsonData = JSONObject(json)
        val regions = jsonData.getJSONArray("regions")
        /**
         * In partner mode the credentials come from the top-level pool object rather than from
         * each region; without it, client-id validation is started and a freshly constructed
         * UploadConfig with no region fields set is returned.
         */
        if (ApiConfig.isPartner()) {
            if (!jsonData.has("pool")) {
                PartnerHelper.validateClientId(null, context, true, { })
                return uploadConfig
            }
            identityId = jsonData.getJSONObject("pool").getString("identity_id")
            token = jsonData.getJSONObject("pool").getString("token")
        }
        /**
         * With a location the nearest region is chosen; without one the first entry in the array
         * is used.
         */
        if (location != null) {
            val regionLocationData = findClosestRegion(location, regions)
            val selectedRegion = regions.getJSONObject(regionLocationData.position)
            applyRegionFields(uploadConfig, selectedRegion, identityId, token)
            LensLogger.debug("RegionHelper", "minDistance: ${regionLocationData.minDistance}")
            LensLogger.debug("RegionHelper", "region name: ${uploadConfig.bucketName}")
            ExportLogsHelper.appendLog(
                "Region selected: \n${
                    selectedRegion.toString(2)
                }",
                context
            )
        } else {
            applyFirstRegion(context, regions, uploadConfig, identityId, token)
        }

        return uploadConfig
    }

    /**
     * Copies one region's fields into uploadConfig; poolRegion mirrors bucket_region, and the log
     * bucket fields are set only when the region has them, otherwise they keep UploadConfig's own
     * values.
     */
    private fun applyRegionFields(
        uploadConfig: UploadConfig,
        region: JSONObject,
        identityId: String,
        token: String
    ) {
        uploadConfig.bucketName = region.getString("name")
        uploadConfig.bucketRegion = region.getString("bucket_region")
        uploadConfig.bucket = region.getString("bucket")
        uploadConfig.poolRegion = region.getString("bucket_region")
        uploadConfig.setLat(region.getDouble("lat"))
        uploadConfig.setLng(region.getDouble("lng"))
        // Partner mode stores the pool identity_id as poolId; otherwise the region's own pool_id
        // is used.
        uploadConfig.poolId = if (!ApiConfig.isPartner()) {
            region.getString("pool_id")
        } else {
            identityId
        }
        uploadConfig.token = token
        uploadConfig.folder = region.getString("folder")
        if (region.has("log_bucket")) {
            uploadConfig.logBucket = region.getString("log_bucket")
        }
        if (region.has("log_bucket_region")) {
            uploadConfig.logBucketRegion = region.getString("log_bucket_region")
        }
    }

    private fun applyFirstRegion(
        context: Context,
        regions: JSONArray,
        uploadConfig: UploadConfig,
        identityId: String,
        token: String
    ) {
        // An empty regions array makes getJSONObject(0) throw JSONException here.
        val selectedRegion = regions.getJSONObject(0)
        applyRegionFields(uploadConfig, selectedRegion, identityId, token)
        ExportLogsHelper.appendLog(
            "Region selected: \n${
                selectedRegion.toString(2)
            }",
            context
        )
    }

    /**
     * Calculate the closest region by getting the minimum distance
     *
     * @param location The current user location
     * @param regions  The array of json regions to iterate over
     * @return RegionLocationData with the minimum distance & position
     */
    @Throws(JSONException::class)
    private fun findClosestRegion(location: Location, regions: JSONArray): RegionLocationData {
        // An empty array skips the loop and returns position 0 with distance 0.
        val regionsLength = regions.length()
        var minDistance = 0f
        var closestRegionPosition = 0
        for (i in 0.until(regionsLength)) {
            val bucketLocation = Location("bucket")
            val region = regions.getJSONObject(i)
            bucketLocation.latitude = region.getDouble("lat")
            bucketLocation.longitude = region.getDouble("lng")
            val dis = location.distanceTo(bucketLocation)
            // Index 0 seeds the minimum so the 0f start value never wins, and strict < keeps the
            // earlier region on ties; e.g. distances 500000, 120000 and 300000 m select position 1
            // with minDistance 120000.
            if (i == 0 || dis < minDistance) {
                minDistance = dis
                closestRegionPosition = i
            }
        }
        return RegionLocationData(minDistance, closestRegionPosition)
    }

    /**
     * Take the region that was manually set in the TortavikLensSettings.setAwsRegion
     *
     * @param json     The json containing all regions data
     * @param settings Tortavik Lens settings of the current session
     * @return The upload config of the region matching the one set in the settings
     */
    @Throws(JSONException::class)
    private fun regionFromSettingsJson(
        json: String,
        settings: TortavikLensSettings,
        context: Context
    ): UploadConfig {
        var identityId = ""
        var token = ""
        val uploadConfig = UploadConfig()
        val jsonData = JSONObject(json)
        val regions = jsonData.getJSONArray("regions")
        if (ApiConfig.isPartner()) {
            if (!jsonData.has("pool")) {
                PartnerHelper.validateClientId(null, context, true, { })
                return uploadConfig
            }
            identityId = jsonData.getJSONObject("pool").getString("identity_id")
            token = jsonData.getJSONObject("pool").getString("token")
        }
        val regionsLength = regions.length()
        var regionPosition = 0
        // Every region whose bucket_region equals settings.awsRegion overwrites regionPosition, so
        // the last match wins and position 0 stays when none match; e.g. awsRegion "eu-west-1"
        // against regions [us-east-1, eu-west-1] selects index 1.
        for (i in 0.until(regionsLength)) {
            val region = regions.getJSONObject(i)
            val regionS3 = region.getString("bucket_region")
            if (regionS3 == settings.awsRegion) {
                regionPosition = i
            }
        }
        val selectedRegion = regions.getJSONObject(regionPosition)
        // Same field mapping as applyRegionFields, except that logBucket and logBucketRegion are
        // not set on this path.
        uploadConfig.bucketName = selectedRegion.getString("name")
        uploadConfig.bucketRegion = selectedRegion.getString("bucket_region")
        uploadConfig.bucket = selectedRegion.getString("bucket")
        uploadConfig.poolRegion = selectedRegion.getString("bucket_region")
        uploadConfig.setLat(selectedRegion.getDouble("lat"))
        uploadConfig.setLng(selectedRegion.getDouble("lng"))
        uploadConfig.poolId =
            if (!ApiConfig.isPartner()) selectedRegion.getString("pool_id") else identityId
        uploadConfig.token = token
        uploadConfig.folder = selectedRegion.getString("folder")
        ExportLogsHelper.appendLog(
            "Region selected: \n${
                selectedRegion.toString(2)
            }",
            context
        )
        return uploadConfig
    }

    /**
     * Take the region that was manually set in the TortavikLensSettings.setAwsRegion
     *
     * @param region Region that was set in settings
     * @return The AWS Regions value for the given name, or the default region when it is empty
     */
    fun getRegion(region: String, context: Context? = null): Regions {
        // context may be null here and is passed to the logger unchanged.
        ExportLogsHelper.appendLog("RegionHelper.getRegion: $region", context)
        // Regions.fromName throws IllegalArgumentException for a name the AWS SDK does not know.
        return if (region.isEmpty()) Regions.DEFAULT_REGION else Regions.fromName(region)
    }

    /**
     * Get the TortavikLens closest AWS server to the user location
     *
     * @param applicationContext Application context
     * @param location           Last known user location
     * @param settings           TortavikLens settings that are applied on current session
     * @return The closest AWS Region to the user
     */
    fun getTortavikLensRegion(
        applicationContext: Context,
        location: Location?,
        settings: TortavikLensSettings
    ): UploadConfig {
        // Both region choices depend on the regions JSON cached in AppPreferences; when it is null
        // or empty a default config is returned, with partner defaults applied in partner mode.
        val appPreferences = AppPreferences(applicationContext)
        val jsonRegions = appPreferences.uploadRegionsJson
        Log.d("RegionHelper", "Preferences regions: $jsonRegions")
        return if (!jsonRegions.isNullOrEmpty()) {
            val manualRegion = settings.awsRegion
            // A manually set awsRegion takes priority over the location.
            if (!manualRegion.isNullOrEmpty()) {
                regionFromSettingsJson(jsonRegions, settings, applicationContext)
            } else {
                nearestRegionFromJson(jsonRegions, location, applicationContext)
            }
        } else {
            if (ApiConfig.isPartner()) UploadConfig().defaultPartnerValues() else UploadConfig()
        }
    }
}
