/*
 * Extends the library SwitchButton so a checked state can be set without the change listener
 * hearing about it, using a flag that a wrapping listener checks.
 */
package io.moreless.islanding.main.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.suke.widget.SwitchButton;

public class CustomSwitchButton extends SwitchButton {
    private boolean suppressListener = false;

    public CustomSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnCheckedChangeListener(final SwitchButton.OnCheckedChangeListener listener) {
        // Every listener is wrapped, so a call reaches it only while the flag is clear.
        super.setOnCheckedChangeListener(((view, isChecked) -> {
            if (!suppressListener) {
                listener.onCheckedChanged(view, isChecked);
            }
        }));
    }

    @Override
    public void setChecked(boolean on) {
        setCheckedWithNotify(on, true);
    }

    // When notify is false, the change listener is not called for this update
    public final void setCheckedWithNotify(boolean on, boolean notify) {
        // The flag is cleared right after super.setChecked returns, so only listener calls made
        // during that call are dropped.
        suppressListener = !notify;
        super.setChecked(on);
        suppressListener = false;
    }
}
