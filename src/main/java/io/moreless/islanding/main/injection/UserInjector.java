/*
 * Contract with four inject overloads, one per user screen type: the profile activity plus the
 * comments, excerpt and liked-lessons fragments. Java picks the overload from the argument's
 * static type.
 */
package io.moreless.islanding.main.injection;

import io.moreless.islanding.main.mvp.view.UserCommentsFragment;
import io.moreless.islanding.main.mvp.view.UserExcerptFragment;
import io.moreless.islanding.main.mvp.view.UserLikeLessonsFragment;
import io.moreless.islanding.main.mvp.view.UserProfileActivity;

public interface UserInjector {

    void inject(UserProfileActivity fragment);

    void inject(UserCommentsFragment activity);

    void inject(UserExcerptFragment activity);

    void inject(UserLikeLessonsFragment activity);
}
