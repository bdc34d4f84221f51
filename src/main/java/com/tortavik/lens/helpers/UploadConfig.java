/*
 * Holds storage and identity-pool settings for uploads and logs, starting from built-in region,
 * bucket, folder and coordinate defaults. defaultPartnerValues blanks every string, zeroes lat and
 * lng, clears token and returns this for chaining. After that call, isValid reports false until
 * all of the required strings are set again. isValid checks only the eight string settings, never
 * token or the coordinates.
 */
package com.tortavik.lens.helpers;

public final class UploadConfig {
    private String bucketRegion = "us-west-2";
    private String bucketName = "oregon";
    private String bucket = "example-uploads-us-west-2";
    private String poolRegion = "us-west-2";
    /**
     * lat and lng have setters but no getters in this class.
     */
    private Double lat = 45.26;
    private Double lng = -120.82;
    private String poolId = "us-west-2:00000000-0000-0000-0000-000000000000";
    private String folder = "documents";
    private String logBucketRegion = "us-west-2";
    private String logBucket = "example-logs-us-west-2";

    /**
     * token starts null and isValid ignores it, so a config can be valid with or without it.
     */
    private String token;

    public final UploadConfig defaultPartnerValues() {
        bucketRegion = "";
        bucketName = "";
        bucket = "";
        poolRegion = "";
        // The chained assignment boxes 0.0 once and stores that same Double in both fields.
        lng = lat = 0.0;
        poolId = "";
        folder = "";
        logBucket = "";
        logBucketRegion = "";
        token = null;
        return this;
    }

    /**
     * Returns true only when all eight string settings are non-null and non-empty, and the first
     * one that fails returns false. For example, after defaultPartnerValues followed by setBucket
     * alone, bucketRegion is still empty, so the result is false.
     */
    public final boolean isValid() {
        CharSequence br = bucketRegion;
        // The length check rejects null and "" but accepts whitespace, so " " counts as set.
        if (br != null && br.length() != 0) {
            CharSequence bn = bucketName;
            if (bn != null && bn.length() != 0) {
                CharSequence b = bucket;
                if (b != null && b.length() != 0) {
                    CharSequence pr = poolRegion;
                    if (pr != null && pr.length() != 0) {
                        CharSequence pid = poolId;
                        if (pid != null && pid.length() != 0) {
                            CharSequence f = folder;
                            if (f != null && f.length() != 0) {
                                CharSequence lb = logBucket;
                                if (lb != null && lb.length() != 0) {
                                    CharSequence lbr = logBucketRegion;
                                    if (lbr != null && lbr.length() != 0) return true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    public final String getBucketRegion() { return bucketRegion; }
    /**
     * Setters take null or empty values without checking, and isValid then reports them as
     * missing.
     */
    public final void setBucketRegion(String s) { bucketRegion = s; }

    public final String getBucketName() { return bucketName; }
    public final void setBucketName(String s) { bucketName = s; }

    public final String getBucket() { return bucket; }
    public final void setBucket(String s) { bucket = s; }

    public final String getPoolRegion() { return poolRegion; }
    public final void setPoolRegion(String s) { poolRegion = s; }

    public final String getPoolId() { return poolId; }
    public final void setPoolId(String s) { poolId = s; }

    public final String getFolder() { return folder; }
    public final void setFolder(String s) { folder = s; }

    public final String getLogBucketRegion() { return logBucketRegion; }
    public final void setLogBucketRegion(String s) { logBucketRegion = s; }

    public final String getLogBucket() { return logBucket; }
    public final void setLogBucket(String s) { logBucket = s; }

    public final String getToken() { return token; }
    public final void setToken(String s) { token = s; }

    public final void setLat(Double d) { lat = d; }
    public final void setLng(Double d) { lng = d; }
}
