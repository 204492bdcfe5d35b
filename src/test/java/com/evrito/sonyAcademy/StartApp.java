/*
 * The loop builds each screen through its full lifecycle, waits up to five seconds or until that
 * screen finishes, then follows the next intent it started. It stops when a screen starts nothing,
 * then prints the last screen's visible text views depth-first.
 */
package com.evrito.sonyAcademy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the app as a phone would, against the server stand-in: the launcher activity, then each screen the one
 * before starts; prints what the last screen shows. Not a test: run it with `mvn -B test -Dtest=StartApp`.
 */
public class StartApp extends AppTest {
    @Test
    public void start() throws Exception {
        Intent next = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity screen = null;
        while (next != null) {
            // Class.forName resolves the component's class name, so the chain can follow only
            // intents that name a component.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class),
                    next).setup().get();
            Activity shown = screen;
            long settled = System.currentTimeMillis() + 5000;
            // A screen that forwards and finishes ends the wait early; a screen that stays open
            // gets the full five seconds for its replies to land.
            waitFor(() -> shown.isFinishing() || System.currentTimeMillis() > settled);
            // getNextStartedActivity takes the earliest intent this screen started, so only the
            // first of several is followed.
            next = shadowOf(screen).getNextStartedActivity();
        }
        System.out.println("The app shows " + screen.getClass().getSimpleName() + ":");
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Returning here also skips the view's children, since an invisible view hides its whole
        // subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text falls back to the hint in brackets; a view with neither comes out as
            // "(null)" and is not printed.
            String shown = text.getText().length() > 0 ? text.getText().toString() : "(" + text.getHint() + ")";
            if (!shown.equals("(null)")) System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
