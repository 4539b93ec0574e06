package io.moreless.islanding.network;

/**
 * Paths resolve against the base URL chosen in RetrofitFactory, so every method here reaches
 * whichever host was picked.
 */
public interface ApiService {

    @retrofit2.b.f(Af = "/v1/today_recommends")
    io.reactivex.t<io.moreless.islanding.models.TodayRecommend> getTodayRecommend();

    /**
     * Same path as getCheckInRecord; only the annotation differs, and this one returns the updated
     * User.
     */
    @retrofit2.b.o(Af = "/v1/users/self/checkin/records")
    io.reactivex.t<io.moreless.islanding.models.User> postCheckIn();

    @retrofit2.b.f(Af = "/v1/users/self/fav_thoughts/count")
    io.reactivex.t<io.moreless.islanding.models.CountResp> getFavThoughtsCount();

    @retrofit2.b.f(Af = "/v1/users/self/checkin/records")
    io.reactivex.t<io.moreless.islanding.models.CheckInRecord> getCheckInRecord();

    @retrofit2.b.p(Af = "/v1/users/self/inbox/messages/all_read")
    io.reactivex.t<kotlin.l> markAllMessagesRead();

    @retrofit2.b.f(Af = "/v1/ad_config")
    io.reactivex.t<io.moreless.islanding.models.AdConfig> getAdConfig();

    @retrofit2.b.o(Af = "/v1/logout")
    io.reactivex.t<kotlin.l> logout();

    @retrofit2.b.f(Af = "/v1/users/self/avatar/upload_token")
    io.reactivex.t<io.moreless.islanding.models.TokenResp> getAvatarUploadToken();

    @retrofit2.b.f(Af = "/v1/users/self/read_lessons/ids")
    io.reactivex.t<io.moreless.islanding.main.mvp.model.IdResp> getReadLessonIds();

    @retrofit2.b.o(Af = "/v1/reminders/umeng")
    io.reactivex.t<kotlin.l> postUmengReminder(@retrofit2.b.a_2 io.moreless.islanding.models.Reminder reminder);

    @retrofit2.b.o(Af = " /v1/users/self/facebook")
    io.reactivex.t<io.moreless.islanding.models.User> loginFacebookSelf(@retrofit2.b.a_2 io.moreless.islanding.models.body.FacebookLoginBody body);

    @retrofit2.b.o(Af = "/v1/users/self/google")
    io.reactivex.t<io.moreless.islanding.models.User> loginGoogleSelf(@retrofit2.b.a_2 io.moreless.islanding.models.body.GoogleBody body);

    @retrofit2.b.o(Af = "/v1/login")
    io.reactivex.t<io.moreless.islanding.models.User> loginWithPassword(@retrofit2.b.a_2 io.moreless.islanding.models.body.LoginBody body);

    @retrofit2.b.o(Af = "/v1/users/self/phone/request_verification")
    io.reactivex.t<kotlin.l> requestPhoneVerificationSelf(@retrofit2.b.a_2 io.moreless.islanding.models.body.PhoneCodeBody body);

    @retrofit2.b.o(Af = "/v1/phone_login")
    io.reactivex.t<io.moreless.islanding.models.User> phoneLogin(@retrofit2.b.a_2 io.moreless.islanding.models.body.PhoneLoginBody body);

    @retrofit2.b.o(Af = "/v1/users/self/phone/confirm_verification")
    io.reactivex.t<io.moreless.islanding.models.User> confirmPhoneVerificationSelf(@retrofit2.b.a_2 io.moreless.islanding.models.body.PhoneRegisterBody body);

    @retrofit2.b.o(Af = "/v1/users/self/android_push_device_tokens")
    io.reactivex.t<kotlin.l> addPushDeviceToken(@retrofit2.b.a_2 io.moreless.islanding.models.body.PushTokenBody body);

    @retrofit2.b.o(Af = "/v1/users/self/snippets")
    io.reactivex.t<kotlin.l> addSnippet(@retrofit2.b.a_2 io.moreless.islanding.models.body.SnippetBody body);

    @retrofit2.b.n(Af = "/v1/users/self/avatar")
    io.reactivex.t<io.moreless.islanding.models.User> updateAvatar(@retrofit2.b.a_2 io.moreless.islanding.models.body.UpdateAvatarBody body);

    @retrofit2.b.o(Af = "/v1/users/self/change_password")
    io.reactivex.t<io.moreless.islanding.models.User> changePassword(@retrofit2.b.a_2 io.moreless.islanding.models.body.UpdatePasswordBody body);

    @retrofit2.b.o(Af = "/v1/users/self/wechat")
    io.reactivex.t<io.moreless.islanding.models.User> loginWechatSelf(@retrofit2.b.a_2 io.moreless.islanding.models.body.WechatLoginBody body);

    @retrofit2.b.o(Af = "/v1/users/self/weibo")
    io.reactivex.t<io.moreless.islanding.models.User> loginWeiboSelf(@retrofit2.b.a_2 io.moreless.islanding.models.body.WeiboBody body);

    /**
     * Same path as getCommentReplies. replyToComment posts to /replies instead, so the two calls
     * are not interchangeable.
     */
    @retrofit2.b.o(Af = "/v1/comments/{comment_id}/comments")
    io.reactivex.t<io.moreless.islanding.models.Comment> addCommentToComment(@retrofit2.b.s(Af = "comment_id") String comment_id, @retrofit2.b.a_2 io.moreless.islanding.models.body.CommentBody body);

    /**
     * updated_at is a boxed Long so a caller can pass null. from and to are plain Strings, not
     * date types.
     */
    @retrofit2.b.f(Af = "/v1/lessons")
    io.reactivex.t<java.util.List<io.moreless.islanding.models.Lesson>> getLessons(@retrofit2.b.t(Af = "from") String from, @retrofit2.b.t(Af = "to") String to, @retrofit2.b.t(Af = "updated_at") java.lang.Long updated_at);

    /**
     * Shares FacebookLoginBody with loginFacebookSelf but targets a path outside /users/self. The
     * other *_login calls pair with their self variants the same way.
     */
    @retrofit2.b.o(Af = "/v1/facebook_login")
    io.reactivex.t<io.moreless.islanding.models.User> facebookLogin(@retrofit2.b.a_2 io.moreless.islanding.models.body.FacebookLoginBody body);

    @retrofit2.b.o(Af = "/v1/google_login")
    io.reactivex.t<io.moreless.islanding.models.User> googleLogin(@retrofit2.b.a_2 io.moreless.islanding.models.body.GoogleBody body);

    @retrofit2.b.o(Af = "/v1/request_phone_registration")
    io.reactivex.t<io.moreless.islanding.models.RegisterResp> requestPhoneRegistration(@retrofit2.b.a_2 io.moreless.islanding.models.body.PhoneCodeBody body);

    /**
     * The Void type argument means no response body is read into a model here.
     */
    @retrofit2.b.o(Af = "/v1/confirm_phone_registration_code")
    io.reactivex.t<retrofit2.q<java.lang.Void>> confirmPhoneRegistrationCode(@retrofit2.b.a_2 io.moreless.islanding.models.body.PhoneLoginBody body);

    @retrofit2.b.o(Af = "/v1/phone_registration")
    io.reactivex.t<io.moreless.islanding.models.User> phoneRegistration(@retrofit2.b.a_2 io.moreless.islanding.models.body.PhoneRegisterBody body);

    @retrofit2.b.o(Af = "/v1/wechat_login")
    io.reactivex.t<io.moreless.islanding.models.User> wechatLogin(@retrofit2.b.a_2 io.moreless.islanding.models.body.WechatLoginBody body);

    @retrofit2.b.o(Af = "/v1/weibo_login")
    io.reactivex.t<io.moreless.islanding.models.User> weiboLogin(@retrofit2.b.a_2 io.moreless.islanding.models.body.WeiboBody body);

    @retrofit2.b.o(Af = "/v1/lessons/{lesson_id}/comments")
    io.reactivex.t<io.moreless.islanding.models.Comment> addLessonComment(@retrofit2.b.s(Af = "lesson_id") String lesson_id, @retrofit2.b.a_2 io.moreless.islanding.models.body.CommentBody body);

    /**
     * offset and limit are primitive ints, so both always carry a value. The same pair pages the
     * favourites, comment and profile lists below.
     */
    @retrofit2.b.f(Af = "/v1/users/self/inbox/messages")
    io.reactivex.t<java.util.List<io.moreless.islanding.models.Notification>> getInboxMessages(@retrofit2.b.t(Af = "offset") int offset, @retrofit2.b.t(Af = "limit") int limit);

    @retrofit2.b.f(Af = "/v1/users/self/favourites")
    io.reactivex.t<java.util.List<io.moreless.islanding.main.mvp.model.Favorite>> getFavourites(@retrofit2.b.t(Af = "offset") int offset, @retrofit2.b.t(Af = "limit") int limit);

    @retrofit2.b.o(Af = "/v1/comments/{comment_id}/replies")
    io.reactivex.t<io.moreless.islanding.models.Comment> replyToComment(@retrofit2.b.s(Af = "comment_id") String comment_id, @retrofit2.b.a_2 io.moreless.islanding.models.body.CommentBody body);

    @retrofit2.b.b_2(Af = "/v1/comments/{id}")
    io.reactivex.t<kotlin.l> deleteComment(@retrofit2.b.s(Af = "id") String id);

    @retrofit2.b.f(Af = "/v1/comments/{comment_id}")
    io.reactivex.t<io.moreless.islanding.models.Comment> getComment(@retrofit2.b.s(Af = "comment_id") String comment_id);

    @retrofit2.b.f(Af = "/v1/lessons/{lesson_id}/wechatmp_qrcode")
    io.reactivex.t<io.moreless.islanding.models.QrcodeResp> getLessonWechatQrcode(@retrofit2.b.s(Af = "lesson_id") String lesson_id);

    /**
     * Same path template as getLessonByDate; only the passed value tells an id from a date.
     */
    @retrofit2.b.f(Af = "/v1/lessons/{id}")
    io.reactivex.t<io.moreless.islanding.models.Lesson> getLesson(@retrofit2.b.s(Af = "id") String id);

    @retrofit2.b.p(Af = "/v1/users/self/read_lessons/{lesson_id}")
    io.reactivex.t<kotlin.l> markLessonRead(@retrofit2.b.s(Af = "lesson_id") String lesson_id);

    /**
     * The token goes into the path here, while addPushDeviceToken sends it inside a PushTokenBody.
     */
    @retrofit2.b.b_2(Af = "/v1/users/self/android_push_device_tokens/{token}")
    io.reactivex.t<kotlin.l> deletePushDeviceToken(@retrofit2.b.s(Af = "token") String token);

    @retrofit2.b.f(Af = "/v1/comments/{comment_id}/wechatmp_qrcode")
    io.reactivex.t<io.moreless.islanding.models.QrcodeResp> getCommentWechatQrcode(@retrofit2.b.s(Af = "comment_id") String comment_id);

    @retrofit2.b.f(Af = "/v1/lessons/{date}")
    io.reactivex.t<io.moreless.islanding.models.Lesson> getLessonByDate(@retrofit2.b.s(Af = "date") String date);

    /**
     * Same path as unlikeLesson; the annotation alone selects like versus unlike.
     */
    @retrofit2.b.p(Af = "/v1/lessons/{id}/like")
    io.reactivex.t<kotlin.l> likeLesson(@retrofit2.b.s(Af = "id") String id);

    @retrofit2.b.b_2(Af = "/v1/lessons/{id}/like")
    io.reactivex.t<kotlin.l> unlikeLesson(@retrofit2.b.s(Af = "id") String id);

    /**
     * Same path as unlikeComment; the annotation alone selects like versus unlike.
     */
    @retrofit2.b.p(Af = "/v1/comments/{comment_id}/like")
    io.reactivex.t<kotlin.l> likeComment(@retrofit2.b.s(Af = "comment_id") String comment_id);

    @retrofit2.b.b_2(Af = "/v1/comments/{comment_id}/like")
    io.reactivex.t<kotlin.l> unlikeComment(@retrofit2.b.s(Af = "comment_id") String comment_id);

    @retrofit2.b.o(Af = "/v1/comments/{comment_id}/reports")
    io.reactivex.t<kotlin.l> reportComment(@retrofit2.b.s(Af = "comment_id") String comment_id);

    @retrofit2.b.f(Af = "/v1/lessons/{id}/activity_stats")
    io.reactivex.t<io.moreless.islanding.models.LessonStats> getLessonStats(@retrofit2.b.s(Af = "id") String id);

    @retrofit2.b.f(Af = "/v1/comments/{comment_id}/comments")
    io.reactivex.t<java.util.List<io.moreless.islanding.models.Comment>> getCommentReplies(@retrofit2.b.s(Af = "comment_id") String comment_id);

    /**
     * Takes an explicit user_id. Calls about the current user use the literal "self" segment
     * instead.
     */
    @retrofit2.b.f(Af = "/v1/users/{user_id}")
    io.reactivex.t<io.moreless.islanding.models.User> getUser(@retrofit2.b.s(Af = "user_id") String user_id);

    @retrofit2.b.f(Af = "/v1/users/{user_id}/snippets/count")
    io.reactivex.t<io.moreless.islanding.models.CountResp> getUserSnippetsCount(@retrofit2.b.s(Af = "user_id") String user_id);

    @retrofit2.b.b_2(Af = "/v1/users/self/snippets/{snippet_id}")
    io.reactivex.t<kotlin.l> deleteSnippet(@retrofit2.b.s(Af = "snippet_id") String snippet_id);

    /**
     * Free-form map body: callers decide which keys are sent, and nothing here restricts them.
     */
    @retrofit2.b.n(Af = "/v1/users/self")
    io.reactivex.t<io.moreless.islanding.models.User> updateUser(@retrofit2.b.a_2 java.util.Map<java.lang.String, java.lang.Object> body);

    @retrofit2.b.f(Af = "/v1/users/{user_id}/favourite_lessons")
    io.reactivex.t<java.util.List<io.moreless.islanding.models.Lesson>> getUserFavouriteLessons(@retrofit2.b.s(Af = "user_id") String user_id, @retrofit2.b.t(Af = "offset") int offset, @retrofit2.b.t(Af = "limit") int limit);

    @retrofit2.b.f(Af = "/v1/lessons/{lesson_id}/comments")
    io.reactivex.t<java.util.List<io.moreless.islanding.models.Comment>> getLessonComments(@retrofit2.b.s(Af = "lesson_id") String lesson_id, @retrofit2.b.t(Af = "offset") int offset, @retrofit2.b.t(Af = "limit") int limit);

    @retrofit2.b.f(Af = "/v1/users/{user_id}/thoughts_profile")
    io.reactivex.t<java.util.List<io.moreless.islanding.models.ThoughtRecord>> getUserThoughts(@retrofit2.b.s(Af = "user_id") String user_id, @retrofit2.b.t(Af = "offset") int offset, @retrofit2.b.t(Af = "limit") int limit);

    @retrofit2.b.f(Af = "/v1/users/{user_id}/fav_thoughts_profile")
    io.reactivex.t<java.util.List<io.moreless.islanding.models.ThoughtRecord>> getUserFavThoughts(@retrofit2.b.s(Af = "user_id") String user_id, @retrofit2.b.t(Af = "offset") int offset, @retrofit2.b.t(Af = "limit") int limit);

    @retrofit2.b.f(Af = "/v1/users/{user_id}/snippets_detail")
    io.reactivex.t<java.util.List<io.moreless.islanding.models.Excerpt>> getUserSnippetsDetail(@retrofit2.b.s(Af = "user_id") String user_id, @retrofit2.b.t(Af = "offset") int offset, @retrofit2.b.t(Af = "limit") int limit);

}
