/*
 * Renders one card for a comment, a snippet or a lesson by inflating a shared layout into itself
 * and showing or hiding its parts according to a card type read from XML attributes. Callers fill
 * it through setData, setExcerpt or setLesson, which store the model objects that the click
 * handlers later pass to caller-supplied listeners. Long text is settled after layout by
 * ContentLayoutListener or DiscoverLayoutListener, which read this class's package-private views
 * and fields. toggleLike changes the shared Comment in place before it tells the listener.
 */
package io.moreless.islanding.main.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.AutoSizeableTextView;
import androidx.core.widget.TextViewCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zqc.opencc.android.lib.ChineseConverter;
import com.zqc.opencc.android.lib.ConversionType;

import io.moreless.islanding.R;
import io.moreless.islanding.auth.AppSettings;
import io.moreless.islanding.main.share.AppUtils;
import io.moreless.islanding.main.share.DateUtils;
import io.moreless.islanding.models.Comment;
import io.moreless.islanding.models.Lesson;
import io.moreless.islanding.models.Snippet;

import java.util.Locale;

/**
 * 统一的卡片内容
 * 内容包括comment/lesson/snippet
 * <p/>
 * 赋值方法
 * 1，setData 设置为comment
 * 2，setExcerpt 设置为snippet
 * 3，setLesson 课程
 * 4，setTime 设置时间
 * 5，setLike 设置喜欢，包含了喜欢的个数
 * <p/>
 * 点击事件不是内部处理的，必须在外部进行设置
 * 1，setOnClick 是针对于 Comment 类型
 * 2，setOnExcerptClick 是针对于 Snippet 类型
 * 3，setOnExcerptDetailClick 是针对于 Snippet 详情
 * 4，setOnDetailClick 是针对于 Detail 类型
 * 5，setOnDiscoverClick 是针对于 Discover 类型
 */
public class CardIdeaLayout extends LinearLayout {

    /**
     * Installed on the avatar by setIvAvatar; it has no body.
     */
    private static void onAvatarClick(View v) {

    }

    /**
     * Package-private so that DiscoverLayoutListener can cache truncated text on it. setData
     * assigns it, and the comment click handlers and toggleLike read it, so they need setData to
     * have run first.
     */
    Comment comment = null;
    private Snippet snippet = null;
    private Lesson lesson = null;

    private View view;
    private Context mContext;
    private FrameLayout contentFrame;
    private View likeListView;
    private LinearLayout timeLikeLayout;
    private TextView likeCountView;
    private TextView commentCountView;
    private TextView nicknameView;
    private TextView createTimeView;
    /**
     * 卡片类型，来自布局属性，默认 -1（Discover），2 为 Detail
     */
    private int cardType;

    /**
     * Line limit taken from the layout attribute (default -1), then forced to 8 for type 1 and to
     * 10 for types 3 to 6. DiscoverLayoutListener takes its ellipsis branch only when this is
     * positive.
     */
    int maxLines;

    /**
     * Preset pixel sizes used only to auto-size the type -1 discover text.
     */
    int[] autoSizeTextSizes;
    /**
     * Package-private, like the next three views, so that the layout listeners in this package can
     * measure them and toggle them.
     */
    TextView contentMain;
    TextView contentLimitView;
    TextView fullTextView;
    TextView discoverContentView;
    /**
     * Changed by setAllowClick. It gates only the user, comment and like clicks.
     */
    private boolean clickEnabled = true;

    private View lessonLayout;
    private TextView detailNickname;
    private TextView detailCreateTime;

    public ImageView likeIcon;
    private ImageView commentIcon;
    private ImageView avatar;
    private TextView lessonTitle;
    private TextView provenanceAuthor;
    private LinearLayout detailLayout;
    private LinearLayout titleLayout;
    private ImageView topShareIcon;
    private ImageView shareIcon;
    private ImageView moreIcon;
    private View detailTypeView;
    private View discoverView;
    private View commentTypeView;
    /**
     * Each holds the listener most recently registered by setTvContent, which creates a new one on
     * every call.
     */
    private ViewTreeObserver.OnGlobalLayoutListener contentLayoutListener;
    private ViewTreeObserver.OnGlobalLayoutListener discoverLayoutListener;

    /**
     * Constructor used for XML inflation. It delegates with defStyleAttr 0.
     */
    public CardIdeaLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private CardIdeaLayout(Context context, AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * 本处需要对界面中的各个View进行初始化
     */
    @SuppressLint("WrongViewCast")
    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        // Indexes 0 and 1 of the styleable are read as the card type and the line limit. Each is
        // -1 when absent.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CardIdeaLayout);
        cardType = ta.getInt(0, -1);
        maxLines = ta.getInt(1, -1);
        ta.recycle();
        // Converts the preset dimension array into pixel ints, using -1 for any entry that does
        // not resolve. The array is recycled once it has been read.
        TypedArray autoSizeTextTypeUniformWithPresetSizes = getResources().obtainTypedArray(R.array.auto_size_card_idea_text);
        autoSizeTextSizes = new int[autoSizeTextTypeUniformWithPresetSizes.length()];
        for (int i = 0; i < autoSizeTextTypeUniformWithPresetSizes.length(); i++) {
            autoSizeTextSizes[i] = autoSizeTextTypeUniformWithPresetSizes.getDimensionPixelSize(i, -1);
        }
        autoSizeTextTypeUniformWithPresetSizes.recycle();
        this.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Inflates with this view as the root and attaches to it, so the returned view is this
        // layout and the lookups below search its children.
        view = LayoutInflater.from(context).inflate(R.layout.include_card_idea, this);
        nicknameView = view.findViewById(R.id.itemNickname);
        contentMain = view.findViewById(R.id.itemContent);
        contentLimitView = view.findViewById(R.id.itemContentLimit);
        discoverContentView = view.findViewById(R.id.discoverContent);
        contentFrame = view.findViewById(R.id.fl_content);
        avatar = view.findViewById(R.id.itemAvatar);
        discoverView = view.findViewById(R.id.v_discover);
        likeListView = view.findViewById(R.id.v_like_list);
        timeLikeLayout = view.findViewById(R.id.ll_time_like);
        lessonLayout = view.findViewById(R.id.ll_lesson);
        likeCountView = view.findViewById(R.id.tv_like_count);
        commentCountView = view.findViewById(R.id.tv_comment_count);
        createTimeView = view.findViewById(R.id.tv_create_time);
        lessonTitle = view.findViewById(R.id.tv_lesson_title);
        provenanceAuthor = view.findViewById(R.id.tv_provenance_author_name);
        fullTextView = view.findViewById(R.id.tv_full_text);
        commentTypeView = view.findViewById(R.id.v_comment_type);
        likeIcon = view.findViewById(R.id.iv_like);
        commentIcon = view.findViewById(R.id.iv_comment);
        detailNickname = view.findViewById(R.id.tv_detail_nickname);
        detailCreateTime = view.findViewById(R.id.tv_detail_create_time);
        detailLayout = view.findViewById(R.id.ll_detail);
        titleLayout = view.findViewById(R.id.ll_title);
        topShareIcon = view.findViewById(R.id.iv_top_share);
        shareIcon = view.findViewById(R.id.iv_share);
        moreIcon = view.findViewById(R.id.iv_more);
        detailTypeView = view.findViewById(R.id.v_detail_type);
        // Each case changes only the views it names, and the rest keep the visibility set in the
        // layout. Types without a case get no adjustment.
        switch (cardType) {
            // Discover card: a single auto-sized text view replaces the content frame, and
            // maxLines keeps its attribute value.
            case -1:
                topShareIcon.setVisibility(VISIBLE);
                lessonLayout.setVisibility(VISIBLE);
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) lessonLayout.getLayoutParams();
                layoutParams2.setMargins(layoutParams2.leftMargin, 0, layoutParams2.rightMargin, layoutParams2.bottomMargin);
                commentTypeView.setVisibility(VISIBLE);
                // From API 27 a TextView supports preset auto-sizing directly. On older devices it
                // works only when the inflated view implements AutoSizeableTextView.
                if (Build.VERSION.SDK_INT >= 27) {
                    discoverContentView.setAutoSizeTextTypeUniformWithPresetSizes(autoSizeTextSizes, TypedValue.COMPLEX_UNIT_PX);
                } else if (discoverContentView instanceof AutoSizeableTextView) {
                    ((AutoSizeableTextView) discoverContentView)
                            .setAutoSizeTextTypeUniformWithPresetSizes(autoSizeTextSizes, TypedValue.COMPLEX_UNIT_PX);
                }
                contentLimitView.setVisibility(GONE);
                contentFrame.setVisibility(GONE);
                discoverContentView.setVisibility(VISIBLE);
                break;
            // Compact card: 8 visible lines and fixed-size text, with the lesson, type and
            // discover parts hidden.
            case 1:
                lessonLayout.setVisibility(GONE);
                commentTypeView.setVisibility(GONE);
                discoverView.setVisibility(GONE);
                maxLines = 8;
                contentLimitView.setMaxLines(maxLines);
                contentFrame.setVisibility(VISIBLE);
                discoverContentView.setVisibility(GONE);
                applyTextSize();
                break;
            // Detail card: the nickname and time move to the detail row, which setTvNikeName and
            // setTime write to for this type. setTvContent fills only contentMain here, which is
            // why the limited view stays hidden.
            case 2:
                nicknameView.setVisibility(GONE);
                createTimeView.setVisibility(GONE);
                detailLayout.setVisibility(VISIBLE);
                moreIcon.setVisibility(VISIBLE);
                detailTypeView.setVisibility(VISIBLE);
                shareIcon.setVisibility(VISIBLE);
                lessonLayout.setVisibility(GONE);
                discoverView.setVisibility(GONE);
                fullTextView.setVisibility(GONE);
                contentLimitView.setVisibility(GONE);
                contentFrame.setVisibility(VISIBLE);
                discoverContentView.setVisibility(GONE);
                applyTextSize();
                break;
            // Types 5 and 6 share applyDetailStyle. Type 5 then hides the title row, and type 6
            // shows the more icon.
            case 5:
                applyDetailStyle();
                titleLayout.setVisibility(GONE);
                break;
            case 6:
                applyDetailStyle();
                moreIcon.setVisibility(VISIBLE);
                break;
            // Types 3 and 4 show the lesson block and the like list, with 10 visible lines.
            case 3:
            case 4:
                lessonLayout.setVisibility(VISIBLE);
                likeListView.setVisibility(VISIBLE);
                maxLines = 10;
                contentLimitView.setMaxLines(maxLines);
                adjustTimeLikeMargin();
                contentFrame.setVisibility(VISIBLE);
                discoverContentView.setVisibility(GONE);
                applyTextSize();
                break;

        }
    }


    /**
     * 本方法主要是进行设置实例化之后的赋值操作
     * 包括Avatar/Comment类型的设置
     *
     * @param comment 这里是设置comment
     */
    public void setData(Comment comment) {
        // The field is assigned before setTvContent runs, because the type -1 path there reads
        // comment.getFixedContent. The comment's user must be non-null.
        this.comment = comment;
        setTvNikeName(comment.getUser().getNickname());
        setIvAvatar(comment.getUser().getAvatar());
        setTime(comment.getCreated_at());
        setLike(comment);
        setCommentCount(comment.getSub_comment_count());
        // Traditional text is used only when the app locale equals Locale.TRADITIONAL_CHINESE
        // (zh_TW). Any other locale gets the default content.
        if (Locale.TRADITIONAL_CHINESE.equals(AppSettings.getLocale(mContext))) {
            setTvContent(comment.getContent_tr_zh_hant());
        } else {
            setTvContent(comment.getContent());
        }
    }

    /**
     * 本方法是 Snippet 的赋值操作，内容按语言设置转换繁简
     *
     * @param snippet 这是设置Snippet
     */
    public void setExcerpt(Snippet snippet) {
        // Stored for the share and more handlers, which read its content when clicked.
        this.snippet = snippet;
        setTime(snippet.getCreated_at());
        String s = snippet.getContent();
        Context context = getContext();
        String contentString;
        // Locale index 2 converts simplified to traditional and index 1 converts traditional to
        // simplified. Otherwise the country code decides: TW gives S2T and anything else gives
        // T2S, so the text is always converted exactly once.
        if (AppSettings.getLocaleIndex(context) == 2) {
            contentString = ChineseConverter.convert(s, ConversionType.S2T, context);
        } else if (AppSettings.getLocaleIndex(context) == 1) {
            contentString = ChineseConverter.convert(s, ConversionType.T2S, context);
        } else if (Locale.TRADITIONAL_CHINESE.getCountry().equals(AppSettings.getCountryCode(context))) {
            contentString = ChineseConverter.convert(s, ConversionType.S2T, context);
        } else {
            contentString = ChineseConverter.convert(s, ConversionType.T2S, context);
        }
        setTvContent(contentString);
        // Only type 6 shows the snippet's author and avatar.
        if (cardType == 6) {
            setTvNikeName(snippet.getUser().getNickname());
            setIvAvatar(snippet.getUser().getAvatar());
            setTime(snippet.getCreated_at());
        }
    }


    /**
     * 本方法是设置Comment 的Click的类型
     * 必须在外部进行设置
     *
     * @param l 这里是点击事件的Listener
     *          如果不需要setListener，那么请不要在外部进行调用本setClick
     */
    public void setOnClick(final CommentClickListener l) {
        // One listener is shared by the avatar and both nickname views. An Android view keeps a
        // single click listener, so a later setter that touches the same view replaces it;
        // lessonLayout is also set by both excerpt setters.
        OnClickListener onClickListener = v -> onUserClick(l, v);
        avatar.setOnClickListener(onClickListener);
        nicknameView.setOnClickListener(onClickListener);
        detailNickname.setOnClickListener(onClickListener);
        commentIcon.setOnClickListener(v -> onCommentClick(l, v));
        commentCountView.setOnClickListener(v -> onCommentCountClick(l, v));
        likeIcon.setOnClickListener(v -> onLikeClick(l, v));
        likeCountView.setOnClickListener(v -> onLikeCountClick(l, v));
        // The lesson click is not gated by clickEnabled. It passes the lesson from setLesson,
        // which is null until setLesson is called.
        lessonLayout.setOnClickListener(v -> onLessonClick(l, v));
    }

    /**
     * 本方法是针对的用户的点击
     *
     * @param l 这是点击事件
     * @param v 这是当前的View
     */
    private void onUserClick(CommentClickListener l, View v) {
        // With clicks disabled, the listener is not told anything.
        if (!clickEnabled) {
            return;
        }
        l.onUserSelected(comment);
    }

    /**
     * 本方法是针对的评论点击事件
     *
     * @param l 这是点击事件，是Comment点击事件
     * @param v 这是当前的View
     */
    private void onCommentClick(CommentClickListener l, View v) {
        if (!clickEnabled) {
            return;
        }
        l.onCommentSelected(comment);
    }

    /**
     * 本方法是针对的评论数量点击事件
     *
     * @param l 这是点击事件，是Comment点击事件
     * @param v 这是当前的View
     */
    private void onCommentCountClick(CommentClickListener l, View v) {
        if (!clickEnabled) {
            return;
        }
        l.onCommentSelected(comment);
    }

    /**
     * 本方法是针对的喜欢点击事件
     *
     * @param l 这是点击事件，是Comment点击事件
     * @param v 这是当前的View
     */
    private void onLikeClick(CommentClickListener l, View v) {
        // The icon and the count share the same toggle, so tapping either one has the same effect.
        toggleLike(l);
    }

    /**
     * 本方法是针对的喜欢数量点击事件
     *
     * @param l 这是点击事件，是Comment点击事件
     * @param v 这是当前的View
     */
    private void onLikeCountClick(CommentClickListener l, View v) {
        toggleLike(l);
    }

    /**
     * 本方法是针对课程的点击事件
     *
     * @param l 这是点击事件，是Comment点击事件
     * @param v 这是当前的View
     */
    private void onLessonClick(CommentClickListener l, View v) {
        l.onLessonSelected(lesson);
    }

    /**
     * @param l 这是点击事件，是Detail点击事件
     * @param v 这是当前的View
     */
    private void onDetailCommentClick(DetailClickListener l, View v) {
        l.onComment(comment);
    }


    /**
     * 本方法是Detail页面接口数据设置
     *
     * @param l 这里是点击事件的Listener
     */
    public void setOnDetailClick(DetailClickListener l) {
        // The share icon reports onComment and the more icon reports onLike. shareIcon and
        // moreIcon are also set by the excerpt setters, and whichever setter runs last owns them.
        shareIcon.setOnClickListener(v -> onDetailCommentClick(l, v));
        moreIcon.setOnClickListener(v -> onDetailLikeClick(l, v));
    }

    /**
     * 本方法是针对Detail中的更多点击事件
     *
     * @param l 这是点击事件，是Detail点击事件
     * @param v 这是当前的View
     */
    private void onDetailLikeClick(DetailClickListener l, View v) {
        l.onLike(comment);
    }

    /**
     * @param l 这是点击事件，是Snippet的分享点击事件
     * @param v 这是当前的View
     */
    private void onExcerptShareClick(ExcerptClickListener l, View v) {
        // Reads the snippet stored by setExcerpt, so setExcerpt must have run before the click.
        l.onShare(lesson, snippet.getContent());
    }

    /**
     * 本方法是Snippet 设置点击事件
     *
     * @param l 这里是点击事件的Listener
     */
    public void setOnExcerptClick(ExcerptClickListener l) {
        shareIcon.setOnClickListener(v -> onExcerptShareClick(l, v));
        lessonLayout.setOnClickListener(v -> onExcerptLessonClick(l, v));
    }

    /**
     * @param l 这是点击事件，是Snippet的课程点击事件
     * @param v 这是当前的View
     */
    private void onExcerptLessonClick(ExcerptClickListener l, View v) {
        l.onLesson(lesson);
    }

    /**
     * 本方法是Snippet 详情的点击事件设置
     *
     * @param l 这里是点击事件的Listener
     */
    public void setOnExcerptDetailClick(ExcerptDetailClickListener l) {
        shareIcon.setOnClickListener(v -> onExcerptDetailShareClick(l, v));
        moreIcon.setOnClickListener(v -> onExcerptDetailMoreClick(l, v));
        lessonLayout.setOnClickListener(v -> onExcerptDetailLessonClick(l, v));
    }

    /**
     * 本方法是Snippet 详情的分享点击
     *
     * @param l 这是点击事件，是Snippet分享点击事件
     * @param v 这是当前的View
     */
    private void onExcerptDetailShareClick(ExcerptDetailClickListener l, View v) {
        l.onShare(lesson, snippet.getContent());
    }

    /**
     * 本方法是Snippet 详情的更多点击
     *
     * @param l 这是点击事件，是Snippet更多点击事件
     * @param v 这是当前的View
     */
    private void onExcerptDetailMoreClick(ExcerptDetailClickListener l, View v) {
        l.onMore(snippet);
    }

    /**
     * 本方法是Snippet 详情的课程点击
     *
     * @param l 这是点击事件，是Snippet详情点击事件
     * @param v 这是当前的View
     */
    private void onExcerptDetailLessonClick(ExcerptDetailClickListener l, View v) {
        l.onLesson(lesson);
    }

    /**
     * @param l 这是点击事件，是Discover的分享点击事件
     * @param v 这是当前的View
     */
    private void onDiscoverClick(DiscoverClickListener l, View v) {
        l.onDiscover(comment);
    }

    /**
     * 本方法是Discover 设置分享点击事件
     *
     * @param l 这里是点击事件的Listener
     */
    public void setOnDiscoverClick(DiscoverClickListener l) {
        // topShareIcon is made visible only for type -1 in init.
        topShareIcon.setOnClickListener(v -> onDiscoverClick(l, v));
    }


    /**
     * 本方法是当点击喜欢的事件，需要先登录
     * 1，喜欢状态切换（仅 cardType 为 1/2/3 时）
     * 2，喜欢数量的切换
     * 3，喜欢变化通知
     *
     * @param l 修改点击事件
     */
    private void toggleLike(CommentClickListener l) {
        AppUtils.InstanceHolder.getInstance();
        // The login check comes first. When it fails, nothing changes and the listener is not
        // called.
        if (!AppUtils.checkLogin(mContext)) {
            return;
        }
        if (!clickEnabled) {
            return;
        }
        // Only types 1 to 3 flip the state locally. For example, my_like false with 4 likes
        // becomes true with 5, and the icon and count are redrawn. Other types only notify the
        // listener.
        switch (cardType) {
            case 1:
            case 2:
            case 3:
                if (comment.getMy_like()) {
                    comment.setMy_like(false);
                    comment.setLike_count(comment.getLike_count() - 1);
                } else {
                    comment.setMy_like(true);
                    comment.setLike_count(comment.getLike_count() + 1);
                }
                setLike(comment);
                break;
        }
        // The listener receives the same Comment object, already changed for types 1 to 3.
        l.onLikeChanged(comment);
    }


    /**
     * 设置课程，并赋值
     *
     * @param lesson 这里是传相应的lesson
     */
    public void setLesson(Lesson lesson) {
        this.lesson = lesson;
        // A detail card reveals the lesson block and like list once a lesson arrives, and drops
        // the block's bottom margin.
        if (cardType == 2) {
            likeListView.setVisibility(VISIBLE);
            lessonLayout.setVisibility(VISIBLE);
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) lessonLayout.getLayoutParams();
            layoutParams2.setMargins(layoutParams2.leftMargin, layoutParams2.topMargin, layoutParams2.rightMargin, 0);
        }
        // A value of 0 means there is no date. The early return also leaves the title and author
        // unset.
        if (lesson.getDate_by_day() == 0) {
            return;
        }
        // Characters 5–6 and 7–8 of the decimal form are read as month and day, so 20190305 gives
        // month 3 and day 5. Values with fewer than 8 digits make subSequence throw.
        int lessonMoon = Integer.parseInt(("" + lesson.getDate_by_day()).subSequence(4, 6).toString());
        // When rendered, single-digit values are padded with a full-width space, after the month
        // and before the day.
        int lessonDay = Integer.parseInt(("" + lesson.getDate_by_day()).subSequence(6, 8).toString());
        ((TextView) view.findViewById(R.id.tv_update_moon)).setText(lessonMoon >= 10 ? String.valueOf(lessonMoon) : lessonMoon + "　");
        ((TextView) view.findViewById(R.id.tv_update_day)).setText(lessonDay >= 10 ? String.valueOf(lessonDay) : "　" + String.valueOf(lessonDay));
        lessonTitle.setText(lesson.getTitle());
        // Provenance and author name are joined with a full-width comma. The lesson's author must
        // be non-null.
        provenanceAuthor.setText(lesson.getProvenance() + "，" + lesson.getAuthor().getName());
    }

    /**
     * 设置对应的NickName
     * 1，不同类型时候的NickName不同
     * 2，设置相应的NickName
     *
     * @param nickName 传nickname名
     */
    public void setTvNikeName(String nickName) {
        // Detail cards write to the detail nickname view. A null name becomes empty text in either
        // view.
        if (cardType != 2) {
            if (nickName != null) {
                nicknameView.setText(nickName);
            } else {
                nicknameView.setText("");
            }
        } else {
            if (nickName != null) {
                detailNickname.setText(nickName);
            } else {
                detailNickname.setText("");
            }
        }
    }

    /**
     * 设置对应类型下的 Content
     * 部分类型需要比较完整内容与限制行数内容的高度，决定是否显示全文
     *
     * @param content 输入content
     */
    public void setTvContent(String content) {
        // Type -1 uses the discover view, and every other type uses the content frame.
        if (cardType != -1) {
            switch (cardType) {
                case 4:
                case 5:
                case 6:
                case 3:
                case 1:
                    // A new listener is registered on both views and removes itself after the
                    // first usable layout. Both views are made visible with identical text so that
                    // each gets measured; the listener then hides one of them.
                    contentLayoutListener = new ContentLayoutListener(this);
                    contentMain.getViewTreeObserver().addOnGlobalLayoutListener(contentLayoutListener);
                    contentLimitView.getViewTreeObserver().addOnGlobalLayoutListener(contentLayoutListener);
                    contentMain.setVisibility(VISIBLE);
                    contentLimitView.setVisibility(VISIBLE);
                    contentMain.setText(content);
                    contentLimitView.setText(content);
                    break;
                // Covers type 2 and any other type without a case, which fill contentMain only.
                default:
                    contentMain.setText(content);
                    break;
            }
        } else {
            // Reuses truncated text cached by DiscoverLayoutListener, so truncation is not
            // recomputed when the same comment is bound again. This path needs the comment field
            // to be set.
            if (comment.getFixedContent() != null) {
                discoverContentView.setText(comment.getFixedContent());
            } else {
                discoverLayoutListener = new DiscoverLayoutListener(this);
                discoverContentView.getViewTreeObserver().addOnGlobalLayoutListener(discoverLayoutListener);
                discoverContentView.setText(content);
            }
        }
    }

    private void setIvAvatar(String avatarUrl) {
        // An empty or null URL clears the avatar view instead of leaving an earlier image or
        // pending load in place.
        if (!TextUtils.isEmpty(avatarUrl)) {
            Glide.with(getContext())
                    .load(avatarUrl)
                    .apply(RequestOptions.circleCropTransform()).into(avatar);
        } else {
            Glide.with(getContext()).clear(avatar);
        }
        avatar.setOnClickListener(v -> onAvatarClick(v));
    }

    /**
     * applyDetailStyle
     * 本方法用于 cardType 为 5/6 时的样式设置
     */
    private void applyDetailStyle() {
        LayoutParams layoutParams1 = (LayoutParams) contentFrame.getLayoutParams();
        // Top margin is a raw 5 px.
        layoutParams1.setMargins(layoutParams1.leftMargin, 5, layoutParams1.rightMargin, layoutParams1.bottomMargin);
        adjustTimeLikeMargin();
        lessonLayout.setVisibility(VISIBLE);
        maxLines = 10;
        contentLimitView.setMaxLines(maxLines);
        contentFrame.setVisibility(VISIBLE);
        commentIcon.setVisibility(GONE);
        likeIcon.setVisibility(GONE);
        discoverView.setVisibility(GONE);
        shareIcon.setVisibility(VISIBLE);
        applyTextSize();
    }

    /**
     * Margins are raw pixels: 2 on top and -12 at the bottom, the negative value letting the next
     * sibling overlap this row.
     */
    private void adjustTimeLikeMargin() {
        LayoutParams layoutParams = (LayoutParams) timeLikeLayout.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, 2, layoutParams.rightMargin, -12);
        timeLikeLayout.setLayoutParams(layoutParams);
    }


    /**
     * Both content views get the same fixed pixel size with auto-size turned off, so their heights
     * differ only by the line limit that ContentLayoutListener compares.
     */
    private void applyTextSize() {
        contentMain.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.word_label));
        TextViewCompat.setAutoSizeTextTypeWithDefaults(contentMain, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE);
        contentLimitView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.word_label));
        TextViewCompat.setAutoSizeTextTypeWithDefaults(contentLimitView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE);
    }

    /**
     * 显示当前评论的时间
     *
     * @param createTime 创建时间，单位为秒
     */
    public void setTime(long createTime) {
        // The timestamp is in seconds and is multiplied by 1000 for milliseconds. Detail cards
        // show it in the detail row.
        if (cardType == 2) {
            detailCreateTime.setText(DateUtils.timeAgo(createTime * 1000));
        } else {
            createTimeView.setText(DateUtils.timeAgo(createTime * 1000));
        }
    }

    /**
     * A zero count hides the number entirely. The heart icon follows getMy_like, and toggleLike
     * calls this again after each change.
     */
    public void setLike(Comment comment) {
        if (comment.getLike_count() == 0) {
            likeCountView.setText("");
            likeCountView.setVisibility(GONE);
        } else {
            likeCountView.setText(String.valueOf(comment.getLike_count()));
            likeCountView.setVisibility(VISIBLE);
        }
        if (comment.getMy_like()) {
            likeIcon.setImageResource(R.drawable.ic_heart_small_check_red);
        } else {
            likeIcon.setImageResource(R.drawable.ic_heart_uncheck);
        }
    }

    public void setCommentCount(int commentCount) {
        // Same rule as for likes: zero hides the count view.
        if (commentCount == 0) {
            commentCountView.setText("");
            commentCountView.setVisibility(GONE);
        } else {
            commentCountView.setVisibility(VISIBLE);
            commentCountView.setText(String.valueOf(commentCount));
        }
    }

    /**
     * Has no effect on the lesson, detail, excerpt or discover handlers.
     */
    public void setAllowClick(boolean flag) {
        this.clickEnabled = flag;
    }


    /**
     * Receives the events wired by setOnClick. onLikeChanged fires after every toggle that passes
     * the login and click checks.
     */
    public interface CommentClickListener {
        void onUserSelected(Comment comment);

        void onCommentSelected(Comment comment);

        void onDetailSelected(Comment comment);

        void onLessonSelected(Lesson lesson);

        void onLikeChanged(Comment comment);
    }

    public interface DetailClickListener {

        void onComment(Comment comment);

        void onLike(Comment comment);
    }

    public interface DiscoverClickListener {

        void onDiscover(Comment comment);
    }

    public interface ExcerptClickListener {
        void onShare(Lesson lesson, String content);

        void onLesson(Lesson lesson);
    }

    public interface ExcerptDetailClickListener {
        void onShare(Lesson lesson, String content);

        void onMore(Snippet snippet);

        void onLesson(Lesson lesson);
    }
}
