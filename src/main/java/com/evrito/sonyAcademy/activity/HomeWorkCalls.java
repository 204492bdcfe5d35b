/*
 * Gathers what the homework screens share. soap routes a SOAP answer: one with a result key is a
 * status and is shown as a toast, and anything else goes to the caller. pickFile and picked work
 * as a pair around startActivityForResult under PICK_FILE. upload reads the picked file fully into
 * memory, posts the multipart form with OkHttp off the main thread, then returns to the main
 * thread to close the progress dialog and act on the response.
 */
package com.evrito.sonyAcademy.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.widget.TextView;
import android.widget.Toast;


import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.services.SoapCall;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;


import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * What the homework screens share: their toolbar, a SOAP call whose JSON result comes back on the main
 * thread, picking a file, and a multipart upload that the server answers with {"result":[{"response":...}]}.
 */
class HomeWorkCalls {
    static final String SERVER = "https://app.schoolportal.example/";
    /**
     * picked matches this request code, so the calling activity must pass its onActivityResult
     * arguments through unchanged.
     */
    static final int PICK_FILE = 100;

    interface Result {
        void on(JSONObject result) throws Exception;
    }

    /** Calls the SOAP method with its parameters (name, value, ...); an answer {"result":...} is shown as a toast. */
    static void soap(final Activity activity, final String method, final Result result, String... params) {
        SoapCall.post(activity, method, json -> {
            // A status answer never reaches result.on, even when its response is Pass.
            if (json.has("result")) toast(activity, json);
            else result.on(json);
        }, params);
    }

    static void pickFile(Activity activity) {
        // Any type is allowed, limited to items that can be opened as a stream so that read can
        // get their bytes.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, PICK_FILE);
    }

    /** The file picked in answer to pickFile, its name then shown in view tvFile; else the file picked before. */
    static Uri picked(Activity activity, int requestCode, int resultCode, Intent data, Uri before) {
        // A cancel, another request code or missing data leaves the previous choice in place.
        if (requestCode != PICK_FILE || resultCode != Activity.RESULT_OK || data == null) return before;
        ((TextView) activity.findViewById(R.id.tvFile)).setText(fileName(activity, data.getData()));
        return data.getData();
    }

    static String fileName(Context context, Uri uri) {
        // Used when the query returns no cursor or no row.
        String name = uri.getLastPathSegment();
        Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            // The projection asks only for the display name, so it is column 0; only the first row
            // is read.
            if (cursor.moveToFirst()) name = cursor.getString(0);
            cursor.close();
        }
        return name;
    }

    /** Posts the form, with the file (if any) as HomeWorkFile, to the server's path; "Pass" shows done and closes the screen. */
    static void upload(final Activity activity, String path, MultipartBody.Builder form, Uri file, final String done) {
        try {
            if (file != null) {
                // The whole file is read into memory before the request is built, so a large file
                // takes its full size in heap.
                form.addFormDataPart("HomeWorkFile", fileName(activity, file), RequestBody.create(MediaType.parse(""), read(activity, file)));
            }
        } catch (IOException e) {
            Toast.makeText(activity, "Can't read the file", Toast.LENGTH_SHORT).show();
            // Returns before the dialog or the request is created, so nothing is sent when the
            // file can't be read.
            return;
        }
        final ProgressDialog progress = ProgressDialog.show(activity, null, "Please Wait...");
        // For example, path AddHomeWork posts to SERVER followed by home/AddHomeWork.
        Request request = new Request.Builder().url(SERVER + "home/" + path).post(form.build()).build();
        // A new client is made for each upload. Its callbacks run on an OkHttp background thread,
        // so all UI work is posted back with runOnUiThread.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                activity.runOnUiThread(() -> {
                    progress.dismiss();
                    Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the background thread, since string() does network I/O.
                final String body = response.body().string();
                activity.runOnUiThread(() -> {
                    progress.dismiss();
                    try {
                        // toast has already shown any non-Pass response; Pass shows the done text
                        // and finishes the screen.
                        if (toast(activity, new JSONObject(body)).equals("Pass")) {
                            Toast.makeText(activity, done, Toast.LENGTH_SHORT).show();
                            activity.finish();
                        }
                    } catch (Exception e) {
                        // Also catches a body that isn't JSON or that lacks result[0].response.
                        Toast.makeText(activity, "Some technical issue", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /** Shows the server's response text unless it is "Pass", and returns it. */
    private static String toast(Activity activity, JSONObject json) throws Exception {
        // Throws when result or its first element's response is missing, and the exception goes to
        // the caller.
        String response = json.getJSONArray("result").getJSONObject(0).getString("response");
        if (!response.equals("Pass")) Toast.makeText(activity, response, Toast.LENGTH_SHORT).show();
        return response;
    }

    private static byte[] read(Context context, Uri uri) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Reads to the end of the stream into a growing buffer and returns all the bytes.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }
}
