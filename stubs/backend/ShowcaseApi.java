// Stand-in for the app's backend server (which can't be had): the discover tab (banners, hashtags with their
// videos, users to follow by showcase category), search of hashtags and users, hashtag suggestions.
package backend;

import static backend.Api.ok;
import static backend.Api.row;
import static backend.Api.v;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class ShowcaseApi {
    private ShowcaseApi() {
    }

    static void register(Map<String, Handler> h) {
        h.put("showcash.php", ShowcaseApi::showcase);
        h.put("showcash_user.php", ShowcaseApi::showcaseUsers);
        h.put("showcash_user_list.php", ShowcaseApi::popularUsers);
        h.put("showcash_search.php", ShowcaseApi::search);
        h.put("hashtag_suggestion_list.php",
                (q, s) -> ok("Hashtags", "hashtag_data", Api.page(hashtagItems(q, s, ""), q.param("start"))));
    }

    static Map<String, Object> hashtag(Store s, String name) {
        for (Map<String, Object> t : s.table("hashtags")) {
            if (Items.cleanTag(v(t, "hashtag")).equals(Items.cleanTag(name))) {
                return t;
            }
        }
        return null;
    }

    private static List<Map<String, Object>> tagFeeds(Store s, Map<String, Object> tag) {
        return FeedApi.filter(Items.publicFeeds(s), f -> Items.tagged(f, v(tag, "hashtag")));
    }

    /** Hashtags matching `search`, those with most videos first. */
    private static List<Map<String, Object>> hashtagItems(Request q, Store s, String search) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : s.table("hashtags")) {
            if (!search.isEmpty() && !Items.cleanTag(v(t, "hashtag")).contains(Items.cleanTag(search))) {
                continue;
            }
            List<Map<String, Object>> feeds = tagFeeds(s, t);
            Map<String, Object> first = feeds.isEmpty() ? null : feeds.get(0);
            out.add(row("hashtag_id", v(t, "id"), "hashtag", v(t, "hashtag"), "thumb", Api.media(q, v(first, "thumb")),
                    "gif", Api.media(q, v(first, "gif")), "total_feed", String.valueOf(feeds.size())));
        }
        out.sort(Comparator.comparingInt((Map<String, Object> m) -> -Api.num(v(m, "total_feed"))));
        return out;
    }

    static Object showcase(Request q, Store s) {
        String viewer = q.param("user_id");
        List<Object> banners = new ArrayList<>();
        for (Map<String, Object> b : s.table("banners")) {
            banners.add(row("path", Api.media(q, v(b, "path")), "link_flag", v(b, "link_flag"), "title", v(b, "title"),
                    "hashtag_id", v(b, "hashtag_id"), "description", v(b, "description")));
        }
        List<Object> tagged = new ArrayList<>();
        for (Map<String, Object> t : hashtagItems(q, s, "")) {
            if (Api.num(v(t, "total_feed")) > 0 && tagged.size() < Api.PAGE) {
                List<Map<String, Object>> feeds = tagFeeds(s, s.find("hashtags", "id", v(t, "hashtag_id")));
                tagged.add(row("hashtag", v(t, "hashtag"), "hashtag_id", v(t, "hashtag_id"), "total_feed", v(t, "total_feed"),
                        "feed_data", Items.feedItems(q, s, Api.page(feeds, "1"), viewer)));
            }
        }
        List<Object> tagBanners = new ArrayList<>();
        for (Map<String, Object> b : s.table("hashtag_banners")) {
            tagBanners.add(row("hashtag", v(b, "hashtag"), "path", Api.media(q, v(b, "path"))));
        }
        return ok("Showcase", "banner_data", banners, "hashtag_feed_data", tagged, "hashtag_banner_data", tagBanners);
    }

    /** The users of one showcase category (seed "showcase_categories", `sort`: followers | posts | new), viewer left out. */
    private static List<Map<String, Object>> categoryUsers(Request q, Store s, Map<String, Object> category, String viewer) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> u : Api.newest(s.table("users"))) {
            if (!v(u, "id").equals(viewer) && !v(u, "active_status").equals("1")) {
                out.add(Items.userItem(q, s, u, viewer));
            }
        }
        String sort = v(category, "sort");
        if (!sort.equals("new")) {
            String key = sort.equals("posts") ? "total_feed" : "total_followers";
            out.sort(Comparator.comparingInt((Map<String, Object> m) -> -Api.num(v(m, key))));
        }
        return out;
    }

    static Object showcaseUsers(Request q, Store s) {
        String viewer = q.param("user_id");
        List<Object> banners = new ArrayList<>();
        for (Map<String, Object> b : s.table("user_banners")) {
            banners.add(row("path", Api.media(q, v(b, "path"))));
        }
        List<Object> groups = new ArrayList<>();
        for (Map<String, Object> c : s.table("showcase_categories")) {
            groups.add(row("category_name", v(c, "name"), "showcase_id", Long.parseLong(v(c, "id")),
                    "user_data", Api.page(categoryUsers(q, s, c, viewer), "1")));
        }
        return ok("Showcase users", "banner_data", banners, "user_data", groups);
    }

    static Object popularUsers(Request q, Store s) {
        Map<String, Object> c = s.find("showcase_categories", "id", q.param("showcase_id"));
        List<Map<String, Object>> users = c == null ? new ArrayList<>() : categoryUsers(q, s, c, q.param("user_id"));
        return ok("Users", "user_data", Api.page(users, q.param("start")));
    }

    /** type "hashtag" → hashtag_data; type "user" → user_data (username or name containing `search`). */
    static Object search(Request q, Store s) {
        String text = q.param("search").trim();
        if (q.param("type").equals("hashtag")) {
            return ok("Hashtags", "hashtag_data", hashtagItems(q, s, text));
        }
        String needle = text.toLowerCase(Locale.ROOT);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> u : s.table("users")) {
            if (v(u, "username").toLowerCase(Locale.ROOT).contains(needle)
                    || Items.name(u).toLowerCase(Locale.ROOT).contains(needle)) {
                out.add(Items.userItem(q, s, u, q.param("user_id")));
            }
        }
        return ok("Users", "user_data", out);
    }
}
