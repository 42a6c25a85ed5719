/*
 * Shows the stored parent profile in editable fields and sends changes to the server. initDate
 * fills the fields from stored user data. A click on save records the chosen sex and posts every
 * field. Only when the reply has state "1" are the new values written back to stored preferences,
 * and then the screen closes after a short tip. A failure leaves the stored values unchanged.
 */
package com.obberel.kindergarten_parent.activity.Person;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.activity.BaseActivity;
import com.obberel.kindergarten_parent.model.LoginParentModel;
import com.obberel.kindergarten_parent.model.ViewResultState;
import com.obberel.kindergarten_parent.tools.MsgTipManager;
import com.obberel.kindergarten_parent.tools.RemindAlertDialogHelper;
import com.obberel.kindergarten_parent.tools.SharePreferenceKeys;
import com.obberel.kindergarten_parent.tools.SharePreferenceUtil;
import com.obberel.kindergarten_parent.tools.http.VolleyReqUtil;
import com.obberel.kindergarten_parent.view.TitleBar;

/**
 * 家长基本信息：显示并修改性别、生日、QQ、所在地区、城市和电话
 */
public class PersonBaseInfoActivity extends BaseActivity implements VolleyReqUtil.VolleyResultListener, TitleBar.TitleBarClickListener, View.OnClickListener {
    private TitleBar tb_title;
    private TextView tv_name;
    private RadioGroup rg_sex;
    private EditText et_birthday, et_qq, et_address, et_city, et_phone;
    private Button btn_save;
    private VolleyReqUtil volleyReqUtil = new VolleyReqUtil();
    private PersonReqImpl personReq = new PersonReqImpl();
    /**
     * The sex code sent in the last request, kept so that the success handler saves the same
     * value.
     */
    private String sex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_baseinfo);
        volleyReqUtil.registerListener(this);
        initView();
        // initView must run first, because initDate writes into the views that it finds.
        initDate();
    }

    private void initView() {
        tb_title = (TitleBar) findViewById(R.id.tb_title);
        tv_name = (TextView) findViewById(R.id.tv_name);
        rg_sex = (RadioGroup) findViewById(R.id.rg_sex);
        et_birthday = (EditText) findViewById(R.id.et_birthday);
        et_qq = (EditText) findViewById(R.id.et_qq);
        et_address = (EditText) findViewById(R.id.et_address);
        et_city = (EditText) findViewById(R.id.et_city);
        et_phone = (EditText) findViewById(R.id.et_phone);
        btn_save = (Button) findViewById(R.id.btn_save);
        tb_title.setTopBarClickListener(this);
        btn_save.setOnClickListener(this);
    }

    private void initDate() {
        LoginParentModel.ReturnResultBean user = SharePreferenceUtil.getUserDate(this);
        tv_name.setText(user.getRealname());
        // Sex "2" checks woman and any other value, null included, checks man.
        rg_sex.check("2".equals(user.getSex()) ? R.id.rb_woman : R.id.rb_man);
        et_birthday.setText(user.getBirthday());
        et_qq.setText(user.getQq());
        et_address.setText(user.getProvince());
        et_city.setText(user.getCity());
        et_phone.setText(user.getTel());
    }

    @Override
    public void onClick(View v) {
        // Only the save button has this listener, so every click here saves.
        sex = rg_sex.getCheckedRadioButtonId() == R.id.rb_woman ? "2" : "1";
        MsgTipManager.show(this, 3, "处理中...");
        // The parent id is read from the USER_ID preference, not from the user bean used to fill
        // the form.
        personReq.updateBasicInfo(volleyReqUtil, SharePreferenceUtil.getStringData(this, SharePreferenceKeys.USER_ID), sex,
                et_birthday.getText() + "", et_qq.getText() + "", et_address.getText() + "", et_city.getText() + "", et_phone.getText() + "");
    }

    @Override
    public void onRequestSuccess(String msg, String tag) {
        MsgTipManager.closeTip();
        ViewResultState result = ViewResultState.objectFromData(msg);
        if (result == null) {
            RemindAlertDialogHelper.showOk(this, "加载失败", null);
        } else if ("1".equals(result.getState())) {
            // The stored copies are updated only after the server accepts, so they change only on
            // success.
            SharePreferenceUtil.saveStringData(this, SharePreferenceKeys.USER_SEX, sex);
            SharePreferenceUtil.saveStringData(this, SharePreferenceKeys.USER_BITTHDAY, et_birthday.getText() + "");
            SharePreferenceUtil.saveStringData(this, SharePreferenceKeys.USER_QQ, et_qq.getText() + "");
            SharePreferenceUtil.saveStringData(this, SharePreferenceKeys.USER_PROVINCE, et_address.getText() + "");
            SharePreferenceUtil.saveStringData(this, SharePreferenceKeys.USER_CITY, et_city.getText() + "");
            SharePreferenceUtil.saveStringData(this, SharePreferenceKeys.USER_PHONE, et_phone.getText() + "");
            MsgTipManager.show(this, 0, "修改成功", 1000, new MsgTipManager.OnEndLitener() {
                @Override
                public void mOnEndLitener() {
                    finish();
                }
            });
        } else {
            // Any other state shows the server's text from getContext().
            RemindAlertDialogHelper.showOk(this, result.getContext(), null);
        }
    }

    @Override
    public void onRequestError(String msg, String tag) {
        MsgTipManager.closeTip();
        RemindAlertDialogHelper.showOk(this, VolleyReqUtil.NETWORK_ERROR, null);
    }

    @Override
    public void leftClick() {
        finish();
    }

    @Override
    public void rightClick() {
    }
}
