package io.moreless.islanding.main.repository;

import io.moreless.islanding.app.GApplication;
import io.moreless.islanding.logging.Logger;
import io.moreless.islanding.main.cache.RealmObservable;
import io.moreless.islanding.main.mvp.model.Favorite;
import io.moreless.islanding.main.mvp.model.IdResp;
import io.moreless.islanding.main.mvp.model.IdWrapper;
import io.moreless.islanding.main.repository.contract.MainRepository;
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
import io.moreless.islanding.network.BaseObserver;
import io.reactivex.t;
import io.realm.ImportFlag;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.internal.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import okhttp3.MediaType;

import retrofit2.Retrofit;

/**
 * Repository behind MainRepository. Most methods forward to ApiService. Lessons and favorites are
 * also kept in Realm, and read-lesson ids are kept in preferences under "readLessonsId" and
 * "read_card_lessons_id".
 */
public final class MainRepositoryImpl implements MainRepository {
    protected static final MediaType JSON_MEDIA_TYPE =
            MediaType.ev("application/json; charset=utf-8");

    private ApiService apiService;

    /**
     * ApiService is created once from the given Retrofit, so every call here shares that
     * Retrofit's base URL, converters and client.
     */
    public MainRepositoryImpl(Retrofit retrofit) {
        apiService = retrofit.create(ApiService.class);
    }

    @Override
    public t<Lesson> fetchLesson(String id) {
        return apiService.getLesson(id);
    }

    @Override
    public t<Lesson> fetchLessonDetail(final String lessonId) {
        return apiService.getLessonDetail(lessonId);
    }

    @Override
    public t<Unit> likeLesson(final String id) {
        return apiService.likeLesson(id);
    }

    @Override
    public t<Unit> unlikeLesson(String id) {
        return apiService.unlikeLesson(id);
    }

    @Override
    public t<List<Favorite>> fetchFavoritesPage(int page) {
        return apiService.getFavorites(page, 256);
    }

    @Override
    public t<List<Lesson>> fetchLessons() {
        // Each fetched list is handed to saveLessonsToRealm, which merges it into Realm through
        // syncLessons.
        return apiService.getLessons("self", 0, 256)
                .d(this::saveLessonsToRealm);
    }

    private void saveLessonsToRealm(List<Lesson> lessons) throws Exception {
        syncLessons(lessons)
                .e(io.reactivex.g.a_2.JC())
                .IY();
    }

    @Override
    public t<Unit> logout() {
        return RealmObservable.fromRealm(MainRepositoryImpl::clearMyLikes).Jd();
    }

    /**
     * Clears my_like on every stored Lesson, so after logout no cached lesson still shows the
     * previous account's likes.
     */
    private static Unit clearMyLikes(Realm realm) throws Exception {
        RealmResults<Lesson> lessons = realm.where(Lesson.class).Kf();
        for (Lesson lesson : lessons) {
            lesson.setMy_like(false);
        }
        realm.l(lessons);
        return Unit.INSTANCE;
    }

    @Override
    public t<Unit> addFavorite(String lessonId) {
        return apiService.addFavorite(lessonId);
    }

    @Override
    public t<Unit> markLessonRead(String lessonId) {
        return apiService.markLessonRead(lessonId);
    }

    @Override
    public t<Unit> removeFavorite(String lessonId) {
        return apiService.removeFavorite(lessonId);
    }

    @Override
    public t<Unit> deleteSnippet(final String id) {
        return apiService.deleteSnippet(id);
    }

    @Override
    public t<List<Lesson>> fetchLessonsPage(String date, String type, long startIndex) {
        return apiService.getLessonsPage(date, type, startIndex)
                .d(this::saveFetchedLessons);
    }

    private void saveFetchedLessons(List<Lesson> lessons) throws Exception {
        syncLessons(lessons)
                .e(io.reactivex.g.a_2.JC())
                .IY();
    }

    @Override
    public t<List<Lesson>> searchLessons(String start, String end) {
        return RealmObservable.fromRealm(realm -> queryLessonsByDate(start, end, realm)).Jd();
    }

    private static List<Lesson> queryLessonsByDate(String start, String end, Realm realm)
            throws Exception {
        // start and end are parsed with Integer.valueOf, so a null or non-numeric string throws
        // NumberFormatException. Results are sorted by date_by_day ascending, and rows flagged
        // isDelete are left out.
        RealmQuery<Lesson> query = realm.where(Lesson.class)
                .l("date_by_day", Integer.valueOf(start).intValue())
                .m("date_by_day", Integer.valueOf(end).intValue());

        query = query.c("isDelete", Boolean.FALSE);
        return realm.d(query.a("date_by_day", Sort.ASCENDING)
                .Kf());
    }

    @Override
    public t<LessonStats> fetchLessonStats(final String id) {
        return apiService.getLessonStats(id);
    }

    @Override
    public t<TodayRecommend> fetchTodayRecommend() {
        return apiService.getTodayRecommend()
                .d(this::saveTodayLessons);
    }

    private void saveTodayLessons(TodayRecommend todayRecommend) throws Exception {
        // getLessons() must not return null, because mergeLessons reads its size before anything
        // else.
        syncLessons(todayRecommend.getLessons())
                .e(io.reactivex.g.a_2.JC())
                .IY();
    }

    @Override
    public t<List<Comment>> fetchCommentsPage(String lessonId, int page) {
        return apiService.getComments(lessonId, page, 256);
    }

    @Override
    public t<Comment> fetchComment(String commentId) {
        return apiService.getComment(commentId);
    }

    @Override
    public t<IdResp> fetchResultId() {
        return apiService.getReadLessonIds()
                .d(MainRepositoryImpl::cacheReadLessonIds);
    }

    /**
     * Overwrites the local copy under "readLessonsId" with the server's list.
     * loadReadLessonIdsLocal reads the same key.
     */
    private static void cacheReadLessonIds(IdResp idResp) throws Exception {
        PreferenceUtils.putObject(GApplication.getInstance(), "readLessonsId", idResp);
    }

    @Override
    public t<IdResp> fetchAckId() {
        return t.be(new Object())
                .c(MainRepositoryImpl::loadReadLessonIdsLocal);
    }

    /**
     * With nothing stored under "readLessonsId", this returns an IdResp holding an empty ArrayList
     * rather than null. That lets addReadLessonId append without a null check.
     */
    private static IdResp loadReadLessonIdsLocal(Object o) throws Exception {
        Object object = PreferenceUtils.getObject(GApplication.getInstance(), "readLessonsId");
        if (object != null) {
            return (IdResp) object;
        }

        IdResp idResp = new IdResp();
        idResp.setIds(new ArrayList<>());

        return idResp;
    }

    @Override
    public t<Unit> deleteComment(final String lessonId) {
        return apiService.finishLesson(lessonId)
                .d(unit -> saveReadLesson(lessonId, unit));
    }

    private void saveReadLesson(String lessonId, Unit unit) throws Exception {
        fetchAckId()
                .c(idResp -> addReadLessonId(lessonId, idResp))
                .a(new BaseObserver((byte) 0));
    }

    /**
     * Appends without checking for duplicates, so an id already in the list is added again. The
     * whole list is then written back under "readLessonsId".
     */
    private static Unit addReadLessonId(String lessonId, IdResp idResp) throws Exception {
        idResp.getIds().add(lessonId);
        PreferenceUtils.putObject(GApplication.getInstance(), "readLessonsId", idResp);
        return Unit.INSTANCE;
    }

    @Override
    public t<User> fetchUser() {
        return apiService.getUser();
    }

    @Override
    public t<Comment> editComment(String lessonId, CommentBody body) {
        return apiService.editComment(lessonId, body);
    }

    @Override
    public t<List<ThoughtRecord>> fetchThoughtsPage(int page) {
        return apiService.getThoughtRecords("self", page, 10);
    }

    @Override
    public t<CountResp> fetchCount() {
        return apiService.getCount();
    }

    private static t<List<Lesson>> syncLessons(List<Lesson> lessons) {
        return RealmObservable.fromRealm(realm -> mergeLessons(lessons, realm)).Jd();
    }

    /**
     * Merges remote lessons into Realm one at a time. A null list fails at the size log below. An
     * empty list writes no lessons but still stores "lastupdate".
     */
    private static List<Lesson> mergeLessons(List<Lesson> lessons, Realm realm) throws Exception {
        Logger.d("app", "updateRealmLessons remote lessons size=" + lessons.size());
        // For each remote lesson, stored rows with the same id (case-sensitive) that are not yet
        // deleted and meet the date_by_day condition are flagged isDelete. queryLessonsByDate
        // filters on isDelete false, so flagged rows drop out of date searches while staying
        // stored.
        for (Lesson lesson : lessons) {
            for (Lesson staleLesson : realm.where(Lesson.class)
                    .c("id", lesson.getId(), io.realm.Case.SENSITIVE)
                    .c("isDelete", Boolean.FALSE)
                    .b("date_by_day", Integer.valueOf(lesson.getDate_by_day()))
                    .Kf()) {
                staleLesson.setDelete(true);
            }
            // This lookup ignores isDelete, so it may return a row flagged just above. Its
            // collectionNumber and commentNumber are copied onto the remote lesson, so the locally
            // stored counts survive the overwrite.
            Lesson localLesson = realm.where(Lesson.class).Q("id", lesson.getId()).Kg();
            if (localLesson != null) {
                lesson.setCollectionNumber(localLesson.getCollectionNumber());
                lesson.setCommentNumber(localLesson.getCommentNumber());
            }
            realm.b(lesson);
        }
        // Written only after every lesson in the list has been processed.
        PreferenceUtils.putObject(GApplication.getInstance(), "lastupdate",
                org.joda.time.b_2.Pd());
        return realm.c(realm.where(Lesson.class).Kf());
    }

    @Override
    public t<Favorite> fetchFavorite(String id, int isLiked) {
        return RealmObservable.fromRealm(realm -> updateFavorite(id, isLiked, realm)).Jd();
    }

    /**
     * Upserts the Favorite for one lesson, keyed by lesson_id. A new row gets status, lesson id
     * and created_at. An existing row only has its status changed, so its created_at is kept.
     */
    private static Favorite updateFavorite(String id, int isLiked, Realm realm) throws Exception {
        Favorite favorite = realm.where(Favorite.class)
                .Q("lesson_id", id)
                .Kg();
        if (favorite == null) {
            favorite = new Favorite();
            favorite.setStatus(isLiked);
            favorite.setLesson_id(id);
            // Long division by 1000 turns milliseconds into whole seconds and drops the fraction:
            // 5999 ms becomes 5.
            favorite.setCreated_at(org.joda.time.b_2.Pd().getMillis() / 1000L);
        } else {
            favorite.setStatus(isLiked);
        }
        ImportFlag[] importFlags = new ImportFlag[0];
        Realm.c(favorite);
        realm.ag(favorite.getClass());
        favorite = realm.a(favorite, true, new HashMap(), Util.h(importFlags));
        return favorite;
    }

    @Override
    public t<IdWrapper> fetchNewId() {
        return t.be(new Object())
                .c(MainRepositoryImpl::loadCardLessonIdsCache);
    }

    /**
     * With nothing stored, this starts from an empty HashSet. Because it is a set, adding an id
     * that is already present leaves it unchanged.
     */
    private static IdWrapper loadCardLessonIdsCache(Object o) throws Exception {
        Object object = PreferenceUtils.getObject(GApplication.getInstance(), "read_card_lessons_id");
        if (object != null) {
            return (IdWrapper) object;
        }

        return new IdWrapper(new HashSet<>());
    }

    @Override
    public t<IdWrapper> createSnippet(final String lessonId) {
        return fetchNewId()
                .c(idWrapper -> addCardLessonIdLocal(lessonId, idWrapper));
    }

    /**
     * Adds the lesson id and writes the whole set back under "read_card_lessons_id", the key that
     * fetchNewId and fetchDraftId also read. The write happens even when the id was already
     * present.
     */
    private static IdWrapper addCardLessonIdLocal(final String lessonId, IdWrapper idWrapper) throws Exception {
        idWrapper.getIds().add(lessonId);
        PreferenceUtils.putObject(GApplication.getInstance(), "read_card_lessons_id", idWrapper);
        return idWrapper;
    }

    @Override
    public t<IdWrapper> fetchDraftId() {
        return t.be(new Object())
                .c(MainRepositoryImpl::loadCardLessonIds);
    }

    private static IdWrapper loadCardLessonIds(Object o) throws Exception {
        Object object = PreferenceUtils.getObject(GApplication.getInstance(), "read_card_lessons_id");
        if (object != null) {
            return (IdWrapper) object;
        }

        return new IdWrapper(new HashSet<>());
    }

    @Override
    public t<Comment> postComment(String lessonId, CommentBody body) {
        return apiService.postComment(lessonId, body);
    }

    @Override
    public t<Comment> updateComment(String lessonId, CommentBody body) {
        return apiService.updateComment(lessonId, body);
    }

    @Override
    public t<List<Comment>> fetchComments(String lessonId) {
        return apiService.getLessonComments(lessonId);
    }

    @Override
    public t<IdWrapper> createComment(final String lessonId) {
        return fetchNewId()
                .c(idWrapper -> addCardLessonLocal(lessonId, idWrapper));
    }

    /**
     * Same key and same write as addCardLessonIdLocal, so lessons recorded through createComment
     * and createSnippet share one set.
     */
    private static IdWrapper addCardLessonLocal(String lessonId, IdWrapper idWrapper) throws Exception {
        idWrapper.getIds().add(lessonId);
        PreferenceUtils.putObject(GApplication.getInstance(), "read_card_lessons_id", idWrapper);
        return idWrapper;
    }

    @Override
    public t<List<Favorite>> syncFavorites(List<Favorite> result) {
        return RealmObservable.fromRealm(realm -> saveFavorites(result, realm)).Jd();
    }

    /**
     * The final query has no filter, so the returned list covers every stored Favorite, not only
     * those in result.
     */
    private static List<Favorite> saveFavorites(List<Favorite> result, Realm realm) throws Exception {
        realm.l(result);

        RealmQuery<Favorite> query = realm.where(Favorite.class);
        return realm.d(query.Kf());
    }

    @Override
    public t<Unit> resetPassword() {
        return RealmObservable.fromRealm(MainRepositoryImpl::clearFavoritesLocal).Jd();
    }

    private static Unit clearFavoritesLocal(Realm realm) throws Exception {
        realm.af(Favorite.class);

        return Unit.INSTANCE;
    }

    @Override
    public t<List<Favorite>> fetchFavorites() {
        return RealmObservable.fromRealm(MainRepositoryImpl::queryFavorites).Jd();
    }

    private static List<Favorite> queryFavorites(Realm realm) throws Exception {
        return realm.d(realm.where(Favorite.class).Kf());
    }

    @Override
    public t<User> fetchUserProfile(String userId) {
        return apiService.getUserProfile(userId);
    }

    @Override
    public t<Unit> sendPhoneCode(PhoneCodeBody phone) {
        return apiService.sendPhoneCode(phone);
    }

    @Override
    public t<User> registerWithPhone(PhoneRegisterBody body) {
        return apiService.registerWithPhone(body);
    }

    @Override
    public t<User> updatePassword(UpdatePasswordBody body) {
        return apiService.updatePassword(body);
    }

    @Override
    public t<User> updateAvatar(UpdateAvatarBody body) {
        return apiService.updateAvatar(body);
    }

    @Override
    public t<User> loginWithWechat(WechatLoginBody body) {
        return apiService.loginWithWechat(body);
    }

    @Override
    public t<User> loginWithWeibo(WeiboBody body) {
        return apiService.loginWithWeibo(body);
    }

    @Override
    public t<User> loginWithFacebook(FacebookLoginBody body) {
        return apiService.loginWithFacebook(body);
    }

    @Override
    public t<User> loginWithGoogle(GoogleBody body) {
        return apiService.loginWithGoogle(body);
    }

    @Override
    public t<User> loginWithPassword(Map<String, Object> params) {
        return apiService.loginWithPassword(params);
    }


    @Override
    public t<List<ThoughtRecord>> fetchThoughts(String lessonId) {
        return apiService.getThoughts(lessonId, 0, 256);
    }

    @Override
    public t<List<Lesson>> fetchLessonsByTag(String tag) {
        return apiService.getLessons(tag, 0, 256);
    }

    @Override
    public t<CheckInRecord> fetchCheckIn() {
        return apiService.getCheckIn();
    }

    @Override
    public t<QrcodeResp> createLoginQrcode(String cid) {
        return apiService.createLoginQrcode(cid);
    }

    @Override
    public t<QrcodeResp> createBindQrcode(String cid) {
        return apiService.createBindQrcode(cid);
    }

    @Override
    public t<List<Notification>> fetchNotifications(int pageNumber) {
        return apiService.getNotifications(pageNumber, 15);
    }

    @Override
    public t<Unit> syncNotifications() {
        return apiService.syncNotifications();
    }

    @Override
    public t<Unit> saveReminder(Reminder remindBody) {
        return apiService.saveReminder(remindBody);
    }

    @Override
    public t<Unit> saveSnippet(SnippetBody body) {
        return apiService.saveSnippet(body);
    }

    @Override
    public t<List<Excerpt>> fetchExcerpts(String lessonId) {
        return apiService.getExcerpts(lessonId, 0, 256);
    }

    @Override
    public t<CountResp> fetchLessonCount(String lessonId) {
        return apiService.getLessonCount(lessonId);
    }

    @Override
    public t<Unit> cancelReminder(String id) {
        return apiService.cancelReminder(id);
    }

    @Override
    public t<AdConfig> fetchAdConfig() {
        return apiService.getAdConfig();
    }
}
