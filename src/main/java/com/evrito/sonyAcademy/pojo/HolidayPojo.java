/*
 * Declares an empty class with no fields or methods.
 */
package com.evrito.sonyAcademy.pojo;

public class HolidayPojo {
}
