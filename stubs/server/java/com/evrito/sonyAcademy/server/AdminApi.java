/* Part of the server stand-in: the admin's lists (classes, attendance, staff, leave, expenses) and a staff member's leave and office orders. */
package com.evrito.sonyAcademy.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static com.evrito.sonyAcademy.server.CoreApi.db;
import static com.evrito.sonyAcademy.server.Db.num;
import static com.evrito.sonyAcademy.server.Db.obj;
import static com.evrito.sonyAcademy.server.Db.str;

public class AdminApi {
    private static final String DATE = "\\d{4}-\\d{2}-\\d{2}";

    /** The admin or coordinator making the call, or null. */
    private static JsonObject admin(Req r) {
        JsonObject e = db().row("employees", "Id", r.get("Id"));
        return str(e, "Type").equals("Admin") || str(e, "Type").equals("Coordinator") ? e : null;
    }

    private static String name(String table, String id, String field) {
        return str(db().row(table, "Id", id), field);
    }

    /** A session's students by class, faculty and section, in the order of their ids. */
    private static Map<String, List<JsonObject>> classes(String sessionId) {
        Map<String, List<JsonObject>> classes = new TreeMap<>();
        for (JsonObject s : db().rows("students", "SessionId", sessionId)) {
            String key = String.format("%05d %05d %05d", num(s, "ClassId"), num(s, "FacultyId"), num(s, "SectionId"));
            classes.computeIfAbsent(key, k -> new ArrayList<>()).add(s);
        }
        return classes;
    }

    /** How many students of a session there are in each class, faculty and section. */
    public static String StudentClasswise(Req r) {
        if (admin(r) == null) return Db.response("Invalid Id");
        List<JsonObject> rows = new ArrayList<>();
        for (List<JsonObject> students : classes(r.get("SessionId")).values()) {
            JsonObject s = students.get(0);
            rows.add(obj("ClassName", name("classes", str(s, "ClassId"), "ClassName"),
                    "FacultyName", name("faculties", str(s, "FacultyId"), "FacultyName"),
                    "SectionName", name("sections", str(s, "SectionId"), "SectionName"), "Students", students.size()));
        }
        return Db.list("StudentList", rows);
    }

    /** The students of one class, faculty and section, named as StudentClasswise names them. */
    public static String StudentInClass(Req r) {
        if (admin(r) == null) return Db.response("Invalid Id");
        JsonObject c = db().row("classes", "ClassName", r.get("ClassName"));
        JsonObject f = db().row("faculties", "FacultyName", r.get("FacultyName"));
        JsonObject sec = db().row("sections", "SectionName", r.get("SectionName"));
        if (c == null || f == null || sec == null) return Db.response("No such class");
        return Db.list("StudentList", studentRows(db().rows("students", "SessionId", r.get("SessionId"),
                "ClassId", str(c, "Id"), "FacultyId", str(f, "Id"), "SectionId", str(sec, "Id"))));
    }

    private static List<JsonObject> studentRows(List<JsonObject> students) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : students) {
            rows.add(obj("Serial No.", rows.size() + 1, "SId", num(s, "Id"), "Student", str(s, "StuName"),
                    "FatherName", str(s, "FatherName"), "Address", str(s, "CorrsAdd"), "Mobile", str(s, "MobileNo"),
                    "SrNo", str(s, "SrNo"), "Photo", str(s, "PhotoPath")));
        }
        return rows;
    }

    /** A student's attendance mark ("P" or "A") on a date, "" when none was taken. */
    private static String mark(JsonObject student, String date) {
        return str(db().row("student_attendance", "StudentId", str(student, "Id"), "SessionId", str(student, "SessionId"),
                "Date", date), "Status");
    }

    /** Each class's students, and how many of them were present and absent on a date. */
    public static String ClassAttendance(Req r) {
        if (admin(r) == null) return Db.response("Invalid Id");
        if (!r.get("atDate").matches(DATE)) return Db.response("Invalid date");
        List<JsonObject> rows = new ArrayList<>();
        for (List<JsonObject> students : classes(r.get("SessionId")).values()) {
            JsonObject s = students.get(0);
            int present = 0, absent = 0;
            for (JsonObject student : students) {
                String mark = mark(student, r.get("atDate"));
                if (mark.equals("P")) present++;
                if (mark.equals("A")) absent++;
            }
            rows.add(obj("class", name("classes", str(s, "ClassId"), "ClassName"), "classid", num(s, "ClassId"),
                    "faculty", name("faculties", str(s, "FacultyId"), "FacultyName"), "FacultyId", num(s, "FacultyId"),
                    "sectionid", num(s, "SectionId"), "section", name("sections", str(s, "SectionId"), "SectionName"),
                    "sessionyear", name("sessions", str(s, "SessionId"), "SessionYear"), "sessionid", num(s, "SessionId"),
                    "TStudent", String.valueOf(students.size()), "TPresent", String.valueOf(present), "TAbsent", String.valueOf(absent)));
        }
        return Db.list("ClassAttendance", rows);
    }

    /** The students of a class and section marked absent on a date. */
    public static String AbsentStudentInClass(Req r) {
        if (admin(r) == null) return Db.response("Invalid Id");
        List<JsonObject> absent = new ArrayList<>();
        for (JsonObject s : db().rows("students", "SessionId", r.get("SessionId"), "ClassId", r.get("ClassId"), "SectionId", r.get("SectionId"))) {
            if (mark(s, r.get("AtDate")).equals("A")) absent.add(s);
        }
        return Db.list("AbsentReport", studentRows(absent));
    }

    /** Every staff member with their attendance on a date: Present, Absent, or Not marked. */
    public static String EmployeeAttendance(Req r) {
        if (admin(r) == null) return Db.response("Invalid Id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject e : db().rows("employees")) {
            String status = str(db().row("staff_attendance", "EmpId", str(e, "Id"), "SessionId", r.get("SessionId"),
                    "Date", r.get("atDate")), "Status");
            rows.add(obj("EmpId", str(e, "Empid"), "Ename", str(e, "Ename"), "Post", str(e, "Post"),
                    "AStatus", status.equals("P") ? "Present" : status.equals("A") ? "Absent" : "Not marked",
                    "Mobile", str(e, "Mobile"), "Photo", str(e, "EImage")));
        }
        return Db.list("EmployeeAttendance", rows);
    }

    /** The expenses paid on a date. */
    public static String DailyExpense(Req r) {
        if (admin(r) == null) return Db.response("Invalid Id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject e : db().rows("expenses", "SessionId", r.get("SessionId"), "Edate", r.get("atDate"))) {
            rows.add(obj("Description", str(e, "Description"), "Creditamount", str(e, "Creditamount")));
        }
        return Db.list("DailyExpense", rows);
    }

    /** The office orders sent to a staff member. */
    public static String OfficeOrder(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : db().rows("officeOrders", "ToId", r.get("Id"))) {
            rows.add(obj("Subjects", str(o, "Subjects"), "Details", str(o, "Details"), "CDate", str(o, "CDate"),
                    "FilePath", o.get("FilePath")));
        }
        return Db.list("OfficeOrder", rows);
    }

    /** A staff member asks for leave from one date to another; it waits as "Pending" for the admin. */
    public static String ApplyLeave(Req r) {
        if (db().row("employees", "Id", r.get("Id")) == null) return Db.response("Invalid Id");
        String from = r.get("DateFrom"), to = r.get("DateTo");
        if (from.isEmpty() || to.isEmpty() || r.get("Reason").isEmpty()) return Db.response("Please Enter all Fields.");
        if (!from.matches(DATE) || !to.matches(DATE)) return Db.response("Invalid date");
        if (from.compareTo(to) > 0) return Db.response("From date is after To date");
        db().insert("leaves", "EmpId", r.get("Id"), "SessionId", r.get("SessionId"), "DateFrom", from + "T00:00:00",
                "DateTo", to + "T00:00:00", "Reason", r.get("Reason"), "LStatus", "Pending");
        return Db.response("Pass");
    }

    /** A staff member's own leave requests with their status. */
    public static String EmployeeLeave(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject l : db().rows("leaves", "EmpId", r.get("Id"))) {
            rows.add(obj("DateFrom", str(l, "DateFrom"), "DateTo", str(l, "DateTo"), "Reason", str(l, "Reason"),
                    "LStatus", str(l, "LStatus")));
        }
        return Db.list("LeaveRList", rows);
    }

    /** The leave requests still waiting for the admin. */
    public static String PendingLeave(Req r) {
        return leaveInfo(r, "LStatus", "Pending");
    }

    /** Every leave request, decided or not. */
    public static String LeaveHistory(Req r) {
        return leaveInfo(r);
    }

    private static String leaveInfo(Req r, String... filter) {
        if (admin(r) == null) return Db.response("Invalid Id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject l : db().rows("leaves", filter)) {
            JsonObject e = db().row("employees", "Id", str(l, "EmpId"));
            rows.add(obj("Id", num(l, "Id"), "EmpId", str(e, "Empid"), "Ename", str(e, "Ename"), "Mobile", str(e, "Mobile"),
                    "Address", str(e, "Address"), "Photo", str(e, "EImage"), "DateFrom", str(l, "DateFrom"),
                    "DateTo", str(l, "DateTo"), "Reason", str(l, "Reason"), "LStatus", str(l, "LStatus")));
        }
        return Db.list("LeaveInfo", rows);
    }

    /** The admin approves or cancels a pending leave request. */
    public static String LeaveApprove(Req r) {
        if (admin(r) == null) return Db.response("Invalid Id");
        String status = r.get("status");
        if (!status.equals("approve") && !status.equals("cancel")) return Db.response("Invalid status");
        JsonObject leave = db().row("leaves", "Id", r.get("Lid"));
        if (leave == null) return Db.response("No such leave");
        if (!str(leave, "LStatus").equals("Pending")) return Db.response("Leave already " + str(leave, "LStatus"));
        leave.addProperty("LStatus", status);
        return Db.response("Pass");
    }
}
