/*
 * Immutable request body that carries a push device token; Gson serializes it under the
 * device_token key, and a null token is rejected at construction.
 */
package io.moreless.islanding.models.body;

public final class PushTokenBody {
    public PushTokenBody(String device_token) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(device_token, "device_token");
        this.device_token = device_token;
    }

    private final String device_token;
    public final String getDevice_token() {
        return this.device_token;
    }
}
