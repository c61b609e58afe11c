/*
 * Shows an activity whose screen is the activity_empty_test layout, set on creation after the
 * superclass setup.
 */
package com.garbetra.eiffelEMobileBusiness;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class EmptyActivityTest extends AppCompatActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_empty_test);
  }
}
