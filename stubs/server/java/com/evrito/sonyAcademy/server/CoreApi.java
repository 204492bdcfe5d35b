/* Part of the server stand-in: a student's exam results, diary, and messages to the office. */
package com.evrito.sonyAcademy.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.evrito.sonyAcademy.server.Db.num;
import static com.evrito.sonyAcademy.server.Db.obj;
import static com.evrito.sonyAcademy.server.Db.str;

public class CoreApi {
    static Db db() {
        try {
            return SchoolServer.start().db;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String ExamName(Req r) {
        List<JsonObject> exams = new ArrayList<>();
        for (JsonObject exam : db().rows("exams")) {
            exams.add(obj("ExamId", str(exam, "ExamId"), "ExamName", str(exam, "ExamName")));
        }
        return Db.list("ExamName", exams);
    }

    /** A student's marks in one exam, each subject with the student's rank in the class by total obtained. */
    public static String ExamResult(Req r) {
        Db db = db();
        JsonObject student = db.row("students", "Id", r.get("Id"));
        JsonObject exam = db.row("exams", "ExamId", r.get("ExamId"));
        if (student == null || exam == null) return Db.response("No result found");
        Map<String, Integer> totals = new HashMap<>();
        for (JsonObject classmate : db.rows("students", "ClassId", str(student, "ClassId"), "SectionId", str(student, "SectionId"))) {
            int total = 0;
            for (JsonObject m : db.rows("marks", "StudentId", str(classmate, "Id"), "SessionId", r.get("SessionId"), "ExamId", r.get("ExamId"))) {
                total += num(m, "Obtain") + num(m, "ObtPractical");
            }
            totals.put(str(classmate, "Id"), total);
        }
        int own = totals.getOrDefault(str(student, "Id"), 0);
        int rank = 1;
        for (int total : totals.values()) if (total > own) rank++;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : db.rows("marks", "StudentId", r.get("Id"), "SessionId", r.get("SessionId"), "ExamId", r.get("ExamId"))) {
            rows.add(obj("ExamName", str(exam, "ExamName"), "SubjectName", str(m, "SubjectName"), "Marks", str(m, "Marks"),
                    "Obtain", str(m, "Obtain"), "Practical", str(m, "Practical"), "ObtPractical", str(m, "ObtPractical"),
                    "SRank", String.valueOf(rank)));
        }
        if (rows.isEmpty()) return Db.response("No result found");
        return Db.list("ExamResult", rows);
    }

    /** The hours a student wrote in the diary for one date, by shift. */
    public static String CheckDiary(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : db().rows("diary", "StudentId", r.get("Id"), "SessionId", r.get("SessionId"), "Ddate", r.get("Ddate"))) {
            rows.add(obj("Shift", str(d, "Shift"), "Hours", str(d, "Hours")));
        }
        JsonObject answer = JsonParser.parseString(Db.list("DiaryData", rows)).getAsJsonObject();
        answer.add("result", JsonParser.parseString(Db.response("Pass")).getAsJsonObject().get("result"));
        return answer.toString();
    }

    /** Saves a day's hours, one per shift, in place of those saved before for that date. */
    public static String AddDiary(Req r) {
        List<String> hours = r.list("Hours");
        List<String> shifts = r.list("Shift");
        if (hours.size() != shifts.size() || hours.isEmpty()) return Db.response("Hours and shifts do not match");
        for (String h : hours) {
            if (!h.matches("\\d+(\\.\\d+)?")) return Db.response("Hours must be numbers");
        }
        Db db = db();
        db.table("diary").asList().removeIf(e -> {
            JsonObject d = e.getAsJsonObject();
            return str(d, "StudentId").equals(r.get("Id")) && str(d, "SessionId").equals(r.get("SessionId"))
                    && str(d, "Ddate").equals(r.get("Ddate"));
        });
        for (int i = 0; i < hours.size(); i++) {
            db.insert("diary", "StudentId", r.get("Id"), "SessionId", r.get("SessionId"), "Ddate", r.get("Ddate"),
                    "Shift", shifts.get(i), "Hours", hours.get(i));
        }
        return Db.response("Pass");
    }

    /** A student's message to the office. */
    public static String Messages(Req r) {
        return message(r, "Student");
    }

    /** A staff member's message to the office. */
    public static String MessagesToAdmin(Req r) {
        return message(r, "Staff");
    }

    private static String message(Req r, String fromType) {
        if (r.get("subjects").isEmpty() || r.get("details").isEmpty()) return Db.response("Please Enter all Fields.");
        db().insert("messages", "FromId", r.get("Id"), "FromType", fromType, "ToId", "Admin",
                "Subject", r.get("subjects"), "Details", r.get("details"), "Cdate", r.get("Cdate"));
        return Db.response("Pass");
    }
}
