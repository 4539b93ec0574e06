/*
 * A full-screen popup that offers two actions. The constructor inflates the layout and routes
 * clicks from both item rows and the outer container to onClick. onClick calls the matching
 * ActionListener method, recolours the two labels to mark the chosen item, and then dismisses the
 * window. A click on the container skips the listener and only closes the popup.
 */
package io.moreless.islanding.main.widgets;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import io.moreless.islanding.R;
import io.moreless.islanding.main.share.ScreenUtils;

public final class ActionMorePopup extends PopupWindow implements View.OnClickListener {
    LinearLayout functionOneLayout;
    LinearLayout functionTwoLayout;
    LinearLayout popLayout;
    TextView functionOneText;
    TextView functionTwoText;

    /**
     * Initial highlight index passed to highlightItem, where 1 marks the second item gold when the
     * popup is first built.
     */
    int selectedItem = 1;

    private ActionListener listener;
    private Context mContext;

    public ActionMorePopup(Context context, ActionListener listener) {
        super();
        mContext = context;
        View _top = LayoutInflater.from(mContext).inflate(R.layout.pop_action_more, null, false);
        functionOneLayout = (LinearLayout) _top.findViewById(R.id.ll_function_one);
        functionTwoLayout = (LinearLayout) _top.findViewById(R.id.ll_function_two);
        popLayout = (LinearLayout) _top.findViewById(R.id.ll_pop);

        functionOneText = (TextView) _top.findViewById(R.id.tv_function_one);
        functionTwoText = (TextView) _top.findViewById(R.id.tv_function_two);

        // The container's id matches no case in onClick, so tapping the backdrop only reaches
        // dismiss() and never calls the listener.
        popLayout.setOnClickListener(this);
        functionOneLayout.setOnClickListener(this);
        functionTwoLayout.setOnClickListener(this);
        this.listener = listener;

        this.setContentView(_top);
        // The popup is sized to the whole screen through ScreenUtils, and
        // setClippingEnabled(false) below lets the window extend past the screen bounds instead of
        // being clipped to them.
        this.setHeight(ScreenUtils.getScreenHeight(context));
        this.setWidth(ScreenUtils.getScreenWidth(context));
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // A non-null background is set together with focusable and outside-touchable so that
        // outside touches and the back key can dismiss the window.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setAnimationStyle(R.style.popwin_anim_select_style);
        this.setClippingEnabled(false);
        highlightItem(selectedItem);
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_function_one:
                listener.onFunctionOne();
                highlightItem(0);
                break;
            case R.id.ll_function_two:
                listener.onFunctionTwo();
                highlightItem(1);
                break;
        }
        dismiss();

    }


    /**
     * Position 0 colours item one gold and item two c1, and position 1 does the reverse. Any other
     * value leaves both colours unchanged.
     */
    private void highlightItem(int position) {
        switch (position) {
            case 0:
                functionOneText.setTextColor(mContext.getResources().getColor(R.color.gold));
                functionTwoText.setTextColor(mContext.getResources().getColor(R.color.c1));
                break;
            case 1:
                functionTwoText.setTextColor(mContext.getResources().getColor(R.color.gold));
                functionOneText.setTextColor(mContext.getResources().getColor(R.color.c1));
                break;
            default:
                break;
        }
    }

    public interface ActionListener {
        void onFunctionOne();

        void onFunctionTwo();
    }
}
