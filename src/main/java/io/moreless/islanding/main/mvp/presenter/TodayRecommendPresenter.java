package io.moreless.islanding.main.mvp.presenter;

import android.util.Log;
import android.util.SparseArray;

import io.moreless.islanding.main.base.PresenterAware;
import io.moreless.islanding.main.interactor.CommentInteractor;
import io.moreless.islanding.main.interactor.FavoriteInteractor;
import io.moreless.islanding.main.interactor.IdInteractor;
import io.moreless.islanding.main.interactor.LessonInteractor;
import io.moreless.islanding.main.interactor.TodayRecommendInteractor;
import io.moreless.islanding.main.mvp.contract.TodayRecommendContract;
import io.moreless.islanding.main.mvp.model.IdWrapper;
import io.moreless.islanding.main.share.AdManager;
import io.moreless.islanding.main.rx.DefaultSchedulers;
import io.moreless.islanding.main.rx.RxGlide;
import io.moreless.islanding.models.BaseAdConfig;
import io.moreless.islanding.models.CardItem;
import io.moreless.islanding.models.Comment;
import io.moreless.islanding.models.Lesson;
import io.moreless.islanding.models.LessonStats;
import io.moreless.islanding.models.TodayRecommend;
import io.moreless.islanding.models.TodayRecommendResult;
import io.moreless.islanding.network.ApiObserver;
import io.reactivex.a.c_2;
import io.reactivex.b.d_2;
import io.reactivex.g.a_2;
import io.reactivex.t;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * Builds today's card list from four sources and caches it per local day, so later refreshes reuse
 * the same shuffled order.
 */
public final class TodayRecommendPresenter implements TodayRecommendContract.DetailPresenter {

    private TodayRecommendContract.TodayRecommendView view;
    private boolean loading;
    /**
     * The field names do not match their types, so go by the type. commentRepository is the
     * LessonInteractor and lessonRepository is the CommentInteractor.
     */
    private final IdInteractor recommendRepository;
    private final FavoriteInteractor favoriteRepository;
    private final LessonInteractor commentRepository;
    private final CommentInteractor lessonRepository;
    private final TodayRecommendInteractor statsRepository;
    /**
     * Static, so every instance shares it. It is private and nothing here removes entries, so one
     * entry stays for each day seen.
     */
    private static final SparseArray<TodayRecommendResult> recommendCache = new SparseArray<>();

    @Override
    public final void setView(PresenterAware pa) {
        this.view = (TodayRecommendContract.TodayRecommendView) pa;
    }

    @Override
    public final void attachView(PresenterAware pa) {
        view = (TodayRecommendContract.TodayRecommendView) pa;
        view.attachPresenter(this);
    }

    /**
     * The argument order is sr, cr, lr, fr, rr. cr goes to lessonRepository and lr goes to
     * commentRepository.
     */
    public TodayRecommendPresenter(TodayRecommendInteractor sr,
                                   CommentInteractor cr,
                                   LessonInteractor lr,
                                   FavoriteInteractor fr,
                                   IdInteractor rr) {
        statsRepository = sr;
        lessonRepository = cr;
        commentRepository = lr;
        favoriteRepository = fr;
        recommendRepository = rr;
    }

    @Override
    public final void loadLessonDetail(String id) {
        // fetchLesson(id) is evaluated here as an argument, so it is called before the local
        // result is known.
        LessonInteractor.queryLessonLocal(id).d(commentRepository.fetchLesson(id))
                .e(a_2.JC())
                .d(io.reactivex.android.b.a_2.Jf())
                .a(new ApiObserver<Lesson>() {
                    @Override
                    public void onSuccess(Lesson lesson) {
                        view.showLessonDetail(lesson);
                    }
                });
    }

    @Override
    public final void loadCommentLesson(final Comment comment) {
        LessonInteractor.queryLessonLocal(comment.getLesson_id())
                .d(commentRepository.fetchLesson(comment.getLesson_id()))
                .e(a_2.JC())
                .d(io.reactivex.android.b.a_2.Jf())
                .a(new ApiObserver<Lesson>() {
                    @Override
                    public void onSuccess(Lesson lesson) {
                        comment.setLesson(lesson);
                        view.showCommentLesson(comment);
                    }
                });
    }

    @Override
    public final void loadLessonStats(final Lesson lesson) {
        this.commentRepository.fetchLessonStats(lesson.getId())
                .a(new DefaultSchedulers())
                .a(RxGlide.createRetryTransformer(false))
                .d((lessonStats) -> onLessonStats(lesson, (LessonStats) lessonStats))
                .a(new ApiObserver());
    }

    /**
     * Mutates the lesson passed in, so the caller's object carries the stats afterwards.
     */
    private void onLessonStats(Lesson lesson, LessonStats lessonStats) throws Exception {
        lesson.setLessonStats(lessonStats);
        view.showLessonStats(lesson);
    }

    @Override
    public final void loadRecommend() {
        // The key is taken before the request, so a result arriving after midnight is stored under
        // the day the request started. This method only fills the cache and never updates the
        // view.
        int key = todayKey();
        fetchRecommend()
                .a(RxGlide.createRetryTransformer(false))
                .d((r) -> cacheRecommend(key, r))
                .e((throwable) -> logError(throwable))
                .a(new ApiObserver());
    }

    private static void cacheRecommend(int key, TodayRecommendResult r) throws Exception {
        recommendCache.put(key, r);
    }

    private static void logError(Throwable throwable) throws Exception {
        Log.d("examplelabs", throwable.getMessage());
    }

    @Override
    public final void refreshRecommend(boolean forceRefresh) {
        int key = todayKey();
        TodayRecommendResult cachedResult = recommendCache.get(key);
        t<TodayRecommendResult> source;
        // A cached result for today is reused even when forceRefresh is true. forceRefresh only
        // drives the refreshing indicator.
        if (cachedResult != null) {
            source = t.be(cachedResult);
        } else {
            source = fetchRecommend()
                    .d((r) -> cacheFromNetwork(key, r));
        }

        // loading is true from the observer's a(c_2) until success or error. refreshFavorites
        // skips its work while loading is set.
        source.c((d_2<c_2>) (disposable) -> showLoading(forceRefresh, disposable))
                .d((r) -> showRecommend(forceRefresh, r))
                .a(new ApiObserver<TodayRecommendResult>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loading = false;
                    }

                    @Override
                    public void a(c_2 disposable) {
                        loading = true;
                    }

                    @Override
                    public void onSuccess(TodayRecommendResult todayRecommendResult) {
                        loading = false;
                    }
                });
    }

    private static void cacheFromNetwork(int key, TodayRecommendResult r) throws Exception {
        recommendCache.put(key, r);
    }

    private void showLoading(boolean forceRefresh, c_2 d) throws Exception {
        view.onRecommendLoading();
        if (forceRefresh) {
            view.showRefreshing();
        }
    }

    private void showRecommend(boolean forceRefresh, TodayRecommendResult r) throws Exception {
        view.showRecommend(r, forceRefresh);
        if (forceRefresh) {
            view.hideRefreshing();
        }
    }

    @Override
    public void refreshFavorites() {
        // There is nothing to merge until refreshRecommend or loadRecommend has cached today's
        // result.
        if (loading) {
            return;
        }

        int key = todayKey();
        TodayRecommendResult cachedResult = recommendCache.get(key);
        if (cachedResult == null) {
            return;
        }
        t.a(t.be(cachedResult),
                favoriteRepository
                        .fetchFavorites()
                        .bf(new ArrayList<>()),
                (r, fs) -> applyFavorites(r, fs))
                .c((d_2<c_2>) (disposable) -> hideLoading(disposable))
                .d((r) -> showCachedRecommend(r))
                .a(new ApiObserver<>());
    }

    /**
     * Updates and returns the same object it receives, so a cached result passed in is also
     * changed inside the cache.
     */
    private static TodayRecommendResult applyFavorites(TodayRecommendResult r,
                                                       List fs) throws Exception {
        r.updateFavorites(fs);
        return r;
    }

    /**
     * Calls the same view hook as showLoading, without the refreshing indicator.
     */
    private void hideLoading(c_2 disposable) throws Exception {
        view.onRecommendLoading();
    }

    private void showCachedRecommend(TodayRecommendResult r) throws Exception {
        view.showRecommend(r, false);
    }

    private t<TodayRecommendResult> fetchRecommend() {
        return t.a(statsRepository.fetchTodayRecommend(),
                recommendRepository.fetchCurrentId(),
                recommendRepository.fetchLatestId(),
                this.favoriteRepository.fetchFavoritesIfLoggedIn(),
                (rs, current, latest, fs) -> buildRecommend(rs, current, latest, fs));
    }

    private static TodayRecommendResult buildRecommend(TodayRecommend rs,
                                                       IdWrapper current,
                                                       IdWrapper latest,
                                                       List fs) throws Exception {
        // The current ids mark lessons as read and the latest ids mark comments as read.
        HashSet<String> readLessons = current.getIds();
        HashSet<String> readComments = latest.getIds();

        List<CardItem> readItems = new ArrayList<>();
        List<CardItem> unreadItems = new ArrayList<>();

        for (Comment c : rs.getComments()) {
            CardItem item = CardItem.fromComment(c);
            if (readComments.contains(c.getId())) {
                item.read = true;
                readItems.add(item);
            } else {
                unreadItems.add(item);
            }
        }
        for (Lesson l : rs.getLessons()) {
            CardItem item = CardItem.fromLesson(l);
            if (readLessons.contains(l.getId())) {
                item.read = true;
                readItems.add(item);
            } else {
                unreadItems.add(item);
            }
        }
        // Only unread items are shuffled. Read items keep server order (comments, then lessons)
        // and stay in front.
        Collections.shuffle(unreadItems);
        readItems.addAll(unreadItems);

        BaseAdConfig adConfig = AdManager.getInstance()
                .getAdConfig(3);
        if (adConfig != null && adConfig.isNeedShow()) {
            // When an ad card is shown, it always takes index 0, ahead of the read items.
            readItems.add(0, CardItem.fromAD(adConfig));
        }

        TodayRecommendResult result = new TodayRecommendResult(readItems);
        result.updateFavorites(fs);

        return result;
    }

    /**
     * MONTH is zero-based, so day 5 of the third month gives year*10000 + 200 + 5, ending in 0205.
     * Month and day stay under 100, so keys never collide.
     */
    private static int todayKey() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR) * 10000
                + c.get(Calendar.MONTH) * 100
                + c.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public void markFavorite(String lessonId) {
        this.favoriteRepository
                .addFavorite(lessonId)
                .a(new ApiObserver<>());
    }

    @Override
    public void likeItem(String commentId) {
        this.lessonRepository.likeComment(commentId)
                .a(new ApiObserver<>());
    }

    @Override
    public void unlikeItem(String commentId) {
        this.lessonRepository.unlikeComment(commentId)
                .a(new ApiObserver<>());
    }

    @Override
    public void markRead(CardItem item, boolean forceMark) {
        // The local flag follows forceMark, but the server is only ever told that an item was
        // read. A false value changes nothing remotely.
        item.read = forceMark;

        switch (item.type) {
            case Lesson:
                recommendRepository.mRepository.markLessonRead(item.lesson.getId())
                        .a(new DefaultSchedulers())
                        .a(RxGlide.createRetryTransformer(false))
                        .a(new ApiObserver());
                break;
            case Comment:
                recommendRepository.mRepository.markCommentRead(item.comment.getId())
                        .a(new DefaultSchedulers())
                        .a(RxGlide.createRetryTransformer(false))
                        .a(new ApiObserver());
                break;
            // Any other item type only gets the local flag.
            default:
                break;
        }
    }
}
