package com.tortavik.lens.helpers.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

/**
 * The library's persistent state, kept in its own SharedPreferences file: user choices from the
 * settings screen, the result of the last client validation, and per-capture values that the next
 * document picks up. Each value is stored under its own name; unset values read as the defaults
 * below.
 */
public class AppPreferences {
    private static final String NAME = "tortavik_lens_preferences";

    private final SharedPreferences preferences;

    public AppPreferences(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Loads the stored values into memory ahead of the capture screen's reads.
     */
    public void fillPreferencesCache() {
        preferences.getAll();
    }

    public boolean getAfterCaptureCloseView() {
        return preferences.getBoolean("afterCaptureCloseView", true);
    }

    public void setAfterCaptureCloseView(boolean value) {
        preferences.edit().putBoolean("afterCaptureCloseView", value).apply();
    }

    public boolean getAutoDocumentDetectCrop() {
        return preferences.getBoolean("autoDocumentDetectCrop", true);
    }

    public void setAutoDocumentDetectCrop(boolean value) {
        preferences.edit().putBoolean("autoDocumentDetectCrop", value).apply();
    }

    public boolean getAutoLightDetection() {
        return preferences.getBoolean("autoLightDetection", true);
    }

    public void setAutoLightDetection(boolean value) {
        preferences.edit().putBoolean("autoLightDetection", value).apply();
    }

    public boolean getBackUpImageInGallery() {
        return preferences.getBoolean("backUpImageInGallery", true);
    }

    public void setBackUpImageInGallery(boolean value) {
        preferences.edit().putBoolean("backUpImageInGallery", value).apply();
    }

    @Nullable
    public String getBarcodes() {
        return preferences.getString("barcodes", null);
    }

    public void setBarcodes(@Nullable String value) {
        preferences.edit().putString("barcodes", value).apply();
    }

    public boolean getBlurDetected() {
        return preferences.getBoolean("blurDetected", false);
    }

    public boolean isBlurDetected() {
        return preferences.getBoolean("blurDetected", false);
    }

    public void setBlurDetected(boolean value) {
        preferences.edit().putBoolean("blurDetected", value).apply();
    }

    public boolean getBlurDetection() {
        return preferences.getBoolean("blurDetection", true);
    }

    public void setBlurDetection(boolean value) {
        preferences.edit().putBoolean("blurDetection", value).apply();
    }

    public int getBlurDialogCount() {
        return preferences.getInt("blurDialogCount", 0);
    }

    public void setBlurDialogCount(int value) {
        preferences.edit().putInt("blurDialogCount", value).apply();
    }

    public float getBlurScore() {
        return preferences.getFloat("blurScore", -1f);
    }

    public void setBlurScore(float value) {
        preferences.edit().putFloat("blurScore", value).apply();
    }

    public int getBroadcastClient() {
        return preferences.getInt("broadcastClient", 0);
    }

    public void setBroadcastClient(int value) {
        preferences.edit().putInt("broadcastClient", value).apply();
    }

    public int getCameraLandscapeToastCount() {
        return preferences.getInt("cameraLandscapeToastCount", 0);
    }

    public void setCameraLandscapeToastCount(int value) {
        preferences.edit().putInt("cameraLandscapeToastCount", value).apply();
    }

    public int getCameraToastCount() {
        return preferences.getInt("cameraToastCount", 0);
    }

    public void setCameraToastCount(int value) {
        preferences.edit().putInt("cameraToastCount", value).apply();
    }

    public boolean getCollectCategory() {
        return preferences.getBoolean("collectCategory", false);
    }

    public void setCollectCategory(boolean value) {
        preferences.edit().putBoolean("collectCategory", value).apply();
    }

    public boolean getCollectCostCodes() {
        return preferences.getBoolean("collectCostCodes", false);
    }

    public void setCollectCostCodes(boolean value) {
        preferences.edit().putBoolean("collectCostCodes", value).apply();
    }

    public boolean getCollectExternalId() {
        return preferences.getBoolean("collectExternalId", false);
    }

    public void setCollectExternalId(boolean value) {
        preferences.edit().putBoolean("collectExternalId", value).apply();
    }

    public boolean getCollectNotes() {
        return preferences.getBoolean("collectNotes", false);
    }

    public void setCollectNotes(boolean value) {
        preferences.edit().putBoolean("collectNotes", value).apply();
    }

    public boolean getCollectProjectCustomer() {
        return preferences.getBoolean("collectProjectCustomer", false);
    }

    public void setCollectProjectCustomer(boolean value) {
        preferences.edit().putBoolean("collectProjectCustomer", value).apply();
    }

    public boolean getCollectTag() {
        return preferences.getBoolean("collectTag", false);
    }

    public void setCollectTag(boolean value) {
        preferences.edit().putBoolean("collectTag", value).apply();
    }

    @Nullable
    public String getCorners() {
        return preferences.getString("corners", null);
    }

    public void setCorners(@Nullable String value) {
        preferences.edit().putString("corners", value).apply();
    }

    @Nullable
    public String getCropCardModelKey() {
        return preferences.getString("cropCardModelKey", null);
    }

    public void setCropCardModelKey(@Nullable String value) {
        preferences.edit().putString("cropCardModelKey", value).apply();
    }

    @Nullable
    public String getCropModelKey() {
        return preferences.getString("cropModelKey", null);
    }

    public void setCropModelKey(@Nullable String value) {
        preferences.edit().putString("cropModelKey", value).apply();
    }

    public int getCropToastCount() {
        return preferences.getInt("cropToastCount", 0);
    }

    public void setCropToastCount(int value) {
        preferences.edit().putInt("cropToastCount", value).apply();
    }

    public boolean getDetect() {
        return preferences.getBoolean("detect", true);
    }

    public void setDetect(boolean value) {
        preferences.edit().putBoolean("detect", value).apply();
    }

    @Nullable
    public String getDetectedObjects() {
        return preferences.getString("detectedObjects", null);
    }

    public void setDetectedObjects(@Nullable String value) {
        preferences.edit().putString("detectedObjects", value).apply();
    }

    public int getDeviceAngle() {
        return preferences.getInt("deviceAngle", 0);
    }

    public void setDeviceAngle(int value) {
        preferences.edit().putInt("deviceAngle", value).apply();
    }

    public boolean getDocumentDetected() {
        return preferences.getBoolean("documentDetected", true);
    }

    public boolean isDocumentDetected() {
        return preferences.getBoolean("documentDetected", true);
    }

    public void setDocumentDetected(boolean value) {
        preferences.edit().putBoolean("documentDetected", value).apply();
    }

    @Nullable
    public String getDocumentMeta() {
        return preferences.getString("documentMeta", null);
    }

    public void setDocumentMeta(@Nullable String value) {
        preferences.edit().putString("documentMeta", value).apply();
    }

    public long getExpirationDate() {
        return preferences.getLong("expirationDate", 0L);
    }

    public void setExpirationDate(long value) {
        preferences.edit().putLong("expirationDate", value).apply();
    }

    public boolean getFraudDetectionOn() {
        return preferences.getBoolean("fraudDetectionOn", false);
    }

    public void setFraudDetectionOn(boolean value) {
        preferences.edit().putBoolean("fraudDetectionOn", value).apply();
    }

    public int getGalleryCounter() {
        return preferences.getInt("galleryCounter", 0);
    }

    public void setGalleryCounter(int value) {
        preferences.edit().putInt("galleryCounter", value).apply();
    }

    public boolean getGeometricCorrection() {
        return preferences.getBoolean("geometricCorrection", false);
    }

    public void setGeometricCorrection(boolean value) {
        preferences.edit().putBoolean("geometricCorrection", value).apply();
    }

    public boolean getGeometricCorrectionApplied() {
        return preferences.getBoolean("geometricCorrectionApplied", false);
    }

    public void setGeometricCorrectionApplied(boolean value) {
        preferences.edit().putBoolean("geometricCorrectionApplied", value).apply();
    }

    public void setGPUSupported(boolean value) {
        preferences.edit().putBoolean("GPUSupported", value).apply();
    }

    public boolean getGlareDetection() {
        return preferences.getBoolean("glareDetection", true);
    }

    public void setGlareDetection(boolean value) {
        preferences.edit().putBoolean("glareDetection", value).apply();
    }

    public int getGuideCounter() {
        return preferences.getInt("guideCounter", 0);
    }

    public void setGuideCounter(int value) {
        preferences.edit().putInt("guideCounter", value).apply();
    }

    public boolean getHandsFreeDocumentCapture() {
        return preferences.getBoolean("handsFreeDocumentCapture", false);
    }

    public void setHandsFreeDocumentCapture(boolean value) {
        preferences.edit().putBoolean("handsFreeDocumentCapture", value).apply();
    }

    @Nullable
    public String getImageSize() {
        return preferences.getString("imageSize", null);
    }

    public void setImageSize(@Nullable String value) {
        preferences.edit().putString("imageSize", value).apply();
    }

    public int getImagesCount() {
        return preferences.getInt("imagesCount", 0);
    }

    public void setImagesCount(int value) {
        preferences.edit().putInt("imagesCount", value).apply();
    }

    public boolean isAutoCropped() {
        return preferences.getBoolean("autoCropped", false);
    }

    public void setAutoCropped(boolean value) {
        preferences.edit().putBoolean("autoCropped", value).apply();
    }

    public boolean getLogVideoOn() {
        return preferences.getBoolean("logVideoOn", false);
    }

    public boolean isLogVideoOn() {
        return preferences.getBoolean("logVideoOn", false);
    }

    public void setLogVideoOn(boolean value) {
        preferences.edit().putBoolean("logVideoOn", value).apply();
    }

    public boolean isPDFBrowse() {
        return preferences.getBoolean("PDFBrowse", false);
    }

    public void setPDFBrowse(boolean value) {
        preferences.edit().putBoolean("PDFBrowse", value).apply();
    }

    public boolean isRunningTest() {
        return preferences.getBoolean("runningTest", false);
    }

    public boolean isSecretLogsOn() {
        return preferences.getBoolean("secretLogsOn", false);
    }

    public void setSecretLogsOn(boolean value) {
        preferences.edit().putBoolean("secretLogsOn", value).apply();
    }

    public boolean getTorchModeEnabled() {
        return preferences.getBoolean("torchModeEnabled", false);
    }

    public boolean isTorchModeEnabled() {
        return preferences.getBoolean("torchModeEnabled", false);
    }

    public void setTorchModeEnabled(boolean value) {
        preferences.edit().putBoolean("torchModeEnabled", value).apply();
    }

    public boolean isValidClient() {
        return preferences.getBoolean("validClient", false);
    }

    public void setValidClient(boolean value) {
        preferences.edit().putBoolean("validClient", value).apply();
    }

    public String getLastOCRJson() {
        return preferences.getString("lastOCRJson", "{}");
    }

    public int getLastSelectedDocumentType() {
        return preferences.getInt("lastSelectedDocumentType", 0);
    }

    public void setLastSelectedDocumentType(int value) {
        preferences.edit().putInt("lastSelectedDocumentType", value).apply();
    }

    @Nullable
    public String getLcdResults() {
        return preferences.getString("lcdResults", null);
    }

    public void setLcdResults(@Nullable String value) {
        preferences.edit().putString("lcdResults", value).apply();
    }

    @Nullable
    public String getLcdScores() {
        return preferences.getString("lcdScores", null);
    }

    public void setLcdScores(@Nullable String value) {
        preferences.edit().putString("lcdScores", value).apply();
    }

    public boolean getMultipleDocuments() {
        return preferences.getBoolean("multipleDocuments", true);
    }

    public void setMultipleDocuments(boolean value) {
        preferences.edit().putBoolean("multipleDocuments", value).apply();
    }

    public String getOrientation() {
        return preferences.getString("orientation", "portrait");
    }

    public void setOrientation(String value) {
        preferences.edit().putString("orientation", value).apply();
    }

    public int getRotationDetected() {
        return preferences.getInt("rotationDetected", 0);
    }

    public void setRotationDetected(int value) {
        preferences.edit().putInt("rotationDetected", value).apply();
    }

    @Nullable
    public String getScanInternalSource() {
        return preferences.getString("scanInternalSource", null);
    }

    public void setScanInternalSource(@Nullable String value) {
        preferences.edit().putString("scanInternalSource", value).apply();
    }

    public boolean getShowPoweredByTortavik() {
        return preferences.getBoolean("showPoweredByTortavik", true);
    }

    public void setShowPoweredByTortavik(boolean value) {
        preferences.edit().putBoolean("showPoweredByTortavik", value).apply();
    }

    @Nullable
    public String getSource() {
        return preferences.getString("source", null);
    }

    public void setSource(@Nullable String value) {
        preferences.edit().putString("source", value).apply();
    }

    public boolean getStitchGallery() {
        return preferences.getBoolean("stitchGallery", false);
    }

    public void setStitchGallery(boolean value) {
        preferences.edit().putBoolean("stitchGallery", value).apply();
    }

    @Nullable
    public String getStitchModelKey() {
        return preferences.getString("stitchModelKey", null);
    }

    public void setStitchModelKey(@Nullable String value) {
        preferences.edit().putString("stitchModelKey", value).apply();
    }

    public int getStitchToastCount() {
        return preferences.getInt("stitchToastCount", 0);
    }

    public void setStitchToastCount(int value) {
        preferences.edit().putInt("stitchToastCount", value).apply();
    }

    public int getStitchedFramesCount() {
        return preferences.getInt("stitchedFramesCount", 0);
    }

    public void setStitchedFramesCount(int value) {
        preferences.edit().putInt("stitchedFramesCount", value).apply();
    }

    @Nullable
    public String getUploadRegionsJson() {
        return preferences.getString("uploadRegionsJson", null);
    }

    public void setUploadRegionsJson(@Nullable String value) {
        preferences.edit().putString("uploadRegionsJson", value).apply();
    }

    @Nullable
    public String getUploadingSpeed() {
        return preferences.getString("uploadingSpeed", null);
    }

    public void setUploadingSpeed(@Nullable String value) {
        preferences.edit().putString("uploadingSpeed", value).apply();
    }

    @Nullable
    public String getUploadingTime() {
        return preferences.getString("uploadingTime", null);
    }

    public void setUploadingTime(@Nullable String value) {
        preferences.edit().putString("uploadingTime", value).apply();
    }

    public boolean getUserSettingsEnabled() {
        return preferences.getBoolean("userSettingsEnabled", false);
    }

    public void setUserSettingsEnabled(boolean value) {
        preferences.edit().putBoolean("userSettingsEnabled", value).apply();
    }

    @Nullable
    public String getUuid() {
        return preferences.getString("uuid", null);
    }

    public void setUuid(@Nullable String value) {
        preferences.edit().putString("uuid", value).apply();
    }

    public int getValidateClientRetry() {
        return preferences.getInt("validateClientRetry", 0);
    }

    public void setValidateClientRetry(int value) {
        preferences.edit().putInt("validateClientRetry", value).apply();
    }

    public boolean getViaVoiceAnimation() {
        return preferences.getBoolean("viaVoiceAnimation", true);
    }

    public void setViaVoiceAnimation(boolean value) {
        preferences.edit().putBoolean("viaVoiceAnimation", value).apply();
    }

    public float getZoomLevel() {
        return preferences.getFloat("zoomLevel", 1f);
    }

    public void setZoomLevel(float value) {
        preferences.edit().putFloat("zoomLevel", value).apply();
    }
}
