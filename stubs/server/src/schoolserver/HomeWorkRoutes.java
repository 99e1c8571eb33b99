/*
 * Part of the school's server stand-in (see SchoolServer): the homework part. A student's
 * subjects; the true/false, multiple-choice and written exams and the homework attachments of the
 * student's subjects written between two dates (month/day/year); the answers to an exam, stored
 * once per student.
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import static schoolserver.SchoolServer.data;
import static schoolserver.SchoolServer.route;

class HomeWorkRoutes {
    static void register() {
        route("GET", "/SchoolSevices/api/(\\w+)/SchoolKey/42/User/(\\d+)/Subjects", r -> {
            JsonArray subjects = new JsonArray();
            for (JsonObject subject : subjects(r.path(2))) {
                JsonObject named = new JsonObject();
                named.add("Id", subject.get("Id"));
                named.add("Name", subject.get(r.path(1).equals("ar") ? "NameAr" : "Name"));
                subjects.add(named);
            }
            JsonObject answer = SchoolServer.status(200, "Successful-Inquery");
            answer.add("Subjects", subjects);
            return answer;
        });
        list("GetRightORwrongExame", "rightwrong");
        list("GetMultihoiceEXAME", "multichoice");
        list("NewwhquestionExame", "articles");
        list("GetHomeWorkAttachments", "attachments");
        answers("PostRightORwrongExame/(\\d+)/42/(\\d+)", "rightwrong", "RightAndwrongExameBco");
        answers("PostMultihoiceExameANSER/(\\d+)/42/(\\d+)", "multichoice", "Multichoic");
        answers("whquestionExame/(\\d+)/42/(\\d+)", "articles", "WhquestionBco");
    }

    static JsonObject homework() {
        return data.getAsJsonObject("homework");
    }

    /** The subjects the student takes. */
    static java.util.List<JsonObject> subjects(String user) {
        java.util.List<JsonObject> subjects = new java.util.ArrayList<>();
        for (JsonElement subject : homework().getAsJsonArray("subjects"))
            if (has(subject.getAsJsonObject().getAsJsonArray("Students"), null, user))
                subjects.add(subject.getAsJsonObject());
        return subjects;
    }

    /** Items of the student's subjects (or of the one asked for) written between From and To. */
    static void list(String name, String kind) {
        route("POST", "/api/Exam/" + name, r -> {
            JsonArray found = new JsonArray();
            if (!r.form.get("SchoolKey").equals(data.getAsJsonObject("school").get("SchoolKey").getAsString()))
                return found;
            DateTimeFormatter format = DateTimeFormatter.ofPattern("M/d/yyyy");
            LocalDate from = LocalDate.parse(r.form.get("From"), format), to = LocalDate.parse(r.form.get("To"), format);
            String subjectId = r.form.get("SubjectId");
            for (JsonObject subject : subjects(r.form.get("UserId")))
                for (JsonElement element : homework().getAsJsonArray(kind)) {
                    JsonObject item = element.getAsJsonObject();
                    LocalDate written = LocalDate.parse(item.get("WriteDate").getAsString().substring(0, 10));
                    if (item.get("SubjectId").getAsString().equals(subject.get("Id").getAsString())
                            && (subjectId.isEmpty() || subjectId.equals(subject.get("Id").getAsString()))
                            && !written.isBefore(from) && !written.isAfter(to))
                        found.add(item);
                }
            return found;
        });
    }

    /** Stores a student's answers to the exam whose questions they answer, once. */
    static void answers(String path, String kind, String questions) {
        route("POST", "/api/Exam/" + path, r -> {
            JsonArray posted = r.json.getAsJsonArray();
            String question = posted.get(0).getAsJsonObject().get("QuestionId").getAsString();
            String response = "No such exam";
            for (JsonElement element : homework().getAsJsonArray(kind)) {
                JsonObject exam = element.getAsJsonObject();
                if (!has(exam.getAsJsonArray(questions), "Id", question)
                        || r.matcher.groupCount() > 1 && !exam.get("SubjectId").getAsString().equals(r.path(2)))
                    continue;
                String key = kind + "/" + exam.get("Title").getAsString() + "/" + r.path(1);
                JsonObject answers = homework().getAsJsonObject("answers");
                if (answers.has(key)) {
                    response = "Your answer was already sent";
                } else {
                    answers.add(key, posted);
                    response = "Done";
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("Response", response);
            JsonArray array = new JsonArray();
            array.add(answer);
            return array;
        });
    }

    /** True when an element of the array (or its member named key) is the value. */
    static boolean has(JsonArray array, String key, String value) {
        for (JsonElement element : array)
            if ((key == null ? element : element.getAsJsonObject().get(key)).getAsString().equals(value))
                return true;
        return false;
    }
}
