/* Part of the server stand-in: homework given, listed, submitted with files and reported; lectures listed; the files served. */
package com.evrito.sonyAcademy.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import static com.evrito.sonyAcademy.server.CoreApi.db;
import static com.evrito.sonyAcademy.server.Db.obj;
import static com.evrito.sonyAcademy.server.Db.str;

public class HomeworkApi {
    static final String FILES_URL = "http://app.schoolportal.example/HomeWorkFiles/";

    /** A student's homework of one day, each marked "Submit" once the student has submitted it. */
    public static String HomeWorkListStudent(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject h : db().rows("homework", "ClassId", r.get("ClassId"), "FacultyId", r.get("FacultyId"),
                "SectionId", r.get("SectionId"), "SessionId", r.get("SessionId"))) {
            if (!str(h, "CDate").startsWith(r.get("HomeWorkDate"))) continue;
            boolean submitted = db().row("homeworksubmits", "HomeWorkId", str(h, "Id"), "StudentId", r.get("Id")) != null;
            rows.add(homework(h, "Status", submitted ? "Submit" : "Pending"));
        }
        return found("HomeWorkInfo", rows, "No homework found");
    }

    /** The homework a teacher gave in a session. */
    public static String HomeWorkList(Req r) {
        return teacherHomework(r, "");
    }

    /** The homework a teacher gave on one day. */
    public static String HomeWorkListWithDate(Req r) {
        return teacherHomework(r, r.get("HDate"));
    }

    private static String teacherHomework(Req r, String date) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject h : db().rows("homework", "TeacherId", r.get("Id"), "SessionId", r.get("SessionId"))) {
            // the lectures screen reads this call's file as Column1 with a thumbPath, the homework screen as HomeworkFile
            if (str(h, "CDate").startsWith(date)) rows.add(homework(h, "Column1", str(h, "HomeworkFile"), "thumbPath", ""));
        }
        return found("HomeWorkInfo", rows, "No homework found");
    }

    /** The lectures of a student's class. */
    public static String LecturesList(Req r) {
        return lectures(db().rows("lectures", "ClassId", r.get("ClassId"), "FacultyId", r.get("FacultyId"),
                "SectionId", r.get("SectionId"), "SessionId", r.get("SessionId")));
    }

    /** The lectures a teacher gave in a session. */
    public static String NewLecturesList(Req r) {
        return lectures(db().rows("lectures", "TeacherId", r.get("Id"), "SessionId", r.get("SessionId")));
    }

    private static String lectures(List<JsonObject> lectures) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject l : lectures) rows.add(withSubject(l, "VideoPath", str(l, "VideoPath")));
        return found("Lectures", rows, "No lecture found");
    }

    /** Each class section of the session with each subject of its class, to give homework to. */
    public static String ClassSubjectList(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (JsonObject s : db().rows("students", "SessionId", r.get("SessionId"))) {
            String key = str(s, "ClassId") + "/" + str(s, "FacultyId") + "/" + str(s, "SectionId");
            if (seen.contains(key)) continue;
            seen.add(key);
            String name = str(db().row("classes", "Id", str(s, "ClassId")), "ClassName") + " "
                    + str(db().row("faculties", "Id", str(s, "FacultyId")), "FacultyName") + " "
                    + str(db().row("sections", "Id", str(s, "SectionId")), "SectionName");
            for (JsonObject subject : db().rows("subjects", "ClassId", str(s, "ClassId"))) {
                rows.add(obj("ClassId", str(s, "ClassId"), "FacultyId", str(s, "FacultyId"), "SectionId", str(s, "SectionId"),
                        "SubjectId", str(subject, "Id"), "ClassName", name, "SubjectName", str(subject, "SubjectName")));
            }
        }
        return found("ClassSubject", rows, "No class found");
    }

    /** The students' submissions of one homework, each with its files. */
    public static String HomeWorkSubmitList(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : db().rows("homeworksubmits", "HomeWorkId", r.get("Lid"))) {
            rows.add(obj("Student", str(db().row("students", "Id", str(s, "StudentId")), "StuName"),
                    "Date", str(s, "SDate"), "FilePath", str(s, "FilePath")));
        }
        return found("LectureList", rows, "No homework submitted");
    }

    /** A teacher gives a homework to a class section (multipart: its fields and an optional file HomeWorkFile). */
    public static String rest_AddHomeWork(Req r) {
        if (r.get("Topic").isEmpty() || r.get("Details").isEmpty()) return Db.response("Please Enter all Fields.");
        if (db().row("subjects", "Id", r.get("SubjectId"), "ClassId", r.get("ClassId")) == null) return Db.response("No such subject");
        db().insert("homework", "TeacherId", r.get("Id"), "ClassId", r.get("ClassId"), "FacultyId", r.get("FacultyId"),
                "SectionId", r.get("SectionId"), "SubjectId", r.get("SubjectId"), "SessionId", r.get("SessionId"),
                "Topic", r.get("Topic"), "Details", r.get("Details"), "CDate", Db.now(), "HomeworkFile", save(r));
        return Db.response("Pass");
    }

    /** A student submits a homework with a file (multipart: Lid, Id, SessionId and the file HomeWorkFile). */
    public static String rest_SubmitHomeWork(Req r) {
        if (r.file("HomeWorkFile") == null) return Db.response("Please choose a file");
        if (db().row("homework", "Id", r.get("Lid")) == null || db().row("students", "Id", r.get("Id")) == null) {
            return Db.response("No such homework");
        }
        db().table("homeworksubmits").remove(db().row("homeworksubmits", "HomeWorkId", r.get("Lid"), "StudentId", r.get("Id")));
        db().insert("homeworksubmits", "HomeWorkId", r.get("Lid"), "StudentId", r.get("Id"), "SessionId", r.get("SessionId"),
                "SDate", Db.now(), "FilePath", save(r));
        return Db.response("Pass");
    }

    /** A file that was uploaded or is in the data, by the name its URL ends with. */
    public static Object rest_HomeWorkFiles(Req r) {
        JsonObject file = db().row("homeworkfiles", "Name", r.path.substring(r.path.lastIndexOf('/') + 1));
        return file == null ? Db.response("No such file") : Base64.getDecoder().decode(str(file, "Data"));
    }

    /** Keeps the request's file HomeWorkFile and gives its URL, or "" when none was sent. */
    private static String save(Req r) {
        Req.Part part = r.file("HomeWorkFile");
        if (part == null) return "";
        JsonObject file = db().insert("homeworkfiles", "Data", Base64.getEncoder().encodeToString(part.data));
        String name = str(file, "Id") + "_" + part.name.replaceAll("[^A-Za-z0-9._-]", "_");
        file.addProperty("Name", name);
        return FILES_URL + name;
    }

    private static JsonObject homework(JsonObject h, String... more) {
        JsonObject row = withSubject(h, "HomeworkFile", str(h, "HomeworkFile"));
        for (int i = 0; i + 1 < more.length; i += 2) row.addProperty(more[i], more[i + 1]);
        return row;
    }

    private static JsonObject withSubject(JsonObject row, String fileKey, String file) {
        return obj("Id", str(row, "Id"), "TeacherId", str(row, "TeacherId"), "ClassId", str(row, "ClassId"),
                "FacultyId", str(row, "FacultyId"), "SectionId", str(row, "SectionId"), "SubjectId", str(row, "SubjectId"),
                "Topic", str(row, "Topic"), "Details", str(row, "Details"), "CDate", str(row, "CDate"),
                "SubjectName", str(db().row("subjects", "Id", str(row, "SubjectId")), "SubjectName"), fileKey, file);
    }

    private static String found(String key, List<JsonObject> rows, String none) {
        return rows.isEmpty() ? Db.response(none) : Db.list(key, rows);
    }
}
