/*
 * Part of the school's server stand-in (see SchoolServer): the school's events, in the language
 * asked for, and its contact data, from the "calendar" key of the data.
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import static schoolserver.SchoolServer.data;
import static schoolserver.SchoolServer.route;

class CalendarRoutes {
    static void register() {
        route("GET", "/SchoolSevices/api/(\\w+)/SchoolKey/(\\d+)/GetEvenents", r -> {
            String language = r.path(1);
            JsonArray events = new JsonArray();
            for (JsonElement element : data.getAsJsonObject("calendar").getAsJsonArray("events")) {
                JsonObject event = element.getAsJsonObject();
                // "At" is the school's local time; the app matches days on the unpadded M/d/yyyy
                LocalDateTime at = LocalDateTime.parse(event.get("At").getAsString());
                JsonObject item = new JsonObject();
                item.addProperty("Title", event.getAsJsonObject("Title").get(language).getAsString());
                item.addProperty("Description", event.getAsJsonObject("Description").get(language).getAsString());
                item.addProperty("EventDate", at.format(DateTimeFormatter.ofPattern("M/d/yyyy h:mm:ss a", Locale.ENGLISH)));
                item.addProperty("TotalMilliSeconds", at.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
                events.add(item);
            }
            JsonObject answer = SchoolServer.status(200, "Successful-Inquery");
            answer.add("Events", events);
            return answer;
        });
        route("GET", "/SchoolSevices/api/SchoolKey/(\\d+)/GetContactUsData", r -> {
            JsonObject answer = SchoolServer.status(200, "Successful-Inquery");
            answer.add("ContactUsData", data.getAsJsonObject("calendar").get("contact"));
            return answer;
        });
    }
}
