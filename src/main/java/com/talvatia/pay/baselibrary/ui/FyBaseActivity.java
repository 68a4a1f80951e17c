package com.talvatia.pay.baselibrary.ui;

import androidx.appcompat.app.AppCompatActivity;

/** The root of the app's screens. */
public class FyBaseActivity extends AppCompatActivity {
}
