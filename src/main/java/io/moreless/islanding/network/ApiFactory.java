/*
 * Builds the ApiService implementation from Network's Retrofit instance; Network's service lazy
 * runs it once, on first access.
 */
package io.moreless.islanding.network;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

final class ApiFactory extends Lambda implements Function0 {
    public final static  ApiFactory instance = new ApiFactory();

    ApiFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return Network.getRetrofit().create(ApiService.class);
    }
}
