/*
 * Shows a mixed feed of comment, lesson and ad cards in a RecyclerView, with one list of CardItem
 * entries driving every row. The adapter maps each entry's CardType value to a view type, inflates
 * a shared card container, and fills it with the layout for that type. Binding happens in the
 * payload-aware onBindViewHolder: a full bind fills the card, while a bind with payloads only
 * refreshes a comment card's lesson. Every holder reports row taps to the CardListener using the
 * item stored on it during the last bind.
 */
package io.moreless.islanding.main.ideas;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;

import io.moreless.islanding.R;
import io.moreless.islanding.auth.AppSettings;
import io.moreless.islanding.utils.ChineseUtils;
import io.moreless.islanding.databinding.ItemCardContainerBinding;
import io.moreless.islanding.main.share.DateUtils;
import io.moreless.islanding.main.share.TypefaceHelper;
import io.moreless.islanding.main.widgets.CardIdeaLayout;
import io.moreless.islanding.main.widgets.foreground.ForegroundImageView;
import io.moreless.islanding.models.BaseAdConfig;
import io.moreless.islanding.models.CardItem;
import io.moreless.islanding.models.Comment;
import io.moreless.islanding.models.Lesson;

import java.util.ArrayList;
import java.util.List;

public final class CardListAdapter extends RecyclerView.Adapter<CardListAdapter.CardViewHolder> {

    private final CardIdeaLayout.CommentClickListener clickListener;
    private final CardIdeaLayout.DiscoverClickListener discoverListener;
    private final CardListener cardListener;

    /**
     * Public and mutable, so callers replace or edit this list directly and must notify the
     * adapter themselves; positions used here index straight into it.
     */
    public List<CardItem> items = new ArrayList<>();

    public CardListAdapter(CardIdeaLayout.CommentClickListener clickListener,
                           CardIdeaLayout.DiscoverClickListener discoverListener,
                           CardListener cardListener) {
        this.clickListener = clickListener;
        this.discoverListener = discoverListener;
        this.cardListener = cardListener;
    }

    /**
     * Linear scan that returns the first index whose type matches and whose comment or lesson id
     * equals id, or -1 when none does. For example, with items [Comment "a", Lesson "b"], asking
     * for (Lesson, "b") returns 1. Ad entries never match, and id must be non-null because equals
     * is called on it.
     */
    public int positionOfItem(CardType cardType, String id) {
        for (int i = 0; i < getItemCount(); i++) {
            CardItem cardItem = items.get(i);
            if (cardType == cardItem.type) {
                switch (cardType) {
                    case Comment:
                        if (id.equals(cardItem.comment.getId())) {
                            return i;
                        }
                        break;
                    case Lesson:
                        if (id.equals(cardItem.lesson.getId())) {
                            return i;
                        }
                        break;
                    case Ad:
                        break;
                }
            }
        }
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the enum's value (1, 2 or 3), which onCreateViewHolder compares against to pick
        // the layout.
        return items.get(position).type.value;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row starts from the same container binding; the type-specific layout is then
        // inflated into the container's content area.
        ItemCardContainerBinding binding = ItemCardContainerBinding.inflate(LayoutInflater.from(parent.getContext()), parent);
        if (viewType == CardType.Comment.value) {
            LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_idea, binding.cardContainer.getLayoutContent(), true);
            return new CommentViewHolder(binding.getRoot(), clickListener, cardListener, discoverListener);
        } else if (viewType == CardType.Ad.value) {
            LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_ad, binding.cardContainer.getLayoutContent(), true);
            return new AdViewHolder(binding.getRoot(), cardListener);
        } else {
            // Any view type other than 1 (Comment) or 3 (Ad) falls through to the lesson layout.
            LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_lesson, binding.cardContainer.getLayoutContent(), true);
            return new LessonViewHolder(binding.getRoot(), cardListener);
        }
    }

    /**
     * RecyclerView calls the payload overload below, and that overload is overridden here, so all
     * binding lives there and this body stays empty.
     */
    @Override
    public void onBindViewHolder(CardViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int position, List<Object> payloads) {
        CardItem cardItem = items.get(position);
        // Stored before any branch so a row tap reports the item now shown, not one from an
        // earlier recycled position.
        holder.cardItem = cardItem;
        // An empty payload list means a full bind. Any non-empty payload only refreshes the lesson
        // on comment cards, and the payload contents themselves are never read.
        if (payloads.isEmpty()) {
            switch (cardItem.type) {
                case Comment:
                    CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
                    Comment comment = cardItem.comment;
                    CardIdeaLayout card = commentViewHolder.itemView.findViewById(R.id.card_idea);
                    card.setData(comment);
                    card.setOnClick(commentViewHolder.clickListener);
                    card.setOnDiscoverClick(commentViewHolder.discoverListener);
                    Lesson lesson = comment.getLesson();
                    if (lesson != null) {
                        commentViewHolder.showLesson(lesson);
                    } else {
                        // With no lesson attached, binding hands the comment to the listener's
                        // onDetailSelected, so this callback can fire every time such a card is
                        // bound or rebound.
                        commentViewHolder.clickListener.onDetailSelected(comment);
                    }
                    break;
                case Lesson:
                    LessonViewHolder lessonViewHolder = (LessonViewHolder) holder;
                    lessonViewHolder.bindLesson(cardItem.lesson);
                    break;
                case Ad:
                    AdViewHolder adViewHolder = (AdViewHolder) holder;
                    // Bind Ad Config
                    BaseAdConfig adConfig = cardItem.adConfig;
                    TextView tvCreateTime = (TextView) adViewHolder.itemView.findViewById(R.id.tv_create_time);
                    TextView tvAdButton = (TextView) adViewHolder.itemView.findViewById(R.id.tv_discover_ad_bt);
                    TextView tvAdContent = (TextView) adViewHolder.itemView.findViewById(R.id.tv_ad_content);
                    TextView tvAdNikeName = (TextView) adViewHolder.itemView.findViewById(R.id.tv_ad_nickname);
                    ForegroundImageView itemAvatar = adViewHolder.itemView.findViewById(R.id.iv_ad_avatar);
                    // Read once per bind so all four text views use the same font setting.
                    int currentFontStyle = AppSettings.getFontIndex();
                    //itemAvatar
                    com.bumptech.glide.Glide.with(adViewHolder.itemView.getContext())
                            .load(adConfig.getLogo())
                            .apply(RequestOptions.circleCropTransform())
                            .into(itemAvatar);
                    //nick_name
                    tvAdNikeName.setTypeface(TypefaceHelper.getTypefaceForStyle(adViewHolder.itemView.getContext(), currentFontStyle, false));
                    //tv_create_time
                    tvCreateTime.setTypeface(TypefaceHelper.getTypefaceForStyle(adViewHolder.itemView.getContext(), currentFontStyle, true));
                    tvAdButton.setTypeface(TypefaceHelper.getTypefaceForStyle(adViewHolder.itemView.getContext(), currentFontStyle, false));
                    tvAdContent.setTypeface(TypefaceHelper.getTypefaceForStyle(adViewHolder.itemView.getContext(), currentFontStyle, false));
                    tvAdNikeName.setText(ChineseUtils.convertToTraditional(adConfig.getTitle(), adViewHolder.itemView.getContext()));
                    // The ad timestamp is in seconds and timeAgo gets milliseconds; for example,
                    // 90 becomes 90000.
                    tvCreateTime.setText(DateUtils.timeAgo(adConfig.getUpdated_at() * 1000L));
                    tvAdButton.setText(ChineseUtils.convertToTraditional(adConfig.getButton().getText(), adViewHolder.itemView.getContext()));
                    tvAdContent.setText(ChineseUtils.convertToTraditional(adConfig.getExplain(), adViewHolder.itemView.getContext()));
                    // Set on every bind, replacing the previous listener, so the button always
                    // reports the config of the item now in this holder.
                    tvAdButton.setOnClickListener(view -> adViewHolder.cardListener.onAdClick(adConfig));
                    break;
            }
        } else {
            switch (cardItem.type) {
                case Comment:
                    Comment comment = cardItem.comment;
                    CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
                    // Passes the comment's current lesson even when it is null, leaving it to the
                    // card to handle that case.
                    commentViewHolder.showLesson(comment.getLesson());
                    break;
            }
        }

    }

    /**
     * Base holder for all three card types. The whole row is clickable, and a click reports the
     * cardItem set during the last bind, which is null before the first bind.
     */
    static class CardViewHolder extends RecyclerView.ViewHolder {
        protected final CardListener cardListener;

        CardViewHolder(View itemView, CardListener listener) {
            super(itemView);
            cardListener = listener;
            itemView.setOnClickListener(v -> notifyClick(listener, v));
        }

        private void notifyClick(CardListener listener, View v) {
            // A null listener makes row taps do nothing instead of throwing.
            if (listener != null) {
                listener.onItemClick(cardItem);
            }
        }

        private CardItem cardItem;
    }

    static final class LessonViewHolder extends CardViewHolder {

        LessonViewHolder(View itemView, CardListener listener) {
            super(itemView, listener);
        }

        /**
         * Applies the current font setting to the title, author and content, then sets their text
         * converted through ChineseUtils. The author must be non-null because getName is called on
         * it.
         */
        public void bindLesson(Lesson lesson) {
            TextView tvTitle = itemView.findViewById(R.id.lessonTitle);
            TextView tvAuthor = itemView.findViewById(R.id.lessonAuthor);
            TextView tvContent = itemView.findViewById(R.id.lessonContent);

            int currentFontStyle = AppSettings.getFontIndex();

            tvTitle.setTypeface(TypefaceHelper.getTypefaceForStyle(itemView.getContext(), currentFontStyle, true));
            tvAuthor.setTypeface(TypefaceHelper.getTypefaceForStyle(itemView.getContext(), currentFontStyle, false));
            tvContent.setTypeface(TypefaceHelper.getTypefaceForStyle(itemView.getContext(), currentFontStyle, false));

            tvTitle.setText(ChineseUtils.convertToTraditional(lesson.getTitle(), itemView.getContext()));
            tvAuthor.setText(ChineseUtils.convertToTraditional(lesson.getAuthor().getName(), itemView.getContext()));
            tvContent.setText(ChineseUtils.convertToTraditional(lesson.getArticle(), itemView.getContext()));

            if (lesson.getLessonStats() != null) {

                // Formats R.string.like_think with the favourite count and the comment count, in
                // that order.
                String strLike_Think = itemView.getContext().getString(R.string.like_think, lesson.getLessonStats().getFavourite_count(), lesson.getLessonStats().getComment_count());
                TextView textView = itemView.findViewById(R.id.tv_statistic);
                textView.setText(strLike_Think);
            } else {
                // When stats are missing, the listener is told and tv_statistic is left as it was;
                // this branch does not touch it.
                cardListener.onLessonMissingStats(lesson);
            }
        }
    }

    final static class AdViewHolder extends CardViewHolder {

        AdViewHolder(View itemView, CardListener listener) {
            super(itemView, listener);
        }
    }

    public static final class CommentViewHolder extends CardViewHolder {

        final CardIdeaLayout.DiscoverClickListener discoverListener;
        final CardIdeaLayout.CommentClickListener clickListener;

        /**
         * Looks up the card view each time and hands it the lesson; both the full bind and the
         * payload bind use this.
         */
        void showLesson(Lesson lesson) {
            CardIdeaLayout card = itemView.findViewById(R.id.card_idea);
            card.setLesson(lesson);
        }

        private CommentViewHolder(View itemView,
                                  CardIdeaLayout.CommentClickListener clickListener,
                                  CardListener listener,
                                  CardIdeaLayout.DiscoverClickListener discoverListener) {
            super(itemView, listener);
            this.clickListener = clickListener;
            this.discoverListener = discoverListener;
        }

    }

    /**
     * The values double as RecyclerView view types, so they must stay distinct. The outer adapter
     * reads the private value field directly, which Java allows for a nested enum.
     */
    public enum CardType {
        Comment(1),
        Lesson(2),
        Ad(3);

        private int value;

        CardType(int i) {
            this.value = i;
        }
    }

    /**
     * Callbacks for row taps, lessons bound without stats, and taps on an ad's button.
     */
    public interface CardListener {
        void onItemClick(CardItem item);

        void onLessonMissingStats(Lesson lesson);

        void onAdClick(BaseAdConfig adConfig);
    }

}
