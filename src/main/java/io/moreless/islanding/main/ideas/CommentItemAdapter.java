/*
 * Renders one reply row under an idea. It shows the author's avatar and nickname, the reply text
 * in simplified or traditional form, an optional highlighted "reply to" nickname, a like count and
 * icon, and a relative creation time. Taps and long presses on the row's parts are registered with
 * BaseQuickAdapter, so the owner's child-click listeners receive them by view id.
 */
package io.moreless.islanding.main.ideas;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import io.moreless.islanding.R;
import io.moreless.islanding.auth.AppSettings;
import io.moreless.islanding.main.share.DateUtils;
import io.moreless.islanding.models.Comment;

import java.util.Locale;
import java.util.Objects;

public final class CommentItemAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<Comment, com.chad.library.adapter.base.BaseViewHolder> {
    private Context mContext;

    public CommentItemAdapter(Context context) {
        super(R.layout.item_idea_comment);
        this.mContext = context;
    }

    @Override
    public void convert(com.chad.library.adapter.base.BaseViewHolder helper, Comment item) {
        helper.setText(R.id.tv_comment_nike_name, item.getUser().getNickname());

        // A non-empty avatar URL loads a circle-cropped image, using ic_avatar as placeholder and
        // on error.
        if (!TextUtils.isEmpty(item.getUser().getAvatar())) {
            com.bumptech.glide.Glide.with(Objects.requireNonNull(mContext))
                    .load(item.getUser().getAvatar())
                    .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.ic_avatar)
                            .error(R.drawable.ic_avatar).diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into((ImageView) helper.getView(R.id.itemAvatar));
        } else {
            // Clearing cancels any pending load on this recycled view, so an earlier user's avatar
            // cannot arrive after the default icon is set.
            com.bumptech.glide.Glide.with(Objects.requireNonNull(mContext)).clear((ImageView) helper.getView(R.id.itemAvatar));
            helper.setImageResource(R.id.itemAvatar, R.drawable.ic_avatar);
        }


        String content;
        // Locale.SIMPLIFIED_CHINESE has country "CN", so only that country code shows the original
        // content. Every other code shows the traditional-Chinese field.
        if (AppSettings.getCountryCode(mContext).equals(Locale.SIMPLIFIED_CHINESE.getCountry())) {
            content = "" + item.getContent();
        } else {
            content = "" + item.getContent_tr_zh_hant();
        }
        if (item.getReply_to() != null && !TextUtils.isEmpty(item.getReply_to().getUser_nickname())) {
            // Builds "<reply label> <nickname> :<content>". The spans below start at index 3, so
            // they assume the label and its following space take three characters. With a
            // two-character label and the nickname "Tom", indices 3 to 6 cover exactly "Tom".
            String reply = mContext.getString(R.string.reply) + " " + item.getReply_to().getUser_nickname() + " " + ":" + content;
            SpannableString spannableString = new SpannableString(reply);
            // Three spans over the same range color the nickname c0, make it bold and shrink it to
            // 95% size.
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.c0)), 3, item.getReply_to().getUser_nickname().length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 3, item.getReply_to().getUser_nickname().length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(0.95f), 3, item.getReply_to().getUser_nickname().length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_comment_content, spannableString);
        } else {
            helper.setText(R.id.tv_comment_content, content);
        }
        int like_count = item.getLike_count();
        // A zero count hides the view and also clears its text, so a recycled row cannot show a
        // stale number.
        if (like_count != 0) {
            helper.setVisible(R.id.tv_like_count, true);
            helper.setText(R.id.tv_like_count, String.valueOf(like_count));
        } else {
            helper.setVisible(R.id.tv_like_count, false);
            helper.setText(R.id.tv_like_count, "");
        }
        // Both the count color and the heart icon follow my_like, so a liked reply shows a gold
        // count and the checked icon.
        if (item.getMy_like()) {
            helper.setTextColor(R.id.tv_like_count, mContext.getResources().getColor(R.color.gold));
            helper.setImageResource(R.id.iv_like_idea, R.drawable.ic_like_check);

        } else {
            helper.setTextColor(R.id.tv_like_count, mContext.getResources().getColor(R.color.c3));
            helper.setImageResource(R.id.iv_like_idea, R.drawable.ic_like_uncheck);
        }

        // created_at is in seconds and is converted to milliseconds for timeAgo.
        helper.setText(R.id.tv_create_time, DateUtils.timeAgo(item.getCreated_at() * 1000L));
        // These ids are what IdeaPagerAdapter switches on. The content area gets both a click and
        // a long-click listener.
        helper.addOnClickListener(R.id.iv_like_idea)
                .addOnClickListener(R.id.tv_like_count)
                .addOnClickListener(R.id.ll_idea_comment_content)
                .addOnClickListener(R.id.tv_comment_nike_name)
                .addOnClickListener(R.id.itemAvatar)
                .addOnLongClickListener(R.id.ll_idea_comment_content);


    }
}
