// Stand-in for the app's backend server (which can't be had): relations between its tables (follows, likes,
// bookmarks...) and the shapes in which the app reads a feed item or a user.
package backend;

import static backend.Api.media;
import static backend.Api.v;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Items {
    private Items() {
    }

    // ------------------------------------------------------------ relations (rows of two ids)

    /** Whether table holds a row with k1=v1 and k2=v2. */
    static boolean has(Store s, String table, String k1, String v1, String k2, String v2) {
        return find(s, table, k1, v1, k2, v2) != null;
    }

    static Map<String, Object> find(Store s, String table, String k1, String v1, String k2, String v2) {
        for (Map<String, Object> r : s.where(table, k1, v1)) {
            if (v(r, k2).equals(v2)) {
                return r;
            }
        }
        return null;
    }

    /** Adds (when absent) or removes (when present) the row k1=v1,k2=v2; true when it is there afterwards. */
    static boolean toggle(Store s, String table, String k1, String v1, String k2, String v2) {
        if (s.table(table).removeIf(r -> v(r, k1).equals(v1) && v(r, k2).equals(v2))) {
            return false;
        }
        s.insert(table, Api.row(k1, v1, k2, v2, "created", Api.now()));
        return true;
    }

    static String count(Store s, String table, String key, String value) {
        return String.valueOf(s.where(table, key, value).size());
    }

    static String flag(boolean b) {
        return b ? "1" : "0";
    }

    // ------------------------------------------------------------ users

    static Map<String, Object> user(Store s, String id) {
        return id.isEmpty() ? null : s.find("users", "id", id);
    }

    /** First and last name, else the username. */
    static String name(Map<String, Object> user) {
        String name = (v(user, "first_name") + " " + v(user, "last_name")).trim();
        return name.isEmpty() ? v(user, "username") : name;
    }

    /** The avatar URL: the user's picture, else the seed's default avatar. */
    static String avatar(Request q, Store s, Map<String, Object> user) {
        String p = v(user, "profile");
        return media(q, p.isEmpty() ? v(Api.settings(s), "default_avatar") : p);
    }

    static boolean follows(Store s, String viewer, String target) {
        return !viewer.isEmpty() && has(s, "follows", "user_id", viewer, "following_user_id", target);
    }

    /** A user as the showcase, search and popular lists read it. */
    static Map<String, Object> userItem(Request q, Store s, Map<String, Object> u, String viewer) {
        String id = v(u, "id");
        return Api.row("user_id", id, "username", v(u, "username"), "name", name(u), "profile", avatar(q, s, u),
                "total_following", count(s, "follows", "following_user_id", id),
                "total_followers", count(s, "follows", "following_user_id", id),
                "total_feed", String.valueOf(publicFeeds(s, id).size()),
                "following", flag(follows(s, viewer, id)), "blue_tick", blueTick(u));
    }

    static String blueTick(Map<String, Object> u) {
        String b = v(u, "blue_tick");
        return b.isEmpty() ? "0" : b;
    }

    // ------------------------------------------------------------ feeds

    static boolean isPrivate(Map<String, Object> feed) {
        return "1".equals(v(feed, "privacy"));
    }

    /** Public, or the viewer's own. */
    static boolean visible(Map<String, Object> feed, String viewer) {
        return !isPrivate(feed) || (!viewer.isEmpty() && v(feed, "user_id").equals(viewer));
    }

    /** All public feeds, newest first. */
    static List<Map<String, Object>> publicFeeds(Store s) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> f : Api.newest(s.table("feeds"))) {
            if (!isPrivate(f)) {
                out.add(f);
            }
        }
        return out;
    }

    static List<Map<String, Object>> publicFeeds(Store s, String userId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> f : publicFeeds(s)) {
            if (v(f, "user_id").equals(userId)) {
                out.add(f);
            }
        }
        return out;
    }

    /** Whether a feed carries the hashtag (compared without '#' and case). */
    @SuppressWarnings("unchecked")
    static boolean tagged(Map<String, Object> feed, String tag) {
        String wanted = cleanTag(tag);
        Object tags = feed.get("hashtags");
        if (tags instanceof List) {
            for (Object t : (List<Object>) tags) {
                if (cleanTag(String.valueOf(t)).equals(wanted)) {
                    return true;
                }
            }
        }
        return false;
    }

    static String cleanTag(String tag) {
        return tag.trim().replaceFirst("^#+", "").toLowerCase(Locale.ROOT);
    }

    /** The feeds that a list of relation rows (likes, reposts, bookmarks) names, newest relation first. */
    static List<Map<String, Object>> feedsOf(Store s, List<Map<String, Object>> relations, String viewer) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : Api.newest(relations)) {
            Map<String, Object> f = s.find("feeds", "id", v(r, "feed_id"));
            if (f != null && visible(f, viewer)) {
                out.add(f);
            }
        }
        return out;
    }

    /** A feed item exactly as the app's feed model reads it, for a viewer ("" when logged out). */
    static Map<String, Object> feedItem(Request q, Store s, Map<String, Object> f, String viewer) {
        String id = v(f, "id");
        String owner = v(f, "user_id");
        Map<String, Object> u = user(s, owner);
        Map<String, Object> audio = s.find("audio", "id", v(f, "audio_id"));
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", id);
        item.put("user_id", owner);
        item.put("user_name", v(u, "username"));
        item.put("user_photo", avatar(q, s, u));
        item.put("video", media(q, v(f, "video")));
        item.put("thumb", media(q, v(f, "thumb")));
        item.put("gif", media(q, v(f, "gif")));
        item.put("audio", audio == null ? "" : media(q, v(audio, "path")));
        item.put("audio_id", audio == null ? "" : v(audio, "id"));
        item.put("description", v(f, "description"));
        item.put("like", flag(has(s, "likes", "feed_id", id, "user_id", viewer)));
        item.put("total_like", count(s, "likes", "feed_id", id));
        item.put("total_comments", count(s, "comments", "feed_id", id));
        item.put("total_view", String.valueOf(Api.num(v(f, "views"))));
        item.put("comment", v(f, "comment"));
        item.put("retweet", v(f, "retweet"));
        item.put("repost", flag(has(s, "reposts", "feed_id", id, "user_id", viewer)));
        item.put("download", v(f, "download"));
        item.put("duet", v(f, "duet"));
        item.put("fav", flag(has(s, "favs", "feed_id", id, "user_id", viewer)));
        item.put("report_abusive", flag(has(s, "reports", "feed_id", id, "user_id", viewer)));
        item.put("following", flag(follows(s, viewer, owner)));
        item.put("active_status", u == null || v(u, "active_status").isEmpty() ? "0" : v(u, "active_status"));
        item.put("blue_tick", blueTick(u));
        item.put("privacy", isPrivate(f) ? "1" : "0");
        return item;
    }

    static List<Map<String, Object>> feedItems(Request q, Store s, List<Map<String, Object>> feeds, String viewer) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> f : feeds) {
            out.add(feedItem(q, s, f, viewer));
        }
        return out;
    }
}
