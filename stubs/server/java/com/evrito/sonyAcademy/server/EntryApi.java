/* Part of the server stand-in: log in, sign out, the push token, sessions, passwords, and acting as an employee. */
package com.evrito.sonyAcademy.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static com.evrito.sonyAcademy.server.Db.obj;
import static com.evrito.sonyAcademy.server.Db.str;

public class EntryApi {
    /**
     * A student logs in with the SID, staff with the Empid. The answer names the role (LoginType) and carries what the
     * app keeps for it: the student's record, or the employee's record with the school's (MasterId), and the admin's
     * counters (AdminData) or the coordinator's teachers (TeacherList).
     */
    public static String CheckLogin(Req r) {
        if (r.get("userId").isEmpty() || r.get("password").isEmpty()) return Db.response("Please enter the User Id and Password.");
        Db db = CoreApi.db();
        JsonObject school = db.row("school", "Id", "1");
        JsonObject student = db.row("students", "SID", r.get("userId"));
        JsonObject employee = db.row("employees", "Empid", r.get("userId"));
        JsonObject user = student != null ? student : employee;
        if (user == null || !str(user, "Password").equals(r.get("password"))) return Db.response("Invalid User Id or Password.");
        JsonObject answer = new JsonObject();
        if (student != null) {
            answer.addProperty("LoginType", "Student");
            answer.add("StudentInfo", one(studentInfo(db, student, school)));
        } else {
            String type = str(employee, "Type");
            answer.addProperty("LoginType", type);
            answer.add("EmpInfo", one(empInfo(employee)));
            answer.add("MasterId", one(master(db, employee, school)));
            if (type.equals("Admin")) answer.add("AdminData", one(adminData(db)));
            if (type.equals("Coordinator")) answer.add("TeacherList", employeeList(db, school, "Teacher"));
        }
        return answer.toString();
    }

    /** The keys the student's login session holds, by the names the app keeps them under. */
    private static JsonObject studentInfo(Db db, JsonObject s, JsonObject school) {
        JsonObject info = obj("MasterId", str(s, "Id"), "SchoolId", str(school, "Id"),
                "Class", str(db.row("classes", "Id", str(s, "ClassId")), "ClassName"),
                "Faculty", str(db.row("faculties", "Id", str(s, "FacultyId")), "FacultyName"),
                "Section", str(db.row("sections", "Id", str(s, "SectionId")), "SectionName"),
                "classid", str(s, "ClassId"), "sectionid", str(s, "SectionId"), "sessionid", str(s, "SessionId"),
                "SessionYear", str(db.row("sessions", "Id", str(s, "SessionId")), "SessionYear"),
                "parentmobile", str(s, "GuarMobileNo"), "SchoolName", str(school, "SchoolName"),
                "Marksheet", str(school, "SchoolPath") + "Marksheet/" + str(s, "SID") + ".pdf", "AdminId", adminId(db));
        for (String key : new String[]{"SID", "RollNo", "SrNo", "Dob", "StuName", "MobileNo", "Gender", "Email", "FatherName",
                "FatherIncome", "ParmanentAdd", "CorrsAdd", "mothername", "FacultyId", "House", "AdminType", "Category",
                "Occupation", "Nationality", "Religion", "Handicapped", "BPL", "StudCast", "AadharNo", "BhamashahNo",
                "EnrollNo", "SessionId", "PhotoPath", "AdminDate", "FormNo", "GuarMobileNo"}) {
            info.addProperty(key, str(s, key));
        }
        return info;
    }

    /** An employee's record as EmployeeLogin and CheckLogin send it. */
    private static JsonObject empInfo(JsonObject e) {
        JsonObject info = new JsonObject();
        for (String key : new String[]{"Id", "Empid", "Ename", "Father", "Department", "Post", "Gender", "joindate", "Address",
                "Mobile", "BasicSalary", "GradePay", "DA", "HRA", "Active", "EImage", "GrossSalary", "TotalDeductions",
                "NetSalary", "Bank", "AccountNo", "Accountname", "ifsc_code", "Email", "Password", "Shift", "Leaveday",
                "Expeience", "DOB", "BhamashahNo", "AadharNo"}) {
            info.addProperty(key, str(e, key));
        }
        return info;
    }

    /** The school's side of an employee's session: the current session, the school, the photo. */
    private static JsonObject master(Db db, JsonObject e, JsonObject school) {
        JsonObject session = current(db);
        return obj("Id", str(e, "Id"), "SessionId", str(session, "Id"), "SessionYear", str(session, "SessionYear"),
                "SchoolId", str(school, "Id"), "PhotoPath", photo(e, school), "SchoolName", str(school, "SchoolName"),
                "SchoolPath", str(school, "SchoolPath"), "Class", "", "Faculty", "", "Section", "", "AdminId", adminId(db),
                "Present", str(db.row("staff_attendance", "EmpId", str(e, "Id"), "Date", LocalDate.now().toString()), "Status"));
    }

    /** The school's counters for the admin's dashboard: the current session's fees, and today's attendance, collection and expenses. */
    private static JsonObject adminData(Db db) {
        String session = str(current(db), "Id");
        String today = LocalDate.now().toString();
        double[] fees = new double[4];
        for (JsonObject s : db.rows("students", "SessionId", session)) {
            double[] own = FeesApi.sums(db, str(s, "Id"), session);
            for (int i = 0; i < fees.length; i++) fees[i] += own[i];
        }
        double income = 0;
        for (JsonObject d : db.rows("feeDeposits", "SessionId", session)) {
            if (str(d, "PayDate").startsWith(today)) income += Double.parseDouble(str(d, "Amount"));
        }
        double expense = 0;
        for (JsonObject e : db.rows("expenses", "SessionId", session, "Edate", today)) expense += Double.parseDouble(str(e, "Creditamount"));
        return obj("Student", count(db.rows("students", "SessionId", session)),
                "StudentPresent", count(db.rows("student_attendance", "Date", today, "Status", "P")),
                "StudentAbsent", count(db.rows("student_attendance", "Date", today, "Status", "A")),
                "Employee", count(db.rows("employees")),
                "EmpPresent", count(db.rows("staff_attendance", "Date", today, "Status", "P")),
                "EmpAbsent", count(db.rows("staff_attendance", "Date", today, "Status", "A")),
                "Income", String.valueOf(income), "Expense", String.valueOf(expense), "TotalFees", String.valueOf(fees[0]),
                "Deposit", String.valueOf(fees[1]), "Discount", String.valueOf(fees[2]), "Pending", String.valueOf(fees[3]));
    }

    private static String count(List<JsonObject> rows) {
        return String.valueOf(rows.size());
    }

    /** Keeps the push token the app sends for a user. */
    public static String SaveToken(Req r) {
        if (r.get("Token").isEmpty()) return Db.response("Token is required");
        Db db = CoreApi.db();
        if (user(db, r.get("Id")) == null) return Db.response("User not found");
        db.table("tokens").asList().removeIf(t -> str(t.getAsJsonObject(), "Id").equals(r.get("Id")));
        db.insert("tokens", "Id", r.get("Id"), "Token", r.get("Token"));
        return Db.response("Pass");
    }

    /** Signs a user out: the push token goes. The answer is the JSON string "Pass". */
    public static String SignOut(Req r) {
        Db db = CoreApi.db();
        if (user(db, r.get("Id")) == null) return Db.response("User not found");
        db.table("tokens").asList().removeIf(t -> str(t.getAsJsonObject(), "Id").equals(r.get("Id")));
        return "\"Pass\"";
    }

    /** The school's sessions, for a student's or an employee's picker. */
    public static String SessionList(Req r) {
        Db db = CoreApi.db();
        if (user(db, r.get("Id")) == null) return Db.response("User not found");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : db.rows("sessions")) rows.add(obj("SessionYear", str(s, "SessionYear"), "id", Db.num(s, "Id")));
        return Db.list("SessionList", rows);
    }

    /** MasterId is a student's Id or an employee's Id; the old password must match. */
    public static String ChangePassword(Req r) {
        JsonObject user = user(CoreApi.db(), r.get("MasterId"));
        if (user == null) return Db.response("User not found");
        if (!str(user, "Password").equals(r.get("OldPassword"))) return Db.response("Invalid Password");
        if (r.get("NewPassword").isEmpty()) return Db.response("New password is required");
        user.addProperty("Password", r.get("NewPassword"));
        return Db.response("Pass");
    }

    /** The school's employees, for an admin or a coordinator. */
    public static String EmployeeList(Req r) {
        Db db = CoreApi.db();
        if (!isManager(db, r.get("Id"))) return Db.response("Not allowed");
        JsonObject answer = new JsonObject();
        answer.add("Employee", employeeList(db, db.row("school", "Id", "1"), ""));
        return answer.toString();
    }

    /** An admin or a coordinator takes the session of employee Eid. */
    public static String EmployeeLogin(Req r) {
        Db db = CoreApi.db();
        JsonObject employee = db.row("employees", "Id", r.get("Eid"));
        if (!isManager(db, r.get("Id")) || employee == null) return Db.response("Invalid Id or Password.");
        JsonObject answer = new JsonObject();
        answer.add("EmpInfo", one(empInfo(employee)));
        answer.add("MasterId", one(master(db, employee, db.row("school", "Id", "1"))));
        return answer.toString();
    }

    /** The employees (of one Type, or all for ""), as the list rows read them. */
    private static JsonArray employeeList(Db db, JsonObject school, String type) {
        JsonArray list = new JsonArray();
        for (JsonObject e : db.rows("employees")) {
            if (!type.isEmpty() && !str(e, "Type").equals(type)) continue;
            list.add(obj("Id", Db.num(e, "Id"), "Enroll", Db.num(e, "Enroll"), "Ename", str(e, "Ename"), "Father", str(e, "Father"),
                    "Post", str(e, "Post"), "Mobile", str(e, "Mobile"), "EmpPhoto", photo(e, school)));
        }
        return list;
    }

    private static String photo(JsonObject e, JsonObject school) {
        return str(e, "EImage").isEmpty() ? "" : str(school, "SchoolPath") + str(e, "EImage");
    }

    /** A student (by Id) or an employee (by Id). */
    private static JsonObject user(Db db, String id) {
        JsonObject student = db.row("students", "Id", id);
        return student != null ? student : db.row("employees", "Id", id);
    }

    private static boolean isManager(Db db, String id) {
        String type = str(db.row("employees", "Id", id), "Type");
        return type.equals("Admin") || type.equals("Coordinator");
    }

    private static String adminId(Db db) {
        return str(db.row("employees", "Type", "Admin"), "Id");
    }

    /** The school's latest session. */
    private static JsonObject current(Db db) {
        JsonObject latest = null;
        for (JsonObject s : db.rows("sessions")) if (latest == null || Db.num(s, "Id") > Db.num(latest, "Id")) latest = s;
        return latest;
    }

    private static JsonArray one(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }
}
