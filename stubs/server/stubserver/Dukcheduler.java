/*
 * Stand-in for the Dukcheduler API (dukcheduler/api/*): users, artists, follows, schedules, links,
 * comments, reports and blocks, kept in memory. Every reply is the app's CommonResponse envelope
 * {"status", "message", "data"} with HTTP 200; status 200 is success.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.StubServer.Part;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

public final class Dukcheduler {
    static final String PATH = "/sming_dukcheduler/";
    private static final String PROFILE_IMAGES = PATH + "profile_images/";
    private static final String ARTIST_IMAGES = PATH + "artist_images/";
    private static final String SCHEDULE_IMAGES = PATH + "schedule_images/";
    /** The message DukLoginActivity looks for. */
    static final String WRONG_LOGIN = "Email 또는 패스워드를 확인하세요.";

    public static final class User {
        public int id;
        public String nickname;
        public String email;
        /** The SHA-512 hash the app sends. */
        public String password;
        public String profileImage = "";
        public String fcmToken;
        public String schedulePushYn = "1";
        public String linkPushYn = "1";
        public String commentPushYn = "1";
    }

    public static final class Artist {
        public int id;
        public String name;
        public String image;
        public String admitYn;
        public String requesterEmail;
        /** The e-mail of the user who last set the image (the requester at first). */
        public String modifierEmail;
    }

    public record Follow(int userId, int artistId) {}

    /** kind: "comment", "schedule" or "link". */
    public record Report(String kind, int itemId, int writerId, int reporterId, String content) {}

    public record Block(int userId, int blockedUserId, String blockedUserName, String blockDate) {}

    public final List<User> users = new ArrayList<>();
    public final List<Artist> artists = new ArrayList<>();
    public final Set<Follow> follows = new LinkedHashSet<>();
    /** Schedules, links and comments as the app's JSON (upper-case keys), without the counts. */
    public final List<JsonObject> schedules = new ArrayList<>();
    public final List<JsonObject> links = new ArrayList<>();
    public final List<JsonObject> comments = new ArrayList<>();
    public final List<Report> reports = new ArrayList<>();
    public final List<Block> blocks = new ArrayList<>();

    private final StubServer server;
    private int lastId = 0;

    Dukcheduler(StubServer server) {
        this.server = server;
    }

    public User user(int id) {
        return users.stream().filter(u -> u.id == id).findFirst().orElse(null);
    }

    private User userByEmail(String email) {
        return users.stream().filter(u -> u.email.equals(email)).findFirst().orElse(null);
    }

    private Artist artist(int id) {
        return artists.stream().filter(a -> a.id == id).findFirst().orElse(null);
    }

    private static JsonObject find(List<JsonObject> items, String idKey, int id) {
        return items.stream().filter(o -> o.get(idKey).getAsInt() == id).findFirst().orElse(null);
    }

    Reply handle(Request r, String path) {
        String[] s = path.split("/");
        String m = r.method;
        switch (s[0]) {
            case "user":
                if (m.equals("POST") && s[1].equals("join")) return join(r);
                if (m.equals("POST") && s[1].equals("login")) return login(r.json());
                return userCall(r, s);
            case "artist":
                if (m.equals("POST") && s.length == 1) return newArtist(r);
                if (s.length == 3 && s[1].equals("settings")) return artistSettings(r, Integer.parseInt(s[2]));
                if (m.equals("GET") && s.length == 2) return ok(artistList(artists, Integer.parseInt(s[1])));
                break;
            case "follower":
                return follower(r, s);
            case "schedule":
                return schedule(r, s);
            case "comment":
                return comment(r, s);
            case "link":
                return link(r, s);
            case "report":
                if (m.equals("POST") && s.length == 2) return report(s[1], r.json());
                break;
            case "block":
                return block(r, s);
        }
        return fail(404, "no such call: " + m + " " + path);
    }

    // user

    private Reply join(Request r) {
        Map<String, Part> parts = r.parts();
        JsonObject data = StubServer.GSON.fromJson(parts.get("data").text(), JsonObject.class);
        String nickname = data.get("NICKNAME").getAsString();
        String email = data.get("EMAIL").getAsString();
        boolean emailOk = userByEmail(email) == null;
        boolean nicknameOk = users.stream().noneMatch(u -> u.nickname.equals(nickname));
        JsonObject result = new JsonObject();
        result.addProperty("isSuccess", emailOk && nicknameOk);
        result.addProperty("isNicknameOk", nicknameOk);
        result.addProperty("isEmailOk", emailOk);
        if (emailOk && nicknameOk) {
            User user = new User();
            user.id = ++lastId;
            user.nickname = nickname;
            user.email = email;
            user.password = data.get("PASSWORD").getAsString();
            user.fcmToken = string(data, "FCM_TOKEN");
            Part image = parts.get("PROFILE_IMAGE");
            if (image != null) user.profileImage = server.storeImage(PROFILE_IMAGES, image);
            users.add(user);
            result.addProperty("profileImage", user.profileImage);
            result.addProperty("userId", user.id);
            result.addProperty("schedulePushYn", user.schedulePushYn);
            result.addProperty("linkPushYn", user.linkPushYn);
            result.addProperty("commentPushYn", user.commentPushYn);
        }
        return ok(result);
    }

    private Reply login(JsonObject param) {
        User user = userByEmail(param.get("email").getAsString());
        if (user == null || !user.password.equals(param.get("password").getAsString())) return fail(401, WRONG_LOGIN);
        if (string(param, "fcmToken") != null) user.fcmToken = string(param, "fcmToken");
        JsonObject result = new JsonObject();
        result.addProperty("nickName", user.nickname);
        result.addProperty("email", user.email);
        result.addProperty("profileImage", user.profileImage);
        result.addProperty("userId", user.id);
        result.addProperty("schedulePushYn", user.schedulePushYn);
        result.addProperty("linkPushYn", user.linkPushYn);
        result.addProperty("commentPushYn", user.commentPushYn);
        // No call of the app bans a user; reportCnt counts the reports against this user.
        result.addProperty("isBanned", false);
        result.addProperty("reportCnt", reports.stream().filter(p -> p.writerId() == user.id).count());
        return ok(result);
    }

    /** user/{id} and user/{what}/{id}. */
    private Reply userCall(Request r, String[] s) {
        User user = user(Integer.parseInt(s[s.length - 1]));
        if (user == null) return fail(404, "no such user");
        String call = r.method + " " + (s.length == 3 ? s[1] : "");
        switch (call) {
            case "GET ":
                return ok(user.profileImage);
            case "DELETE ":
                users.remove(user);
                follows.removeIf(f -> f.userId() == user.id);
                return ok(1L);
            case "PUT nickname": {
                String nickname = r.json().get("nickname").getAsString();
                boolean taken = users.stream().anyMatch(u -> u != user && u.nickname.equals(nickname));
                if (!taken) user.nickname = nickname;
                JsonObject result = new JsonObject();
                result.addProperty("result", !taken);
                result.addProperty("nickname", user.nickname);
                result.addProperty("message", taken ? "already used: " + nickname : "changed");
                return ok(result);
            }
            case "PUT password": {
                JsonObject param = r.json();
                boolean right = user.password.equals(param.get("currPassword").getAsString());
                if (right) user.password = param.get("newPassword").getAsString();
                JsonObject result = new JsonObject();
                result.addProperty("result", right);
                result.addProperty("newPassword", right ? user.password : "");
                return ok(result);
            }
            case "PUT profile":
                user.profileImage = server.storeImage(PROFILE_IMAGES, r.parts().get("PROFILE_IMAGE"));
                return ok(user.profileImage);
            case "DELETE profile":
                user.profileImage = "";
                return ok(1L);
            case "PUT schedulepush":
                user.schedulePushYn = r.form().get("pushYn");
                return ok(user.schedulePushYn);
            case "PUT linkpush":
                user.linkPushYn = r.form().get("pushYn");
                return ok(user.linkPushYn);
            case "PUT commentpush":
                user.commentPushYn = r.form().get("pushYn");
                return ok(user.commentPushYn);
            case "PUT token":
                user.fcmToken = r.json().get("fcmToken").getAsString();
                return ok(user.fcmToken);
        }
        return fail(404, "no such call: " + call);
    }

    // artists and followers

    private Reply newArtist(Request r) {
        Map<String, Part> parts = r.parts();
        JsonObject data = StubServer.GSON.fromJson(parts.get("data").text(), JsonObject.class);
        Artist artist = new Artist();
        artist.id = ++lastId;
        artist.name = data.get("ARTIST_NAME").getAsString();
        artist.image = server.storeImage(ARTIST_IMAGES, parts.get("ATTACH_IMAGE"));
        artist.admitYn = data.get("ADMIT_YN").getAsString();
        artist.requesterEmail = data.get("REQUESTER_EMAIL").getAsString();
        artist.modifierEmail = artist.requesterEmail;
        artists.add(artist);
        return ok(String.valueOf(artist.id));
    }

    private Reply artistSettings(Request r, int artistId) {
        Artist artist = artist(artistId);
        if (artist == null) return fail(404, "no such artist");
        if (r.method.equals("PUT")) {
            Map<String, Part> parts = r.parts();
            artist.modifierEmail = StubServer.GSON.fromJson(parts.get("data").text(), JsonObject.class).get("email").getAsString();
            artist.image = server.storeImage(ARTIST_IMAGES, parts.get("PROFILE_IMAGE"));
            return ok(artist.image);
        }
        User modifier = userByEmail(artist.modifierEmail);
        JsonObject info = new JsonObject();
        info.addProperty("artistImg", artist.image);
        info.addProperty("profileImg", modifier != null ? modifier.profileImage : null);
        info.addProperty("modifierName", modifier != null ? modifier.nickname : "");
        return ok(info);
    }

    /** The artists as ArtistParam JSON, with their follower count and whether the user follows each. */
    private JsonArray artistList(List<Artist> list, int userId) {
        JsonArray array = new JsonArray();
        for (Artist artist : list) {
            JsonObject o = new JsonObject();
            o.addProperty("ARTIST_ID", artist.id);
            o.addProperty("ARTIST_NAME", artist.name);
            o.addProperty("PROFILE_IMG", artist.image);
            o.addProperty("FOLLOWER_COUNT", follows.stream().filter(f -> f.artistId() == artist.id).count());
            o.addProperty("ADMIT_YN", artist.admitYn);
            o.addProperty("REQUESTER_EMAIL", artist.requesterEmail);
            o.addProperty("IS_FOLLOWING", follows.contains(new Follow(userId, artist.id)) ? 1 : 0);
            array.add(o);
        }
        return array;
    }

    private Reply follower(Request r, String[] s) {
        if (s.length == 1) {
            JsonObject param = r.json();
            Follow follow = new Follow(param.get("userId").getAsInt(), param.get("artistId").getAsInt());
            if (r.method.equals("POST")) {
                if (user(follow.userId()) == null || artist(follow.artistId()) == null) return fail(404, "no such user or artist");
                return ok(follows.add(follow) ? 1 : 0);
            }
            if (r.method.equals("DELETE")) return ok(follows.remove(follow) ? 1 : 0);
        }
        if (r.method.equals("GET") && s.length == 3 && s[1].equals("artist")) {
            int artistId = Integer.parseInt(s[2]);
            JsonArray array = new JsonArray();
            for (Follow follow : follows) {
                User user = user(follow.userId());
                if (follow.artistId() != artistId || user == null) continue;
                JsonObject o = new JsonObject();
                o.addProperty("USER_ID", user.id);
                o.addProperty("NICKNAME", user.nickname);
                o.addProperty("PROFILE_IMG", user.profileImage);
                array.add(o);
            }
            return ok(array);
        }
        if (r.method.equals("GET") && s.length == 2) {
            int userId = Integer.parseInt(s[1]);
            List<Artist> followed = artists.stream().filter(a -> follows.contains(new Follow(userId, a.id))).toList();
            return ok(artistList(followed, userId));
        }
        return fail(404, "no such call");
    }

    // schedules, comments and links

    /** Whether the viewer has blocked the writer or reported the item: the app then shows it as banned. */
    private int banned(int viewerId, int writerId, String kind, int itemId) {
        boolean blocked = blocks.stream().anyMatch(b -> b.userId() == viewerId && b.blockedUserId() == writerId);
        boolean reported = reports.stream().anyMatch(p -> p.kind().equals(kind) && p.itemId() == itemId && p.reporterId() == viewerId);
        return blocked || reported ? 1 : 0;
    }

    private Reply schedule(Request r, String[] s) {
        if (r.method.equals("POST") || r.method.equals("PUT")) {
            Map<String, Part> parts = r.parts();
            JsonObject item = StubServer.GSON.fromJson(parts.get("data").text(), JsonObject.class);
            // The app reads the time from SCHEDULE_DTM as yyyyMMddHHmmss.
            if (!StubServer.isDate(item, "SCHEDULE_DTM")) return fail(400, "SCHEDULE_DTM is yyyyMMddHHmmss");
            if (r.method.equals("POST")) {
                if (artist(item.get("ARTIST_ID").getAsInt()) == null) return fail(404, "no such artist");
                item.addProperty("SCHEDULE_ID", ++lastId);
            } else {
                // The schedule is named by the SCHEDULE_ID inside the data part.
                JsonObject old = find(schedules, "SCHEDULE_ID", item.get("SCHEDULE_ID").getAsInt());
                if (old == null) return fail(404, "no such schedule");
                schedules.remove(old);
            }
            // A new image replaces the old; without one the item keeps the name it sends (none when removed).
            Part image = parts.get("ATTACH_IMAGE");
            if (image != null) item.addProperty("SCHEDULE_IMG", server.storeImage(SCHEDULE_IMAGES, image));
            schedules.add(item);
            return ok(item.get("SCHEDULE_ID").getAsString());
        }
        if (r.method.equals("DELETE") && s.length == 2) {
            int id = Integer.parseInt(s[1]);
            JsonObject item = find(schedules, "SCHEDULE_ID", id);
            if (item == null) return fail(404, "no such schedule");
            schedules.remove(item);
            links.removeIf(o -> o.get("SCHEDULE_ID").getAsInt() == id);
            comments.removeIf(o -> o.get("SCHEDULE_ID").getAsInt() == id);
            return ok(1);
        }
        if (r.method.equals("GET") && s.length == 3) {
            int artistId = Integer.parseInt(s[1]);
            int viewerId = Integer.parseInt(r.query.getOrDefault("userId", "0"));
            JsonArray array = new JsonArray();
            schedules.stream()
                    .filter(o -> o.get("ARTIST_ID").getAsInt() == artistId && o.get("SCHEDULE_DTM").getAsString().startsWith(s[2]))
                    .sorted(Comparator.comparing(o -> o.get("SCHEDULE_DTM").getAsString()))
                    .forEach(o -> {
                        int id = o.get("SCHEDULE_ID").getAsInt();
                        JsonObject item = o.deepCopy();
                        item.addProperty("COMMENT_CNT", comments.stream().filter(c -> c.get("SCHEDULE_ID").getAsInt() == id).count());
                        item.addProperty("LINK_CNT", links.stream().filter(l -> l.get("SCHEDULE_ID").getAsInt() == id).count());
                        item.addProperty("IS_BANNED", banned(viewerId, o.get("WRITER_ID").getAsInt(), "schedule", id));
                        array.add(item);
                    });
            return ok(array);
        }
        return fail(404, "no such call");
    }

    private Reply comment(Request r, String[] s) {
        if (r.method.equals("POST")) {
            JsonObject param = r.json();
            if (find(schedules, "SCHEDULE_ID", param.get("scheduleId").getAsInt()) == null) return fail(404, "no such schedule");
            JsonObject comment = new JsonObject();
            comment.addProperty("COMMENT_ID", ++lastId);
            comment.add("SCHEDULE_ID", param.get("scheduleId"));
            comment.add("WRITER_ID", param.get("writerId"));
            comment.add("WRITER_NM", param.get("writerNm"));
            comment.add("COMMENT_CNTN", param.get("commentCntn"));
            comment.addProperty("WR_DTM", StubServer.now());
            comments.add(comment);
            return ok(comment.get("COMMENT_ID"));
        }
        return listOrDelete(r, s, comments, "COMMENT_ID", "comment");
    }

    private Reply link(Request r, String[] s) {
        if (r.method.equals("POST")) {
            JsonObject link = r.json();
            if (find(schedules, "SCHEDULE_ID", link.get("SCHEDULE_ID").getAsInt()) == null) return fail(404, "no such schedule");
            link.addProperty("LINK_ID", ++lastId);
            link.addProperty("WR_DTM", StubServer.now());
            link.remove("PROFILE_IMG");
            link.remove("IS_BANNED");
            links.add(link);
            return ok(link.get("LINK_ID"));
        }
        return listOrDelete(r, s, links, "LINK_ID", "link");
    }

    /** GET {kind}/{scheduleId}?userId= lists a schedule's items in writing order; DELETE {kind}/{id} removes one. */
    private Reply listOrDelete(Request r, String[] s, List<JsonObject> items, String idKey, String kind) {
        if (s.length != 2) return fail(404, "no such call");
        int id = Integer.parseInt(s[1]);
        if (r.method.equals("DELETE")) {
            JsonObject item = find(items, idKey, id);
            if (item == null) return fail(404, "no such " + kind);
            items.remove(item);
            return ok(1);
        }
        int viewerId = Integer.parseInt(r.query.getOrDefault("userId", "0"));
        JsonArray array = new JsonArray();
        for (JsonObject o : items) {
            if (o.get("SCHEDULE_ID").getAsInt() != id) continue;
            User writer = user(o.get("WRITER_ID").getAsInt());
            JsonObject item = o.deepCopy();
            item.addProperty("PROFILE_IMG", writer != null ? writer.profileImage : "");
            item.addProperty("IS_BANNED", banned(viewerId, o.get("WRITER_ID").getAsInt(), kind, o.get(idKey).getAsInt()));
            array.add(item);
        }
        return ok(array);
    }

    // reports and blocks

    /** "1" when the reporter has reported this item already, "0" for a new report. */
    private Reply report(String kind, JsonObject param) {
        int itemId = param.get(kind + "Id").getAsInt();
        int reporterId = param.get("reporterId").getAsInt();
        if (reports.stream().anyMatch(p -> p.kind().equals(kind) && p.itemId() == itemId && p.reporterId() == reporterId)) return ok("1");
        reports.add(new Report(kind, itemId, param.get("userId").getAsInt(), reporterId, param.get("reportCntn").getAsString()));
        return ok("0");
    }

    private Reply block(Request r, String[] s) {
        if (r.method.equals("GET") && s.length == 2) {
            int userId = Integer.parseInt(s[1]);
            JsonArray array = new JsonArray();
            for (Block block : blocks) {
                if (block.userId() != userId) continue;
                User blocked = user(block.blockedUserId());
                JsonObject o = new JsonObject();
                o.addProperty("USER_ID", block.userId());
                o.addProperty("BLOCKED_USER_ID", block.blockedUserId());
                o.addProperty("BLOCKED_USER_NAME", block.blockedUserName());
                o.addProperty("BLOCK_DATE", block.blockDate());
                o.addProperty("BLOCKED_USER_PROFILE", blocked != null ? blocked.profileImage : "");
                array.add(o);
            }
            return ok(array);
        }
        JsonObject param = r.json();
        int userId = param.get("USER_ID").getAsInt();
        int blockedUserId = param.get("BLOCKED_USER_ID").getAsInt();
        Block known = blocks.stream().filter(b -> b.userId() == userId && b.blockedUserId() == blockedUserId).findFirst().orElse(null);
        if (r.method.equals("DELETE")) return ok(blocks.remove(known) ? 1 : 0);
        // "1": blocked already; "0": a new block.
        if (known != null) return ok("1");
        blocks.add(new Block(userId, blockedUserId, param.get("BLOCKED_USER_NAME").getAsString(), StubServer.now()));
        return ok("0");
    }

    /** The key's string, or null when the key is missing or null. */
    private static String string(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static Reply ok(Object data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("status", 200);
        envelope.addProperty("message", "OK");
        envelope.add("data", data instanceof JsonElement ? (JsonElement) data : StubServer.GSON.toJsonTree(data));
        return Reply.json(200, envelope);
    }

    private static Reply fail(int status, String message) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("status", status);
        envelope.addProperty("message", message);
        return Reply.json(200, envelope);
    }
}
