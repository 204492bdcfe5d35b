/* Part of the server stand-in: the pickers (class, faculty, section, exam, subject), marks and attendance entry, registers. */
package com.evrito.sonyAcademy.server;

import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.evrito.sonyAcademy.server.CoreApi.db;
import static com.evrito.sonyAcademy.server.Db.obj;
import static com.evrito.sonyAcademy.server.Db.str;

public class TeacherApi {
    private static final String[] MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    public static String GetClass(Req r) {
        return picker("classes", "Id", "ClassName");
    }

    public static String GetFaculty(Req r) {
        return picker("faculties", "Id", "FacultyName");
    }

    public static String GetSection(Req r) {
        return picker("sections", "Id", "SectionName");
    }

    public static String GetExams(Req r) {
        return picker("exams", "ExamId", "ExamName");
    }

    /** The school's subjects, one per name (the call names no class). */
    public static String GetSubject(Req r) {
        return picker("subjects", "Id", "SubjectName");
    }

    /** A table's rows as the pickers read them, {"ExamName":[{"Id","MiscName"}]}, each name once. */
    private static String picker(String table, String idField, String nameField) {
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonObject row : db().rows(table)) {
            rows.putIfAbsent(str(row, nameField), obj("Id", str(row, idField), "MiscName", str(row, nameField)));
        }
        return Db.list("ExamName", rows.values());
    }

    /** The maximum marks of a subject in an exam, as saved with the class's marks. */
    public static String GetMaxMarks(Req r) {
        String max = "";
        for (JsonObject student : classStudents(r)) {
            JsonObject mark = mark(r, str(student, "Id"));
            if (mark != null) max = str(mark, "Marks");
        }
        if (max.isEmpty()) return Db.response("No maximum marks saved");
        return Db.list("ExamName", Collections.singletonList(obj("MaxMarks", max)));
    }

    /** A class's students with their marks in one subject and exam ("" where none is saved). */
    public static String MarksEntryShow(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : classStudents(r)) {
            JsonObject mark = mark(r, str(s, "Id"));
            rows.add(obj("RollNo", str(s, "RollNo"), "SrNo", str(s, "SrNo"), "Student", str(s, "StuName"), "Sid", str(s, "Id"),
                    "Marks", mark == null ? "" : str(mark, "Obtain"), "Photo", str(s, "PhotoPath")));
        }
        if (rows.isEmpty()) return Db.response("No student found");
        return Db.list("ExamStudent", rows);
    }

    /** Saves each student's obtained marks and the maximum for the subject and exam. */
    public static String SaveMarks(Req r) {
        List<String> sids = r.list("Sid");
        List<String> marks = r.list("obtMarks");
        String subject = subjectName(r);
        if (subject == null || r.get("ExamId").isEmpty()) return Db.response("Please select exam and subject");
        if (sids.isEmpty() || sids.size() != marks.size()) return Db.response("Students and marks do not match");
        double max;
        try {
            max = Double.parseDouble(r.get("Tmarks"));
            for (String m : marks) {
                if (Double.parseDouble(m) > max || Double.parseDouble(m) < 0) return Db.response("Marks must be from 0 to " + r.get("Tmarks"));
            }
        } catch (NumberFormatException e) {
            return Db.response("Marks must be numbers");
        }
        for (int i = 0; i < sids.size(); i++) {
            JsonObject mark = mark(r, sids.get(i));
            if (mark == null) {
                mark = obj("StudentId", sids.get(i), "SessionId", r.get("SessionId"), "ExamId", r.get("ExamId"),
                        "SubjectName", subject, "Practical", "0", "ObtPractical", "0");
                db().table("marks").add(mark);
            }
            mark.addProperty("Marks", r.get("Tmarks"));
            mark.addProperty("Obtain", marks.get(i));
        }
        return Db.response("Pass");
    }

    /** A class's students with their attendance on one date ("" where none is taken). */
    public static String AttendanceShow(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : classStudents(r)) {
            JsonObject day = db().row("student_attendance", "StudentId", str(s, "Id"), "SessionId", r.get("SessionId"), "Date", r.get("adate"));
            rows.add(obj("Serial No.", String.valueOf(rows.size() + 1), "SId", str(s, "Id"), "Student", str(s, "StuName"),
                    "FatherName", str(s, "FatherName"), "SrNo", str(s, "SrNo"), "FHalf", "", "SHalf", "",
                    "Present", str(day, "Status"), "Intime", "", "outtime", "", "Roll", str(s, "RollNo"), "Photo", str(s, "PhotoPath")));
        }
        if (rows.isEmpty()) return Db.response("No student found");
        return Db.list("V_Atten", rows);
    }

    /** Saves each student's P or A for one date, in place of what was saved before. */
    public static String AttendanceSave(Req r) {
        List<String> sids = r.list("Sid");
        List<String> status = r.list("Status");
        if (date(r.get("adate")) == null) return Db.response("Invalid date");
        if (sids.isEmpty() || sids.size() != status.size()) return Db.response("Please mark every student");
        for (String s : status) {
            if (!s.equals("P") && !s.equals("A")) return Db.response("Please mark every student");
        }
        for (int i = 0; i < sids.size(); i++) {
            String sid = sids.get(i);
            db().table("student_attendance").asList().removeIf(e -> str(e.getAsJsonObject(), "StudentId").equals(sid)
                    && str(e.getAsJsonObject(), "SessionId").equals(r.get("SessionId")) && str(e.getAsJsonObject(), "Date").equals(r.get("adate")));
            db().table("student_attendance").add(obj("StudentId", sid, "SessionId", r.get("SessionId"), "Date", r.get("adate"), "Status", status.get(i)));
        }
        return Db.response("Pass");
    }

    /** An employee's totals for each month of the session. */
    public static String StaffMonthReg(Req r) {
        return monthReg(r, "staff_attendance", "EmpId");
    }

    /** A student's totals for each month of the session. */
    public static String MonthReg(Req r) {
        return monthReg(r, "student_attendance", "StudentId");
    }

    /** An employee's day-by-day attendance in one month. */
    public static String StaffAttenReg(Req r) {
        return dayReg(r, "staff_attendance", "EmpId");
    }

    /** A student's day-by-day attendance in one month. */
    public static String AttenReg(Req r) {
        return dayReg(r, "student_attendance", "StudentId");
    }

    /** {"AttendanceRegister":[{"TMonth":"Apr-2026",...}]} for April to March of the session; Sundays are holidays. */
    private static String monthReg(Req r, String table, String personField) {
        JsonObject session = db().row("sessions", "Id", r.get("SessionId"));
        if (session == null || r.get("Id").isEmpty()) return Db.response("No record found");
        YearMonth month = YearMonth.of(Integer.parseInt(str(session, "SessionYear").substring(0, 4)), 4);
        List<JsonObject> rows = new ArrayList<>();
        for (int i = 0; i < 12; i++, month = month.plusMonths(1)) {
            int sundays = 0;
            for (int d = 1; d <= month.lengthOfMonth(); d++) {
                if (month.atDay(d).getDayOfWeek() == DayOfWeek.SUNDAY) sundays++;
            }
            int present = 0, absent = 0;
            for (String status : days(r, table, personField, month).values()) {
                if ("P".equals(status)) present++;
                if ("A".equals(status)) absent++;
            }
            rows.add(obj("TMonth", MONTHS[month.getMonthValue() - 1] + "-" + month.getYear(), "TotalDays", month.lengthOfMonth(),
                    "TotalHoliday", sundays, "TotalWorking", month.lengthOfMonth() - sundays, "TPresent", present, "TAbsent", absent));
        }
        return Db.list("AttendanceRegister", rows);
    }

    /** {"AttendanceRegister":[{"01":"P","02":null,...}]}, one key per day of the month (Month 1 to 12). */
    private static String dayReg(Req r, String table, String personField) {
        YearMonth month;
        try {
            month = YearMonth.of(Integer.parseInt(r.get("Year")), Integer.parseInt(r.get("Month")));
        } catch (RuntimeException e) {
            return Db.response("Invalid month");
        }
        Map<Integer, String> days = days(r, table, personField, month);
        JsonObject register = new JsonObject();
        for (int d = 1; d <= month.lengthOfMonth(); d++) register.addProperty(String.format("%02d", d), days.get(d));
        return Db.list("AttendanceRegister", Collections.singletonList(register));
    }

    /** Day of month to status of one person's attendance rows in a month. */
    private static Map<Integer, String> days(Req r, String table, String personField, YearMonth month) {
        Map<Integer, String> days = new LinkedHashMap<>();
        for (JsonObject row : db().rows(table, personField, r.get("Id"), "SessionId", r.get("SessionId"))) {
            LocalDate date = date(str(row, "Date"));
            if (date != null && YearMonth.from(date).equals(month)) days.put(date.getDayOfMonth(), str(row, "Status"));
        }
        return days;
    }

    private static List<JsonObject> classStudents(Req r) {
        return db().rows("students", "ClassId", r.get("ClassId"), "FacultyId", r.get("FacultyId"), "SectionId", r.get("SectionId"),
                "SessionId", r.get("SessionId"));
    }

    private static String subjectName(Req r) {
        JsonObject subject = db().row("subjects", "Id", r.get("SubjectId"));
        return subject == null ? null : str(subject, "SubjectName");
    }

    /** A student's saved mark in the requested subject and exam, or null. */
    private static JsonObject mark(Req r, String studentId) {
        String subject = subjectName(r);
        if (subject == null) return null;
        return db().row("marks", "StudentId", studentId, "SessionId", r.get("SessionId"), "ExamId", r.get("ExamId"), "SubjectName", subject);
    }

    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text);
        } catch (DateTimeParseException e) {
            return null;
        }
    }
}
