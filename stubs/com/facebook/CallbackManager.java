// Stand-in for the Facebook SDK login (com.facebook.android:facebook-login; its dependencies need the android.support libraries, which are not served; the sign-in service is not rebuilt): where the host activity forwards its activity results; no login activity runs here, so none are the SDK's.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
