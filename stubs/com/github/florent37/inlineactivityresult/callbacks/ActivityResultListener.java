// Stand-in for InlineActivityResult (com.github.florent37:inline-activity-result, not on Maven Central): told whether the started activity returned RESULT_OK.
package com.github.florent37.inlineactivityresult.callbacks;

import com.github.florent37.inlineactivityresult.Result;

public interface ActivityResultListener {
    void onSuccess(Result result);

    void onFailed(Result result);
}
