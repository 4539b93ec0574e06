/*
 * Keeps lesson favorites in step between the server, the local store and the UI. Adding or
 * removing a favorite calls the server first. On success it writes status 1 or 0 locally, then
 * posts a LessonLike event on the main thread. Reading favorites depends on
 * AppSettings.isLoggedIn; a logged-out user gets an empty list and no request. Stored favorites
 * with status 1 are turned into Lesson objects by looking them up in the default Realm.
 */
package io.moreless.islanding.main.interactor;

import io.moreless.islanding.auth.AppSettings;
import io.moreless.islanding.utils.EventBus;
import io.moreless.islanding.main.cache.RealmObservable;
import io.moreless.islanding.main.api.ApiService;
import io.moreless.islanding.main.event.LessonLike;
import io.moreless.islanding.main.mvp.model.Favorite;
import io.moreless.islanding.main.rx.DefaultSchedulers;
import io.moreless.islanding.models.Lesson;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.realm.Realm;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FavoriteInteractor {
    private ApiService repository;

    public FavoriteInteractor(ApiService repository) {
        this.repository = repository;
    }

    public final Single<Unit> addFavorite(String id) {
        FavoriteInteractor interactor = this;

        // The first doOnSuccess comes before subscribeOn and observeOn, so the local write runs on
        // the io thread. The second comes after observeOn, so the event is posted on the main
        // thread.
        return repository.likeLesson(id)
                .doOnSuccess(s -> interactor.setFavoriteLocal(id, s))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSuccess(unit -> postFavoriteEvent(id, unit));
    }

    private void setFavoriteLocal(String id, Unit unit) throws Exception {
        // The local write starts on its own and is not waited for. Its result and any error are
        // dropped, so the returned Single can succeed even if the local status was not saved.
        repository.saveFavoriteStatus(id, 1)
                         .subscribe(result -> { }, error -> { });
    }

    private static void postFavoriteEvent(String id, Unit unit) throws Exception {
        EventBus.getInstance().post(new LessonLike(id, true));
    }

    public final Single<Unit> removeFavorite(String id) {
        FavoriteInteractor interactor = this;

        return repository.unlikeLesson(id)
                .doOnSuccess(s -> interactor.clearFavoriteLocal(id, s))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSuccess(unit -> postUnfavoriteEvent(id, unit));
    }

    private void clearFavoriteLocal(String id, Unit unit) throws Exception {
        repository.saveFavoriteStatus(id, 0)
                .subscribe(result -> { }, error -> { });
    }

    private static void postUnfavoriteEvent(String id, Unit unit) throws Exception {
        EventBus.getInstance().post(new LessonLike(id, false));
    }

    /**
     * When logged in, it reads the favorites through fetchFavorites. If that list is empty,
     * loadFavoritePage falls back to the remote page at offset 0, which is synced through
     * syncFavorites.
     */
    public final Single<List<Favorite>> fetchFavoritesIfLoggedIn() {
        Single<List<Favorite>> v;

        FavoriteInteractor interactor = this;

        if (AppSettings.isLoggedIn()) {
            v = repository.fetchFavorites()
                    .flatMap(list -> interactor.loadFavoritePage(0, list));
        }
        else {
            v = Single.just((new ArrayList<>()));
        }

        return v;
    }

    // Falls back to the remote page when nothing is stored yet.
    private SingleSource loadFavoritePage(int offset, List list) throws Exception {
        SingleSource result;

        if (!list.isEmpty()) {
            result = Single.just(list);
        }
        else {
            result = fetchFavoritesPage(offset);
        }

        return result;
    }

    public final Single<List<Favorite>> fetchFavorites() {
        Single<List<Favorite>> v;

        if (AppSettings.isLoggedIn()) {
            v = repository.fetchFavorites();
        }
        else {
            v = Single.just(new ArrayList<>());
        }
        return v;
    }

    public final Single<List<Lesson>> fetchFavoriteLessons() {
        // Turns the favorites list into lessons through toLessons, so a logged-out user gets an
        // empty lesson list.
        return fetchFavorites().map(FavoriteInteractor::toLessons);
    }

    /**
     * Opens the default Realm for this one lookup and always closes it in the finally block, even
     * when a cast or a query throws.
     */
    private static List toLessons(List list) throws Exception {
        List lessons = new ArrayList();

        Realm realm = Realm.getDefaultInstance();
        try {
        Iterator iterator = list.iterator();

        while(iterator.hasNext()) {
            Favorite favorite = (Favorite)iterator.next();

            int status = favorite.getStatus();
            // Only favorites with status 1 count. setFavoriteLocal writes 1 and clearFavoriteLocal
            // writes 0, so lessons that were removed are left out.
            if (status == 1) {
                Lesson lesson = (Lesson)realm.where(Lesson.class)
                        .equalTo("id", favorite.getLesson_id())
                        .findFirst();

                // A favorite whose lesson_id has no stored Lesson is skipped, so the result can be
                // shorter than the number of active favorites.
                if (lesson != null) {
                    lessons.add(lesson);
                }
            }
        }

        // The copy is made before the finally block closes the Realm. The returned lessons are
        // unmanaged copies that stay usable after the close.
        return realm.copyFromRealm(lessons);
        } finally {
            realm.close();
        }
    }

    public final Single<List<Favorite>> fetchFavoritesPage(int offset) {
        FavoriteInteractor interactor = this;

        // Fetches one page of favorites by offset, then hands the response to syncFavorites and
        // returns what that yields. The io and main-thread schedulers apply to the whole chain.
        return repository.fetchFavoritesPage(offset)
                .flatMap(resp -> interactor.fetchFavoritesByIds(resp))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    private SingleSource fetchFavoritesByIds(List resp) throws Exception {
        return repository.syncFavorites(resp);
    }

    public final Single<List<Lesson>> fetchFavoriteLessonList() {
        return repository.fetchLessons()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public final Single<Unit> syncLocalFavorites() {
        // Clears favorites through the repository, with threading left to DefaultSchedulers.
        return repository.clearFavorites().compose(new DefaultSchedulers());
    }

    public final Single<Unit> syncRemoteFavorites() {
        // Calls the repository's logout, with threading left to DefaultSchedulers.
        return repository.logout().compose(new DefaultSchedulers());
    }

    public static Single<Favorite> findFavorite(String lessonId) {
        // Looks up the stored favorite for this lesson_id and takes the first value
        // RealmObservable emits; an empty stream ends in an error.
        return (RealmObservable.fromRealm((realm) -> queryFavorite(lessonId, realm)))
                .firstOrError()
                .flatMap((favorite) -> toFavoriteOrEmpty(favorite));
    }

    private static Favorite queryFavorite(String lessonId, Realm realm) throws Exception {
        return (Favorite)realm
                .where(Favorite.class)
                .equalTo("lesson_id", lessonId)
                .findFirst();
    }

    private static SingleSource toFavoriteOrEmpty(Favorite favorite) throws Exception {
        if (favorite == null) {
            return null;
        }
        else {
            return Single.just(favorite);
        }
    }
}
