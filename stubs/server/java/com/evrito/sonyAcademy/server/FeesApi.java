/* Part of the server stand-in: fees, all from two tables: "fees" (a student's fees in a session: name, type, total,
   discount) and "feeDeposits" (what was paid on a fee: receipt no, date, mode, amount). What is deposited on a fee is
   the sum of its deposits; its balance is total less discount less deposited. */
package com.evrito.sonyAcademy.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.evrito.sonyAcademy.server.Db.obj;
import static com.evrito.sonyAcademy.server.Db.str;

public class FeesApi {
    /** One student's fees (Sid is the student's SID) with each fee's balance, and the deposits made. */
    public static String FeesLedger(Req r) {
        Db db = CoreApi.db();
        JsonObject student = db.row("students", "SID", r.get("Sid"));
        String id = str(student, "Id");
        List<JsonObject> fees = db.rows("fees", "StudentId", id, "SessionId", r.get("SessionId"));
        if (student == null || fees.isEmpty()) return Db.response("No record found");
        List<JsonObject> detail = new ArrayList<>();
        for (JsonObject fee : fees) {
            detail.add(obj("FeesId", str(fee, "Id"), "Fee Type", str(fee, "FeesType"), "Fees Name", str(fee, "FeesName"),
                    "Fees Amount", str(fee, "Total"), "T_Discount", str(fee, "Discount"), "Balance", money(balance(db, fee))));
        }
        List<JsonObject> deposits = new ArrayList<>();
        for (JsonObject d : db.rows("feeDeposits", "StudentId", id, "SessionId", r.get("SessionId"))) {
            deposits.add(obj("DepDate", str(d, "PayDate"), "Fees Name", str(db.row("fees", "Id", str(d, "FeesId")), "FeesName"),
                    "Amt", str(d, "Amount"), "ReceiptNo", str(d, "ReceiptNo")));
        }
        JsonObject answer = new JsonObject();
        answer.add("FeesDetail", new Gson().toJsonTree(detail));
        answer.add("DepositDetails", new Gson().toJsonTree(deposits));
        return answer.toString();
    }

    /** Each class's fees in a session: the sums of its students' ledgers. */
    public static String ClassFees(Req r) {
        Db db = CoreApi.db();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : db.rows("classes")) {
            double[] t = new double[4];
            for (JsonObject s : db.rows("students", "ClassId", str(c, "Id"))) {
                double[] own = sums(db, str(s, "Id"), r.get("SessionId"));
                for (int i = 0; i < t.length; i++) t[i] += own[i];
            }
            rows.add(obj("Class", str(c, "ClassName"), "ClassId", str(c, "Id"), "totalfees", money(t[0]),
                    "Deposit", money(t[1]), "discount", money(t[2]), "balance", money(t[3])));
        }
        return Db.list("ClassFees", rows);
    }

    /** The students of one class, each with the sums of the ledger. */
    public static String StudentFeesInClass(Req r) {
        Db db = CoreApi.db();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : db.rows("students", "ClassId", r.get("ClassId"))) {
            double[] t = sums(db, str(s, "Id"), r.get("SessionId"));
            rows.add(obj("Sid", str(s, "SID"), "Student", str(s, "StuName"), "FatherName", str(s, "FatherName"),
                    "MobileNo", str(s, "MobileNo"), "StuImage", str(s, "PhotoPath"), "TotalFees", money(t[0]),
                    "Deposit", money(t[1]), "Discount", money(t[2]), "Balance", money(t[3])));
        }
        return Db.list("FeesReport", rows);
    }

    /** Today's deposits summed by class, faculty and section. */
    public static String ClassCollection(Req r) {
        Db db = CoreApi.db();
        Map<String, JsonObject> byClass = new LinkedHashMap<>();
        for (JsonObject d : today(db, r)) {
            JsonObject s = db.row("students", "Id", str(d, "StudentId"));
            String key = str(s, "ClassId") + "/" + str(s, "FacultyId") + "/" + str(s, "SectionId");
            if (!byClass.containsKey(key)) {
                byClass.put(key, obj("ClassId", str(s, "ClassId"), "FacultyId", str(s, "FacultyId"), "SectionId", str(s, "SectionId"),
                        "Classname", str(db.row("classes", "Id", str(s, "ClassId")), "ClassName"),
                        "Faculty", str(db.row("faculties", "Id", str(s, "FacultyId")), "FacultyName"),
                        "Section", str(db.row("sections", "Id", str(s, "SectionId")), "SectionName"), "Fees", "0"));
            }
            JsonObject row = byClass.get(key);
            row.addProperty("Fees", money(amount(row, "Fees") + amount(d, "Amount")));
        }
        return Db.list("FeesReport", byClass.values());
    }

    /** Today's deposits of one class, faculty and section, a row each. */
    public static String PaidStudentInClass(Req r) {
        Db db = CoreApi.db();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : today(db, r)) {
            JsonObject s = db.row("students", "Id", str(d, "StudentId"), "ClassId", r.get("ClassId"),
                    "FacultyId", r.get("FacultyId"), "SectionId", r.get("SectionId"));
            if (s == null) continue;
            rows.add(obj("StuName", str(s, "StuName"), "FatherName", str(s, "FatherName"), "Date", str(d, "PayDate"),
                    "Fees", str(d, "Amount"), "Photo", str(s, "PhotoPath")));
        }
        return Db.list("FeesReport", rows);
    }

    /** The printable slip of one receipt (the page a receipt tap loads and prints), as text. */
    public static String rest_Printslip(Req r) {
        Db db = CoreApi.db();
        JsonObject d = db.row("feeDeposits", "ReceiptNo", r.get("ReceiptNo"));
        if (d == null) return "No receipt found";
        JsonObject s = db.row("students", "Id", str(d, "StudentId"));
        return str(db.row("school", "Id", "1"), "SchoolName") + "\nReceipt No: " + str(d, "ReceiptNo") + "\nDate: "
                + str(d, "PayDate").replaceAll("T.*", "") + "\nStudent: " + str(s, "StuName") + " (SID " + str(s, "SID")
                + ")\nFee: " + str(db.row("fees", "Id", str(d, "FeesId")), "FeesName") + "\nMode: " + str(d, "Mode")
                + "\nAmount: " + str(d, "Amount");
    }

    /** A student's fees in a session summed: total, deposited, discount, balance. */
    static double[] sums(Db db, String studentId, String sessionId) {
        double[] t = new double[4];
        for (JsonObject fee : db.rows("fees", "StudentId", studentId, "SessionId", sessionId)) {
            t[0] += amount(fee, "Total");
            t[1] += deposited(db, fee);
            t[2] += amount(fee, "Discount");
        }
        t[3] = t[0] - t[1] - t[2];
        return t;
    }

    static double balance(Db db, JsonObject fee) {
        return amount(fee, "Total") - amount(fee, "Discount") - deposited(db, fee);
    }

    static double deposited(Db db, JsonObject fee) {
        double paid = 0;
        for (JsonObject d : db.rows("feeDeposits", "FeesId", str(fee, "Id"))) paid += amount(d, "Amount");
        return paid;
    }

    /** The session's deposits dated today (by this machine's clock). */
    private static List<JsonObject> today(Db db, Req r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject d : db.rows("feeDeposits", "SessionId", r.get("SessionId"))) {
            if (str(d, "PayDate").startsWith(LocalDate.now().toString())) found.add(d);
        }
        return found;
    }

    private static double amount(JsonObject row, String field) {
        String text = str(row, field);
        return text.isEmpty() ? 0 : Double.parseDouble(text);
    }

    private static String money(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }
}
