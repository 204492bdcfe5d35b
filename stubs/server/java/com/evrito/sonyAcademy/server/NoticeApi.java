/* Part of the server stand-in: picking classes, students and teachers, notices to parents and teachers, replies. */
package com.evrito.sonyAcademy.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.evrito.sonyAcademy.server.CoreApi.db;
import static com.evrito.sonyAcademy.server.Db.num;
import static com.evrito.sonyAcademy.server.Db.obj;
import static com.evrito.sonyAcademy.server.Db.str;

public class NoticeApi {
    /** The admin's pickers: every class, faculty and section, as the teacher's GetClass, GetFaculty, GetSection. */
    public static String AllClass(Req r) {
        return TeacherApi.GetClass(r);
    }

    public static String AllFaculty(Req r) {
        return TeacherApi.GetFaculty(r);
    }

    public static String AllSection(Req r) {
        return TeacherApi.GetSection(r);
    }

    /** The students of a class, faculty and section in a session, to pick from. */
    public static String StudentShow(Req r) {
        if (staff(r) == null) return Db.response("Invalid Id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : db().rows("students", "SessionId", r.get("SessionId"), "ClassId", r.get("ClassId"),
                "FacultyId", r.get("FacultyId"), "SectionId", r.get("SectionId"))) {
            rows.add(obj("Sid", str(s, "SID"), "StuName", str(s, "StuName"), "FatherName", str(s, "FatherName"),
                    "MobileNo", str(s, "MobileNo"), "Image", str(s, "PhotoPath")));
        }
        return rows.isEmpty() ? Db.response("No student found") : Db.list("V_Student", rows);
    }

    /** A notice to the parents of the chosen students (by SID): kept in each student's complaint list. */
    public static String OrderToParents(Req r) {
        List<JsonObject> students = new ArrayList<>();
        for (String sid : r.list("Sid")) {
            JsonObject s = db().row("students", "SID", sid);
            if (s == null) return Db.response("Invalid student");
            students.add(s);
        }
        String refused = refused(r, students);
        if (refused != null) return refused;
        String school = str(db().row("school"), "Id");
        for (JsonObject s : students) {
            db().insert("complaints", "StudentId", str(s, "Id"), "SchoolId", school, "Subjects", r.get("Subject"),
                    "Details", r.get("Message"), "CDate", Db.now(), "FromId", r.get("Id"));
        }
        return Db.response("Pass");
    }

    /** The teachers, to pick from. */
    public static String TeacherShow(Req r) {
        if (staff(r) == null) return Db.response("Invalid Id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject e : db().rows("employees", "Type", "Teacher")) {
            rows.add(obj("Id", num(e, "Id"), "Ename", str(e, "Ename"), "Father", str(e, "Father"),
                    "Mobile", str(e, "Mobile"), "Photo", str(e, "EImage")));
        }
        return Db.list("TeacherList", rows);
    }

    /** A broadcast to the chosen teachers (EmpId: their Ids, comma-separated): kept as an office order to each. */
    public static String OrderToTeachers(Req r) {
        List<JsonObject> teachers = new ArrayList<>();
        for (String id : r.get("EmpId").isEmpty() ? new ArrayList<String>() : Arrays.asList(r.get("EmpId").split(","))) {
            JsonObject t = db().row("employees", "Id", id.trim(), "Type", "Teacher");
            if (t == null) return Db.response("Invalid teacher");
            teachers.add(t);
        }
        String refused = refused(r, teachers);
        if (refused != null) return refused;
        for (JsonObject t : teachers) {
            db().insert("officeOrders", "ToId", str(t, "Id"), "Subjects", r.get("Subject"), "Details", r.get("Message"),
                    "CDate", Db.now(), "FilePath", null, "FromId", r.get("Id"));
        }
        return Db.response("Pass");
    }

    /** A reply to a message (replyId), kept as a message to its sender. */
    public static String ReplyMessage(Req r) {
        if (r.get("subjects").isEmpty() || r.get("details").isEmpty()) return Db.response("Please Enter all Fields.");
        JsonObject message = db().row("messages", "Id", r.get("replyId"));
        if (message == null) return Db.response("Message not found");
        db().insert("messages", "FromId", r.get("Id"), "ToId", str(message, "FromId"), "ViaId", r.get("replyId"),
                "MsgType", r.get("MsgType"), "Subject", r.get("subjects"), "Details", r.get("details"), "Cdate", r.get("Cdate"));
        return Db.response("Pass");
    }

    /** Why a notice from a member of the staff to these recipients is refused, or null. */
    private static String refused(Req r, List<JsonObject> recipients) {
        if (staff(r) == null) return Db.response("Invalid Id");
        if (recipients.isEmpty()) return Db.response("Please select recipients");
        if (r.get("Subject").isEmpty() || r.get("Message").isEmpty()) return Db.response("Please Enter all Fields.");
        return null;
    }

    private static JsonObject staff(Req r) {
        return db().row("employees", "Id", r.get("Id"));
    }
}
