/*
 * A bottom comment-input popup. showAtLocation opens the keyboard and registers a layout listener
 * that dismisses the popup once the keyboard hides after the entry animation. It also starts a 50
 * ms timer that slides the send row in. Sending routes the text to onSendComment or onReplyComment
 * depending on whether a reply nickname is shown. Unsent text is stored in AppDataCache under
 * commentKey on dismiss, restored by setComment, and removed after a send. listener must be set
 * and showAtLocation called before dismiss, because dismiss uses both the listener and the timer's
 * Disposable.
 */
package io.moreless.islanding.main.widgets;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import io.moreless.islanding.R;
import io.moreless.islanding.main.share.AppDataCache;
import io.moreless.islanding.main.mvp.model.ThoughtEditCache;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;

import java.util.concurrent.TimeUnit;

public final class CommentPopup extends PopupWindow implements View.OnClickListener {

    public LinearLayout replyNicknameLayout;
    public CommentListener listener;
    public TextView replyNicknameText;
    /**
     * True from showAtLocation until the send-row animation ends or is cancelled. While it is
     * true, the layout listener ignores keyboard state so the popup is not closed during opening.
     */
    boolean animating = true;
    /**
     * Set when the editor reports IME_NULL, so that the next keyboard-hidden layout pass is
     * absorbed once instead of dismissing the popup.
     */
    boolean imeActionPressed = false;
    View contentView;
    private LinearLayout sendLayout;
    private EditText commentInput;
    /**
     * Draft cache key. If it is empty or null, dismiss does not save the typed text.
     */
    private String commentKey;
    /**
     * Assigned in showAtLocation and disposed unconditionally in dismiss, so dismiss must not run
     * before the first show.
     */
    private Disposable disposable;

    public CommentPopup(Context context) {
        super(context);

        contentView = LayoutInflater.from(context).inflate(
                R.layout.popwindow_send, null);
        sendLayout =  contentView.findViewById(R.id.ll_send);
        TextView sendComment =  contentView.findViewById(R.id.tv_send);
        commentInput =  contentView.findViewById(R.id.et_comment);
        // The top edge of this row is the threshold that onTouchOutside compares touches against.
        LinearLayout bottom = contentView.findViewById(R.id.ll_bottom);
        replyNicknameText = contentView.findViewById(R.id.tv_reply_comment_nike_name);
        replyNicknameLayout = contentView.findViewById(R.id.ll_reply_comment_nike_name);

        // listener
        bottom.setOnClickListener(this);
        sendComment.setOnClickListener(this);
        sendLayout.setOnClickListener(this);
        commentInput.setOnEditorActionListener(this::onEditorAction);

        // attributes
        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        // A ColorDrawable of 0xffffff has a zero alpha byte, so the background is fully
        // transparent.
        this.setBackgroundDrawable(new ColorDrawable(0xffffff));

        contentView.setOnTouchListener(this::onTouchOutside);
    }

    /**
     * Returns false so the EditText still performs its default editor-action handling.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_NULL) {
            imeActionPressed = true;
        }
        return false;
    }

    /**
     * The y coordinate is relative to contentView. An ACTION_UP above the top of ll_bottom
     * dismisses the popup: with the row top at 600, a release at y=200 closes it and a release at
     * y=700 does not. All touches are consumed by returning true.
     */
    private boolean onTouchOutside(View v, MotionEvent event) {
        int height = contentView.findViewById(R.id.ll_bottom).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < height) {
                dismiss();
            }
        }
        return true;
    }


    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_bottom:
                dismiss();
                break;
            // Registering a click listener makes the row clickable, so taps on it are consumed
            // here rather than reaching onTouchOutside.
            case R.id.ll_send:
                break;
            case R.id.tv_send:
                // An empty nickname label means a new comment; any nickname text means a reply.
                if(TextUtils.isEmpty(replyNicknameText.getText())){
                    listener.onSendComment(commentInput.getText().toString());
                }else{
                    listener.onReplyComment(commentInput.getText().toString());
                }
                AppDataCache appDataCache = AppDataCache.getInstance();
                // The draft is removed and the field cleared before dismiss(), so dismiss sees
                // empty text and does not save the draft again.
                AppDataCache.removeThoughtEdit(commentKey, appDataCache.pendingThoughtEdits);
                commentInput.setText("");
                dismiss();
                break;
            default:
                break;
        }
    }


    @Override
    public final void dismiss() {
        // A draft is stored only when both the key and the typed text are non-empty.
        if (!TextUtils.isEmpty(commentKey) && !TextUtils.isEmpty(commentInput.getText().toString())) {
            AppDataCache appDataCache = AppDataCache.getInstance();
            AppDataCache.upsertThoughtEdit(new ThoughtEditCache(commentKey,commentInput.getText().toString()), appDataCache.pendingThoughtEdits);
        }
        commentInput.setText("");
        replyNicknameText.setText("");
        replyNicknameLayout.setVisibility(View.GONE);
        // Cancels the pending 50 ms timer if it has not fired yet.
        disposable.dispose();
        sendLayout.setVisibility(View.GONE);
        // Every dismissal path, including touch, layout and send, notifies the listener here
        // before the window closes.
        listener.dismiss();
        super.dismiss();
    }

    @Override
    public final void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Resetting this flag makes the layout listener ignore layout passes until the new entry
        // animation has finished.
        animating = true;

        SoftInputHelper.getInstance().showKeyboard(commentInput);

        try {
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                // Height seen on the previous layout pass. The initial -1 means the first pass
                // with a hidden keyboard after animating can never count as "not grown".
                int lastHeight = -1;

                @Override
                public final void onGlobalLayout() {
                    // r will be populated with the coordinates of your view that area still visible.
                    Rect r = new Rect();
                    contentView.getWindowVisibleDisplayFrame(r);

                    Rect visibleRect = new Rect();
                    contentView.getWindowVisibleDisplayFrame(visibleRect);
                    DisplayMetrics dm = contentView.getResources().getDisplayMetrics();

                    final int viewProviderVisibleBottom = visibleRect.bottom;
                    final int viewProviderTotalBottom = contentView.getBottom();
                    final float dp = dm.density;
                    // The keyboard counts as shown when the view's bottom lies more than 100 dp
                    // below the visible frame's bottom; at density 3 that gap must exceed 300 px.
                    final boolean isKeyboardShown = (viewProviderTotalBottom - viewProviderVisibleBottom) > (dp * 100);

                    int height = contentView.getHeight();
                    if (!isKeyboardShown && !animating) {
                        // Once the animation is over and the keyboard is hidden, the pass is
                        // absorbed if the IME flag is set or the height did not grow (for example
                        // lastHeight 800, height 800). A growth such as 500 to 800 closes the
                        // popup.
                        if (imeActionPressed || lastHeight >= height) {
                            imeActionPressed = false;
                        } else {
                            // The listener removes itself first so that layout changes caused by
                            // dismissing cannot trigger it again.
                            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            dismiss();
                        }
                    }
                    lastHeight = height;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        CommentPopup self = this;
        // Fires once after 50 ms on the main thread. Completion then starts the send-row
        // animation, and the Disposable lets dismiss cancel it if it has not run yet.
        disposable = Flowable
                .timer(50L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(CommentPopup::onTimerTick)
                .doOnComplete(self::startSendAnimation)
                .subscribe();
    }

    private static void onTimerTick(Long timestamp) throws Exception {
    }

    /**
     * 启动动画
     */
    private void startSendAnimation() throws Exception {
        // The send row appears at 0.4 alpha and fades to 1 over 700 ms after a 400 ms delay.
        // Meanwhile, over 800 ms, translationY moves from the row's current y to its current
        // translation. Ending or cancelling clears animating, which arms the layout listener.
        if (sendLayout == null) return;
        sendLayout.setVisibility(View.VISIBLE);
        sendLayout.setAlpha(0.4f);
        ObjectAnimator animA = ObjectAnimator.ofFloat(sendLayout, "alpha", new float[]{0.4f, 1});
        animA.setDuration(700);
        animA.setStartDelay(400);
        animA.start();

        float posY = sendLayout.getY();
        ObjectAnimator anim = ObjectAnimator.ofFloat(sendLayout, "translationY", new float[]{posY, sendLayout.getTranslationY()});
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(anim);
        animSet.setDuration(800);
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animSet.start();
    }

    /**
     * Call this before showing the popup. It stores the draft key and, if a non-empty cached draft
     * exists, puts it into the input; otherwise the current text is left as it is.
     */
    public final void setComment(String commentKey) {
        this.commentKey = commentKey;
        String editCache = AppDataCache.getInstance().getPendingThoughtEdit(commentKey);
        if (!TextUtils.isEmpty(editCache))
            commentInput.setText(editCache);
    }


    /**
     * 暴露给外部的点击回调接口
     */
    public interface CommentListener {
        /**
         * 内部的评论按钮被点击后回调该方法
         *
         * @param commentText String 编辑框中的文本内容
         */
        void onSendComment(String commentText);

        void onReplyComment(String commentText);
        /**
         * Called from every dismiss of the popup, right before the window closes.
         */
        void dismiss();
    }
}
