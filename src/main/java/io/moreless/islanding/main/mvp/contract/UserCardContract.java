package io.moreless.islanding.main.mvp.contract;

import android.app.Activity;

import io.moreless.islanding.main.base.PresenterAware;
import io.moreless.islanding.main.base.PresenterLifecycle;
import io.moreless.islanding.models.User;

public interface UserCardContract {
    interface ProfilePresenterContract extends PresenterLifecycle<ProfileView> {
        void loadUser();

        /**
         * updateNickname, updateBio and updateLocation take single fields, and saveUser is a
         * separate step.
         */
        void updateNickname(String newNickname);

        void updateBio(String bio);

        void updateLocation(String location);

        void saveUser();

        User getUser();

        void showDatePicker(androidx.fragment.app.c_2 fragment);

        /**
         * Takes the Activity to start the pick from, since the view interface exposes none here.
         */
        void pickAvatar(Activity activity);

        /**
         * flag controls whether the profile can be edited.
         */
        void setEditable(boolean flag);
    }

    interface ProfileView extends PresenterAware<ProfilePresenterContract> {
        void showAvatar(User user);

        void showNickname(User user);

        void showGender(User user);

        void showBio(User user);

        void setFansCount(int count);

        void setFollowCount(int count);

        void showBirthday(User user);

        void showLocation(User user);

        void showUserName(User user);

        void showEmail(User user);
    }
}
