/*
 * Fetches a contact list with one SOAP FriendList call and shows it in a filterable RecyclerView.
 * onCreate sets up the toolbar, the adapter over the shared list and the search box, then calls
 * getFriendList. The reply arrives on an OkHttp background thread, while parsing and list updates
 * run on the UI thread. The adapter holds the same list object that the response fills, so
 * notifyDataSetChanged is what makes the new rows appear.
 */
package com.evrito.sonyAcademy.activity.chat;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.Network;
import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.activity.Exam_Result_Activity;
import com.evrito.sonyAcademy.adapter.FriendAdapterList;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.model.InboxDetails;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.w3c.dom.Document;

/**
 * Starts a chat: the students of a class (extra OtherType "Student", with classId, facultyId and sectionId) or the
 * teachers (OtherType "Teacher"), searched by name; a row opens the chat with that person.
 */
public class FriendList extends AppCompatActivity {

    EditText searchEmployee;
    RecyclerView friendList;
    /**
     * Shared with mAdapter: the response fills it in place and never replaces it.
     */
    ArrayList<InboxDetails> list;
    FriendAdapterList mAdapter;
    private SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView title = toolbar.findViewById(R.id.toolbar_title);
        // The title is the OtherType extra as given, such as Student or Teacher.
        title.setText(getIntent().getStringExtra("OtherType"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        sessionManager = new SessionManager(FriendList.this);

        list = new ArrayList<>();
        friendList = findViewById(R.id.my_chat_list);
        friendList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new FriendAdapterList(FriendList.this, list, sessionManager.getValueSesion("loginType"), getIntent().getStringExtra("OtherType"));
        friendList.setAdapter(mAdapter);

        searchEmployee = findViewById(R.id.searchEmployee);
        searchEmployee.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke hands the whole text to the adapter's filter. The other two
                // callbacks are required by TextWatcher but do nothing.
                mAdapter.getFilter().filter(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Called last, once the adapter and list exist, because the response writes into both.
        getFriendList();
    }

    /**
     * A missing extra becomes "", so a Teacher request sends empty ClassId, FacultyId and
     * SectionId elements rather than the text null.
     */
    private String extra(String name) {
        return getIntent().getStringExtra(name) == null ? "" : getIntent().getStringExtra(name);
    }

    private void getFriendList() {
        // The envelope is built by joining strings: the user Id comes from the session store and
        // the rest from extras.
        String data = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" + "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" + "  <soap:Body>\n" + "    <FriendList xmlns=\"http://tempuri.org/\">\n"
                + "      <Id>" + sessionManager.getValueSesion("Id") + "</Id>\n"
                + "      <OtherType>" + extra("OtherType") + "</OtherType>\n"
                + "      <ClassId>" + extra("classId") + "</ClassId>\n"
                + "      <FacultyId>" + extra("facultyId") + "</FacultyId>\n"
                + "      <SectionId>" + extra("sectionId") + "</SectionId>\n"
                + "    </FriendList>\n" + "  </soap:Body>\n" + "</soap:Envelope>";
        RequestBody body = RequestBody.create(Exam_Result_Activity.SOAP_MEDIA_TYPE, data);
        // Posts to Network.BASE_URL_STUDENT with a text/xml header, using a new OkHttpClient for
        // each call.
        Request request = new Request.Builder().url(Network.BASE_URL_STUDENT).post(body).addHeader("Content-Type", "text/xml").build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only logged: the list stays as it was and the user sees no
                // message.
                Log.w("failure Response", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, off the UI thread, because string() blocks. Views are
                // touched only inside runOnUiThread.
                final String mMessage = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(mMessage.getBytes()));
                            // The result element's text is itself a JSON array. If
                            // FriendListResult is absent, item(0) is null and the catch below
                            // handles it.
                            JSONArray friends = new JSONArray(doc.getElementsByTagName("FriendListResult").item(0).getTextContent());
                            // Clearing happens after the XML and JSON parse, so a reply that fails
                            // there leaves the old rows in place.
                            list.clear();
                            for (int i = 0; i < friends.length(); i++) {
                                // Gson maps each element, turned back into text, to an
                                // InboxDetails.
                                list.add(new Gson().fromJson(friends.get(i).toString(), InboxDetails.class));
                            }
                            mAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            // Any parse or mapping error is only printed, and the screen shows
                            // whatever the list holds.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }
}
