/*
 * Binds a list of InboxDetails messages to chat rows, inflating one of two layouts depending on
 * whether the sender type, lower-cased, equals "student". getViewTypeCount, getItemViewType and
 * getView share that test, so a recycled row always carries the holder class its layout was built
 * with, stored in the view tag. For attachments, the file type is matched by substring into either
 * a tinted, labelled file card or an image preview. Glide loads the preview and, when getFile_URI
 * is null, it is swapped for a downscaled blurred copy made by blur. addMessage appends to the
 * caller's list and asks the list view to redraw.
 */
package com.evrito.sonyAcademy.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrito.sonyAcademy.AndroidUtilities;
import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.model.InboxDetails;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ChatAdapter extends BaseAdapter{
    private int owner;
    private SparseArray<String> membersList;
    private final Context context;
    /**
     * This is the caller's list itself, not a copy. addMessage writes into it, so the caller sees
     * appended messages, and changes made by the caller show after the next notifyDataSetChanged.
     */
    private final ArrayList<InboxDetails> chatMessages;

    public ChatAdapter(ArrayList<InboxDetails> list, Context _context)
    {
        chatMessages = list;
        context = _context;
    }

    @Override
    public int getCount()
    {
        return chatMessages.size();
    }

    @Override
    public Object getItem(int pos)
    {
        return null;
    }

    @Override
    public long getItemId(int pos)
    {
        return 0;
    }

    /**
     * Two types give the list view separate recycling pools, so a convertView handed to getView
     * was inflated by the same branch and its tag casts to the matching holder.
     */
    @Override
    public int getViewTypeCount()
    {
        return 2;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Yields 1 for "student" in any letter case, such as "Student", and 0 for every other
        // sender. The value must stay below getViewTypeCount and must use the same test as
        // getView, or the holder cast there fails.
        return (chatMessages.get(position).getSenderType().toLowerCase().equals("student") ? 1 : 0);
    }

    @Override
    public boolean hasStableIds()
    {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final InboxDetails message = chatMessages.get(position);
        final String owner = message.getSenderType().toLowerCase();

        // The student branch builds chat_user_self_item rows with HolderSelfChat; every other
        // sender falls to the else branch with chat_user_friend_item and HolderFriendGroupChat.
        if (owner.equals("student")) {
            final HolderSelfChat holder;

            // A null convertView means no recycled row is available, so the layout is inflated and
            // its children looked up once. Passing false uses parent only for layout parameters
            // and leaves attaching the row to the list view.
            if (convertView == null) {
                holder = new HolderSelfChat();
                convertView = LayoutInflater.from(context).inflate(R.layout.chat_user_self_item, parent, false);

                holder.messageTextView = convertView.findViewById(R.id.textview_message);
                holder.timeTextView = convertView.findViewById(R.id.textview_time);
                holder.messageStatus = convertView.findViewById(R.id.user_reply_status);
                holder.parent_message = convertView.findViewById(R.id.parent_message);
                holder.parent_view = convertView.findViewById(R.id.parent_view);
                holder.parent_image = convertView.findViewById(R.id.parent_image);
                holder.date_log_view = convertView.findViewById(R.id.date_log_view);
                holder.date = convertView.findViewById(R.id.date);
                holder.parent_name = convertView.findViewById(R.id.parent_name);
                holder.file = convertView.findViewById(R.id.file);
                holder.button_download = convertView.findViewById(R.id.button_download);
                holder.file_view = convertView.findViewById(R.id.file_view);
                holder.files_view = convertView.findViewById(R.id.files_view);
                holder.file_type = convertView.findViewById(R.id.file_type);
                holder.circle_avtar = convertView.findViewById(R.id.circle_avtar);
                holder.file_name = convertView.findViewById(R.id.file_name);
                holder.progressBar = convertView.findViewById(R.id.progressBar);
                // Storing the holder in the tag lets later recycles of this row skip every
                // findViewById call.
                convertView.setTag(holder);

            } else {
                holder = (HolderSelfChat) convertView.getTag();
            }

            // A null or empty attachment takes the plain text path below. Anything else shows a
            // file card or an image in place of the message text.
            if (message.getAttatchFile() != null && !message.getAttatchFile().equals("")) {

                // Each branch below then chooses between the image view file_view and the file
                // card files_view, so a row never shows both.
                holder.file_view.setVisibility(View.VISIBLE);
                holder.messageTextView.setVisibility(View.GONE);

                // The tests run in this order and the first substring hit wins. For example,
                // "application/pdf" matches here, while
                // "application/vnd.openxmlformats-officedocument.wordprocessingml.document" skips
                // pdf and excel and matches the word test. Each card sets a tint on circle_avtar,
                // a short label and the file name.
                if (message.getFileType().contains("pdf")) {
                    holder.file_view.setVisibility(View.GONE);
                    holder.files_view.setVisibility(View.VISIBLE);

                    holder.circle_avtar.setColorFilter(Color.parseColor("#d41c00"));
                    holder.file_type.setText("pdf");
                    holder.file_name.setText(message.getFileName());

                } else if (message.getFileType().contains("excel") || message.getFileType().contains("spreadsheetml")) {
                    holder.file_view.setVisibility(View.GONE);
                    holder.files_view.setVisibility(View.VISIBLE);

                    holder.circle_avtar.setColorFilter(Color.parseColor("#19754c"));
                    holder.file_type.setText("xls");
                    holder.file_name.setText(message.getFileName());


                } else if (message.getFileType().contains("wordprocessingml") || message.getFileType().contains("msword")) {
                    holder.file_view.setVisibility(View.GONE);
                    holder.files_view.setVisibility(View.VISIBLE);

                    holder.circle_avtar.setColorFilter(Color.parseColor("#2a5699"));
                    holder.file_type.setText("word");
                    holder.file_name.setText(message.getFileName());

                } else if (message.getFileType().contains("presentationml") || message.getFileType().contains("powerpoint")) {

                    holder.file_view.setVisibility(View.GONE);
                    holder.files_view.setVisibility(View.VISIBLE);

                    holder.circle_avtar.setColorFilter(Color.parseColor("#d14424"));
                    holder.file_type.setText("ppt");
                    holder.file_name.setText(message.getFileName());

                } else if (message.getFileType().contains("text")) {

                    // Any type containing "text", such as "text/plain", reaches this card only
                    // after all the office tests have failed.
                    holder.file_view.setVisibility(View.GONE);
                    holder.files_view.setVisibility(View.VISIBLE);

                    holder.circle_avtar.setColorFilter(Color.parseColor("#666666"));
                    holder.file_type.setText("txt");
                    holder.file_name.setText(message.getFileName());

                } else if (message.getFileType().contains("image")) {
                    // Only image types show the preview view; the file card is hidden.
                    holder.file_view.setVisibility(View.VISIBLE);
                    holder.files_view.setVisibility(View.GONE);

                    // into(holder.file) binds the request to that ImageView, so Glide cancels an
                    // earlier request on the same view when a recycled row loads a new image.
                    AndroidUtilities.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            Glide.with(context)
                                    .load(message.getAttatchFile()).listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // Returning false lets Glide apply its normal failure handling
                                    // to the target.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // Blur the loaded preview once it is shown
                                    AndroidUtilities.runOnUIThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // The blur is applied only when getFile_URI() is
                                                // null; with a non-null value the preview stays as
                                                // loaded.
                                                if (message.getFile_URI() == null) {
                                                    // The bitmap is read back from the view, not from
                                                    // resource. A drawable of another class throws
                                                    // ClassCastException here, and any failure in the
                                                    // blur is logged by the catch, leaving the unblurred
                                                    // image on screen.
                                                    Bitmap bitmap = ((BitmapDrawable) holder.file.getDrawable()).getBitmap();
                                                    holder.file.setImageBitmap(blur(context, bitmap));
                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    });

                                    // Returning false lets Glide put the drawable on holder.file
                                    // itself, which the posted runnable above then reads.
                                    return false;
                                }
                            }).into(holder.file);
                        }
                    });

                } else {
                    // Types that match none of the tests still get a card, labelled "?" with the
                    // same tint as text files.
                    holder.file_view.setVisibility(View.GONE);
                    holder.files_view.setVisibility(View.VISIBLE);

                    holder.circle_avtar.setColorFilter(Color.parseColor("#666666"));
                    holder.file_type.setText("?");
                    holder.file_name.setText(message.getFileName());

                }

            } else {
                // This reset is needed for recycled views: a row that last showed an attachment
                // would otherwise keep its card visible and its text hidden.
                holder.file_view.setVisibility(View.GONE);
                holder.files_view.setVisibility(View.GONE);
                holder.messageTextView.setVisibility(View.VISIBLE);
            }
            // The subject is set on every row, including attachment rows where the view is hidden,
            // so the view never keeps a previous row's text.
            holder.messageTextView.setText(message.getSubject());
        }
        else {
            // This branch mirrors the self branch with the friend layout; its holder has no
            // messageStatus view.
            final HolderFriendGroupChat holder;

            if (convertView == null) {
                holder = new HolderFriendGroupChat();
                convertView = LayoutInflater.from(context).inflate(R.layout.chat_user_friend_item, parent, false);

                holder.messageTextView = convertView.findViewById(R.id.textview_message);
                holder.timeTextView = convertView.findViewById(R.id.textview_time);
                holder.parent_message = convertView.findViewById(R.id.parent_message);
                holder.parent_view = convertView.findViewById(R.id.parent_view);
                holder.parent_image = convertView.findViewById(R.id.parent_image);
                holder.date_log_view = convertView.findViewById(R.id.date_log_view);
                holder.date = convertView.findViewById(R.id.date);
                holder.parent_name = convertView.findViewById(R.id.parent_name);
                holder.file=convertView.findViewById(R.id.file);
                holder.button_download=convertView.findViewById(R.id.button_download);
                holder.file_view=convertView.findViewById(R.id.file_view);
                holder.files_view=convertView.findViewById(R.id.files_view);
                holder.file_type=convertView.findViewById(R.id.file_type);
                holder.circle_avtar=convertView.findViewById(R.id.circle_avtar);
                holder.file_name=convertView.findViewById(R.id.file_name);
                holder.progressBar=convertView.findViewById(R.id.progressBar);

                convertView.setTag(holder);

            }
            else {
                holder = (HolderFriendGroupChat) convertView.getTag();
            }

            // This layout takes the attachment path when the file type is non-null and the
            // attachment is non-null and non-empty. The self layout tests only the attachment.
            if (message.getFileType() != null && message.getAttatchFile() != null && !message.getAttatchFile().equals("")) {
                // The same ordered substring tests, tints and labels apply as in the self branch.
                // Unlike that branch, messageTextView visibility is never changed here, so it
                // keeps whatever the layout sets.
                if (message.getFileType().contains("pdf")) {
                    holder.file_view.setVisibility(View.GONE);
                    holder.files_view.setVisibility(View.VISIBLE);

                    holder.circle_avtar.setColorFilter(Color.parseColor("#d41c00"));
                    holder.file_type.setText("pdf");
                    holder.file_name.setText(message.getFileName());

                } else if (message.getFileType().contains("excel") || message.getFileType().contains("spreadsheetml")) {
                    holder.file_view.setVisibility(View.GONE);
                    holder.files_view.setVisibility(View.VISIBLE);

                    holder.circle_avtar.setColorFilter(Color.parseColor("#19754c"));
                    holder.file_type.setText("xls");
                    holder.file_name.setText(message.getFileName());

                } else if (message.getFileType().contains("wordprocessingml") || message.getFileType().contains("msword")) {
                    holder.file_view.setVisibility(View.GONE);
                    holder.files_view.setVisibility(View.VISIBLE);

                    holder.circle_avtar.setColorFilter(Color.parseColor("#2a5699"));
                    holder.file_type.setText("word");
                    holder.file_name.setText(message.getFileName());

                } else if (message.getFileType().contains("presentationml") || message.getFileType().contains("powerpoint")) {

                    holder.file_view.setVisibility(View.GONE);
                    holder.files_view.setVisibility(View.VISIBLE);

                    holder.circle_avtar.setColorFilter(Color.parseColor("#d14424"));
                    holder.file_type.setText("ppt");
                    holder.file_name.setText(message.getFileName());

                } else if (message.getFileType().contains("text")) {

                    holder.file_view.setVisibility(View.GONE);
                    holder.files_view.setVisibility(View.VISIBLE);

                    holder.circle_avtar.setColorFilter(Color.parseColor("#666666"));
                    holder.file_type.setText("txt");
                    holder.file_name.setText(message.getFileName());

                } else if (message.getFileType().contains("image")) {
                    holder.file_view.setVisibility(View.VISIBLE);
                    holder.files_view.setVisibility(View.GONE);
                    // This is the same Glide load and conditional blur as the self branch, bound
                    // to this row's holder.file.
                    AndroidUtilities.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {

                            Glide.with(context)
                                    .load(message.getAttatchFile()).listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // Blur the loaded preview once it is shown
                                    AndroidUtilities.runOnUIThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {

                                                if (message.getFile_URI() == null) {
                                                    Bitmap bitmap = ((BitmapDrawable) holder.file.getDrawable()).getBitmap();
                                                    holder.file.setImageBitmap(blur(context, bitmap));
                                                }

                                            }
                                            catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    });

                                    return false;
                                }
                            }).into(holder.file);
                        }
                    });


                } else {
                    // Unmatched types get the "?" card, as in the self branch.
                    holder.file_view.setVisibility(View.GONE);
                    holder.files_view.setVisibility(View.VISIBLE);

                    holder.circle_avtar.setColorFilter(Color.parseColor("#666666"));
                    holder.file_type.setText("?");
                    holder.file_name.setText(message.getFileName());

                }

            }else {
                // Both attachment views are hidden, which also clears any left visible from a
                // recycled row.
                holder.files_view.setVisibility(View.GONE);
                holder.file_view.setVisibility(View.GONE);
            }

            holder.messageTextView.setText(message.getSubject());
        }

        return convertView;
    }
    /**
     * Downscales the image to 40%, blurs it with RenderScript's intrinsic Gaussian blur and
     * returns the smaller bitmap. The ImageView scales it back up to fit, which softens it
     * further.
     */
    private Bitmap blur(Context context, Bitmap image) {
        float scale=0.4f;
        // Example: a 1000x600 bitmap gives Math.round(400.0)=400 by Math.round(240.0)=240. A 1x1
        // bitmap gives Math.round(0.4)=0, which createScaledBitmap rejects with an exception that
        // reaches the caller's catch.
        int width = Math.round(image.getWidth() * scale);
        int height = Math.round(image.getHeight() * scale);
        // ScriptIntrinsicBlur accepts radii above 0 and up to 25. On the 40% copy, 7.5 pixels
        // spans about 7.5 / 0.4 = 18.75 pixels of the original.
        float radius=7.5f;
        // With filter set to false, nearest pixels are picked when shrinking; the blur that
        // follows smooths the resulting jagged edges.
        Bitmap inputBitmap = Bitmap.createScaledBitmap(image, width, height, false);
        // A second bitmap of the same size receives the result, so the input the script reads is
        // not written during the pass.
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);
        RenderScript renderScript = RenderScript.create(context);
        // U8_4 means four 8-bit channels per pixel, matching ARGB_8888 bitmaps that the
        // allocations are built from.
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        Allocation tmpIn = Allocation.createFromBitmap(renderScript, inputBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(renderScript, outputBitmap);
        blurScript.setRadius(radius);
        blurScript.setInput(tmpIn);
        // forEach runs the blur over every pixel of tmpIn into tmpOut; copyTo then moves the
        // result from the allocation back into outputBitmap.
        blurScript.forEach(tmpOut);
        tmpOut.copyTo(outputBitmap);
        // The native allocations, the script and the context are freed here, once per blur.
        tmpIn.destroy();
        tmpOut.destroy();
        blurScript.destroy();
        renderScript.destroy();
        return outputBitmap;
    }
    /**
     * Caches the child views of one chat_user_self_item row. It is filled once on inflation and
     * found again through the view tag.
     */
    private class HolderSelfChat{
        private TextView messageTextView;
        private TextView timeTextView;
        private TextView parent_message,parent_name;

        private ImageView messageStatus, parent_image,file;
        private TextView file_name,file_type;
        private TextView date;
        LinearLayout date_log_view;
        private ViewGroup parent_view;
        RelativeLayout file_view,files_view;
        TextView button_download;
        CircleImageView circle_avtar;
        ProgressBar progressBar;

    }
    /**
     * Caches the child views of one chat_user_friend_item row, filled and reused the same way as
     * the self holder.
     */
    private class HolderFriendGroupChat{
        private TextView messageTextView;
        private TextView timeTextView;
        private TextView parent_message,parent_name;
       LinearLayout date_log_view;
        private ImageView parent_image,file;
        private TextView file_name,file_type;
        private TextView date;
        private TextView msgOwner;
        private ViewGroup parent_view;
        RelativeLayout file_view,files_view;
        TextView button_download;
        CircleImageView circle_avtar;
        ProgressBar progressBar;
    }
    /**
     * Appends to the shared list, so the new message becomes the last row. notifyDataSetChanged
     * makes the list view query getCount again and rebind the visible rows.
     */
    public void addMessage (InboxDetails message) {
        chatMessages.add(message);
        notifyDataSetChanged();
    }
}
