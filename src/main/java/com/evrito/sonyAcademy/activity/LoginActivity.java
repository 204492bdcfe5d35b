package com.evrito.sonyAcademy.activity;

import androidx.appcompat.app.AppCompatActivity;

import okhttp3.MediaType;

public class LoginActivity extends AppCompatActivity {
    public static final MediaType SOAP_MEDIA_TYPE = MediaType.parse("text/xml");
}
