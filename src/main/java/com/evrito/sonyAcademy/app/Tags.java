/*
 * Holds one eager instance behind a private constructor and carries no state.
 */
package com.evrito.sonyAcademy.app;

public class Tags {
    private static Tags ourInstance = new Tags();

    public static Tags getInstance() {
        return ourInstance;
    }

    private Tags() {
    }
}
