/*
 * Stand-in for the nick gallery API (nick_gallery/NickGalleryService.kt): nicks with their images,
 * likes by device UUID and comments with passwords, kept in memory. Lists are plain JSON arrays;
 * the other calls answer with HTTP status codes (401 for a wrong comment password, 404 for an
 * unknown nick or comment).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.StubServer.Part;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

public final class NickGallery {
    static final String PATH = "/sming_nick/";
    private static final String NICK_IMAGES = PATH + "nick_images/";
    /** The app asks for the next page while a full page of 10 came. */
    private static final int PAGE = 10;

    public record Like(int nickId, String uuid) {}

    /** Nicks as the app's NickGalleryItem JSON, without LIKE_COUNT and COMMENT_COUNT. */
    public final List<JsonObject> nicks = new ArrayList<>();
    public final Set<Like> likes = new LinkedHashSet<>();
    /** Comments as the app's NickGalleryComment JSON, with the password they were written with. */
    public final List<JsonObject> comments = new ArrayList<>();

    private final StubServer server;
    private int lastId = 0;

    NickGallery(StubServer server) {
        this.server = server;
    }

    private JsonObject nick(int id) {
        return nicks.stream().filter(o -> o.get("NICK_ID").getAsInt() == id).findFirst().orElse(null);
    }

    Reply handle(Request r, String path) {
        String call = r.method + " " + path;
        switch (call) {
            case "GET nick":
                return Reply.json(200, page(r.query.getOrDefault("keyword", ""), Integer.parseInt(r.query.getOrDefault("position", "0"))));
            case "POST nick":
                return upload(r.parts());
            case "POST like":
            case "DELETE like": {
                JsonObject info = r.json();
                JsonObject nick = nick(info.get("NICK_ID").getAsInt());
                if (nick == null) return Reply.text(404, "no such nick");
                Like like = new Like(nick.get("NICK_ID").getAsInt(), info.get("UUID").getAsString());
                if (r.method.equals("POST")) likes.add(like);
                else likes.remove(like);
                return Reply.json(200, counted(nick));
            }
            case "GET comment": {
                int nickId = Integer.parseInt(r.query.get("nickId"));
                JsonArray array = new JsonArray();
                comments.stream().filter(c -> c.get("NICK_ID").getAsInt() == nickId).forEach(c -> array.add(withoutPassword(c)));
                return Reply.json(200, array);
            }
            case "POST comment": {
                JsonObject comment = r.json();
                if (nick(comment.get("NICK_ID").getAsInt()) == null) return Reply.text(404, "no such nick");
                comment.addProperty("COMMENT_ID", ++lastId);
                comment.addProperty("WR_DTM", StubServer.now());
                comments.add(comment);
                return Reply.json(200, withoutPassword(comment));
            }
            case "DELETE comment": {
                JsonObject sent = r.json();
                int id = sent.get("COMMENT_ID").getAsInt();
                JsonObject comment = comments.stream().filter(c -> c.get("COMMENT_ID").getAsInt() == id).findFirst().orElse(null);
                if (comment == null) return Reply.text(404, "no such comment");
                if (!comment.get("PASSWORD").getAsString().equals(sent.get("PASSWORD").getAsString())) return Reply.text(401, "wrong password");
                comments.remove(comment);
                return Reply.json(200, withoutPassword(comment));
            }
        }
        return Reply.text(404, "no such call: " + call);
    }

    /** Up to 10 nicks from position on, newest first, whose keywords contain the keyword ("" for all). */
    private JsonArray page(String keyword, int position) {
        JsonArray array = new JsonArray();
        nicks.stream()
                .filter(o -> o.get("DEL_YN").getAsInt() == 0)
                .filter(o -> keyword.isEmpty() || Arrays.stream(o.get("KEYWORD").getAsString().split("\\|")).anyMatch(k -> k.contains(keyword)))
                .sorted((a, b) -> b.get("NICK_ID").getAsInt() - a.get("NICK_ID").getAsInt())
                .skip(position)
                .limit(PAGE)
                .forEach(o -> array.add(counted(o)));
        return array;
    }

    private Reply upload(Map<String, Part> parts) {
        Part image = parts.get("NICK_IMAGE");
        if (image == null || parts.get("data") == null) return Reply.text(400, "NICK_IMAGE and data are needed");
        JsonObject nick = StubServer.GSON.fromJson(parts.get("data").text(), JsonObject.class);
        nick.addProperty("NICK_ID", ++lastId);
        nick.addProperty("IMG_FILENAME", server.storeImage(NICK_IMAGES, image));
        nick.addProperty("LS_CHG_DTM", StubServer.now());
        if (!nick.has("DEL_YN")) nick.addProperty("DEL_YN", 0);
        if (!nick.has("KEYWORD")) nick.addProperty("KEYWORD", "");
        nicks.add(nick);
        return Reply.json(200, counted(nick));
    }

    private JsonObject counted(JsonObject nick) {
        int id = nick.get("NICK_ID").getAsInt();
        JsonObject o = nick.deepCopy();
        o.addProperty("LIKE_COUNT", likes.stream().filter(l -> l.nickId() == id).count());
        o.addProperty("COMMENT_COUNT", comments.stream().filter(c -> c.get("NICK_ID").getAsInt() == id).count());
        return o;
    }

    /** The password is never shown; the app sends the one the user types when deleting. */
    private static JsonObject withoutPassword(JsonObject comment) {
        JsonObject o = comment.deepCopy();
        o.addProperty("PASSWORD", "");
        return o;
    }
}
