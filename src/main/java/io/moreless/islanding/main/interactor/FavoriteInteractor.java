package io.moreless.islanding.main.interactor;

import io.moreless.islanding.auth.AppSettings;
import io.moreless.islanding.common.bus.EventBus;
import io.moreless.islanding.main.cache.RealmObservable;
import io.moreless.islanding.main.api.ApiService;
import io.moreless.islanding.main.event.LessonLike;
import io.moreless.islanding.main.mvp.model.Favorite;
import io.moreless.islanding.main.rx.DefaultSchedulers;
import io.moreless.islanding.models.Lesson;
import io.reactivex.t;
import io.reactivex.x;
import io.realm.o;
import kotlin.l;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FavoriteInteractor {
    private ApiService repository;

    public FavoriteInteractor(ApiService repository) {
        this.repository = repository;
    }

    /**
     * fetchFavorite with status 1 runs in a chained step, and the LessonLike(true) event is posted
     * last.
     */
    public final t<l> addFavorite(String id) {
        FavoriteInteractor interactor = this;

        return repository.likeLesson(id)
                .d(s -> interactor.setFavoriteRemote(id, s))
                .e(io.reactivex.g.a_2.JC())
                .d(io.reactivex.android.b.a_2.Jf())
                .d(unit -> postFavoriteEvent(id, unit));
    }

    /**
     * Status 1 is the value toLessons keeps, so this lesson will appear in the favorite lessons.
     */
    private void setFavoriteRemote(String id, l unit) throws Exception {
        repository.fetchFavorite(id, 1)
                         .IY();
    }

    private static void postFavoriteEvent(String id, l unit) throws Exception {
        EventBus.getInstance().post(new LessonLike(id, true));
    }

    public final t<l> removeFavorite(String id) {
        FavoriteInteractor interactor = this;

        return repository.unlikeLesson(id)
                .d(s -> interactor.clearFavoriteRemote(id, s))
                .e(io.reactivex.g.a_2.JC())
                .d(io.reactivex.android.b.a_2.Jf())
                .d(unit -> postUnfavoriteEvent(id, unit));
    }

    /**
     * Status 0 means toLessons skips this lesson from then on.
     */
    private void clearFavoriteRemote(String id, l unit) throws Exception {
        repository.fetchFavorite(id, 0)
                .IY();
    }

    private static void postUnfavoriteEvent(String id, l unit) throws Exception {
        EventBus.getInstance().post(new LessonLike(id, false));
    }

    /**
     * Logged-out users get an empty list with no request; logged-in users fall back to page 0 when
     * fetchFavorites comes back empty.
     */
    public final t<List<Favorite>> fetchFavoritesIfLoggedIn() {
        t<List<Favorite>> v;

        FavoriteInteractor interactor = this;

        if (AppSettings.isLoggedIn()) {
            v = repository.fetchFavorites()
                    .b(list -> interactor.loadFavoritePage(0, list));
        }
        else {
            v = t.be((new ArrayList<>()));
        }

        return v;
    }

    // Falls back to the remote page when nothing is stored yet.
    private x loadFavoritePage(int offset, List list) throws Exception {
        x result;

        if (!list.isEmpty()) {
            result = t.be(list);
        }
        else {
            result = fetchFavoritesPage(offset);
        }

        return result;
    }

    /**
     * Same logged-in check as above, but an empty result is returned as it is, with no page
     * fallback.
     */
    public final t<List<Favorite>> fetchFavorites() {
        t<List<Favorite>> v;

        if (AppSettings.isLoggedIn()) {
            v = repository.fetchFavorites();
        }
        else {
            v = t.be(new ArrayList<>());
        }
        return v;
    }

    public final t<List<Lesson>> fetchFavoriteLessons() {
        return fetchFavorites().c(FavoriteInteractor::toLessons);
    }

    /**
     * Keeps only favorites with status 1 whose lesson is found by id; the rest are dropped.
     * Example: statuses 1, 0, 1 where one lesson is missing give a single lesson.
     */
    private static List toLessons(List list) throws Exception {
        List lessons = new ArrayList();

        o realm = o.JU();
        Iterator iterator = list.iterator();

        while(iterator.hasNext()) {
            Favorite favorite = (Favorite)iterator.next();

            int status = favorite.getStatus();
            if (status == 1) {
                Lesson lesson = (Lesson)realm.ae(Lesson.class)
                        .Q("id", favorite.getLesson_id())
                        .Kg();

                if (lesson != null) {
                    lessons.add(lesson);
                }
            }
        }

        return realm.c(lessons);
    }

    /**
     * Takes one page from the given offset and hands that response straight to syncFavorites.
     */
    public final t<List<Favorite>> fetchFavoritesPage(int offset) {
        FavoriteInteractor interactor = this;

        return repository.fetchFavoriteList(offset)
                .b(resp -> interactor.fetchFavoritesByIds(resp))
                .e(io.reactivex.g.a_2.JC())
                .d(io.reactivex.android.b.a_2.Jf());
    }

    private x fetchFavoritesByIds(List resp) throws Exception {
        return repository.syncFavorites(resp);
    }

    public final t<List<Lesson>> fetchFavoriteLessonList() {
        return repository.fetchLessons()
                .e(io.reactivex.g.a_2.JC())
                .d(io.reactivex.android.b.a_2.Jf());
    }

    public final t<l> syncLocalFavorites() {
        return repository.resetPassword().a(new DefaultSchedulers());
    }

    public final t<l> syncRemoteFavorites() {
        return repository.logout().a(new DefaultSchedulers());
    }

    /**
     * Looks up the favorite by lesson_id; a null lookup goes to toFavoriteOrEmpty.
     */
    public static t<Favorite> findFavorite(String lessonId) {
        return (RealmObservable.fromRealm((realm) -> queryFavorite(lessonId, realm)))
                .Jd()
                .b((favorite) -> toFavoriteOrEmpty(favorite));
    }

    private static Favorite queryFavorite(String lessonId, o realm) throws Exception {
        return (Favorite)realm
                .ae(Favorite.class)
                .Q("lesson_id", lessonId)
                .Kg();
    }

    private static x toFavoriteOrEmpty(Favorite favorite) throws Exception {
        if (favorite == null) {
            return null;
        }
        else {
            return t.be(favorite);
        }
    }
}
