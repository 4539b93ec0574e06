/*
 * Builds and shows the daily feed of recommended comment and lesson cards, and handles likes,
 * favourites, read marks and lesson lookups from it. fetchRecommend zips today's recommendations,
 * two sets of read ids and the favourites into one ordered card list, and results are cached per
 * day in a static SparseArray keyed by todayKey. refreshRecommend serves the cache or fetches and
 * fills it, loadRecommend only fills it, and refreshFavorites re-applies favourites to today's
 * cached result. The loading flag set by refreshRecommend's observer keeps refreshFavorites from
 * running during a refresh.
 */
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
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public final class TodayRecommendPresenter implements TodayRecommendContract.DetailPresenter {

    private TodayRecommendContract.TodayRecommendView view;
    private boolean loading;
    private final IdInteractor recommendRepository;
    private final FavoriteInteractor favoriteRepository;
    private final LessonInteractor commentRepository;
    private final CommentInteractor lessonRepository;
    private final TodayRecommendInteractor statsRepository;
    /**
     * Static, so every instance shares it and a result cached by one presenter is reused by
     * another on the same day; this class only puts entries, keyed by todayKey, and never removes
     * them.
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
        // Tries the local lesson first; the fetchLesson Single is created at assembly but
        // subscribed to only if the local query errors, and the lesson found is opened in the
        // view.
        LessonInteractor.queryLessonLocal(id).onErrorResumeNext(commentRepository.fetchLesson(id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Lesson>() {
                    @Override
                    public void onSuccess(Lesson lesson) {
                        view.openLesson(lesson);
                    }
                });
    }

    @Override
    public final void loadCommentLesson(final Comment comment) {
        LessonInteractor.queryLessonLocal(comment.getLesson_id())
                .onErrorResumeNext(commentRepository.fetchLesson(comment.getLesson_id()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Lesson>() {
                    @Override
                    public void onSuccess(Lesson lesson) {
                        comment.setLesson(lesson);
                        // Unlike loadLessonDetail, this tells the view to redraw the comment once
                        // its lesson is attached.
                        view.updateCommentLesson(comment);
                    }
                });
    }

    @Override
    public final void loadLessonStats(final Lesson lesson) {
        // The stats are written onto the passed Lesson object itself before the view redraws it,
        // so the caller's instance carries them afterwards.
        this.commentRepository.fetchLessonStats(lesson.getId())
                .compose(new DefaultSchedulers())
                .compose(RxGlide.createRetryTransformer(false))
                .doOnSuccess((lessonStats) -> onLessonStats(lesson, (LessonStats) lessonStats))
                .subscribe(new ApiObserver());
    }

    private void onLessonStats(Lesson lesson, LessonStats lessonStats) throws Exception {
        lesson.setLessonStats(lessonStats);
        view.updateLessonStats(lesson);
    }

    @Override
    public final void loadRecommend() {
        // The key is taken before the request, so a fetch that finishes after midnight is stored
        // under the day it started.
        int key = todayKey();
        // Only warms the cache: nothing is shown, and errors are logged with the throwable's
        // message under the examplelabs tag.
        fetchRecommend()
                .compose(RxGlide.createRetryTransformer(false))
                .doOnSuccess((r) -> cacheRecommend(key, r))
                .doOnError((throwable) -> logError(throwable))
                .subscribe(new ApiObserver());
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
        // A cached result for today skips the network and its retries entirely; only a miss
        // fetches and then stores the result under the same key.
        TodayRecommendResult cachedResult = recommendCache.get(key);
        Single<TodayRecommendResult> source;
        if (cachedResult != null) {
            source = Single.just(cachedResult);
        } else {
            source = fetchRecommend()
                    .doOnSuccess((r) -> cacheFromNetwork(key, r));
        }

        // loading is true from the observer's onSubscribe until success or error. refreshFavorites
        // skips its work while loading is set.
        source.doOnSubscribe((Consumer<Disposable>) (disposable) -> showLoading(forceRefresh, disposable))
                .doOnSuccess((r) -> showRecommend(forceRefresh, r))
                .subscribe(new ApiObserver<TodayRecommendResult>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loading = false;
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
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

    /**
     * Runs on subscribe: cards are hidden in every case, but the progress indicator appears only
     * for a forced refresh, and showRecommend hides it again on success.
     */
    private void showLoading(boolean forceRefresh, Disposable d) throws Exception {
        view.hideCards();
        if (forceRefresh) {
            view.showProgress();
        }
    }

    private void showRecommend(boolean forceRefresh, TodayRecommendResult r) throws Exception {
        view.showRecommendations(r, forceRefresh);
        if (forceRefresh) {
            view.hideProgress();
        }
    }

    @Override
    public void refreshFavorites() {
        // Does nothing while refreshRecommend is in flight or when today has no cached result, so
        // this method never fetches recommendations itself.
        if (loading) {
            return;
        }

        int key = todayKey();
        TodayRecommendResult cachedResult = recommendCache.get(key);
        if (cachedResult == null) {
            return;
        }
        // A failed favourites fetch becomes an empty list, so the zip still succeeds;
        // applyFavorites then changes the cached object in place, which updates the cache entry as
        // well.
        Single.zip(Single.just(cachedResult),
                favoriteRepository
                        .fetchFavorites()
                        .onErrorReturnItem(new ArrayList<>()),
                (r, fs) -> applyFavorites(r, fs))
                .doOnSubscribe((Consumer<Disposable>) (disposable) -> hideLoading(disposable))
                .doOnSuccess((r) -> showCachedRecommend(r))
                .subscribe(new ApiObserver<>());
    }

    private static TodayRecommendResult applyFavorites(TodayRecommendResult r,
                                                       List fs) throws Exception {
        r.updateFavorites(fs);
        return r;
    }

    /**
     * Hides the cards on subscribe, like showLoading but without a progress indicator.
     */
    private void hideLoading(Disposable disposable) throws Exception {
        view.hideCards();
    }

    private void showCachedRecommend(TodayRecommendResult r) throws Exception {
        view.showRecommendations(r, false);
    }

    private Single<TodayRecommendResult> fetchRecommend() {
        // Zip waits for all four Singles and fails if any one fails, so a single failed source
        // yields no result and nothing is cached.
        return Single.zip(statsRepository.fetchTodayRecommend(),
                recommendRepository.fetchCurrentId(),
                recommendRepository.fetchLatestId(),
                this.favoriteRepository.fetchFavoritesIfLoggedIn(),
                (rs, current, latest, fs) -> buildRecommend(rs, current, latest, fs));
    }

    private static TodayRecommendResult buildRecommend(TodayRecommend rs,
                                                       IdWrapper current,
                                                       IdWrapper latest,
                                                       List fs) throws Exception {
        // current supplies the read lesson ids and latest supplies the read comment ids.
        HashSet<String> readLessons = current.getIds();
        HashSet<String> readComments = latest.getIds();

        List<CardItem> readItems = new ArrayList<>();
        List<CardItem> unreadItems = new ArrayList<>();

        // Read cards keep the source order, comments before lessons, and unread cards are shuffled
        // and appended after them. For example, comments c1 (read) and c2 with lessons l1, l2
        // (read) and l3 give c1, l2, then c2, l1 and l3 in random order.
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
        Collections.shuffle(unreadItems);
        readItems.addAll(unreadItems);

        // Ad slot 3: when its config exists and asks to be shown, the ad card goes in front of all
        // other cards.
        BaseAdConfig adConfig = AdManager.getInstance()
                .getAdConfig(3);
        if (adConfig != null && adConfig.isNeedShow()) {
            readItems.add(0, CardItem.fromAD(adConfig));
        }

        TodayRecommendResult result = new TodayRecommendResult(readItems);
        // Favourites are applied to the finished list, after the ad card has been inserted.
        result.updateFavorites(fs);

        return result;
    }

    /**
     * Encodes the local date as year*10000 + month*100 + day. Calendar.MONTH counts from 0, so the
     * 5th day of the third month gives year*10000 + 205; keys stay distinct because month*100
     * never exceeds 1100 and the day never exceeds 31.
     */
    private static int todayKey() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR) * 10000
                + c.get(Calendar.MONTH) * 100
                + c.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public void markFavorite(String lessonId) {
        // The request is not tied to the view; the cached result's favourites change only through
        // refreshFavorites or a new fetch.
        this.favoriteRepository
                .addFavorite(lessonId)
                .subscribe(new ApiObserver<>());
    }

    @Override
    public void likeItem(String commentId) {
        this.lessonRepository.likeComment(commentId)
                .subscribe(new ApiObserver<>());
    }

    @Override
    public void unlikeItem(String commentId) {
        this.lessonRepository.unlikeComment(commentId)
                .subscribe(new ApiObserver<>());
    }

    @Override
    public void markRead(CardItem item, boolean forceMark) {
        // read takes forceMark as given, but the id is sent to addReadCardLessonId or
        // addReadCardCommentId whatever value forceMark has.
        item.read = forceMark;

        switch (item.type) {
            case Lesson:
                recommendRepository.repository.addReadCardLessonId(item.lesson.getId())
                        .compose(new DefaultSchedulers())
                        .compose(RxGlide.createRetryTransformer(false))
                        .subscribe(new ApiObserver());
                break;
            case Comment:
                recommendRepository.repository.addReadCardCommentId(item.comment.getId())
                        .compose(new DefaultSchedulers())
                        .compose(RxGlide.createRetryTransformer(false))
                        .subscribe(new ApiObserver());
                break;
            // Any other card type is not recorded.
            default:
                break;
        }
    }
}
