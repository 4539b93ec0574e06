/*
 * Loads a user's profile and snippet count for a view and keeps the user id and the loaded user.
 * The id must be set through setUserId before getUserId, isCurrentUser or either load method runs;
 * otherwise the lateinit property throws. loadProfile zips the user info with read-lesson ids into
 * a UserProfile, stores the user, then pushes the profile to the attached view. loadSnippetsCount
 * passes only the count to the view.
 */
package io.moreless.islanding.main.mvp.presenter

import io.moreless.islanding.main.base.PresenterAware
import io.moreless.islanding.main.interactor.UserUseCase
import io.moreless.islanding.main.mvp.contract.UserProfileContract
import io.moreless.islanding.main.mvp.model.IdResp
import io.moreless.islanding.main.mvp.view.UserProfileActivity
import io.moreless.islanding.main.rx.RxGlide
import io.moreless.islanding.models.User
import io.moreless.islanding.models.UserProfile
import io.moreless.islanding.network.ApiObserver
import io.reactivex.Single
import io.reactivex.functions.BiFunction

class UserProfilePresenter(private val mUserUseCase: UserUseCase) : UserProfileContract.Presenter {

    /**
     * lateinit, so reading it before setUserId throws UninitializedPropertyAccessException.
     */
    private lateinit var mUserId: String

    override fun getUserId(): String {
        return mUserId
    }

    override fun setUserId(userId: String) {
        mUserId = userId
    }

    /**
     * Null until setUser is called or loadProfile succeeds.
     */
    private var mUser: User? = null

    override fun getUser(): User? {
        return mUser
    }

    override fun setUser(user: User?) {
        mUser = user
    }

    private var view: UserProfileContract.IdeaCountListener? = null

    override fun attachView(view: PresenterAware<*>?) {
        // A non-null view must implement UserProfileContract.IdeaCountListener or the cast throws.
        this.view = view as UserProfileContract.IdeaCountListener?
    }

    override fun detachView(view: PresenterAware<*>?) {
    }

    override fun isCurrentUser(): Boolean {
        return UserUseCase.isCurrentUser(mUserId)
    }

    override fun loadProfile() {
        // Read lesson ids are only fetched for the logged-in user
        Single.zip(mUserUseCase.getUserInfo(mUserId),
                if (isCurrentUser()) mUserUseCase.fetchReadLessonIds() else Single.just(
                        IdResp()),
                UserProfileCombiner)
                .compose(RxGlide.retryTransformer())
                .compose((view as UserProfileActivity).bindUntilDestroy())
                .doOnSuccess { userProfile ->
                    mUser = userProfile.user
                    // mUser is stored before the view is told, so both hold the same profile.
                    view?.showUserProfile(userProfile)
                }
                .subscribe(ApiObserver())
    }

    override fun loadSnippetsCount() {
        // Results go to the view through the nullable reference, so a detached view just drops
        // them.
        mUserUseCase.getSnippetsCount(mUserId)
                .compose(RxGlide.defaultTransformer())
                .compose(RxGlide.retryTransformer())
                .doOnSuccess { view?.setExcerptCount(it.count) }
                .subscribe(ApiObserver())
    }

    /**
     * Pairs the fetched user and read-lesson ids into one UserProfile for the zip.
     */
    private object UserProfileCombiner :
            BiFunction<User, IdResp, UserProfile> {
        override fun apply(user: User, readLessonsIds: IdResp): UserProfile {
            return UserProfile(user, readLessonsIds)
        }
    }
}
