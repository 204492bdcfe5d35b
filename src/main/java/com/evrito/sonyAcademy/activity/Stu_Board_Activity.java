/*
 * Shows the logged-in student's profile using only values already held by SessionManager, with no
 * network call. onCreate sets up the toolbar and fonts and then calls initView, which binds the
 * views, sets fonts, loads the photo through Glide, builds the header text and copies each stored
 * field into its view. Last, it converts the stored admission and birth dates from the server's
 * timestamp form into day-month-year text.
 */
package com.evrito.sonyAcademy.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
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

public class Stu_Board_Activity extends AppCompatActivity {
    Toolbar toolbar;
    TextView toolbar_title, toolbar_school_name;
    Context mContext;
    //set information
    SessionManager sessionManager;
    TextView tvStName, tvStReg, student_info;
    CircleImageView img_Default_student;
    TextView tvStDoA, tvStFormNo, tvStDob, tvStClass;
    TextView tvStFaculty, tvStSection, tvStCategory, tvStMobile, tvFormNo;
    TextView tvStEmail, tvStFatherName, tvStMotherName, tvFatherMobile;
    TextView tvStAddress, tvStAadthar, tvStDoATxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student__dash__board_);
        mContext = Stu_Board_Activity.this;
        toolbar = findViewById(R.id.toolbar);
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_school_name = toolbar.findViewById(R.id.toolbar_school_name);
        toolbar_title.setText("Profile");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        String fontPath = "font/raleway_semibold.ttf";
        Typeface tf = Typeface.createFromAsset(getAssets(), fontPath);
        toolbar_title.setTypeface(tf);
        toolbar_school_name.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        // Hidden at first; initView later finds the same view again, makes it visible and sets the
        // school name on it, so it ends up shown.
        toolbar_school_name.setVisibility(View.GONE);
        initView();
    }

    private void initView() {
        sessionManager = new SessionManager(mContext);
        TextView tv = findViewById(R.id.session);
        // The year text is read through the SessionManager.SessionYear key constant instead of a
        // literal key string.
        tv.setText(sessionManager.getValueSesion(SessionManager.SessionYear));
        toolbar_school_name.setText(sessionManager.getValueSesion("SchoolName"));
        student_info = findViewById(R.id.title);
        img_Default_student = findViewById(R.id.img_Default);
        tvStName = findViewById(R.id.tvStName);
        tvStReg = findViewById(R.id.tvStReg);
        tvStDoA = findViewById(R.id.tvStDoA);
        tvStFormNo = findViewById(R.id.tvStFormNo);
        tvStDob = findViewById(R.id.tvStDob);
        tvStAadthar = findViewById(R.id.tvStAadthar);
        tvStClass = findViewById(R.id.tvStClass);
        tvStFaculty = findViewById(R.id.tvStFaculty);
        tvStSection = findViewById(R.id.tvStSection);
        tvStCategory = findViewById(R.id.tvStCategory);
        tvStMobile = findViewById(R.id.tvStMobile);
        tvStEmail = findViewById(R.id.tvStEmail);
        tvStFatherName = findViewById(R.id.tvStFatherName);
        tvStMotherName = findViewById(R.id.tvStMotherName);
        tvFatherMobile = findViewById(R.id.tvFatherMobile);
        tvStAddress = findViewById(R.id.tvStAddress);
        tvFormNo = findViewById(R.id.tvFormNo);
        TextView txtParentInfo = findViewById(R.id.txtParentInfo);

        txtParentInfo.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        student_info.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        tvStAadthar.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        tvStDoA.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        tvFormNo.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        tvStFormNo.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_regular.ttf"));
        tvStDob.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        tvStClass.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_regular.ttf"));
        tvStFaculty.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_regular.ttf"));
        tvStSection.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_regular.ttf"));
        tvStCategory.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_regular.ttf"));
        tvStFatherName.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_regular.ttf"));
        tvStMobile.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        tvStEmail.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_regular.ttf"));
        tvStMotherName.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_regular.ttf"));
        tvFatherMobile.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        tvStAddress.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_regular.ttf"));

        // An empty PhotoPath loads the bundled default drawable; any other value goes to Glide as
        // the image source. The stored value must not be null here, or equals throws.
        if (sessionManager.getValueSesion("PhotoPath").equals("")) {
            Glide.with(mContext).load(R.drawable.defalut_user).into(img_Default_student);
        } else {
            Glide.with(mContext).load(sessionManager.getValueSesion("PhotoPath")).into(img_Default_student);
        }
        // Only an exact, case-sensitive "FEMALE" gives D/O; any other value, empty included, gives
        // S/O. Example text: "Name\nD/O Father\nReg. No. 12" when SrNo is "12".
        if (sessionManager.getValueSesion("Gender").equals("FEMALE")) {
            student_info.setText(sessionManager.getValueSesion("StuName") + "\nD/O " + sessionManager.getValueSesion("FatherName") + "\nReg. No. " + sessionManager.getValueSesion("SrNo"));
        } else {
            student_info.setText(sessionManager.getValueSesion("StuName") + "\nS/O " + sessionManager.getValueSesion("FatherName") + "\nReg. No. " + sessionManager.getValueSesion("SrNo"));
        }
        tvStName.setText((sessionManager.getValueSesion("StuName") + (sessionManager.getValueSesion("Gender").equals("FEMALE") ? " D/O " : " S/O ") + sessionManager.getValueSesion("FatherName")));
        // This line takes SID, while the header text above takes SrNo.
        tvStReg.setText("Reg. No. : " + sessionManager.getValueSesion("SID"));
        // The local variable hides the field but refers to the same toolbar view, so these
        // settings replace those made in onCreate.
        TextView toolbar_school_name = toolbar.findViewById(R.id.toolbar_school_name);
        toolbar_school_name.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        toolbar_school_name.setVisibility(View.VISIBLE);
        toolbar_school_name.setText(sessionManager.getValueSesion("SchoolName"));
        // LengthFilter limits the school name to 35 characters.
        toolbar_school_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(35)});
        tvStFormNo.setText(sessionManager.getValueSesion("FormNo"));
        tvStClass.setText(sessionManager.getValueSesion("Class"));
        tvStFaculty.setText(sessionManager.getValueSesion("Faculty"));
        tvStSection.setText(sessionManager.getValueSesion("Section"));
        tvStCategory.setText(sessionManager.getValueSesion("Category"));
        tvStMobile.setText(sessionManager.getValueSesion("MobileNo"));
        tvStEmail.setText(sessionManager.getValueSesion("Email"));
        tvStFatherName.setText(sessionManager.getValueSesion("FatherName"));
        tvStMotherName.setText(sessionManager.getValueSesion("mothername"));
        tvFatherMobile.setText(sessionManager.getValueSesion("GuarMobileNo"));
        tvStAddress.setText(sessionManager.getValueSesion("ParmanentAdd"));
        tvStAadthar.setText(sessionManager.getValueSesion("AadharNo"));


        // Both dates are expected as "yyyy-MM-dd'T'HH:mm:ss"; "2015-06-01T00:00:00" is shown as
        // "01-06-2015" and the time part is dropped.
        try {
            Log.d("Date>>",sessionManager.getValueSesion("AdminDate"));
            // Both formatters use the default locale and time zone, so parsing and formatting in
            // the same zone keep the calendar day unchanged.
            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date dateOfAddmin = sd.parse(sessionManager.getValueSesion("AdminDate"));
            SimpleDateFormat sd1 = new SimpleDateFormat("dd-MM-yyyy");
            String form_adminDate = sd1.format(dateOfAddmin);
            //Dob
            Date dateofbirth = sd.parse(sessionManager.getValueSesion("Dob"));
            String form_dob = sd1.format(dateofbirth);
            tvStDoA.setText(form_adminDate);
            tvStDob.setText(form_dob);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }


    }

    /**
     * The up arrow acts like Back, and every item returns true, so all menu selections are treated
     * as handled.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }
}
