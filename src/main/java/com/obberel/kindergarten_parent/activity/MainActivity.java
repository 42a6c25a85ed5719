/*
 * Hosts the five bottom tabs in one container, and switching a tab shows its fragment while hiding
 * the previous one. Each fragment is made the first time its tab is checked and is added under its
 * class name as tag. When the activity is rebuilt, the fragments Android restored are found again
 * by those tags. onActivityResult forwards the baby-space edit result to its fragment, and
 * onResume refreshes the home message badge.
 */
package com.obberel.kindergarten_parent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.fragments.BaseFragmentActivity;
import com.obberel.kindergarten_parent.fragments.ChildupFragment2;
import com.obberel.kindergarten_parent.fragments.ChildupFragment3;
import com.obberel.kindergarten_parent.fragments.ClassroomshowFragment;
import com.obberel.kindergarten_parent.fragments.HomeFragment2;
import com.obberel.kindergarten_parent.fragments.MeFragment;

/**
 * 主界面：底部标签切换首页、班级、成长、宝贝空间、我的
 */
public class MainActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener {

    private HomeFragment2 homeFragment;
    private ClassroomshowFragment classroomshowFragment;
    private ChildupFragment2 childupFragment2;
    private ChildupFragment3 childupFragment3;
    private MeFragment meFragment;
    /**
     * The fragment now shown, which showFragment hides at the next switch.
     */
    private Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        RadioGroup rg_tab = (RadioGroup) findViewById(R.id.rg_tab);
        // The listener is set before check(), so that checking home on first launch runs
        // onCheckedChanged and shows the home fragment.
        rg_tab.setOnCheckedChangeListener(this);
        if (savedInstanceState == null) {
            rg_tab.check(R.id.rb_home);
        } else {
            // Android restored the tabs' fragments; restoring the checked tab shows its own again.
            FragmentManager manager = getSupportFragmentManager();
            // The tags looked up here are the class names that showFragment gives when it adds
            // each fragment.
            homeFragment = (HomeFragment2) manager.findFragmentByTag(HomeFragment2.class.getName());
            classroomshowFragment = (ClassroomshowFragment) manager.findFragmentByTag(ClassroomshowFragment.class.getName());
            childupFragment2 = (ChildupFragment2) manager.findFragmentByTag(ChildupFragment2.class.getName());
            childupFragment3 = (ChildupFragment3) manager.findFragmentByTag(ChildupFragment3.class.getName());
            meFragment = (MeFragment) manager.findFragmentByTag(MeFragment.class.getName());
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each case makes its fragment once and keeps it in a field, so switching back reuses the
        // same instance and its state.
        switch (checkedId) {
            case R.id.rb_home:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment2();
                }
                showFragment(homeFragment);
                break;
            case R.id.rb_classroom:
                if (classroomshowFragment == null) {
                    classroomshowFragment = new ClassroomshowFragment();
                }
                showFragment(classroomshowFragment);
                break;
            case R.id.rb_childup:
                if (childupFragment2 == null) {
                    childupFragment2 = new ChildupFragment2();
                }
                showFragment(childupFragment2);
                break;
            case R.id.rb_childspace:
                if (childupFragment3 == null) {
                    childupFragment3 = new ChildupFragment3();
                }
                showFragment(childupFragment3);
                break;
            case R.id.rb_me:
                if (meFragment == null) {
                    meFragment = new MeFragment();
                }
                showFragment(meFragment);
                break;
        }
    }

    /**
     * 第一次添加，之后只显示/隐藏
     */
    private void showFragment(Fragment fragment) {
        // Hide and show or add go in one transaction, so there is no frame with both or neither
        // showing.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            // The first time, the fragment is added under its class name, and that tag is how a
            // rebuilt activity finds it again.
            transaction.add(R.id.flay_content, fragment, fragment.getClass().getName());
        }
        // commitNow applies the change at once, so isAdded() is already true if the tab is checked
        // again straight away.
        transaction.commitNow();
        currentFragment = fragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 宝贝空间修改兴趣、特长、健康后刷新
        if (requestCode == ChildupFragment3.RESULT_BASEINFOUPDATE && resultCode == RESULT_OK) {
            // The intent returned by the edit screen is handed to the baby-space fragment to
            // refresh its shown details.
            childupFragment3.updateDate(data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the badge reflects messages that were read
        // elsewhere.
        homeFragment.setMsgState();// 刷新首页消息红点
    }
}
