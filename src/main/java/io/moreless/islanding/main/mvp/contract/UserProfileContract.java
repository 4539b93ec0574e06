package io.moreless.islanding.main.mvp.contract;

import io.moreless.islanding.main.base.PresenterAware;
import io.moreless.islanding.models.User;
import io.moreless.islanding.models.UserProfile;

public interface UserProfileContract {
    /**
     * The view type IdeaCountListener also receives the profile through showUserProfile.
     */
    interface Presenter {
        void attachView(PresenterAware view);

        void detachView(PresenterAware view);

        void loadProfile();

        /**
         * The count comes back through setExcerptCount.
         */
        void loadSnippetsCount();

        void setUser(User user);

        User getUser();

        /**
         * Must be set before isCurrentUser or any load call.
         */
        void setUserId(String id);

        String getUserId();

        boolean isCurrentUser();
    }

    interface IdeaCountListener extends PresenterAware<Presenter> {
        void setExcerptCount(int count);

        void setIdeaCount(int count);

        void setLikeCount(int count);

        void showUserProfile(UserProfile userProfile);
    }
}
