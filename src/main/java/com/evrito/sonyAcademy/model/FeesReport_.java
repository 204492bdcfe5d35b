/*
 * A read-only row shared by three fee reports. Gson fills it by reflection from keys spelled
 * exactly like the fields, so renaming a field breaks its mapping.
 */
package com.evrito.sonyAcademy.model;

/**
 * One row of "FeesReport", parsed by Gson (fields named as the keys). The rows of today's collection by class fill
 * Classname, Faculty, Section, Fees and the three ids; a class's payers fill StuName, FatherName, Date, Fees, Photo;
 * a class's students fill Sid, Student, FatherName, MobileNo, StuImage and the four sums.
 */
public class FeesReport_ {
    /**
     * The ids are kept as text, so compare them as strings.
     */
    private String ClassId, FacultyId, SectionId, Classname, Faculty, Section;
    private String StuName, FatherName, Date, Photo, Student, StuImage, MobileNo;
    /**
     * Sid is an int, so a row without it reads 0.
     */
    private int Sid;
    /**
     * The amounts are doubles that read 0 when the row lacks them. A payer row therefore shows 0
     * for TotalFees, Deposit, Discount and Balance, and a Fees of 0 cannot be told from a missing
     * one.
     */
    private double Fees, TotalFees, Deposit, Discount, Balance;

    public String getClassId() {
        return ClassId;
    }

    public String getFacultyId() {
        return FacultyId;
    }

    public String getSectionId() {
        return SectionId;
    }

    public String getClassname() {
        return Classname;
    }

    public String getFaculty() {
        return Faculty;
    }

    public String getSection() {
        return Section;
    }

    public double getFees() {
        return Fees;
    }

    public String getStuName() {
        return StuName;
    }

    public String getFatherName() {
        return FatherName;
    }

    public String getDate() {
        return Date;
    }

    public String getPhoto() {
        return Photo;
    }

    public int getSid() {
        return Sid;
    }

    public String getStudent() {
        return Student;
    }

    public String getStuImage() {
        return StuImage;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public double getTotalFees() {
        return TotalFees;
    }

    public double getDeposit() {
        return Deposit;
    }

    public double getDiscount() {
        return Discount;
    }

    public double getBalance() {
        return Balance;
    }
}
