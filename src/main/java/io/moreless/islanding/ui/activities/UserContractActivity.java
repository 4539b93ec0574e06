/*
 * Shows one of three legal documents in a `WebView`, chosen by the `agreement_type` intent extra.
 * The page language depends on whether the app locale from `AppSettings` equals
 * `Locale.TRADITIONAL_CHINESE`. The back button closes the activity. Views are fetched through the
 * same id-keyed cache pattern as the other settings screens.
 */
package io.moreless.islanding.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDelegate;

import io.moreless.islanding.R;
import io.moreless.islanding.app.ViewCacheBase;
import io.moreless.islanding.auth.AppSettings;

import java.util.HashMap;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

/** 合約与隐私协议 */
public final class UserContractActivity extends ViewCacheBase {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppCompatDelegate delegate = getDelegate();
        Intrinsics.checkExpressionValueIsNotNull(delegate, "delegate");
        // AppCompat requires the view factory to be installed before `super.onCreate` and any
        // layout inflation, so this order must be kept.
        delegate.installViewFactory();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_contract);
        ((ImageView) findCachedView(R.id.btnBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                UserContractActivity.this.finish();
            }
        });

        // With no extra, the activity returns after wiring the back button, leaving the `WebView`
        // empty. This early return also keeps a null string out of the switch below, which would
        // throw.
        String agreementType = getIntent().getStringExtra("agreement_type");
        if (agreementType == null) {
            return;
        }

        // Any value other than the three cases matches nothing and loads no page.
        switch (agreementType) {
            case "user_contract" : {
                // Only a locale equal to `Locale.TRADITIONAL_CHINESE` (zh_TW) selects the
                // Traditional page. Any other locale, including null, gets the Simplified page.
                // The same rule applies in each case below.
                if (Intrinsics.areEqual(Locale.TRADITIONAL_CHINESE, AppSettings.getLocale(this))) {
                    ((WebView) findCachedView(R.id.webview)).loadUrl("https://legal.example/contract/privacy_zh-Hant.html");
                } else {
                    ((WebView) findCachedView(R.id.webview)).loadUrl("https://legal.example/contract/privacy_zh-Hans.html");
                }
                break;
            }

            case "terms_service": {
                if (Intrinsics.areEqual(Locale.TRADITIONAL_CHINESE, AppSettings.getLocale(this))) {
                    ((WebView) findCachedView(R.id.webview)).loadUrl("https://pages.example/app/term-conditions/zh-hant.html");
                } else {
                    ((WebView) findCachedView(R.id.webview)).loadUrl("https://pages.example/app/term-conditions/zh-hans.html");
                }
                break;
            }

            case "privacy_agreement": {
                if (Intrinsics.areEqual(Locale.TRADITIONAL_CHINESE, AppSettings.getLocale(this))) {
                    ((WebView) findCachedView(R.id.webview)).loadUrl("https://pages.example/app/privacy/zh-hant.html");
                } else {
                    ((WebView) findCachedView(R.id.webview)).loadUrl("https://pages.example/app/privacy/zh-hans.html");
                }
                break;
            }
        }
    }

    private HashMap viewCache;

    @Override
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // Views are cached by id after the first `findViewById`. A missing view is stored as null
        // and so is looked up again on the next call.
        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

}
