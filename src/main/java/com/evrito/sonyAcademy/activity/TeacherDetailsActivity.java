/*
 * Shows a read-only profile of the signed-in teacher, built entirely from values in
 * `SessionManager`. It gathers 18 labels named text1 to text18 into an array and fills each slot
 * from one stored key. Slots 6 and 13 get joining date and birth date reformatted from an
 * ISO-style timestamp. The toolbar shows a title and a back arrow that acts as the back key.
 */
package com.evrito.sonyAcademy.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.app.SessionManager;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TeacherDetailsActivity extends AppCompatActivity {
    TextView tvTeacherName;
    CircleImageView img_Default_student;

    Toolbar toolbar;
    TextView toolbar_title, toolbar_school_name;
    Context mContext;
    SessionManager sessionManager;
    /**
     * Slot i holds the view with id "text" + (i + 1), so slot 0 is text1 and slot 17 is text18.
     */
    TextView[] textViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_details);
        initView();
    }

    /**
     * `key` is the zero-based slot, not the number in the view's id name.
     */
    private void setText(int key, String text) {
        textViews[key].setText(text);
    }

    private void initView() {

        // The size must match how many textN ids the layout defines; `getIdentifier` returns 0 for
        // a name it cannot find.
        textViews = new TextView[18];
        mContext = TeacherDetailsActivity.this;
        for (int i = 0; i < textViews.length; i++) {
            int j = i + 1;
            String TextView_name = "text" + j;
            int resID = getResources().getIdentifier(TextView_name, "id", getPackageName());
            textViews[i] = findViewById(resID);
        }

        sessionManager = new SessionManager(mContext);

        ((TextView) findViewById(R.id.session)).setText(sessionManager.getValueSesion(SessionManager.SessionYear));



        // Slots 6 and 13 are skipped here because the date blocks below fill them after
        // reformatting.
        setText(0, sessionManager.getValueSesion("Id"));
        setText(1, sessionManager.getValueSesion("Ename"));
        setText(2, sessionManager.getValueSesion("EFather"));
        setText(3, sessionManager.getValueSesion("Department"));
        setText(4, sessionManager.getValueSesion("Post"));
        setText(5, sessionManager.getValueSesion("Gender"));
        //6 joining date
        setText(7, sessionManager.getValueSesion("Address"));
        setText(8, sessionManager.getValueSesion(SessionManager.KEY_Bank));
        setText(9, sessionManager.getValueSesion(SessionManager.KEY_AccountNo));
        setText(10, sessionManager.getValueSesion(SessionManager.KEY_Accountname));
        setText(11, sessionManager.getValueSesion(SessionManager.KEY_EmpShift));
        setText(12, sessionManager.getValueSesion(SessionManager.KEY_EmpLeaveDay));
        //13 dob
        setText(14, sessionManager.getValueSesion("Mobile"));
        setText(15, sessionManager.getValueSesion(SessionManager.KEY_EmpBhamashah));
        setText(16, sessionManager.getValueSesion(SessionManager.KEY_EmpAadhar));
        setText(17, sessionManager.getValueSesion(SessionManager.IFSC_CODE));

        try {
            String date = sessionManager.getValueSesion("joindate");

            if (date != null) {
                String formattedDate = date;
                // Reformats the stored joining timestamp, e.g. "2015-06-01T00:00:00" becomes "01
                // JUN 2015" under an English locale. A null value leaves the slot as the layout
                // set it. An unparseable value is printed and also leaves the slot unchanged.
                SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                Date parsedDate = dt.parse(date);
                dt = new SimpleDateFormat("dd MMM yyyy");
                formattedDate = dt.format(parsedDate).toUpperCase();
                setText(6, formattedDate);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }


        try {
            // Same conversion for the birth date, written into slot 13.
            String date = sessionManager.getValueSesion(SessionManager.KEY_EmpDOB);

            if (date != null) {
                String formattedDate = date;
                SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                Date parsedDate = dt.parse(date);
                dt = new SimpleDateFormat("dd MMM yyyy");
                formattedDate = dt.format(parsedDate).toUpperCase();
                setText(13, formattedDate);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }


        toolbar = findViewById(R.id.toolbar);
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_school_name = toolbar.findViewById(R.id.toolbar_school_name);
        toolbar_title.setText("Profile");
        // Installing the toolbar as the action bar must come before the `getSupportActionBar()`
        // calls, which would otherwise have no bar to configure.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar_title.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        toolbar_school_name.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        // The school name is still set on the next line but stays hidden on this screen.
        toolbar_school_name.setVisibility(View.GONE);
        toolbar_school_name.setText(sessionManager.getValueSesion("SchoolName"));
        tvTeacherName = findViewById(R.id.title);
        img_Default_student = findViewById(R.id.img_Default);
        tvTeacherName.setText(sessionManager.getValueSesion("Ename") + "\n" +
                "Emp Id : " + sessionManager.getValueSesion("Empid"));
        if (sessionManager.getValueSesion("PhotoPath").equals("")) {
            Glide.with(mContext).load(R.drawable.defalut_user).into(img_Default_student);
        } else {
            Glide.with(mContext).load(sessionManager.getValueSesion("PhotoPath")).into(img_Default_student);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow behaves as the back key. The method returns true for every
        // item, so no menu selection reaches the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }
}
