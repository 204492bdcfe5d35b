/*
 * Tests one-to-one chat and finding someone to chat with. FirebaseChatActivity is opened with the
 * other party's id and name, and sending both shows the message and stores a chatNotices row. A
 * reply reaches the other party's open screen, and picked files are uploaded to chatFiles and
 * listed by their stored names. FriendList lists teachers or students of a class and filters them
 * by a typed name. A chat the user has left counts new messages as unread. chat, send and shown
 * are shared with ChatListTest.
 */
package com.evrito.sonyAcademy.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.AppTest;
import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.activity.FirebaseChatActivity;
import com.evrito.sonyAcademy.server.Db;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

public class ChatTest extends AppTest {
    @Test
    public void aStudentAndATeacherChatBothWays() {
        studentSession("101");
        FirebaseChatActivity student = chat("1003", "Anita Desai");
        send(student, "Good morning, ma'am");
        // The notice row is keyed by the sender and the teacher's chat id and holds the message
        // text.
        waitFor(() -> db.row("chatNotices", "FromId", "101", "UserId", "1003") != null);
        assertEquals("Good morning, ma'am", Db.str(db.row("chatNotices", "FromId", "101", "UserId", "1003"), "Msg"));

        staffSession("3");
        // The teacher opens the same conversation from the other side, addressing the student by
        // id 5001.
        FirebaseChatActivity teacher = chat("5001", "Riya Sharma");
        waitFor(() -> shown(teacher, R.id.chat_list_view, R.id.textview_message).size() == 1);
        send(teacher, "Good morning, Riya");
        // The student's screen is still open and receives the reply, so both messages appear in
        // send order.
        waitFor(() -> shown(student, R.id.chat_list_view, R.id.textview_message).size() == 2);
        assertEquals(Arrays.asList("Good morning, ma'am", "Good morning, Riya"), shown(student, R.id.chat_list_view, R.id.textview_message));
    }

    @Test
    public void twoPickedFilesAreUploadedAndSentInTheChat() {
        studentSession("102");
        FirebaseChatActivity a = chat("1004", "Ravi Kumar");
        // Granting read permission first lets the attachment click start the picker, whose Intent
        // is used below.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        a.findViewById(R.id.attachments).performClick();
        Uri timetable = Uri.parse("content://com.android.providers.downloads.documents/timetable.pdf");
        Uri notes = Uri.parse("content://com.android.providers.downloads.documents/notes.txt");
        // Each content URI is given bytes so the screen can read the picked files.
        shadowOf(a.getContentResolver()).registerInputStream(timetable, new ByteArrayInputStream("%PDF-1.4".getBytes()));
        shadowOf(a.getContentResolver()).registerInputStream(notes, new ByteArrayInputStream("page 12".getBytes()));
        ClipData picked = ClipData.newRawUri("files", timetable);
        picked.addItem(new ClipData.Item(notes));
        Intent result = new Intent();
        result.setClipData(picked);
        // The two files come back as ClipData items, as a multi-select pick returns them, and are
        // delivered as the result of the picker the click started.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, result);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Each file is shown once it has been uploaded.
        waitFor(() -> shown(a, R.id.chat_list_view, R.id.file_name).size() == 2);
        List<JsonObject> stored = db.rows("chatFiles", "UserId", "102");
        // Content is stored Base64-encoded, and the second stored row holds the second file
        // picked.
        assertEquals("page 12", new String(Base64.getDecoder().decode(Db.str(stored.get(1), "Data"))));
        // Each shown name is the stored row's Id, an underscore and the original file name.
        assertEquals(Arrays.asList(Db.str(stored.get(0), "Id") + "_timetable.pdf", Db.str(stored.get(1), "Id") + "_notes.txt"),
                shown(a, R.id.chat_list_view, R.id.file_name));
    }

    @Test
    public void aStudentFindsATeacherByNameAndStartsAChat() {
        studentSession("101");
        FriendList a = friends(new Intent().putExtra("OtherType", "Teacher").putExtra("classId", "1").putExtra("facultyId", "1").putExtra("sectionId", "1"));
        // The class has two teachers before any search is typed.
        waitFor(() -> shown(a, R.id.my_chat_list, R.id.title).size() == 2);
        ((EditText) a.findViewById(R.id.searchEmployee)).setText("RAVI");
        // An upper-case query still matches, so the filter ignores case.
        waitFor(() -> shown(a, R.id.my_chat_list, R.id.title).equals(Arrays.asList("Ravi Kumar")));

        ((RecyclerView) a.findViewById(R.id.my_chat_list)).getChildAt(0).performClick();
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(FirebaseChatActivity.class.getName(), chat.getComponent().getClassName());
        // Tapping the match opens a chat that carries that teacher's id and name.
        assertEquals("1004", chat.getStringExtra("OtherId"));
        assertEquals("Ravi Kumar", chat.getStringExtra("name"));
    }

    @Test
    public void aTeacherFindsAStudentOfTheClassByName() {
        staffSession("3");
        FriendList a = friends(new Intent().putExtra("OtherType", "Student").putExtra("classId", "1").putExtra("facultyId", "1").putExtra("sectionId", "1"));
        waitFor(() -> shown(a, R.id.my_chat_list, R.id.title).equals(Arrays.asList("Riya Sharma", "Arjun Verma")));
        ((EditText) a.findViewById(R.id.searchEmployee)).setText("arj");
        // A lower-case prefix narrows the students to the one match.
        waitFor(() -> shown(a, R.id.my_chat_list, R.id.title).equals(Arrays.asList("Arjun Verma")));
    }

    @Test
    public void aMessageToAChatTheUserLeftStaysUnread() {
        studentSession("103");
        ActivityController<FirebaseChatActivity> left = opened("1004", "Ravi Kumar");
        left.get().findViewById(R.id.back).performClick();
        // Pressing Back and destroying the screen leaves the student outside the chat, so later
        // messages are not marked as seen.
        left.pause().stop().destroy();

        staffSession("4");
        send(chat("5003", "Kabir Singh"), "Bring your project on Monday.");

        studentSession("103");
        ActivityController<FirebaseMessageListActivity> list = Robolectric.buildActivity(FirebaseMessageListActivity.class).setup();
        waitFor(() -> shown(list.get(), R.id.my_chat_list, R.id.title).contains("Ravi Kumar"));
        int row = shown(list.get(), R.id.my_chat_list, R.id.title).indexOf("Ravi Kumar");
        // The row for that teacher counts the one message sent while the chat was closed.
        assertEquals("1", shown(list.get(), R.id.my_chat_list, R.id.counter).get(row));
        list.pause().stop().destroy(); // left open, it would follow every later chat of this student
    }

    static FirebaseChatActivity chat(String otherId, String name) {
        return opened(otherId, name).get();
    }

    /**
     * Returns the controller so a caller can destroy the screen later; the image extra is left
     * empty.
     */
    private static ActivityController<FirebaseChatActivity> opened(String otherId, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FirebaseChatActivity.class).putExtra("OtherId", otherId).putExtra("name", name).putExtra("image", "");
        return Robolectric.buildActivity(FirebaseChatActivity.class, intent).setup();
    }

    private FriendList friends(Intent extras) {
        // setClass points the caller's extras Intent at FriendList.
        return Robolectric.buildActivity(FriendList.class, extras.setClass(context, FriendList.class)).setup().get();
    }

    static void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.chat_edit_text)).setText(text);
        chat.findViewById(R.id.enter_chat).performClick();
    }

    /** The text of one view in each row the list shows. */
    static List<String> shown(Activity a, int listId, int textId) {
        RecyclerView list = a.findViewById(listId);
        // Laying out in a fixed 1080 by 4000 box makes the RecyclerView create its rows; rows that
        // fall below that height are not created and so are not listed.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }
}
