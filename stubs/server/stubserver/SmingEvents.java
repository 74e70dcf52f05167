/*
 * Stand-in for the sming event API (sming_event/SmingEventService.kt): the event list and the
 * multipart upload of a new event with its image, kept in memory. The app works out each event's
 * state and the top item from the list's dates.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Part;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

public final class SmingEvents {
    static final String PATH = "/node/smingpicmaker/";
    private static final String EVENT_IMAGES = PATH + "event_images/";

    /** Events as the app's SmingEventItem JSON, in the order they came. */
    public final List<JsonObject> events = new ArrayList<>();

    private final StubServer server;
    private long lastId = 0;

    SmingEvents(StubServer server) {
        this.server = server;
    }

    Reply handle(Request r, String path) {
        if (r.method.equals("GET") && path.equals("smingevent/list")) {
            JsonArray array = new JsonArray();
            events.forEach(array::add);
            return Reply.json(200, array);
        }
        if (r.method.equals("POST") && path.equals("smingevent")) {
            Map<String, Part> parts = r.parts();
            Part image = parts.get("EV_IMAGE");
            JsonObject event = parts.get("data") == null ? null : StubServer.GSON.fromJson(parts.get("data").text(), JsonObject.class);
            if (image == null || event == null) return Reply.text(400, "EV_IMAGE and data are needed");
            // The app's list reads both dates as yyyyMMddHHmmss.
            if (!StubServer.isDate(event, "EV_START_DT") || !StubServer.isDate(event, "EV_END_DT")) return Reply.text(400, "dates are yyyyMMddHHmmss");
            event.addProperty("EV_ID", ++lastId);
            event.addProperty("EV_IMG_FILENAME", server.storeImage(EVENT_IMAGES, image));
            events.add(event);
            return Reply.json(200, event);
        }
        return Reply.text(404, "no such call: " + r.method + " " + path);
    }
}
