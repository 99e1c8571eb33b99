/*
 * Part of the school's server stand-in (see SchoolServer): a parent's children, a user's
 * information, editing a profile and logging out.
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static schoolserver.SchoolServer.data;
import static schoolserver.SchoolServer.route;
import static schoolserver.SchoolServer.status;
import static schoolserver.SchoolServer.user;

class ProfileRoutes {
    static void register() {
        route("GET", "/SchoolSevices/api/SchoolKey/\\d+/Parent/(\\w+)/GetChilderen", r -> {
            JsonArray children = new JsonArray();
            for (JsonElement element : data.getAsJsonArray("users")) {
                JsonObject user = element.getAsJsonObject();
                if (user.get("ParentID").getAsString().equals(r.path(1))) {
                    JsonObject child = new JsonObject();
                    child.add("Id", user.get("UserID"));
                    child.add("Name", user.get("Name"));
                    child.add("ImgUrl", user.get("ImgUrl"));
                    children.add(child);
                }
            }
            JsonObject answer = status(200, "Successful-Inquery");
            answer.add("Children", children);
            return answer;
        });
        route("GET", "/SchoolSevices/api/SchoolKey/\\d+/User/(\\w+)/UserInformation", r -> {
            JsonObject user = user(r.path(1));
            if (user == null)
                return status(503, "User not found");
            JsonObject answer = status(200, "Successful-Inquery");
            answer.add("UserInformation", user);
            return answer;
        });
        // a student sends the password it has as OldPassword; a parent editing a child sends ""
        route("POST", "/SchoolSevices/api/SchoolKey/\\d+/User/(\\w+)/EditProfile", r -> {
            JsonObject user = user(r.path(1));
            if (user == null)
                return status(503, "User not found");
            String old = r.form.getOrDefault("OldPassword", "");
            if (!old.isEmpty() && !old.equals(user.get("Password").getAsString()))
                return status(401, "Wrong password");
            JsonObject obj = new JsonObject();
            for (String field : new String[]{"Username", "Password", "Email", "Mobile"}) {
                String value = r.form.getOrDefault(field, "");
                user.addProperty(field.equals("Username") ? "UserName" : field, value);
                obj.addProperty(field, value);
            }
            JsonObject answer = status(200, "Successful-Inquery");
            answer.add("Obj", obj);
            return answer;
        });
        // forgets the token it is sent, so no more notices go to that device
        route("POST", "/SchoolSevices/api/Account/LogOut", r -> {
            JsonObject user = user(r.form.getOrDefault("UserId", ""));
            if (user == null)
                return status(503, "User not found");
            if (user.get("Token").getAsString().equals(r.form.getOrDefault("token", "")))
                user.addProperty("Token", "");
            return status(200, "Successful-Logout");
        });
    }
}
