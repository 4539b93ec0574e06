/*
 * Declares the REST endpoints as a Retrofit interface, and Retrofit generates the implementation
 * from the annotations. It fills {placeholders} from @Path arguments, appends @Query arguments to
 * the URL and serializes @Body objects to JSON through the converters set up in RetrofitFactory.
 * Every method returns an RxJava Single that emits one converted response or an error, for example
 * an HttpException on a non-2xx status, which ApiObserver then handles. Each path starts with a
 * slash, so it resolves against the host of the base URL and replaces any path the base URL
 * carries.
 */
package io.moreless.islanding.network;

public interface ApiService {

    @retrofit2.http.GET("/v1/today_recommends")
    io.reactivex.Single<io.moreless.islanding.models.TodayRecommend> getTodayRecommend();

    /**
     * Shares its path with getCheckInRecord: POST records a check-in and returns a User, while GET
     * reads a CheckInRecord.
     */
    @retrofit2.http.POST("/v1/users/self/checkin/records")
    io.reactivex.Single<io.moreless.islanding.models.User> postCheckIn();

    @retrofit2.http.GET("/v1/users/self/fav_thoughts/count")
    io.reactivex.Single<io.moreless.islanding.models.CountResp> getFavThoughtsCount();

    @retrofit2.http.GET("/v1/users/self/checkin/records")
    io.reactivex.Single<io.moreless.islanding.models.CheckInRecord> getCheckInRecord();

    /**
     * Single<Unit> endpoints only complete or fail; the Unit value carries no data back to the
     * caller.
     */
    @retrofit2.http.PUT("/v1/users/self/inbox/messages/all_read")
    io.reactivex.Single<kotlin.Unit> markAllMessagesRead();

    @retrofit2.http.GET("/v1/ad_config")
    io.reactivex.Single<io.moreless.islanding.models.AdConfig> getAdConfig();

    @retrofit2.http.POST("/v1/logout")
    io.reactivex.Single<kotlin.Unit> logout();

    @retrofit2.http.GET("/v1/users/self/avatar/upload_token")
    io.reactivex.Single<io.moreless.islanding.models.TokenResp> getAvatarUploadToken();

    /**
     * Returns one IdResp object, not a list, so the read-lesson ids arrive wrapped.
     */
    @retrofit2.http.GET("/v1/users/self/read_lessons/ids")
    io.reactivex.Single<io.moreless.islanding.main.mvp.model.IdResp> getReadLessonIds();

    /**
     * The Reminder argument is converted to the JSON request body by the Gson converter.
     */
    @retrofit2.http.POST("/v1/reminders/umeng")
    io.reactivex.Single<kotlin.Unit> postUmengReminder(@retrofit2.http.Body io.moreless.islanding.models.Reminder reminder);

    /**
     * The users/self/<provider> paths here use the same body types as the top-level *_login paths
     * further down, and every one of them returns a User.
     */
    @retrofit2.http.POST("/v1/users/self/facebook")
    io.reactivex.Single<io.moreless.islanding.models.User> loginFacebookSelf(@retrofit2.http.Body io.moreless.islanding.models.body.FacebookLoginBody body);

    @retrofit2.http.POST("/v1/users/self/google")
    io.reactivex.Single<io.moreless.islanding.models.User> loginGoogleSelf(@retrofit2.http.Body io.moreless.islanding.models.body.GoogleBody body);

    /**
     * Password login; a rejected login arrives as an error on the Single, not as a null User.
     */
    @retrofit2.http.POST("/v1/login")
    io.reactivex.Single<io.moreless.islanding.models.User> loginWithPassword(@retrofit2.http.Body io.moreless.islanding.models.body.LoginBody body);

    /**
     * PhoneCodeBody is also sent by requestPhoneRegistration, which returns a RegisterResp instead
     * of Unit.
     */
    @retrofit2.http.POST("/v1/users/self/phone/request_verification")
    io.reactivex.Single<kotlin.Unit> requestPhoneVerificationSelf(@retrofit2.http.Body io.moreless.islanding.models.body.PhoneCodeBody body);

    /**
     * PhoneLoginBody is also sent by confirmPhoneRegistrationCode, and PhoneRegisterBody is shared
     * by confirmPhoneVerificationSelf and phoneRegistration.
     */
    @retrofit2.http.POST("/v1/phone_login")
    io.reactivex.Single<io.moreless.islanding.models.User> phoneLogin(@retrofit2.http.Body io.moreless.islanding.models.body.PhoneLoginBody body);

    @retrofit2.http.POST("/v1/users/self/phone/confirm_verification")
    io.reactivex.Single<io.moreless.islanding.models.User> confirmPhoneVerificationSelf(@retrofit2.http.Body io.moreless.islanding.models.body.PhoneRegisterBody body);

    /**
     * Pairs with deletePushDeviceToken, which puts the raw token in the path instead of a body;
     * Retrofit percent-encodes reserved characters such as '/' in that path value.
     */
    @retrofit2.http.POST("/v1/users/self/android_push_device_tokens")
    io.reactivex.Single<kotlin.Unit> addPushDeviceToken(@retrofit2.http.Body io.moreless.islanding.models.body.PushTokenBody body);

    /**
     * Sends a SnippetBody as an object with lesson_id and content keys; no snippet comes back, and
     * deleteSnippet removes one by its id.
     */
    @retrofit2.http.POST("/v1/users/self/snippets")
    io.reactivex.Single<kotlin.Unit> addSnippet(@retrofit2.http.Body io.moreless.islanding.models.body.SnippetBody body);

    /**
     * PATCH with an UpdateAvatarBody returns a User; the upload token is fetched separately
     * through getAvatarUploadToken.
     */
    @retrofit2.http.PATCH("/v1/users/self/avatar")
    io.reactivex.Single<io.moreless.islanding.models.User> updateAvatar(@retrofit2.http.Body io.moreless.islanding.models.body.UpdateAvatarBody body);

    @retrofit2.http.POST("/v1/users/self/change_password")
    io.reactivex.Single<io.moreless.islanding.models.User> changePassword(@retrofit2.http.Body io.moreless.islanding.models.body.UpdatePasswordBody body);

    @retrofit2.http.POST("/v1/users/self/wechat")
    io.reactivex.Single<io.moreless.islanding.models.User> loginWechatSelf(@retrofit2.http.Body io.moreless.islanding.models.body.WechatLoginBody body);

    @retrofit2.http.POST("/v1/users/self/weibo")
    io.reactivex.Single<io.moreless.islanding.models.User> loginWeiboSelf(@retrofit2.http.Body io.moreless.islanding.models.body.WeiboBody body);

    /**
     * Three endpoints post a CommentBody: this one to the comment's comments path, replyToComment
     * to its replies path, and addLessonComment to a lesson. Each returns a Comment.
     */
    @retrofit2.http.POST("/v1/comments/{comment_id}/comments")
    io.reactivex.Single<io.moreless.islanding.models.Comment> addCommentToComment(@retrofit2.http.Path("comment_id") String comment_id, @retrofit2.http.Body io.moreless.islanding.models.body.CommentBody body);

    /**
     * Retrofit leaves out any null query value, so passing null for the boxed updated_at drops it;
     * for example from=X, to=Y, null becomes ?from=X&to=Y.
     */
    @retrofit2.http.GET("/v1/lessons")
    io.reactivex.Single<java.util.List<io.moreless.islanding.models.Lesson>> getLessons(@retrofit2.http.Query("from") String from, @retrofit2.http.Query("to") String to, @retrofit2.http.Query("updated_at") java.lang.Long updated_at);

    @retrofit2.http.POST("/v1/facebook_login")
    io.reactivex.Single<io.moreless.islanding.models.User> facebookLogin(@retrofit2.http.Body io.moreless.islanding.models.body.FacebookLoginBody body);

    @retrofit2.http.POST("/v1/google_login")
    io.reactivex.Single<io.moreless.islanding.models.User> googleLogin(@retrofit2.http.Body io.moreless.islanding.models.body.GoogleBody body);

    @retrofit2.http.POST("/v1/request_phone_registration")
    io.reactivex.Single<io.moreless.islanding.models.RegisterResp> requestPhoneRegistration(@retrofit2.http.Body io.moreless.islanding.models.body.PhoneCodeBody body);

    /**
     * Returns Response<Void>, so the adapter emits the raw response for any HTTP status instead of
     * an HttpException and discards the body; callers must check the status code themselves.
     */
    @retrofit2.http.POST("/v1/confirm_phone_registration_code")
    io.reactivex.Single<retrofit2.Response<java.lang.Void>> confirmPhoneRegistrationCode(@retrofit2.http.Body io.moreless.islanding.models.body.PhoneLoginBody body);

    @retrofit2.http.POST("/v1/phone_registration")
    io.reactivex.Single<io.moreless.islanding.models.User> phoneRegistration(@retrofit2.http.Body io.moreless.islanding.models.body.PhoneRegisterBody body);

    @retrofit2.http.POST("/v1/wechat_login")
    io.reactivex.Single<io.moreless.islanding.models.User> wechatLogin(@retrofit2.http.Body io.moreless.islanding.models.body.WechatLoginBody body);

    @retrofit2.http.POST("/v1/weibo_login")
    io.reactivex.Single<io.moreless.islanding.models.User> weiboLogin(@retrofit2.http.Body io.moreless.islanding.models.body.WeiboBody body);

    @retrofit2.http.POST("/v1/lessons/{lesson_id}/comments")
    io.reactivex.Single<io.moreless.islanding.models.Comment> addLessonComment(@retrofit2.http.Path("lesson_id") String lesson_id, @retrofit2.http.Body io.moreless.islanding.models.body.CommentBody body);

    /**
     * Paged list. offset and limit are primitive ints and are always sent, so offset 40 with limit
     * 20 becomes ?offset=40&limit=20.
     */
    @retrofit2.http.GET("/v1/users/self/inbox/messages")
    io.reactivex.Single<java.util.List<io.moreless.islanding.models.Notification>> getInboxMessages(@retrofit2.http.Query("offset") int offset, @retrofit2.http.Query("limit") int limit);

    @retrofit2.http.GET("/v1/users/self/favourites")
    io.reactivex.Single<java.util.List<io.moreless.islanding.main.mvp.model.Favorite>> getFavourites(@retrofit2.http.Query("offset") int offset, @retrofit2.http.Query("limit") int limit);

    @retrofit2.http.POST("/v1/comments/{comment_id}/replies")
    io.reactivex.Single<io.moreless.islanding.models.Comment> replyToComment(@retrofit2.http.Path("comment_id") String comment_id, @retrofit2.http.Body io.moreless.islanding.models.body.CommentBody body);

    /**
     * Uses the same /v1/comments/{...} path as getComment, with DELETE instead of GET.
     */
    @retrofit2.http.DELETE("/v1/comments/{id}")
    io.reactivex.Single<kotlin.Unit> deleteComment(@retrofit2.http.Path("id") String id);

    @retrofit2.http.GET("/v1/comments/{comment_id}")
    io.reactivex.Single<io.moreless.islanding.models.Comment> getComment(@retrofit2.http.Path("comment_id") String comment_id);

    @retrofit2.http.GET("/v1/lessons/{lesson_id}/wechatmp_qrcode")
    io.reactivex.Single<io.moreless.islanding.models.QrcodeResp> getLessonWechatQrcode(@retrofit2.http.Path("lesson_id") String lesson_id);

    /**
     * getLesson and getLessonByDate both send GET /v1/lessons/<value>, so the two requests differ
     * only in the string passed.
     */
    @retrofit2.http.GET("/v1/lessons/{id}")
    io.reactivex.Single<io.moreless.islanding.models.Lesson> getLesson(@retrofit2.http.Path("id") String id);

    @retrofit2.http.PUT("/v1/users/self/read_lessons/{lesson_id}")
    io.reactivex.Single<kotlin.Unit> markLessonRead(@retrofit2.http.Path("lesson_id") String lesson_id);

    @retrofit2.http.DELETE("/v1/users/self/android_push_device_tokens/{token}")
    io.reactivex.Single<kotlin.Unit> deletePushDeviceToken(@retrofit2.http.Path("token") String token);

    @retrofit2.http.GET("/v1/comments/{comment_id}/wechatmp_qrcode")
    io.reactivex.Single<io.moreless.islanding.models.QrcodeResp> getCommentWechatQrcode(@retrofit2.http.Path("comment_id") String comment_id);

    @retrofit2.http.GET("/v1/lessons/{date}")
    io.reactivex.Single<io.moreless.islanding.models.Lesson> getLessonByDate(@retrofit2.http.Path("date") String date);

    /**
     * Like and unlike share one path, with PUT to add and DELETE to remove; likeComment and
     * unlikeComment below pair the same way.
     */
    @retrofit2.http.PUT("/v1/lessons/{id}/like")
    io.reactivex.Single<kotlin.Unit> likeLesson(@retrofit2.http.Path("id") String id);

    @retrofit2.http.DELETE("/v1/lessons/{id}/like")
    io.reactivex.Single<kotlin.Unit> unlikeLesson(@retrofit2.http.Path("id") String id);

    @retrofit2.http.PUT("/v1/comments/{comment_id}/like")
    io.reactivex.Single<kotlin.Unit> likeComment(@retrofit2.http.Path("comment_id") String comment_id);

    @retrofit2.http.DELETE("/v1/comments/{comment_id}/like")
    io.reactivex.Single<kotlin.Unit> unlikeComment(@retrofit2.http.Path("comment_id") String comment_id);

    @retrofit2.http.POST("/v1/comments/{comment_id}/reports")
    io.reactivex.Single<kotlin.Unit> reportComment(@retrofit2.http.Path("comment_id") String comment_id);

    @retrofit2.http.GET("/v1/lessons/{id}/activity_stats")
    io.reactivex.Single<io.moreless.islanding.models.LessonStats> getLessonStats(@retrofit2.http.Path("id") String id);

    /**
     * Not paged: it takes no offset or limit, unlike getLessonComments.
     */
    @retrofit2.http.GET("/v1/comments/{comment_id}/comments")
    io.reactivex.Single<java.util.List<io.moreless.islanding.models.Comment>> getCommentReplies(@retrofit2.http.Path("comment_id") String comment_id);

    /**
     * Unlike the users/self paths, these take an explicit user_id that is placed in the path.
     */
    @retrofit2.http.GET("/v1/users/{user_id}")
    io.reactivex.Single<io.moreless.islanding.models.User> getUser(@retrofit2.http.Path("user_id") String user_id);

    @retrofit2.http.GET("/v1/users/{user_id}/snippets/count")
    io.reactivex.Single<io.moreless.islanding.models.CountResp> getUserSnippetsCount(@retrofit2.http.Path("user_id") String user_id);

    @retrofit2.http.DELETE("/v1/users/self/snippets/{snippet_id}")
    io.reactivex.Single<kotlin.Unit> deleteSnippet(@retrofit2.http.Path("snippet_id") String snippet_id);

    /**
     * A Map body lets callers send only the fields they change; Gson writes each entry as a JSON
     * key, so a one-entry map becomes a one-key object.
     */
    @retrofit2.http.PATCH("/v1/users/self")
    io.reactivex.Single<io.moreless.islanding.models.User> updateUser(@retrofit2.http.Body java.util.Map<java.lang.String, java.lang.Object> body);

    /**
     * These per-user lists all page with offset and limit after the user_id path value.
     */
    @retrofit2.http.GET("/v1/users/{user_id}/favourite_lessons")
    io.reactivex.Single<java.util.List<io.moreless.islanding.models.Lesson>> getUserFavouriteLessons(@retrofit2.http.Path("user_id") String user_id, @retrofit2.http.Query("offset") int offset, @retrofit2.http.Query("limit") int limit);

    @retrofit2.http.GET("/v1/lessons/{lesson_id}/comments")
    io.reactivex.Single<java.util.List<io.moreless.islanding.models.Comment>> getLessonComments(@retrofit2.http.Path("lesson_id") String lesson_id, @retrofit2.http.Query("offset") int offset, @retrofit2.http.Query("limit") int limit);

    @retrofit2.http.GET("/v1/users/{user_id}/thoughts_profile")
    io.reactivex.Single<java.util.List<io.moreless.islanding.models.ThoughtRecord>> getUserThoughts(@retrofit2.http.Path("user_id") String user_id, @retrofit2.http.Query("offset") int offset, @retrofit2.http.Query("limit") int limit);

    @retrofit2.http.GET("/v1/users/{user_id}/fav_thoughts_profile")
    io.reactivex.Single<java.util.List<io.moreless.islanding.models.ThoughtRecord>> getUserFavThoughts(@retrofit2.http.Path("user_id") String user_id, @retrofit2.http.Query("offset") int offset, @retrofit2.http.Query("limit") int limit);

    @retrofit2.http.GET("/v1/users/{user_id}/snippets_detail")
    io.reactivex.Single<java.util.List<io.moreless.islanding.models.Excerpt>> getUserSnippetsDetail(@retrofit2.http.Path("user_id") String user_id, @retrofit2.http.Query("offset") int offset, @retrofit2.http.Query("limit") int limit);

}
