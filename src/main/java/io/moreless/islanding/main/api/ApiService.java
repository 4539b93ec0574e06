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
import io.reactivex.t;

import java.util.List;
import java.util.Map;

import kotlin.l;

/**
 * Calls that hand back nothing to read are typed with l; the rest name the model they return.
 */
public interface ApiService {
  /**
   * The body is an untyped map, so the compiler does not check which keys it holds or what types
   * their values have.
   */
  t<User> loginWithPassword(Map<String, Object> body);

  t<User> loginWithWechat(WechatLoginBody body);

  t<User> loginWithFacebook(FacebookLoginBody body);

  t<User> loginWithGoogle(GoogleBody body);

  t<User> loginWithWeibo(WeiboBody body);

  t<l> logout();

  t<l> sendPhoneCode(PhoneCodeBody body);

  t<User> registerWithPhone(PhoneRegisterBody body);

  t<User> fetchUser();

  t<User> fetchUserProfile(String userId);

  t<QrcodeResp> createLoginQrcode(String sideKey);

  t<QrcodeResp> fetchLoginQrcode(String key);

  t<TodayRecommend> fetchTodayRecommend();

  /**
   * Paged by a long cursor, unlike fetchFavoritesPage, fetchNotifications and fetchThoughtsPage,
   * which take an int page number.
   */
  t<List<Lesson>> fetchLessonsPage(String category, String type, long cursor);

  t<List<Lesson>> fetchLessons();

  t<Lesson> fetchLesson(String lessonId);

  t<Lesson> fetchLessonDetail(String lessonId);

  t<l> likeLesson(String lessonId);

  t<l> unlikeLesson(String lessonId);

  t<LessonStats> fetchLessonStats(String lessonId);

  t<CountResp> fetchLessonCount(String lessonId);

  t<CountResp> fetchCount();

  t<List<Excerpt>> fetchExcerpts(String lessonId);

  t<List<ThoughtRecord>> fetchThoughts(String userId);

  t<List<Comment>> fetchComments(String lessonId);

  t<Comment> postComment(String lessonId, CommentBody body);

  /**
   * updateComment and editComment have the same parameter and return types, so the signature alone
   * cannot tell them apart.
   */
  t<Comment> updateComment(String commentId, CommentBody comment);

  t<Comment> editComment(String commentId, CommentBody comment);

  t<l> deleteComment(String commentId);

  t<Comment> fetchComment(String commentId);

  t<l> syncNotifications();

  t<AdConfig> fetchAdConfig();

  t<List<Favorite>> fetchFavorites();

  t<l> addFavorite(String lessonId);

  t<l> removeFavorite(String lessonId);

  t<l> markLessonRead(String lessonId);

  t<l> resetPassword();

  t<CheckInRecord> fetchCheckIn();

  t<User> updateAvatar(UpdateAvatarBody body);

  t<User> updatePassword(UpdatePasswordBody body);

  t<List<Lesson>> fetchLessonsByTag(String tag);

  t<List<Lesson>> searchLessons(String keyword, String tag);

  t<l> saveSnippet(SnippetBody body);

  t<l> deleteSnippet(String slId);

  t<IdWrapper> fetchNewId();

  t<IdWrapper> fetchDraftId();

  t<IdResp> fetchResultId();

  t<IdResp> fetchAckId();

  t<List<Favorite>> fetchFavoritesPage(int page);

  /**
   * Takes an id together with a page number.
   */
  t<Favorite> fetchFavorite(String sl_id, int page);

  t<List<Notification>> fetchNotifications(int page);

  /**
   * Here the page is a String and the limit is passed on its own. The other paged calls take only
   * an int page.
   */
  t<List<Comment>> fetchCommentsPage(String page, int limit);

  t<List<ThoughtRecord>> fetchThoughtsPage(int page);

  t<l> saveReminder(Reminder reminder);

  t<l> cancelReminder(String notificationId);

  /**
   * The body is a raw String rather than a body class, so the compiler does not check its format.
   */
  t<IdWrapper> createSnippet(String body);

  t<IdWrapper> createComment(String body);

  t<List<Favorite>> syncFavorites(List<Favorite> favorites);

}
