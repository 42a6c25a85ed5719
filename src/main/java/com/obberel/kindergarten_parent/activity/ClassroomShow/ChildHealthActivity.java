/*
 * Shows two health tabs for one child: a check tab and a test tab, held in a ViewPager, with two
 * header text views acting as tab buttons. The child record comes from the intent extra "data",
 * and both fragments are filled from it in initDate. The check tab's questions are requested as
 * soon as the screen is built. The test tab's questions are requested once, on the first page
 * change, through trainSelected and the isFirst flag. The header highlight also follows the
 * selected page.
 */
package com.obberel.kindergarten_parent.activity.ClassroomShow;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.fragments.BaseFragmentActivity;
import com.obberel.kindergarten_parent.fragments.ChildHealthTabCheckFragment;
import com.obberel.kindergarten_parent.fragments.ChildHealthTabFragment;
import com.obberel.kindergarten_parent.model.ChildInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 宝宝健康
 */
public class ChildHealthActivity extends BaseFragmentActivity implements View.OnClickListener {

    private static final String TAG = "ActivityModel";

    //区分是哪类输入项的进入
    public static final String INPUT_TYPE_CHECK = "INPUT_TYPE_CHECK";
    public static final String INPUT_TYPE_TEST = "INPUT_TYPE_TEST";

    //头部导航栏
    private TextView tv_1, tv_2;
    private ImageView iv_back;
    /**
     * Header tabs in page order; index i is highlighted when page i is selected.
     */
    private TextView[] sortTv;
    private ViewPager vp_sort;
    //tab页面
    private List<Fragment> fragmentListTrain = new ArrayList<>();

    private ChildInfoModel.ReturnResultBean returnResultBean;
    /**
     * Becomes true once the test tab's questions have been requested, so initTestQuest runs at
     * most once per activity instance.
     */
    private boolean isFirst = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.childspace_health);
        // getParcelableExtra returns null when the caller gave no "data" extra, and initDate would
        // then throw on the first getter.
        returnResultBean = getIntent().getParcelableExtra("data");
        initView();
        initDate();
    }

    private void initView() {

        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_2 = (TextView) findViewById(R.id.tv_2);
        vp_sort = (ViewPager) findViewById(R.id.vp_sort);
        iv_back.setOnClickListener(this);
        tv_1.setOnClickListener(this);
        tv_2.setOnClickListener(this);
    }

    private void initDate() {

        sortTv = new TextView[]{tv_1, tv_2};

        //实例化fragment,添加到list
        ChildHealthTabCheckFragment childHealthTabCheckFragment = new ChildHealthTabCheckFragment();
        childHealthTabCheckFragment.setInputType(INPUT_TYPE_CHECK);
        // Appending "" turns the value into a String, so a null name or sex is passed on as the
        // text "null".
        childHealthTabCheckFragment.setChildname(returnResultBean.getRealname() + "");
        childHealthTabCheckFragment.setSex(returnResultBean.getSex() + "");
        childHealthTabCheckFragment.setBirthday(returnResultBean.getBirthday());
        fragmentListTrain.add(childHealthTabCheckFragment);

        ChildHealthTabFragment tabFragment = new ChildHealthTabFragment();
        tabFragment.setInputType(INPUT_TYPE_TEST);
        tabFragment.setChildname(returnResultBean.getRealname() + "");
        tabFragment.setSex(returnResultBean.getSex() + "");
        tabFragment.setBirthday(returnResultBean.getBirthday());
        fragmentListTrain.add(tabFragment);

        //第一页问题的提供
        ((ChildHealthTabCheckFragment) fragmentListTrain.get(0)).initCheckQuest(returnResultBean);

        vp_sort.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragmentListTrain.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragmentListTrain.get(position);
            }


            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                return super.instantiateItem(container, position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }

            // POSITION_NONE makes notifyDataSetChanged treat every page as removed and rebuild it,
            // instead of keeping the current fragments in place.
            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }

        });
        vp_sort.setCurrentItem(0, true);
        // With only two pages, a limit of 2 keeps both fragments attached whichever page is
        // showing.
        vp_sort.setOffscreenPageLimit(2);

        // The listener is attached after setCurrentItem(0), so the initial selection does not call
        // trainSelected.
        vp_sort.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                trainSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    /**
     * Highlights the tab at index and clears the other one. With two tabs, one is always
     * unselected, so the first call of any kind triggers the one-time test question load. For
     * example, on the first swipe to page 1, i=0 is unselected, so initTestQuest runs, isFirst
     * becomes true, and tab 1 gets btn_bg_clicked_2.
     */
    private void trainSelected(int index) {
        for (int i = 0; i < sortTv.length; i++) {
            if (i == index) {
                sortTv[i].setBackgroundColor(getResources().getColor(R.color.btn_bg_clicked_2));
            } else {
                if (!isFirst) {
                    ((ChildHealthTabFragment) fragmentListTrain.get(1)).initTestQuest(returnResultBean);
                    isFirst = true;
                }
                sortTv[i].setBackgroundColor(getResources().getColor(R.color.cFFFFFF));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_back:
                finish();
                break;

            // Selecting the page that is already current fires no onPageSelected, so the highlight
            // does not change.
            case R.id.tv_1:
                vp_sort.setCurrentItem(0, true);
                break;
            case R.id.tv_2:
                vp_sort.setCurrentItem(1, true);
                break;

        }
    }
}
