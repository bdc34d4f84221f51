package com.sellaren.ips.internal.obfuscated;

public final class LegacySetting<T> {

    private final String legacyName;
    private final Version source;
    private final Transform<String, T> handler;


    /**
     * @param legacySettingName Name of the legacy setting to handle.
     * @param handler           Handler for the given setting.
     */
    public LegacySetting(String legacySettingName, Transform<? super String, ? extends T> handler) {
        // No source version is recorded, so getSource() returns null.
        this(legacySettingName, null, handler);
    }

    /**
     * @param legacySettingName Name of the legacy setting to handle.
     * @param source            Source version, or {@code null}.
     * @param handler           Handler for the given setting.
     */
    @SuppressWarnings("unchecked")
    public LegacySetting(String legacySettingName, Version source, Transform<? super String, ? extends T> handler) {
        Preconditions.checkParameterNotNull(legacySettingName, "legacySettingName");
        Preconditions.checkParameterNotNull(handler, "handler");
        this.legacyName = legacySettingName;
        this.source = source;
        // The cast is sound for reads: a handler that accepts any supertype of String and yields a
        // subtype of T also works as a String-to-T handler.
        this.handler = (Transform<String, T>) handler;
    }

    public final Transform<String, T> getHandler() {
        return handler;
    }

    public final Version getSource() {
        return source;
    }

    public final String getLegacyName() {
        return legacyName;
    }
}
