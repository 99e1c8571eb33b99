/*
 * Part of the school's server stand-in (see SchoolServer): the school's information, the news
 * and logging in.
 */
package schoolserver;

import com.google.gson.JsonObject;

import static schoolserver.SchoolServer.data;
import static schoolserver.SchoolServer.route;

class HomeRoutes {
    static void register() {
        route("GET", "/SchoolSevices/api/SchoolKey/(\\d+)/GetSchoolInformations", r -> {
            JsonObject answer = SchoolServer.status(200, "Successful-Inquery");
            answer.add("SchoolInformations", data.get("school"));
            return answer;
        });
        route("GET", "/SchoolSevices/api/SchoolKey/(\\d+)/GetAllNews", r -> {
            JsonObject answer = SchoolServer.status(200, "Successful-Inquery");
            answer.add("News", data.get("news"));
            return answer;
        });
        route("POST", "/SchoolSevices/api/Account/Login", r -> {
            JsonObject body = r.json.getAsJsonObject();
            for (com.google.gson.JsonElement element : data.getAsJsonArray("users")) {
                JsonObject user = element.getAsJsonObject();
                if (user.get("UserName").getAsString().equals(body.get("Username").getAsString())
                        && user.get("Password").getAsString().equals(body.get("Password").getAsString())) {
                    user.addProperty("Token", body.has("Token") ? body.get("Token").getAsString() : "");
                    JsonObject answer = SchoolServer.status(200, "Successful-Login");
                    answer.add("UserDetails", user);
                    return answer;
                }
            }
            return SchoolServer.status(503, "User not found");
        });
    }
}
