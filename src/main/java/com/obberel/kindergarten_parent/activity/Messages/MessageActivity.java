/*
 * Hub screen of the messages section: each tappable row opens another activity, and back closes
 * this one. The parent-task row starts CommunicationChildaskActivity with an INPUT_DATA_TYPE
 * extra; the others start their target activity with no extras.
 */
package com.obberel.kindergarten_parent.activity.Messages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.activity.BaseActivity;

public class MessageActivity extends BaseActivity implements View.OnClickListener {


    /**
     * 布局控制
     */
    private ImageView iv_back;

    private RelativeLayout rlay_classroom;
    private RelativeLayout rlay_child_cookbook;//孩子食谱
    private RelativeLayout rlay_teacher_cookbook;//老师食谱
    /**
     * Bound to the view with id rlay_parentask, and onClick matches that id.
     */
    private RelativeLayout rlay_childshare;//育儿


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message2);
        initView();
        initDate();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        rlay_classroom = (RelativeLayout) findViewById(R.id.rlay_classroom);
        rlay_child_cookbook = (RelativeLayout) findViewById(R.id.rlay_child_cookbook);
        rlay_teacher_cookbook = (RelativeLayout) findViewById(R.id.rlay_teacher_cookbook);
        rlay_childshare = (RelativeLayout) findViewById(R.id.rlay_parentask);
        iv_back.setOnClickListener(this);
        rlay_classroom.setOnClickListener(this);
        rlay_child_cookbook.setOnClickListener(this);
        rlay_teacher_cookbook.setOnClickListener(this);
        rlay_childshare.setOnClickListener(this);
    }

    private void initDate() {


    }

    public void setMsgRemin() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://返回
                this.finish();
                break;
            // The extra value "INPUT_TYPE_PARENTASK" under key "INPUT_DATA_TYPE" tells
            // CommunicationChildaskActivity which input mode to use.
            case R.id.rlay_parentask://育儿任务
                Intent intent = new Intent(this, CommunicationChildaskActivity.class);
                intent.putExtra("INPUT_DATA_TYPE", "INPUT_TYPE_PARENTASK");
                startActivity(intent);
                break;
            case R.id.rlay_classroom://班级公告
                Intent intent2 = new Intent(this, MessageNoticeActivity.class);
                startActivity(intent2);
                break;
            // The child and teacher entries both start CookBookActivity with identical intents.
            // That activity always requests the "child" recipe, so both show the same data.
            case R.id.rlay_child_cookbook://孩子食谱
                Intent intent4 = new Intent(this, CookBookActivity.class);
                startActivity(intent4);
                break;
            case R.id.rlay_teacher_cookbook://老师食谱
                Intent intent3 = new Intent(this, CookBookActivity.class);
                startActivity(intent3);
                break;
        }
    }


}
