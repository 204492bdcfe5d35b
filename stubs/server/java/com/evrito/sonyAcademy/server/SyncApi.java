/* Part of the server stand-in: the REST answers the app's data sync (services/DBUpdate) asks for. */
package com.evrito.sonyAcademy.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.evrito.sonyAcademy.server.CoreApi.db;
import static com.evrito.sonyAcademy.server.Db.num;
import static com.evrito.sonyAcademy.server.Db.obj;
import static com.evrito.sonyAcademy.server.Db.str;

public class SyncApi {
    /** The register's keys for the days 1 to 31, spelt as the app reads them. */
    private static final String[] DAYS = {"One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight", "Nine", "Ten",
            "Eleven", "Tweleve", "Thirteen", "fourteen", "fifteen", "sixteen", "Seventeen", "Eighteen", "Ninteen", "twenty",
            "TOne", "TTwo", "TThree", "TFour", "TFive", "TSix", "TSeven", "TEight", "TNine", "TTen", "TEleven"};

    public static String rest_SchoolList(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : db().rows("school")) {
            rows.add(obj("Id", num(s, "Id"), "CityId", num(s, "CityId"), "SchoolName", str(s, "SchoolName"), "Active", str(s, "Active")));
        }
        return Db.list("Schools", rows);
    }

    /** The cities the schools are in. */
    public static String rest_City(Req r) {
        Map<String, JsonObject> cities = new LinkedHashMap<>();
        for (JsonObject s : db().rows("school")) {
            cities.put(str(s, "CityId"), obj("Id", num(s, "CityId"), "CityName", str(s, "CityName")));
        }
        return Db.list("SchoolCity", cities.values());
    }

    /** The school's sessions; the path (Sessions/{id}) names the student's own. */
    public static String rest_Sessions(Req r) {
        if (db().row("sessions", "Id", r.path.substring(r.path.lastIndexOf('/') + 1)) == null) return Db.response("No session found");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : db().rows("sessions")) rows.add(obj("Sessionid", str(s, "Id"), "SessionYear", str(s, "SessionYear")));
        return Db.list("SessionList", rows);
    }

    public static String rest_StudentInfo(Req r) {
        Db db = db();
        JsonObject s = student(r);
        if (s == null) return Db.response("No student found");
        JsonObject info = s.deepCopy();
        info.remove("Password");
        info.addProperty("Class", str(db.row("classes", "Id", str(s, "ClassId")), "ClassName"));
        info.addProperty("Faculty", str(db.row("faculties", "Id", str(s, "FacultyId")), "FacultyName"));
        info.addProperty("Section", str(db.row("sections", "Id", str(s, "SectionId")), "SectionName"));
        info.addProperty("SessionYear", str(db.row("sessions", "Id", str(s, "SessionId")), "SessionYear"));
        info.addProperty("sessionid", str(s, "SessionId"));
        info.addProperty("SchoolId", r.get("SchoolId"));
        info.addProperty("StudentPhoto", str(s, "PhotoPath"));
        return Db.list("StudentInfo", Collections.singletonList(info));
    }

    public static String rest_Complaintlist(Req r) {
        JsonObject s = db().row("students", "SID", r.get("Sid"));
        if (s == null) return Db.response("No student found");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : db().rows("complaints", "StudentId", str(s, "Id"), "SchoolId", r.get("SchoolId"))) {
            rows.add(obj("Id", num(c, "Id"), "Sid", num(s, "SID"), "Schoolid", num(c, "SchoolId"), "Subjects", str(c, "Subjects"),
                    "Details", str(c, "Details"), "CDate", str(c, "CDate")));
        }
        return Db.list("Complaints", rows);
    }

    /** Each fee head with what was paid towards it and the balance, and every payment. */
    public static String rest_FeesLedger(Req r) {
        Db db = db();
        JsonObject s = student(r);
        if (s == null) return Db.response("No student found");
        List<JsonObject> fees = new ArrayList<>();
        for (JsonObject f : db.rows("fees", "StudentId", str(s, "Id"), "SessionId", r.get("Sessionid"))) {
            fees.add(obj("FeesName", str(f, "FeesName"), "FeesType", str(f, "FeesType"), "Total", num(f, "Total"),
                    "Deposit", FeesApi.deposited(db, f), "Discount", num(f, "Discount"), "Balance", FeesApi.balance(db, f)));
        }
        List<JsonObject> deposits = new ArrayList<>();
        for (JsonObject d : db.rows("feeDeposits", "StudentId", str(s, "Id"), "SessionId", r.get("Sessionid"))) {
            JsonObject f = db.row("fees", "Id", str(d, "FeesId"));
            deposits.add(obj("FeesName", str(f, "FeesName"), "FeesType", str(f, "FeesType"), "Amount", num(d, "Amount"),
                    "ReceiptNo", num(d, "ReceiptNo"), "PayDate", str(d, "PayDate"), "Mode", str(d, "Mode")));
        }
        return both("FeesDetail", fees, "DepositDetail", deposits);
    }

    public static String rest_Holiday(Req r) {
        if (db().row("school", "Id", r.get("SchoolId")) == null) return Db.response("No school found");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject h : db().rows("holidays", "SchoolId", r.get("SchoolId"), "SessionId", r.get("Sessionid"))) {
            rows.add(obj("HName", str(h, "HName"), "DateFrom", str(h, "DateFrom"), "DateTo", str(h, "DateTo")));
        }
        return Db.list("holidaydetail", rows);
    }

    /** The student's marks in the exams of one type, and the result over all of them; or the student's marksheet PDF. */
    public static Object rest_Marksheet(Req r) throws java.io.IOException {
        if (r.path.endsWith(".pdf")) return FilesApi.marksheet(r);
        Db db = db();
        JsonObject s = student(r);
        if (s == null) return Db.response("No student found");
        List<JsonObject> marks = new ArrayList<>();
        int total = 0;
        int obtained = 0;
        for (JsonObject exam : db.rows("exams", "ExamType", r.get("examType"))) {
            for (JsonObject m : db.rows("marks", "StudentId", str(s, "Id"), "SessionId", r.get("Sessionid"), "ExamId", str(exam, "ExamId"))) {
                marks.add(obj("ExamName", str(exam, "ExamName"), "SubjectName", str(m, "SubjectName"), "TMarks", num(m, "Marks"),
                        "TMarksObt", num(m, "Obtain"), "PMarks", num(m, "Practical"), "PMarksObt", num(m, "ObtPractical")));
                total += num(m, "Marks") + num(m, "Practical");
                obtained += num(m, "Obtain") + num(m, "ObtPractical");
            }
        }
        List<JsonObject> results = new ArrayList<>();
        if (total > 0) {
            double percentage = Math.round(obtained * 10000.0 / total) / 100.0;
            String division = percentage >= 60 ? "First" : percentage >= 45 ? "Second" : percentage >= 33 ? "Third" : "";
            results.add(obj("Result", percentage >= 33 ? "Pass" : "Fail", "Division", division, "Percentage", percentage,
                    "TotMarks", total, "TotalObt", obtained, "MarksheetType", r.get("examType")));
        }
        return both("MarksDetail", marks, "Marksheet", results);
    }

    public static String rest_ExamList(Req r) {
        if (db().row("school", "Id", r.get("SchoolId")) == null) return Db.response("No school found");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject exam : db().rows("exams")) rows.add(obj("ExamName", str(exam, "ExamName")));
        return Db.list("SessionList", rows);
    }

    /** The dates of one exam's papers for the student's class. */
    public static String rest_ExamTimeTable(Req r) {
        Db db = db();
        JsonObject s = student(r);
        JsonObject exam = db.row("exams", "ExamName", r.get("ExamName"));
        if (s == null || exam == null) return Db.response("No timetable found");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : db.rows("exam_timetable", "ExamId", str(exam, "ExamId"), "ClassId", str(s, "ClassId"), "SessionId", r.get("Sessionid"))) {
            rows.add(obj("SubjectName", str(t, "SubjectName"), "ExamDate", str(t, "ExamDate")));
        }
        return Db.list("ExamTimeTable", rows);
    }

    /** The student's attendance totals for each month of one year that has any marked day. */
    public static String rest_MonthReg(Req r) {
        JsonObject s = student(r);
        if (s == null) return Db.response("No student found");
        List<JsonObject> rows = new ArrayList<>();
        for (int month = 0; month < 12; month++) {
            List<JsonObject> days = days(s, r, month);
            if (days.isEmpty()) continue;
            rows.add(obj("Sid", num(s, "SID"), "Month", new DateFormatSymbols(Locale.ENGLISH).getShortMonths()[month],
                    "Present", count(days, "P"), "Absent", count(days, "A"), "Half Day", count(days, "HD"), "Leave", count(days, "L"),
                    "Total", days.size()));
        }
        return Db.list("TotalYearAttendance", rows);
    }

    /** The student's mark for each day of one month (Month 0 is January) and the month's totals. */
    public static String rest_AttnReg(Req r) {
        JsonObject s = student(r);
        if (s == null) return Db.response("No student found");
        if (!r.get("Month").matches("\\d|1[01]")) return Db.response("Invalid month");
        List<JsonObject> days = days(s, r, Integer.parseInt(r.get("Month")));
        JsonObject register = obj("Absents", count(days, "A"), "Presents", count(days, "P"), "HalfDay", count(days, "HD"), "Leave", count(days, "L"));
        for (JsonObject day : days) register.addProperty(DAYS[Integer.parseInt(str(day, "Date").substring(8)) - 1], str(day, "Status"));
        return Db.list("AttendanceRegister", Collections.singletonList(register));
    }

    /** The student the request names by Sid, in its session and school, or null. */
    private static JsonObject student(Req r) {
        if (db().row("school", "Id", r.get("SchoolId")) == null) return null;
        return db().row("students", "SID", r.get("Sid"), "SessionId", r.get("Sessionid"));
    }

    /** The student's marked days (Date yyyy-MM-dd, Status P, A, HD or L) in one month of the request's Year. */
    private static List<JsonObject> days(JsonObject student, Req r, int month) {
        String prefix = String.format("%s-%02d-", r.get("Year"), month + 1);
        List<JsonObject> days = new ArrayList<>();
        for (JsonObject day : db().rows("student_attendance", "StudentId", str(student, "Id"), "SessionId", r.get("Sessionid"))) {
            if (str(day, "Date").startsWith(prefix)) days.add(day);
        }
        return days;
    }

    private static int count(List<JsonObject> days, String status) {
        int n = 0;
        for (JsonObject day : days) if (str(day, "Status").equals(status)) n++;
        return n;
    }

    /** {"key1":[rows1...],"key2":[rows2...]} as text. */
    private static String both(String key1, List<JsonObject> rows1, String key2, List<JsonObject> rows2) {
        JsonObject answer = JsonParser.parseString(Db.list(key1, rows1)).getAsJsonObject();
        answer.add(key2, JsonParser.parseString(Db.list(key2, rows2)).getAsJsonObject().get(key2));
        return answer.toString();
    }
}
