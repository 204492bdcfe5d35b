/*
 * Lists submitted homework as one card per entry with the student and date, and under it one row
 * per comma-separated file URL with an image or PDF icon. Tapping a file row checks write-storage
 * permission. It then opens the local copy in sonyAcademy under Downloads through FileProvider if
 * that exists, or enqueues the file with DownloadManager. During a download a background thread
 * polls DownloadManager and updates a shared progress dialog. The completion broadcast, received
 * while the adapter is attached to a RecyclerView, dismisses the dialog and offers to open the
 * file; the fields path, status, fileName and mimeType carry the latest tapped download between
 * these steps.
 */
package com.evrito.sonyAcademy.adapter;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.AndroidUtilities;
import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.activity.HomeWorkDetail;
import com.evrito.sonyAcademy.activity.SubmitHomeworkListActivity;
import com.evrito.sonyAcademy.model.LectureList;

import java.io.File;
import java.util.List;

public class HomeWorkReportAdapter extends RecyclerView.Adapter<HomeWorkReportAdapter.Holder> {

    /**
     * Must be an activity, because it requests the permission, hosts the receiver and owns the
     * dialogs.
     */
    SubmitHomeworkListActivity context;
    List<LectureList> lectureList;

    public HomeWorkReportAdapter(SubmitHomeworkListActivity context, List<LectureList> lectureList) {
        this.context = context;
        this.lectureList = lectureList;


        // One dialog serves every download, and its maximum of 100 matches the percentage the
        // polling thread computes.
        progressDoalog = new ProgressDialog(context);
        progressDoalog.setMax(100);
        progressDoalog.setMessage("downloading....");
        progressDoalog.setTitle("Please wait...");
        progressDoalog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Creates the folder under the public Downloads directory that mydir points to.
        // DownloadManager's destination "sonyAcademy/<name>" in Downloads resolves to the same
        // place, so hasFile and openFile find downloaded files.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "sonyAcademy");
        if (!file.exists()) file.mkdirs();
    }


    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Listens for DownloadManager completion broadcasts, once per adapter. The same receiver
        // object is unregistered when the adapter is detached from the RecyclerView.
        context.registerReceiver(onDownloadComplete,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.homework_link_adapter, viewGroup, false);

        return new Holder(v);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Unregisters the same receiver object that onAttachedToRecyclerView registered; the two
        // calls must stay paired, because unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        context.unregisterReceiver(onDownloadComplete);

    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {


        final LectureList lecture = lectureList.get(position);

        // Student and date share one TextView, on two lines.
        holder.header.setText(lecture.getStudent() + "\n" + lecture.getDate());

        // Holders are recycled, so file rows from the previous binding are removed before the new
        // ones are added.
        holder.links.removeAllViews();


        if (lecture.getFilePath() != null) {
            // Each comma-separated entry is treated as one file URL. Each entry must contain a
            // '.', because lastIndexOf returns -1 otherwise and substring(-1) throws.
            String[] fileUrls = lecture.getFilePath().split(",");
            for (String s : fileUrls) {
                View tableRow = LayoutInflater.from(context).inflate(R.layout.layout_files, holder.links, false);
                String extension="";
                // For a path like a/b/page1.jpg, extension becomes ".jpg" and res becomes "page1.jpg".
                extension = s.substring(s.lastIndexOf("."));

                String res = s.substring(s.lastIndexOf('/') + 1);

                ImageView circle_avtar = tableRow.findViewById(R.id.circle_avtar);
                ImageView close = tableRow.findViewById(R.id.close);
                close.setImageResource(R.drawable.ic_arrow_downward);

                // matches takes a regular expression over the whole extension and is
                // case-sensitive, so only .jpeg and .jpg get the image icon; any other extension,
                // such as .png, shows the PDF icon.
                if (extension.matches(".jpeg|.jpg")){
                    circle_avtar.setImageResource(R.drawable.ic_image_black_24dp);

                }else{
                    circle_avtar.setImageResource(R.drawable.ic_pdf);
                }

                TextView file_name = tableRow.findViewById(R.id.file_name);
                file_name.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                file_name.setText(res);
                // The full URL is kept in the row's tag and read back by click.
                tableRow.setTag(s);
                tableRow.setOnClickListener(new click());
                holder.links.addView(tableRow);


            }
        }


    }

    /**
     * One listener class serves all file rows. The tapped URL is stored in the path field first,
     * so the completion dialog's Open button later opens that same file. While permission is not
     * yet granted, a tap only requests it and has to be repeated.
     */
    class click implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            path = (String) v.getTag();
            if (checkPermission()) {
                if (hasFile(path)) {
                    openFile(path);
                } else {
                    downloadFiles(path);
                }
            }
        }
    }

    /**
     * Returns true only when the permission is granted. Otherwise it requests the permission with
     * request code 2, after a toast if the user denied before.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            if (ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // The user has previously denied the request
                Toast.makeText(context, "Permission Access denied!", Toast.LENGTH_LONG).show();
                ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
                return false;

            } else {
                // Request the permission
                ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
                return false;
            }

        } else {
            // Permission is granted
            return true;
        }
    }

    /**
     * mydir ends with a separator so a file name can be appended. hasFile and openFile name the
     * file with URLUtil.guessFileName, the same call downloadFiles uses for the DownloadManager
     * destination, so the names agree.
     */
    String path, mydir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "sonyAcademy" + File.separator;

    private boolean hasFile(String filePath) {
        // Rejects both a null path and the literal text null.
        if (filePath != null && !filePath.equals("null")) {
            String fileName = mydir + URLUtil.guessFileName(filePath, null, null);
            File file = new File(fileName);
            if (file.exists()) {
                return true;
            }
        }
        return false;
    }

    private void openFile(String filePath) {
        String fileName = mydir + URLUtil.guessFileName(filePath, null, null);
        File file = new File(fileName);
        // The authority string must match a FileProvider declared for the app, and the file must
        // lie under a path that provider exposes; otherwise getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, "com.evrito.sonyAcademy.activity", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setDataAndType(uri, HomeWorkDetail.getMimeType(fileName));
        // Grants the viewing app read access to the content URI for this intent.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            // If no installed app handles the MIME type, the exception is swallowed and the tap
            // has no visible effect.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }

    }

    private ProgressDialog progressDoalog;

    private void downloadFiles(final String path) {
        // The dialog stays up until the completion broadcast dismisses it.
        progressDoalog.show();
        // fileName and mimeType are stored in fields and overwrite those of any earlier download.
        fileName = URLUtil.guessFileName(path, null, null);
        String url = path;
        mimeType = HomeWorkDetail.getMimeType(url);

        Uri uri = Uri.parse(url);

        final DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Wi-Fi or mobile data is allowed, but not while roaming.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setAllowedOverRoaming(false);
        request.setTitle(fileName);
        request.setDescription("Downloading " + fileName);
        // Android 10 and later take only a standard public directory here
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "sonyAcademy" + File.separator + fileName);
        request.setMimeType(mimeType);
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        // enqueue returns the id that the polling thread uses to query this download's row.
        final long downloadId = downloadManager.enqueue(request);
        // Polls the download and reports its progress in the dialog
        new Thread(new Runnable() {

            @Override
            public void run() {

                boolean downloading = true;

                while (downloading) {

                    DownloadManager.Query q = new DownloadManager.Query();
                    q.setFilterById(downloadId);

                    Cursor cursor = downloadManager.query(q);
                    // An empty cursor means the download is gone, e.g. cancelled from its
                    // notification, so polling ends.
                    if (!cursor.moveToFirst()) {
                        cursor.close();
                        break;
                    }
                    int bytes_downloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    int bytes_total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

                    int statusCode = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    // SUCCESSFUL and FAILED end the loop after this pass, so the final status is
                    // still posted to the dialog once.
                    if (statusCode == DownloadManager.STATUS_SUCCESSFUL || statusCode == DownloadManager.STATUS_FAILED) {
                        downloading = false;
                    }

                    // statusMessage also stores the code in the status field, which the completion
                    // receiver reads later.
                    final String status = statusMessage(cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)));

                    cursor.close();
                    int progress = 0;
                    // A total of -1 (size not yet known) or 0 leaves progress at 0. The 100l
                    // factor makes the product a long: for 30,000,000 of 60,000,000 bytes it gives
                    // 3,000,000,000 / 60,000,000 = 50, while the int product would exceed
                    // 2,147,483,647.
                    if (bytes_total > 0) {
                        progress = (int) ((bytes_downloaded * 100l) / bytes_total);
                    }
                    final int dl_progress = progress;
                    // The dialog is a view, so its updates are posted to the UI thread.
                    AndroidUtilities.runOnUIThread(new Runnable() {

                        public void run() {
                            progressDoalog.setMessage(status);
                            progressDoalog.setProgress(dl_progress);
                        }
                    });


                }

            }
        }).start();

    }

    int status;

    /**
     * Maps a DownloadManager status code to display text and, as a side effect, records the code
     * in status.
     */
    private String statusMessage(int statusCode) {
        String message;
        status = statusCode;
        switch (statusCode) {
            case DownloadManager.STATUS_FAILED:
                message = "Download failed!";
                break;
            case DownloadManager.STATUS_PAUSED:
                message = "Download paused!";
                break;
            case DownloadManager.STATUS_PENDING:
                message = "Download pending!";
                break;
            case DownloadManager.STATUS_RUNNING:
                message = "Download in progress!";
                break;
            case DownloadManager.STATUS_SUCCESSFUL:
                message = "Download complete!";
                break;
            default:
                message = "Download is nowhere in sight";
                break;
        }

        return message;
    }

    String fileName, mimeType;
    /**
     * Runs on each DownloadManager completion broadcast while it is registered. It judges success
     * from the status field last written by the polling thread, not from the intent, and labels
     * the button Open only when that is STATUS_SUCCESSFUL.
     */
    private BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            progressDoalog.dismiss();
            String btnText = "Close";
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                btnText = "Open";
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(HomeWorkReportAdapter.this.context);
            builder.setTitle("Message");
            builder.setMessage(statusMessage(status));
            builder.setPositiveButton(btnText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // Permission is checked again before the file saved for the path field is
                    // opened.
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        if (checkPermission()) {
                            openFile(path);
                        }
                    }
                }
            });
            builder.setNegativeButton("DISMISS", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();

        }
    };

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        if (lectureList != null)
            return lectureList.size();
        else
            return 0;
    }

    public class Holder extends RecyclerView.ViewHolder {

        TextView header;
        /**
         * onBindViewHolder fills this container with one inflated row per file.
         */
        LinearLayout links;


        public Holder(View v) {
            super(v);

            header = v.findViewById(R.id.header);
            links = v.findViewById(R.id.links);

        }
    }
}
