package io.moreless.islanding.main.mvp.presenter

import io.moreless.islanding.main.base.PresenterAware
import io.moreless.islanding.main.interactor.UserUseCase
import io.moreless.islanding.main.mvp.contract.UserProfileContract
import io.moreless.islanding.main.mvp.model.IdResp
import io.moreless.islanding.main.mvp.view.UserProfileActivity
import io.moreless.islanding.main.share.rx.RxUtil
import io.moreless.islanding.models.User
import io.moreless.islanding.models.UserProfile
import io.moreless.islanding.network.ApiObserver
import io.reactivex.Single
import io.reactivex.functions.BiFunction

class UserProfilePresenter(private val mUserUseCase: UserUseCase) : UserProfileContract.Presenter {

    /**
     * Must be set before isCurrentUser or any load call; reading it earlier throws.
     */
    private lateinit var mUserId: String

    override var userId: String
        get() = mUserId
        set(userId) {
            mUserId = userId
        }

    override var user: User? = null

    private var view: UserProfileContract.View? = null

    override fun attachView(view: PresenterAware?) {
        // A non-null view must implement UserProfileContract.View or the cast throws.
        this.view = view as UserProfileContract.View?
    }

    override fun detachView(view: PresenterAware?) {
    }

    override fun isCurrentUser(): Boolean {
        return UserUseCase.isLoggedInUser(mUserId)
    }

    /**
     * Other users get an empty IdResp so zip still has two sources. Emits only if both succeed;
     * the attached view must be a UserProfileActivity, and its destroy ends the request.
     */
    override fun loadProfile() {
        // Read lesson ids are only fetched for the logged-in user
        Single.zip(mUserUseCase.getUserInfo(mUserId),
                if (isCurrentUser()) mUserUseCase.loadMyProfileBreath() else Single.just(
                        IdResp()),
                UserProfileCombiner)
                .compose(RxUtil.retryTransformer())
                .compose((view as UserProfileActivity).bindUntilDestroy())
                .doOnSuccess { userProfile ->
                    user = userProfile.user
                    // user is stored before the view is told, so both hold the same profile.
                    view?.showUserProfile(userProfile)
                }
                .subscribe(ApiObserver())
    }

    override fun loadSnippetsCount() {
        mUserUseCase.getSnippetsCount(mUserId)
                .compose(RxUtil.async())
                .compose(RxUtil.retryTransformer())
                .doOnSuccess { view?.setExcerptCount(it.count) }
                .subscribe(ApiObserver())
    }

    /**
     * Stateless, so one shared instance serves every zip.
     */
    private object UserProfileCombiner :
            BiFunction<User, IdResp, UserProfile> {
        override fun apply(user: User, readLessonsIds: IdResp): UserProfile {
            return UserProfile(user, readLessonsIds)
        }
    }
}
