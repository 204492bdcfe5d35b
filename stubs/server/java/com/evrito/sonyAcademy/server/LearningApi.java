/* Part of the server stand-in: a student's marksheet, online exams, drop box, live classes, feedback, and the gallery. */
package com.evrito.sonyAcademy.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.evrito.sonyAcademy.server.CoreApi.db;
import static com.evrito.sonyAcademy.server.Db.num;
import static com.evrito.sonyAcademy.server.Db.obj;
import static com.evrito.sonyAcademy.server.Db.str;

public class LearningApi {
    /** All of a student's marks in a session, with the grand totals; exam names as the marksheet prints them. */
    public static String Marksheet(Req r) {
        Db db = db();
        JsonArray rows = new JsonArray();
        int total = 0, obtained = 0;
        for (JsonObject m : db.rows("marks", "StudentId", r.get("Id"), "SessionId", r.get("SessionId"))) {
            String exam = str(db.row("exams", "ExamId", str(m, "ExamId")), "ExamName").toUpperCase();
            rows.add(obj("ExamName", exam, "SubjectName", str(m, "SubjectName"), "Marks", str(m, "Marks"), "Obtain", str(m, "Obtain"),
                    "Practical", str(m, "Practical"), "ObtPractical", str(m, "ObtPractical")));
            total += num(m, "Marks") + num(m, "Practical");
            obtained += num(m, "Obtain") + num(m, "ObtPractical");
        }
        if (rows.size() == 0) return Db.response("No result found");
        JsonArray sheet = new JsonArray();
        sheet.add(obj("TotalMarks", total, "Totalobt", obtained, "Presentage", String.format("%.2f", obtained * 100.0 / total)));
        return obj("Marksheet", sheet, "ExamResult", rows).toString();
    }

    /** Records that a student opened something (a live class, a homework). */
    public static String AppReadAttendance(Req r) {
        if (db().row("students", "Id", r.get("Id")) == null) return Db.response("Invalid student");
        db().insert("readattendance", "StudentId", r.get("Id"), "SubjectId", r.get("SubjectId"), "ReadType", r.get("ReadType"),
                "MDate", r.get("MDate"), "SessionId", r.get("SessionId"));
        return Db.response("Pass");
    }

    /** The documents shared with the student's class and section. */
    public static String DropBoxList(Req r) {
        List<JsonObject> rows = forClassOf(r, "dropbox");
        if (rows == null) return Db.response("Invalid student");
        List<JsonObject> documents = new ArrayList<>();
        for (JsonObject d : rows) {
            documents.add(obj("subject", str(d, "Subject"), "details", str(d, "Details"), "date", str(d, "Date"), "file_path", str(d, "FilePath")));
        }
        return Db.list("DropBox", documents);
    }

    /** The live classes of the student's class and section, or those the teacher holds, with subject and teacher. */
    public static String LiveClassList(Req r) {
        List<JsonObject> rows = forClassOf(r, "liveclasses");
        // a teacher's Id: the classes that teacher holds
        if (rows == null && db().row("employees", "Id", r.get("Id")) != null) {
            rows = db().rows("liveclasses", "TeacherId", r.get("Id"), "SessionId", r.get("SessionId"));
        }
        if (rows == null) return Db.response("Invalid student");
        Db db = db();
        List<JsonObject> classes = new ArrayList<>();
        for (JsonObject c : rows) {
            classes.add(obj("SubjectName", str(db.row("subjects", "Id", str(c, "SubjectId")), "SubjectName"),
                    "MeetingId", str(c, "MeetingId"), "MeetingPassword", str(c, "MeetingPassword"),
                    "EName", str(db.row("employees", "Id", str(c, "TeacherId")), "Ename"), "MDate", str(c, "MDate")));
        }
        return Db.list("Joining", classes);
    }

    /** The online exams of the student's class not yet taken (an inactive one's link is "Wait"), and the results of those taken. */
    public static String OnlineExamList(Req r) {
        List<JsonObject> rows = forClassOf(r, "onlineexams");
        if (rows == null) return Db.response("Invalid student");
        Db db = db();
        JsonArray exams = new JsonArray();
        JsonArray results = new JsonArray();
        for (JsonObject e : rows) {
            String subject = str(db.row("subjects", "Id", str(e, "SubjectId")), "SubjectName");
            String exam = str(db.row("exams", "ExamId", str(e, "ExamId")), "ExamName");
            JsonObject result = db.row("onlineresults", "OnlineExamId", str(e, "Id"), "Sid", r.get("Id"));
            if (result == null) {
                String link = "True".equals(str(e, "Active")) ? "http://app.school-portal.example/OnlineExam/Start?Id=" + str(e, "Id") + "&Sid=" + r.get("Id") : "Wait";
                exams.add(obj("Id", num(e, "Id"), "TeacherId", num(e, "TeacherId"), "ExamId", num(e, "ExamId"), "ClassId", num(e, "ClassId"),
                        "FacultyId", num(e, "FacultyId"), "SectionId", num(e, "SectionId"), "TotalQuestion", num(e, "TotalQuestion"),
                        "TotalMarks", num(e, "TotalMarks"), "Duration", num(e, "Duration"), "ExamDate", str(e, "ExamDate"),
                        "Active", "True".equals(str(e, "Active")), "SubjectId", num(e, "SubjectId"), "link", link,
                        "SubjectName", subject, "ExamName", exam));
            } else {
                results.add(obj("Id", num(result, "Id"), "ExamId", num(e, "Id"), "Sid", num(result, "Sid"), "TotalQuestion", num(e, "TotalQuestion"),
                        "TimeSpent", num(result, "TimeSpent"), "GivenAnswer", num(result, "GivenAnswer"),
                        "TotalCorrectAnswer", num(result, "TotalCorrectAnswer"), "TotalMarks", num(e, "TotalMarks"),
                        "ObtMarks", num(result, "ObtMarks"), "Percentage", num(result, "ObtMarks") * 100.0 / num(e, "TotalMarks"),
                        "ResultLink", "http://app.school-portal.example/OnlineExam/Result?Id=" + str(result, "Id"),
                        "SubjectName", subject, "ExamName", exam));
            }
        }
        return obj("ExamDetail", exams, "ResultDetail", results).toString();
    }

    /** A student's feedback to the school. */
    public static String AddFeedback(Req r) {
        if (db().row("students", "Id", r.get("Id")) == null) return Db.response("Invalid student");
        if (r.get("Feedback").isEmpty()) return Db.response("Please write your feedback.");
        db().insert("feedback", "StudentId", r.get("Id"), "SessionId", r.get("SessionId"), "Feedback", r.get("Feedback"), "Cdate", r.get("Cdate"));
        return Db.response("Pass");
    }

    /** The gallery: each event with its first photo as cover, then the photos of no event. */
    public static String GallaryList(Req r) {
        Db db = db();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject event : db.rows("events")) {
            JsonObject cover = db.row("photos", "EventId", str(event, "Id"));
            items.add(obj("EventId", str(event, "Id"), "EventName", str(event, "EventName"), "Photo", str(cover, "Photo")));
        }
        items.addAll(photos(""));
        return Db.list("Gallary", items);
    }

    /** One event's photos. */
    public static String EventPhotoList(Req r) {
        if (db().row("events", "Id", r.get("EventId")) == null) return Db.response("No such event");
        return Db.list("Gallary", photos(r.get("EventId")));
    }

    private static List<JsonObject> photos(String eventId) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject p : db().rows("photos", "EventId", eventId)) {
            items.add(obj("EventId", eventId, "EventName", "", "Photo", str(p, "Photo")));
        }
        return items;
    }

    /** A table's rows for the class and section of the student r names, in r's session; null for no such student. */
    private static List<JsonObject> forClassOf(Req r, String table) {
        JsonObject student = db().row("students", "Id", r.get("Id"));
        if (student == null) return null;
        return db().rows(table, "ClassId", str(student, "ClassId"), "SectionId", str(student, "SectionId"), "SessionId", r.get("SessionId"));
    }
}
