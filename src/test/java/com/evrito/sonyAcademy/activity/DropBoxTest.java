/*
 * Checks the class document list. The first test needs two documents, with the second titled
 * Science project. Tapping it must queue a DownloadManager request whose URL really returns an
 * image. The second test adds a document with an empty file path, which must be listed with the
 * no-image placeholder.
 */
package com.evrito.sonyAcademy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.AppTest;
import com.evrito.sonyAcademy.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.URL;

import javax.imageio.ImageIO;

public class DropBoxTest extends AppTest {
    @Test
    public void listsTheClassDocumentsAndATapDownloadsOne() throws Exception {
        studentSession("101");
        DropBox a = Robolectric.buildActivity(DropBox.class).setup().get();
        RecyclerView list = a.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(0, 0);
        // The list is laid out at a fixed size so its rows exist for getChildAt.
        list.layout(0, 0, 1000, 2000);
        TextView title = list.getChildAt(1).findViewById(R.id.title);
        assertEquals("Science project", title.getText().toString());
        list.getChildAt(1).performClick();
        DownloadManager downloads = (DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE);
        // The tap only queues a request with DownloadManager; the first queued request's URI is
        // read back through Robolectric's shadows.
        String url = shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString();
        assertEquals("http://app.school-portal.example/Upload/DropBox/water-cycle.jpg", url);
        // ImageIO.read returns null when no image reader recognises the data, so a non-null result
        // means the URL serves a decodable picture.
        assertNotNull(ImageIO.read(new URL(url)));  // the download fetches a picture, not an error page
    }

    @Test
    public void aDocumentWhosePathHasNoDotIsListedWithoutAnIcon() {
        // With an empty FilePath there is no extension to pick an icon from.
        db.insert("dropbox", "Id", "4", "ClassId", "1", "SectionId", "1", "SessionId", "2", "Subject", "Sports day",
                "Details", "House teams are on the notice board", "Date", "14-12-2026", "FilePath", "");
        studentSession("101");
        DropBox a = Robolectric.buildActivity(DropBox.class).setup().get();
        RecyclerView list = a.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // The added document sorts after the two seeded ones and appears as row 2.
        assertEquals("Sports day", ((TextView) list.getChildAt(2).findViewById(R.id.title)).getText().toString());
        // The placeholder is identified by the resource it was created from.
        assertEquals(R.drawable.ic_no_image_available, shadowOf(((ImageView) list.getChildAt(2).findViewById(R.id.image)).getDrawable()).getCreatedFromResId());
    }
}
