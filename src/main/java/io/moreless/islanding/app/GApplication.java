package io.moreless.islanding.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.printer.AndroidPrinter;
import com.elvishew.xlog.printer.ConsolePrinter;
import com.mob.MobSDK;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;

import io.moreless.islanding.auth.AccountManager;
import io.moreless.islanding.main.di.ApiModule;
import io.moreless.islanding.main.di.AppModule;
import io.moreless.islanding.main.injection.ComponentHolder;
import io.moreless.islanding.main.log.TimeLevelFormatter;
import io.moreless.islanding.main.injection.DaggerAppComponent;
import io.moreless.islanding.main.injection.DaggerAppComponentImpl;
import io.moreless.islanding.main.mvp.view.MainActivity;
import io.moreless.islanding.main.push.IslandingNotificationService;
import io.moreless.islanding.main.share.PreferenceUtils;
import io.realm.Realm;

/**
 * The process's Application: builds the root component, signs the account store up for its
 * favorites, and starts local storage, logging and the analytics/push and share SDKs.
 */
public class GApplication extends Application {
    public static final Companion Companion = new Companion();
    public static final AppHolder appHolder = new AppHolder();

    private static GApplication instance;
    private static boolean loadingShown;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        XLog.init(LogLevel.ALL, new AndroidPrinter(), new ConsolePrinter(new TimeLevelFormatter()));
        Realm.init(this);
        ComponentHolder.setComponent(DaggerAppComponentImpl.builder()
                .appModule(new AppModule(this))
                .networkModule(new ApiModule(this))
                .build());
        DaggerAppComponent.builder().serviceProvider(ComponentHolder.getComponent()).build().inject();
        UMConfigure.init(this, null, null, UMConfigure.DEVICE_TYPE_PHONE, null);
        PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.setMessageService(IslandingNotificationService.class);
        pushAgent.register(token -> onPushRegistered(token));
        MobSDK.init(this);
    }

    /**
     * Keeps the device's push token (read at logout, by the reminder and the debug screen) and
     * gives it to the server for the signed-in user.
     */
    private void onPushRegistered(String token) {
        PreferenceUtils.putString2(this, "token", token);
        if (AccountManager.getUser() != null) {
            AccountManager.sendPushToken();
        }
    }

    public static GApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    /** The loading animation plays once per process. */
    public static boolean shouldPlayLoadingAnimation() {
        return !loadingShown;
    }

    public static void onLoadingShown() {
        loadingShown = true;
    }

    /** A retry from the loading screen plays it again. */
    public static void onLoadingRetried() {
        loadingShown = false;
    }

    /**
     * The server no longer knows the session: sign out and go back to the main screen. A guest has
     * no session to lose; a request that needs one just fails.
     */
    public static void handleUnauthorized() {
        if (AccountManager.getUser() == null) return;
        AccountManager.logout(instance);
        Intent intent = new Intent(instance, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        instance.startActivity(intent);
    }

    public static final class Companion {
        private Companion() {
        }
    }

    public static final class AppHolder {
        private AppHolder() {
        }
    }
}
