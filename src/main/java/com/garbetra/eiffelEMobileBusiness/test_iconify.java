/*
 * Shows a test screen whose text view gets the literal brace-wrapped icon token
 * "{fa-calendar-plus-o}" as its text.
 */
package com.garbetra.eiffelEMobileBusiness;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class test_iconify extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_iconify);


        TextView textView = findViewById(R.id.textIcon);
        textView.setText("{fa-calendar-plus-o}");
    }
}
