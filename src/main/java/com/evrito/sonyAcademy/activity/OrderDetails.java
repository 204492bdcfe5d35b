/*
 * Shows one item's subject, detail text and formatted date from intent extras, and, when a file
 * URL is passed, lets the user download that file to the public Downloads folder. A tap goes
 * through downloadFile, which checks the storage permission, and then downloadFiles, which shows a
 * blocking progress dialog and queues the request with DownloadManager. The progress dialog stays
 * up until onDownloadComplete receives a completion broadcast. That receiver is registered in
 * onStart and unregistered in onDestroy; on a broadcast it closes the dialog and shows a
 * confirmation dialog.
 */
package com.evrito.sonyAcademy.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.app.SessionManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderDetails extends AppCompatActivity {

    /**
     * Holds the dialog from the latest showProgress call so the completion receiver can dismiss
     * it; null until the first download starts.
     */
    private ProgressDialog progress;

    @Override
    protected void onStart() {
        super.onStart();

        // Without this registration the progress dialog, which cannot be cancelled, would have
        // nothing to dismiss it.
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(onDownloadComplete, filter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        // SessionManager supplies the school name shown under the toolbar title.
        SessionManager sessionManager = new SessionManager(OrderDetails.this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        TextView toolbar_title_sub = toolbar.findViewById(R.id.toolbar_school_name);
        toolbar_title.setText("Details");

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The built-in title is hidden because the custom TextViews inside the toolbar carry the
        // title instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        Typeface tf = Typeface.createFromAsset(this.getAssets(),
                "font/raleway_semibold.ttf");

        toolbar_title.setTypeface(tf);
        toolbar_title_sub.setTypeface(tf);
        toolbar_title_sub.setText(sessionManager.getValueSesion("SchoolName"));

        Intent intent = getIntent();
        // All four extras are read as strings; file is final because the click listener below
        // captures it.
        final String subject = intent.getStringExtra("subject");
        final String file = intent.getStringExtra("file");
        String date = intent.getStringExtra("date");
        String detail = intent.getStringExtra("detail");
        TextView subj = findViewById(R.id.subject);
        TextView time = findViewById(R.id.time);
        TextView details = findViewById(R.id.details);
        View viewDownload = findViewById(R.id.download);
        // A missing "file" extra hides the download view entirely, so no listener is set and
        // downloadFile is reachable only when a URL was passed.
        if (file == null) {
            viewDownload.setVisibility(View.GONE);
        } else {
            viewDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloadFile(file);
                }
            });

        }
        subj.setText(subject);
        details.setText(detail);

        // Input is expected as year-month-day, a literal T, then hours:minutes:seconds; the output
        // keeps only the day, the abbreviated month name and the year, uppercased so the month
        // reads in capitals.
        SimpleDateFormat inputPattern = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date dateI;
        try {
            dateI = inputPattern.parse(date);
            SimpleDateFormat outPattern = new SimpleDateFormat("dd MMM yyyy");
            time.setText(outPattern.format(dateI).toUpperCase());
        } catch (ParseException e) {
            e.printStackTrace();
        }


    }


    /**
     * Starts the download only when WRITE_EXTERNAL_STORAGE is already granted. Otherwise it either
     * asks for the permission with request code 2 or, if the system says a rationale should be
     * shown, only shows a denial toast; in neither case is anything enqueued.
     */
    private void downloadFile(String url) {

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(this, "Permission Access denied!", Toast.LENGTH_LONG).show();
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            }
        } else {
            downloadFiles(url);
        }
    }

    /**
     * Both fields are filled on each downloadFiles call; fileName names both the saved file and
     * the notification text.
     */
    String fileName;
    String mimeType;

    private void downloadFiles(String url) {

        showProgress();
        // The name is derived from the URL alone, since no Content-Disposition or MIME type is
        // passed to guessFileName.
        fileName = URLUtil.guessFileName(url, null, null);
        // Null when the URL's extension has no known type, and the request is then given that null
        // MIME type.
        mimeType = getMimeType(url);
        Uri uri = Uri.parse(url);
        DownloadManager downloadManager;
        downloadManager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Wi-Fi and mobile data are both allowed, but roaming is not, so on a roaming mobile
        // connection the download waits.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setAllowedOverRoaming(false);
        request.setTitle("Downloading");
        request.setDescription("Downloading " + fileName);
        // Saved under the public Downloads directory with the guessed name, which is why the
        // write-storage permission is checked first.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        request.setMimeType(mimeType);
        request.allowScanningByMediaScanner();
        // Keeps the system notification visible while downloading and after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        downloadManager.enqueue(request);
    }


    /**
     * Looks up the MIME type from the URL's file extension through the platform MimeTypeMap and
     * returns null when the extension has no mapping.
     */
    private static String getMimeType(String url) {

        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

    /**
     * Runs on the main thread for each ACTION_DOWNLOAD_COMPLETE broadcast delivered while it is
     * registered; it does not check which download finished.
     */
    BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            dismissProgress();
            AlertDialog.Builder builder = new AlertDialog.Builder(OrderDetails.this);
            builder.setTitle("Downloaded");
            builder.setMessage("Downloading completed...");
            // The listener is empty because pressing a dialog button already closes the dialog.
            builder.setNegativeButton("DISMISS", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            builder.create().show();
        }
    };

    private void showProgress() {
        // A new dialog is built on each call and replaces the field. It is not cancelable, so back
        // presses and outside taps leave it open and only dismissProgress removes it.
        progress = new ProgressDialog(this);
        progress.setMessage("Please Wait...");
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        progress.show();
    }

    private void dismissProgress() {
        // Guards the case where a completion broadcast arrives before any download was started in
        // this activity.
        if (progress != null)
            progress.dismiss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
        }
        // Returns true for every item, so all menu selections count as handled; only the home/up
        // item acts, behaving like the back button.
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onStart.
        unregisterReceiver(onDownloadComplete);
    }
}
