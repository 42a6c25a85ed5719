/*
 * Empty FragmentActivity subclass that activities can extend as a common base.
 */
package com.obberel.kindergarten_parent.fragments;

import android.support.v4.app.FragmentActivity;

public class BaseFragmentActivity extends FragmentActivity {
}
