package io.moreless.islanding.network;

import kotlin.e.b.i;

final class ApiFactory extends i implements kotlin.e.a.a_2 {
    public final static  ApiFactory instance = new ApiFactory();

    ApiFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // Builds the ApiService from Network.getRetrofit(), so it shares that base URL.
        return Network.getRetrofit().at(ApiService.class);
    }
}
