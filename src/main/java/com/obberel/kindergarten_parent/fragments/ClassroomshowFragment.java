/*
 * Shows the class page: a title bar with its back and add buttons hidden, three header rows, and a
 * list backed by a GradeAdapter. onCreateView inflates the layout, finds the views, wires the
 * header rows to onClick and attaches the adapter. Each header row opens a screen: the class's
 * children for classroom id "1", the cookbook, or ClassroomshowDataspace3Activity.
 */
package com.obberel.kindergarten_parent.fragments;

import android.content.Context;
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
import com.obberel.kindergarten_parent.activity.ClassroomShow.ClassromshowAllchildActivity;
import com.obberel.kindergarten_parent.activity.ClassroomShow.ClassroomshowDataspace3Activity;
import com.obberel.kindergarten_parent.activity.Messages.CookBookActivity;
import com.obberel.kindergarten_parent.adapter.GradeAdapter;
import com.obberel.kindergarten_parent.model.GradeModel;
import com.obberel.kindergarten_parent.view.TitleBar;
import com.obberel.kindergarten_parent.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级显示
 */
public class ClassroomshowFragment extends Fragment implements View.OnClickListener{
    private TitleBar tb_title;
    private ImageView iv_back, iv_add;
    private XListView xlv_content;
    private GradeAdapter gradeAdapter;

    private RelativeLayout rlay_classroom,rlay_child_cookbook,rlay_teacher_cookbook;

    /**
     * Cached from getActivity in onCreateView; the adapter and every started screen use it.
     */
    private Context context;
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        view = inflater.inflate(R.layout.classroomshow, container, false);
        // Order matters: initDate uses the views initView finds.
        initView();
        initHeadView();
        initDate();
        return view;
    }

    private void initView() {
        tb_title = (TitleBar) view.findViewById(R.id.tb_title);
        iv_back = (ImageView) view.findViewById(R.id.iv_back);
        iv_add = (ImageView) view.findViewById(R.id.iv_add);
        xlv_content = (XListView) view.findViewById(R.id.xlv_content);
    }

    private void initDate() {
        iv_back.setVisibility(View.GONE);
        iv_add.setVisibility(View.GONE);
        // The adapter is attached empty; no code in this class adds items to it.
        gradeAdapter = new GradeAdapter(context);
        xlv_content.setAdapter(gradeAdapter);
    }

    private void initHeadView(){
        // The rows are in the inflated layout, which includes classroomshow_head. Clicks on them
        // go to onClick.
        rlay_classroom = (RelativeLayout) view.findViewById(R.id.rlay_classroom);
        rlay_child_cookbook = (RelativeLayout) view.findViewById(R.id.rlay_child_cookbook);
        rlay_teacher_cookbook = (RelativeLayout) view.findViewById(R.id.rlay_teacher_cookbook);

        rlay_classroom.setOnClickListener(this);
        rlay_child_cookbook.setOnClickListener(this);
        rlay_teacher_cookbook.setOnClickListener(this);
    }

    /**
     * Builds 20 sample items that share the same author, counts and album name. Indexes divisible
     * by 3 (0, 3, …, 18, seven items) become video entries of contentType 1 with a video URL. The
     * other thirteen become picture entries of contentType 0 with three image URLs each.
     */
    private List<GradeModel> testDate(){
        List<GradeModel> list = new ArrayList<>();
        for(int i=0;i<20;i++){
            GradeModel gradeModel = new GradeModel();
            gradeModel.setHeadimg("http://203.0.113.10:9999/Books/34_201610041021.jpg");
            gradeModel.setNickname("测试用户");
            gradeModel.setDate(1000L);
            gradeModel.setPhotoname("我的相册");
            gradeModel.setBrower(43);
            gradeModel.setCollect(20);
            gradeModel.setPraise(3);
            if(i%3==0){
                gradeModel.setContentType(1);
                gradeModel.setVideoUrl("http://203.0.113.10:9999/Videos/sample2.mp4");
            }else{
                gradeModel.setContentType(0);
                List<String> pictures = new ArrayList<>();
                pictures.add("http://203.0.113.10:9999/Books/34_201610041021.jpg");
                pictures.add("http://203.0.113.10:9999/Books/50_201610041021.jpg");
                pictures.add("http://203.0.113.10:9999/Books/49_201610041021.jpg");
                gradeModel.setPictures(pictures);
            }
            list.add(gradeModel);
        }
        return  list;
    }

    @Override
    public void onClick(View v) {
        // Screens are started from the cached context rather than through the fragment.
        switch (v.getId()){
            case R.id.rlay_classroom:
                Intent intent = new Intent(context,ClassromshowAllchildActivity.class);
                // The classroom id sent to the child-list screen is always "1".
                intent.putExtra(ClassromshowAllchildActivity.DATA_CLASSROOMID,"1");
                context.startActivity(intent);
                break;
            case R.id.rlay_child_cookbook:
                context.startActivity(new Intent(context, CookBookActivity.class));
                break;
            case R.id.rlay_teacher_cookbook:
                Intent intentDataspace = new Intent(context,ClassroomshowDataspace3Activity.class);
                context.startActivity(intentDataspace);
                break;
        }
    }
}
