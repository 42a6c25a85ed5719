/*
 * Entry screen with two rows, each opening MessageClassroomActivity for one notice category and
 * carrying an unread badge. onCreate finds the views and attaches a QBadgeView to each inner _1
 * layout through MsgManager. onResume then refreshes both badges from MsgManager by category and
 * user id, so the counts change when the user returns from the list screen, which marks its
 * category read. The rlay_teacher_cookbook row maps to SECUTITY and rlay_child_cookbook to
 * SCHOOLNOTICE, both for the badges and for the extras sent.
 */
package com.obberel.kindergarten_parent.activity.Messages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.SqlLItePal.MsgManager;
import com.obberel.kindergarten_parent.activity.BaseActivity;
import com.obberel.kindergarten_parent.tools.SharePreferenceUtil;
import com.obberel.kindergarten_parent.view.TitleBar;

import q.rorbin.badgeview.QBadgeView;

/**
 * @desc 班级通知
 */
public class MessageNoticeActivity extends BaseActivity implements View.OnClickListener{


        private ImageView ivBack;
        private ImageView ivChildCookbook ;
        private ImageView ivTeacherCookbook ;
        private TitleBar tbTitle;
        private RelativeLayout rlayChildCookbook;
        private RelativeLayout rlayTeacherCookbook;
        private LinearLayout linearLayout;
        private RelativeLayout rlayTeacherCookbook_1;
        private RelativeLayout rlay_child_cookbook_1;
        /**
         * badgeViewTc belongs to the SECUTITY row and badgeViewCc to the SCHOOLNOTICE row.
         */
        private QBadgeView badgeViewTc,badgeViewCc;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.message_notice);
                tbTitle=(TitleBar)findViewById(R.id.tb_title);
                ivBack=(ImageView)findViewById(R.id.iv_back);
                rlayChildCookbook=(RelativeLayout)findViewById(R.id.rlay_child_cookbook);
                rlay_child_cookbook_1=(RelativeLayout)findViewById(R.id.rlay_child_cookbook_1);
                ivChildCookbook=(ImageView)findViewById(R.id.iv_child_cookbook);
                rlayTeacherCookbook=(RelativeLayout)findViewById(R.id.rlay_teacher_cookbook);
                rlayTeacherCookbook_1=(RelativeLayout)findViewById(R.id.rlay_teacher_cookbook_1);
                linearLayout=(LinearLayout)findViewById(R.id.linearLayout);
                ivTeacherCookbook=(ImageView)findViewById(R.id.iv_teacher_cookbook);

                // Badges are built once here and later only updated, so setRedHintState depends on
                // onCreate having run first, which the activity lifecycle ensures before onResume.
                badgeViewTc= MsgManager.createBadgeView(this,rlayTeacherCookbook_1);
                badgeViewCc= MsgManager.createBadgeView(this,rlay_child_cookbook_1);
                ivBack.setOnClickListener(this);
                rlayChildCookbook.setOnClickListener(this);
                rlayTeacherCookbook.setOnClickListener(this);
        }

        @Override
        protected void onResume() {
                super.onResume();
                // Refreshing on every resume, not just at creation, means the badges also reflect
                // reads made in MessageClassroomActivity after returning from it.
                setRedHintState();
        }

        private void setRedHintState()  {
                // Both badges use the same "notic" type and user id as the
                // MsgManager.updateReadAll calls in MessageClassroomActivity, so reading a
                // category there clears its badge here.
                MsgManager.msgRedHintShow("notic","SECUTITY",SharePreferenceUtil.getUserDate(this).getId(),badgeViewTc);
                MsgManager.msgRedHintShow("notic","SCHOOLNOTICE",SharePreferenceUtil.getUserDate(this).getId(),badgeViewCc);
        }

        @Override
        public void onClick(View v) {
                switch (v.getId()){
                        case R.id.iv_back:
                                finish();
                                break;
                        case R.id.rlay_teacher_cookbook:
                                Intent intent = new Intent(MessageNoticeActivity.this, MessageClassroomActivity.class);
                                // Passes the category key that MessageClassroomActivity defines
                                // for choosing its tab.
                                intent.putExtra(MessageClassroomActivity.INPUT_DATA_TYPE, MessageClassroomActivity.INPUT_DATA_TYPE_SECUTITY);
                                startActivity(intent);
                                break;
                        case R.id.rlay_child_cookbook:
                                Intent intent2 = new Intent(MessageNoticeActivity.this, MessageClassroomActivity.class);
                                intent2.putExtra(MessageClassroomActivity.INPUT_DATA_TYPE, MessageClassroomActivity.INPUT_DATA_TYPE_SCHOOLNOTICE);
                                startActivity(intent2);
                                break;
                }
        }
}
