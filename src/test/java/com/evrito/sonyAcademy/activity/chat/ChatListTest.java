/*
 * Tests the conversation lists. FirebaseMessageListActivity shows the Firebase chats of the
 * session's user, with unread counts and a menu whose targets depend on the role.
 * MessageListActivity lists the chatNotices rows the server returns. Messages are sent through
 * ChatTest's helpers, and the lists are read with its shown. A list left open keeps following its
 * user's chats, so list() and the @After method close each list, and one test resets the broadcast
 * manager so older screens do not receive its refresh.
 */
package com.evrito.sonyAcademy.activity.chat;

import static com.evrito.sonyAcademy.activity.chat.ChatTest.chat;
import static com.evrito.sonyAcademy.activity.chat.ChatTest.send;
import static com.evrito.sonyAcademy.activity.chat.ChatTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evrito.sonyAcademy.AppTest;
import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.activity.FirebaseChatActivity;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.model.MessageDatum;
import com.evrito.sonyAcademy.server.Db;
import com.evrito.sonyAcademy.server.SchoolServer;
import com.evrito.sonyAcademy.services.MessagingService;
import com.github.clans.fab.FloatingActionButton;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

public class ChatListTest extends AppTest {
    /**
     * The list currently open, held so it can be destroyed before the next one opens and after
     * each test.
     */
    private ActivityController<FirebaseMessageListActivity> open;

    @Test
    public void theAdminSeesConversationsWithTheirUnreadCounts() {
        // Student 103 writes to admin 1; the second message is sent only after the first is shown,
        // so both arrive in order.
        studentSession("103").setValueSession(SessionManager.AdminId, "1");
        FirebaseChatActivity student = chat("1", "Admin");
        send(student, "Is the school open on Monday?");
        waitFor(() -> shown(student, R.id.chat_list_view, R.id.textview_message).size() == 1);
        send(student, "The bus did not come.");

        staffSession("1");
        Activity a = list();
        // The admin sees one conversation with the latest message and 2 unread, and tapping it
        // opens the chat with the OtherId the row carries.
        assertEquals("5003", onlyRow(a, "Kabir Singh", "The bus did not come.", "2").getStringExtra("OtherId"));
    }

    @Test
    public void theMenuStartsAChatForEachRole() {
        studentSession("101").setValueSession(SessionManager.AdminId, "1");
        Activity student = list();
        // For a student, Admin opens a chat with the admin id stored in the session.
        assertEquals("1", clicked(student, "Admin").getStringExtra("OtherId"));
        Intent teachers = clicked(student, "Teacher");
        assertEquals(FriendList.class.getName(), teachers.getComponent().getClassName());
        // Teacher opens FriendList limited to teachers of the student's class, faculty and
        // section.
        assertEquals(Arrays.asList("Teacher", "1", "1", "1"), Arrays.asList(teachers.getStringExtra("OtherType"),
                teachers.getStringExtra("classId"), teachers.getStringExtra("facultyId"), teachers.getStringExtra("sectionId")));

        staffSession("3");
        Activity teacher = list();
        // Staff 3 gets a direct chat for Admin, while staff 1 gets a teacher list.
        assertEquals(FirebaseChatActivity.class.getName(), clicked(teacher, "Admin").getComponent().getClassName());

        staffSession("1");
        Activity admin = list();
        assertEquals("Teacher", clicked(admin, "Teacher").getStringExtra("OtherType"));
    }

    @Test
    public void theSoapListShowsTheConversationsTheServerKnows() {
        studentSession("101");
        send(chat("1004", "Ravi Kumar"), "May I leave early tomorrow?");
        // Sending also writes a chatNotices row, which MessageListActivity reads, so the test
        // waits for it before opening that list.
        waitFor(() -> db.row("chatNotices", "FromId", "101") != null);

        staffSession("4");
        Activity a = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        Intent chat = onlyRow(a, "Riya Sharma", "May I leave early tomorrow?", "1");
        // The row opens a chat with the student and passes the type as Student.
        assertEquals(Arrays.asList("5001", "Student"), Arrays.asList(chat.getStringExtra("OtherId"), chat.getStringExtra("type")));
    }

    @Test
    public void aPushedMessageRefreshesTheOpenList() {
        // the local broadcasts reach only this test's screens, not the chat lists earlier tests left open
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        // The first notice has a fixed date in the past and the second uses Db.now(), so after the
        // refresh the newer notice is listed first.
        db.insert("chatNotices", "FromId", "102", "Subject", "Arjun Verma", "Msg", "Thank you, sir.", "UserId", "1004", "Date", "2026-12-01T09:00:00");
        staffSession("4");
        Activity a = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        waitFor(() -> shown(a, R.id.my_chat_list, R.id.title).equals(Arrays.asList("Arjun Verma")));
        db.insert("chatNotices", "FromId", "101", "Subject", "Riya Sharma", "Msg", "Is there homework?", "UserId", "1004", "Date", Db.now());
        // Starting MessagingService with the messaging event makes it handle a push, which must
        // make the list already on screen reload.
        Robolectric.buildService(MessagingService.class, new Intent(FirebaseMessagingService.MESSAGING_EVENT)).create().startCommand(0, 1);
        waitFor(() -> shown(a, R.id.my_chat_list, R.id.title).equals(Arrays.asList("Riya Sharma", "Arjun Verma")));
    }

    @Test
    public void aRefreshTheServerFailsStillEnds() {
        // Inbox2 fails for both lists, and each must stop its refresh indicator although the load
        // failed.
        SchoolServer.failing.add("Inbox2");
        staffSession("4");
        SwipeRefreshLayout inbox = pull(Robolectric.buildActivity(MessageListActivity.class).setup().get());
        SwipeRefreshLayout chats = pull(list());
        waitFor(() -> !inbox.isRefreshing() && !chats.isRefreshing());
    }

    /**
     * A chat stored under /chat/2_1004 whose sender has no /user record must be left out of staff
     * 4's list without stopping the rest of it.
     */
    @Test
    public void aConversationWithNoUserRecordDoesNotStopTheList() {
        MessageDatum m = new MessageDatum();
        m.idSender = "2";
        m.senderName = "Vikram Mehta";
        m.text = "Staff meeting at 3 pm.";
        m.timestamp = "2026-12-01T09:00:00";
        FirebaseDatabase.getInstance().getReference("/user/2").setValue(null); // the coordinator has no user record
        FirebaseDatabase.getInstance().getReference("/chat/2_1004").push().setValue(m);
        staffSession("4");
        Activity a = list();
        // Idling lets the Firebase callbacks reach the list before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shown(a, R.id.my_chat_list, R.id.msg).contains("Staff meeting at 3 pm."));
    }

    @Test
    public void aClosedListNoLongerFollowsTheChats() {
        staffSession("2");
        ActivityController<FirebaseMessageListActivity> closed = Robolectric.buildActivity(FirebaseMessageListActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.Adapter<?> rows = ((RecyclerView) closed.get().findViewById(R.id.my_chat_list)).getAdapter();
        int before = rows.getItemCount();
        // The adapter is kept after its screen is destroyed, and a later message to staff 2 must
        // not change its count.
        closed.pause().stop().destroy();

        studentSession("103");
        send(chat("2", "Vikram Mehta"), "May I see you after class?");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, rows.getItemCount());
    }

    /** Opens the conversation list and closes the one opened before: a list left open follows every later chat of its user. */
    private FirebaseMessageListActivity list() {
        // Closing first keeps at most one list alive at a time.
        closeList();
        open = Robolectric.buildActivity(FirebaseMessageListActivity.class).setup();
        return open.get();
    }

    @After
    public void closeList() {
        if (open != null) open.pause().stop().destroy();
        // Cleared so a second call does nothing.
        open = null;
    }

    /** Pulls the list down, as the user does to refresh it. */
    private static SwipeRefreshLayout pull(Activity a) {
        SwipeRefreshLayout swipe = a.findViewById(R.id.chat_referesh);
        // setRefreshing(true) only shows the indicator and does not call the listener, so the
        // private listener is fetched and called to run the screen's own refresh.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        return swipe;
    }

    /** Waits for the list's one conversation, checks its last message and unread count, and taps it. */
    private static Intent onlyRow(Activity a, String name, String lastMessage, String unread) {
        // shown lays the list out, so afterwards the first row view exists for the click below.
        waitFor(() -> shown(a, R.id.my_chat_list, R.id.title).equals(Arrays.asList(name)));
        assertEquals(lastMessage, shown(a, R.id.my_chat_list, R.id.msg).get(0));
        assertEquals(unread, shown(a, R.id.my_chat_list, R.id.counter).get(0));
        ((RecyclerView) a.findViewById(R.id.my_chat_list)).getChildAt(0).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    /** Clicks the menu's button with this label and gives the screen it starts. */
    private static Intent clicked(Activity a, String label) {
        ViewGroup menu = a.findViewById(R.id.menu);
        // Clicks every button whose label matches; if none matches, nothing starts and the result
        // is null.
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (menu.getChildAt(i) instanceof FloatingActionButton && label.equals(((FloatingActionButton) menu.getChildAt(i)).getLabelText())) {
                menu.getChildAt(i).performClick();
            }
        }
        return shadowOf(a).getNextStartedActivity();
    }
}
