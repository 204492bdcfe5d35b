/*
 * Shows the logged-in user's chat inbox and a floating menu for starting new chats. The menu
 * entries depend on the session's "loginType" of Teacher, Student or Admin. onCreate builds the
 * toolbar, the menu and the list, then calls getInboxList. getInboxList posts a SOAP request
 * carrying the session "Id" and, on the OkHttp callback thread, parses the XML reply, whose
 * Inbox2Result text holds a JSON array. Those rows become InboxDetails via Gson and are copied, on
 * the UI thread, into the list that backs ChatAdapterList. Pull-to-refresh and local broadcasts
 * with the "new_message" action also trigger this reload; broadcasts are only received between
 * onResume and onPause.
 */
package com.evrito.sonyAcademy.activity.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evrito.sonyAcademy.Network;
import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.activity.Change_password_dashboard_Activity;
import com.evrito.sonyAcademy.activity.FirebaseChatActivity;
import com.evrito.sonyAcademy.activity.StudentShow;
import com.evrito.sonyAcademy.activity.FirebaseTeacherComplaint;
import com.evrito.sonyAcademy.adapter.ChatAdapterList;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.model.InboxDetails;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class MessageListActivity extends AppCompatActivity {

    /**
     * Action that OnNewMessage listens for; a local broadcast with this action makes the visible
     * inbox reload itself.
     */
    public static final String ON_NEW_MESSAGE_INTENT = "new_message";
    EditText searchEmployee;
    /**
     * Backing list handed to mAdapter; the reload clears and refills this same instance, so
     * notifyDataSetChanged shows the new rows without resetting the adapter.
     */
    ArrayList<InboxDetails> list;
    RecyclerView myChatList;
    ChatAdapterList mAdapter;
    /**
     * True while the search box holds non-blank text, as set by the search watcher.
     */
    Boolean filtered = false;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Created once in onResume and reused on later resumes, so onPause always unregisters the same
     * instance that was registered.
     */
    OnNewMessage messageReceiver;
    List<InboxDetails> chatting;

    private SessionManager sessionManager;

    @Override
    protected void onPause() {
        super.onPause();
        // The null check keeps a null receiver from being passed to unregisterReceiver if onResume
        // never created one.
        if (messageReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list2);

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView title = toolbar.findViewById(R.id.toolbar_title);
        title.setText("Messages");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        sessionManager = new SessionManager(MessageListActivity.this);
        TextView schoolName = toolbar.findViewById(R.id.toolbar_school_name);
        schoolName.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        schoolName.setVisibility(View.VISIBLE);
        schoolName.setText(sessionManager.getValueSesion("SchoolName"));
        schoolName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(35)});
        chatting = new ArrayList<>();

        // Resulting menu per role, in order: Teacher gets Broadcast, Admin, Student; Student gets
        // Admin, Teacher; Admin gets Teacher Broadcast, Student Broadcast, Student, Teacher.
        FloatingActionMenu materialDesignFAM = findViewById(R.id.menu);
        FloatingActionButton adminChat = new FloatingActionButton(MessageListActivity.this);
        adminChat.setButtonSize(FloatingActionButton.SIZE_MINI);
        // Default label; for an Admin session it is replaced with "Student" below, and the click
        // handler routes accordingly.
        adminChat.setLabelText("Admin");
        adminChat.setImageResource(R.drawable.ic_person_white);

        FloatingActionButton allChat = new FloatingActionButton(MessageListActivity.this);
        allChat.setButtonSize(FloatingActionButton.SIZE_MINI);
        allChat.setImageResource(R.drawable.ic_person_white);

        FloatingActionButton broadcastChat = new FloatingActionButton(MessageListActivity.this);
        broadcastChat.setButtonSize(FloatingActionButton.SIZE_MINI);
        broadcastChat.setImageResource(R.drawable.ic_volume_up_white);
        broadcastChat.setLabelText("Broadcast");
        broadcastChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // matches needs the whole string to fit the pattern, so only an exact "Teacher" or
                // "Admin" opens StudentShow, with action "ss" to tell it apart from the plain
                // StudentShow launch.
                if (sessionManager.getValueSesion("loginType").matches("Teacher|Admin"))
                    startActivity(new Intent(MessageListActivity.this, StudentShow.class).setAction("ss"));
            }
        });

        // allChat has no label unless loginType is exactly Teacher, Student or Admin.
        if (sessionManager.getValueSesion("loginType").equals("Teacher")) {
            allChat.setLabelText("Student");
        }

        if (sessionManager.getValueSesion("loginType").equals("Student")) {
            allChat.setLabelText("Teacher");

        }
        if (sessionManager.getValueSesion("loginType").equals("Admin")) {
            adminChat.setLabelText("Student");
            allChat.setLabelText("Teacher");
            broadcastChat.setLabelText("Student Broadcast");

            FloatingActionButton teacherBroadcast = new FloatingActionButton(MessageListActivity.this);
            teacherBroadcast.setButtonSize(FloatingActionButton.SIZE_MINI);
            teacherBroadcast.setImageResource(R.drawable.ic_volume_up_white);
            teacherBroadcast.setLabelText("Teacher Broadcast");
            teacherBroadcast.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MessageListActivity.this, FirebaseTeacherComplaint.class));

                }
            });
            // Added before broadcastChat, so it appears first in an Admin's menu.
            materialDesignFAM.addMenuButton(teacherBroadcast);
        }


        // Students never see a broadcast entry.
        if (!sessionManager.getValueSesion("loginType").equals("Student")) {
            materialDesignFAM.addMenuButton(broadcastChat);
        }
        materialDesignFAM.addMenuButton(adminChat);
        materialDesignFAM.addMenuButton(allChat);


        adminChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Teacher and Student open a direct chat whose other party is fixed as OtherId
                // "1", type Admin. Admin instead opens StudentShow without the "ss" action used by
                // the broadcast button.
                if (sessionManager.getValueSesion("loginType").matches("Teacher|Student")) {
                    //Teacher or Student to Admin
                    Intent intent = new Intent(MessageListActivity.this, FirebaseChatActivity.class);
                    intent.putExtra("OtherId", "1");
                    intent.putExtra("type", "Admin");
                    intent.putExtra("image", "http://portal.example//SPhoto/1.jpg");
                    intent.putExtra("name", "Admin");
                    startActivity(intent);

                } else if (sessionManager.getValueSesion("loginType").equals("Admin")) {
                    //Admin to Student
                    startActivity(new Intent(MessageListActivity.this, StudentShow.class));
                }

            }
        });
        allChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Teacher picks a student; Student passes its class, faculty and section ids from
                // the session with OtherType Teacher; any other role, including Admin, passes only
                // OtherType Teacher.
                if (sessionManager.getValueSesion("loginType").equals("Teacher")) {
                    startActivity(new Intent(MessageListActivity.this, StudentShow.class));
                } else if (sessionManager.getValueSesion("loginType").equals("Student")) {
                    startActivity(new Intent(MessageListActivity.this, FriendList.class).putExtra("classId", sessionManager.getValueSesion("classid")).putExtra("facultyId", sessionManager.getValueSesion("FacultyId")).putExtra("OtherType", "Teacher").putExtra("sectionId", sessionManager.getValueSesion("sectionid")));
                } else {
                    startActivity(new Intent(MessageListActivity.this, FriendList.class).putExtra("OtherType", "Teacher"));
                }

            }
        });
        searchEmployee = findViewById(R.id.searchEmployee);
        swipeRefreshLayout = findViewById(R.id.chat_referesh);



        myChatList = findViewById(R.id.my_chat_list);
        myChatList.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        myChatList.addItemDecoration(dividerItemDecoration);


        list = new ArrayList<>();
        mAdapter = new ChatAdapterList(MessageListActivity.this, list);

        myChatList.setAdapter(mAdapter);

        // Pull-to-refresh reruns the full inbox load; the spinner is stopped by dismissProgress or
        // by the end of the UI-thread parse.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getInboxList();

            }
        });

        searchEmployee.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    String text = s.toString().toLowerCase();
                    Log.e("", "" + text);
                    // The text is lowercased before it reaches the adapter's Filter, which applies
                    // its result asynchronously.
                    mAdapter.getFilter().filter(text);

                    // Whitespace-only input, e.g. "   ", trims to empty and leaves filtered false.
                    filtered = !text.trim().equals("");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Initial load; the broadcast receiver is not registered until onResume runs.
        getInboxList();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration here and unregistration in onPause keep the receiver active only while the
        // activity is in the foreground.
        if (messageReceiver == null) {
            messageReceiver = new OnNewMessage();
        }
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(messageReceiver,
                        new IntentFilter(ON_NEW_MESSAGE_INTENT));
    }

    /**
     * Fetches the inbox for the session Id and replaces the list contents. It can be called from
     * onCreate, refresh or the receiver, and each call starts an independent request on a new
     * OkHttpClient.
     */
    private void getInboxList() {
        showProgress();
        // SOAP 1.1 envelope invoking Inbox2 in the tempuri.org namespace, with the session "Id"
        // inserted as the only parameter.
        String data = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" + "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" + "  <soap:Body>\n" + "    <Inbox2 xmlns=\"http://tempuri.org/\">\n" + "      <Id>" + sessionManager.getValueSesion("Id") + "</Id>\n" + "    </Inbox2>\n" + "  </soap:Body>\n" + "</soap:Envelope>";
        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(Change_password_dashboard_Activity.SOAP_MEDIA_TYPE, data);
        okhttp3.Request request = new Request.Builder().url(Network.BASE_URL_STUDENT).post(body).addHeader("Content-Type", "text/xml").build();
        // enqueue runs the callbacks on an OkHttp background thread, which is why every view or
        // list change below goes through runOnUiThread.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure only the refresh spinner is stopped; the rows already shown
                // stay as they were.
                dismissProgress();
                Log.w("failure Response", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                dismissProgress();
                // The body can be read only once, so the string is kept and reused for logging and
                // parsing.
                String mMessage = response.body().string();
                Log.d("mMessage>>", mMessage);

                try {

                    //parse xml response
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    try {
                        // refuse DOCTYPE declarations so external entities are never resolved
                        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    DocumentBuilder builder = null;
                    try {
                        builder = factory.newDocumentBuilder();
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    Document doc = null;
                    try {
                        doc = builder.parse(new ByteArrayInputStream(mMessage.getBytes()));
                    } catch (SAXException e) {
                        e.printStackTrace();
                    }
                    Log.d("######", "" + doc.getElementsByTagName("Inbox2Result").getLength());

                    // Any exception in the parsing steps above is caught by the outer catch, and
                    // the old rows are kept.
                    parseResult(doc);

                } catch (Exception e) {

                    e.printStackTrace();

                }

            }

            // Moves the list update to the main thread, because RecyclerView adapters must be
            // notified there.
            private void parseResult(final Document doc) {

                MessageListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The list is cleared inside this loop, so with several Inbox2Result
                            // elements only the last one's rows remain; results of 3 and then 2
                            // rows leave 2. With zero elements the list is untouched.
                            for (int resultIndex = 0; resultIndex < doc.getElementsByTagName("Inbox2Result").getLength(); resultIndex++) {
                                String jsonResult = doc.getElementsByTagName("Inbox2Result").item(resultIndex).getTextContent();
                                Log.d("jsonResult>>>", jsonResult);

                                Gson gson = new Gson();
                                // A malformed JSON string throws here, before clear, so the
                                // earlier rows stay on screen.
                                JSONArray inboxArray = new JSONArray(jsonResult);
                                int len = inboxArray.length();

                                list.clear();

                                for (int i = 0; i < len; i++) {
                                    // Each element is re-serialized to text and mapped by Gson, so
                                    // field matching follows InboxDetails' field names.
                                    InboxDetails inboxDetails = gson.fromJson(inboxArray.get(i).toString(), InboxDetails.class);
                                    list.add(inboxDetails);

                                }

                                mAdapter.notifyDataSetChanged();

                                dismissProgress();

                            }

                        } catch (Exception err) {
                            err.printStackTrace();
                        }

                        // Runs after the try block, so the spinner stops even when parsing failed
                        // or no result element was found.
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }

                    }
                });

            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's home arrow acts as Back; true is returned for every item, so no other
        // handler sees menu selections.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    /**
     * Does nothing; the swipe spinner is the only progress indicator, and dismissProgress clears
     * it.
     */
    private void showProgress() {
    }

    private void dismissProgress() {
        // Posted to the UI thread because this is called from OkHttp's callback thread, where
        // views must not be touched.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Reloads the inbox whenever the local "new_message" broadcast arrives while registered.
     */
    private class OnNewMessage extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The IntentFilter already admits only this action; the check still keeps any other
            // action from triggering a reload.
            if (action.equals(ON_NEW_MESSAGE_INTENT)) {
                Log.d("", "Request auth received - executing the intent");
                getInboxList();
            }
        }

    }
}
