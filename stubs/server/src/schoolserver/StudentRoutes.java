/*
 * Part of the school's server stand-in (see SchoolServer): a student's absences, leave
 * permissions, years, results, fees account and timetable, from the "student" data, each answer
 * holding only that student's rows inside the date range, year or term asked for.
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.TreeSet;
import java.util.function.Predicate;

import static schoolserver.SchoolServer.data;
import static schoolserver.SchoolServer.route;

class StudentRoutes {
    private static final String USER = "/SchoolSevices/api/SchoolKey/\\d+/User/([^/]+)/";
    // the screens send dates month-day-year, unpadded: 3-5-2026
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("M-d-yyyy");

    static void register() {
        route("GET", USER + "GetAbsences/From/([^/]+)/To/([^/]+)", r -> inRange(r, "absences", "AbsenceDate", "Absences"));
        route("GET", USER + "GetLeavePermissions/From/([^/]+)/To/([^/]+)", r -> inRange(r, "leavePermissions", "PerDate", "LeavePermissions"));
        route("GET", USER + "GetStudentYears/([^/]+)", r -> {
            TreeSet<String> years = new TreeSet<>();
            for (String list : new String[]{"results", "quedes"})
                for (JsonElement row : rows(list, x -> x.get("UserID").getAsString().equals(r.path(1))))
                    years.add(row.getAsJsonObject().get("Year").getAsString());
            JsonObject answer = SchoolServer.status(200, "Successful-Inquery");
            answer.add("StudentYears", SchoolServer.GSON.toJsonTree(years.descendingSet()));
            return answer;
        });
        route("POST", USER + "StudentResult", r -> {
            JsonObject answer = SchoolServer.status(200, "Successful-Inquery");
            answer.add("StudentResult", rows("results", x -> x.get("UserID").getAsString().equals(r.path(1))
                    && x.get("Year").getAsString().equals(r.form.get("Year")) && x.get("Type").getAsString().equals(r.form.get("Type"))));
            return answer;
        });
        route("GET", USER + "GetStudentQued", r -> {
            JsonArray rows = rows("quedes", x -> x.get("UserID").getAsString().equals(r.path(1))
                    && x.get("Year").getAsString().equals(r.query.get("Year")));
            double debit = 0, credit = 0;
            for (JsonElement row : rows) {
                debit += row.getAsJsonObject().get("QuedAmountD").getAsDouble();
                credit += row.getAsJsonObject().get("QuedAmountC").getAsDouble();
            }
            JsonObject quedes = new JsonObject();
            quedes.addProperty("TotalQuedAmountD", debit);
            quedes.addProperty("TotalQuedAmountC", credit);
            quedes.addProperty("Total", debit - credit);
            quedes.add("QuedApi", rows);
            JsonObject answer = SchoolServer.status(200, "Successful-Inquery");
            answer.add("Quedes", quedes);
            return answer;
        });
        route("GET", USER + "StudentLessonsTable/Term/([^/]+)", r -> {
            JsonArray rows = rows("timetables", x -> x.get("UserID").getAsString().equals(r.path(1))
                    && x.get("Term").getAsString().equals(r.path(2)));
            return rows.size() == 0 ? SchoolServer.status(404, "No timetable")
                    : SchoolServer.status(200, rows.get(0).getAsJsonObject().get("Image").getAsString());
        });
    }

    /** The rows of the named "student" list that pass the test. */
    private static JsonArray rows(String list, Predicate<JsonObject> keep) {
        JsonArray kept = new JsonArray();
        for (JsonElement row : data.getAsJsonObject("student").getAsJsonArray(list))
            if (keep.test(row.getAsJsonObject()))
                kept.add(row);
        return kept;
    }

    /** The user's rows whose date (before its 'T') lies between the path's two dates. */
    private static JsonObject inRange(SchoolServer.Request r, String list, String dateKey, String answerKey) {
        LocalDate from = LocalDate.parse(r.path(2), DAY), to = LocalDate.parse(r.path(3), DAY);
        JsonObject answer = SchoolServer.status(200, "Successful-Inquery");
        answer.add(answerKey, rows(list, x -> {
            LocalDate day = LocalDate.parse(x.get(dateKey).getAsString().split("T")[0]);
            return x.get("UserID").getAsString().equals(r.path(1)) && !day.isBefore(from) && !day.isAfter(to);
        }));
        return answer;
    }
}
