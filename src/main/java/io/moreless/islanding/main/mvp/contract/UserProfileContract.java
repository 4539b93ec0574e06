package io.moreless.islanding.main.mvp.contract;

import io.moreless.islanding.main.base.PresenterAware;
import io.moreless.islanding.main.base.PresenterLifecycle;
import io.moreless.islanding.models.User;
import io.moreless.islanding.models.UserProfile;

public interface UserProfileContract {
    /**
     * The view type IdeaCountListener also receives the profile through showProfile.
     */
    interface Presenter extends PresenterLifecycle<IdeaCountListener> {
        void loadProfile();

        /**
         * Counts come back one by one through setThoughtCount, setFavoriteCount and
         * setCommentCount.
         */
        void loadSnippetsCount();

        void setUser(User user);

        User getUser();

        /**
         * The user can be given as a whole User or only as an id.
         */
        void setUserId(String id);

        String getUserId();

        boolean isCurrentUser();
    }

    interface IdeaCountListener extends PresenterAware<Presenter> {
        void setThoughtCount(int count);

        void setFavoriteCount(int count);

        void setCommentCount(int count);

        void showProfile(UserProfile userProfile);
    }
}
