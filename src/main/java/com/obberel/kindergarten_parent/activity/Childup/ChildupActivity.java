/*
 * Shows a small menu screen with a back button and tappable rows. Tapping the classroom row builds
 * a child record that carries only the saved child's id, then opens the classroom child-space
 * screen with that record.
 */
package com.obberel.kindergarten_parent.activity.Childup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.activity.BaseActivity;
import com.obberel.kindergarten_parent.activity.ClassroomShow.ClassroomshowChildspaceERActivity;
import com.obberel.kindergarten_parent.model.ChildInfoModel;
import com.obberel.kindergarten_parent.tools.SharePreferenceUtil;
import com.obberel.kindergarten_parent.view.TitleBar;

public class ChildupActivity extends BaseActivity implements View.OnClickListener {


    private ImageView  ivBack;
    private RelativeLayout rlayClassroom;
    private TitleBar tbTitle;
    private RelativeLayout rlay_bigdate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.childup);
        tbTitle=(TitleBar) findViewById(R.id.tb_title);
        ivBack=(ImageView) findViewById(R.id.iv_back);
        rlayClassroom=(RelativeLayout) findViewById(R.id.rlay_classroom);
        rlay_bigdate=(RelativeLayout) findViewById(R.id.rlay_bigdate);

        ivBack.setOnClickListener(this);
        rlayClassroom.setOnClickListener(this);
        rlay_bigdate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rlay_classroom:
                // The id is stored as a string and parsed here, so a missing or non-numeric saved
                // id throws before the screen starts. Only the id field of the new bean is filled,
                // and the receiving screen must read it under the key "date".
                Intent intent=new Intent(this, ClassroomshowChildspaceERActivity.class);
                ChildInfoModel.ReturnResultBean returnResultBean=new ChildInfoModel.ReturnResultBean();
                returnResultBean.setId(Integer.parseInt(SharePreferenceUtil.getChildDate(this).getId()));
                intent.putExtra("date", returnResultBean);
                startActivity(intent);
                break;
            case R.id.rlay_bigdate:
                break;
        }
    }
}
