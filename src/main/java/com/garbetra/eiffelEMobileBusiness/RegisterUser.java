/*
 * Shows the user registration layout and has no other behavior.
 */
package com.garbetra.eiffelEMobileBusiness;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class RegisterUser extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_user);
    }
}
