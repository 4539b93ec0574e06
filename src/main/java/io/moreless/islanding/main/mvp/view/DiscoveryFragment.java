/*
 * Runs a daily swipeable card stack of lessons, comments and ads on top of the CardStackView
 * library, wired to a presenter through TodayRecommendContract. The presenter delivers a card list
 * to showRecommendations, which fills the adapter, starts a countdown and plays an intro
 * animation. The layout-manager listener then turns drags and button swipes into read, like and
 * rewind calls on the presenter, and refreshCardControls syncs the buttons and the next-day panel
 * after each change. The topPosition of the shared layout-manager state is the index every
 * callback uses to find the current card. Event-bus messages patch like and reply counts on cards
 * already in the list.
 */
package io.moreless.islanding.main.mvp.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

import com.yuyakaido.android.cardstackview.CardStackLayoutManager;
import com.yuyakaido.android.cardstackview.CardStackListener;
import com.yuyakaido.android.cardstackview.CardStackView;
import com.yuyakaido.android.cardstackview.Direction;
import com.yuyakaido.android.cardstackview.StackFrom;
import com.yuyakaido.android.cardstackview.SwipeAnimationSetting;
import com.yuyakaido.android.cardstackview.SwipeableMethod;
import com.yuyakaido.android.cardstackview.internal.CardStackState;
import com.yuyakaido.android.cardstackview.internal.DisplayUtil;

import io.moreless.islanding.R;
import io.moreless.islanding.databinding.DiscoveryBinding;
import io.moreless.islanding.main.base.BaseFragment;
import io.moreless.islanding.main.countdown.HmsCountDownTimer;
import io.moreless.islanding.main.ideas.CardListAdapter;
import io.moreless.islanding.main.event.CommentItem;
import io.moreless.islanding.main.event.CommentRef;
import io.moreless.islanding.main.event.LessonLike;
import io.moreless.islanding.main.event.VoteDelta;
import io.moreless.islanding.main.di.ScreenModule;
import io.moreless.islanding.main.injection.ComponentHolder;
import io.moreless.islanding.main.injection.DiscoveryInjectorImpl;
import io.moreless.islanding.main.mvp.contract.TodayRecommendContract;
import io.moreless.islanding.main.share.AdManager;
import io.moreless.islanding.main.share.AppUtils;
import io.moreless.islanding.main.share.MathUtils;
import io.moreless.islanding.main.share.ScreenUtils;
import io.moreless.islanding.main.widgets.CardContainerLayout;
import io.moreless.islanding.main.widgets.CardIdeaLayout;
import io.moreless.islanding.models.BaseAdConfig;
import io.moreless.islanding.models.CardItem;
import io.moreless.islanding.models.Comment;
import io.moreless.islanding.models.Lesson;
import io.moreless.islanding.models.ShareComment;
import io.moreless.islanding.models.TodayRecommendResult;
import io.moreless.islanding.utils.DateFormats;
import io.moreless.islanding.utils.EventBus;
import app.args.IntentArgs;
import androidx.recyclerview.widget.SimpleItemAnimator;
import dagger.internal.Preconditions;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Acts as the view side of the contract; the presenter is either attached from outside or injected
 * in initPresenter before onViewCreated calls attachView.
 */
public class DiscoveryFragment
  extends BaseFragment
  implements TodayRecommendContract.TodayRecommendView {
  public TodayRecommendContract.DetailPresenter presenter;
  private DiscoveryBinding binding;
  /**
   * Matches the layout manager's visibleCount and bounds the window that updateCommentLesson and
   * updateLessonStats treat as on screen.
   */
  private final int visibleCardCount = 4;
  /**
   * Only documents the button swipe time; onLikeClick and onDislikeClick pass the literal 700
   * themselves.
   */
  private final int buttonSwipeDuration = 700;
  private final int swipeDuration = 850;
  private final int rewindDuration = 500;
  private final int fadeDuration = 300;

  // per stack position: {value at rest, value when the top card is fully swiped}
  private final float[][] cardAlphas = new float[][]{
      {1, 1}, {0.64f, 1}, {0.4f, 0.64f}, {0, 0.4f}
  };
  /**
   * Indexed the same way as cardAlphas; for example the second card rests at 0.92 and grows to 1
   * as the top card leaves, so halfway through a swipe it is 0.92 + 0.08 × 0.5 = 0.96.
   */
  private final float[][] cardScales = new float[][]{
      {1, 1}, {0.92f, 1}, {0.84f, 0.92f}, {0.84f, 0.84f}
  };
  /**
   * Vertical offsets per stack position, filled in onViewCreated once the dimension resources can
   * be read; the array is sized for four positions, so visibleCardCount cannot grow past 4 without
   * new rows here and in the two tables above.
   */
  private final float[][] cardOffsets = new float[4][2];

  /**
   * Created in showRecommendations only when null, and nulled when it finishes or the fragment is
   * destroyed, so at most one countdown runs at a time.
   */
  private HmsCountDownTimer countdownTimer;
  private ValueAnimator introAnimator;
  private ObjectAnimator cardsFadeAnimator;
  private CardStackLayoutManager cardLayoutManager;
  private CardListAdapter cardAdapter;
  private boolean dataLoaded; // Whether the countdown to the next day's cards has finished
  private Animator loadingFadeAnimator;

  /**
   * Receives ticks and the end event from the countdown started in showRecommendations.
   */
  private final HmsCountDownTimer.Callback countdownListener = new HmsCountDownTimer.Callback() {
    @Override
    public void onTimeUpdate(String[] time) {
      // Expects three time parts, which fill the three slots of the update_time string.
      binding.tvCardUpdateTime.setText(getString(R.string.update_time, time[0], time[1], time[2]));
    }

    @Override
    public void onCountDownFinished() {
      // Dropping the timer reference lets the next showRecommendations start a fresh countdown.
      countdownTimer.cancel();
      countdownTimer = null;
      dataLoaded = true;
      // reload only when all cards have been swiped
      boolean isLastIdea = cardAdapter.getItemCount() == cardLayoutManager.state.topPosition;
      if (isLastIdea) {
        presenter.refreshRecommend(false);
      }
    }
  };

  @Override
  public final void attachPresenter(TodayRecommendContract.DetailPresenter presenter) {
    // Fails fast on a null presenter, since every callback below calls it without a check.
    this.presenter =
        Preconditions.checkNotNull(presenter);
  }

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    binding = DiscoveryBinding.inflate(inflater, container);
    return binding.getRoot();
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Runs first so that a presenter exists before the listener and adapter below capture it.
    initPresenter();
    final float swipeThresholdX = getResources().getDimension(R.dimen.dp60);
    final float swipeThresholdY = getResources().getDimension(R.dimen.dp100);
    final float offsetBase = getResources().getDimension(R.dimen.dp30);
    // Row 0 is the top card and stays unshifted; each deeper row rests lower by offsetBase steps
    // and moves to the rest value of the row above as the top card is swiped.
    cardOffsets[0] = new float[] { 0, 0 };
    cardOffsets[1] = new float[] { offsetBase, 0 };
    cardOffsets[2] = new float[] { offsetBase * 2, offsetBase };
    cardOffsets[3] = new float[] { offsetBase * 2, offsetBase * 2 };

    // All stack callbacks read cardLayoutManager.state, which the library updates before each
    // call, so topPosition means the current top card except in onCardSwiped, where it has already
    // moved past the swiped one.
    cardLayoutManager = new CardStackLayoutManager(getContext(), new CardStackListener.Adapter() {

      // Set by onCardTransform while an upward drag on the top card is past swipeThresholdY;
      // onCardCanceled reads it to treat a released upward drag as a tap.
      boolean topSwipeArmed = false;

      private boolean isCurrentAd() {
        return cardAdapter.items.get(cardLayoutManager.state.topPosition).isAd;
      }

      // Linear blend between a row's rest and swiped values, for example position 2 of cardAlphas
      // at linear 0.25 gives 0.4 + 0.24 × 0.25 = 0.46.
      private float interpolate(int cardPos, float linear, float[][] args) {
        float range = args[cardPos][1] - args[cardPos][0];
        return args[cardPos][0] + range * linear;
      }

      @Override
      public void onCardRewound() {
        // After a rewind the restored card is back on top, so topPosition indexes it directly and
        // it is marked unread again.
        int position = cardLayoutManager.state.topPosition;
        final CardItem cardItem = cardAdapter.items.get(position);
        presenter.markRead(cardItem, false);
        refreshCardControls();
      }

      @Override
      public boolean canSwipe(Direction direction) {
        // Clears leftover rotation and overlay alpha on the top card before the library decides,
        // so a refused swipe does not leave the card tilted.
        View topView = cardLayoutManager.getTopView();
        if (topView instanceof CardContainerLayout) {
          CardContainerLayout cardContainerLayout = (CardContainerLayout)topView;
          cardContainerLayout.setRotation(0);
          cardContainerLayout.getTvLike().setAlpha(0);
          cardContainerLayout.getTvRead().setAlpha(0);
        }
        // Left and right are always allowed; an upward swipe completes only on an ad card, which
        // routes upward drags on other cards into onCardCanceled.
        return direction != Direction.Top || isCurrentAd();
      }

      @Override
      public void onCardSwiped(Direction direction) {
        // The swiped card is one below topPosition because the library has already advanced it.
        int cardIndex = cardLayoutManager.state.topPosition - 1;
        CardItem cardItem = cardAdapter.items.get(cardIndex);
        presenter.markRead(cardItem, true);
        // swipeDirection records the swipe so rewindCard can play it back the same way; an upward
        // swipe on an ad leaves the field unchanged.
        if (direction == Direction.Left) {
          // user not interested / skip this card
          cardItem.swipeDirection = -1;
        } else if (direction == Direction.Right) {
          // like
          cardItem.swipeDirection = 1;
          switch (cardItem.type) {
            case Lesson:
              // A logged-out right swipe leaves the switch here without liking.
              if (!AppUtils.getInstance().isLoggedIn()) {
                break;
              }
              // Only sends a like when the item is not already liked, so a second right swipe
              // after a rewind does not like twice.
              if (!cardItem.lesson.getMy_like()) {
                presenter.markFavorite(cardItem.lesson.getId());
              }
              break;
            case Comment:
              if (!AppUtils.getInstance().isLoggedIn()) {
                break;
              }
              if (!cardItem.comment.getMy_like()) {
                presenter.likeItem(cardItem.comment.getId());
              }
              break;
            default:
              break;
          }
        }
        refreshCardControls();
      }

      @Override
      public void onCardCanceled(Direction direction) {
        super.onCardCanceled(direction);
        // A Top direction with topSwipeArmed means the user dragged the card far enough upward and
        // released it, so the top card is opened as if tapped.
        if (cardLayoutManager.state.getDirection() == Direction.Top && topSwipeArmed) {
          CardItem cardItem = cardAdapter.items.get(cardLayoutManager.state.topPosition);
          onItemClick(cardItem);
        }
      }

      @Override
      public void onCardTransform(int i, View view) {
        CardStackState state = cardLayoutManager.state;
        int dx = state.dx;
        int dy = state.dy;
        Direction direction = state.getDirection();
        float xThreshold = swipeThresholdX;
        // Swipe progress in units of the horizontal threshold; for example dx = swipeThresholdX /
        // 2 gives 0.5, which becomes a 7.5 degree tilt and a like overlay alpha of 0.5. The sign
        // keeps the direction: negative for left.
        float linearSwipeDegree = dx / xThreshold;
        linearSwipeDegree = MathUtils.clamp(linearSwipeDegree, -1);

        // Non-card views such as ad layouts of another type keep whatever transform the library
        // gave them.
        if (!(view instanceof CardContainerLayout)) {
          return;
        }
        CardContainerLayout cardView = (CardContainerLayout)view;
        if (i == 0) {
          // Toggles the hint and the buttons on every frame, so dropping back below
          // swipeThresholdY restores the buttons.
          topSwipeArmed = direction == Direction.Top
              && Math.abs(dy) >= swipeThresholdY;

          if (topSwipeArmed) {
            binding.swipeTopToShow.setVisibility(View.VISIBLE);
            binding.buttonContainer.setVisibility(View.INVISIBLE);
          } else {
            binding.swipeTopToShow.setVisibility(View.INVISIBLE);
            binding.buttonContainer.setVisibility(View.VISIBLE);
          }

          // Rotation is applied only while the user drives the card, so animated swipes and
          // rewinds keep the library's own rotation.
          if (state.status != CardStackState.Status.RewindAnimating
              && state.status != CardStackState.Status.AutomaticSwipeAnimating) {
            cardView.setRotation(linearSwipeDegree * 15f);
          }
          // Overlays are hidden during a rewind so the returning card does not flash a like or
          // read label.
          if (state.status == CardStackState.Status.RewindAnimating) {
            // rewinding
            cardView.getTvLike().setAlpha(0);
            cardView.getTvRead().setAlpha(0);
          } else if (linearSwipeDegree < 0) {
            // swipe left
            cardView.getTvLike().setAlpha(0);
            // Ads never show the read or like overlays, in either direction.
            if (!isCurrentAd()) {
              cardView.getTvRead().setAlpha(Math.abs(linearSwipeDegree));
            } else {
              cardView.getTvRead().setAlpha(0);
            }
          } else {
            // swipe right
            if (isCurrentAd()) {
              cardView.getTvLike().setAlpha(0);
            } else {
              cardView.getTvLike().setAlpha(linearSwipeDegree);
            }
            cardView.getTvRead().setAlpha(0);
          }
        }

        // show content only when near the top
        if (i <= 1) {
          cardView.getLayoutContent().setVisibility(View.VISIBLE);
        } else {
          cardView.getLayoutContent().setVisibility(View.GONE);
        }

        // Deeper cards react to horizontal distance only, so a purely vertical drag leaves the
        // stack beneath at rest.
        float interpolation = Math.abs(linearSwipeDegree);

        // Resetting every property first keeps recycled views from carrying an old card's
        // transform into a new position.
        cardView.setTranslationX(0);
        cardView.setTranslationY(0);
        cardView.setScaleX(1);
        cardView.setScaleY(1);
        cardView.setAlpha(1);

        // The top card follows the finger exactly and skips the table lookups.
        if (i == 0) {
          cardView.setTranslationX(dx);
          cardView.setTranslationY(dy);
          return;
        }
        cardView.setTranslationY(
            interpolate(i, interpolation, cardOffsets));

        float scale = interpolate(i, interpolation, cardScales);
        cardView.setScaleX(scale);
        cardView.setScaleY(scale);

        cardView.setAlpha(
            interpolate(i, interpolation, cardAlphas));
      }
    });
    // configure the card stack
    CardStackLayoutManager manager = cardLayoutManager;
    // The numbers below are written straight into the library's setting object, so the same range
    // checks the library's own setters would make are repeated here.
    manager.setting.stackFrom = StackFrom.Bottom;
    manager.setting.visibleCount = visibleCardCount;
    manager.setting.transformCards = true;
    manager.setting.scaleInterval = 1.0F;
    if (swipeThresholdX < 0.0F) {
      throw new IllegalArgumentException("swipeThresholdX must be greater than 0.0f.");
    }
    manager.setting.swipeThresholdX = swipeThresholdX;
    manager.setting.translationInterval = 1.0F;
    if (swipeThresholdY < 0.0F) {
      throw new IllegalArgumentException("swipeThresholdY must be greater than 0.0f.");
    }
    manager.setting.swipeThresholdY = swipeThresholdY;
    manager.setting.maxDegree = 2.0F;
    // Converted from dp so the cancel speed limit is the same physical speed on every screen
    // density.
    int velocityForCancel = DisplayUtil.dpToPx(requireContext(), 8000.0F);
    if (velocityForCancel < 0) {
      throw new IllegalArgumentException("velocityLimitForCancel must be greater than 0.0f.");
    }
    manager.setting.velocityLimitForCancel = velocityForCancel;
    manager.setting.directions = Arrays.asList(
        Direction.Left,
        Direction.Right,
        Direction.Top);
    manager.setting.canScrollHorizontal = true;
    manager.setting.canScrollVertical = true;
    manager.setting.swipeableMethod = SwipeableMethod.AutomaticAndManual;
    manager.setting.overlayInterpolator = new LinearInterpolator();

    binding.cardStackView.setLayoutManager(cardLayoutManager);
    int buttonHeight = getResources().getDimensionPixelOffset(R.dimen.dp96);
    int cardPadding = getResources().getDimensionPixelOffset(R.dimen.dp32);
    // Card height is 1.3 times the card width plus the largest rest offset, so the deepest card
    // still fits; for example a 1080 px screen with 84 px padding gives (1080 - 168) × 1.3 = 1185
    // px plus offsetBase × 2.
    int cardHeight = (int) ((ScreenUtils.getScreenWidth(requireActivity()) - cardPadding * 2) * 1.3f + cardOffsets[visibleCardCount - 1][0]);
    // Splits the space left after the card and button row equally above and below, and the bottom
    // padding then reserves the button row on top of that share.
    int topPadding = (ScreenUtils.getScreenHeight(activity) - cardHeight - buttonHeight)/2;
    binding.cardStackView.setPadding(
        cardPadding,
        topPadding,
        cardPadding,
        buttonHeight + topPadding
      );

    // touchIntercept is shown while the stack is dragging or settling and hidden once it is idle.
    binding.cardStackView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          binding.touchIntercept.setVisibility(View.GONE);
        } else {
          binding.touchIntercept.setVisibility(View.VISIBLE);
        }
      }
    });

    cardAdapter = new CardListAdapter(
        new CardIdeaLayout.CommentClickListener() {
          @Override
          public void onCommentSelected(Comment comment) {
            // A null comment opens nothing.
            if (comment != null) {
              openIdeaViewer(comment, "idea_detail_comment");
            }
          }

          @Override
          public void onDetailSelected(Comment comment) {
            // The presenter loads the comment's lesson and later hands it to updateCommentLesson.
            presenter.loadCommentLesson(comment);
          }

          @Override
          public void onLikeChanged(Comment comment) {
            if (comment != null) {
              // Toggles the like from the comment's current state; the counts on the card change
              // only when the VoteDelta event arrives in handleEvent.
              if (comment.getMy_like()) {
                presenter.unlikeItem(comment.getId());
              } else {
                presenter.likeItem(comment.getId());
              }
            }
          }

          @Override
          public void onUserSelected(Comment comment) {
            IntentArgs.userProfileBuilder(comment.getUser().getId()).start(requireActivity());
          }

          @Override
          public void onLessonSelected(Lesson lesson) {
            if (lesson != null) {
              // A lesson that already carries its article opens at once; otherwise the presenter
              // fetches the detail first.
              if(!TextUtils.isEmpty(lesson.getArticle())) {
                openLesson(lesson);
              } else {
                presenter.loadLessonDetail(lesson.getId());
              }
            }
          }
        },
        new CardIdeaLayout.DiscoverClickListener() {
          @Override
          public void onDiscover(Comment comment) {
            ShareDialogFragment fragment = new ShareDialogFragment();
            fragment.setArguments(IntentArgs.shareArgsBuilder(new ShareComment(comment)).toBundle());
            fragment.show(getChildFragmentManager(), null);
          }

        },
        new CardListAdapter.CardListener() {
          @Override
          public void onItemClick(CardItem cardItem) {
            DiscoveryFragment.this.onItemClick(cardItem);
          }

          @Override
          public void onAdClick(BaseAdConfig ad) {
            ((MainActivity)getActivity()).handleAdClick(ad);
          }

          @Override
          public void onLessonMissingStats(Lesson lesson) {
            // The stats fetched here come back through updateLessonStats.
            presenter.loadLessonStats(lesson);
          }

        });
    binding.cardStackView.setAdapter(cardAdapter);
    RecyclerView.ItemAnimator itemAnimator = binding.cardStackView.getItemAnimator();
    // Turning off change animations keeps notifyItemChanged from cross-fading a card while it sits
    // in the stack.
    if (itemAnimator instanceof SimpleItemAnimator) {
      ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
    }

    SwipeAnimationSetting.Builder builder = new SwipeAnimationSetting.Builder();
    // Sets the default automatic swipe; the like and dislike buttons replace it with their own 700
    // ms setting.
    builder.duration = swipeDuration;
    builder.interpolator = new LinearInterpolator();
    SwipeAnimationSetting swipeAnimation = builder.build();
    cardLayoutManager.setting.swipeAnimationSetting = swipeAnimation;

    // The cancel animation that returns a released card uses fadeDuration.
    builder = new SwipeAnimationSetting.Builder();
    builder.duration = fadeDuration;
    builder.interpolator = new LinearInterpolator();
    SwipeAnimationSetting rewindAnimation = builder.build();
    cardLayoutManager.setting.cancelAnimationSetting = rewindAnimation;

    binding.btnLike.setOnClickListener(this::onLikeClick);
    binding.btnDislike.setOnClickListener(this::onDislikeClick);
    binding.btnBack.setOnClickListener(this::onBackClick);

    // Without a presenter the stack stays empty, since nothing requests recommendations.
    if(presenter != null) {
      presenter.attachView(this);
      presenter.refreshRecommend(true);
    }
  }

  /**
   * Replaces the layout manager's swipe setting with a right swipe before triggering it, and
   * onCardSwiped then handles it exactly like a hand swipe right.
   */
  private void onLikeClick(View view) {
    final SwipeAnimationSetting.Builder builder = new SwipeAnimationSetting.Builder();
    builder.direction = Direction.Right;
    builder.duration = 700;
    builder.interpolator = new LinearInterpolator();
    SwipeAnimationSetting anim = builder.build();
    cardLayoutManager.setSwipeAnimationSetting(anim);
    binding.cardStackView.swipe();
  }

  /**
   * Same as onLikeClick but to the left, which onCardSwiped records as a skip.
   */
  private void onDislikeClick(View view) {
    final SwipeAnimationSetting.Builder builder = new SwipeAnimationSetting.Builder();
    builder.direction = Direction.Left;
    builder.duration = 700;
    builder.interpolator = new LinearInterpolator();
    SwipeAnimationSetting anim = builder.build();
    cardLayoutManager.setSwipeAnimationSetting(anim);
    binding.cardStackView.swipe();
  }

  private void onBackClick(View view) {
    // Posted so the rewind runs after the current click has been dispatched.
    binding.getRoot().post(this::rewindCard);
  }

  private void rewindCard() {
    int topPos = cardLayoutManager.state.topPosition;
    int previous = topPos - 1;
    // No card has been swiped yet when topPosition is 0, so there is nothing to rewind.
    if (previous >= 0) {
      CardItem item = cardAdapter.items.get(previous);
      Direction direction;
      // swipeDirection -1 means left and 1 means right; 0 means the card has no recorded swipe in
      // this list, so the like state picks the side it returns from.
      if (item.swipeDirection != 0) {
        // actually swiped
        direction = item.swipeDirection == -1
            ? Direction.Left
            : Direction.Right;
      } else {
        // no recorded swipe, derive it from the like state
        direction = item.isLike() ? Direction.Right : Direction.Left;
      }
      final SwipeAnimationSetting.Builder builder = new SwipeAnimationSetting.Builder();
      builder.direction = direction;
      builder.duration = rewindDuration;
      builder.interpolator = new LinearInterpolator();
      SwipeAnimationSetting anim = builder.build();
      // The rewind setting has to be set before the scroll, because the library reads it when the
      // smooth scroll starts.
      cardLayoutManager.setting.rewindAnimationSetting = anim;

      CardStackView view = binding.cardStackView;
      if (view.getLayoutManager() instanceof CardStackLayoutManager) {
        CardStackLayoutManager lm = (CardStackLayoutManager)view.getLayoutManager();
        // Scrolling one position back is how the library rewinds; it ends in onCardRewound.
        view.smoothScrollToPosition(lm.state.topPosition - 1);
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Stops the tick callbacks, which would otherwise write to the binding after the fragment is
    // gone.
    if (countdownTimer != null) {
      countdownTimer.cancel();
      countdownTimer = null;
    }
  }

  /**
   * Opens the single-comment viewer; a non-empty stats value adds a login requirement and an
   * activityType extra.
   */
  private void openIdeaViewer(Comment comment, String stats) {
    ArrayList<Comment> articleItems = new ArrayList<>();
    articleItems.add(comment);

    Intent intent = new Intent(getActivity(), IdeaViewPagerActivity.class);
    intent.putParcelableArrayListExtra("commentList", articleItems);

    if (!TextUtils.isEmpty(stats)) {
      // If checkLogin returns false the viewer is not opened; onItemClick passes null, so taps
      // skip this check.
      if (AppUtils.getInstance().checkLogin(getActivity())) {
        intent.putExtra("activityType", "idea_detail_comment");
      } else {
        return;
      }
    }
    intent.putExtra("comment_select", 0);
    intent.putExtra("ideaSize", articleItems.size());
    startActivity(intent);
  }

  /**
   * Brings the buttons, the card stack and the next-day panel in line with the current
   * topPosition, and is called after each swipe, rewind and relevant event.
   */
  @SuppressLint("ObjectAnimatorBinding")
  private void refreshCardControls() {
    int position = cardLayoutManager.state.topPosition;
    // True once every card has been swiped, when topPosition is one past the last index.
    boolean atPlaceholder = cardAdapter.getItemCount() == position;

    // animate the button changes
    TransitionManager.beginDelayedTransition(binding.buttonContainer);
    if (atPlaceholder) {
      // at last idea of the day
      binding.btnLike.setVisibility(View.GONE);
      binding.btnDislike.setVisibility(View.GONE);
    } else {
      binding.btnLike.setVisibility(View.VISIBLE);
      binding.btnDislike.setVisibility(View.VISIBLE);

      CardItem cardItem = cardAdapter.items.get(position);
      // The like button's selected state mirrors whether the top card is liked.
      binding.btnLike.setSelected(cardItem.isLike());
      boolean hasJustStarted = position == 0;

      // The back button is hidden on the first card, where rewindCard would do nothing, and the
      // action buttons are shrunk there.
      if (hasJustStarted) {
        binding.btnBack.setVisibility(View.GONE);
        setActionButtonSize(false);
      } else {
        // not at the first card
        binding.btnBack.setVisibility(View.VISIBLE);
        setActionButtonSize(true);
      }
    }
    // setActionButtonSize only edits layout params, so this request is what applies the new size.
    binding.buttonContainer.requestLayout();

    // card stack view & loading
    if (atPlaceholder) {
      // When the countdown has already finished, reaching the end reloads at once instead of
      // showing the next-day panel.
      if (dataLoaded) {
        // fetch cards of the next day when loading time is up
        presenter.refreshRecommend(false);
      } else {
        binding.cardStackView.setVisibility(View.GONE);
        // The fade starts only when the panel is hidden; onAnimationStart makes it visible, so
        // repeated calls do not restart it.
        if (binding.layoutNextDay.getVisibility() == View.GONE) {
          loadingFadeAnimator = ObjectAnimator.ofFloat(binding.layoutNextDay, "alpha", 0, 1);
          loadingFadeAnimator.setDuration(fadeDuration);
          loadingFadeAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
              binding.layoutNextDay.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
          });
          loadingFadeAnimator.start();
        }
      }
    } else {
      binding.cardStackView.setVisibility(View.VISIBLE);
      // Cancelling stops a running fade before the panel is hidden again, for example after a
      // rewind from the end.
      if (loadingFadeAnimator != null) {
        loadingFadeAnimator.cancel();
      }
      binding.layoutNextDay.setVisibility(View.GONE);
    }
  }

  /**
   * Changes only btnDislike's size, from dp56 to dp72; the caller's requestLayout applies the new
   * size.
   */
  private void setActionButtonSize(boolean large) {
    ViewGroup.LayoutParams params = binding.btnDislike.getLayoutParams();
    // Layout params can be absent before the button is attached, in which case the size is left as
    // it is.
    if (params == null) return;
    if (large) {
      params.width = params.height = getResources().getDimensionPixelOffset(R.dimen.dp72);
    } else {
      params.width = params.height = getResources().getDimensionPixelOffset(R.dimen.dp56);
    }
  }

  /**
   * If 'presenter' is injected, use it. Otherwise inject one by ourselves.
   */
  @SuppressWarnings("ConstantConditions")
  final void initPresenter() {
    // Builds a one-off component from the shared ComponentHolder and injects this fragment, which
    // sets presenter.
    if (presenter == null) {
      DiscoveryInjectorImpl.builder()
          .serviceProvider(ComponentHolder.component)
          .setModule(new ScreenModule())
          .build()
          .inject(this);
    }
  }

  @Override
  public final void onViewReady() {
    super.onViewReady();
    // Receives every object posted to the bus until the view is destroyed; handleEvent picks out
    // the types it knows by instanceof.
    EventBus.Holder.getInstance()
        .observe(Object.class)
        .compose(bindUntilDestroyView())
        .subscribe(this::handleEvent);
  }

  private void handleEvent(@NonNull Object object) throws Exception {
    if (object instanceof VoteDelta) {
      VoteDelta delta = (VoteDelta) object;
      // Matches the event to a comment card by id; -1 means the comment is not in today's list.
      int cardIdx = cardAdapter.positionOfItem(CardListAdapter.CardType.Comment, delta.commentId);
      if (cardIdx != -1) {
        CardItem item = cardAdapter.items.get(cardIdx);
        item.comment.setMy_like(delta.upvoted);
        // adjust works out the new count from the current one, and the refresh updates the like
        // button when this card is on top.
        item.comment.setLike_count(delta.adjust(item.comment.getLike_count()));
        cardAdapter.notifyItemChanged(cardIdx);
        refreshCardControls();
      }
    }

    if (object instanceof CommentItem) {
      CommentItem item = (CommentItem) object;
      // update sub comment bar if it is a reply
      if (item.isParentIdBlank()) {
        int idx = cardAdapter.positionOfItem(CardListAdapter.CardType.Comment, item.parentId);
        if (idx != -1) {
          CardItem item1 = cardAdapter.items.get(idx);
          item1.comment.setSub_comment_count(item1.comment.getSub_comment_count() + 1);
          cardAdapter.notifyItemChanged(idx);
        }
      }
    }

    // Mirrors the CommentItem branch but lowers the parent's reply count.
    if (object instanceof CommentRef) {
      CommentRef ref = (CommentRef) object;
      // update sub comment bar if it is a reply
      if (ref.isParentIdBlank()) {
        int idx = cardAdapter.positionOfItem(CardListAdapter.CardType.Comment, ref.parentId);
        if (idx != -1) {
          CardItem item1 = cardAdapter.items.get(idx);
          item1.comment.setSub_comment_count(item1.comment.getSub_comment_count() - 1);
          cardAdapter.notifyItemChanged(idx);
        }
      }
    }

    // Only the like flag changes; the card view is not rebound, but the like button refreshes
    // through refreshCardControls.
    if (object instanceof LessonLike) {
      LessonLike like = (LessonLike) object;
      int idx = cardAdapter.positionOfItem(CardListAdapter.CardType.Lesson, like.lessonId);
      if (idx != -1) {
        CardItem item = cardAdapter.items.get(idx);
        item.lesson.setMy_like(like.liked);
        refreshCardControls();
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // No work is done while the fragment is not attached to an activity.
    if (activity != null) {
      if (!hidden) {
        if (presenter != null) {
          // Becoming visible again refreshes favorites, which may have changed on another screen.
          presenter.refreshFavorites();
        }
      } else {
        // Hidden
        if (introAnimator != null) {
          // Cancel any ongoing animation
          introAnimator.cancel();
        }
      }
    }
  }

  @Override
  public final void showRecommendations(TodayRecommendResult recommendResult, boolean animate) {
    // cards
    cardAdapter.items.clear();
    cardAdapter.items.addAll(recommendResult.getCardItemList());
    cardAdapter.notifyDataSetChanged();
    binding.cardStackView.scrollToPosition(recommendResult.getFirstUnreadIndex());

    if (activity != null) {
      // countdown timer
      dataLoaded = false;
      // minusDays(-1) moves one day forward; formatting and parsing with the shared date format
      // keeps only the fields that format carries, and loadIn is the time left until that parsed
      // instant.
      DateTime tomorrow = DateTime.now().minusDays(-1);
      String tomorrowMidnightStr = tomorrow.toString(DateFormats.getDateFormat());
      DateTime tomorrowMidnight = DateTime.parse(tomorrowMidnightStr, DateFormats.getDateFormat());
      long loadIn = tomorrowMidnight.getMillis() - System.currentTimeMillis();
      // A countdown already running is kept, so repeated deliveries during the day do not restart
      // it.
      if (countdownTimer == null) {
        countdownTimer = new HmsCountDownTimer(loadIn, countdownListener);
        countdownTimer.start();
      }

      refreshCardControls();

      // With animate the intro waits 800 ms; otherwise it is posted to run as soon as the view is
      // free.
      binding.getRoot().postDelayed(this::delayedCardAnimation, animate ? 800 : 0);
    }

    BaseAdConfig ad = AdManager.getInstance().getAdConfig(3);
    // Ad config 3 is switched off once this screen has shown its cards, if it was flagged to show.
    if (ad != null && ad.isNeedShow()) {
      AdManager.getInstance().disableAd(3);
    }
  }

  private void delayedCardAnimation() {
    animateTranslationY(binding.cardStackView);
  }

  @Override
  public final void updateCommentLesson(Comment comment) {
    int idx = cardAdapter.positionOfItem(CardListAdapter.CardType.Comment, comment.getId());
    int topPos = cardLayoutManager.state.topPosition;
    // Window of possibly bound cards, clamped to the last index; for example topPos 5 with 7 items
    // gives min(6, 9) = 6. A missing comment gives idx -1, which never passes the check.
    int bottomPos = Math.min(cardAdapter.getItemCount() - 1, topPos + visibleCardCount);
    if (idx >= topPos && idx <= bottomPos) {
      // visible or partially visible card
      View cardContainer = cardLayoutManager.findViewByPosition(idx);
      if (cardContainer != null) {
        CardIdeaLayout ideaCard = cardContainer.findViewById(R.id.card_idea);
        if (ideaCard != null) {
          // Only the view is updated here; the adapter's item is left as it was.
          ideaCard.setLesson(comment.getLesson());
        }
      }
    }
  }

  @Override
  public final void updateLessonStats(Lesson lesson) {
    // Uses the same window and lookup as updateCommentLesson, but for lesson cards.
    int idx = cardAdapter.positionOfItem(CardListAdapter.CardType.Lesson, lesson.getId());
    int topPos = cardLayoutManager.state.topPosition;
    int bottomPos = Math.min(cardAdapter.getItemCount() - 1, topPos + visibleCardCount);
    if (idx >= topPos && idx <= bottomPos) {
      View cardContainer = cardLayoutManager.findViewByPosition(idx);
      if (cardContainer != null) {
        TextView statsText = cardContainer.findViewById(R.id.tv_statistic);
        if (statsText != null) {
          statsText.setText(
              cardContainer.getContext().getString(
                  R.string.like_think,
                  lesson.getLessonStats().getFavourite_count(),
                  lesson.getLessonStats().getComment_count())
          );
        }
      }
    }
  }

  @Override
  public final void hideCards() {
    // Hides the stack and dims the buttons until animateTranslationY fades them back in.
    binding.cardStackView.setAlpha(0);
    binding.buttonContainer.setAlpha(0.2f);
  }

  @Override
  public final void showProgress() {
    binding.tvCardLoading.setVisibility(View.VISIBLE);
  }

  @Override
  public final void hideProgress() {
    binding.tvCardLoading.setVisibility(View.GONE);
  }

  @Override
  public final void openLesson(Lesson lesson) {
    AppUtils.getInstance().openArticle(getContext(), lesson);
  }

  @Override
  public final void animateTranslationY(View view) {
    if (introAnimator == null) {
      introAnimator = ValueAnimator.ofFloat(0f, 0.6f);
      introAnimator.setDuration(600);
      introAnimator.setInterpolator(new LinearInterpolator());
      introAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
          // t runs from 0 to 0.6 over 600 ms. Each card's progress is its own ramp: at t = 0.3 the
          // raw values are 0.83 for card 0, 0.25 for card 1 and below zero for card 2, each then
          // passed through MathUtils.clamp.
          float t = (float) animation.getAnimatedValue();
          applyCardProgress(0, MathUtils.clamp((t - 0f) / 0.36f, 0));
          applyCardProgress(1, MathUtils.clamp((t - 0.24f) / 0.24f, 0));
          applyCardProgress(2, MathUtils.clamp((t - 0.36f) / 0.24000001f, 0));
          // Sets the stack to full opacity on each update, undoing the alpha 0 from hideCards; the
          // per-card alpha then controls what shows.
          if (t >= 0) {
            binding.cardStackView.setAlpha(1);
          }
        }

        // Positions are counted from the current top card, so the intro also works after a jump to
        // the first unread card.
        private void applyCardProgress(int i, float linear) {
          int top = cardLayoutManager.state.topPosition;
          View view = cardLayoutManager.findViewByPosition(top + i);
          if (view != null) {
            // The card fades up to its rest alpha and slides from 20 px below its rest offset into
            // place as linear goes from 0 to 1.
            float alpha = cardAlphas[i][0] * linear;
            float tbOff = (1 - linear) * 20;
            view.setAlpha(alpha);
            view.setTranslationY(cardOffsets[i][0] + tbOff);
          }
        }

      });
    }

    if (cardsFadeAnimator == null) {
      cardsFadeAnimator = ObjectAnimator.ofFloat(binding.buttonContainer, "alpha", 0.3f, 1);
      cardsFadeAnimator.setDuration(600);
    }

    // Both animators are restarted on each call, so a repeated delivery replays the intro.
    cardsFadeAnimator.start();
    introAnimator.start();
  }

  /**
   * Opens the clicked card only when it is the card now on top, matched by comment or lesson id;
   * taps on cards deeper in the stack do nothing.
   */
  private void onItemClick(CardItem item) {
    int position = cardLayoutManager.state.topPosition;
    CardItem topItem = cardAdapter.items.get(position);
    switch (item.type) {
      case Comment:
        // The top card is checked for a comment because the item types can differ, for example a
        // tap on a comment while a lesson is on top.
        if (topItem.comment != null && item.comment != null
            && topItem.comment.getId().equals(item.comment.getId())) {
          openIdeaViewer(item.comment, null);
          return;
        }
        break;
      case Lesson:
        // The lesson branch also checks that the top lesson's id is not null before equals is
        // called on it.
        if (topItem.lesson != null && item.lesson != null && topItem.lesson.getId() != null
            && topItem.lesson.getId().equals(item.lesson.getId())) {
          openLesson(item.lesson);
        }
        break;
      default:
        break;
    }
  }
}
