/*
 * Holds a list of Joining entries in a public field that is also named Joining; the list starts
 * empty rather than null.
 */
package com.evrito.sonyAcademy.model;

import java.util.ArrayList;
import java.util.List;

public class LiveClass {
    public List<Joining> Joining = new ArrayList<>();
}
