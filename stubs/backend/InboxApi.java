// Stand-in for the app's backend server (which can't be had): the inbox: chat messages between two users,
// the list of conversations, and notifications (follows, likes, comments made by others).
package backend;

import static backend.Api.fail;
import static backend.Api.ok;
import static backend.Api.row;
import static backend.Api.v;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class InboxApi {
    private InboxApi() {
    }

    static void register(Map<String, Handler> h) {
        h.put("chat_msg_add.php", InboxApi::send);
        h.put("chat_msg_list.php", InboxApi::messages);
        h.put("chat_list.php", InboxApi::conversations);
        h.put("notification.php", InboxApi::notifications);
    }

    /** Records a notification for `to` about what `actor` did (feed_id "0" for a follow); none for oneself. */
    static void notify(Store s, String to, String actor, String feedId, String type, String text) {
        if (!to.equals(actor)) {
            Map<String, Object> a = Items.user(s, actor);
            s.insert("notifications", row("user_id", to, "actor_id", actor, "feed_id", feedId, "type", type,
                    "title", Items.name(a), "msg", Items.name(a) + " " + text, "status", "0", "created", Api.now()));
        }
    }

    private static boolean between(Map<String, Object> m, String a, String b) {
        return (v(m, "from_user_id").equals(a) && v(m, "to_user_id").equals(b))
                || (v(m, "from_user_id").equals(b) && v(m, "to_user_id").equals(a));
    }

    /** user_id_login sends `msg` to user_id. */
    static Object send(Request q, Store s) {
        String from = q.param("user_id_login");
        String to = q.param("user_id");
        if (Items.user(s, from) == null || Items.user(s, to) == null) {
            return fail("User not found.");
        }
        if (q.param("msg").trim().isEmpty()) {
            return fail("Please write a message.");
        }
        Map<String, Object> m = s.insert("chats", row("from_user_id", from, "to_user_id", to, "msg", q.param("msg"),
                "status", "0", "created", Api.now()));
        return ok("Message sent.", "chat_id", v(m, "id"));
    }

    /** The conversation of user_id_login with user_id, newest first; what was sent to the reader becomes read. */
    static Object messages(Request q, Store s) {
        String me = q.param("user_id_login");
        String other = q.param("user_id");
        List<Map<String, Object>> all = FeedApi.filter(Api.newest(s.table("chats")), m -> between(m, me, other));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : Api.page(all, q.param("start"))) {
            Map<String, Object> sender = Items.user(s, v(m, "from_user_id"));
            out.add(row("chat_id", v(m, "id"), "user_id", v(m, "from_user_id"), "msg", v(m, "msg"), "status", v(m, "status"),
                    "name", Items.name(sender), "profile", Items.avatar(q, s, sender), "created_date", v(m, "created")));
            if (v(m, "to_user_id").equals(me)) {
                m.put("status", "1");
            }
        }
        return ok(out.isEmpty() ? "No messages yet." : "Success", "chat_data", out);
    }

    /** One row per other party: the last message and how many of theirs are unread, latest conversation first. */
    static Object conversations(Request q, Store s) {
        String me = q.param("user_id");
        Map<String, Map<String, Object>> last = new LinkedHashMap<>();
        Map<String, Integer> unread = new LinkedHashMap<>();
        for (Map<String, Object> m : Api.newest(s.table("chats"))) {
            boolean mine = v(m, "from_user_id").equals(me);
            if (!mine && !v(m, "to_user_id").equals(me)) {
                continue;
            }
            String other = mine ? v(m, "to_user_id") : v(m, "from_user_id");
            last.putIfAbsent(other, m);
            unread.merge(other, !mine && v(m, "status").equals("0") ? 1 : 0, Integer::sum);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : last.entrySet()) {
            Map<String, Object> u = Items.user(s, e.getKey());
            rows.add(row("user_id", e.getKey(), "chat_id", v(e.getValue(), "id"), "message", v(e.getValue(), "msg"),
                    "unread_msg", String.valueOf(unread.get(e.getKey())), "name", Items.name(u),
                    "profile", Items.avatar(q, s, u), "created_date", v(e.getValue(), "created"),
                    "blue_tick", Items.blueTick(u)));
        }
        List<Map<String, Object>> page = Api.page(rows, q.param("start"));
        return ok(page.isEmpty() ? "No conversations yet." : "Success", "chat_data", page);
    }

    /** The user's notifications, newest first; listing them marks them read. */
    static Object notifications(Request q, Store s) {
        String me = q.param("user_id");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> n : Api.page(Api.newest(s.where("notifications", "user_id", me)), q.param("start"))) {
            Map<String, Object> actor = Items.user(s, v(n, "actor_id"));
            Map<String, Object> feed = s.find("feeds", "id", v(n, "feed_id"));
            out.add(row("notification_id", v(n, "id"), "feed_id", v(n, "feed_id"),
                    "feed_thumb", feed == null ? "" : Api.media(q, v(feed, "thumb")), "name", Items.name(actor),
                    "profile", Items.avatar(q, s, actor), "status", v(n, "status"), "title", v(n, "title"),
                    "msg", v(n, "msg"), "user_id", v(n, "actor_id"), "type", v(n, "type"),
                    "following", Items.flag(Items.follows(s, me, v(n, "actor_id"))), "blue_tick", Items.blueTick(actor),
                    "created_date", v(n, "created")));
            n.put("status", "1");
        }
        return ok(out.isEmpty() ? "No notifications yet." : "Success", "notification_data", out);
    }
}
