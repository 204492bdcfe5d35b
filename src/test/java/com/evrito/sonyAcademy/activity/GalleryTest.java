/*
 * Walks the gallery from the event grid to one event's photo grid and then to the full-size pager.
 * Each screen is built from the Intent the previous one recorded, so the extras a click chooses
 * are exactly what the next screen reads. shownGrid waits for the grid's adapter and forces a
 * layout so that there are cells to click.
 */
package com.evrito.sonyAcademy.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.evrito.sonyAcademy.AppTest;
import com.evrito.sonyAcademy.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GalleryTest extends AppTest {
    @Test
    public void fromAnEventToOneOfItsPhotosFullSize() {
        studentSession("101");
        GallaryView gallery = Robolectric.buildActivity(GallaryView.class).setup().get();
        // two events, then the photo of no event
        GridView grid = shownGrid(gallery, 3);
        grid.getChildAt(0).performClick();
        // getNextStartedActivity consumes the recorded Intent, so each screen's start can be read
        // only once.
        Intent event = shadowOf(gallery).getNextStartedActivity();
        assertEquals("Annual Day", event.getStringExtra("eventName"));

        GallaryListView photos = Robolectric.buildActivity(GallaryListView.class, event).setup().get();
        GridView cells = shownGrid(photos, 3);
        ImageView cell = cells.getChildAt(1).findViewById(R.id.os_images);
        // the served photo replaces the 48 px placeholder
        waitFor(() -> cell.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) cell.getDrawable()).getBitmap().getWidth() > 48);
        cells.getChildAt(1).performClick();
        Intent photo = shadowOf(photos).getNextStartedActivity();
        assertEquals("http://app.school-portal.example/Upload/Gallary/annual-day-2.jpg", photo.getStringArrayListExtra("url").get(1));

        FullImageActivity full = Robolectric.buildActivity(FullImageActivity.class, photo).setup().get();
        // The pager must open on the photo that was clicked, the cell at index 1, rather than on
        // the first page.
        assertEquals(1, ((ViewPager) full.findViewById(R.id.pager)).getCurrentItem());
    }

    private static GridView shownGrid(GallaryView screen, int cells) {
        GridView grid = screen.findViewById(R.id.grid);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == cells);
        // A GridView creates no child views until it is measured and laid out; without this,
        // getChildAt returns null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        return grid;
    }
}
