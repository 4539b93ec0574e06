/*
 * Supplies the lesson-list presenter: get resolves six interactor providers and builds the
 * presenter through CoreModule.createHomePresenter with five of them. The provider fields are set
 * once in the private constructor, which is reached only through create. Each get call asks every
 * provider again, so whether instances are shared depends on the providers passed in. The
 * presenter passes a non-null check before it is returned.
 */
package io.moreless.islanding.main.di;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;
import io.moreless.islanding.main.interactor.CommentInteractor;
import io.moreless.islanding.main.interactor.FavoriteInteractor;
import io.moreless.islanding.main.interactor.ItemDeleteInteractor;
import io.moreless.islanding.main.interactor.LessonInteractor;
import io.moreless.islanding.main.interactor.ShareInteractor;
import io.moreless.islanding.main.interactor.UserInteractor;
import io.moreless.islanding.main.mvp.contract.LessonListContract;
import javax.inject.Provider;

public final class HomePresenterFactory implements Factory<LessonListContract.LessonListPresenterContract> {
  /**
   * Provider fields are numbered by their position in create's parameter list: no suffix is
   * lesson, 1 comment, 2 share, 3 item delete, 4 user, 5 favorite.
   */
  private Provider<LessonInteractor> provideHomePresenterProvider;

  private Provider<CommentInteractor> provideHomePresenterProvider1;

  private Provider<ShareInteractor> provideHomePresenterProvider2;

  private Provider<ItemDeleteInteractor> provideHomePresenterProvider3;

  private Provider<UserInteractor> provideHomePresenterProvider4;

  private Provider<FavoriteInteractor> provideHomePresenterProvider5;

  @Override
  public LessonListContract.LessonListPresenterContract get() {
    // Providers are asked in field order 0 through 3 in these statements, then 4 and 5 as
    // arguments, since Java evaluates arguments left to right, so any side effects of the
    // providers happen in that fixed order.
    LessonInteractor connection = provideHomePresenterProvider.get();
    CommentInteractor navigator = provideHomePresenterProvider1.get();
    ShareInteractor storage = provideHomePresenterProvider2.get();
    // resolved but not passed to the presenter
    provideHomePresenterProvider3.get();
    // Argument order matches provideHomePresenter's parameters: the user interactor fills the
    // logger slot and the favorite interactor the analytics slot.
    return provideHomePresenter(connection, navigator, storage, provideHomePresenterProvider4.get(), provideHomePresenterProvider5.get());
  }

  /**
   * All six providers are required even though the built presenter uses five, because get also
   * calls the item-delete provider.
   */
  public static HomePresenterFactory create(
      Provider<LessonInteractor> provideHomePresenterProvider,
      Provider<CommentInteractor> provideHomePresenterProvider1,
      Provider<ShareInteractor> provideHomePresenterProvider2,
      Provider<ItemDeleteInteractor> provideHomePresenterProvider3,
      Provider<UserInteractor> provideHomePresenterProvider4,
      Provider<FavoriteInteractor> provideHomePresenterProvider5) {
    return new HomePresenterFactory(provideHomePresenterProvider, provideHomePresenterProvider1, provideHomePresenterProvider2, provideHomePresenterProvider3, provideHomePresenterProvider4, provideHomePresenterProvider5);
  }

  /**
   * Builds the presenter from interactors that are already resolved, with no providers, so it can
   * be called outside the factory.
   */
  public static LessonListContract.LessonListPresenterContract provideHomePresenter(
      LessonInteractor connection,
      CommentInteractor navigator,
      ShareInteractor storage,
      UserInteractor logger,
      FavoriteInteractor analytics) {
    // A null from CoreModule becomes a NullPointerException carrying this message.
    return checkNotNull(CoreModule.createHomePresenter(connection, navigator, storage, logger, analytics), "Cannot return null from a non-@Nullable @Provides method");
  }

  private HomePresenterFactory(
      Provider<LessonInteractor> provideHomePresenterProvider,
      Provider<CommentInteractor> provideHomePresenterProvider1,
      Provider<ShareInteractor> provideHomePresenterProvider2,
      Provider<ItemDeleteInteractor> provideHomePresenterProvider3,
      Provider<UserInteractor> provideHomePresenterProvider4,
      Provider<FavoriteInteractor> provideHomePresenterProvider5) {
    this.provideHomePresenterProvider = provideHomePresenterProvider;
    this.provideHomePresenterProvider1 = provideHomePresenterProvider1;
    this.provideHomePresenterProvider2 = provideHomePresenterProvider2;
    this.provideHomePresenterProvider3 = provideHomePresenterProvider3;
    this.provideHomePresenterProvider4 = provideHomePresenterProvider4;
    this.provideHomePresenterProvider5 = provideHomePresenterProvider5;
  }
}
