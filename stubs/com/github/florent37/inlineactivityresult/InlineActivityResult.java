// Stand-in for InlineActivityResult (com.github.florent37:inline-activity-result, not on Maven Central): starts an intent for result from a headless fragment added to the activity and hands the result to a listener (RESULT_OK to onSuccess, anything else to onFailed).
package com.github.florent37.inlineactivityresult;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.github.florent37.inlineactivityresult.callbacks.ActivityResultListener;

public class InlineActivityResult {
    private static final String TAG = "InlineActivityResult";
    private static final int REQUEST_CODE = 24;

    private final FragmentActivity activity;

    public InlineActivityResult(FragmentActivity activity) {
        this.activity = activity;
    }

    public InlineActivityResult startForResult(Intent intent, ActivityResultListener listener) {
        ResultFragment fragment = new ResultFragment();
        fragment.intent = intent;
        fragment.listener = listener;
        activity.getSupportFragmentManager().beginTransaction()
                .add(fragment, TAG + System.identityHashCode(fragment))
                .commitNowAllowingStateLoss();
        return this;
    }

    /** Starts the intent once added, delivers the result and removes itself. */
    public static class ResultFragment extends Fragment {
        Intent intent;
        ActivityResultListener listener;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (intent != null && savedInstanceState == null) {
                startActivityForResult(intent, REQUEST_CODE);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_CODE) {
                return;
            }
            FragmentManager manager = getFragmentManager();
            if (manager != null) {
                manager.beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (listener == null) {
                return;
            }
            Result result = new Result(resultCode, data);
            if (resultCode == Activity.RESULT_OK) {
                listener.onSuccess(result);
            } else {
                listener.onFailed(result);
            }
        }
    }
}
