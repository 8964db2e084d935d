// Stand-in for the app's backend server (which can't be had): the video feeds, posting (after the S3 uploads),
// and what a viewer does to a video: like, view, download, repost, bookmark, report, comment, delete, hide.
package backend;

import static backend.Api.fail;
import static backend.Api.ok;
import static backend.Api.row;
import static backend.Api.v;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class FeedApi {
    private static final Pattern TAG = Pattern.compile("#([\\p{L}\\p{N}_]+)");

    private FeedApi() {
    }

    static void register(Map<String, Handler> h) {
        h.put("feed.php", FeedApi::feed);
        h.put("feed_add.php", FeedApi::add);
        h.put("feed_like_add.php", FeedApi::like);
        h.put("view_feed.php", FeedApi::view);
        h.put("feed_download_add.php", FeedApi::download);
        h.put("repost_feed.php", (q, s) -> toggle(q, s, "reposts", "Reposted successfully.", "Repost removed."));
        h.put("fav_feed.php", (q, s) -> toggle(q, s, "favs", "Added to bookmarks.", "Removed from bookmarks."));
        h.put("report_abusive.php", (q, s) -> toggle(q, s, "reports", "Reported successfully.", "Report withdrawn."));
        h.put("video_like.php", (q, s) -> list(q, s, "likes", "feed_data"));
        h.put("repost_feed_list.php", (q, s) -> list(q, s, "reposts", "repost_feed_data"));
        h.put("fav_feed_list.php", (q, s) -> list(q, s, "favs", "fav_feed_data"));
        h.put("comment_list.php", FeedApi::comments);
        h.put("comment_add.php", FeedApi::comment);
        h.put("feed_delete.php", FeedApi::delete);
        h.put("feed_privacy_status_update.php", FeedApi::privacy);
    }

    // ------------------------------------------------------------ feed.php

    /**
     * One endpoint, many lists, by the first filter given: feed_id (that video), audio_id (videos with a sound, plus
     * the sound), hashtag_id / hashtag, user_id with privacy "1"/"private" (own hidden videos), user_id (public
     * videos of a user), follower (videos of followed users), else everything public in the viewer's languages.
     */
    static Object feed(Request q, Store s) {
        String viewer = q.param("user_id_login");
        String userId = q.param("user_id");
        String privacy = q.param("privacy");
        Map<String, Object> out = ok("Feed list");
        Map<String, Object> st = Api.settings(s);
        out.put("version_code", v(st, "version_code"));
        out.put("version_msg", v(st, "version_msg"));
        out.put("required", v(st, "required"));
        List<Map<String, Object>> feeds;
        if (!q.param("feed_id").isEmpty()) {
            Map<String, Object> f = s.find("feeds", "id", q.param("feed_id"));
            feeds = new ArrayList<>();
            if (f != null && Items.visible(f, viewer)) {
                feeds.add(f);
            }
        } else if (!q.param("audio_id").isEmpty()) {
            Map<String, Object> audio = s.find("audio", "id", q.param("audio_id"));
            if (audio == null) {
                return fail("Sound not found.", "feed_data", new ArrayList<>());
            }
            feeds = filter(Items.publicFeeds(s), f -> v(f, "audio_id").equals(v(audio, "id")));
            out.put("audio_data", SoundsApi.audioItem(q, s, audio));
            out.put("total_feed", String.valueOf(feeds.size()));
            out.put("fav_audio", Items.flag(Items.has(s, "fav_audio", "audio_id", v(audio, "id"), "user_id", viewer)));
        } else if (!q.param("hashtag_id").isEmpty() || !q.param("hashtag").isEmpty()) {
            Map<String, Object> tag = s.find("hashtags", "id", q.param("hashtag_id"));
            String name = q.param("hashtag_id").isEmpty() ? q.param("hashtag") : v(tag, "hashtag");
            feeds = name.isEmpty() ? new ArrayList<>() : filter(Items.publicFeeds(s), f -> Items.tagged(f, name));
        } else if (!userId.isEmpty() && (privacy.equals("1") || privacy.equalsIgnoreCase("private"))) {
            feeds = filter(Api.newest(s.where("feeds", "user_id", userId)),
                    f -> Items.isPrivate(f) && userId.equals(viewer));
        } else if (!userId.isEmpty()) {
            feeds = Items.publicFeeds(s, userId);
        } else if (!q.param("follower").isEmpty()) {
            if (viewer.isEmpty() || s.where("follows", "user_id", viewer).isEmpty()) {
                out.put("status", 0);
                out.put("msg", "You have not any following user.");
                out.put("feed_data", new ArrayList<>());
                return out;
            }
            feeds = filter(Items.publicFeeds(s), f -> Items.follows(s, viewer, v(f, "user_id")));
        } else {
            List<String> langs = UsersApi.userLangs(s, viewer);
            feeds = filter(Items.publicFeeds(s), f -> langs.isEmpty() || v(f, "lang_id").isEmpty()
                    || !java.util.Collections.disjoint(langs, List.of(v(f, "lang_id").split("\\s*,\\s*"))));
        }
        List<Map<String, Object>> items = Items.feedItems(q, s, Api.page(feeds, q.param("start")), viewer);
        if (items.isEmpty()) {
            out.put("msg", "No videos found.");
        }
        out.put("feed_data", items);
        return out;
    }

    static List<Map<String, Object>> filter(List<Map<String, Object>> rows, Predicate<Map<String, Object>> keep) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : rows) {
            if (keep.test(r)) {
                out.add(r);
            }
        }
        return out;
    }

    // ------------------------------------------------------------ posting

    /** The uploaded object whose key ends with "/" + key (the app sends keys without the folder prefix). */
    private static String uploaded(Store s, String key) {
        if (key.isEmpty()) {
            return null;
        }
        for (String k : s.objects().keySet()) {
            if (k.equals(key) || k.endsWith("/" + key)) {
                return k;
            }
        }
        return null;
    }

    private static String lastSegment(String key) {
        return key.substring(key.lastIndexOf('/') + 1);
    }

    /** Creates a feed item from S3 keys already uploaded (video required; thumb and audio when named). */
    static Object add(Request q, Store s) {
        Map<String, Object> u = Items.user(s, q.param("user_id"));
        if (u == null) {
            return fail("Please login first.");
        }
        String video = uploaded(s, q.param("video_file"));
        String thumb = uploaded(s, q.param("thumb_file"));
        String audioObject = uploaded(s, q.param("audio_file"));
        if (video == null) {
            return fail("The video was not uploaded.");
        }
        if ((!q.param("thumb_file").isEmpty() && thumb == null) || (!q.param("audio_file").isEmpty() && audioObject == null)) {
            return fail("An uploaded file is missing.");
        }
        String gif = uploaded(s, q.param("gif_file"));
        String thumbName = thumb == null ? v(Api.settings(s), "default_thumb") : lastSegment(thumb);
        Map<String, Object> audio = s.find("audio", "id", q.param("audio_id"));
        if (audio == null && audioObject != null) { // an original sound: it becomes a sound others can use
            String name = q.param("audio_name").isEmpty() ? "Original sound - " + v(u, "username") : q.param("audio_name");
            String audioThumb = q.param("audio_thumb").startsWith("http") ? q.param("audio_thumb") : thumbName;
            audio = s.insert("audio", row("name", name, "path", lastSegment(audioObject), "thumb", audioThumb,
                    "duration", "0", "category", "", "sub_category", "", "description", q.param("audio_desc"),
                    "user_id", v(u, "id")));
        }
        List<String> tags = new ArrayList<>();
        for (String t : q.param("hashtag").split("[,#\\s]+")) {
            addTag(s, tags, t);
        }
        Matcher m = TAG.matcher(q.param("description"));
        while (m.find()) {
            addTag(s, tags, m.group(1));
        }
        String privacy = q.param("privacy").equals("1") || q.param("privacy").equalsIgnoreCase("private") ? "1" : "0";
        Map<String, Object> f = s.insert("feeds", row("user_id", v(u, "id"), "video", lastSegment(video),
                "thumb", thumbName, "gif", gif == null ? "" : lastSegment(gif), "audio_id", audio == null ? "" : v(audio, "id"),
                "description", q.param("description"), "hashtags", tags, "usertag", q.param("usertag"),
                "privacy", privacy, "comment", zero(q.param("comment")), "duet", zero(q.param("duet")),
                "retweet", zero(q.param("retweet")), "download", zero(q.param("download")),
                "lang_id", q.param("lang_id"), "lat", q.param("lat"), "lng", q.param("lng"), "views", "0",
                "downloads", "0", "created", Api.now()));
        return ok("Video posted successfully.", "feed_id", v(f, "id"));
    }

    private static String zero(String flag) {
        return flag.isEmpty() ? "0" : flag;
    }

    private static void addTag(Store s, List<String> tags, String raw) {
        String tag = raw.trim().replaceFirst("^#+", "");
        if (tag.isEmpty() || tags.stream().anyMatch(t -> t.equalsIgnoreCase(tag))) {
            return;
        }
        tags.add(tag);
        if (ShowcaseApi.hashtag(s, tag) == null) {
            s.insert("hashtags", row("hashtag", tag));
        }
    }

    // ------------------------------------------------------------ what a viewer does to a video

    /** `status` is the like flag the viewer had: "0" likes now, "1" unlikes. */
    static Object like(Request q, Store s) {
        String me = q.param("user_id");
        Map<String, Object> f = s.find("feeds", "id", q.param("feed_id"));
        if (Items.user(s, me) == null || f == null) {
            return fail("Video not found.");
        }
        boolean liked = Items.has(s, "likes", "feed_id", v(f, "id"), "user_id", me);
        boolean want = !q.param("status").equals("1");
        if (liked != want) {
            Items.toggle(s, "likes", "feed_id", v(f, "id"), "user_id", me);
            if (want) {
                InboxApi.notify(s, v(f, "user_id"), me, v(f, "id"), "like", "liked your video.");
            }
        }
        return ok(want ? "Liked" : "Unliked", "like", Items.flag(want),
                "total_like", Items.count(s, "likes", "feed_id", v(f, "id")));
    }

    static Object view(Request q, Store s) {
        Map<String, Object> f = s.find("feeds", "id", q.param("feed_id"));
        if (f == null) {
            return fail("Video not found.");
        }
        f.put("views", String.valueOf(Api.num(v(f, "views")) + 1));
        return ok("Viewed");
    }

    static Object download(Request q, Store s) {
        Map<String, Object> f = s.find("feeds", "id", q.param("feed_id"));
        if (f == null || !Items.visible(f, q.param("user_id"))) {
            return fail("Video not found.");
        }
        if (!v(f, "download").equals("0") && !v(f, "user_id").equals(q.param("user_id"))) {
            return fail("Download is not allowed for this video.");
        }
        f.put("downloads", String.valueOf(Api.num(v(f, "downloads")) + 1));
        return ok("Download link", "download_link", Api.media(q, v(f, "video")));
    }

    /** Repost, bookmark and report are toggles on a (feed_id, user_id) table. */
    static Object toggle(Request q, Store s, String table, String onMsg, String offMsg) {
        String me = q.param("user_id");
        Map<String, Object> f = s.find("feeds", "id", q.param("feed_id"));
        if (Items.user(s, me) == null || f == null) {
            return fail("Video not found.");
        }
        if (table.equals("reposts") && !v(f, "retweet").equals("0")
                && !Items.has(s, "reposts", "feed_id", v(f, "id"), "user_id", me)) {
            return fail("Repost is not allowed for this video.");
        }
        boolean now = Items.toggle(s, table, "feed_id", v(f, "id"), "user_id", me);
        return ok(now ? onMsg : offMsg, "flag", Items.flag(now));
    }

    /** Videos that user_id liked / reposted / bookmarked, newest first. */
    static Object list(Request q, Store s, String table, String key) {
        String userId = q.param("user_id");
        if (Items.user(s, userId) == null) {
            return fail("User not found.", key, new ArrayList<>());
        }
        String viewer = q.param("user_id_login").isEmpty() ? userId : q.param("user_id_login");
        List<Map<String, Object>> feeds = Items.feedsOf(s, s.where(table, "user_id", userId), viewer);
        List<Map<String, Object>> items = Items.feedItems(q, s, Api.page(feeds, q.param("start")), viewer);
        return ok(items.isEmpty() ? "No videos found." : "Success", key, items);
    }

    // ------------------------------------------------------------ comments

    static Object comments(Request q, Store s) {
        String feedId = q.param("feed_id");
        List<Map<String, Object>> all = Api.newest(s.where("comments", "feed_id", feedId));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : Api.page(all, q.param("start"))) {
            Map<String, Object> u = Items.user(s, v(c, "user_id"));
            out.add(row("comment_id", v(c, "id"), "feed_id", feedId, "user_id", v(c, "user_id"),
                    "user_name", v(u, "username"), "name", Items.name(u), "profile", Items.avatar(q, s, u),
                    "comment", v(c, "comment"), "created_date", v(c, "created"), "blue_tick", Items.blueTick(u)));
        }
        return ok(out.isEmpty() ? "No comments yet." : "Success", "total_comment", all.size(), "comments_data", out);
    }

    static Object comment(Request q, Store s) {
        String me = q.param("user_id");
        Map<String, Object> f = s.find("feeds", "id", q.param("feed_id"));
        if (Items.user(s, me) == null || f == null) {
            return fail("Video not found.");
        }
        if (!v(f, "comment").equals("0")) {
            return fail("Comments are turned off for this video.");
        }
        if (q.param("comment").trim().isEmpty()) {
            return fail("Please write a comment.");
        }
        s.insert("comments", row("feed_id", v(f, "id"), "user_id", me, "comment", q.param("comment").trim(),
                "created", Api.now()));
        InboxApi.notify(s, v(f, "user_id"), me, v(f, "id"), "comment", "commented: " + q.param("comment").trim());
        return ok("Comment added.", "total_comment", s.where("comments", "feed_id", v(f, "id")).size());
    }

    // ------------------------------------------------------------ the owner's own videos

    private static Map<String, Object> own(Request q, Store s) {
        Map<String, Object> f = s.find("feeds", "id", q.param("feed_id"));
        return f != null && v(f, "user_id").equals(q.param("user_id")) ? f : null;
    }

    static Object delete(Request q, Store s) {
        Map<String, Object> f = own(q, s);
        if (f == null) {
            return fail("Video not found.");
        }
        String id = v(f, "id");
        s.table("feeds").remove(f);
        for (String t : new String[] {"likes", "reposts", "favs", "reports", "comments"}) {
            s.table(t).removeIf(r -> v(r, "feed_id").equals(id));
        }
        return ok("Video deleted successfully.");
    }

    /** Sets privacy: "1" private, "0" public. */
    static Object privacy(Request q, Store s) {
        Map<String, Object> f = own(q, s);
        if (f == null) {
            return fail("Video not found.");
        }
        boolean hide = q.param("privacy").equals("1") || q.param("privacy").equalsIgnoreCase("private");
        f.put("privacy", hide ? "1" : "0");
        return ok(hide ? "Video is now private." : "Video is now public.");
    }
}
