/*
 * Gives app-wide access to shared singletons: the ApiService held lazily by Network and a Gson
 * built on first use by GsonInitializer. Both holders are static, so every caller gets the same
 * instance.
 */
package io.moreless.islanding.app;

import com.google.gson.Gson;

import io.moreless.islanding.network.ApiService;
import io.moreless.islanding.network.Network;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class AppServices {
   /**
    * Property references for the gson and digest delegates.
    */
   static final KProperty[] $$delegatedProperties = new KProperty[]{(KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppServices.class), "gson", "getGson()Lcom/google/gson/Gson;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppServices.class), "digest", "getDigest()Ljava/security/MessageDigest;"))};
   public static final AppServices instance = new AppServices();
   /**
    * Kotlin's lazy is synchronized by default, so the initializer runs once even if first calls
    * race.
    */
   private static final Lazy gsonLazy = LazyKt.lazy((Function0)GsonInitializer.instance);
   private static final Lazy digestLazy = LazyKt.lazy((Function0)DigestInitializer.instance);

   private AppServices() {
   }

   public static ApiService getService() {
      Network network = Network.instance;
      ApiService service = (ApiService)Network.service$delegate.getValue();
      // Throws if the lazily built service is null.
      Intrinsics.checkExpressionValueIsNotNull(service, "RetrofitClient.service");
      return service;
   }

   public static Gson getGson2() {
      return (Gson)gsonLazy.getValue();
   }
}
