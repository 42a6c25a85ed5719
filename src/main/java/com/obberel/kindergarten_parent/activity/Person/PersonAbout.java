/*
 * Shows the app's label and its version name, and the title bar's back button finishes the screen.
 */
package com.obberel.kindergarten_parent.activity.Person;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.activity.BaseActivity;
import com.obberel.kindergarten_parent.view.TitleBar;

/**
 * 关于我们：应用名称和版本号
 */
public class PersonAbout extends BaseActivity implements TitleBar.TitleBarClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_about);
        ((TitleBar) findViewById(R.id.tb_title)).setTopBarClickListener(this);
        ((TextView) findViewById(R.id.tv_appname)).setText(getApplicationInfo().loadLabel(getPackageManager()));
        // If the package lookup throws NameNotFoundException, the version field keeps its layout
        // text and the error is only printed.
        try {
            ((TextView) findViewById(R.id.tv_version)).setText("版本号：" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void leftClick() {
        finish();
    }

    @Override
    public void rightClick() {
    }
}
