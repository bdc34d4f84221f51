package com.sellaren.ips.internal.obfuscated;

public final class AvailabilitySerializer extends Lambda<String> implements Function1<Availability, String> {
    public static final AvailabilitySerializer INSTANCE = new AvailabilitySerializer();

    AvailabilitySerializer() {
        super(1);
    }

    @Override
    public final String invoke(Availability it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getCode();
    }
}
