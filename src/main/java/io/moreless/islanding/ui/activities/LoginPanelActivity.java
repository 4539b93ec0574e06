/*
 * Hosts the login panel: it inflates a layout holding main_frame, hands its support
 * FragmentManager to FragmentNavigator, and adds a LoginPanelFragment to that container on a fresh
 * start. Activity results are passed on to SocialLogin, so sign-in flows started from this screen
 * get their callbacks.
 */
package io.moreless.islanding.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import io.moreless.islanding.R;
import io.moreless.islanding.app.ViewCacheBase;
import io.moreless.islanding.auth.FragmentNavigator;
import io.moreless.islanding.main.share.SocialLogin;
import io.moreless.islanding.ui.fragments.LoginPanelFragment;

import java.util.HashMap;

public final class LoginPanelActivity extends ViewCacheBase {
    private HashMap viewCache;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_index);
        final FragmentNavigator instance = FragmentNavigator.instance;
        final FragmentManager supportFragmentManager = this.getSupportFragmentManager();
        // Runs on every create, including after recreation, so FragmentNavigator holds this
        // instance's manager.
        FragmentNavigator.setFragmentManager(supportFragmentManager);
        // After recreation the fragment manager restores the fragment itself; adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            this.getSupportFragmentManager().beginTransaction().add(R.id.main_frame, new LoginPanelFragment()).commit();
        }
    }

    @Override
    public final void onActivityResult(int n, int n2, final Intent intent) {
        // super dispatches the result to this activity's fragments before SocialLogin sees it.
        super.onActivityResult(n, n2, intent);
        final SocialLogin instance = SocialLogin.INSTANCE;
        // Every result is passed on whatever its request code; none is filtered here.
        SocialLogin.onActivityResult(n, n2, intent);
    }

    // Looks a view up once by id and caches it for later calls
    @Override
    public final View findCachedView(int n) {
        // The cache map is created on first lookup.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View contents = (View)this.viewCache.get(n);
        // A null entry, missing or stored as null, causes findViewById to run again.
        if (contents == null) {
            final View viewById = this.findViewById(n);
            this.viewCache.put(n, viewById);
            contents = viewById;
        }
        return contents;
    }
}
