/*
 * Declares the app's remote calls as one interface, each returning an RxJava Single that delivers
 * exactly one value or one error. The calls cover sign-in through several providers, phone
 * registration, the user profile, avatar and password, lessons and their stats, comments and
 * replies, excerpts, thoughts, favourites, notifications, reminders, check-in, the ad config and
 * id allocation. Callers subscribe to a Single to get the model back. Calls typed with Unit report
 * only success or failure.
 */
package io.moreless.islanding.main.api;

import io.moreless.islanding.main.mvp.model.Favorite;
import io.moreless.islanding.main.mvp.model.IdResp;
import io.moreless.islanding.main.mvp.model.IdWrapper;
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
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import kotlin.Unit;

/**
 * Calls that hand back nothing to read are typed with Unit; the rest name the model they return.
 */
public interface ApiService {
  /**
   * The body is an untyped map, so the caller chooses which fields go in. No body class fixes
   * them. The updated User is the result.
   */
  Single<User> updateUser(Map<String, Object> body);

  Single<User> loginWithWechat(WechatLoginBody body);

  Single<User> loginWithFacebook(FacebookLoginBody body);

  Single<User> loginWithGoogle(GoogleBody body);

  Single<User> loginWithWeibo(WeiboBody body);

  /**
   * The Unit result carries no data, so a subscriber learns only whether logout succeeded or
   * failed.
   */
  Single<Unit> logout();

  Single<Unit> sendPhoneCode(PhoneCodeBody body);

  Single<User> registerWithPhone(PhoneRegisterBody body);

  Single<User> fetchUser();

  Single<User> fetchUserProfile(String userId);

  Single<QrcodeResp> fetchLessonQrcode(String lessonId);

  Single<QrcodeResp> fetchCommentQrcode(String commentId);

  Single<TodayRecommend> fetchTodayRecommend();

  /**
   * This call is bounded by the from and to strings plus an updatedAt long. fetchLessons takes no
   * arguments at all.
   */
  Single<List<Lesson>> fetchLessonsPage(String from, String to, long updatedAt);

  Single<List<Lesson>> fetchLessons();

  /**
   * fetchLesson and fetchLessonDetail share the same parameter and return types, so the signature
   * alone cannot tell them apart.
   */
  Single<Lesson> fetchLesson(String lessonId);

  Single<Lesson> fetchLessonDetail(String lessonId);

  Single<Unit> likeLesson(String lessonId);

  Single<Unit> unlikeLesson(String lessonId);

  Single<LessonStats> fetchLessonStats(String lessonId);

  /**
   * Takes a user id. fetchCount takes none, yet both return a CountResp.
   */
  Single<CountResp> fetchSnippetsCount(String userId);

  Single<CountResp> fetchCount();

  Single<List<Excerpt>> fetchExcerpts(String userId);

  Single<List<ThoughtRecord>> fetchThoughts(String userId);

  Single<List<Comment>> fetchCommentReplies(String commentId);

  Single<Comment> postComment(String lessonId, CommentBody body);

  /**
   * replyToComment and addCommentToComment have the same parameter and return types, so the
   * signature alone cannot tell them apart.
   */
  Single<Comment> replyToComment(String commentId, CommentBody comment);

  Single<Comment> addCommentToComment(String commentId, CommentBody comment);

  Single<Unit> markLessonRead(String lessonId);

  Single<Comment> fetchComment(String commentId);

  Single<Unit> reportComment(String commentId);

  Single<Unit> syncNotifications();

  Single<AdConfig> fetchAdConfig();

  Single<List<Favorite>> fetchFavorites();

  Single<Unit> likeComment(String commentId);

  Single<Unit> deleteComment(String commentId);

  Single<Unit> unlikeComment(String commentId);

  Single<Unit> clearFavorites();

  Single<CheckInRecord> fetchCheckIn();

  /**
   * checkIn hands back the updated User, while fetchCheckIn returns a CheckInRecord.
   */
  Single<User> checkIn();

  Single<User> updateAvatar(UpdateAvatarBody body);

  Single<User> updatePassword(UpdatePasswordBody body);

  Single<List<Lesson>> fetchFavouriteLessons(String userId);

  Single<List<Lesson>> queryLessonsBetween(String startDate, String endDate);

  Single<Unit> saveSnippet(SnippetBody body);

  Single<Unit> deleteSnippet(String slId);

  /**
   * fetchNewId and fetchDraftId both take no arguments and return an IdWrapper.
   */
  Single<IdWrapper> fetchNewId();

  Single<IdWrapper> fetchDraftId();

  /**
   * fetchReadLessonIds and loadReadLessonIds have the same empty parameter list and IdResp result.
   */
  Single<IdResp> fetchReadLessonIds();

  Single<IdResp> loadReadLessonIds();

  /**
   * Pages are chosen by an int page number here, as in fetchNotifications and fetchThoughtsPage.
   */
  Single<List<Favorite>> fetchFavoritesPage(int page);

  /**
   * Takes a lesson id together with a favourite status.
   */
  Single<Favorite> saveFavoriteStatus(String lessonId, int status);

  Single<List<Notification>> fetchNotifications(int page);

  /**
   * Takes a lesson id together with a page number.
   */
  Single<List<Comment>> fetchCommentsPage(String lessonId, int page);

  Single<List<ThoughtRecord>> fetchThoughtsPage(int page);

  Single<Unit> saveReminder(Reminder reminder);

  Single<Unit> cancelReminder(String notificationId);

  /**
   * Both add the id to the one stored set of read card ids.
   */
  Single<IdWrapper> addReadCardLessonId(String lessonId);

  Single<IdWrapper> addReadCardCommentId(String commentId);

  /**
   * Sends a whole list of favourites and receives a list of favourites back.
   */
  Single<List<Favorite>> syncFavorites(List<Favorite> favorites);

}
