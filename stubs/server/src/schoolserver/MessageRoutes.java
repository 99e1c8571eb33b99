/*
 * Part of the school's server stand-in (see SchoolServer): messages between the users, the
 * students' teachers and the school's administrators (the "messages" key of the data), replies,
 * read marks and attachments (kept under files/Messages/Sent/ and served as "~/Messages/Sent/...").
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

import static schoolserver.SchoolServer.data;
import static schoolserver.SchoolServer.route;

class MessageRoutes {
    static void register() {
        route("GET", "/api/lastmessages/GetrecevedMessageBy/SchoolKey/(\\d+)/User/(\\w+)", r -> list(r.path(2), "To", "From"));
        route("GET", "/api/lastmessages/GetsentMessageBy/SchoolKey/(\\d+)/User/(\\w+)", r -> list(r.path(2), "From", "To"));
        route("GET", "/api/lastmessages/Getalladminemployee/SchoolKey/(\\d+)", r -> messages().get("employees"));
        route("GET", "/SchoolSevices/api/SchoolKey/(\\d+)/User/(\\w+)/GetAllStudnetTeachers", r -> {
            JsonArray teachers = new JsonArray();
            for (JsonElement element : messages().getAsJsonArray("teachers")) {
                JsonObject teacher = element.getAsJsonObject();
                if (teacher.getAsJsonArray("Students").contains(new JsonPrimitive(r.path(2)))) {
                    JsonObject item = new JsonObject();
                    item.add("Id", teacher.get("Id"));
                    item.add("Name", teacher.get("Name"));
                    teachers.add(item);
                }
            }
            JsonObject answer = SchoolServer.status(200, "Successful-Inquery");
            answer.add("TeachersData", teachers);
            return answer;
        });
        route("GET", "/api/lastmessages/readmessage/SchoolKey/(\\d+)/messageID/(\\d+)", r -> read(message(r.path(2))));
        route("GET", "/api/lastmessages/readcomment/SchoolKey/(\\d+)/comentid/(\\d+)", r -> {
            for (JsonElement message : messages().getAsJsonArray("list"))
                for (JsonElement reply : message.getAsJsonObject().getAsJsonArray("messagedata"))
                    if (reply.getAsJsonObject().get("replayId").getAsString().equals(r.path(2)))
                        return read(reply.getAsJsonObject());
            return read(null);
        });
        // a reply when MessageId is given, else a new message to "To"
        route("POST", "/SchoolSevices/api/SendMessage", r -> {
            JsonObject body = r.json.getAsJsonObject();
            String messageId = text(body, "MessageId");
            JsonObject item = new JsonObject();
            if (!messageId.isEmpty()) {
                JsonObject message = message(messageId);
                if (message == null)
                    return sent(404, "Message not found");
                item.addProperty("replayId", next("replayId"));
                item.addProperty("replayMessage1", text(body, "Message"));
                item.addProperty("replayAttachment1", attachment(body, "replay" + item.get("replayId")));
                item.addProperty("From", text(body, "From"));
                message.getAsJsonArray("messagedata").add(item);
            } else {
                if (name(text(body, "To")) == null || name(text(body, "From")) == null)
                    return sent(400, "Unknown sender or recipient");
                item.addProperty("Id", next("Id"));
                for (String key : new String[]{"From", "To", "StudentId", "Subject"})
                    item.addProperty(key, text(body, key));
                item.addProperty("Message1", text(body, "Message"));
                item.addProperty("Date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                item.addProperty("Attachment1", attachment(body, "message" + item.get("Id")));
                item.add("messagedata", new JsonArray());
                messages().getAsJsonArray("list").add(item);
            }
            return sent(200, "Done");
        });
    }

    private static JsonObject messages() {
        return data.getAsJsonObject("messages");
    }

    /** The messages whose `mine` is the user, newest first, each named after its `other` end. */
    private static JsonArray list(String user, String mine, String other) {
        JsonArray all = messages().getAsJsonArray("list"), answer = new JsonArray();
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject message = all.get(i).getAsJsonObject();
            if (message.get(mine).getAsString().equals(user)) {
                JsonObject row = message.deepCopy();
                row.addProperty("name", name(message.get(other).getAsString()));
                answer.add(row);
            }
        }
        return answer;
    }

    /** The name of a user, teacher or administrator, or null. */
    private static String name(String id) {
        if (SchoolServer.user(id) != null)
            return SchoolServer.user(id).get("Name").getAsString();
        for (String group : new String[]{"teachers", "employees"})
            for (JsonElement person : messages().getAsJsonArray(group)) {
                JsonObject p = person.getAsJsonObject();
                if (id.equals(p.has("Id") ? p.get("Id").getAsString() : p.get("UserID").getAsString()))
                    return p.get("Name").getAsString();
            }
        return null;
    }

    private static JsonObject message(String id) {
        for (JsonElement message : messages().getAsJsonArray("list"))
            if (message.getAsJsonObject().get("Id").getAsString().equals(id))
                return message.getAsJsonObject();
        return null;
    }

    private static int next(String key) {
        int max = 0;
        for (JsonElement message : messages().getAsJsonArray("list")) {
            if (key.equals("Id"))
                max = Math.max(max, message.getAsJsonObject().get("Id").getAsInt());
            else
                for (JsonElement reply : message.getAsJsonObject().getAsJsonArray("messagedata"))
                    max = Math.max(max, reply.getAsJsonObject().get(key).getAsInt());
        }
        return max + 1;
    }

    private static JsonObject read(JsonObject item) {
        if (item == null)
            return SchoolServer.status(404, "Not found");
        item.addProperty("Read", true);
        return SchoolServer.status(200, "Done");
    }

    /** Keeps a base64 attachment as a file named after the item; its "~/..." path, or "". */
    private static String attachment(JsonObject body, String name) throws Exception {
        String base64 = text(body, "Attachment");
        if (base64.isEmpty())
            return "";
        String path = "Messages/Sent/" + name + "." + text(body, "ContentType");
        File file = new File(SchoolServer.filesDir(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), Base64.getMimeDecoder().decode(base64));
        return "~/" + path;
    }

    private static String text(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }

    private static JsonObject sent(int status, String response) {
        JsonObject answer = SchoolServer.status(status, response);
        answer.addProperty("Response", response);
        return answer;
    }
}
