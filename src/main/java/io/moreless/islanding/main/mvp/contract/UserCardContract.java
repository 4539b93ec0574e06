package io.moreless.islanding.main.mvp.contract;

import android.app.Activity;

import io.moreless.islanding.main.base.PresenterAware;
import io.moreless.islanding.models.User;

public interface UserCardContract {
    interface ProfilePresenterContract {
        void attachView(PresenterAware view);

        void detachView(PresenterAware view);

        User getUser();

        /**
         * Takes the path of the picked image file.
         */
        void uploadAvatar(String fileName);

        /**
         * updateNickname, updateSign and setWhoSeeMyFavourite each send a single field.
         */
        void updateNickname(String newNickname);

        void updateSign(String sign);

        void bindWechat();

        void bindWeibo();

        /**
         * Takes the Activity to start the sign-in from, since the view interface exposes none here.
         */
        void bindFacebook(Activity activity);

        void bindGoogle(androidx.fragment.app.FragmentActivity activity);

        void setWhoSeeMyFavourite(boolean isChecked);
    }

    interface ProfileView extends PresenterAware<ProfilePresenterContract> {
        void showAvatar(User user);

        void showNickname(User user);

        void showSign(User user);

        void showWechat(User user);

        void showWeibo(User user);

        void showFacebook(User user);

        void showGoogle(User user);

        void showFavouriteSwitch(User user);

        void showBindSuccess(int resId);

        void showBindFailure(int resId);
    }
}
