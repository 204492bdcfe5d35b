/*
 * Keeps a local SQLite copy of one student's school data and maps its rows to and from the model
 * objects. The data covers session years, fee installments and deposits, mark sheets and
 * per-subject marks, exam names, exam timetables, the student profile, holidays, yearly and
 * monthly attendance, complaints, cities and institutes. Each data set follows one pattern: a set
 * method inserts every item as a new row, a delete method clears the table or the slice picked by
 * a type, exam, month or year, and a get method reads rows back into models. No table has a key
 * and inserts never replace, so a data set is refreshed by calling its delete method before its
 * set method; calling set twice doubles the rows. Every table and column name comes from the
 * shared schema field, so the CREATE statements and the queries stay in step only while both use
 * the same entries.
 */
package com.evrito.sonyAcademy.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.evrito.sonyAcademy.model.City;
import com.evrito.sonyAcademy.model.ComplaintInfo;
import com.evrito.sonyAcademy.model.DepositInstallment;
import com.evrito.sonyAcademy.model.FeeInstallment;
import com.evrito.sonyAcademy.model.HolidayInfo;
import com.evrito.sonyAcademy.model.InstituteInfo;
import com.evrito.sonyAcademy.model.Marks;
import com.evrito.sonyAcademy.model.MonthInfo;
import com.evrito.sonyAcademy.model.Result;
import com.evrito.sonyAcademy.model.StudentInfo;
import com.evrito.sonyAcademy.model.TimeTableInfo;
import com.evrito.sonyAcademy.model.YearInfo;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Built on SQLiteOpenHelper, which opens the database file named below, calls onCreate when the
 * file does not exist yet and calls onUpgrade when the version stored in the file is lower than
 * DATABASE_VERSION.
 */
public class DBHelper extends SQLiteOpenHelper {
    /**
     * Written into the database file on creation; raising this number makes the next open call
     * onUpgrade with the stored number as oldVersion and this one as newVersion.
     */
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "paathshala.db";
    /**
     * Supplies every table and column name used in the statements below; each helper instance gets
     * its own copy.
     */
    Schema schema = new Schema();

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // Opening the database here moves the work of SQLiteOpenHelper into the constructor, so on
        // first run onCreate executes as soon as the helper is built rather than at the first
        // query; a file that cannot be opened makes this constructor throw.
        getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite maps the declared types to affinities: int gives INTEGER, text gives TEXT, float
        // gives REAL and date gives NUMERIC. Numeric-looking values put into int, float or date
        // columns are stored as numbers, and a TEXT column keeps a number as its text form. No
        // statement declares a primary key, unique rule or foreign key.
        String CREATE_TABLE_CITY = "CREATE TABLE " + schema.city + "("
                + schema.id + " int,"
                + schema.name + " text"
                + ")";

        // c_date has NUMERIC affinity from its date type, so a date string that is not a
        // well-formed number is kept as text and read back unchanged by getComplaint through
        // getString.
        String CREATE_TABLE_COMPLAINT = "CREATE TABLE " + schema.complaint + "("
                + schema.id + " int,"
                + schema.s_id + " int,"
                + schema.subject_name + " text,"
                + schema.Details + " text,"
                + schema.c_date + " date,"
                + schema.school_id + " int"
                + ")";

        // city_id holds a city table id; getInstitute(String) joins on it to find the schools of a
        // city by name.
        String CREATE_TABLE_SCHOOL = "CREATE TABLE " + schema.school + "("
                + schema.id + " int,"
                + schema.city_id + " int,"
                + schema.name + " text,"
                + schema.address + " text,"
                + schema.active + " text"
                + ")";

        // getSession reads these two columns back as a map from year to id.
        String CREATE_TABLE_SESSION = "CREATE TABLE " + schema.session + "("
                + schema.id + " int,"
                + schema.year + " text"
                + ")";

        // getStudentInfo returns only the last row read, so this table is meant to hold one
        // profile, which deleteStudentInfo clears before setStudentInfo writes a new one.
        String CREATE_TABLE_STUDENT = "CREATE TABLE " + schema.student + "("
                + schema.id + " int,"
                + schema.photo + " text,"
                + schema.password + " text,"
                + schema.s_id + " int,"
                + schema.admin_date + " date,"
                + schema.sr_no + " int,"
                + schema.dob + " date,"
                + schema.name + " text,"
                + schema.mobile + " text,"
                + schema.gender + " text,"
                + schema.email + " text,"
                + schema.mode + " text,"
                + schema.Class + " text,"
                + schema.section + " text,"
                + schema.session_id + " int,"
                + schema.house + " text,"
                + schema.admin_type + " text,"
                + schema.bpl + " text,"
                + schema.handicapped + " text,"
                + schema.nationality + " text,"
                + schema.category + " text,"
                + schema.ori_admin_date + " date,"
                + schema.session_year + " int,"
                + schema.religion + " text,"
                + schema.stu_type + " text,"
                + schema.cast + " text,"
                + schema.school_id + " int,"
                + schema.faculty + " text,"
                + schema.father_name + " text,"
                + schema.income + " int,"
                + schema.occupation + " text,"
                + schema.permanent_address + " text,"
                + schema.mobile_parent + " text,"
                + schema.mother_name + " text,"
                + schema.guardian_name + " text,"
                + schema.mobile_guardian + " text,"
                + schema.phone + " text,"
                + schema.email_gurdian + " text,"
                + schema.remark + " text,"
                + schema.corr_address + " text"
                + ")";

        // Each row is one month of one year. The day columns run one to twenty and then t_one to
        // t_eleven, which count as days twenty-one to thirty-one, giving 20 + 11 = 31 day slots,
        // each holding text. The last four columns hold the month's absent, present, half-day and
        // leave counts.
        String CREATE_TABLE_ATTENDANCE = "CREATE TABLE " + schema.attendance + "("
                + schema.month + " int,"
                + schema.years + " int,"
                + schema.one + " text,"
                + schema.two + " text,"
                + schema.three + " text,"
                + schema.four + " text,"
                + schema.five + " text,"
                + schema.six + " text,"
                + schema.seven + " text,"
                + schema.eight + " text,"
                + schema.nine + " text,"
                + schema.ten + " text,"
                + schema.eleven + " text,"
                + schema.twelve + " text,"
                + schema.thirteen + " text,"
                + schema.fourteen + " text,"
                + schema.fifteen + " text,"
                + schema.sixteen + " text,"
                + schema.seventeen + " text,"
                + schema.eighteen + " text,"
                + schema.nineteen + " text,"
                + schema.twenty + " text,"
                + schema.t_one + " text,"
                + schema.t_two + " text,"
                + schema.t_three + " text,"
                + schema.t_four + " text,"
                + schema.t_five + " text,"
                + schema.t_six + " text,"
                + schema.t_seven + " text,"
                + schema.t_eight + " text,"
                + schema.t_nine + " text,"
                + schema.t_ten + " text,"
                + schema.t_eleven + " text,"
                + schema.absent + " int,"
                + schema.present + " int,"
                + schema.half_day + " int,"
                + schema.leave + " int"
                + ")";

        // Here month is declared text, while the attendance table above declares it int; the two
        // tables are read by different methods and never joined.
        String CREATE_TABLE_YEAR_ATTENDANCE = "CREATE TABLE " + schema.year_attendance + "("
                + schema.id + " int,"
                + schema.month + " text,"
                + schema.total + " int,"
                + schema.present + " int,"
                + schema.absent + " int,"
                + schema.half_day + " int,"
                + schema.leave + " int,"
                + schema.years + " int"
                + ")";

        // A single column of exam names, filled by setExamType and read by getExamType.
        String CREATE_TABLE_EXAM = "CREATE TABLE " + schema.exam + "("
                + schema.name + " text"
                + ")";

        // sid is declared text in this table, unlike the int sid of the deposit, mark sheet and
        // mark sheet detail tables; getInstallments turns it back into an int with
        // Integer.parseInt. The same schema entry that names the deposit table is used here as a
        // column name.
        String CREATE_TABLE_INSTALLMENT = "CREATE TABLE " + schema.installment + "("
                + schema.id + " int,"
                + schema.sid + " text,"
                + schema.fee_name + " text,"
                + schema.type + " text,"
                + schema.total + " float,"
                + schema.deposit + " float,"
                + schema.discount + " float,"
                + schema.balance + " float,"
                + schema.session_id + " int,"
                + schema.school_id + " int"
                + ")";

        // Filled by setDepositInstallments; the mode column stores the payment mode and
        // receipt_date gets NUMERIC affinity from its date type.
        String CREATE_TABLE_DEPOSIT = "CREATE TABLE " + schema.deposit + "("
                + schema.id + " int,"
                + schema.sid + " int,"
                + schema.fee_name + " text,"
                + schema.type + " text,"
                + schema.amount + " float,"
                + schema.discount + " float,"
                + schema.receipt_no + " int,"
                + schema.receipt_date + " date,"
                + schema.mode + " text,"
                + schema.session_id + " int,"
                + schema.school_id + " int"
                + ")";

        // searching_type splits this table into independent slices; setMarkSheetDetails,
        // deleteMarkSheetDetails and getMarkSheetDetails each work within the slice named by their
        // type. The name column holds the exam name.
        String CREATE_TABLE_MARK_SHEET_DETAILS = "CREATE TABLE " + schema.mark_sheet_details + "("
                + schema.id + " int,"
                + schema.sid + " int,"
                + schema.name + " text,"
                + schema.subject_name + " text,"
                + schema.t_marks + " float,"
                + schema.t_marks_obt + " float,"
                + schema.p_marks + " float,"
                + schema.p_marks_obt + " float,"
                + schema.add_in_mark + " text,"
                + schema.add_in_res + " text,"
                + schema.session_id + " int,"
                + schema.school_id + " int,"
                + schema.searching_type + " text"
                + ")";

        // Sliced by searching_type in the same way as the detail table, so the mark sheets of
        // different search types can be stored and cleared separately.
        String CREATE_TABLE_MARK_SHEET = "CREATE TABLE " + schema.mark_sheet + "("
                + schema.id + " int,"
                + schema.sid + " int,"
                + schema.result + " text,"
                + schema.division + " text,"
                + schema.percentage + " float,"
                + schema.tot_marks + " float,"
                + schema.tot_obt + " float,"
                + schema.session_id + " int,"
                + schema.school_id + " int,"
                + schema.marksheet_type + " text,"
                + schema.searching_type + " text"
                + ")";


        // The name column holds the exam name, and getTimeTable and deleteTimeTable filter on it;
        // date is plain text.
        String CREATE_TABLE_TIMETABLE = "CREATE TABLE " + schema.timetable + "("
                + schema.subject_name + " text,"
                + schema.date + " text,"
                + schema.name + " text"
                + ")";

        // Both dates are stored as text and read back unchanged; getHoliday applies no ordering.
        String CREATE_TABLE_HOLIDAY = "CREATE TABLE " + schema.holiday + "("
                + schema.name + " text,"
                + schema.from_date + " text,"
                + schema.to_date + " text"
                + ")";

        // No table refers to another through a constraint, so the creation order has no effect.
        // SQLiteOpenHelper runs onCreate inside a transaction, so an error from any of these
        // statements throws and leaves none of the tables behind.
        db.execSQL(CREATE_TABLE_CITY);
        db.execSQL(CREATE_TABLE_COMPLAINT);
        db.execSQL(CREATE_TABLE_SCHOOL);
        db.execSQL(CREATE_TABLE_SESSION);
        db.execSQL(CREATE_TABLE_STUDENT);
        db.execSQL(CREATE_TABLE_ATTENDANCE);
        db.execSQL(CREATE_TABLE_YEAR_ATTENDANCE);
        db.execSQL(CREATE_TABLE_EXAM);
        db.execSQL(CREATE_TABLE_INSTALLMENT);
        db.execSQL(CREATE_TABLE_DEPOSIT);
        db.execSQL(CREATE_TABLE_MARK_SHEET_DETAILS);
        db.execSQL(CREATE_TABLE_MARK_SHEET);
        db.execSQL(CREATE_TABLE_TIMETABLE);
        db.execSQL(CREATE_TABLE_HOLIDAY);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs only when the stored version is below DATABASE_VERSION, so at version 1 it is never
        // reached. Each statement drops a table by name, and IF EXISTS keeps a name that matches
        // no table from throwing.
        db.execSQL("DROP TABLE IF EXISTS " + schema.city);
        db.execSQL("DROP TABLE IF EXISTS " + schema.complaint);
        db.execSQL("DROP TABLE IF EXISTS " + schema.school);
        db.execSQL("DROP TABLE IF EXISTS " + schema.session);
        db.execSQL("DROP TABLE IF EXISTS " + schema.student);
        db.execSQL("DROP TABLE IF EXISTS " + schema.attendance);
        db.execSQL("DROP TABLE IF EXISTS " + schema.year_attendance);
        db.execSQL("DROP TABLE IF EXISTS " + schema.exam);
        db.execSQL("DROP TABLE IF EXISTS " + schema.installment);
        db.execSQL("DROP TABLE IF EXISTS " + schema.deposit);
        db.execSQL("DROP TABLE IF EXISTS " + schema.mark_sheet);
        db.execSQL("DROP TABLE IF EXISTS " + schema.grading);
        db.execSQL("DROP TABLE IF EXISTS " + schema.inhouse);
        db.execSQL("DROP TABLE IF EXISTS " + schema.examtype);
        db.execSQL("DROP TABLE IF EXISTS " + schema.timetable);
    }

    //SESSION
    public void setSession(String id, String year) {
        // Adds one row per call without removing earlier ones. Both values are passed as strings;
        // the INTEGER affinity of the id column stores a numeric string such as "3" as the integer
        // 3.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(schema.id, id);
        values.put(schema.year, year);
        db.insert(schema.session, null, values);
    }

    public void deleteSession() {
        // Clears every session row; with setSession it is the way to replace the stored sessions.
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "DELETE FROM " + schema.session;
        db.execSQL(sql);
    }

    public Hashtable<String, String> getSession() {
        // Builds a map whose keys are year values and whose values are ids, both as strings.
        // getString returns an integer id such as 3 as the text "3". If two rows share a year, the
        // row read later overwrites the earlier id. Hashtable rejects null keys and values, so a
        // row with a NULL year or id makes put throw NullPointerException. An empty table gives an
        // empty map.
        Hashtable<String, String> data = new Hashtable<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "SELECT * FROM " + schema.session;
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            String id = cursor.getString(cursor.getColumnIndex(schema.id));
            String name = cursor.getString(cursor.getColumnIndex(schema.year));
            data.put(name, id);
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        return data;
    }
//    FEE INSTALLMENTS

    public void setFeesInstallment(List<FeeInstallment> installments) {

        // Inserts one row per list entry outside any transaction, so each insert commits on its
        // own and an exception partway through keeps the rows already written. An empty list
        // writes nothing.
        SQLiteDatabase db = this.getWritableDatabase();
        for (FeeInstallment installment : installments) {
            ContentValues values = new ContentValues();
            values.put(schema.id, installment.getId());
            values.put(schema.sid, installment.getsId());
            values.put(schema.fee_name, installment.getName());
            values.put(schema.type, installment.getType());
            values.put(schema.total, installment.getTotal());
            values.put(schema.deposit, installment.getDeposit());
            values.put(schema.discount, installment.getDiscount());
            values.put(schema.balance, installment.getBalance());
            values.put(schema.session_id, installment.getSessionId());
            values.put(schema.school_id, installment.getSchoolId());
            db.insert(schema.installment, null, values);
        }
    }

    public void deleteInstallments() {
        // Clears all installments; setFeesInstallment only appends, so this call comes first when
        // the list is replaced.
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "DELETE FROM " + schema.installment;
        db.execSQL(sql);
    }

    public List<FeeInstallment> getInstallments() {
        // Every numeric field is read through getString and parsed. A REAL total of 1500.0 comes
        // back as the text "1500.0" and parses to 1500.0, and an integer id of 12 comes back as
        // "12". A NULL in any numeric column makes Integer.parseInt throw NumberFormatException or
        // Double.parseDouble throw NullPointerException, so one bad row stops the whole read. Rows
        // come back in table order.
        List<FeeInstallment> installments = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "SELECT * FROM " + schema.installment;
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            FeeInstallment installment = new FeeInstallment();
            installment.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(schema.id))));
            installment.setsId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(schema.sid))));
            installment.setName(cursor.getString(cursor.getColumnIndex(schema.fee_name)));
            installment.setType(cursor.getString(cursor.getColumnIndex(schema.type)));
            installment.setTotal(Double.parseDouble(cursor.getString(cursor.getColumnIndex(schema.total))));
            installment.setDeposit(Double.parseDouble(cursor.getString(cursor.getColumnIndex(schema.deposit))));
            installment.setDiscount(Double.parseDouble(cursor.getString(cursor.getColumnIndex(schema.discount))));
            installment.setBalance(Double.parseDouble(cursor.getString(cursor.getColumnIndex(schema.balance))));
            installment.setSessionId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(schema.session_id))));
            installment.setSchoolId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(schema.school_id))));
            installments.add(installment);
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        return installments;
    }

    // deposits installment
    public void setDepositInstallments(List<DepositInstallment> depositInstallments) {
        // Appends one deposit row per entry in the same way as setFeesInstallment; an empty list
        // writes nothing.
        SQLiteDatabase db = this.getWritableDatabase();
        for (DepositInstallment depositInstallment : depositInstallments) {
            ContentValues values = new ContentValues();
            values.put(schema.id, depositInstallment.getId());
            values.put(schema.sid, depositInstallment.getsId());
            values.put(schema.fee_name, depositInstallment.getName());
            values.put(schema.type, depositInstallment.getType());
            values.put(schema.amount, depositInstallment.getAmount());
            values.put(schema.discount, depositInstallment.getDiscount());
            values.put(schema.receipt_no, depositInstallment.getReceiptNo());
            values.put(schema.receipt_date, depositInstallment.getReceiptDate());
            values.put(schema.mode, depositInstallment.getPaymentMode());
            values.put(schema.session_id, depositInstallment.getSessionId());
            values.put(schema.school_id, depositInstallment.getSchoolId());
            db.insert(schema.deposit, null, values);
        }
    }

    public void deleteDepositInstallments() {
        // Removes every deposit row regardless of student, session or school.
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "DELETE FROM " + schema.deposit;
        db.execSQL(sql);
    }

    public List<DepositInstallment> getDepositInstallments() {
        // Parses numbers from their text form like getInstallments, so a NULL amount, discount,
        // receipt number, id or session or school id throws. The receipt date and payment mode are
        // read as text and may be null.
        List<DepositInstallment> depositInstallments = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "SELECT * FROM " + schema.deposit;
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            DepositInstallment depositInstallment = new DepositInstallment();
            depositInstallment.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(schema.id))));
            depositInstallment.setsId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(schema.sid))));
            depositInstallment.setName(cursor.getString(cursor.getColumnIndex(schema.fee_name)));
            depositInstallment.setType(cursor.getString(cursor.getColumnIndex(schema.type)));
            depositInstallment.setAmount(Double.parseDouble(cursor.getString(cursor.getColumnIndex(schema.amount))));
            depositInstallment.setDiscount(Double.parseDouble(cursor.getString(cursor.getColumnIndex(schema.discount))));
            depositInstallment.setReceiptNo(Integer.parseInt(cursor.getString(cursor.getColumnIndex(schema.receipt_no))));
            depositInstallment.setReceiptDate(cursor.getString(cursor.getColumnIndex(schema.receipt_date)));
            depositInstallment.setPaymentMode(cursor.getString(cursor.getColumnIndex(schema.mode)));
            depositInstallment.setSessionId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(schema.session_id))));
            depositInstallment.setSchoolId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(schema.school_id))));
            depositInstallments.add(depositInstallment);
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        return depositInstallments;
    }


    // Mark sheet
    public void setMarkSheet(List<Result> results) {
        // Appends one row per result. The value from getSearchType becomes searching_type, which
        // decides which later getMarkSheet and deleteMarkSheet calls see the row.
        SQLiteDatabase db = this.getWritableDatabase();
        for (Result result : results) {
            ContentValues values = new ContentValues();
            values.put(schema.id, result.getId());
            values.put(schema.sid, result.getsId());
            values.put(schema.result, result.getResult());
            values.put(schema.division, result.getDivision());
            values.put(schema.percentage, result.getPercentage());
            values.put(schema.tot_marks, result.getTotalMarks());
            values.put(schema.tot_obt, result.getTotalObtain());
            values.put(schema.marksheet_type, result.getMarkSheetType());
            values.put(schema.school_id, result.getSchoolId());
            values.put(schema.session_id, result.getSessionId());
            values.put(schema.searching_type, result.getSearchType());
            db.insert(schema.mark_sheet, null, values);
        }
    }

    public void deleteMarkSheet(String type) {
        // Deletes only the rows whose searching_type equals type and keeps the other slices.
        // String.valueOf on a null String returns the text "null", so a null argument matches only
        // rows that hold that literal text, never rows where the column is NULL.
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "DELETE FROM " + schema.mark_sheet + " WHERE " + schema.searching_type + " = ?;";
        db.execSQL(sql, new String[]{String.valueOf(type)});
    }

    public List<Result> getMarkSheet(String type) {
        // Returns one searching_type slice in table order. A percentage stored as REAL 72.5 is
        // read as "72.5" and parsed to 72.5. As in getInstallments, a NULL numeric column makes
        // the parse throw and ends the read.
        List<Result> markSheets = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "SELECT * FROM " + schema.mark_sheet + " WHERE " + schema.searching_type + " = ?;";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(type)});
        while (cursor.moveToNext()) {
            Result result = new Result();
            result.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(schema.id))));
            result.setsId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(schema.sid))));
            result.setResult(cursor.getString(cursor.getColumnIndex(schema.result)));
            result.setDivision(cursor.getString(cursor.getColumnIndex(schema.division)));
            result.setPercentage(Double.parseDouble(cursor.getString(cursor.getColumnIndex(schema.percentage))));
            result.setTotalMarks(Double.parseDouble(cursor.getString(cursor.getColumnIndex(schema.tot_marks))));
            result.setTotalObtain(Double.parseDouble(cursor.getString(cursor.getColumnIndex(schema.tot_obt))));
            result.setMarkSheetType(cursor.getString(cursor.getColumnIndex(schema.marksheet_type)));
            result.setSessionId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(schema.session_id))));
            result.setSchoolId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(schema.school_id))));
            result.setSearchType(cursor.getString(cursor.getColumnIndex(schema.searching_type)));
            markSheets.add(result);
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        return markSheets;
    }

    //Mark Sheet Details
    public void setMarkSheetDetails(List<Marks> marks) {
        // Appends one row per subject mark; the exam name goes into the name column and
        // getSearchType picks the slice that getMarkSheetDetails and deleteMarkSheetDetails later
        // match.
        SQLiteDatabase db = this.getWritableDatabase();
        for (Marks mark : marks) {
            ContentValues values = new ContentValues();
            values.put(schema.id, mark.getId());
            values.put(schema.sid, mark.getsId());
            values.put(schema.name, mark.getExamName());
            values.put(schema.subject_name, mark.getSubjectName());
            values.put(schema.t_marks, mark.getTMarks());
            values.put(schema.t_marks_obt, mark.getTMarksObt());
            values.put(schema.p_marks, mark.getPMarks());
            values.put(schema.p_marks_obt, mark.getPMarksObt());
            values.put(schema.add_in_mark, mark.getAddInMark());
            values.put(schema.add_in_res, mark.getAddInRes());
            values.put(schema.school_id, mark.getSchoolId());
            values.put(schema.session_id, mark.getSessionId());
            values.put(schema.searching_type, mark.getSearchType());
            db.insert(schema.mark_sheet_details, null, values);
        }
    }

    public void deleteMarkSheetDetails(String type) {
        // Removes one searching_type slice of the detail table; a null type is bound as the text
        // "null", as in deleteMarkSheet.
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "DELETE FROM " + schema.mark_sheet_details + " WHERE " + schema.searching_type + " = ?;";
        db.execSQL(sql, new String[]{String.valueOf(type)});
    }

    public List<Marks> getMarkSheetDetails(String type) {
        // Rebuilds Marks objects for one searching_type slice. Theory and practical marks and
        // their obtained values are parsed from text, so a NULL in any of the four, or in an id
        // column, throws. add_in_mark and add_in_res are read as text as stored.
        List<Marks> data = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "SELECT * FROM " + schema.mark_sheet_details + " WHERE " + schema.searching_type + " = ?;";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(type)});
        while (cursor.moveToNext()) {
            Marks marks = new Marks();
            marks.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(schema.id))));
            marks.setsId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(schema.sid))));
            marks.setExamName(cursor.getString(cursor.getColumnIndex(schema.name)));
            marks.setSubjectName(cursor.getString(cursor.getColumnIndex(schema.subject_name)));
            marks.setTMarks(Double.parseDouble(cursor.getString(cursor.getColumnIndex(schema.t_marks))));
            marks.setTMarksObt(Double.parseDouble(cursor.getString(cursor.getColumnIndex(schema.t_marks_obt))));
            marks.setPMarks(Double.parseDouble(cursor.getString(cursor.getColumnIndex(schema.p_marks))));
            marks.setPMarksObt(Double.parseDouble(cursor.getString(cursor.getColumnIndex(schema.p_marks_obt))));
            marks.setAddInMark(cursor.getString(cursor.getColumnIndex(schema.add_in_mark)));
            marks.setAddInRes(cursor.getString(cursor.getColumnIndex(schema.add_in_res)));
            marks.setSessionId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(schema.session_id))));
            marks.setSchoolId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(schema.school_id))));
            marks.setSearchType(cursor.getString(cursor.getColumnIndex(schema.searching_type)));
            data.add(marks);
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        return data;
    }

    // Exam Type
    public void setExamType(List<String> list) {
        // Each name becomes its own row; a name given twice, in one list or across calls, is
        // stored twice and listed twice by getExamType.
        SQLiteDatabase db = this.getWritableDatabase();
        for (String name : list) {
            ContentValues values = new ContentValues();
            values.put(schema.name, name);
            db.insert(schema.exam, null, values);
        }
    }

    public void deleteExamType() {
        // Clears the whole exam list; setExamType appends, so this runs first when the list is
        // replaced.
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "DELETE FROM " + schema.exam;
        db.execSQL(sql);
    }

    public List<String> getExamType() {
        // Returns the names in table order; an empty table gives an empty list, never null.
        List<String> data = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "SELECT * FROM " + schema.exam;
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            data.add(cursor.getString(cursor.getColumnIndex(schema.name)));
        }
        return data;
    }

    // Time table
    public void setTimeTable(List<TimeTableInfo> infoList) {
        // Appends one row per timetable entry; the exam name is the only value later used to
        // select or delete these rows.
        SQLiteDatabase db = this.getWritableDatabase();
        for (TimeTableInfo info : infoList) {
            ContentValues values = new ContentValues();
            values.put(schema.subject_name, info.getSubject());
            values.put(schema.date, info.getDate());
            values.put(schema.name, info.getExamName());
            db.insert(schema.timetable, null, values);
        }
    }

    public List<TimeTableInfo> getTimeTable(String exam) {
        // Returns the entries whose name column equals exam, in table order. A null exam is bound
        // as the text "null". An exam with no rows gives an empty list.
        List<TimeTableInfo> data = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "SELECT * FROM " + schema.timetable + " WHERE " + schema.name + " = ?;";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(exam)});
        while (cursor.moveToNext()) {
            TimeTableInfo info = new TimeTableInfo();
            info.setSubject(cursor.getString(cursor.getColumnIndex(schema.subject_name)));
            info.setDate(cursor.getString(cursor.getColumnIndex(schema.date)));
            info.setExamName(cursor.getString(cursor.getColumnIndex(schema.name)));
            data.add(info);
        }
        return data;
    }

    public void deleteTimeTable(String exam) {
        // Deletes the entries of one exam only, so the timetables of other exams survive a refresh
        // of this one.
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "DELETE FROM " + schema.timetable + " WHERE " + schema.name + " = ?;";
        db.execSQL(sql, new String[]{String.valueOf(exam)});
    }

    //    student info
    public void setStudentInfo(StudentInfo studentInfo) {
        // Writes a single profile row and does not clear earlier rows; getStudentInfo returns the
        // last row it reads, so deleteStudentInfo is called first when the profile is replaced.
        // The income column has INTEGER affinity, so a whole-valued real such as 25000.0 would be
        // stored as 25000.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(schema.photo, studentInfo.getStudentPhoto());
        values.put(schema.id, studentInfo.getId());
        values.put(schema.password, studentInfo.getPassword());
        values.put(schema.s_id, studentInfo.getsId());
        values.put(schema.admin_date, studentInfo.getAdminDate());
        values.put(schema.sr_no, studentInfo.getSrNo());
        values.put(schema.dob, studentInfo.getDob());
        values.put(schema.faculty, studentInfo.getFaculty());
        values.put(schema.name, studentInfo.getName());
        values.put(schema.mobile, studentInfo.getMobile());
        values.put(schema.gender, studentInfo.getGender());
        values.put(schema.email, studentInfo.getEmail());
        values.put(schema.mode, studentInfo.getMode());
        values.put(schema.Class, studentInfo.getStu_class());
        values.put(schema.section, studentInfo.getSection());
        values.put(schema.session_id, studentInfo.getSessionId());
        values.put(schema.house, studentInfo.getHouse());
        values.put(schema.admin_type, studentInfo.getAdminType());
        values.put(schema.bpl, studentInfo.getBpl());
        values.put(schema.handicapped, studentInfo.getHandicap());
        values.put(schema.nationality, studentInfo.getNationality());
        values.put(schema.category, studentInfo.getCategory());
        values.put(schema.ori_admin_date, studentInfo.getOriAdminDate());
        values.put(schema.session_year, studentInfo.getSessionYear());
        values.put(schema.religion, studentInfo.getReligion());
        values.put(schema.stu_type, studentInfo.getType());
        values.put(schema.cast, studentInfo.getCast());
        values.put(schema.school_id, studentInfo.getSchoolId());
        values.put(schema.father_name, studentInfo.getfName());
        values.put(schema.income, studentInfo.getfIncome());
        values.put(schema.occupation, studentInfo.getfOccupation());
        values.put(schema.permanent_address, studentInfo.getPerAddress());
        values.put(schema.mobile_parent, studentInfo.getParentMobile());
        values.put(schema.mother_name, studentInfo.getmName());
        values.put(schema.guardian_name, studentInfo.getGuardianName());
        values.put(schema.mobile_guardian, studentInfo.getGuardianMobile());
        values.put(schema.phone, studentInfo.getGuardianPhone());
        values.put(schema.email_gurdian, studentInfo.getGuardianEmail());
        values.put(schema.remark, studentInfo.getRemark());
        values.put(schema.corr_address, studentInfo.getCorrAddress());
        db.insert(schema.student, null, values);
    }

    public void deleteStudentInfo() {
        // Removes every stored profile, after which getStudentInfo returns null until
        // setStudentInfo writes a new one.
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "DELETE FROM " + schema.student;
        db.execSQL(sql);
    }

    public StudentInfo getStudentInfo() {
        // Walks all rows and builds a new object for each, so only the last row read is returned;
        // an empty table returns null, which callers have to handle. Numbers are read with typed
        // getters, which give 0 for a NULL column instead of throwing, unlike the parse-based
        // readers above. session_year is an int column read with getString, so the integer comes
        // back as its decimal text.
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "SELECT * FROM " + schema.student;
        Cursor cursor = db.rawQuery(sql, null);
        StudentInfo info = null;
        while (cursor.moveToNext()) {
            info = new StudentInfo();
            info.setId(cursor.getInt(cursor.getColumnIndex(schema.id)));
            info.setStudentPhoto(cursor.getString(cursor.getColumnIndex(schema.photo)));
            info.setPassword(cursor.getString(cursor.getColumnIndex(schema.password)));
            info.setAdminDate(cursor.getString(cursor.getColumnIndex(schema.admin_date)));
            info.setSrNo(cursor.getInt(cursor.getColumnIndex(schema.sr_no)));
            info.setDob(cursor.getString(cursor.getColumnIndex(schema.dob)));
            info.setName(cursor.getString(cursor.getColumnIndex(schema.name)));
            info.setFaculty(cursor.getString(cursor.getColumnIndex(schema.faculty)));
            info.setMobile(cursor.getString(cursor.getColumnIndex(schema.mobile)));
            info.setGender(cursor.getString(cursor.getColumnIndex(schema.gender)));
            info.setEmail(cursor.getString(cursor.getColumnIndex(schema.email)));
            info.setMode(cursor.getString(cursor.getColumnIndex(schema.mode)));
            info.setStu_class(cursor.getString(cursor.getColumnIndex(schema.Class)));
            info.setSection(cursor.getString(cursor.getColumnIndex(schema.section)));
            info.setSessionId(cursor.getInt(cursor.getColumnIndex(schema.session_id)));
            info.setHouse(cursor.getString(cursor.getColumnIndex(schema.house)));
            info.setAdminType(cursor.getString(cursor.getColumnIndex(schema.admin_type)));
            info.setBpl(cursor.getString(cursor.getColumnIndex(schema.bpl)));
            info.setHandicap(cursor.getString(cursor.getColumnIndex(schema.handicapped)));
            info.setNationality(cursor.getString(cursor.getColumnIndex(schema.nationality)));
            info.setCategory(cursor.getString(cursor.getColumnIndex(schema.category)));
            info.setOriAdminDate(cursor.getString(cursor.getColumnIndex(schema.ori_admin_date)));
            info.setSessionYear(cursor.getString(cursor.getColumnIndex(schema.session_year)));
            info.setReligion(cursor.getString(cursor.getColumnIndex(schema.religion)));
            info.setType(cursor.getString(cursor.getColumnIndex(schema.stu_type)));
            info.setCast(cursor.getString(cursor.getColumnIndex(schema.cast)));
            info.setSchoolId(cursor.getInt(cursor.getColumnIndex(schema.school_id)));
            info.setfName(cursor.getString(cursor.getColumnIndex(schema.father_name)));
            info.setfIncome(cursor.getDouble(cursor.getColumnIndex(schema.income)));
            info.setfOccupation(cursor.getString(cursor.getColumnIndex(schema.occupation)));
            info.setPerAddress(cursor.getString(cursor.getColumnIndex(schema.permanent_address)));
            info.setParentMobile(cursor.getString(cursor.getColumnIndex(schema.mobile_parent)));
            info.setmName(cursor.getString(cursor.getColumnIndex(schema.mother_name)));
            info.setGuardianName(cursor.getString(cursor.getColumnIndex(schema.guardian_name)));
            info.setGuardianMobile(cursor.getString(cursor.getColumnIndex(schema.mobile_guardian)));
            info.setGuardianPhone(cursor.getString(cursor.getColumnIndex(schema.phone)));
            info.setGuardianEmail(cursor.getString(cursor.getColumnIndex(schema.email_gurdian)));
            info.setRemark(cursor.getString(cursor.getColumnIndex(schema.remark)));
            info.setCorrAddress(cursor.getString(cursor.getColumnIndex(schema.corr_address)));
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        return info;
    }

    // Holiday
    public void setHoliday(List<HolidayInfo> infoList) {
        // Appends one row per holiday with its name and the from and to dates as text.
        SQLiteDatabase db = this.getWritableDatabase();
        for (HolidayInfo info : infoList) {
            ContentValues values = new ContentValues();
            values.put(schema.name, info.getName());
            values.put(schema.from_date, info.getFromDate());
            values.put(schema.to_date, info.getToDate());
            db.insert(schema.holiday, null, values);
        }
    }

    public List<HolidayInfo> getHoliday() {
        // Returns every holiday in table order with no sorting by date; an empty table gives an
        // empty list.
        List<HolidayInfo> data = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "SELECT * FROM " + schema.holiday;
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            HolidayInfo info = new HolidayInfo();
            info.setName(cursor.getString(cursor.getColumnIndex(schema.name)));
            info.setFromDate(cursor.getString(cursor.getColumnIndex(schema.from_date)));
            info.setToDate(cursor.getString(cursor.getColumnIndex(schema.to_date)));
            data.add(info);
        }
        return data;
    }

    public void deleteHoliday() {
        // Clears all holidays so that setHoliday can write a fresh list.
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "DELETE FROM " + schema.holiday;
        db.execSQL(sql);
    }

    //    Year Attendance
    public void setYearAttendance(List<YearInfo> infos) {
        // Appends one row per month summary. The month goes into a text column and the year into
        // an int column, which deleteYearAttendance filters on.
        SQLiteDatabase db = this.getWritableDatabase();
        for (YearInfo info : infos) {
            ContentValues values = new ContentValues();
            values.put(schema.id, info.getId());
            values.put(schema.month, info.getMonth());
            values.put(schema.total, info.getTotal());
            values.put(schema.present, info.getPresent());
            values.put(schema.absent, info.getAbsent());
            values.put(schema.half_day, info.getHalfDay());
            values.put(schema.leave, info.getLeave());
            values.put(schema.years, info.getYear());
            db.insert(schema.year_attendance, null, values);
        }
    }

    public List<YearInfo> getYearAttendance() {
        // ORDER BY years sorts the rows by year, lowest first; rows of the same year come back in
        // an order SQLite does not define, so the months of one year are not sorted by this query.
        // Counts are read with getInt, so a NULL count reads as 0.
        List<YearInfo> data = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "SELECT * FROM " + schema.year_attendance + " ORDER BY " + schema.years;
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            YearInfo info = new YearInfo();
            info.setId(cursor.getInt(cursor.getColumnIndex(schema.id)));
            info.setMonth(cursor.getString(cursor.getColumnIndex(schema.month)));
            info.setTotal(cursor.getInt(cursor.getColumnIndex(schema.total)));
            info.setPresent(cursor.getInt(cursor.getColumnIndex(schema.present)));
            info.setAbsent(cursor.getInt(cursor.getColumnIndex(schema.absent)));
            info.setHalfDay(cursor.getInt(cursor.getColumnIndex(schema.half_day)));
            info.setLeave(cursor.getInt(cursor.getColumnIndex(schema.leave)));
            info.setYear(cursor.getInt(cursor.getColumnIndex(schema.years)));
            data.add(info);
        }
        return data;
    }

    public void deleteYearAttendance(String year) {
        // The year is bound as text and compared with an INTEGER-affinity column; SQLite converts
        // numeric text to a number for this comparison, so an argument of "12" matches a stored
        // 12. Only that year's rows are removed.
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "DELETE FROM " + schema.year_attendance + " WHERE " + schema.years + " = ?;";
        db.execSQL(sql, new String[]{String.valueOf(year)});
    }

    // Student Attendance of Month
    public void setMonthAttendance(MonthInfo info) {
        // Writes one row for one month. Each day column takes the text from the matching getter,
        // getOne to getTwenty for days 1 to 20 and getTOne to getTEleven for days 21 to 31, and
        // the four counts follow. Earlier rows for the same month are not replaced, so
        // deleteMonthAttendance runs first when a month is refreshed.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(schema.month, info.getMonth());
        values.put(schema.years, info.getYear());
        values.put(schema.one, info.getOne());
        values.put(schema.two, info.getTwo());
        values.put(schema.three, info.getThree());
        values.put(schema.four, info.getFour());
        values.put(schema.five, info.getFive());
        values.put(schema.six, info.getSix());
        values.put(schema.seven, info.getSeven());
        values.put(schema.eight, info.getEight());
        values.put(schema.nine, info.getNine());
        values.put(schema.ten, info.getTen());
        values.put(schema.eleven, info.getEleven());
        values.put(schema.twelve, info.getTwelve());
        values.put(schema.thirteen, info.getThirteen());
        values.put(schema.fourteen, info.getFourteen());
        values.put(schema.fifteen, info.getFifteen());
        values.put(schema.sixteen, info.getSixteen());
        values.put(schema.seventeen, info.getSeventeen());
        values.put(schema.eighteen, info.getEighteen());
        values.put(schema.nineteen, info.getNineteen());
        values.put(schema.twenty, info.getTwenty());
        values.put(schema.t_one, info.getTOne());
        values.put(schema.t_two, info.getTTwo());
        values.put(schema.t_three, info.getTThree());
        values.put(schema.t_four, info.getTFour());
        values.put(schema.t_five, info.getTFive());
        values.put(schema.t_six, info.getTSix());
        values.put(schema.t_seven, info.getTSeven());
        values.put(schema.t_eight, info.getTEight());
        values.put(schema.t_nine, info.getTNine());
        values.put(schema.t_ten, info.getTTen());
        values.put(schema.t_eleven, info.getTEleven());
        values.put(schema.absent, info.getAbsent());
        values.put(schema.present, info.getPresent());
        values.put(schema.half_day, info.getHalfDay());
        values.put(schema.leave, info.getLeave());
        db.insert(schema.attendance, null, values);
    }

    public MonthInfo getMonthAttendance(String month, String year) {
        // The arguments are bound year first, then month, matching the order of the two
        // placeholders rather than the order of the parameters. Both are compared with int
        // columns, so numeric text such as "3" matches a stored 3. The method returns null when no
        // row matches, and if several rows match, the last one read wins. Day columns are read as
        // text and counts with getInt.
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "SELECT * FROM " + schema.attendance + " WHERE " + schema.attendance + "." + schema.years + " = ? AND " + schema.month + " = ?;";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(year), String.valueOf(month)});
        MonthInfo info = null;
        while (cursor.moveToNext()) {
            info = new MonthInfo();
            info.setMonth(cursor.getInt(cursor.getColumnIndex(schema.month)));
            info.setYear(cursor.getInt(cursor.getColumnIndex(schema.years)));
            info.setOne(cursor.getString(cursor.getColumnIndex(schema.one)));
            info.setTwo(cursor.getString(cursor.getColumnIndex(schema.two)));
            info.setThree(cursor.getString(cursor.getColumnIndex(schema.three)));
            info.setFour(cursor.getString(cursor.getColumnIndex(schema.four)));
            info.setFive(cursor.getString(cursor.getColumnIndex(schema.five)));
            info.setSix(cursor.getString(cursor.getColumnIndex(schema.six)));
            info.setSeven(cursor.getString(cursor.getColumnIndex(schema.seven)));
            info.setEight(cursor.getString(cursor.getColumnIndex(schema.eight)));
            info.setNine(cursor.getString(cursor.getColumnIndex(schema.nine)));
            info.setTen(cursor.getString(cursor.getColumnIndex(schema.ten)));
            info.setEleven(cursor.getString(cursor.getColumnIndex(schema.eleven)));
            info.setTwelve(cursor.getString(cursor.getColumnIndex(schema.twelve)));
            info.setThirteen(cursor.getString(cursor.getColumnIndex(schema.thirteen)));
            info.setFourteen(cursor.getString(cursor.getColumnIndex(schema.fourteen)));
            info.setFifteen(cursor.getString(cursor.getColumnIndex(schema.fifteen)));
            info.setSixteen(cursor.getString(cursor.getColumnIndex(schema.sixteen)));
            info.setSeventeen(cursor.getString(cursor.getColumnIndex(schema.seventeen)));
            info.setEighteen(cursor.getString(cursor.getColumnIndex(schema.eighteen)));
            info.setNineteen(cursor.getString(cursor.getColumnIndex(schema.nineteen)));
            info.setTwenty(cursor.getString(cursor.getColumnIndex(schema.twenty)));
            info.setTOne(cursor.getString(cursor.getColumnIndex(schema.t_one)));
            info.setTTwo(cursor.getString(cursor.getColumnIndex(schema.t_two)));
            info.setTThree(cursor.getString(cursor.getColumnIndex(schema.t_three)));
            info.setTFour(cursor.getString(cursor.getColumnIndex(schema.t_four)));
            info.setTFive(cursor.getString(cursor.getColumnIndex(schema.t_five)));
            info.setTSix(cursor.getString(cursor.getColumnIndex(schema.t_six)));
            info.setTSeven(cursor.getString(cursor.getColumnIndex(schema.t_seven)));
            info.setTEight(cursor.getString(cursor.getColumnIndex(schema.t_eight)));
            info.setTNine(cursor.getString(cursor.getColumnIndex(schema.t_nine)));
            info.setTTen(cursor.getString(cursor.getColumnIndex(schema.t_ten)));
            info.setTEleven(cursor.getString(cursor.getColumnIndex(schema.t_eleven)));
            info.setAbsent(cursor.getInt(cursor.getColumnIndex(schema.absent)));
            info.setPresent(cursor.getInt(cursor.getColumnIndex(schema.present)));
            info.setHalfDay(cursor.getInt(cursor.getColumnIndex(schema.half_day)));
            info.setLeave(cursor.getInt(cursor.getColumnIndex(schema.leave)));
        }
        return info;
    }

    public void deleteMonthAttendance(String month, String year) {
        // Binds year then month in placeholder order like getMonthAttendance and removes every row
        // of that month, including any duplicates.
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "DELETE FROM " + schema.attendance + " WHERE " + schema.years + " = ? AND " + schema.month + " = ?;";
        db.execSQL(sql, new String[]{String.valueOf(year), String.valueOf(month)});
    }

    //Complaint
    public void setComplaint(List<ComplaintInfo> infos) {
        // Appends one row per complaint; the subject goes into subject_name and the detail text
        // into Details.
        SQLiteDatabase db = this.getWritableDatabase();
        for (ComplaintInfo info : infos) {
            ContentValues values = new ContentValues();
            values.put(schema.id, info.getId());
            values.put(schema.s_id, info.getsId());
            values.put(schema.subject_name, info.getSubject());
            values.put(schema.Details, info.getDetail());
            values.put(schema.c_date, info.getCdate());
            values.put(schema.school_id, info.getSchoolId());
            db.insert(schema.complaint, null, values);
        }
    }

    public List<ComplaintInfo> getComplaint() {
        // ORDER BY id DESC puts the highest id first: stored ids 4, 9 and 7 come back as 9, 7, 4.
        // Ids are read with getInt, so a NULL id reads as 0 and sorts after every positive id.
        List<ComplaintInfo> data = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "SELECT * FROM " + schema.complaint + " ORDER BY " + schema.id + " DESC";
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            ComplaintInfo info = new ComplaintInfo();
            info.setId(cursor.getInt(cursor.getColumnIndex(schema.id)));
            info.setsId(cursor.getInt(cursor.getColumnIndex(schema.s_id)));
            info.setSubject(cursor.getString(cursor.getColumnIndex(schema.subject_name)));
            info.setDetail(cursor.getString(cursor.getColumnIndex(schema.Details)));
            info.setCdate(cursor.getString(cursor.getColumnIndex(schema.c_date)));
            info.setSchoolId(cursor.getInt(cursor.getColumnIndex(schema.school_id)));
            data.add(info);
        }
        return data;
    }

    public void deleteComplaint() {
        // Clears every complaint; setComplaint appends, so this runs first when the list is
        // replaced.
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "DELETE FROM " + schema.complaint;
        db.execSQL(sql);
    }

    //City
    public void setCity(List<City> cities) {

        // Appends one row per city; a city given twice is stored twice, which getCity, getCityName
        // and the name join in getInstitute(String) all see.
        SQLiteDatabase db = this.getWritableDatabase();
        for (City city : cities) {
            ContentValues values = new ContentValues();
            values.put(schema.id, city.getId());
            values.put(schema.name, city.getName());
            db.insert(schema.city, null, values);
        }
    }

    public List<City> getCity() {
        // Returns every city with its id and name in table order; an empty table gives an empty
        // list.
        List<City> data = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "SELECT * FROM " + schema.city;
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            City city = new City();
            city.setId(cursor.getInt(cursor.getColumnIndex(schema.id)));
            city.setName(cursor.getString(cursor.getColumnIndex(schema.name)));
            data.add(city);
        }
        return data;
    }

    public List<String> getCityName() {
        // Reads the same table as getCity but keeps only the names, in the order the rows are
        // returned.
        List<String> data = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "SELECT * FROM " + schema.city;
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            data.add(cursor.getString(cursor.getColumnIndex(schema.name)));
        }
        return data;
    }

    public void deleteCity() {
        // Clears every city row. getInstitute(String) joins schools to cities by name, so it finds
        // nothing until cities are stored again.
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "DELETE FROM " + schema.city;
        db.execSQL(sql);
    }

    //    School
    public void setInstitute(List<InstituteInfo> instituteInfos) {
        // Appends one row per institute; city_id is the value that getInstitute(String) joins
        // against the city table.
        SQLiteDatabase db = this.getWritableDatabase();
        for (InstituteInfo instituteInfo : instituteInfos) {
            ContentValues values = new ContentValues();
            values.put(schema.id, instituteInfo.getId());
            values.put(schema.city_id, instituteInfo.getCityId());
            values.put(schema.name, instituteInfo.getName());
            values.put(schema.address, instituteInfo.getAddress());
            values.put(schema.active, instituteInfo.getActive());
            db.insert(schema.school, null, values);
        }
    }

    public List<InstituteInfo> getInstitute() {
        // Returns every school with its city id, in table order, without looking at the city
        // table.
        List<InstituteInfo> instituteInfos = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "SELECT * FROM " + schema.school;
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            InstituteInfo instituteInfo = new InstituteInfo();
            instituteInfo.setId(cursor.getInt(cursor.getColumnIndex(schema.id)));
            instituteInfo.setCityId(cursor.getInt(cursor.getColumnIndex(schema.city_id)));
            instituteInfo.setName(cursor.getString(cursor.getColumnIndex(schema.name)));
            instituteInfo.setAddress(cursor.getString(cursor.getColumnIndex(schema.address)));
            instituteInfo.setActive(cursor.getString(cursor.getColumnIndex(schema.active)));
            instituteInfos.add(instituteInfo);
        }
        return instituteInfos;
    }

    public List<InstituteInfo> getInstitute(String cityName) {
        // Finds the schools of a city by joining each city row whose name equals cityName to the
        // school rows whose city_id equals that city's id. If two city rows share the name, the
        // schools of both are returned. A school whose city_id matches no city is never returned,
        // and an unknown name gives an empty list. city_id is not selected, so each object
        // receives the given city name instead of a city id.
        List<InstituteInfo> instituteInfos = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "SELECT s." + schema.id + ",s." + schema.name + ",s." + schema.address + ",s." + schema.active + " FROM " + schema.city + " as c JOIN " + schema.school + " as s ON (c." + schema.id + " = s." + schema.city_id + ") WHERE c." + schema.name + " = ?";
        // Logs the statement text with its placeholder, not the bound city name.
        Log.d("SQL", sql);
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(cityName)});
        while (cursor.moveToNext()) {
            InstituteInfo instituteInfo = new InstituteInfo();
            instituteInfo.setId(cursor.getInt(cursor.getColumnIndex(schema.id)));
            instituteInfo.setCityName(cityName);
            instituteInfo.setName(cursor.getString(cursor.getColumnIndex(schema.name)));
            instituteInfo.setAddress(cursor.getString(cursor.getColumnIndex(schema.address)));
            instituteInfo.setActive(cursor.getString(cursor.getColumnIndex(schema.active)));
            instituteInfos.add(instituteInfo);
        }
        return instituteInfos;
    }

    public void deleteInstitute() {
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "DELETE FROM " + schema.school;
        db.execSQL(sql);
    }

    public String getInstituteName(String id) {
        // LIMIT 1 stops at the first school row with this id, which matters because ids are not
        // unique here. The id string is compared with an INTEGER-affinity column, so "5" matches a
        // stored 5. The method returns null when no school matches.
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "SELECT * FROM " + schema.school + " WHERE " + schema.id + " = ? LIMIT 1;";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(id)});
        String name = null;
        if (cursor.moveToNext()) {
            name = cursor.getString(cursor.getColumnIndex(schema.name));
        }
        return name;
    }
}
