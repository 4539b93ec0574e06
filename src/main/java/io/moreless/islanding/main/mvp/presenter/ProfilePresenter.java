/*
 * Drives profile editing: each public method starts an RxJava Single that changes the account on
 * the server and, on success, pushes the updated User to the attached view, while failures become
 * toasts or view calls. An avatar change reads the image header to check its type, fetches an
 * upload token, uploads the file, then sends the returned hash and key as the new avatar.
 * Nickname, sign and the favourite-visibility switch go through userUseCase.updateUser with a
 * one-entry field map. The four bind methods run a platform login, map it through userUseCase and
 * wrap it in a MessageTransformer for reporting. Callbacks read the view field only when a result
 * arrives, so results arriving after detachView skip the view.
 */
package io.moreless.islanding.main.mvp.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.BitmapFactory;

import io.moreless.islanding.R;
import io.moreless.islanding.auth.AccountManager;
import io.moreless.islanding.auth.UploadResult;
import io.moreless.islanding.auth.Uploader;
import io.moreless.islanding.auth.UploadRequestFactory;
import io.moreless.islanding.auth.UploadRequestMapper;
import io.moreless.islanding.main.base.PresenterAware;
import io.moreless.islanding.main.interactor.UserUseCase;
import io.moreless.islanding.main.interactor.UserUseCase.FacebookLoginConsumer;
import io.moreless.islanding.main.interactor.UserUseCase.FacebookLoginMapper;
import io.moreless.islanding.main.interactor.UserUseCase.GoogleLoginConsumer;
import io.moreless.islanding.main.interactor.UserUseCase.GoogleLoginMapper;
import io.moreless.islanding.main.interactor.UserUseCase.UserConsumer;
import io.moreless.islanding.main.interactor.UserUseCase.WechatLoginConsumer;
import io.moreless.islanding.main.interactor.UserUseCase.WechatLoginMapper;
import io.moreless.islanding.main.interactor.UserUseCase.WeiboLoginConsumer;
import io.moreless.islanding.main.interactor.UserUseCase.WeiboLoginMapper;
import io.moreless.islanding.main.mvp.contract.UserCardContract;
import io.moreless.islanding.main.share.SocialLogin;
import io.moreless.islanding.main.rx.RxGlide;
import io.moreless.islanding.models.User;
import io.moreless.islanding.models.body.UpdateAvatarBody;
import io.moreless.islanding.network.ApiObserver;
import io.moreless.islanding.utils.ToastUtils;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleTransformer;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ProfilePresenter
        implements UserCardContract.ProfilePresenterContract {
    /**
     * Source of user requests: uploadAvatar reaches into its repository for the avatar update, and
     * the other methods call updateUser or pass it to the login mappers.
     */
    final UserUseCase userUseCase;
    /**
     * Null until attachView runs and again after detachView; every callback checks it at delivery
     * time and skips the view call when it is null.
     */
    UserCardContract.ProfileView view;

    /**
     * Only stores the use case; no view is attached until attachView is called.
     */
    public ProfilePresenter(UserUseCase mUserUseCase) {
        Intrinsics.checkParameterIsNotNull(mUserUseCase, "mUserUseCase");

        this.userUseCase = mUserUseCase;
    }

    @Override
    public final void attachView (PresenterAware view) {
        // The cast throws ClassCastException if the attached object is not a ProfileView.
        this.view = (UserCardContract.ProfileView) view;
    }

    @Override
    public final void detachView (PresenterAware presenterAware) {
        // The argument is ignored, so any detach clears the view; pending requests still finish,
        // but their view updates are skipped.
        this.view = null;

    }

    @Override
    public final User getUser() {
        final User user = AccountManager.instance.getUser();
        // throwNpe raises NullPointerException when AccountManager holds no user, so callers get
        // either a non-null User or an exception.
        if (user == null) {
            Intrinsics.throwNpe();
        }

        return user;
    }

    @Override
    public final void uploadAvatar(final String fileName) {
        Intrinsics.checkParameterIsNotNull(fileName, "filePath");
        Intrinsics.checkParameterIsNotNull(fileName, "fileName");
        final BitmapFactory.Options op = new BitmapFactory.Options();
        // Only the header is decoded, so no bitmap is allocated; the MIME type is left in
        // op.outMimeType.
        op.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(fileName, op);
        final String format = op.outMimeType;
        if (format == null) {
            // The file could not be decoded as an image
            ToastUtils.instance.showResourceMessage(R.string.edit_set_avatar_format_illegal_hint);
            return;
        }
        Intrinsics.checkExpressionValueIsNotNull(format, "op.outMimeType");
        Intrinsics.checkParameterIsNotNull(format, "format");
        // Case-sensitive substring match on the MIME type: "image/png" and "image/jpeg" pass,
        // while "image/gif" or "image/webp" fail and get the same hint as an undecodable file.
        final boolean isLegalFormat = StringsKt.contains(format, "png", false)
                || StringsKt.contains(format, "jpg", false)
                || StringsKt.contains(format, "jpeg", false);

        if (!isLegalFormat) {
            ToastUtils.instance.showResourceMessage(R.string.edit_set_avatar_format_illegal_hint);
        } else {
            Intrinsics.checkParameterIsNotNull(fileName, "path");
            // Fetches an upload token, turns it and the file path into an upload request, then
            // performs the upload, yielding an UploadResult.
            final Single upload = Uploader.fetchUploadToken()
                    .map((Function) new UploadRequestFactory(fileName))
                    .flatMap((Function) UploadRequestMapper.instance);
            Intrinsics.checkExpressionValueIsNotNull(upload, "obtainPhotoToken()\n     \u2026ap { internalUpload(it) }");
            // doOnError only observes, so an upload error shows the upload-failed toast and still
            // travels downstream, where the avatar-failed handler can add its own toast.
            upload.doOnError((Consumer) UploadFailedConsumer.instance)
                    .flatMap((Function) (new Function() {

                        @Override
                        public final Object apply(Object value) {
                            // Runs only after a successful upload; an upload error skips this step
                            // entirely.
                            UploadResult it = (UploadResult) value;
                            Intrinsics.checkParameterIsNotNull(it, "it");
                            UserUseCase userUseCase = ProfilePresenter.this.userUseCase;
                            // The uploaded file is named to the server by its hash and key, which
                            // become the new avatar.
                            UpdateAvatarBody body = new UpdateAvatarBody(it.hash, it.key);
                            Intrinsics.checkParameterIsNotNull(body, "updateAvatarBody");

                            // UserConsumer sees the updated User before it reaches the presenter's
                            // success step.
                            final Single update = userUseCase.repository.updateAvatar(body)
                                    .doOnSuccess((Consumer) UserConsumer.instance)
                                    .compose((SingleTransformer) RxGlide.defaultTransformer());
                            Intrinsics.checkExpressionValueIsNotNull(update, "repository.updateAvatar(\u2026 .compose(RxUtil.async())");
                            return update;
                        }
                    })).compose((SingleTransformer) RxGlide.defaultTransformer())
                    .compose((SingleTransformer) RxGlide.retryTransformer())
                    .doOnSuccess((Consumer) (new Consumer() {
                        @Override
                        public final void accept(Object value) {
                            // The value here is the User returned by the avatar update.
                            final User user = (User) value;
                            // The success toast shows even when no view is attached; only
                            // showAvatar depends on the view.
                            ToastUtils.instance.showResourceMessage(R.string.edit_set_avatar_success);
                            UserCardContract.ProfileView view = ProfilePresenter.this.view;
                            if (view != null) {
                                Intrinsics.checkExpressionValueIsNotNull(user, "it");
                                view.showAvatar(user);
                            }

                        }
                    })).doOnError((Consumer) AvatarFailedConsumer.instance)
                    .subscribe((SingleObserver) (new ApiObserver()));
        }

    }

    @Override
    public final void updateNickname(final String nickname) {
        Intrinsics.checkParameterIsNotNull(nickname, "nickname");
        // Sends a one-entry field map, e.g. {"nickname": "Ann"}; success hands the returned User
        // to showNickname, and any failure shows the generic edit-failed toast.
        this.userUseCase.updateUser(MapsKt.mapOf(TuplesKt.to("nickname", nickname)))
                .compose((SingleTransformer) RxGlide.defaultTransformer()).compose((SingleTransformer) RxGlide.retryTransformer())
                .doOnSuccess((Consumer) (new Consumer() {
            @Override
            public final void accept(Object value) {
                final User it = (User) value;
                UserCardContract.ProfileView view = ProfilePresenter.this.view;
                if (view != null) {
                    Intrinsics.checkExpressionValueIsNotNull(it, "it");
                    view.showNickname(it);
                }

            }
        })).doOnError((Consumer) NicknameFailedConsumer.instance)
                .subscribe((SingleObserver) (new ApiObserver()));
    }

    @Override
    public final void updateSign(final String sign) {
        Intrinsics.checkParameterIsNotNull(sign, "sign");
        // Same flow as updateNickname, but with the key "sign"; success calls showSign and
        // failures go to SignFailedConsumer.
        this.userUseCase.updateUser(MapsKt.mapOf(TuplesKt.to("sign", sign)))
                .compose((SingleTransformer) RxGlide.defaultTransformer()).compose((SingleTransformer) RxGlide.retryTransformer())
                .doOnSuccess((Consumer) (new Consumer() {
            @Override
            public final void accept(Object value) {
                final User it = (User) value;
                UserCardContract.ProfileView view = ProfilePresenter.this.view;
                if (view != null) {
                    Intrinsics.checkExpressionValueIsNotNull(it, "it");
                    view.showSign(it);
                }

            }
        })).doOnError((Consumer) SignFailedConsumer.instance)
                .subscribe((SingleObserver) (new ApiObserver()));
    }

    @Override
    public final void bindWechat() {
        // The WeChat login result is mapped through userUseCase into a User, and the login
        // consumer sees it before the shared transformers run.
        Single bindRequest = SocialLogin.wechatLogin().flatMap((Function) new WechatLoginMapper<>(this.userUseCase))
                .doOnSuccess((Consumer) WechatLoginConsumer.instance)
                .compose((SingleTransformer) RxGlide.defaultTransformer());
        Intrinsics.checkExpressionValueIsNotNull(bindRequest, "LoginUtils.ssoWechat()\n \u2026}.compose(RxUtil.async())");
        // edit_wechat is passed to both showBindSuccess and showBindFailure, while
        // edit_bind_wechat_exist is toasted only when the server answers with error code 10002.
        bindRequest.compose(bindWithMessages(R.string.edit_wechat, R.string.edit_bind_wechat_exist))
                .compose((SingleTransformer) RxGlide.retryTransformer())
                .doOnSuccess((Consumer) (new Consumer() {
            @Override
            public final void accept(Object value) {
                final User it = (User) value;
                UserCardContract.ProfileView view = ProfilePresenter.this.view;
                if (view != null) {
                    Intrinsics.checkExpressionValueIsNotNull(it, "it");
                    view.showWechat(it);
                }

            }
        })).subscribe((SingleObserver) (new ApiObserver()));
    }

    @Override
    public final void bindWeibo() {
        // Same steps as bindWechat, using the Weibo login, mapper and consumer.
        Single bindRequest = SocialLogin.weiboLogin().flatMap((Function) new WeiboLoginMapper<>(this.userUseCase))
                .doOnSuccess((Consumer) WeiboLoginConsumer.instance)
                .compose((SingleTransformer) RxGlide.defaultTransformer());
        Intrinsics.checkExpressionValueIsNotNull(bindRequest, "LoginUtils.ssoWeibo()\n  \u2026}.compose(RxUtil.async())");
        // Weibo has its own success and already-bound messages, and the result ends in showWeibo.
        bindRequest.compose(bindWithMessages(R.string.edit_weibo, R.string.edit_bind_weibo_exist))
                .compose((SingleTransformer) RxGlide.retryTransformer())
                .doOnSuccess((Consumer) (new Consumer() {
            @Override
            public final void accept(Object value) {
                final User it = (User) value;
                UserCardContract.ProfileView view = ProfilePresenter.this.view;
                if (view != null) {
                    Intrinsics.checkExpressionValueIsNotNull(it, "it");
                    view.showWeibo(it);
                }

            }
        })).subscribe((SingleObserver) (new ApiObserver()));
    }

    @Override
    public final void bindFacebook(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        // The Facebook login needs the calling Activity; otherwise the flow matches bindWechat and
        // ends in showFacebook.
        Single bindRequest = SocialLogin.facebookLogin(activity).flatMap((Function) new FacebookLoginMapper<>(this.userUseCase))
                .doOnSuccess((Consumer) FacebookLoginConsumer.instance)
                .compose((SingleTransformer) RxGlide.defaultTransformer());
        Intrinsics.checkExpressionValueIsNotNull(bindRequest, "LoginUtils.ssoFacebook(a\u2026}.compose(RxUtil.async())");
        bindRequest.compose(bindWithMessages(R.string.edit_facebook, R.string.edit_bind_facebook_exist))
                .compose((SingleTransformer) RxGlide.retryTransformer())
                .doOnSuccess((Consumer) (new Consumer() {
            @Override
            public final void accept(Object value) {
                final User it = (User) value;
                UserCardContract.ProfileView view = ProfilePresenter.this.view;
                if (view != null) {
                    Intrinsics.checkExpressionValueIsNotNull(it, "it");
                    view.showFacebook(it);
                }

            }
        })).subscribe((SingleObserver) (new ApiObserver()));
    }

    /**
     * CheckResult is suppressed because the Disposable returned by subscribe is dropped.
     */
    @SuppressLint({"CheckResult"})
    @Override
    public final void bindGoogle(androidx.fragment.app.FragmentActivity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        // The Google login needs a FragmentActivity; the mapping and login-consumer steps mirror
        // bindWechat.
        final Single bindRequest = SocialLogin.googleLogin(activity).flatMap((Function) new GoogleLoginMapper<>(this.userUseCase))
                .doOnSuccess((Consumer) GoogleLoginConsumer.instance)
                .compose((SingleTransformer) RxGlide.defaultTransformer());
        Intrinsics.checkExpressionValueIsNotNull(bindRequest, "LoginUtils.ssoGoogle(act\u2026}.compose(RxUtil.async())");
        // Unlike the other binds, there is no retryTransformer and no ApiObserver. The success
        // consumer updates the view, and IgnoreConsumer swallows the error after
        // MessageTransformer has already reported it, so subscribe has an error handler.
        bindRequest.compose(bindWithMessages(R.string.edit_google, R.string.edit_bind_google_exist))
                .subscribe((Consumer) (new Consumer() {

            @Override
            public final void accept(Object value) {
                final User it = (User) value;
                UserCardContract.ProfileView view = ProfilePresenter.this.view;
                if (view != null) {
                    Intrinsics.checkExpressionValueIsNotNull(it, "it");
                    view.showGoogle(it);
                }

            }
        }), (Consumer) IgnoreConsumer.instance);
    }

    @Override
    public final void setWhoSeeMyFavourite(boolean isChecked) {
        // The boolean is sent as an integer: true becomes {"who_see_my_favourite": 1} and false
        // becomes 0.
        this.userUseCase.updateUser(MapsKt.mapOf(TuplesKt.to("who_see_my_favourite", isChecked ? 1 : 0)))
                .compose((SingleTransformer) RxGlide.defaultTransformer()).compose((SingleTransformer) RxGlide.retryTransformer())
                .doOnSuccess((Consumer) (new Consumer() {
            @Override
            public final void accept(Object value) {
                final User it = (User) value;
                UserCardContract.ProfileView view = ProfilePresenter.this.view;
                if (view != null) {
                    Intrinsics.checkExpressionValueIsNotNull(it, "it");
                    view.showFavouriteSwitch(it);
                }

            }
        })).doOnError((Consumer) (new Consumer() {
            @Override
            public final void accept(Object value) {
                UserCardContract.ProfileView view = ProfilePresenter.this.view;
                if (view != null) {
                    // On failure the switch is reset from the locally stored user, which throws if
                    // AccountManager has no user; the edit-failed toast then shows.
                    view.showFavouriteSwitch(getUser());
                }

                ToastUtils.instance.showResourceMessage(R.string.edit_failed);
            }
        })).subscribe((SingleObserver) (new ApiObserver()));
    }

    // Reports bind results to the view; the "already bound" error gets its own message
    private final <T> SingleTransformer<T, T> bindWithMessages(final int successMessage, final int failureMessage) {
        // The raw MessageTransformer is cast so that one class serves any element type T;
        // SuccessHandler and ErrorHandler read both message ids from it.
        return (SingleTransformer) (new MessageTransformer(this, successMessage, failureMessage));
    }
}
