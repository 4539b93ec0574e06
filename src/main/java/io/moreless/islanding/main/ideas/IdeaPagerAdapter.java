/*
 * Pages through comments full-screen in a ViewPager. Each page holds an idea or excerpt card, a
 * like button, a reply count, the signed-in user's avatar and a nested reply list driven by
 * CommentItemAdapter. Reply taps, likes and new-comment requests go out through
 * IdeaActionListener. The public allowClick flag gates scrolling and most actions on every page,
 * and scrollStates records per position whether that page's scroll view is away from the top.
 * Views are tagged with strings ending in the page position so a page's parts can be found by tag.
 */
package io.moreless.islanding.main.ideas;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import io.moreless.islanding.R;
import io.moreless.islanding.auth.AccountManager;
import io.moreless.islanding.main.share.AppUtils;
import io.moreless.islanding.main.share.StatusBarUtil;
import io.moreless.islanding.main.widgets.CardIdeaLayout;
import io.moreless.islanding.models.Comment;
import io.moreless.islanding.models.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class IdeaPagerAdapter extends androidx.viewpager.widget.PagerAdapter {

    public interface IdeaActionListener {
        void onAddComment(String commentId);
        void onAvatarClick(Comment comment);
        void onLikeChanged(Comment comment);
        void onCommentReply(String commentId, String userId, Comment reply);
        void onCommentNickClick(String commentId, String parentId, String name);
    }

    private Context mContext;

    private IdeaActionListener actionListener;

    private CardIdeaLayout.CommentClickListener clickListener;

    CardIdeaLayout.ExcerptDetailClickListener excerptListener;

    CardIdeaLayout.DetailClickListener detailListener;

    /**
     * Public and mutable. Pages read entries by position, so changing it needs
     * notifyDataSetChanged to rebuild the pages.
     */
    public ArrayList<Comment> comments = new ArrayList<>();

    /**
     * Maps a page position to true while its scroll view is scrolled down and false at the top. It
     * is reset to false whenever the page is instantiated.
     */
    public Map<Integer, Boolean> scrollStates = new HashMap<>();

    /**
     * Read when a page is built, for the card's own click setting, and read again on each touch or
     * click, so changing it affects live pages only through those later checks.
     */
    public boolean allowClick = true;

    private LayoutInflater inflater;

    public IdeaPagerAdapter(Context context, CardIdeaLayout.CommentClickListener cliskListener, CardIdeaLayout.DetailClickListener detailListener,
                            CardIdeaLayout.ExcerptDetailClickListener excerptDetailClickListener, IdeaActionListener actionListener) {
        this.mContext = context;
        clickListener = cliskListener;
        this.actionListener = actionListener;
        this.excerptListener = excerptDetailClickListener;
        this.detailListener = detailListener;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager destroy and re-instantiate every page on
        // notifyDataSetChanged, so pages always reflect the current comments list.
        return POSITION_NONE;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        scrollStates.put(position, false);
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view;
        // Type 1 gets the excerpt layout, and every other type gets the idea layout.
        if (comments.get(position).getType() != 1) {
            view = inflater.inflate(R.layout.item_card_idea_detail, container, false);
        } else {
            view = inflater.inflate(R.layout.item_card_excerpt_detail, container, false);
        }

        LinearLayout linearLayout = view.findViewById(R.id.ll_bottom);
        // The cast requires mContext to be an Activity.
        StatusBarUtil.adjustViewForStatusBar((Activity) mContext, linearLayout, 0);
        NestedScrollView scrollView = view.findViewById(R.id.scrollview);
        scrollView.setTag("idea_comment_scroll_view" + position);
        // Returning true from a touch listener consumes the event, so while allowClick is false
        // the page cannot be scrolled.
        scrollView.setOnTouchListener((v, event) -> isTouchBlocked(v, event));
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> updateScrollState(position, v, scrollX, scrollY, oldScrollX, oldScrollY));
        CardIdeaLayout cardIdeaLayout = view.findViewById(R.id.card_idea);
        cardIdeaLayout.setTag("idea_comment_card" + position);
        cardIdeaLayout.setAllowClick(allowClick);
        // type 0 is an idea card, type 1 an excerpt card
        switch (comments.get(position).getType()) {
            case 0:
                cardIdeaLayout.setData(comments.get(position));
                cardIdeaLayout.setOnDetailClick(detailListener);
                cardIdeaLayout.setOnClick(clickListener);
                break;
            case 1:
                // Throws if an excerpt comment has no snippet.
                cardIdeaLayout.setExcerpt(Objects.requireNonNull(comments.get(position).getSnippet()));
                cardIdeaLayout.setOnExcerptDetailClick(excerptListener);
                break;
        }
        if (comments.get(position).getLesson() != null) {
            cardIdeaLayout.setLesson(comments.get(position).getLesson());
        }
        container.addView(view);
        TextView textView = view.findViewById(R.id.tv_comment);
        // Shows the sub-comment count followed by the localized label, for example "3 " and then
        // the label text.
        textView.setText(comments.get(position).getSub_comment_count() + " " + mContext.getString(R.string.idea_comment));
        textView.setTag("idea_comment_tv" + position);
        ImageView ivLike = view.findViewById(R.id.iv_idea_like);
        ivLike.setTag("idea_like" + position);
        if (comments.get(position).getMy_like()) {
            ivLike.setImageResource(R.drawable.ic_heart_small_check_red);
        } else {
            ivLike.setImageResource(R.drawable.ic_heart_uncheck);
        }
        // The lambdas capture this page's position, and each callback uses it to index comments.
        view.findViewById(R.id.rl_like).setOnClickListener(v -> onLikeClicked(cardIdeaLayout, position, ivLike, v));
        User user = AccountManager.instance.getUser();
        // The bottom avatar shows the signed-in user, not the comment's author, and is loaded only
        // when a user with a non-empty avatar URL exists.
        if (user != null && !TextUtils.isEmpty(user.getAvatar())) {
            com.bumptech.glide.Glide.with(mContext)
                    .load(user.getAvatar())
                    .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.ic_avatar)
                            .error(R.drawable.ic_avatar).diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into((ImageView) view.findViewById(R.id.iv_user_idea_viewpager));
        }
        RecyclerView rvIdeaComments = view.findViewById(R.id.rv_idea_comment);
        rvIdeaComments.setLayoutManager(new LinearLayoutManager(mContext));
        rvIdeaComments.setTag("idea_comment_rv" + position);
        rvIdeaComments.setFocusable(false);
        // With nested scrolling off, the reply list scrolls together with the page's
        // NestedScrollView instead of on its own.
        rvIdeaComments.setNestedScrollingEnabled(false);
        view.findViewById(R.id.ll_add_idea_comment).setOnClickListener(v -> onAddCommentClicked(position, v));
        CommentItemAdapter commentItemAdapter = new CommentItemAdapter(mContext);
        rvIdeaComments.setAdapter(commentItemAdapter);
        // The reply list is the comment's own list, so the like toggles in onCommentChildClick
        // change those Comment objects directly.
        commentItemAdapter.setNewData(comments.get(position).getCommentList());
        commentItemAdapter.setOnItemChildLongClickListener((adapter, v, pos) -> onCommentClick(position, adapter, v, pos));
        commentItemAdapter.setOnItemChildClickListener((adapter, v, pos) -> onCommentChildClick(position, adapter, v, pos));
        return view;
    }

    private boolean isTouchBlocked(View v, MotionEvent event) {
        return !allowClick;
    }

    private void updateScrollState(int position, NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Only the vertical offset counts. Scrolling to 120 marks the page true, and returning to
        // 0 marks it false.
        if (scrollY == 0) {
            scrollStates.put(position, false);
        } else {
            scrollStates.put(position, true);
        }
    }

    /**
     * Gated first by allowClick and then by login. It clicks the card's own like icon and then
     * sets this page's heart from whatever my_like holds after that click returns.
     */
    private void onLikeClicked(CardIdeaLayout cardIdeaLayout, int position, ImageView ivLike, View v) {
        if (!allowClick) {
            return;
        }
        AppUtils.getInstance();
        if (!AppUtils.checkLogin(mContext)) {
            return;
        }
        cardIdeaLayout.likeIcon.performClick();
        if (comments.get(position).getMy_like()) {
            ivLike.setImageResource(R.drawable.ic_heart_small_check_red);
        } else {
            ivLike.setImageResource(R.drawable.ic_heart_uncheck);
        }
    }

    private void onAddCommentClicked(int position, View v) {
        // Passes the id of the page's comment, not of any reply.
        actionListener.onAddComment(comments.get(position).getId());
    }

    /**
     * Long press on a reply's content starts a reply, passing the parent comment's id, the reply
     * author's id and the pressed reply. It returns true when a reply was started, and false
     * otherwise.
     */
    private boolean onCommentClick(int position, com.chad.library.adapter.base.BaseQuickAdapter generic_adapter, View view, int pos) {
        // pos indexes the nested reply adapter's data, while position is the page index.
        Comment cc = (Comment) generic_adapter.getData().get(pos);
        if (view.getId() == R.id.ll_idea_comment_content) {
            if (!allowClick) {
                return false;
            }
            actionListener.onCommentReply(comments.get(position).getId(), cc.getUser().getId(), cc);
            return true;
        }
        return false;
    }

    /**
     * Handles taps inside a reply row. Login is checked before allowClick for likes, while avatar
     * and nickname taps pass through with no gate at all.
     */
    private void onCommentChildClick(int position, com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int pos) {
        Comment cc = (Comment) adapter.getData().get(pos);
        switch (view.getId()) {
            case R.id.iv_like_idea:
            case R.id.tv_like_count:
                AppUtils.getInstance();
                if (!AppUtils.checkLogin(mContext)) {
                    return;
                } else if (!allowClick) {
                    return;
                } else {
                    // The like is toggled locally before the listener hears of it; for example, an
                    // unliked reply with 4 likes becomes liked with 5. notifyItemChanged then
                    // redraws that row through convert.
                    if (cc.getMy_like()) {
                        cc.setMy_like(false);
                        cc.setLike_count(cc.getLike_count() - 1);
                    } else {
                        cc.setMy_like(true);
                        cc.setLike_count(cc.getLike_count() + 1);
                    }
                    actionListener.onLikeChanged(cc);
                    adapter.notifyItemChanged(pos);
                }
                break;
            case R.id.itemAvatar:
            case R.id.tv_comment_nike_name:
                actionListener.onAvatarClick(cc);
                break;
            case R.id.ll_idea_comment_content:
                if (!allowClick) {
                    return;
                }
                // Sends the page comment's id, the tapped reply's id and that reply's nickname.
                actionListener.onCommentNickClick(comments.get(position).getId(), cc.getId(), cc.getUser().getNickname());
                break;
        }

    }
}
