/*
 * Settings screen: onCreate wires each menu row to start a sub-settings activity, show a share
 * dialog or open AboutActivity, and onResume labels the bottom text as logout or login from the
 * current login state. The logout text ignores rapid repeat taps and acts only when
 * AppUtils.checkLogin returns true. It then sends a request to delete the stored push token, if
 * there is one, and a logout request whose success and error hooks both log out locally and open
 * the main activity. Both requests are observed on the main thread and subscribed with
 * ApiObserver.
 */
package io.moreless.islanding.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.moreless.islanding.R;
import io.moreless.islanding.app.AppServices;
import io.moreless.islanding.app.ViewCacheBase;
import io.moreless.islanding.main.mvp.view.ShareDialogFragment;
import io.moreless.islanding.main.share.AppUtils;
import io.moreless.islanding.main.share.PreferenceUtils;
import io.moreless.islanding.main.widgets.CommonMenuLayout;
import io.moreless.islanding.models.ShareAppLink;
import io.moreless.islanding.models.ShareEntity;
import io.moreless.islanding.network.ApiObserver;
import io.moreless.islanding.network.ApiService;
import io.moreless.islanding.utils.GlideRxExtensionsKt;
import app.args.IntentArgs;
import io.reactivex.functions.Consumer;
import io.reactivex.SingleObserver;

import java.util.HashMap;

public final class SettingActivity extends ViewCacheBase {
    /**
     * Created lazily by findCachedView; maps a boxed view id to the View found for it.
     */
    private HashMap viewCache;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.fragment_setting);
        ((ImageView) this.findCachedView(R.id.btnBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View it) {
                SettingActivity.this.finish();
            }
        });
        final TextView textView = (TextView) this.findCachedView(R.id.toolbarTitle);
        textView.setText(this.getResources().getString(R.string.setting_title));
        ((CommonMenuLayout) this.findCachedView(R.id.settingDayNight)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View it) {
                final Intent intent = new Intent();
                intent.setClass(SettingActivity.this, SettingDayNightActivity.class);
                SettingActivity.this.startActivity(intent);
            }
        });
        ((CommonMenuLayout) this.findCachedView(R.id.settingLocale)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View it) {
                final Intent intent = new Intent();
                intent.setClass(SettingActivity.this, SettingLocaleActivity.class);
                SettingActivity.this.startActivity(intent);
            }
        });
        ((CommonMenuLayout) this.findCachedView(R.id.setting_reply_notification)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View it) {
                final Intent intent = new Intent();
                intent.setClass(SettingActivity.this, SettingReplyNotificationActivity.class);
                SettingActivity.this.startActivity(intent);
            }
        });
        ((CommonMenuLayout) this.findCachedView(R.id.settingLaunchPage)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View it) {
                SettingActivity.this.startActivity(new Intent(SettingActivity.this, SettingLaunchPageActivity.class));
            }
        });
        ((CommonMenuLayout) this.findCachedView(R.id.share)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View it) {
                final ShareDialogFragment shareDialogFragment = new ShareDialogFragment();
                // The ShareAppLink singleton is the shared content; IntentArgs packs it into the
                // Bundle the dialog reads as its arguments.
                shareDialogFragment.setArguments(IntentArgs.shareArgsBuilder((ShareEntity)ShareAppLink.INSTANCE).toBundle());
                // A null tag means the dialog cannot be found by tag afterwards.
                shareDialogFragment.show(SettingActivity.this.getSupportFragmentManager(), (String)null);
            }
        });
        ((CommonMenuLayout) this.findCachedView(R.id.settingAbout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View it) {
                SettingActivity.this.startActivity(new Intent(SettingActivity.this, AboutActivity.class));
            }
        });
        ((TextView) this.findCachedView(R.id.settingLogout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View it) {
                AppUtils.getInstance();
                // Guards the network calls below from running twice when a second tap follows
                // close after the first.
                if (!AppUtils.isDoubleClick()) {
                    AppUtils.getInstance();
                    if (AppUtils.checkLogin(SettingActivity.this)) {
                        // Read under the same preference key that DebugActivity shows as the
                        // device token.
                        final String string = PreferenceUtils.getString(SettingActivity.this, "token");
                        // With no stored token the delete request is skipped, but the logout
                        // request below is still sent.
                        if (!TextUtils.isEmpty(string)) {
                            // Unregister the push token; the result is ignored
                            final AppServices instance = AppServices.instance;
                            final ApiService service = AppServices.getService();
                            GlideRxExtensionsKt.observeOnMain(service.deletePushDeviceToken(string)).doOnSuccess((Consumer)EmptyAcceptConsumer.INSTANCE).doOnError((Consumer)EmptyErrorConsumer.INSTANCE).subscribe((SingleObserver)new ApiObserver());
                        }
                        // Captured for the two hook consumers, which need the activity both to log
                        // out and to navigate.
                        final SettingActivity activity = SettingActivity.this;
                        final AppServices instance = AppServices.instance;
                        // Local logout happens whether the request succeeds or fails
                        GlideRxExtensionsKt.observeOnMain(AppServices.getService().logout()).doOnSuccess((Consumer)new LogoutCleanupConsumer(activity)).doOnError((Consumer)new LogoutFallbackConsumer(activity)).subscribe((SingleObserver)new ApiObserver());
                    }
                }
            }
        });
        ((CommonMenuLayout) this.findCachedView(R.id.settingTextStyle)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View it) {
                final Intent intent = new Intent(SettingActivity.this, SettingTextStyleActivity.class);
                SettingActivity.this.startActivity(intent);
            }
        });
    }

    @Override
    public final void onResume() {
        // Runs each time the screen comes back to the front, so the label follows a login or
        // logout that happened on another screen.
        super.onResume();
        AppUtils.getInstance();
        // Only the label changes; the click handler on this same view still acts only when
        // checkLogin returns true.
        if (AppUtils.isLoggedIn()) {
            ((TextView) this.findCachedView(R.id.settingLogout)).setText(R.string.setting_logout);
        }
        else {
            ((TextView) this.findCachedView(R.id.settingLogout)).setText(R.string.setting_login);
        }
    }

    // Looks a view up once by id and caches it for later calls
    @Override
    public final View findCachedView(final int n) {
        // The cache map is created on first lookup.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View contents = (View)this.viewCache.get((Object)n);
        // A null entry, missing or stored as null, causes findViewById to run again.
        if (contents == null) {
            final View viewById = this.findViewById(n);
            this.viewCache.put((Object)n, (Object)viewById);
            contents = viewById;
        }
        return contents;
    }
}
