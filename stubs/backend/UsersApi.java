// Stand-in for the app's backend server (which can't be had): sign-in, profiles, follows, languages and the
// fixed settings (app version, upload credentials).
package backend;

import static backend.Api.fail;
import static backend.Api.media;
import static backend.Api.ok;
import static backend.Api.row;
import static backend.Api.v;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class UsersApi {
    private static final SecureRandom RANDOM = new SecureRandom();

    private UsersApi() {
    }

    static void register(Map<String, Handler> h) {
        h.put("mobile_email.php", UsersApi::sendCode);
        h.put("otp_verify.php", UsersApi::verifyCode);
        h.put("signup.php", UsersApi::signUp);
        h.put("token_update.php", UsersApi::tokenUpdate);
        h.put("profile.php", UsersApi::profile);
        h.put("profile_update.php", UsersApi::profileUpdate);
        h.put("profile_image_update.php", UsersApi::profileImageUpdate);
        h.put("following_add.php", UsersApi::follow);
        h.put("follower_list.php", (q, s) -> followList(q, s, "following_user_id", "user_id", "No followers found."));
        h.put("following_list.php", (q, s) -> followList(q, s, "user_id", "following_user_id", "No following found."));
        h.put("lang_list.php", UsersApi::languages);
        h.put("lang_update.php", UsersApi::languagesUpdate);
        h.put("check_version.php", UsersApi::version);
        h.put("credentials.php", UsersApi::credentials);
        h.put("achievement.php", UsersApi::achievements);
    }

    // ------------------------------------------------------------ one-time codes and sign-up

    /** Makes a fresh random 6-digit code for `username` (a phone number or e-mail) in table "otps". */
    static Object sendCode(Request q, Store s) {
        String username = q.param("username").trim();
        String type = q.param("type");
        if (username.isEmpty() || (type.equals("email") && !username.contains("@"))) {
            return fail("Please enter a valid email or mobile number.");
        }
        s.table("otps").removeIf(r -> v(r, "username").equalsIgnoreCase(username));
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        s.insert("otps", row("username", username, "type", type, "otp", code, "created", Api.now()));
        return ok("OTP sent to " + username);
    }

    private static boolean codeMatches(Store s, String username, String code) {
        for (Map<String, Object> r : s.table("otps")) {
            if (v(r, "username").equalsIgnoreCase(username.trim()) && !code.isEmpty() && v(r, "otp").equals(code.trim())) {
                return true;
            }
        }
        return false;
    }

    /** Checks a code without using it up (the app's only caller passes the two fields the other way round). */
    static Object verifyCode(Request q, Store s) {
        boolean good = codeMatches(s, q.param("username"), q.param("otp"))
                || codeMatches(s, q.param("otp"), q.param("username"));
        return good ? ok("OTP verified") : fail("Invalid OTP");
    }

    /** Finds or creates the user (by e-mail, mobile or social id), checking the one-time code for e-mail/mobile. */
    static Object signUp(Request q, Store s) {
        String type = q.param("signup_type").toLowerCase(Locale.ROOT);
        String email = q.param("email_id").trim();
        String mobile = q.param("mobile_no").trim();
        String social = q.param("social_id").trim();
        Map<String, Object> user;
        if (type.equals("email") || type.equals("mobile")) {
            String contact = type.equals("email") ? email : mobile;
            if (contact.isEmpty()) {
                return fail("Please enter a valid email or mobile number.");
            }
            if (!codeMatches(s, contact, q.param("otp"))) {
                return fail("Invalid OTP");
            }
            s.table("otps").removeIf(r -> v(r, "username").equalsIgnoreCase(contact));
            user = findIgnoreCase(s, type.equals("email") ? "email_id" : "mobile_no", contact);
        } else if (type.equals("google") || type.equals("facebook")) {
            if (social.isEmpty() && email.isEmpty()) {
                return fail("Sign-in failed: no account id.");
            }
            user = null;
            for (Map<String, Object> u : s.where("users", "signup_type", type)) {
                if (!social.isEmpty() && v(u, "social_id").equals(social)) {
                    user = u;
                }
            }
            if (user == null && !email.isEmpty()) {
                user = findIgnoreCase(s, "email_id", email);
            }
        } else {
            return fail("Unknown signup type.");
        }
        boolean isNew = user == null;
        if (isNew) {
            user = s.insert("users", row("username", "", "first_name", q.param("first_name"),
                    "last_name", q.param("last_name"), "email_id", email, "mobile_no", mobile, "signup_type", type,
                    "social_id", social, "bio", "", "gender", "", "facebook", "", "instagram", "", "youtube", "",
                    "website", "", "profile", "", "blue_tick", "0", "active_status", "0",
                    "langs", new ArrayList<String>(), "created", Api.now()));
            user.put("username", uniqueUsername(s, q.param("username"), email, mobile, v(user, "id")));
        }
        for (String k : new String[] {"device_id", "token", "lat", "lng"}) {
            if (q.params().containsKey(k)) {
                user.put(k, q.param(k));
            }
        }
        return ok(isNew ? "Account created successfully." : "Login successfully.",
                "user_id", v(user, "id"), "username", v(user, "username"), "first_name", v(user, "first_name"),
                "last_name", v(user, "last_name"), "mobile_no", v(user, "mobile_no"), "email_id", v(user, "email_id"),
                "token", v(user, "token"), "device_id", v(user, "device_id"), "lat", v(user, "lat"),
                "lng", v(user, "lng"), "login_type", isNew ? "New" : "Old");
    }

    private static Map<String, Object> findIgnoreCase(Store s, String key, String value) {
        for (Map<String, Object> u : s.table("users")) {
            if (v(u, key).equalsIgnoreCase(value)) {
                return u;
            }
        }
        return null;
    }

    private static String uniqueUsername(Store s, String wanted, String email, String mobile, String id) {
        String base = wanted.isEmpty() ? (email.contains("@") ? email.substring(0, email.indexOf('@')) : "user" + id) : wanted;
        base = base.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_.]", "");
        if (base.isEmpty()) {
            base = "user";
        }
        return s.find("users", "username", base) == null ? base : base + id;
    }

    static Object tokenUpdate(Request q, Store s) {
        Map<String, Object> u = Items.user(s, q.param("user_id"));
        if (u == null) { // "0" (signed out): the device stops receiving anyone's messages
            for (Map<String, Object> other : s.table("users")) {
                if (!q.param("token").isEmpty() && v(other, "token").equals(q.param("token"))) {
                    other.put("token", "");
                }
            }
            return ok("Token removed");
        }
        u.put("token", q.param("token"));
        if (!q.param("device_id").isEmpty()) {
            u.put("device_id", q.param("device_id"));
        }
        return ok("Token updated");
    }

    // ------------------------------------------------------------ profiles

    static Object profile(Request q, Store s) {
        Map<String, Object> u = Items.user(s, q.param("user_id"));
        if (u == null) {
            return fail("User not found.");
        }
        String id = v(u, "id");
        String viewer = q.param("user_id_login");
        int posts = 0;
        int likes = 0;
        for (Map<String, Object> f : s.where("feeds", "user_id", id)) {
            posts += Items.visible(f, viewer) ? 1 : 0;
            likes += s.where("likes", "feed_id", v(f, "id")).size();
        }
        Map<String, Object> data = row("id", id, "username", v(u, "username"), "first_name", v(u, "first_name"),
                "last_name", v(u, "last_name"), "name", Items.name(u), "bio", v(u, "bio").isEmpty() ? null : v(u, "bio"),
                "followers", Items.count(s, "follows", "following_user_id", id),
                "following", Items.count(s, "follows", "user_id", id), "like", String.valueOf(likes),
                "posts", String.valueOf(posts), "facebook", v(u, "facebook"), "instagram", v(u, "instagram"),
                "youtube", v(u, "youtube"), "website", v(u, "website"), "gender", v(u, "gender"),
                "follow", Items.flag(Items.follows(s, viewer, id)), "blue_tick", Items.blueTick(u),
                "profile", Items.avatar(q, s, u));
        List<Object> list = new ArrayList<>();
        list.add(data);
        return ok("Profile", "user_data", list);
    }

    static Object profileUpdate(Request q, Store s) {
        Map<String, Object> u = Items.user(s, q.param("user_id"));
        if (u == null) {
            return fail("User not found.");
        }
        String username = q.param("username").trim();
        Map<String, Object> taken = username.isEmpty() ? null : findIgnoreCase(s, "username", username);
        if (taken != null && taken != u) {
            return fail("Username already exists.");
        }
        for (String k : new String[] {"username", "first_name", "last_name", "mobile_no", "email_id", "gender",
                "youtube", "facebook", "instagram", "website", "bio", "token"}) {
            if (q.params().containsKey(k) && !(k.equals("username") && username.isEmpty())) {
                u.put(k, q.param(k).trim());
            }
        }
        savePicture(q, s, u);
        return ok("Profile updated successfully.", "profile", Items.avatar(q, s, u));
    }

    static Object profileImageUpdate(Request q, Store s) {
        Map<String, Object> u = Items.user(s, q.param("user_id"));
        if (u == null) {
            return fail("User not found.");
        }
        return savePicture(q, s, u) ? ok("Profile picture updated.", "profile", Items.avatar(q, s, u))
                : fail("No picture received.");
    }

    /** Keeps the first uploaded file part as the user's picture (served under /media/ by its name). */
    private static boolean savePicture(Request q, Store s, Map<String, Object> u) {
        for (Map.Entry<String, byte[]> part : q.files().entrySet()) {
            if (part.getValue().length == 0) {
                continue;
            }
            String file = q.fileName(part.getKey());
            String ext = file.contains(".") ? file.substring(file.lastIndexOf('.')) : ".jpg";
            String name = "profile-" + v(u, "id") + "-" + System.nanoTime() + ext;
            s.putObject("profiles/" + name, part.getValue());
            u.put("profile", name);
            return true;
        }
        return false;
    }

    // ------------------------------------------------------------ follows

    /** A toggle: follows when not following, else unfollows. */
    static Object follow(Request q, Store s) {
        String me = q.param("user_id");
        String target = q.param("following_user_id");
        if (Items.user(s, me) == null || Items.user(s, target) == null) {
            return fail("User not found.");
        }
        if (me.equals(target)) {
            return fail("You can't follow yourself.");
        }
        boolean now = Items.toggle(s, "follows", "user_id", me, "following_user_id", target);
        if (now) {
            InboxApi.notify(s, target, me, "0", "follow", "started following you.");
        }
        return ok(now ? "Followed successfully." : "Unfollowed successfully.", "following", Items.flag(now));
    }

    /** Followers (who follow user_id) or followings (whom user_id follows), newest first, as "like_data". */
    static Object followList(Request q, Store s, String ownKey, String otherKey, String emptyMsg) {
        String viewer = q.param("user_id_login");
        List<Map<String, Object>> all = Api.newest(s.where("follows", ownKey, q.param("user_id")));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> f : Api.page(all, q.param("start"))) {
            Map<String, Object> u = Items.user(s, v(f, otherKey));
            if (u != null) {
                String id = v(u, "id");
                out.add(row("user_id", id, "username", v(u, "username"), "name", Items.name(u),
                        "profile", Items.avatar(q, s, u), "created_date", v(f, "created"),
                        "total_followers", Items.count(s, "follows", "following_user_id", id),
                        "following", Items.flag(Items.follows(s, viewer, id)), "blue_tick", Items.blueTick(u)));
            }
        }
        if (out.isEmpty()) { // first page or past the end alike
            return fail(emptyMsg, "like_data", out);
        }
        return ok("Success", "like_data", out);
    }

    /** The achievements page (a WebView loads it): the badges and the followers each one needs. */
    static Object achievements(Request q, Store s) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<title>Achievements</title></head><body><h1>Achievements</h1><ul>");
        String[][] badges = {{"Rising star", "100"}, {"Creator", "1000"}, {"Star", "10000"}};
        for (String[] b : badges) {
            html.append("<li>").append(b[0]).append(": ").append(b[1]).append(" followers</li>");
        }
        return new Api.Page(html.append("</ul></body></html>").toString());
    }

    // ------------------------------------------------------------ languages, version, credentials

    @SuppressWarnings("unchecked")
    private static List<String> langs(Map<String, Object> u) {
        Object l = u == null ? null : u.get("langs");
        return l instanceof List ? (List<String>) l : new ArrayList<>();
    }

    static List<String> userLangs(Store s, String userId) {
        return langs(Items.user(s, userId));
    }

    static Object languages(Request q, Store s) {
        List<String> mine = langs(Items.user(s, q.param("user_id")));
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> l : s.table("languages")) {
            data.add(row("id", Api.num(v(l, "id")), "name", v(l, "name"), "selected", mine.contains(v(l, "id"))));
        }
        return ok("Language list", "data", data);
    }

    /** `lang` lists the chosen languages by id or by name, separated by commas. */
    static Object languagesUpdate(Request q, Store s) {
        Map<String, Object> u = Items.user(s, q.param("user_id"));
        if (u == null) {
            return fail("Please login first.");
        }
        List<String> chosen = new ArrayList<>();
        for (String part : q.param("lang").split(",")) {
            for (Map<String, Object> l : s.table("languages")) {
                String p = part.trim();
                if (!p.isEmpty() && (v(l, "id").equals(p) || v(l, "name").equalsIgnoreCase(p)) && !chosen.contains(v(l, "id"))) {
                    chosen.add(v(l, "id"));
                }
            }
        }
        u.put("langs", chosen);
        return ok("Video language updated successfully.");
    }

    static Object version(Request q, Store s) {
        Map<String, Object> st = Api.settings(s);
        return ok(v(st, "version_msg"), "required", v(st, "required"), "version_code", v(st, "version_code"));
    }

    static Object credentials(Request q, Store s) {
        Map<String, Object> st = Api.settings(s);
        Map<String, Object> out = ok("Credentials");
        for (String k : new String[] {"AWS_BUCKET_REGION", "AWS_ACCESS_KEY", "AWS_SECRET_KEY", "AWS_BUCKET_NAME",
                "AWS_BUCKET_VIDEO", "AWS_BUCKET_AUDIO", "AWS_BUCKET_THUMB", "AWS_BUCKET_GIF"}) {
            out.put(k, v(st, k));
        }
        out.put("AWS_BUCKET_UPLOAD_PATH", Api.host(q) + v(st, "upload_path"));
        out.put("PRIVACY_POLICY_URL", media(q, v(st, "privacy_page")));
        out.put("TERM_CONDITION_URL", media(q, v(st, "terms_page")));
        return out;
    }
}
