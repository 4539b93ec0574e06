/*
 * Renders notification rows on a BaseQuickAdapter built with the item_notification layout. Each
 * row is one of three arrangements of the same views, chosen by which part of the notification is
 * non-null: a reply, a comment or a comment like, checked in that order. Each branch writes names
 * as bold spans through buildBoldName and loads avatars with Glide through loadAvatar. It also
 * sets visibilities explicitly, because recycled rows keep the previous row's state. Every row
 * then registers the same child views for clicks, which BaseQuickAdapter reports to its item-child
 * click listener.
 */
package io.moreless.islanding.main.ideas;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.moreless.islanding.R;
import io.moreless.islanding.main.share.DateUtils;
import io.moreless.islanding.models.Notification;

public final class NotificationAdapter extends BaseQuickAdapter<Notification, BaseViewHolder> {

    /**
     * Used for string lookups and as the Glide request context.
     */
    private final Context context;

    /**
     * Rows are recycled, so each branch sets the visibility of every view it relies on instead of
     * relying on layout defaults.
     */
    @Override
    public final void convert(BaseViewHolder helper, Notification notification) {
        // The 1000L literal forces long arithmetic, so the scaled created_at value cannot overflow
        // an int before timeAgo formats it.
        helper.setText(R.id.tv_create_time, DateUtils.timeAgo(notification.getCreated_at() * 1000L));
        if (notification.getReply_notification() != null) {
            helper.setText(R.id.tv_idea, "");
            // tv_like_comment_first holds only the bold name, while tv_like_comment holds the name
            // followed by the action text. Every branch fills both.
            helper.setText(R.id.tv_like_comment_first, buildBoldName(notification.getReply_notification().getFrom_user().getNickname() + " ", ""));
            // Example: for the nickname "ab", the bold part is "ab " and the text is "ab " + " " +
            // the reply_you string, with the first three characters bold.
            helper.setText(R.id.tv_like_comment, buildBoldName(notification.getReply_notification().getFrom_user().getNickname() + " ", this.context.getString(R.string.reply_you)));
            helper.setText(R.id.tv_by_user_comment, notification.getReply_notification().getReply().getContent());
            String avatar = notification.getReply_notification().getFrom_user().getAvatar();
            View avatarView = helper.getView(R.id.iv_avatar);
            loadAvatar(avatar, (ImageView) avatarView);
            // Passing true shows the single iv_avatar and hides both liker avatars.
            setAvatarVisibility(helper, true);
            helper.setText(R.id.tv_idea, "");
            helper.getView(R.id.tv_by_user_comment).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_comment_delete).setVisibility(View.GONE);
            helper.getView(R.id.tv_like_comment_second).setVisibility(View.GONE);
        } else if (notification.getComment_notification() != null) {
            TextView textView;
            // A deleted comment hides the content view and shows tv_comment_delete instead. The
            // content text is left as it was, but its view is GONE.
            if (!notification.getComment_notification().getComment().getDeleted()) {
                helper.setText(R.id.tv_by_user_comment, notification.getComment_notification().getComment().getContent());
                textView = (TextView) helper.getView(R.id.tv_comment_delete);
                textView.setVisibility(View.GONE);
                textView = (TextView) helper.getView(R.id.tv_by_user_comment);
                textView.setVisibility(View.VISIBLE);
            } else {
                textView = (TextView) helper.getView(R.id.tv_comment_delete);
                textView.setVisibility(View.VISIBLE);
                textView = (TextView) helper.getView(R.id.tv_by_user_comment);
                textView.setVisibility(View.GONE);
            }
            helper.setText(R.id.tv_like_comment_first, buildBoldName(notification.getComment_notification().getFrom_user().getNickname() + " ", ""));
            helper.setText(R.id.tv_like_comment, buildBoldName(notification.getComment_notification().getFrom_user().getNickname() + " ", this.context.getString(R.string.comment_you)));
            helper.setText(R.id.tv_idea, "");
            String avatar = notification.getComment_notification().getFrom_user().getAvatar();
            View avatarView = helper.getView(R.id.iv_avatar);
            loadAvatar(avatar, (ImageView) avatarView);
            setAvatarVisibility(helper, true);
            helper.getView(R.id.tv_like_comment_second).setVisibility(View.GONE);
        } else if (notification.getComment_like_notification() != null) {
            // Only this branch puts text in tv_idea; the reply and comment branches clear it to "".
            helper.setText(R.id.tv_idea, notification.getComment_like_notification().getContent());
            helper.getView(R.id.iv_avatar).setVisibility(View.INVISIBLE);
            helper.getView(R.id.tv_by_user_comment).setVisibility(View.GONE);
            helper.getView(R.id.tv_comment_delete).setVisibility(View.GONE);
            // A count of 1 or less keeps the single avatar, and more than one shows the two liker
            // avatars. Example: count 1 gives true, count 2 gives false.
            setAvatarVisibility(helper, notification.getComment_like_notification().getCount() <= 1);
            String str = "";
            // Only counts above 2 get the some_people prefix, formatted with the count. With
            // exactly 2, both names are listed and no prefix is added. mContext here is
            // BaseQuickAdapter's own context field, not the constructor's context.
            if (notification.getComment_like_notification().getCount() > 2) {
                str = str + mContext.getString(R.string.some_people, new Object[]{Integer.valueOf(notification.getComment_like_notification().getCount())});
            }
            // A like on the thought itself reads differently from a like on a comment
            String str2 = str + (java.util.Objects.equals(notification.getComment_like_notification().getThought_id(), notification.getComment_like_notification().getId()) ? this.context.getString(R.string.like_you_idea) : this.context.getString(R.string.like_you_comment));
            // This branch reads entries 0 and 1 of by_users, so a count above 1 must come with at
            // least two users in the list.
            if (notification.getComment_like_notification().getCount() > 1) {
                String avatar2 = notification.getComment_like_notification().getBy_users().get(0).getAvatar();
                View avatarView2 = helper.getView(R.id.iv_avatar_like_1);
                loadAvatar(avatar2, (ImageView) avatarView2);
                avatar2 = notification.getComment_like_notification().getBy_users().get(1).getAvatar();
                avatarView2 = helper.getView(R.id.iv_avatar_like_2);
                loadAvatar(avatar2, (ImageView) avatarView2);
                helper.setText(R.id.tv_like_comment_first, buildBoldName(notification.getComment_like_notification().getBy_users().get(0).getNickname() + " 、", ""));
                // tv_like_comment_second repeats both names with a "、" separator, and only this
                // branch makes it visible.
                helper.setText(R.id.tv_like_comment_second, buildBoldName(notification.getComment_like_notification().getBy_users().get(0).getNickname() + " 、 " + notification.getComment_like_notification().getBy_users().get(1).getNickname() + " ", ""));
                helper.setText(R.id.tv_like_comment, buildBoldName(notification.getComment_like_notification().getBy_users().get(0).getNickname() + " 、 " + notification.getComment_like_notification().getBy_users().get(1).getNickname() + " ", str2));
                helper.getView(R.id.tv_like_comment_second).setVisibility(View.VISIBLE);
            } else {
                // With a count of 1 or less, the first user goes to the single iv_avatar, so
                // by_users needs at least one entry.
                String avatar3 = notification.getComment_like_notification().getBy_users().get(0).getAvatar();
                View avatarView3 = helper.getView(R.id.iv_avatar);
                loadAvatar(avatar3, (ImageView) avatarView3);
                helper.setText(R.id.tv_like_comment_first, buildBoldName(notification.getComment_like_notification().getBy_users().get(0).getNickname() + " ", ""));
                helper.setText(R.id.tv_like_comment, buildBoldName(notification.getComment_like_notification().getBy_users().get(0).getNickname() + " ", str2));
                helper.getView(R.id.tv_like_comment_second).setVisibility(View.GONE);
            }
        }
        // Registered on every bind, even in branches where some of these views are hidden.
        helper.addOnClickListener(R.id.iv_avatar);
        helper.addOnClickListener(R.id.tv_like_comment_first);
        helper.addOnClickListener(R.id.tv_like_comment_second);
        helper.addOnClickListener(R.id.iv_avatar_like_1);
        helper.addOnClickListener(R.id.iv_avatar_like_2);
    }

    // Shows either the single avatar or the two liker avatars
    private static void setAvatarVisibility(BaseViewHolder helper, boolean z) {
        View view = helper.getView(R.id.iv_avatar);
        view.setVisibility(z ? View.VISIBLE : View.INVISIBLE);
        view = helper.getView(R.id.iv_avatar_like_1);
        view.setVisibility(z ? View.INVISIBLE : View.VISIBLE);
        view = helper.getView(R.id.iv_avatar_like_2);
        view.setVisibility(z ? View.INVISIBLE : View.VISIBLE);
    }

    // Joins both parts with a space and makes the first part bold
    private static SpannableString buildBoldName(String str, String str2) {
        SpannableString spannableString = new SpannableString(str + " " + str2);
        // Only str is bold. With SPAN_EXCLUSIVE_EXCLUSIVE, text later inserted at either edge of
        // that range does not become bold.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private final void loadAvatar(String str, ImageView imageView) {
        // The placeholder and the error image are both ic_avatar, so a failed load shows the same
        // default avatar as while loading. The result is cropped to a circle, and
        // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk.
        com.bumptech.glide.Glide.with(this.context).load(str).apply(((com.bumptech.glide.request.RequestOptions) com.bumptech.glide.request.RequestOptions.circleCropTransform().placeholder(R.drawable.ic_avatar).error(R.drawable.ic_avatar)).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)).into(imageView);
    }

    public NotificationAdapter(Context context) {
        // The layout id passed to super is the only row layout, and convert fills it for each
        // item.
        super(R.layout.item_notification);
        this.context = context;
    }
}
