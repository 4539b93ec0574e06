package io.moreless.islanding.auth;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import io.moreless.islanding.R;
import io.moreless.islanding.main.mvp.view.MainActivity;

/**
 * Moves between the login screens inside LoginPanelActivity's main_frame, and opens the main
 * screen afresh after logout.
 */
public final class FragmentNavigator {
    public static final FragmentNavigator instance = new FragmentNavigator();
    private static FragmentManager fragmentManager;

    private FragmentNavigator() {
    }

    public static void setFragmentManager(FragmentManager manager) {
        fragmentManager = manager;
    }

    /** Replaces the current login screen; back returns to it. */
    public static void showFragment(Fragment fragment) {
        fragmentManager.beginTransaction().replace(R.id.main_frame, fragment).addToBackStack(null).commit();
    }

    /** Clears the task, so the main screen starts again in the current signed-in state. */
    public static void openMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
