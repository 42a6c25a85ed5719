/*
 * Shows the home_parentqa layout under a title bar whose left button finishes the activity and
 * whose right button does nothing. No data is loaded.
 */
package com.obberel.kindergarten_parent.activity.Home;

import android.os.Bundle;

import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.activity.BaseActivity;
import com.obberel.kindergarten_parent.view.TitleBar;

public class ParentqaActivity extends BaseActivity implements TitleBar.TitleBarClickListener {
    private TitleBar tb_title;//标题
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_parentqa);
        initView();
    }

    private void initView() {
        tb_title = (TitleBar) findViewById(R.id.tb_title);
        // Registering this activity sends title-bar taps to leftClick and rightClick.
        tb_title.setTopBarClickListener(this);
    }

    @Override
    public void leftClick() {
        this.finish();
    }

    @Override
    public void rightClick() {

    }
}
