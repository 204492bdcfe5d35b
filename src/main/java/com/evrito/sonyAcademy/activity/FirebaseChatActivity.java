/*
 * Runs a one-to-one chat screen on Firebase Realtime Database. On create it makes sure a Firebase
 * user exists, signing in anonymously if none is cached. It then reads the local participant's id
 * and name from the session and listens to a chat node shared with the other participant. Each
 * added child becomes a MessageDatum in the list the RecyclerView adapter shows. Typed text is
 * pushed straight to that node. Camera shots and picked files are first uploaded as a multipart
 * form with a progress dialog, and each returned path is pushed as a message; every push is then
 * followed by a SOAP notification request.
 */
package com.evrito.sonyAcademy.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.AndroidUtilities;
import com.evrito.sonyAcademy.Custom.CountingRequestBody;
import com.evrito.sonyAcademy.NetworkInfo;
import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.adapter.FireBaseChatAdapterRecycle;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.model.MessageDatum;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Expects the intent extras "OtherId" (a numeric string, because it is parsed as an int), "name"
 * for the title and "image" for the avatar.
 */
public class FirebaseChatActivity extends AppCompatActivity {

    private static final String TAG = "FirebaseChatActivity";
    FirebaseDatabase database;
    EditText editText;
    /**
     * Id of the other participant, taken from the intent; it forms part of the chat path, the user
     * node and the notification's UserId.
     */
    String OtherId;
    /**
     * Replaced in onCreate by a session value; it must parse as an int, because it is compared
     * numerically with OtherId to build the chat path.
     */
    private String id = "0";
    private String senderName = "Anonymouse";
    /**
     * Shared with the adapter and filled only by the child listener; its size also decides whether
     * sendMessage writes the user profile nodes.
     */
    ArrayList<MessageDatum> arrayList;
    FireBaseChatAdapterRecycle adapter;
    RecyclerView listView;
    /**
     * Created lazily in onResume so that the instance registered there is the same one onPause
     * unregisters.
     */
    OnNewMessage messageReceiver;
    /**
     * Name of the photo the camera writes into the external storage root; camera() sets it and
     * handleFile finds the file by this name.
     */
    String fileName;
    private ProgressDialog progress;
    private SessionManager sessionManager;
    /**
     * Horizontal dialog with a 0..100 range that shows the upload percentage computed in
     * handleFile's interceptor.
     */
    private ProgressDialog progressDoalog;

    public FirebaseChatActivity() {
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        fileName = "";
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the receiver only gets broadcasts while the
        // screen is in the foreground.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
    }

    @Override
    protected void onDestroy() {
        // Detaches the listener added in onCreate, so that database events stop touching this
        // activity's list and adapter.
        chatRef.removeEventListener(chatListener);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (messageReceiver == null) {
            messageReceiver = new OnNewMessage();
        }
        // Only broadcasts whose action is "new_message" reach OnNewMessage.
        LocalBroadcastManager.getInstance(FirebaseChatActivity.this).registerReceiver(messageReceiver, new IntentFilter("new_message"));
    }

    DatabaseReference chatRef;
    ChildEventListener chatListener;
    private FirebaseAuth mAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAuth = FirebaseAuth.getInstance();

        // Sign-in runs asynchronously and onCreate does not wait for it, so the database listener
        // below is attached before the result is known. A failed sign-in shows a toast and closes
        // the screen.
        if (mAuth.getCurrentUser() == null) {
            mAuth.signInAnonymously()
                    .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(Task<AuthResult> task) {
                            if (task.isSuccessful()) {
                                Log.d("TAG", "signInAnonymously:success");
                            } else {
                                Log.w("TAG", "signInAnonymously:failure", task.getException());
                                Toast.makeText(FirebaseChatActivity.this, "Authentication failed.",
                                        Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        }
                    });
        }
        setContentView(R.layout.activity_chat);
        database = FirebaseDatabase.getInstance();
        OtherId = getIntent().getStringExtra("OtherId");
        sessionManager = new SessionManager(this);
        // The login type picks which session keys hold the id and the name. Any value other than
        // Student or Teacher uses the "Id" key and the fixed name "Admin".
        if (sessionManager.getValueSesion("loginType").equals("Student")) {
            id = sessionManager.getValueSesion("SID");
            senderName = sessionManager.getValueSesion("StuName");
        } else if (sessionManager.getValueSesion("loginType").equals("Teacher")) {
            id = sessionManager.getValueSesion("Empid");
            senderName = sessionManager.getValueSesion("Ename");
        } else {
            id = sessionManager.getValueSesion("Id");
            senderName = "Admin";
        }
        // Lower id first so both participants share the same chat node
        String chatPath = (Integer.parseInt(id) > Integer.parseInt(OtherId)) ? "/chat/" + OtherId + "_" + id : "/chat/" + id + "_" + OtherId;
        // For example, with id "12" and OtherId "7" the comparison 12 > 7 yields "/chat/7_12". The
        // other side computes the same path. A non-numeric id throws NumberFormatException from
        // parseInt.
        chatRef = database.getReference(chatPath);

        arrayList = new ArrayList<>();

        // Keys are the two-digit day of month taken from each message timestamp. The first message
        // seen for a key gets the date header, and later ones with the same key do not.
        final HashMap<String, String> dateLog = new HashMap<>();
        // The returned listener is stored so onDestroy can remove it. onChildAdded fires once for
        // each existing message and then for each new one, including the ones this device pushes.
        chatListener = chatRef.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
                if (snapshot.getValue() != null) {
                    // Reads the fields sendMessage writes through MessageDatum; the casts assume
                    // those stored types.
                    HashMap hashMap = (HashMap) snapshot.getValue();
                    MessageDatum messageDatum = new MessageDatum();
                    messageDatum.idSender = (String) hashMap.get("idSender");
                    messageDatum.senderName = (String) hashMap.get("senderName");
                    messageDatum.text = (String) hashMap.get("text");
                    messageDatum.path = (String) hashMap.get("path");
                    messageDatum.read = (Boolean) hashMap.get("read");
                    messageDatum.timestamp = (String) hashMap.get("timestamp");
                    try {
                        // Parses the same pattern sendMessage writes. For a timestamp whose day
                        // part is 05 the key is "05". A parse failure only skips the header flag;
                        // the message is still added.
                        Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(messageDatum.getTimestamp());
                        String formattedDate = new SimpleDateFormat("dd").format(date);
                        if (dateLog.get(formattedDate) == null) {
                            dateLog.put(formattedDate, formattedDate);
                            // The flag is stored as the text form of the View.VISIBLE int, not as
                            // the int itself.
                            messageDatum.dateLogVisibility = String.valueOf(View.VISIBLE);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    arrayList.add(messageDatum);
                    // Only unread messages from the other participant are marked read. Writing the
                    // nested read field fires onChildChanged, which is empty, rather than
                    // onChildAdded, so the message is not added twice.
                    if (!messageDatum.read && !messageDatum.idSender.equals(id)) {
                        chatRef.child(snapshot.getKey() + "/read").setValue(true);
                    }
                }
                // The whole list is rebound after every added child, including one whose value is
                // null.
                adapter.notifyDataSetChanged();
                // Keeps the newest message in view after each addition.
                scrollMyListViewToBottom();
            }

            @Override
            public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
            }

            @Override
            public void onChildRemoved(DataSnapshot snapshot) {
            }

            @Override
            public void onChildMoved(DataSnapshot snapshot, String previousChildName) {
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        // Created once and reused for every upload; its maximum of 100 matches the percentage
        // computed in handleFile.
        progressDoalog = new ProgressDialog(FirebaseChatActivity.this);
        progressDoalog.setMax(100);
        progressDoalog.setMessage("uloading....");
        progressDoalog.setTitle("Please wait...");
        progressDoalog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        listView = findViewById(R.id.chat_list_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(linearLayoutManager);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter holds this same list instance, so additions made in the listener show up
        // after notifyDataSetChanged. It also receives the local id.
        adapter = new FireBaseChatAdapterRecycle(arrayList, FirebaseChatActivity.this, id);
        listView.setAdapter(adapter);
        editText = findViewById(R.id.chat_edit_text);
        findViewById(R.id.enter_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is ignored. A null path marks the message as plain text.
                if (!TextUtils.isEmpty(editText.getText())) {
                    sendMessage(editText.getText().toString(), null);
                    editText.setText("");
                }
            }
        });
        TextView title = findViewById(R.id.title);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The image extra is read here. It is used for the avatar and is also written as the other
        // participant's avtar value in sendMessage.
        img = getIntent().getStringExtra("image");
        findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera();
            }
        });
        findViewById(R.id.attachments).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFiles();
            }
        });
        ImageView avatar = findViewById(R.id.avatar);
        // When the other participant's id equals the admin id stored in the session, the launcher
        // icon is shown instead of the passed image.
        if (OtherId.equals(sessionManager.getValueSesion(SessionManager.AdminId))) {
            Glide.with(this).load(R.mipmap.ic_launcher).into(avatar);
        } else {
            Glide.with(this).load(img).apply(new RequestOptions().placeholder(R.drawable.ic_person)).into(avatar);
        }

        // Shown as the title and also written as the other participant's name in sendMessage.
        receiverName = getIntent().getStringExtra("name");
        title.setText(receiverName);
    }

    private CharSequence receiverName;

    private void scrollMyListViewToBottom() {
        try {
            // With an empty list the position is -1; the catch keeps a failed scroll from
            // escaping.
            listView.scrollToPosition(arrayList.size() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String img;

    private void camera() {

        // The name comes from the current time in milliseconds, so each capture writes a new file.
        fileName = System.currentTimeMillis() + ".jpg";

        Intent cam_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // The camera saves the full photo to this file rather than returning it in the result.
        // Request code 1 is the value onActivityResult checks for camera captures.
        cam_intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), fileName)));

        startActivityForResult(cam_intent, 1);
    }

    private void showFileChooser() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        String[] mimeTypes = new String[]{"image/png", "image/jpg", "image/jpeg", "application/pdf", "video/mp4", "video/3gpp"};
        intent.setType("*/*");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        }
        // When several items are chosen they come back as ClipData, which handleFile walks item by
        // item.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            // Request code 100 is the one onActivityResult treats as a file pick.
            startActivityForResult(Intent.createChooser(intent, "Choose Image"), 100);
        } catch (
                ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void openCamera() {
        final String[] permission = {Manifest.permission.CAMERA};
        // camera() only runs when the permission is already held at the time of the tap. Otherwise
        // the user gets either a toast or a permission request with code 2.
        if ((ContextCompat.checkSelfPermission(FirebaseChatActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(FirebaseChatActivity.this, Manifest.permission.CAMERA)) {
                Toast.makeText(FirebaseChatActivity.this, "Permission Access denied!", Toast.LENGTH_LONG).show();
            } else {
                ActivityCompat.requestPermissions(FirebaseChatActivity.this, permission, 2);
            }

        } else {
            //Logic If Permission Allowed
            camera();
        }
    }

    private void openFiles() {
        final String[] permission = {Manifest.permission.READ_EXTERNAL_STORAGE};
        // Same flow as openCamera for read access, with permission request code 1; the chooser
        // only opens when the permission is already held.
        if ((ContextCompat.checkSelfPermission(FirebaseChatActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(FirebaseChatActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Toast.makeText(FirebaseChatActivity.this, "Permission Access denied!", Toast.LENGTH_LONG).show();
            } else {
                ActivityCompat.requestPermissions(FirebaseChatActivity.this, permission, 1);
            }

        } else {
            //Logic If Permission Allowed
            showFileChooser();
        }

    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checked before the null-data guard, because a capture made with EXTRA_OUTPUT comes back
        // without a data Intent; null tells handleFile to use the saved photo.
        if (requestCode == 1) {
            handleFile(null);
        }
        // A picker result with no Intent has nothing to upload.
        if (data == null) return;
        if (requestCode == 100) {
            try {
                // The confirm dialog is only offered when a network is available and the picker
                // returned RESULT_OK.
                if (NetworkInfo.isNetworkAvailable(this)) {
                    if (resultCode == RESULT_OK) {
                        handleFile(data);
                    }
                } else {
                    Toast.makeText(FirebaseChatActivity.this, "Connection is required...", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(FirebaseChatActivity.this, "Some technical issue", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns true only when write access is already held. Otherwise it shows a toast or requests
     * the permission with code 2 and returns false; the grant arrives later.
     */
    public boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(FirebaseChatActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (result == PackageManager.PERMISSION_GRANTED) {

            return true;

        } else {
            final String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (ActivityCompat.shouldShowRequestPermissionRationale(FirebaseChatActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(FirebaseChatActivity.this, "Permission Access denied!", Toast.LENGTH_LONG).show();
            } else {
                ActivityCompat.requestPermissions(FirebaseChatActivity.this, permission, 2);
            }
            return false;

        }
    }

    /**
     * Asks for confirmation first. On "Yes" it builds one multipart form with every file under the
     * same field plus an id field, uploads it, and sends one chat message for each path the server
     * returns. A null Intent means the camera photo named by fileName.
     */
    private void handleFile(final Intent data) {
        try {
            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("Message");
            alertDialog.setMessage("Do you want to send file?");
            alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        FileUtils fileUtils = new FileUtils();
                        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                        if (data == null) {
                            // Scans the top level of external storage for the entry whose name
                            // equals fileName.
                            File f = new File(Environment.getExternalStorageDirectory().toString());
                            for (File file : f.listFiles()) {
                                if (file.getName().equals(fileName)) {
                                    f = file;
                                    break;
                                }
                            }
                            try {
                                BitmapFactory.Options options = new BitmapFactory.Options();

                                Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath(), options);
                                // Scales the photo so its longer side is 400 px and overwrites the
                                // original file at JPEG quality 100, so the attached file is the
                                // reduced one.
                                bitmap = getResizedBitmap(bitmap, 400);

                                FileOutputStream out = null;
                                try {
                                    out = new FileOutputStream(f);
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                    out.flush();
                                    out.close();
                                    if (f.exists()) {
                                        builder.addFormDataPart("HomeWorkFile", f.getName(), RequestBody.create(MediaType.parse(""), f));
                                    } else {
                                        Log.d(TAG, "file not exist ");
                                    }
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (data.getClipData() != null) {
                            // Each selected Uri is turned into a File through FileUtils and added
                            // under the same field name, so the server receives repeated parts.
                            int count = data.getClipData().getItemCount();
                            for (int i = 0; i < count; i++) {
                                Uri fileUri = data.getClipData().getItemAt(i).getUri();
                                File file = fileUtils.getFileFromUri(FirebaseChatActivity.this, fileUri);
                                if (file.exists()) {
                                    builder.addFormDataPart("HomeWorkFile", file.getName(), RequestBody.create(MediaType.parse(""), file));
                                } else {
                                    Log.d(TAG, "file not exist ");
                                }
                            }

                        } else if (data != null) {
                            // A single selection arrives as the Intent's data Uri instead of
                            // ClipData.
                            Uri fileUri = data.getData();
                            File file = fileUtils.getFileFromUri(FirebaseChatActivity.this, fileUri);
                            if (file.exists()) {
                                builder.addFormDataPart("HomeWorkFile", file.getName(), RequestBody.create(MediaType.parse(""), file));
                            } else {
                                Log.d(TAG, "file not exist ");
                            }
                        }
                        // Students send their "MasterId" session value; every other login type
                        // sends "Id".
                        builder.addFormDataPart("id", sessionManager.getValueSesion("loginType").equals("Student") ? sessionManager.getValueSesion("MasterId") : sessionManager.getValueSesion("Id"));

                        // Reset to 0 before showing, so the dialog does not start from the
                        // previous upload's percentage.
                        progressDoalog.setProgress(0);
                        progressDoalog.show();
                        Request request = new Request.Builder().url("https://app.school-portal.example/home/MsgAttetchFile?").post(builder.build()).build();
                        // A client is built for each upload, with an interceptor that wraps the
                        // request body in CountingRequestBody to report bytes written.
                        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                            @Override
                            public Response intercept(Interceptor.Chain chain) throws IOException {
                                Request original = chain.request();
                                // Do not modify an empty body like GET body
                                if (original.body() == null) {
                                    return chain.proceed(original);
                                }

                                // Keeps the original method and swaps only the body for the
                                // counting wrapper, whose listener receives bytes written and the
                                // total length.
                                Request request = original.newBuilder()
                                        .method(original.method(), new CountingRequestBody(original.body(), new CountingRequestBody.Listener() {
                                            @Override
                                            public void onRequestProgress(final long bytesWritten, final long contentLength) {
                                                // Progress callbacks arrive on OkHttp's thread, so
                                                // the dialog is updated on the UI thread.
                                                AndroidUtilities.runOnUIThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        double value = (double) bytesWritten;
                                                        double d = value / (double) contentLength;

                                                        // For example, 250,000 of 1,000,000 bytes gives
                                                        // 0.25, which becomes 25.
                                                        int percentage = (int) (d * 100);

                                                        progressDoalog.setProgress(percentage);
                                                    }
                                                });
                                            }
                                        }))
                                        .build();
                                return chain.proceed(request);
                            }
                        }).build();
                        // Runs asynchronously; both callbacks below run off the UI thread.
                        client.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, final IOException e) {
                                Log.e(TAG, "onFailure: " + e.getMessage());
                                AndroidUtilities.runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // On failure the error text is shown and the dialog
                                        // closed; no chat message is sent.
                                        Toast.makeText(FirebaseChatActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                                        progressDoalog.dismiss();
                                    }
                                });
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                try {
                                    // Expects a JSON object whose "AttechFile" array holds objects
                                    // with a "File" string. Each one is sent as a message with
                                    // null text and that path. Malformed JSON sends nothing, but
                                    // the dialog is still dismissed.
                                    String jsonData = response.body().string();
                                    JSONArray files = new JSONObject(jsonData).getJSONArray("AttechFile");
                                    for (int i = 0; i < files.length(); i++) {
                                        sendMessage(null, files.getJSONObject(i).getString("File"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                AndroidUtilities.runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressDoalog.dismiss();
                                    }
                                });

                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Closes the confirm dialog right after queueing the upload; it does not wait
                    // for the response.
                    dialog.dismiss();
                }
            });

            alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            // Any exception while building or showing the dialog is only logged.
            alertDialog.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The longer side becomes maxSize and the other keeps the ratio. A 1200x800 image (ratio 1.5)
     * gives 400x266, and a 600x900 image gives 266x400. A square image takes the else branch and
     * becomes 400x400. Smaller images are scaled up the same way.
     */
    public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();

        float bitmapRatio = (float) width / (float) height;
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    private void sendMessage(String text, String path) {
        // An empty list means no message of this chat has loaded yet. In that case setValue
        // replaces /user/<id> with the sender's name and photo. The same map is then refilled with
        // the other side's name and image and written to /user/<OtherId>.
        if (arrayList.size() == 0) {
            Map<String, Object> chatMessage = new HashMap<>();
            chatMessage.put("name", senderName);

            if (sessionManager.getValueSesion("loginType").equals("Student")) {
                chatMessage.put("avtar", sessionManager.getValueSesion("PhotoPath"));
            } else {
                chatMessage.put("avtar", sessionManager.getValueSesion("PhotoPath"));
            }
            database.getReference()
                    .child("user")
                    .child(id)
                    .setValue(chatMessage);

            chatMessage.put("name", receiverName);
            chatMessage.put("avtar", img);
            database.getReference()
                    .child("user")
                    .child(OtherId)
                    .setValue(chatMessage);
        }
        MessageDatum message = new MessageDatum();
        message.idSender = id;
        message.text = text;
        message.dateLogVisibility = null;
        message.senderName = senderName;
        message.path = path;
        // Uses the pattern the child listener parses back to build the date headers.
        message.timestamp = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()).toUpperCase();
        // Nothing is added to the list here. push makes a time-ordered key, and the child listener
        // adds the message when Firebase reports it, which keeps the send order.
        chatRef.push()
                .setValue(message)
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // Only shows the error. The complete listener below runs on success and on
                        // failure alike, so the notification is sent in both cases.
                        Toast.makeText(FirebaseChatActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                })
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // For file messages the text passed on is null.
                        sendNotification(text);
                    }
                });
    }

    // Escapes text placed inside the SOAP envelope
    private static String escapeXml(String value) {
        // A null input is returned as null, and the string concatenation in sendNotification then
        // writes it as the text "null". The & is replaced first, so the entities added by the
        // later replaces are not escaped again; for example, a<b&c becomes a&lt;b&amp;c.
        if (value == null) {
            return null;
        }
        return value.replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;")
                .replace("'", "&apos;");
    }

    /**
     * Builds a SOAP SendMessageBulk envelope from the session's "Id", the sender name as subject,
     * the message text and OtherId as the single UserId, then posts it asynchronously. The
     * response is only logged.
     */
    private void sendNotification(String text) {
        String soapRequest = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <SendMessageBulk xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>" + escapeXml(new SessionManager(this).getValueSesion("Id")) + "</Id>\n" +
                "      <Subject>" + escapeXml(senderName) + "</Subject>\n" +
                "      <Msg>" + escapeXml(text) + "</Msg>\n" +
                "      <UserId> <int>" + escapeXml(OtherId) + "</int></UserId>\n" +
                "    </SendMessageBulk>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";
        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(FeesReview.SOAP_MEDIA_TYPE, soapRequest);
        // The Content-Type header is also set explicitly to text/xml on the request.
        Request request = new Request.Builder()
                .url("https://app.school-portal.example/ChatApp.asmx")
                .post(body)
                .addHeader("Content-Type", "text/xml")
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w("failure Response", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String mMessage = response.body().string();
                Log.d("mMessage>>", mMessage);
                try {
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    // Entity references in the response are not expanded while it is parsed.
                    factory.setExpandEntityReferences(false);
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
                    Log.d("######", "" + doc.getElementsByTagName("SendMessageBulkResult").getLength());
                    // parseResult moves to the UI thread and logs the text of each
                    // SendMessageBulkResult element; nothing else uses the result.
                    parseResult(doc);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void parseResult(final Document doc) {
                FirebaseChatActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            for (int i = 0; i < doc.getElementsByTagName("SendMessageBulkResult").getLength(); i++) {
                                Log.d("jsonResult>>>", doc.getElementsByTagName("SendMessageBulkResult").item(i).getTextContent());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Only logs when the action matches. It is registered between onResume and onPause.
     */
    private class OnNewMessage extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("new_message")) {
                Log.d("", "Request auth received - executing the intent");
            }
        }
    }
}
