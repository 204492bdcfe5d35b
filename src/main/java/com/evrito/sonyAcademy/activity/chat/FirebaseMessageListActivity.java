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
import android.widget.Toast;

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
import com.evrito.sonyAcademy.activity.FirebaseTeacherComplaint;
import com.evrito.sonyAcademy.activity.StudentShow;
import com.evrito.sonyAcademy.adapter.FirebaseChatAdapterList;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.model.InboxDetails;
import com.evrito.sonyAcademy.model.MessageDatum;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class FirebaseMessageListActivity extends AppCompatActivity {

    private SessionManager sessionManager;
    RecyclerView myChatList;
    private String id;
    List<InboxDetails> chatting;
    EditText searchEmployee;
    ArrayList<MessageDatum> arrayList;
    FirebaseDatabase database;
    ChildEventListener chatListener;

    @Override
    protected void onPause() {
        super.onPause();
        if (messageReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
        }
    }

    @Override
    protected void onDestroy() {
        database.getReference("/chat/").removeEventListener(chatListener);
        super.onDestroy();
    }

    SwipeRefreshLayout swipeRefreshLayout;
    ArrayList<InboxDetails> list;
    FirebaseChatAdapterList mAdapter;
    Boolean filtered = false;
    HashMap counterMap = new HashMap();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        FirebaseUser currentUser = mAuth.getCurrentUser();
        arrayList = new ArrayList<>();
        if (currentUser == null) {
            mAuth.signInAnonymously()
                    .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(Task<AuthResult> task) {
                            if (task.isSuccessful()) {
                                // Sign in success
                                Log.d("TAG", "signInAnonymously:success");
                            } else {
                                // If sign in fails, display a message to the user.
                                Log.w("TAG", "signInAnonymously:failure", task.getException());
                                Toast.makeText(FirebaseMessageListActivity.this, "Authentication failed.",
                                        Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        }
                    });
        }

        setContentView(R.layout.activity_message_list2);

            Toolbar mActionBarToolbar = findViewById(R.id.toolbar);
            TextView mTitle = mActionBarToolbar.findViewById(R.id.toolbar_title);
            mTitle.setText("Messages");
            setSupportActionBar(mActionBarToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitle.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));

        sessionManager = new SessionManager(FirebaseMessageListActivity.this);
        if(sessionManager.getValueSesion("loginType").equals("Student"))
        id = sessionManager.getValueSesion("SID");
        else if(sessionManager.getValueSesion("loginType").equals("Teacher"))
            id = sessionManager.getValueSesion("Empid");
        else
            id = sessionManager.getValueSesion("Id");
        database = FirebaseDatabase.getInstance();
        DatabaseReference myRef = database.getReference("/chat/");
        chatListener = myRef.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                if(dataSnapshot.getValue()!=null){

                    // Chat keys are the two participant ids joined by "_"
                    String combinedId = dataSnapshot.getKey();
                    String[] comb = combinedId.split("_");
                    if(comb[0].equals(FirebaseMessageListActivity.this.id) || comb[1].equals(FirebaseMessageListActivity.this.id)) {
                        database.getReference("/chat/").child(dataSnapshot.getKey()).limitToLast(50).addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                int count = 0;
                                for (Map.Entry<String, Object> entry : ((HashMap<String, Object>) dataSnapshot.getValue()).entrySet()) {
                                    Map singlechat = (Map) entry.getValue();
                                    Boolean read = (Boolean) singlechat.get("read");
                                    if(!read && !singlechat.get("idSender").equals(FirebaseMessageListActivity.this.id)){
                                        count++;
                                    }
                                }
                                String otherId;
                                if (comb[0].equals(FirebaseMessageListActivity.this.id))
                                    otherId = comb[1];
                                else
                                    otherId = comb[0];
                                counterMap.put(otherId,count);
                                mAdapter.notifyDataSetChanged();
                            }
                            @Override
                            public void onCancelled(DatabaseError databaseError) {

                            }
                        });
                        database.getReference("/chat/").child(dataSnapshot.getKey()).orderByKey().limitToLast(1).addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot lastMessageSnapshot) {
                                Iterator<Map.Entry<String, Object>> entries = ((HashMap<String, Object>) lastMessageSnapshot.getValue()).entrySet().iterator();
                                while (entries.hasNext()) {
                                    Map.Entry<String, Object> entry = entries.next();
                                    Map value = (Map) entry.getValue();
                                    MessageDatum model = new MessageDatum();
                                    String combinedId = lastMessageSnapshot.getKey();
                                    String[] comb = combinedId.split("_");
                                    if (comb[0].equals(FirebaseMessageListActivity.this.id) || comb[1].equals(FirebaseMessageListActivity.this.id)) {
                                        final String otherId;
                                        if (comb[0].equals(FirebaseMessageListActivity.this.id))
                                            otherId = comb[1];
                                        else
                                            otherId = comb[0];
                                        database.getReference().child("/user/").orderByKey().equalTo(otherId).addListenerForSingleValueEvent(new ValueEventListener() {
                                            @Override
                                            public void onDataChange(DataSnapshot dataSnapshot) {
                                                if (dataSnapshot.getValue() != null) {
                                                    Map user = (HashMap)((HashMap) dataSnapshot.getValue()).get(otherId);
                                                    model.idSender = otherId;
                                                    model.senderName = (String) user.get("name");
                                                    model.path = (String) user.get("avtar");
                                                    model.text = (String) value.get("text");
                                                    model.timestamp = (String) value.get("timestamp");
                                                    arrayList.add(model);
                                                    Collections.sort(arrayList, new Comparator<MessageDatum>() {
                                                        @Override
                                                        public int compare(MessageDatum lhs, MessageDatum rhs) {
                                                            return rhs.timestamp.compareTo(lhs.timestamp);
                                                        }
                                                    });
                                                    mAdapter.notifyDataSetChanged();
                                                }
                                            }

                                            @Override
                                            public void onCancelled(DatabaseError databaseError) {

                                            }
                                        });
                                    }

                                    entries.remove();
                                }
                            }
                            @Override
                            public void onCancelled(DatabaseError arg0) {
                            }
                        });
                    }
                }

            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        TextView schoolname = mActionBarToolbar.findViewById(R.id.toolbar_school_name);
        schoolname.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        schoolname.setVisibility(View.VISIBLE);
        schoolname.setText(sessionManager.getValueSesion("SchoolName"));
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(35);
        schoolname.setFilters(FilterArray);
        chatting = new ArrayList<>();
        FloatingActionMenu menuFloat = findViewById(R.id.menu);
        final FloatingActionButton programFab1 = new FloatingActionButton(this);
        final FloatingActionButton programFab2 = new FloatingActionButton(this);
        final FloatingActionButton programFab3 = new FloatingActionButton(this);
        programFab1.setButtonSize(FloatingActionButton.SIZE_MINI);
        programFab1.setLabelText("Admin");
        programFab1.setImageResource(R.drawable.ic_person_white);
        programFab2.setButtonSize(FloatingActionButton.SIZE_MINI);
        programFab2.setImageResource(R.drawable.ic_person_white);
        programFab3.setButtonSize(FloatingActionButton.SIZE_MINI);
        programFab3.setImageResource(R.drawable.zm_ic_avatar_group);
        programFab3.setLabelText("Broadcast");
        programFab3.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sessionManager.getValueSesion("loginType").matches("Teacher|Admin")){
                    startActivity(new Intent(FirebaseMessageListActivity.this, StudentShow.class).setAction("ss"));
                }
            }
        });
        if(sessionManager.getValueSesion("loginType").equals("Teacher"))
            programFab2.setLabelText("Student");
        if(sessionManager.getValueSesion("loginType").equals("Student"))
            programFab2.setLabelText("Teacher");
        if(sessionManager.getValueSesion("loginType").equals("Admin")){
            programFab1.setLabelText("Student");
            programFab2.setLabelText("Teacher");
            programFab3.setLabelText("Student Broadcast");
            final FloatingActionButton programFab4 = new FloatingActionButton(this);
            programFab4.setButtonSize(FloatingActionButton.SIZE_MINI);
            programFab4.setImageResource(R.drawable.zm_ic_avatar_group);
            programFab4.setLabelText("Teacher Broadcast");
            programFab4.setOnClickListener (new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(FirebaseMessageListActivity.this,FirebaseTeacherComplaint.class));
                }
            });
            menuFloat.addMenuButton(programFab4);


        }

        menuFloat.addMenuButton(programFab1);
        menuFloat.addMenuButton(programFab2);
        if(!sessionManager.getValueSesion("loginType").equals("Student"))
            menuFloat.addMenuButton(programFab3);
        programFab1.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sessionManager.getValueSesion("loginType").matches("Teacher|Student")){
                    Intent chat = new Intent(FirebaseMessageListActivity.this,FirebaseChatActivity.class);

                    chat.putExtra("OtherId",sessionManager.getValueSesion(SessionManager.AdminId) );
                    chat.putExtra("type","Admin");
                    chat.putExtra("image","http://school-erp.example//SPhoto/1.jpg");
                    chat.putExtra("name","Admin");
                    startActivity(chat);
                }else if(sessionManager.getValueSesion("loginType").equals("Admin"))
                    startActivity(new Intent(FirebaseMessageListActivity.this, StudentShow.class));

            }
        });
        programFab2.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sessionManager.getValueSesion("loginType").equals("Teacher"))
                    startActivity(new Intent(FirebaseMessageListActivity.this, StudentShow.class));
                else if(sessionManager.getValueSesion("loginType").equals("Student"))
                    startActivity(new Intent(FirebaseMessageListActivity.this, FriendList.class).putExtra("classId",sessionManager.getValueSesion("classid")).putExtra("facultyId",sessionManager.getValueSesion("FacultyId")).putExtra("OtherType","Teacher").putExtra("sectionId",sessionManager.getValueSesion("sectionid")));
                else
                    startActivity(new Intent(FirebaseMessageListActivity.this, FriendList.class).putExtra("OtherType","Teacher"));

            }
        });
          searchEmployee = findViewById(R.id.searchEmployee);
        swipeRefreshLayout = findViewById(R.id.chat_referesh);
        myChatList = findViewById(R.id.my_chat_list);
        myChatList.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        myChatList.addItemDecoration(decoration);
        list = new ArrayList<>();
        mAdapter = new FirebaseChatAdapterList(FirebaseMessageListActivity.this,arrayList,counterMap);
        myChatList.setAdapter(mAdapter);
        getInboxList();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                getInboxList();

            }
        });
        searchEmployee.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                try {

                    String text = s.toString().toLowerCase();
                    Log.e("",""+text);

                    mAdapter.getFilter().filter(text);
                    filtered = !text.trim().equals("");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (messageReceiver==null){
            messageReceiver = new OnNewMessage();
        }

        LocalBroadcastManager.getInstance(FirebaseMessageListActivity.this)
                .registerReceiver(messageReceiver, new IntentFilter(ON_NEW_MESSAGE_INTENT));
    }

    OnNewMessage messageReceiver;
    public static final String ON_NEW_MESSAGE_INTENT = "new_message";
    private class OnNewMessage extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(ON_NEW_MESSAGE_INTENT)) {
                Log.d("", "Request auth received - executing the intent");
                getInboxList();
            }

        }

    }

    private void getInboxList() {
        showProgress();

        final String xmlRequestBody = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <Inbox2 xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>" + sessionManager.getValueSesion("Id") + "</Id>\n" +
                "    </Inbox2>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";

        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(Change_password_dashboard_Activity.SOAP_MEDIA_TYPE, xmlRequestBody);
        Request request = new Request.Builder()
                .url(Network.BASE_URL_STUDENT)
                .post(body)
                .addHeader("Content-Type", "text/xml")
                .build();

        okhttp3.Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                dismissProgress();
                Log.w("failure Response", String.valueOf(e.getMessage()));

            }

            @Override
            public void onResponse(okhttp3.Call call, final okhttp3.Response response) throws IOException {
                dismissProgress();
                String mMessage = response.body().string();
                Log.d("mMessage>>", mMessage);

                Document doc = null;
                try {
                    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                    // Refuse DTDs so the response cannot pull in external entities
                    try {
                        dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                    } catch (ParserConfigurationException e) {
                        dbf.setExpandEntityReferences(false);
                    }
                    DocumentBuilder db = null;
                    try {
                        db = dbf.newDocumentBuilder();
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    try {
                        doc = db.parse(new ByteArrayInputStream(mMessage.getBytes()));
                    } catch (SAXException e) {
                        e.printStackTrace();
                    }
                    Log.d("######", doc.getElementsByTagName("Inbox2Result").getLength() + "");
                    parseResult(doc);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            private void parseResult(final Document parse) {
                FirebaseMessageListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            for (int i = 0; i < parse.getElementsByTagName("Inbox2Result").getLength(); i++) {

                                String jsonResult = parse.getElementsByTagName("Inbox2Result").item(i).getTextContent();
                                Log.d("jsonResult>>>", jsonResult);
                                JSONArray jsonArray = new JSONArray(jsonResult);
                                int length = jsonArray.length();
                                list.clear();
                                for (int k = 0; k < length; k++) {
                                    InboxDetails result = new Gson().fromJson(jsonArray.get(k).toString(), InboxDetails.class);
                                    list.add(result);


                                }

                                mAdapter.notifyDataSetChanged();
                                dismissProgress();

                            }

                        }
                        catch(Exception e){
                            e.printStackTrace();
                        }

                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }

                    }
                });
            }
        });

    }

    private void showProgress() {
    }

    private void dismissProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }
}
