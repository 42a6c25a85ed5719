package com.obberel.kindergarten_parent.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.activity.Childup.ChildupActivity;
import com.obberel.kindergarten_parent.activity.ClassroomShow.ClassroomShowActivity;
import com.obberel.kindergarten_parent.activity.Eduspace.EduspaceActivity;
import com.obberel.kindergarten_parent.activity.Messages.CommunicationChildaskActivity;
import com.obberel.kindergarten_parent.activity.Messages.MessageActivity;
import com.obberel.kindergarten_parent.model.ADInfo;
import com.obberel.kindergarten_parent.tools.ViewFactory;
import com.obberel.kindergarten_parent.view.cycleviewpager.CycleFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Home tab with a looping banner built from the fixed imageUrls list, and tiles that each open
 * their own activity.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {
    private View view;
    //功能模块
    private RelativeLayout rlay_homecom;
    private RelativeLayout rlay_classshow;
    private RelativeLayout rlay_childspace;
    private RelativeLayout rlay_eatspace;
    private RelativeLayout rlay_teacherspace;
    private RelativeLayout rlay_teacherdevef;
    // 广告轮播图
    private CycleFragment cycleFragment;
    private List<ImageView> views = new ArrayList<ImageView>();
    private List<ADInfo> infos = new ArrayList<ADInfo>();
    // 图片
    private String[] imageUrls = {
            "http://cdn.example/Images/Gallery/home_img_5.png",
            "http://cdn.example/Images/Gallery/home_img_1.png",
            "http://cdn.example/Images/Gallery/home_img_2.png"
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.home, container, false);
        initView();
        // initDate uses cycleFragment, so it has to run after initView has looked it up.
        initDate();
        return view;
    }

    private void initView() {
        // The banner is found through the activity's framework FragmentManager. If nothing matches
        // fragment_cycle this is null, and initDate fails at setCycle.
        cycleFragment = (CycleFragment) getActivity().getFragmentManager().findFragmentById(R.id.fragment_cycle);

        rlay_homecom =(RelativeLayout)view.findViewById(R.id.rlay_homecom);
        rlay_classshow =(RelativeLayout)view.findViewById(R.id.rlay_classshow);
        rlay_childspace =(RelativeLayout)view.findViewById(R.id.rlay_childspace);
        rlay_eatspace =(RelativeLayout)view.findViewById(R.id.rlay_eatspace);
        rlay_teacherspace =(RelativeLayout)view.findViewById(R.id.rlay_teacherspace);
        rlay_teacherdevef =(RelativeLayout)view.findViewById(R.id.rlay_teacherdevef);

        rlay_homecom.setOnClickListener(this);
        rlay_classshow.setOnClickListener(this);
        rlay_childspace.setOnClickListener(this);
        rlay_eatspace.setOnClickListener(this);
        rlay_teacherspace.setOnClickListener(this);
    }

    @SuppressLint("NewApi")
    private void initDate() {
        // A recreated view builds the banner again: drop the last build's images first.
        infos.clear();
        views.clear();
        // One ADInfo per URL. Content is "图片-->" plus the index, e.g. "图片-->0" for the first URL.
        for (int i = 0; i < imageUrls.length; i++) {
            ADInfo info = new ADInfo();
            info.setUrl(imageUrls[i]);
            info.setContent("图片-->" + i);
            infos.add(info);
        }

        // 将最后一个ImageView添加进来
        views.add(ViewFactory.getImageView(getActivity(), infos.get(infos.size() - 1).getUrl()));
        // Padding: a copy of the last image goes first and a copy of the first goes last. For 3
        // images the views are [2,0,1,2,0], 5 in all, while infos stays at 3. View index i
        // therefore maps to infos index i - 1.
        for (int i = 0; i < infos.size(); i++) {
            views.add(ViewFactory.getImageView(getActivity(), infos.get(i).getUrl()));
        }
        // 将第一个ImageView添加进来
        views.add(ViewFactory.getImageView(getActivity(), infos.get(0).getUrl()));

        cycleFragment.setCycle(true);
        // 设置图片循环相关信息
        cycleFragment.setData(views, infos, mAdCycleViewListener);
        cycleFragment.setWheel(true);
        // 设置轮播时间
        cycleFragment.setTime(2000);
        // 设置圆点指示图标组居中显示
        cycleFragment.setIndicatorCenter();
    }

    // 监听图片点击
    private CycleFragment.ImageCycleViewListener mAdCycleViewListener = new CycleFragment.ImageCycleViewListener() {

        @Override
        public void onImageClick(ADInfo info, int postion, View imageView) {
            // Subtracting 1 undoes the leading padding view, turning a view position back into an
            // infos index.
            if (cycleFragment.isCycle()) {
                postion = postion - 1;
            }
        }

    };

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // A tile whose id has no case here does nothing. The ids do not all match their activity
        // names (rlay_eatspace opens ChildupActivity), so go by these cases.
        switch(v.getId()){
            case R.id.rlay_homecom:
                intent =new Intent(getActivity(), MessageActivity.class);
                startActivity(intent);
                break;
            case R.id.rlay_classshow:
                intent =new Intent(getActivity(), ClassroomShowActivity.class);
                startActivity(intent);
                break;
            case R.id.rlay_eatspace:
                intent =new Intent(getActivity(), ChildupActivity.class);
                startActivity(intent);
                break;
            case R.id.rlay_childspace:
                intent =new Intent(getActivity(), CommunicationChildaskActivity.class);
                startActivity(intent);
                break;
            case R.id.rlay_teacherspace:
                intent =new Intent(getActivity(), EduspaceActivity.class);
                startActivity(intent);
                break;
        }
    }
}
