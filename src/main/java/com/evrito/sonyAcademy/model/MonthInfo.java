/*
 * Holds one month as thirty-one separate day fields plus four counters, each with a plain getter
 * and setter. Nothing here derives one part from another. Setting a day mark leaves the counters
 * unchanged, and the counters never update the day fields, so whoever fills the object must keep
 * both in step. There is no lookup by day number, so a caller that walks the days has to call each
 * accessor by name.
 */
package com.evrito.sonyAcademy.model;

/**
 * A student's attendance register for one month: a mark per day and the month's totals.
 */
public class MonthInfo {
    /**
     * month and year are ints that default to 0, so an object whose month and year were never set
     * reads as month 0 of year 0 rather than as missing.
     */
    private int month;
    private int year;
    /**
     * The fields one through twenty and tOne through tEleven give thirty-one String day fields,
     * enough for the longest month. Each stays null until its setter is called, so a shorter
     * month, or a day with no record, keeps null there, and display code must allow for it.
     */
    private String one;
    private String two;
    private String three;
    private String four;
    private String five;
    private String six;
    private String seven;
    private String eight;
    private String nine;
    private String ten;
    private String eleven;
    private String twelve;
    private String thirteen;
    private String fourteen;
    private String fifteen;
    private String sixteen;
    private String seventeen;
    private String eighteen;
    private String nineteen;
    private String twenty;
    /**
     * The day fields after twenty carry the t prefix, and their accessors run from getTOne to
     * getTEleven and from setTOne to setTEleven.
     */
    private String tOne;
    private String tTwo;
    private String tThree;
    private String tFour;
    private String tFive;
    private String tSix;
    private String tSeven;
    private String tEight;
    private String tNine;
    private String tTen;
    private String tEleven;
    /**
     * The four counters are ints that default to 0, so a month that was never filled shows zero
     * for all of them. halfDay is an int and cannot hold a fraction.
     */
    private int absent;
    private int present;
    private int halfDay;
    private int leave;

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /**
     * Returns the stored mark unchanged. The meaning of the text is set by whoever filled it, and
     * it may be null.
     */
    public String getOne() {
        return one;
    }

    public void setOne(String one) {
        this.one = one;
    }

    public String getTwo() {
        return two;
    }

    public void setTwo(String two) {
        this.two = two;
    }

    public String getThree() {
        return three;
    }

    public void setThree(String three) {
        this.three = three;
    }

    public String getFour() {
        return four;
    }

    public void setFour(String four) {
        this.four = four;
    }

    public String getFive() {
        return five;
    }

    public void setFive(String five) {
        this.five = five;
    }

    public String getSix() {
        return six;
    }

    public void setSix(String six) {
        this.six = six;
    }

    public String getSeven() {
        return seven;
    }

    public void setSeven(String seven) {
        this.seven = seven;
    }

    public String getEight() {
        return eight;
    }

    public void setEight(String eight) {
        this.eight = eight;
    }

    public String getNine() {
        return nine;
    }

    public void setNine(String nine) {
        this.nine = nine;
    }

    public String getTen() {
        return ten;
    }

    public void setTen(String ten) {
        this.ten = ten;
    }

    public String getEleven() {
        return eleven;
    }

    public void setEleven(String eleven) {
        this.eleven = eleven;
    }

    public String getTwelve() {
        return twelve;
    }

    public void setTwelve(String twelve) {
        this.twelve = twelve;
    }

    public String getThirteen() {
        return thirteen;
    }

    public void setThirteen(String thirteen) {
        this.thirteen = thirteen;
    }

    public String getFourteen() {
        return fourteen;
    }

    public void setFourteen(String fourteen) {
        this.fourteen = fourteen;
    }

    public String getFifteen() {
        return fifteen;
    }

    public void setFifteen(String fifteen) {
        this.fifteen = fifteen;
    }

    public String getSixteen() {
        return sixteen;
    }

    public void setSixteen(String sixteen) {
        this.sixteen = sixteen;
    }

    public String getSeventeen() {
        return seventeen;
    }

    public void setSeventeen(String seventeen) {
        this.seventeen = seventeen;
    }

    public String getEighteen() {
        return eighteen;
    }

    public void setEighteen(String eighteen) {
        this.eighteen = eighteen;
    }

    public String getNineteen() {
        return nineteen;
    }

    public void setNineteen(String nineteen) {
        this.nineteen = nineteen;
    }

    public String getTwenty() {
        return twenty;
    }

    public void setTwenty(String twenty) {
        this.twenty = twenty;
    }

    /**
     * Follows the same pattern as the first twenty days and stays null until setTOne is called.
     */
    public String getTOne() {
        return tOne;
    }

    public void setTOne(String tOne) {
        this.tOne = tOne;
    }

    public String getTTwo() {
        return tTwo;
    }

    public void setTTwo(String tTwo) {
        this.tTwo = tTwo;
    }

    public String getTThree() {
        return tThree;
    }

    public void setTThree(String tThree) {
        this.tThree = tThree;
    }

    public String getTFour() {
        return tFour;
    }

    public void setTFour(String tFour) {
        this.tFour = tFour;
    }

    public String getTFive() {
        return tFive;
    }

    public void setTFive(String tFive) {
        this.tFive = tFive;
    }

    public String getTSix() {
        return tSix;
    }

    public void setTSix(String tSix) {
        this.tSix = tSix;
    }

    public String getTSeven() {
        return tSeven;
    }

    public void setTSeven(String tSeven) {
        this.tSeven = tSeven;
    }

    public String getTEight() {
        return tEight;
    }

    public void setTEight(String tEight) {
        this.tEight = tEight;
    }

    public String getTNine() {
        return tNine;
    }

    public void setTNine(String tNine) {
        this.tNine = tNine;
    }

    public String getTTen() {
        return tTen;
    }

    public void setTTen(String tTen) {
        this.tTen = tTen;
    }

    public String getTEleven() {
        return tEleven;
    }

    public void setTEleven(String tEleven) {
        this.tEleven = tEleven;
    }

    /**
     * Returns the stored count. It is not recounted from the day marks, so it can disagree with
     * them if only one side was updated.
     */
    public int getAbsent() {
        return absent;
    }

    public void setAbsent(int absent) {
        this.absent = absent;
    }

    public int getPresent() {
        return present;
    }

    public void setPresent(int present) {
        this.present = present;
    }

    public int getHalfDay() {
        return halfDay;
    }

    public void setHalfDay(int halfDay) {
        this.halfDay = halfDay;
    }

    public int getLeave() {
        return leave;
    }

    /**
     * The last of the setters. Like the others, it takes any int, including a negative one,
     * without a check.
     */
    public void setLeave(int leave) {
        this.leave = leave;
    }
}
