/*
 * Shows the about screen: a toolbar with a back button and title, two circle-cropped icons loaded
 * through Glide, and a set of rows that each do something when tapped. All wiring happens once in
 * onCreate, after setContentView has inflated the layout that findCachedView searches. The rows
 * open a store page for a fixed package id or for this app's own package, compose a feedback email
 * prefilled with app and device details, or start UserContractActivity or DebugActivity. Views are
 * fetched through a per-instance HashMap keyed by resource id, so a view that was found is reused
 * on later lookups.
 */
package io.moreless.islanding.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import io.moreless.islanding.R;
import io.moreless.islanding.app.ViewCacheBase;
import io.moreless.islanding.main.widgets.CommonItemLayout;
import io.moreless.islanding.utils.IntentUtils;

import java.util.HashMap;

public final class AboutActivity extends ViewCacheBase {
    /**
     * Created lazily by findCachedView; maps a boxed view id to the View found for it.
     */
    private HashMap viewCache;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any findCachedView call, since findViewById searches this content;
        // without it the lookups return null and the setOnClickListener calls below throw a
        // NullPointerException.
        this.setContentView(R.layout.activity_about);
        ((ImageView) this.findCachedView(R.id.btnBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View it) {
                AboutActivity.this.finish();
            }
        });
        final TextView textView = (TextView) this.findCachedView(R.id.toolbarTitle);
        textView.setText(this.getResources().getString(R.string.about_us));
        final FragmentActivity fragmentActivity = this;
        // Glide treats the Integer as a resource id, and circleCropTransform crops the image to a
        // circle before it is set into the ImageView.
        Glide.with(fragmentActivity).load(Integer.valueOf(R.mipmap.icon)).apply(RequestOptions.circleCropTransform()).into((ImageView) this.findCachedView(R.id.iv_app_icon));
        Glide.with(fragmentActivity).load(Integer.valueOf(R.drawable.ic_tide_icon)).apply(RequestOptions.circleCropTransform()).into((ImageView) this.findCachedView(R.id.iv_tide_icon));
        ((RelativeLayout) this.findCachedView(R.id.rl_tide)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View it) {
                final AboutActivity activity = AboutActivity.this;
                // Passes a fixed package id, not this app's own, so the store page shown belongs
                // to that other package.
                IntentUtils.openAppStore(activity, "io.moreless.tide");
            }
        });
        ((CommonItemLayout) this.findCachedView(R.id.feedback)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View it) {
                final AboutActivity activity = AboutActivity.this;
                final String subject = activity.getString(R.string.feedback_subject);
                final String appName = activity.getString(R.string.app_name);
                // SDK_INT is the API level number, so level 30 gives "Android 30", not a release
                // name.
                final String osVersion = "Android " + Build.VERSION.SDK_INT;
                // For example, manufacturer "Acme" and model "X1" give "Acme/X1".
                final String model = Build.MANUFACTURER + "/" + Build.MODEL;
                // Blank lines leave room for the user's message above the device details
                final String content = "\n\n\n\n\n\n\n" + activity.getString(R.string.feedback_app_name) + " " + appName + "\n"
                        + activity.getString(R.string.feedback_app_version) + " 2.4.2\n"
                        + activity.getString(R.string.feedback_os_version) + " " + osVersion + "\n"
                        + activity.getString(R.string.feedback_model_name) + " " + model;
                final IntentUtils instance = IntentUtils.instance;
                // Hands the fixed recipient, the localized subject and the assembled body to
                // IntentUtils.sendEmail.
                IntentUtils.sendEmail((Context) activity, "support@mail.example", subject, content);
            }
        });
        ((CommonItemLayout) this.findCachedView(R.id.rating)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View it) {
                final IntentUtils instance = IntentUtils.instance;
                final AboutActivity activity = AboutActivity.this;
                final String packageName = activity.getPackageName();
                // Same store call as the other row, but with this app's own package name, so the
                // page shown is this app's listing.
                IntentUtils.openAppStore((Context) activity, packageName);
            }
        });
        ((CommonItemLayout) this.findCachedView(R.id.user_contract)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View it) {
                final AboutActivity activity = AboutActivity.this;
                // Both agreement rows start the same activity; only the agreement_type extra,
                // user_contract here and privacy_agreement below, differs.
                activity.startActivity(new Intent((Context) activity, UserContractActivity.class).putExtra("agreement_type", "user_contract"));
            }
        });
        ((CommonItemLayout) this.findCachedView(R.id.privacy_agreement)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View it) {
                final AboutActivity activity = AboutActivity.this;
                activity.startActivity(new Intent((Context) activity, UserContractActivity.class).putExtra("agreement_type", "privacy_agreement"));
            }
        });
        ((CommonItemLayout) this.findCachedView(R.id.user_debug)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View it) {
                final AboutActivity activity = AboutActivity.this;
                // Opens the screen that lists stored push ids, the cookie and display metrics.
                activity.startActivity(new Intent((Context) activity, DebugActivity.class));
            }
        });
    }

    // Looks a view up once by id and caches it for later calls
    @Override
    public final View findCachedView(final int n) {
        // The map is created on first use rather than in a field initializer.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View contents = (View)this.viewCache.get((Object)n);
        // A null from the map means either not cached yet or cached as null; in both cases
        // findViewById runs again, so an id absent from the layout is searched on every call.
        if (contents == null) {
            final View viewById = this.findViewById(n);
            // The int id is autoboxed to an Integer key, matching the boxed key used by get above.
            this.viewCache.put((Object)n, (Object)viewById);
            contents = viewById;
        }
        return contents;
    }
}
