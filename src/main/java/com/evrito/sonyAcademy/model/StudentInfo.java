/*
 * Holds the full record of one student as private fields with a getter and setter each, and does
 * no checking, parsing or conversion. Dates such as dob and adminDate stay as text, and the ints
 * read 0 until set. The record keeps the student's own details, class placement and session next
 * to the parent and guardian details. password is held like any other String field and is returned
 * exactly as set.
 */
package com.evrito.sonyAcademy.model;

/**
 * The logged-in student's record, as the data sync stores it.
 */
public class StudentInfo {
    /**
     * id and sId are two separate ints, and this class sets up no link between them.
     */
    private int id;
    private String studentPhoto;
    private String password;
    private int sId;
    /**
     * adminDate, dob and oriAdminDate are Strings with no format enforced, so two records can hold
     * the same date as different text.
     */
    private String adminDate;
    private int srNo;
    private String dob;
    /**
     * name, mobile, gender and email hold text as given and are null until set.
     */
    private String name;
    private String mobile;
    private String gender;
    private String email;
    private String mode;
    /**
     * Java reserves class as a keyword, so the class value lives in stu_class, with the accessors
     * getStu_class and setStu_class.
     */
    private String stu_class;
    private String faculty;
    private String section;
    /**
     * sessionId and schoolId share their names and int type with the fields in Marks and Result.
     */
    private int sessionId;
    private String house;
    /**
     * adminType, bpl, handicap, nationality, category, religion, type and cast are all free text,
     * and this class fixes no values for them.
     */
    private String adminType;
    private String bpl;
    private String handicap;
    private String nationality;
    private String category;
    private String oriAdminDate;
    /**
     * sessionYear is text, unlike sessionId, which is an int.
     */
    private String sessionYear;
    private String religion;
    private String type;
    private String cast;
    private int schoolId;
    /**
     * fName, fIncome, fOccupation and mName keep their lowercase first letter after get and set,
     * as in getfName and setmName.
     */
    private String fName;
    /**
     * fIncome is a double that defaults to 0.0, so an unset income cannot be told apart from an
     * income of zero.
     */
    private double fIncome;
    private String fOccupation;
    private String perAddress;
    /**
     * parentMobile and the guardian's mobile and phone are three separate fields, and setting one
     * does not fill the others.
     */
    private String parentMobile;
    private String mName;
    private String guardianName;
    private String guardianMobile;
    private String guardianPhone;
    private String guardianEmail;
    private String remark;
    /**
     * perAddress and corrAddress are held apart and are never copied into each other here.
     */
    private String corrAddress;
    private String stuImage;
    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStudentPhoto() {
        return studentPhoto;
    }

    public void setStudentPhoto(String studentPhoto) {
        this.studentPhoto = studentPhoto;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getsId() {
        return sId;
    }

    public void setsId(int sId) {
        this.sId = sId;
    }

    public String getAdminDate() {
        return adminDate;
    }

    public void setAdminDate(String adminDate) {
        this.adminDate = adminDate;
    }

    public int getSrNo() {
        return srNo;
    }

    public void setSrNo(int srNo) {
        this.srNo = srNo;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * Returns the class text alone; faculty and section come from their own getters.
     */
    public String getStu_class() {
        return stu_class;
    }

    public void setStu_class(String stu_class) {
        this.stu_class = stu_class;
    }

    public String getFaculty() {
        return faculty;
    }

    public void setFaculty(String faculty) {
        this.faculty = faculty;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public int getSessionId() {
        return sessionId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public String getHouse() {
        return house;
    }

    public void setHouse(String house) {
        this.house = house;
    }

    public String getAdminType() {
        return adminType;
    }

    public void setAdminType(String adminType) {
        this.adminType = adminType;
    }

    public String getBpl() {
        return bpl;
    }

    public void setBpl(String bpl) {
        this.bpl = bpl;
    }

    public String getHandicap() {
        return handicap;
    }

    public void setHandicap(String handicap) {
        this.handicap = handicap;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getOriAdminDate() {
        return oriAdminDate;
    }

    public void setOriAdminDate(String oriAdminDate) {
        this.oriAdminDate = oriAdminDate;
    }

    /**
     * Returns the session as text; use getSessionId for the numeric id.
     */
    public String getSessionYear() {
        return sessionYear;
    }

    public void setSessionYear(String sessionYear) {
        this.sessionYear = sessionYear;
    }

    public String getReligion() {
        return religion;
    }

    public void setReligion(String religion) {
        this.religion = religion;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCast() {
        return cast;
    }

    public void setCast(String cast) {
        this.cast = cast;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public String getfName() {
        return fName;
    }

    public void setfName(String fName) {
        this.fName = fName;
    }

    /**
     * Returns the raw double, and any rounding or formatting for display is up to the caller.
     */
    public double getfIncome() {
        return fIncome;
    }

    public void setfIncome(double fIncome) {
        this.fIncome = fIncome;
    }

    public String getfOccupation() {
        return fOccupation;
    }

    public void setfOccupation(String fOccupation) {
        this.fOccupation = fOccupation;
    }

    public String getPerAddress() {
        return perAddress;
    }

    public void setPerAddress(String perAddress) {
        this.perAddress = perAddress;
    }

    public String getParentMobile() {
        return parentMobile;
    }

    public void setParentMobile(String parentMobile) {
        this.parentMobile = parentMobile;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getGuardianName() {
        return guardianName;
    }

    public void setGuardianName(String guardianName) {
        this.guardianName = guardianName;
    }

    public String getGuardianMobile() {
        return guardianMobile;
    }

    public void setGuardianMobile(String guardianMobile) {
        this.guardianMobile = guardianMobile;
    }

    public String getGuardianPhone() {
        return guardianPhone;
    }

    public void setGuardianPhone(String guardianPhone) {
        this.guardianPhone = guardianPhone;
    }

    public String getGuardianEmail() {
        return guardianEmail;
    }

    public void setGuardianEmail(String guardianEmail) {
        this.guardianEmail = guardianEmail;
    }

    /**
     * Returns the free-text remark, or null if it was never set.
     */
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCorrAddress() {
        return corrAddress;
    }

    public void setCorrAddress(String corrAddress) {
        this.corrAddress = corrAddress;
    }

    /**
     * stuImage and studentPhoto are separate fields, so setting one leaves the other as it was.
     */
    public void setStuImage(String stuImage) {
        this.stuImage = stuImage;
    }

    /**
     * Stores the url text as given, with no check on its form.
     */
    public void setUrl(String url) {
        this.url = url;
    }
}
