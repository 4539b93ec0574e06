/*
 * Adapts the Retrofit client to the app's main ApiService interface and keeps local copies of some
 * results. Most methods return the Retrofit Single unchanged. A few attach doOnSuccess side
 * effects that merge fetched lessons into Realm or record read ids in preferences. Local-only
 * methods either wrap Realm work in RealmObservable.fromRealm(...).firstOrError() or wrap a
 * preferences read in Single.just(...).map(...), so the read happens at subscription. Three
 * fetches share the lesson merge in mergeLessons and differ in whether they wait for it, while the
 * read-id methods follow a load, append, write-back order on one preference key.
 */
package io.moreless.islanding.main.repository;

import io.moreless.islanding.app.GApplication;
import io.moreless.islanding.utils.Logger;
import io.moreless.islanding.main.cache.RealmObservable;
import io.moreless.islanding.main.mvp.model.Favorite;
import io.moreless.islanding.main.mvp.model.IdResp;
import io.moreless.islanding.main.mvp.model.IdWrapper;
import io.moreless.islanding.main.share.PreferenceUtils;
import io.moreless.islanding.models.AdConfig;
import io.moreless.islanding.models.CheckInRecord;
import io.moreless.islanding.models.Comment;
import io.moreless.islanding.models.CountResp;
import io.moreless.islanding.models.Excerpt;
import io.moreless.islanding.models.Lesson;
import io.moreless.islanding.models.LessonStats;
import io.moreless.islanding.models.Notification;
import io.moreless.islanding.models.QrcodeResp;
import io.moreless.islanding.models.Reminder;
import io.moreless.islanding.models.ThoughtRecord;
import io.moreless.islanding.models.TodayRecommend;
import io.moreless.islanding.models.User;
import io.moreless.islanding.models.body.CommentBody;
import io.moreless.islanding.models.body.FacebookLoginBody;
import io.moreless.islanding.models.body.GoogleBody;
import io.moreless.islanding.models.body.PhoneCodeBody;
import io.moreless.islanding.models.body.PhoneRegisterBody;
import io.moreless.islanding.models.body.SnippetBody;
import io.moreless.islanding.models.body.UpdateAvatarBody;
import io.moreless.islanding.models.body.UpdatePasswordBody;
import io.moreless.islanding.models.body.WechatLoginBody;
import io.moreless.islanding.models.body.WeiboBody;
import io.moreless.islanding.network.ApiService;
import io.moreless.islanding.network.ApiObserver;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import okhttp3.MediaType;

import retrofit2.Retrofit;

/**
 * Repository behind the main.api.ApiService facade. Most methods forward to the Retrofit
 * ApiService. Lessons and favorites are also kept in Realm, and read-lesson ids are kept in
 * preferences under "readLessonsId" and "read_card_lessons_id".
 */
public final class MainRepositoryImpl implements io.moreless.islanding.main.api.ApiService {
    /**
     * JSON content type with UTF-8 charset, parsed once when the class is loaded.
     */
    protected static final MediaType JSON_MEDIA_TYPE =
            MediaType.parse("application/json; charset=utf-8");

    /**
     * Retrofit-generated client, set once in the constructor; every remote call below goes through
     * it.
     */
    private ApiService apiService;

    public MainRepositoryImpl(Retrofit retrofit) {
        // The proxy is built once here, so every call shares the configuration of the Retrofit
        // instance passed in.
        apiService = retrofit.create(ApiService.class);
    }

    @Override
    public Single<Lesson> fetchLesson(String id) {
        return apiService.getLesson(id);
    }

    @Override
    public Single<Lesson> fetchLessonDetail(final String lessonId) {
        return apiService.getLessonByDate(lessonId);
    }

    @Override
    public Single<Unit> likeLesson(final String id) {
        return apiService.likeLesson(id);
    }

    @Override
    public Single<Unit> unlikeLesson(String id) {
        return apiService.unlikeLesson(id);
    }

    @Override
    public Single<List<Favorite>> fetchFavoritesPage(int page) {
        // Page size is fixed at 256; the caller chooses only the page number.
        return apiService.getFavourites(page, 256);
    }

    @Override
    public Single<List<Lesson>> fetchLessons() {
        // Fetches page 0 of up to 256 favourite lessons for "self" and hands them to the Realm
        // merge without waiting for it, so the caller receives the server list, not the merged
        // Realm contents.
        return apiService.getUserFavouriteLessons("self", 0, 256)
                .doOnSuccess(this::saveLessonsToRealm);
    }

    private void saveLessonsToRealm(List<Lesson> lessons) throws Exception {
        // Runs the merge on the io scheduler and drops its result, so the fetch's subscriber is
        // not delayed and a merge failure never reaches that subscriber.
        syncLessons(lessons)
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    @Override
    public Single<Unit> logout() {
        // Logout only resets the local like flags in Realm; no request goes to the server here.
        return RealmObservable.fromRealm(MainRepositoryImpl::clearMyLikes).firstOrError();
    }

    /**
     * Sets my_like to false on every stored Lesson and writes them back, returning Unit so the
     * Single has a value to emit.
     */
    private static Unit clearMyLikes(Realm realm) throws Exception {
        RealmResults<Lesson> lessons = realm.where(Lesson.class).findAll();
        for (Lesson lesson : lessons) {
            lesson.setMy_like(false);
        }
        realm.insertOrUpdate(lessons);
        return Unit.INSTANCE;
    }

    @Override
    public Single<Unit> likeComment(String commentId) {
        return apiService.likeComment(commentId);
    }

    @Override
    public Single<Unit> unlikeComment(String commentId) {
        return apiService.unlikeComment(commentId);
    }

    @Override
    public Single<Unit> deleteComment(String commentId) {
        return apiService.deleteComment(commentId);
    }

    @Override
    public Single<Unit> deleteSnippet(final String id) {
        return apiService.deleteSnippet(id);
    }

    @Override
    public Single<List<Lesson>> fetchLessonsPage(String from, String to, long updatedAt) {
        // Unlike fetchLessons and fetchTodayRecommend, this fetch waits for the Realm merge before
        // its success reaches the subscriber.
        return apiService.getLessons(from, to, updatedAt)
                .doOnSuccess(this::saveFetchedLessons);
    }

    private void saveFetchedLessons(List<Lesson> lessons) throws Exception {
        // blockingGet holds the doOnSuccess callback until the merge finishes; if the merge fails,
        // the exception thrown here turns the whole fetch into an error.
        syncLessons(lessons).blockingGet();
    }

    @Override
    public Single<List<Lesson>> queryLessonsBetween(String start, String end) {
        // Reads lessons from Realm only; nothing is fetched.
        return RealmObservable.fromRealm(realm -> queryLessonsByDate(start, end, realm)).firstOrError();
    }

    private static List<Lesson> queryLessonsByDate(String start, String end, Realm realm)
            throws Exception {
        // start and end are parsed with Integer.valueOf, so a non-numeric string fails with
        // NumberFormatException. Both bounds are inclusive: start "5" and end "9" match
        // date_by_day 5 through 9.
        RealmQuery<Lesson> query = realm.where(Lesson.class)
                .greaterThanOrEqualTo("date_by_day", Integer.valueOf(start).intValue())
                .lessThanOrEqualTo("date_by_day", Integer.valueOf(end).intValue());

        // Rows flagged deleted by mergeLessons are left out of the result.
        query = query.equalTo("isDelete", Boolean.FALSE);
        // Returns unmanaged copies ordered by ascending date_by_day, which do not depend on the
        // Realm instance staying open.
        return realm.copyFromRealm(query.sort("date_by_day", Sort.ASCENDING)
                .findAll());
    }

    @Override
    public Single<LessonStats> fetchLessonStats(final String id) {
        return apiService.getLessonStats(id);
    }

    @Override
    public Single<TodayRecommend> fetchTodayRecommend() {
        // The recommendation is returned as received; its lessons are merged into Realm in the
        // background, as in fetchLessons.
        return apiService.getTodayRecommend()
                .doOnSuccess(this::saveTodayLessons);
    }

    private void saveTodayLessons(TodayRecommend todayRecommend) throws Exception {
        // getLessons() must not be null, because mergeLessons calls size() on the list first.
        syncLessons(todayRecommend.getLessons())
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    @Override
    public Single<List<Comment>> fetchCommentsPage(String lessonId, int page) {
        return apiService.getLessonComments(lessonId, page, 256);
    }

    @Override
    public Single<Comment> fetchComment(String commentId) {
        return apiService.getComment(commentId);
    }

    @Override
    public Single<IdResp> fetchReadLessonIds() {
        // On success the response is stored under "readLessonsId", the same key that
        // loadReadLessonIds reads and markLessonRead appends to.
        return apiService.getReadLessonIds()
                .doOnSuccess(MainRepositoryImpl::cacheReadLessonIds);
    }

    private static void cacheReadLessonIds(IdResp idResp) throws Exception {
        PreferenceUtils.putObject(GApplication.getInstance(), "readLessonsId", idResp);
    }

    @Override
    public Single<IdResp> loadReadLessonIds() {
        // Single.just(...).map defers the preferences read until subscription; the Object passed
        // in only triggers the map and is ignored.
        return Single.just(new Object())
                .map(MainRepositoryImpl::loadReadLessonIdsLocal);
    }

    private static IdResp loadReadLessonIdsLocal(Object o) throws Exception {
        // A stored value of another type makes the cast throw ClassCastException, which map
        // delivers to the subscriber as an error.
        Object object = PreferenceUtils.getObject(GApplication.getInstance(), "readLessonsId");
        if (object != null) {
            return (IdResp) object;
        }

        // With nothing stored, callers get an IdResp holding an empty ArrayList rather than null,
        // so addReadLessonId can append to it.
        IdResp idResp = new IdResp();
        idResp.setIds(new ArrayList<>());

        return idResp;
    }

    @Override
    public Single<Unit> markLessonRead(final String lessonId) {
        // The local read list is updated only after the server accepts the mark; a failed request
        // leaves it unchanged.
        return apiService.markLessonRead(lessonId)
                .doOnSuccess(unit -> saveReadLesson(lessonId, unit));
    }

    private void saveReadLesson(String lessonId, Unit unit) throws Exception {
        // Load, append and write back run in that order on each call, and the result goes to an
        // ApiObserver rather than to markLessonRead's subscriber.
        loadReadLessonIds()
                .map(idResp -> addReadLessonId(lessonId, idResp))
                .subscribe(new ApiObserver((byte) 0));
    }

    private static Unit addReadLessonId(String lessonId, IdResp idResp) throws Exception {
        // No check for an existing id is made here, so marking the same lesson twice appends it
        // again unless the ids collection itself rejects duplicates.
        idResp.getIds().add(lessonId);
        PreferenceUtils.putObject(GApplication.getInstance(), "readLessonsId", idResp);
        return Unit.INSTANCE;
    }

    @Override
    public Single<User> fetchUser() {
        return apiService.getUser("self");
    }

    @Override
    public Single<Comment> addCommentToComment(String commentId, CommentBody body) {
        return apiService.addCommentToComment(commentId, body);
    }

    @Override
    public Single<List<ThoughtRecord>> fetchThoughtsPage(int page) {
        // Thoughts are paged 10 at a time, unlike the 256-item pages used elsewhere.
        return apiService.getUserFavThoughts("self", page, 10);
    }

    @Override
    public Single<CountResp> fetchCount() {
        return apiService.getFavThoughtsCount();
    }

    private static Single<List<Lesson>> syncLessons(List<Lesson> lessons) {
        // Shared by fetchLessons, fetchLessonsPage and fetchTodayRecommend; only fetchLessonsPage
        // blocks on it.
        return RealmObservable.fromRealm(realm -> mergeLessons(lessons, realm)).firstOrError();
    }

    private static List<Lesson> mergeLessons(List<Lesson> lessons, Realm realm) throws Exception {
        // A null list fails here with NullPointerException before any lesson is written.
        Logger.debugTagged("app", "updateRealmLessons remote lessons size=" + lessons.size());
        for (Lesson lesson : lessons) {
            // For each remote lesson, live local rows with the same id (compared case-sensitively)
            // and the same date_by_day are flagged deleted before the remote copy is written.
            for (Lesson staleLesson : realm.where(Lesson.class)
                    .equalTo("id", lesson.getId(), Case.SENSITIVE)
                    .equalTo("isDelete", Boolean.FALSE)
                    .equalTo("date_by_day", Integer.valueOf(lesson.getDate_by_day()))
                    .findAll()) {
                staleLesson.setDelete(true);
            }
            // Collection and comment counts are copied from the first stored lesson with this id
            // onto the remote object, so the merge keeps the locally held counts instead of the
            // server's values.
            Lesson localLesson = realm.where(Lesson.class).equalTo("id", lesson.getId()).findFirst();
            if (localLesson != null) {
                lesson.setCollectionNumber(localLesson.getCollectionNumber());
                lesson.setCommentNumber(localLesson.getCommentNumber());
            }
            realm.insertOrUpdate(lesson);
        }
        // The merge time is saved under "lastupdate" after the loop, even when the input list is
        // empty.
        PreferenceUtils.putObject(GApplication.getInstance(), "lastupdate",
                org.joda.time.DateTime.now());
        // Returns unmanaged copies of every stored Lesson, including rows flagged deleted and rows
        // that were not in the input.
        return realm.copyFromRealm(realm.where(Lesson.class).findAll());
    }

    @Override
    public Single<Favorite> saveFavoriteStatus(String id, int isLiked) {
        // isLiked is stored as the favorite's status exactly as given; no range check is made.
        return RealmObservable.fromRealm(realm -> updateFavorite(id, isLiked, realm)).firstOrError();
    }

    private static Favorite updateFavorite(String id, int isLiked, Realm realm) throws Exception {
        // Favorites are matched by lesson_id, and findFirst means only the first match is updated
        // if several exist.
        Favorite favorite = realm.where(Favorite.class)
                .equalTo("lesson_id", id)
                .findFirst();
        if (favorite == null) {
            favorite = new Favorite();
            favorite.setStatus(isLiked);
            favorite.setLesson_id(id);
            // created_at is in whole seconds because of integer division, so 1500 ms since the
            // epoch becomes 1. It is set only for a new favorite, so an update keeps the original
            // time.
            favorite.setCreated_at(org.joda.time.DateTime.now().getMillis() / 1000L);
        } else {
            favorite.setStatus(isLiked);
        }
        // copyToRealmOrUpdate returns the managed instance, and that managed object, not a
        // detached copy, is what the Single emits.
        favorite = realm.copyToRealmOrUpdate(favorite);
        return favorite;
    }

    @Override
    public Single<IdWrapper> fetchNewId() {
        // Reads the "read_card_lessons_id" set from preferences at subscription; no request is
        // made.
        return Single.just(new Object())
                .map(MainRepositoryImpl::loadCardLessonIdsCache);
    }

    private static IdWrapper loadCardLessonIdsCache(Object o) throws Exception {
        Object object = PreferenceUtils.getObject(GApplication.getInstance(), "read_card_lessons_id");
        if (object != null) {
            return (IdWrapper) object;
        }

        // With nothing stored, an empty HashSet is returned so callers can add ids without a null
        // check.
        return new IdWrapper(new HashSet<>());
    }

    @Override
    public Single<IdWrapper> addReadCardLessonId(final String lessonId) {
        // Reads the current set, adds lessonId and writes the whole wrapper back under the same
        // key, emitting the updated wrapper.
        return fetchNewId()
                .map(idWrapper -> addCardLessonIdLocal(lessonId, idWrapper));
    }

    private static IdWrapper addCardLessonIdLocal(final String lessonId, IdWrapper idWrapper) throws Exception {
        idWrapper.getIds().add(lessonId);
        PreferenceUtils.putObject(GApplication.getInstance(), "read_card_lessons_id", idWrapper);
        return idWrapper;
    }

    @Override
    public Single<IdWrapper> fetchDraftId() {
        // Reads the same key and falls back the same way as fetchNewId, so both return the same
        // stored set.
        return Single.just(new Object())
                .map(MainRepositoryImpl::loadCardLessonIds);
    }

    private static IdWrapper loadCardLessonIds(Object o) throws Exception {
        Object object = PreferenceUtils.getObject(GApplication.getInstance(), "read_card_lessons_id");
        if (object != null) {
            return (IdWrapper) object;
        }

        return new IdWrapper(new HashSet<>());
    }

    @Override
    public Single<Comment> postComment(String lessonId, CommentBody body) {
        return apiService.addLessonComment(lessonId, body);
    }

    @Override
    public Single<Comment> replyToComment(String commentId, CommentBody body) {
        return apiService.replyToComment(commentId, body);
    }

    @Override
    public Single<List<Comment>> fetchCommentReplies(String commentId) {
        return apiService.getCommentReplies(commentId);
    }

    @Override
    public Single<IdWrapper> addReadCardCommentId(final String commentId) {
        return fetchNewId()
                .map(idWrapper -> addCardLessonLocal(commentId, idWrapper));
    }

    /**
     * Same key and same write as addCardLessonIdLocal, so ids recorded through addReadCardCommentId
     * and addReadCardLessonId share one set.
     */
    private static IdWrapper addCardLessonLocal(String lessonId, IdWrapper idWrapper) throws Exception {
        idWrapper.getIds().add(lessonId);
        PreferenceUtils.putObject(GApplication.getInstance(), "read_card_lessons_id", idWrapper);
        return idWrapper;
    }

    @Override
    public Single<List<Favorite>> syncFavorites(List<Favorite> result) {
        // Inserts or updates the given favorites, then returns every stored Favorite, including
        // ones not in the input.
        return RealmObservable.fromRealm(realm -> saveFavorites(result, realm)).firstOrError();
    }

    private static List<Favorite> saveFavorites(List<Favorite> result, Realm realm) throws Exception {
        realm.insertOrUpdate(result);

        RealmQuery<Favorite> query = realm.where(Favorite.class);
        return realm.copyFromRealm(query.findAll());
    }

    @Override
    public Single<Unit> clearFavorites() {
        return RealmObservable.fromRealm(MainRepositoryImpl::clearFavoritesLocal).firstOrError();
    }

    private static Unit clearFavoritesLocal(Realm realm) throws Exception {
        // Deletes every Favorite row; lessons and their my_like flags are left alone.
        realm.delete(Favorite.class);

        return Unit.INSTANCE;
    }

    @Override
    public Single<List<Favorite>> fetchFavorites() {
        // Returns detached copies of all stored favorites, with no filter on status.
        return RealmObservable.fromRealm(MainRepositoryImpl::queryFavorites).firstOrError();
    }

    private static List<Favorite> queryFavorites(Realm realm) throws Exception {
        return realm.copyFromRealm(realm.where(Favorite.class).findAll());
    }

    @Override
    public Single<User> fetchUserProfile(String userId) {
        return apiService.getUser(userId);
    }

    @Override
    public Single<Unit> sendPhoneCode(PhoneCodeBody phone) {
        return apiService.requestPhoneVerificationSelf(phone);
    }

    @Override
    public Single<User> registerWithPhone(PhoneRegisterBody body) {
        return apiService.confirmPhoneVerificationSelf(body);
    }

    @Override
    public Single<User> updatePassword(UpdatePasswordBody body) {
        return apiService.changePassword(body);
    }

    @Override
    public Single<User> updateAvatar(UpdateAvatarBody body) {
        return apiService.updateAvatar(body);
    }

    @Override
    public Single<User> loginWithWechat(WechatLoginBody body) {
        return apiService.loginWechatSelf(body);
    }

    @Override
    public Single<User> loginWithWeibo(WeiboBody body) {
        return apiService.loginWeiboSelf(body);
    }

    @Override
    public Single<User> loginWithFacebook(FacebookLoginBody body) {
        return apiService.loginFacebookSelf(body);
    }

    @Override
    public Single<User> loginWithGoogle(GoogleBody body) {
        return apiService.loginGoogleSelf(body);
    }

    @Override
    public Single<User> updateUser(Map<String, Object> params) {
        return apiService.updateUser(params);
    }


    @Override
    public Single<List<ThoughtRecord>> fetchThoughts(String userId) {
        // Fetches only the first page of up to 256 thoughts for the given user;
        // fetchFavouriteLessons and fetchExcerpts use the same page 0 and size 256.
        return apiService.getUserThoughts(userId, 0, 256);
    }

    @Override
    public Single<List<Lesson>> fetchFavouriteLessons(String userId) {
        return apiService.getUserFavouriteLessons(userId, 0, 256);
    }

    @Override
    public Single<CheckInRecord> fetchCheckIn() {
        return apiService.getCheckInRecord();
    }

    @Override
    public Single<QrcodeResp> fetchLessonQrcode(String cid) {
        return apiService.getLessonWechatQrcode(cid);
    }

    @Override
    public Single<QrcodeResp> fetchCommentQrcode(String cid) {
        return apiService.getCommentWechatQrcode(cid);
    }

    @Override
    public Single<List<Notification>> fetchNotifications(int pageNumber) {
        // Notification pages hold 15 items, and pageNumber is passed through unchanged.
        return apiService.getInboxMessages(pageNumber, 15);
    }

    @Override
    public Single<Unit> syncNotifications() {
        // Only asks the server to mark all inbox messages read; nothing is stored locally.
        return apiService.markAllMessagesRead();
    }

    @Override
    public Single<Unit> saveReminder(Reminder remindBody) {
        return apiService.postUmengReminder(remindBody);
    }

    @Override
    public Single<Unit> saveSnippet(SnippetBody body) {
        return apiService.addSnippet(body);
    }

    @Override
    public Single<List<Excerpt>> fetchExcerpts(String userId) {
        return apiService.getUserSnippetsDetail(userId, 0, 256);
    }

    @Override
    public Single<CountResp> fetchSnippetsCount(String userId) {
        return apiService.getUserSnippetsCount(userId);
    }

    @Override
    public Single<Unit> cancelReminder(String id) {
        // Cancelling a reminder deletes the push device token with the given id on the server; no
        // local reminder state is touched here.
        return apiService.deletePushDeviceToken(id);
    }

    @Override
    public Single<AdConfig> fetchAdConfig() {
        return apiService.getAdConfig();
    }

    @Override
    public Single<User> checkIn() {
        return apiService.postCheckIn();
    }

    @Override
    public Single<Unit> reportComment(String commentId) {
        return apiService.reportComment(commentId);
    }
}
