// Stand-in for the app's API server (not rebuilt from anything; written from the app's client code): its in-memory state and JSON shapes.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.*;

/** All server state. Callers hold the Store's monitor while reading or changing it. */
final class Store {

    static final class User {
        String id, email = "", nickname = "", sign = "", nationCode = "", phone = "", avatar = "", password = "";
        int sex, birthday, whoSeeMyFavourite;
        long createdAt, updatedAt;
        final Map<String, String> wechat = social("access_token", "openid", "unionid");
        final Map<String, String> weibo = social("access_token", "uid");
        final Map<String, String> qq = social("access_token", "openid", "unionid");
        final Map<String, String> facebook = social("uid", "access_token");
        final Map<String, String> google = social("subject", "token");
        final List<Long> checkins = new ArrayList<>();
        /** lesson id -> {status (1 liked, 0 unliked), created_at}, in order of first like. */
        final Map<String, long[]> favourites = new LinkedHashMap<>();
        final Set<String> readLessons = new LinkedHashSet<>();
        final Set<String> pushTokens = new LinkedHashSet<>();
    }

    static final class Author {
        String id, name, description;
        long createdAt;
    }

    static final class Lesson {
        String id, title, article, provenance, authorId;
        int dateByDay, baseLikes;
        long createdAt, updatedAt;
    }

    static final class Comment {
        String id, lessonId, userId, content, parentId, replyToId;
        long createdAt, updatedAt;
        boolean deleted;
        final Set<String> likers = new LinkedHashSet<>();
        final Set<String> reporters = new LinkedHashSet<>();
    }

    static final class Snippet {
        String id, userId, lessonId, content;
        long createdAt;
    }

    /** An inbox entry: kind "comment" (sub-comment on a thought), "reply" (reply to a comment) or "like". */
    static final class Note {
        String id, userId, kind, fromUserId, commentId;
        final List<String> byUsers = new ArrayList<>();
        boolean read;
        long createdAt, updatedAt;
    }

    final ZoneId zone = ZoneId.systemDefault();
    final LocalDate today = LocalDate.now(zone);
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Author> authors = new LinkedHashMap<>();
    final Map<String, Lesson> lessons = new LinkedHashMap<>();
    final Map<String, Comment> comments = new LinkedHashMap<>();
    final Map<String, Snippet> snippets = new LinkedHashMap<>();
    final List<Note> notes = new ArrayList<>();
    final List<JsonObject> adConfigs = new ArrayList<>();
    /** push device token -> {language, utc_offset, token, user_id}. */
    final Map<String, Map<String, Object>> reminders = new LinkedHashMap<>();
    private int seq = 1000;

    static Map<String, String> social(String... keys) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String k : keys) m.put(k, "");
        return m;
    }

    String newId(String prefix) {
        return prefix + (++seq);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    long dayStart(int daysFromToday) {
        return today.plusDays(daysFromToday).atStartOfDay(zone).toEpochSecond();
    }

    static int dateInt(LocalDate d) {
        return Integer.parseInt(d.format(DateTimeFormatter.BASIC_ISO_DATE));
    }

    // ---- seed ----

    static JsonObject readSeed() throws Exception {
        String prop = System.getProperty("islanding.seed");
        Path p = Paths.get(prop != null ? prop : "stubs/server/seed.json");
        if (Files.isRegularFile(p)) {
            return new JsonParser().parse(new String(Files.readAllBytes(p), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        try (InputStream in = Store.class.getResourceAsStream("/server/seed.json")) {
            if (in == null) throw new IllegalStateException("seed.json not found: " + p.toAbsolutePath() + " (set -Dislanding.seed=...)");
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    void load(JsonObject seed) {
        for (JsonElement e : seed.getAsJsonArray("authors")) {
            JsonObject o = e.getAsJsonObject();
            Author a = new Author();
            a.id = s(o, "id"); a.name = s(o, "name"); a.description = s(o, "description");
            a.createdAt = dayStart(-i(o, "days_ago"));
            authors.put(a.id, a);
        }
        for (JsonElement e : seed.getAsJsonArray("lessons")) {
            JsonObject o = e.getAsJsonObject();
            Lesson l = new Lesson();
            l.id = s(o, "id"); l.title = s(o, "title"); l.article = s(o, "article");
            l.provenance = s(o, "provenance"); l.authorId = s(o, "author_id"); l.baseLikes = i(o, "base_likes");
            int off = i(o, "day_offset");
            l.dateByDay = dateInt(today.plusDays(off));
            l.createdAt = l.updatedAt = dayStart(off) + 6 * 3600;
            lessons.put(l.id, l);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = s(o, "id"); u.nickname = s(o, "nickname"); u.sign = s(o, "sign"); u.email = s(o, "email");
            u.sex = i(o, "sex"); u.birthday = i(o, "birthday"); u.nationCode = s(o, "nation_code");
            u.phone = s(o, "phone_number"); u.password = s(o, "password"); u.whoSeeMyFavourite = i(o, "who_see_my_favourite");
            u.wechat.put("openid", s(o, "wechat_openid"));
            u.avatar = "static/img/avatar-" + u.id + ".png";
            u.createdAt = u.updatedAt = dayStart(-i(o, "days_ago")) + 10 * 3600;
            for (JsonElement d : o.getAsJsonArray("checkin_days_ago")) u.checkins.add(dayStart(-d.getAsInt()) + 8 * 3600);
            for (JsonElement d : o.getAsJsonArray("liked_lessons")) {
                u.favourites.put(d.getAsString(), new long[]{1, lessons.get(d.getAsString()).createdAt + 3600});
            }
            for (JsonElement d : o.getAsJsonArray("read_lessons")) u.readLessons.add(d.getAsString());
            users.put(u.id, u);
        }
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            JsonObject o = e.getAsJsonObject();
            Comment c = new Comment();
            c.id = s(o, "id"); c.lessonId = s(o, "lesson_id"); c.userId = s(o, "user_id"); c.content = s(o, "content");
            c.parentId = o.has("parent_id") ? s(o, "parent_id") : null;
            c.replyToId = o.has("reply_to") ? s(o, "reply_to") : null;
            c.createdAt = c.updatedAt = lessons.get(c.lessonId).createdAt + 60L * i(o, "minutes_after");
            comments.put(c.id, c);
            if (c.parentId != null) notifyNewComment(c, c.createdAt);
            for (JsonElement d : o.getAsJsonArray("liked_by")) {
                c.likers.add(d.getAsString());
                notifyLike(c, users.get(d.getAsString()), c.createdAt + 600);
            }
        }
        for (JsonElement e : seed.getAsJsonArray("snippets")) {
            JsonObject o = e.getAsJsonObject();
            Snippet sn = new Snippet();
            sn.id = s(o, "id"); sn.userId = s(o, "user_id"); sn.lessonId = s(o, "lesson_id"); sn.content = s(o, "content");
            sn.createdAt = dayStart(-i(o, "days_ago")) + 12 * 3600;
            snippets.put(sn.id, sn);
        }
        for (JsonElement e : seed.getAsJsonArray("ad_configs")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("updated_at", dayStart(-i(o, "days_ago")));
            o.remove("days_ago");
            adConfigs.add(o);
        }
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int i(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    // ---- lookups and changes ----

    User userByPhone(String nation, String phone) {
        for (User u : users.values()) if (!phone.isEmpty() && u.phone.equals(phone) && u.nationCode.equals(nation)) return u;
        return null;
    }

    User userByEmail(String email) {
        for (User u : users.values()) if (!email.isEmpty() && u.email.equalsIgnoreCase(email)) return u;
        return null;
    }

    /** The user whose social object {@code kind} holds {@code value} under {@code key}. */
    User userBySocial(String kind, String key, String value) {
        for (User u : users.values()) if (!value.isEmpty() && value.equals(socialOf(u, kind).get(key))) return u;
        return null;
    }

    static Map<String, String> socialOf(User u, String kind) {
        switch (kind) {
            case "wechat": return u.wechat;
            case "weibo": return u.weibo;
            case "facebook": return u.facebook;
            case "google": return u.google;
            default: return u.qq;
        }
    }

    User newUser(String nickname) {
        User u = new User();
        u.id = newId("u");
        u.nickname = nickname;
        u.avatar = "static/img/avatar-" + u.id + ".png";
        u.createdAt = u.updatedAt = now();
        users.put(u.id, u);
        return u;
    }

    Comment root(Comment c) {
        return c.parentId == null ? c : comments.getOrDefault(c.parentId, c);
    }

    boolean liked(User viewer, Lesson l) {
        if (viewer == null) return false;
        long[] f = viewer.favourites.get(l.id);
        return f != null && f[0] == 1;
    }

    int lessonLikes(Lesson l) {
        int n = l.baseLikes;
        for (User u : users.values()) if (liked(u, l)) n++;
        return n;
    }

    List<Comment> thoughtsOf(String lessonId) {
        List<Comment> r = new ArrayList<>();
        for (Comment c : comments.values()) if (!c.deleted && c.parentId == null && c.lessonId.equals(lessonId)) r.add(c);
        return r;
    }

    List<Comment> subComments(String commentId) {
        List<Comment> r = new ArrayList<>();
        for (Comment c : comments.values()) if (!c.deleted && commentId.equals(c.parentId)) r.add(c);
        return r;
    }

    /** Inbox entry for the owner of the thought (sub-comment) or of the comment replied to. */
    void notifyNewComment(Comment c, long at) {
        boolean reply = c.replyToId != null;
        Comment target = comments.get(reply ? c.replyToId : c.parentId);
        if (target == null || target.userId.equals(c.userId)) return;
        Note n = new Note();
        n.id = newId("n"); n.userId = target.userId; n.kind = reply ? "reply" : "comment";
        n.fromUserId = c.userId; n.commentId = c.id; n.createdAt = n.updatedAt = at;
        notes.add(n);
    }

    /** Likes gather into the owner's unread like entry for that comment, or start a new one. */
    void notifyLike(Comment c, User by, long at) {
        if (by == null || c.userId.equals(by.id)) return;
        for (Note n : notes) {
            if (!n.read && "like".equals(n.kind) && n.commentId.equals(c.id)) {
                if (!n.byUsers.contains(by.id)) n.byUsers.add(0, by.id);
                n.updatedAt = at;
                return;
            }
        }
        Note n = new Note();
        n.id = newId("n"); n.userId = c.userId; n.kind = "like"; n.fromUserId = by.id; n.commentId = c.id;
        n.byUsers.add(by.id); n.createdAt = n.updatedAt = at;
        notes.add(n);
    }

    /** Distinct check-in days, ascending. */
    TreeSet<LocalDate> checkinDays(User u) {
        TreeSet<LocalDate> days = new TreeSet<>();
        for (long t : u.checkins) days.add(java.time.Instant.ofEpochSecond(t).atZone(zone).toLocalDate());
        return days;
    }

    // ---- JSON shapes (keys = the app's model field names) ----

    String abs(String base, String url) {
        return url.startsWith("static/") ? base + url : url;
    }

    Map<String, Object> userJson(User u, boolean self, String base) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("email", self ? u.email : "");
        m.put("nickname", u.nickname);
        m.put("sign", u.sign);
        m.put("sex", u.sex);
        m.put("birthday", u.birthday);
        m.put("email_verified", self && !u.email.isEmpty());
        m.put("nation_code", self ? u.nationCode : "");
        m.put("phone_number", self ? u.phone : "");
        m.put("avatar", abs(base, u.avatar));
        m.put("wechat", self ? u.wechat : social("access_token", "openid", "unionid"));
        m.put("weibo", self ? u.weibo : social("access_token", "uid"));
        m.put("qq", self ? u.qq : social("access_token", "openid", "unionid"));
        m.put("facebook", self ? u.facebook : social("uid", "access_token"));
        m.put("google", self ? u.google : social("subject", "token"));
        m.put("created_at", u.createdAt);
        m.put("updated_at", u.updatedAt);
        m.put("is_pwd_set", !u.password.isEmpty());
        m.put("who_see_my_favourite", u.whoSeeMyFavourite);
        int words = 0, likes = 0;
        for (Comment c : comments.values()) {
            if (c.deleted || !c.userId.equals(u.id)) continue;
            words += c.content.codePointCount(0, c.content.length());
            likes += c.likers.size();
        }
        m.put("words_count", words);
        m.put("received_likes", likes);
        long last = 0;
        for (long t : u.checkins) last = Math.max(last, t);
        m.put("last_checkin_time", last);
        m.put("sum_checkin_times", u.checkins.size());
        TreeSet<LocalDate> days = checkinDays(u);
        int max = 0, run = 0;
        LocalDate prev = null;
        for (LocalDate d : days) {
            run = prev != null && prev.plusDays(1).equals(d) ? run + 1 : 1;
            max = Math.max(max, run);
            prev = d;
        }
        int current = 0;
        LocalDate d = LocalDate.now(zone);
        if (!days.contains(d)) d = d.minusDays(1);
        while (days.contains(d)) { current++; d = d.minusDays(1); }
        m.put("current_continuous_checkin_times", current);
        m.put("max_continuous_checkin_times", max);
        return m;
    }

    Map<String, Object> embeddedUser(String userId, String base) {
        User u = users.get(userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", userId);
        m.put("nickname", u == null ? "" : u.nickname);
        m.put("avatar", u == null ? "" : abs(base, u.avatar));
        return m;
    }

    Map<String, Object> lessonJson(Lesson l, User viewer) {
        Author a = authors.get(l.authorId);
        Map<String, Object> author = new LinkedHashMap<>();
        author.put("id", a == null ? "" : a.id);
        author.put("name", a == null ? "" : a.name);
        author.put("description", a == null ? "" : a.description);
        author.put("created_at", a == null ? 0L : a.createdAt);
        author.put("updated_at", a == null ? 0L : a.createdAt);
        int likes = lessonLikes(l), thoughts = thoughtsOf(l.id).size();
        Map<String, Object> stats = new LinkedHashMap<>();
        stats.put("favourite_count", likes);
        stats.put("comment_count", thoughts);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", l.id);
        m.put("article", l.article);
        m.put("title", l.title);
        m.put("provenance", l.provenance);
        m.put("author", author);
        m.put("date_by_day", l.dateByDay);
        m.put("updated_at", l.updatedAt);
        m.put("created_at", l.createdAt);
        m.put("lessonStats", stats);
        m.put("isDelete", false);
        m.put("collectionNumber", likes);
        m.put("commentNumber", thoughts);
        m.put("my_like", liked(viewer, l));
        m.put("is_ad", false);
        m.put("adConfig", null);
        return m;
    }

    Map<String, Object> statsJson(Lesson l) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("favourite_count", lessonLikes(l));
        m.put("comment_count", thoughtsOf(l.id).size());
        return m;
    }

    Map<String, Object> commentJson(Comment c, User viewer, String base) {
        int subs = subComments(c.id).size();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("content", c.content);
        m.put("content_tr_zh_hant", c.content);
        m.put("user", embeddedUser(c.userId, base));
        m.put("status", 0);
        m.put("like_count", c.likers.size());
        m.put("hot_score", c.likers.size() + 2 * subs);
        m.put("lesson_id", c.lessonId);
        m.put("created_at", c.createdAt);
        m.put("updated_at", c.updatedAt);
        m.put("my_like", viewer != null && c.likers.contains(viewer.id));
        m.put("sub_comment_count", subs);
        Comment to = c.replyToId == null ? null : comments.get(c.replyToId);
        if (to == null) {
            m.put("reply_to", null);
        } else {
            Map<String, Object> r = new LinkedHashMap<>();
            Map<String, Object> eu = embeddedUser(to.userId, base);
            r.put("id", to.id);
            r.put("user_id", to.userId);
            r.put("user_nickname", eu.get("nickname"));
            r.put("user_avatar", eu.get("avatar"));
            m.put("reply_to", r);
        }
        return m;
    }

    Map<String, Object> snippetJson(Snippet sn, User viewer, String base) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", sn.id);
        m.put("content", sn.content);
        m.put("lesson_id", sn.lessonId);
        m.put("created_at", sn.createdAt);
        m.put("updated_at", sn.createdAt);
        m.put("user", embeddedUser(sn.userId, base));
        Lesson l = lessons.get(sn.lessonId);
        m.put("lesson", l == null ? null : lessonJson(l, viewer));
        return m;
    }

    Map<String, Object> noteJson(Note n, String base) {
        Comment c = comments.get(n.commentId);
        Comment root = c == null ? null : root(c);
        Map<String, Object> comment = new LinkedHashMap<>();
        comment.put("id", c == null ? "" : c.id);
        comment.put("content", c == null ? "" : c.content);
        comment.put("deleted", c == null || c.deleted);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", n.id);
        m.put("user_id", n.userId);
        m.put("read", n.read);
        Map<String, Object> cn = null, rn = null, ln = null;
        User from = users.get(n.fromUserId);
        if ("comment".equals(n.kind)) {
            cn = new LinkedHashMap<>();
            cn.put("from_user", from == null ? null : userJson(from, false, base));
            cn.put("comment", comment);
            cn.put("thought_id", root == null ? "" : root.id);
            cn.put("lesson_od", c == null ? "" : c.lessonId);
        } else if ("reply".equals(n.kind)) {
            rn = new LinkedHashMap<>();
            rn.put("from_user", from == null ? null : userJson(from, false, base));
            rn.put("reply", comment);
            rn.put("reply_to_comment_id", c == null || c.replyToId == null ? "" : c.replyToId);
            rn.put("thought_id", root == null ? "" : root.id);
            rn.put("lesson_od", c == null ? "" : c.lessonId);
        } else {
            ln = new LinkedHashMap<>();
            List<Object> by = new ArrayList<>();
            for (String id : n.byUsers) if (users.containsKey(id)) by.add(userJson(users.get(id), false, base));
            ln.put("by_users", by);
            ln.put("count", by.size());
            ln.put("id", c == null ? "" : c.id);
            ln.put("content", c == null ? "" : c.content);
            ln.put("thought_id", root == null ? "" : root.id);
        }
        m.put("comment_notification", cn);
        m.put("reply_notification", rn);
        m.put("comment_like_notification", ln);
        m.put("updated_at", n.updatedAt);
        m.put("created_at", n.createdAt);
        return m;
    }

    JsonArray adJson(String base) {
        JsonArray a = new JsonArray();
        for (JsonObject o : adConfigs) {
            JsonObject c = o.deepCopy();
            c.addProperty("logo", abs(base, s(o, "logo")));
            c.getAsJsonObject("button").addProperty("function", abs(base, s(o.getAsJsonObject("button"), "function")));
            a.add(c);
        }
        return a;
    }
}
