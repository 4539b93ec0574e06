// Stand-in for VerificationCodeEditText (com.justkiddingbaby:vercodeedittext, not on Maven Central): the listener told of each change and of a complete code.
package com.jkb.vcedittext;

public interface VerificationAction {
    interface OnVerificationCodeChangedListener {
        default void onVerificationCodeChanged(CharSequence s, int start, int before, int count) {
        }

        void onInputCompleted(CharSequence s);
    }
}
