/*
 * Lets a parent post a question with a title and content. On submit, both fields are checked in
 * order, a busy tip is shown, and the question is sent with the class of the stored child and the
 * id of the stored user. The reply arrives through the registered VolleyResultListener callbacks,
 * which close the tip and either show the error or show a short success tip that finishes the
 * screen.
 */
package com.obberel.kindergarten_parent.activity.Messages;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.activity.BaseActivity;
import com.obberel.kindergarten_parent.activity.Communication.CommunicationReqImpl;
import com.obberel.kindergarten_parent.model.ViewResultState;
import com.obberel.kindergarten_parent.tools.MsgTipManager;
import com.obberel.kindergarten_parent.tools.RemindAlertDialogHelper;
import com.obberel.kindergarten_parent.tools.SharePreferenceUtil;
import com.obberel.kindergarten_parent.tools.StringUtil;
import com.obberel.kindergarten_parent.tools.http.VolleyReqUtil;

/**
 * 发表问答: posts a title and content to the class of the chosen child, then returns RESULT_OK.
 */
public class MessageQuestionAdd extends BaseActivity implements VolleyReqUtil.VolleyResultListener, View.OnClickListener {

    private ImageView iv_back;
    private EditText editv_title;
    private EditText editv_content;
    private Button btn_commit;
    /**
     * Its replies come back to this activity once it is registered in onCreate.
     */
    private VolleyReqUtil volleyReqUtil = new VolleyReqUtil();
    private CommunicationReqImpl communicationReq = new CommunicationReqImpl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_question_add);
        volleyReqUtil.registerListener(this);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        editv_title = (EditText) findViewById(R.id.editv_title);
        editv_content = (EditText) findViewById(R.id.editv_content);
        btn_commit = (Button) findViewById(R.id.btn_commit);
        iv_back.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_commit:
                // Appending "" turns the Editable into a String.
                String title = editv_title.getText() + "";
                String content = editv_content.getText() + "";
                // The title is checked before the content, so when both are empty only the title
                // prompt is shown.
                if (StringUtil.isEmpty(title)) {
                    RemindAlertDialogHelper.showOk(this, "请输入标题", null);
                } else if (StringUtil.isEmpty(content)) {
                    RemindAlertDialogHelper.showOk(this, "请输入内容", null);
                } else {
                    // The busy tip stays up until a callback closes it.
                    MsgTipManager.show(this, 3, "处理中...");
                    // The class id comes from the stored child data and the user id from the
                    // stored user data.
                    communicationReq.questionAdd(volleyReqUtil, SharePreferenceUtil.getChildDate(this).getClassid(),
                            title, content, SharePreferenceUtil.getUserDate(this).getId());
                }
                break;
        }
    }

    @Override
    public void onRequestSuccess(String msg, String tag) {
        // The tip is closed first in both callbacks, so no reply leaves it showing.
        MsgTipManager.closeTip();
        ViewResultState viewResultState = ViewResultState.objectFromData(msg);
        if (viewResultState == null) {
            RemindAlertDialogHelper.showOk(this, "提交失败", null);
        } else if (!"1".equals(viewResultState.getState())) {
            RemindAlertDialogHelper.showOk(this, viewResultState.getContext(), null);
        } else {
            // The success tip shows for 1000 ms, and only after that is RESULT_OK set and the
            // screen finished.
            MsgTipManager.show(this, 0, "提交成功", 1000, new MsgTipManager.OnEndLitener() {
                @Override
                public void mOnEndLitener() {
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
    }

    @Override
    public void onRequestError(String msg, String tag) {
        MsgTipManager.closeTip();
        RemindAlertDialogHelper.showOk(this, "提交失败", null);
    }
}
