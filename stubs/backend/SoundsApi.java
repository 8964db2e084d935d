// Stand-in for the app's backend server (which can't be had): sounds (seeded, plus the original sounds of posted
// videos), their categories and sub-categories, and bookmarked sounds.
package backend;

import static backend.Api.fail;
import static backend.Api.media;
import static backend.Api.ok;
import static backend.Api.row;
import static backend.Api.v;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class SoundsApi {
    private SoundsApi() {
    }

    static void register(Map<String, Handler> h) {
        h.put("audio_category_list.php", SoundsApi::categories);
        h.put("audio_list.php", SoundsApi::sounds);
        h.put("fav_audio.php", SoundsApi::bookmark);
        h.put("fav_audio_list.php", SoundsApi::bookmarks);
    }

    private static boolean matches(String text, String search) {
        return search.isEmpty() || text.toLowerCase(Locale.ROOT).contains(search.trim().toLowerCase(Locale.ROOT));
    }

    /** A sound as the sound lists read it (duration in whole seconds as text, and as m:ss). */
    static Map<String, Object> audioItem(Request q, Store s, Map<String, Object> a) {
        int seconds = Api.num(v(a, "duration"));
        Map<String, Object> owner = Items.user(s, v(a, "user_id"));
        return row("id", v(a, "id"), "audio_id", v(a, "id"), "name", v(a, "name"), "description", v(a, "description"),
                "path", media(q, v(a, "path")), "thumb", media(q, v(a, "thumb")), "duration", String.valueOf(seconds),
                "duration_hms", String.format("%02d:%02d", seconds / 60, seconds % 60),
                "user_id", v(a, "user_id"), "username", owner == null ? "" : v(owner, "username"));
    }

    /** category "" lists the categories; a category id lists its sub-categories. */
    static Object categories(Request q, Store s) {
        String category = q.param("category");
        List<Map<String, Object>> out = new ArrayList<>();
        if (category.isEmpty()) {
            for (Map<String, Object> c : s.table("audio_category")) {
                if (matches(v(c, "name"), q.param("search"))) {
                    out.add(row("category_id", v(c, "id"), "sub_category_id", "", "name", v(c, "name"),
                            "image", media(q, v(c, "image"))));
                }
            }
        } else {
            for (Map<String, Object> c : s.where("audio_sub_category", "category_id", category)) {
                if (matches(v(c, "name"), q.param("search"))) {
                    out.add(row("category_id", category, "sub_category_id", v(c, "id"), "name", v(c, "name"),
                            "image", media(q, v(c, "image"))));
                }
            }
        }
        List<Map<String, Object>> page = Api.page(out, q.param("start"));
        return ok(page.isEmpty() ? "No categories found." : "Success", "category_data", page);
    }

    /** Sounds of a category / sub-category (all sounds when none is named), filtered by `search`. */
    static Object sounds(Request q, Store s) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : s.table("audio")) {
            if ((q.param("category").isEmpty() || v(a, "category").equals(q.param("category")))
                    && (q.param("sub_category").isEmpty() || v(a, "sub_category").equals(q.param("sub_category")))
                    && matches(v(a, "name"), q.param("search"))) {
                out.add(audioItem(q, s, a));
            }
        }
        List<Map<String, Object>> page = Api.page(out, q.param("start"));
        return ok(page.isEmpty() ? "No sounds found." : "Success", "audio_data", page);
    }

    /** A toggle. */
    static Object bookmark(Request q, Store s) {
        String me = q.param("user_id");
        if (Items.user(s, me) == null || s.find("audio", "id", q.param("audio_id")) == null) {
            return fail("Sound not found.");
        }
        boolean now = Items.toggle(s, "fav_audio", "audio_id", q.param("audio_id"), "user_id", me);
        return ok(now ? "Sound bookmarked." : "Sound removed from bookmarks.", "fav_audio", Items.flag(now));
    }

    static Object bookmarks(Request q, Store s) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : Api.newest(s.where("fav_audio", "user_id", q.param("user_id")))) {
            Map<String, Object> a = s.find("audio", "id", v(r, "audio_id"));
            if (a != null) {
                out.add(audioItem(q, s, a));
            }
        }
        List<Map<String, Object>> page = Api.page(out, q.param("start"));
        return ok(page.isEmpty() ? "No bookmarked sounds." : "Success", "fav_audio_data", page);
    }
}
