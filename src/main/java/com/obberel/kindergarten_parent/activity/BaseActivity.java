/*
 * Common parent type for the app's plain activities.
 */
package com.obberel.kindergarten_parent.activity;

import android.app.Activity;

public class BaseActivity extends Activity {
}
