/*
 * Common parent type for the app's AppCompat activities.
 */
package com.obberel.kindergarten_parent.activity;

import android.support.v7.app.AppCompatActivity;

public class BaseAppCompatActivity extends AppCompatActivity {
}
