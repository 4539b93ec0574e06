/*
 * Drives the lesson detail screen: it fetches comments, stats, favorite state and lessons by date
 * through the interactors and pushes results to the LessonListView, posts snippets with toast
 * feedback, and works out the check-in state. attach only stores the view, while detach stores it
 * and also calls attachPresenter with this presenter. The favorited flag is shared by
 * loadFavorite, toggleFavorite and the favorite success handlers, and decides whether a toggle
 * adds or removes. Most requests subscribe with ApiObserver and deliver through doOnSuccess
 * handlers; loadFavorite and loadLessonsByDate instead override onSuccess and onError.
 */
package io.moreless.islanding.main.mvp.presenter;

import android.content.Context;

import io.moreless.islanding.R;
import io.moreless.islanding.auth.AccountManager;
import io.moreless.islanding.main.base.PresenterAware;
import io.moreless.islanding.main.interactor.CommentInteractor;
import io.moreless.islanding.main.interactor.FavoriteInteractor;
import io.moreless.islanding.main.interactor.LessonInteractor;
import io.moreless.islanding.main.interactor.ShareInteractor;
import io.moreless.islanding.main.interactor.UserInteractor;
import io.moreless.islanding.main.mvp.contract.LessonListContract.LessonListPresenterContract;
import io.moreless.islanding.main.mvp.contract.LessonListContract.LessonListView;
import io.moreless.islanding.main.mvp.model.Favorite;
import io.moreless.islanding.main.share.AppUtils;
import io.moreless.islanding.main.share.CommentSorter;
import io.moreless.islanding.main.share.DateUtils;
import io.moreless.islanding.main.share.PreferenceUtils;
import io.moreless.islanding.models.Comment;
import io.moreless.islanding.models.Lesson;
import io.moreless.islanding.models.LessonStats;
import io.moreless.islanding.models.User;
import io.moreless.islanding.models.body.SnippetBody;
import io.moreless.islanding.network.ApiObserver;
import io.moreless.islanding.utils.DateFormats;
import io.moreless.islanding.utils.ToastUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public final class LessonListPresenter implements LessonListPresenterContract {
    /**
     * Set by attach or detach; every handler calls it, so a result arriving before either would
     * throw NullPointerException.
     */
    LessonListView view;
    LessonInteractor lessonInteractor;
    /**
     * Last known favorite state of the lesson; set by loadFavorite and by the add and remove
     * success handlers, and read by toggleFavorite to choose between adding and removing.
     */
    boolean favorited;
    private CommentInteractor commentInteractor;
    private ShareInteractor shareInteractor;
    private UserInteractor userInteractor;
    private FavoriteInteractor favoriteInteractor;


    @Override
    public final void attach(PresenterAware target) {
        view = (LessonListView) target;
    }

    @Override
    public final void detach(PresenterAware target) {
        view = (LessonListView) target;
        view.attachPresenter(this);
    }

    public LessonListPresenter(LessonInteractor lessonInteractor, CommentInteractor commentInteractor, ShareInteractor shareInteractor, UserInteractor userInteractor, FavoriteInteractor favoriteInteractor) {
        this.lessonInteractor = lessonInteractor;
        this.commentInteractor = commentInteractor;
        this.shareInteractor = shareInteractor;
        this.userInteractor = userInteractor;
        this.favoriteInteractor = favoriteInteractor;
    }

    @Override
    public final void loadLessonStats(String lesson_id) {
        // Stats for the lesson id go to showLessonStats; errors reach only the ApiObserver.
        lessonInteractor.fetchLessonStats(lesson_id).
                doOnSuccess(lessonStats -> onLessonStats(lessonStats)).subscribe(new ApiObserver((byte) 0));
    }

    private void onLessonStats(LessonStats lessonStats) throws Exception {
        view.showLessonStats(lessonStats);
    }

    @Override
    public final void loadComments(String lesson_id) {
        // Always forces display, so the fetched comments are sorted and shown.
        loadLessonList(lesson_id, true);
    }

    @Override
    public final void postSnippet(String content, String lesson_id) {
        SnippetBody body = new SnippetBody(content, lesson_id);
        // The save runs on the io scheduler and the toast handlers on the main thread, where
        // view.getActivity is used to read the message text.
        io.reactivex.Single<kotlin.Unit> snippetSingle = shareInteractor.repository.saveSnippet(body)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        snippetSingle.doOnSuccess(result -> onExcerptSuccess(result))
                .doOnError(e -> onExcerptError(e))
                .subscribe(new ApiObserver((byte) 0));
    }

    private void onExcerptSuccess(kotlin.Unit result) throws Exception {
        // Success toasts with duration 0, while failure uses 1000.
        ToastUtils.showWithDuration(view.getActivity().getString(R.string.excerpt_success), 0);
    }

    private void onExcerptError(Throwable e) throws Exception {
        ToastUtils.showWithDuration(view.getActivity().getString(R.string.excerpt_fail), 1000);
    }


    @Override
    public final void loadLessonList(String lesson_id, boolean force) {
        // fetchComments takes no id, so the lesson id has to be set on the interactor first.
        commentInteractor.setLessonId(lesson_id);
        commentInteractor.fetchComments().doOnSuccess(comments -> this.onCommentsLoaded(force, comments)).subscribe(new ApiObserver((byte) 0));
    }

    private void onCommentsLoaded(boolean force, List<Comment> comments) throws Exception {
        // With force false or a null list the fetched comments are dropped; otherwise they are
        // sorted in place by hot score before display.
        if (comments != null && force) {
            CommentSorter.sortByHotScore(comments);
            view.showComments(comments);
        }
    }

    @Override
    public final void checkIn() {
        AccountManager.instance.getUser();
        // The two doOnSuccess steps run in order: the returned user is stored first, then the view
        // is told checkInSuccess.
        UserInteractor.applyAsync(userInteractor.repository.checkIn()).doOnSuccess(user -> refreshCheckInUser(user))
                .doOnSuccess(user -> view.showCheckInState("checkInSuccess")).subscribe(new ApiObserver((byte) 0));
    }

    static void refreshCheckInUser(User user) throws Exception {
        // last_checkin_time is scaled by 1000 before the check, so 5 becomes 5000 and it is taken
        // as seconds; a null user or one whose last check-in is before today is not stored.
        if (user != null && !DateUtils.isBeforeToday(user.getLast_checkin_time() * 1000L)) {
            AccountManager.instance.setUser(user);
        }
    }

    @Override
    public final void checkInLesson(Lesson lesson, Context context) {
        // Nothing is shown unless today's date in the compact format equals the lesson's
        // date_by_day as text, so only today's lesson gets a check-in state.
        if (org.joda.time.DateTime.now().toString(DateFormats.getCompactDateFormat()).equals(lesson.getDate_by_day() + "")) {
            User user = AccountManager.instance.getUser();
            if (user != null) {
                // A logged-in user who already checked in today gets checkInAlready; one whose
                // last check-in is earlier is treated like a signed-out user and gets ready or
                // logic.
                if (DateUtils.isBeforeToday(user.getLast_checkin_time() * 1000L)) {
                    if (isCheckInReady(lesson, context)) {
                        view.showCheckInState("checkInReady");
                    } else {
                        view.showCheckInState("checkInLogic");
                    }
                } else {
                    view.showCheckInState("checkInAlready");
                }
            } else {
                if (isCheckInReady(lesson, context)) {
                    view.showCheckInState("checkInReady");
                } else {
                    view.showCheckInState("checkInLogic");
                }
            }
        }
    }

    private static boolean isCheckInReady(Lesson lesson, Context context) {
        // Ready means the stored check_in_ready_date preference equals the lesson's date_by_day as
        // text.
        return PreferenceUtils.getStringWithDefault(context, "check_in_ready_date", "").equals(lesson.getDate_by_day() + "");
    }

    private void onFavoriteAdded(kotlin.Unit result) throws Exception {
        favorited = true;
        view.setFavoriteStatus(1);
        // The count is parsed from the view's text and written back plus one, so "12" becomes 13;
        // text that is not a whole number makes Integer.parseInt throw NumberFormatException.
        int count = Integer.parseInt(view.getCheckInCount());
        view.setCheckInCount(count + 1);
    }

    private void onFavoriteRemoved(kotlin.Unit result) throws Exception {
        favorited = false;
        view.setFavoriteStatus(0);
        // Same as the add handler but minus one, so "12" becomes 11.
        int count = Integer.parseInt(view.getCheckInCount());
        view.setCheckInCount(count - 1);
    }

    @Override
    public final void loadFavorite(String id) {
        FavoriteInteractor.findFavorite(id).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver((byte) 0) {
            @Override
            public void onSuccess(Object result) {
                Favorite favorite = (Favorite) result;
                // A null favorite leaves favorited and the view unchanged; otherwise status 1
                // means favorited, any other status means not, and the raw status goes to the
                // view.
                if (favorite != null) {
                    if (favorite.getStatus() == 1) {
                        favorited = true;
                    } else {
                        favorited = false;
                    }
                    view.setFavoriteStatus(favorite.getStatus());
                }

            }

            @Override
            public void onError(Throwable e) {
                // After the base observer handles the error, the lesson is shown as not favorited
                // with status 0.
                super.onError(e);
                favorited = false;
                view.setFavoriteStatus(0);
            }
        });
    }

    @Override
    public final void toggleFavorite(String lesson_id) {
        AppUtils.getInstance();
        // When checkLogin returns false the toggle ends before any request.
        if (!AppUtils.checkLogin(view.getActivity())) {
            return;
        }
        // The flag flips only when the server call succeeds, so a second tap before then sends the
        // same request again.
        if (!favorited) {
            favoriteInteractor.addFavorite(lesson_id).doOnSuccess(result -> onFavoriteAdded(result)).subscribe(new ApiObserver((byte) 0));
            // The loading state is shown only when adding, after the add request has been
            // subscribed.
            view.showFavoriteLoading();
        } else {
            favoriteInteractor.removeFavorite(lesson_id).doOnSuccess(result -> onFavoriteRemoved(result)).subscribe(new ApiObserver((byte) 0));
        }
    }

    /**
     * One lesson from queryLessonsByDate is shown directly. Any other count falls back to
     * fetchLessonsByClass, which stores the fetched lesson last and shows it. All handlers run on the
     * main thread.
     */
    @Override
    public final void loadLessonsByDate(long date) {
        LessonInteractor.queryLessonsByDate(date).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver((byte) 0) {
            @Override
            public void onSuccess(Object result) {
                List<Lesson> lessons = (List<Lesson>) result;
                if (lessons.size() == 1) {
                    view.showLesson(lessons.get(0));
                } else {
                    // The date is passed on as its decimal text, so 123 becomes "123".
                    String dateString = date + "";
                    lessonInteractor.fetchLessonsByClass(dateString).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver((byte) 0) {
                        @Override
                        public void onSuccess(Object result) {
                            List<Lesson> lessons = (List<Lesson>) result;
                            // A null or empty list leaves the view unchanged.
                            if (lessons != null && lessons.size() != 0) {
                                view.showLesson(lessons.get(lessons.size() - 1));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }
}
