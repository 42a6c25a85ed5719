/*
 * Runs the parent login screen: it checks the phone and password, makes sure a push registration
 * id exists, and sends the login request through LoginReqImpl. Replies come back to
 * onRequestSuccess, which routes them on the request tag. A good login saves the user and then
 * asks for the parent's children. With one child the push alias is set to that child's class id
 * and MainActivity starts; with several, a chooser dialog does the same for the child the user
 * picks. When the saved auto-login flag is set, initDate resends the saved credentials on start
 * without a button press.
 */
package com.obberel.kindergarten_parent.activity.Login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.activity.BaseActivity;
import com.obberel.kindergarten_parent.activity.MainActivity;
import com.obberel.kindergarten_parent.application.App;
import com.obberel.kindergarten_parent.model.LoginChildModel;
import com.obberel.kindergarten_parent.model.LoginParentModel;
import com.obberel.kindergarten_parent.tools.LogUtil;
import com.obberel.kindergarten_parent.tools.MsgTipManager;
import com.obberel.kindergarten_parent.tools.RemindAlertDialogHelper;
import com.obberel.kindergarten_parent.tools.SharePreferenceKeys;
import com.obberel.kindergarten_parent.tools.SharePreferenceUtil;
import com.obberel.kindergarten_parent.tools.StringUtil;
import com.obberel.kindergarten_parent.tools.Utils;
import com.obberel.kindergarten_parent.tools.http.VolleyReqUtil;

import java.util.List;
import java.util.Set;

public class LoginLogin extends BaseActivity implements VolleyReqUtil.VolleyResultListener, View.OnClickListener {

    private static final String TAG = "LoginLogin";
    private EditText editv_phone;
    private EditText editv_password;
    private Button btn_login;
    private TextView tv_forgetword;
    private TextView tv_register;
    /**
     * One VolleyReqUtil carries every request this screen sends; onCreate registers this activity
     * as its listener, so login replies and child-list replies both arrive in onRequestSuccess.
     */
    private VolleyReqUtil volleyReqUtil = new VolleyReqUtil();
    private LoginReqImpl loginReq = new LoginReqImpl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_login);
        // 注册VolleyReqList接口的实现
        volleyReqUtil.registerListener(this);
        initView();//初始化组件
        // initDate must run after initView, because it writes into the edit fields and may start a
        // login at once.
        initDate();
    }

    private void initView() {
        editv_phone = (EditText) findViewById(R.id.editv_phone);
        editv_password = (EditText) findViewById(R.id.editv_password);
        btn_login = (Button) findViewById(R.id.btn_login);
        tv_forgetword = (TextView) findViewById(R.id.tv_forgetword);
        tv_register = (TextView) findViewById(R.id.tv_register);
        btn_login.setOnClickListener(this);
        tv_forgetword.setOnClickListener(this);
        tv_register.setOnClickListener(this);
    }

    /**
     * Either logs in automatically with the saved username and password, or only fills the phone
     * field with the last used username and clears the password.
     */
    private void initDate() {
        // 如果是自动登陆操作
        if (SharePreferenceUtil.getBooleanData(this,
                SharePreferenceKeys.USER_AUTOLOGIN)) {
            String username = SharePreferenceUtil.getUserDate(this).getUsername();
            String password = SharePreferenceUtil.getUserDate(this).getPassword();

            editv_phone.setText("" + username);
            editv_password.setText("" + password);
            LogUtil.e(TAG, "username:" + username);
            if (App.regid.equals("")) {//尝试重新获取推送注册id
                JPushInterface.setDebugMode(true);
                JPushInterface.init(this);
                App.regid = JPushInterface
                        .getRegistrationID(getApplication());
                // If JPush still gives no id, no request is sent and a failure dialog is shown,
                // because the login request carries regid.
                if (App.regid.equals("")) {
                    RemindAlertDialogHelper.showOk(this, "登录失败", null);
                    return;
                }
            }
            // 服务器请求登陆
            loginReq.login(volleyReqUtil, username, password, "parent", App.regid);
        } else {
            editv_phone.setText("" + SharePreferenceUtil.getStringData(this, SharePreferenceKeys.USERNAME_KEY_BEFORE));
            editv_password.setText("");
        }
    }

    /**
     * Checks run in order and stop at the first one that fails: empty phone, then a phone that
     * Utils.validatePhone rejects, then an empty password; a request is sent only when all of them
     * pass.
     */
    private void login(String username, String password) {
        if (StringUtil.isEmpty(username)) {
            RemindAlertDialogHelper.showOk(this, "请输入手机号", null);
        } else if (!Utils.validatePhone(username) ) {
            RemindAlertDialogHelper.showOk(this, "请输入手机号", null);
        }else if (!Utils.validatePhone(username)) {
            RemindAlertDialogHelper.showOk(this, "手机号有误", null);
        } else if (StringUtil.isEmpty(password)) {
            RemindAlertDialogHelper.showOk(this, "请输入密码", null);
        } else {
            if (App.regid.equals("")) {//尝试重新获取推送注册id
                JPushInterface.setDebugMode(true);
                JPushInterface.init(this);
                App.regid = JPushInterface.getRegistrationID(getApplication());
                if (App.regid.equals("")) {
                    RemindAlertDialogHelper.showOk(this, "登录失败", null);
                    return;
                }
            }
            // The progress tip opened here is closed by onRequestSuccess or onRequestError,
            // whichever reply comes first.
            MsgTipManager.show(this, 3, "处理中...");
            // 服务器请求登陆
            loginReq.login(volleyReqUtil, username, password, "parent", App.regid);
        }
    }

    @Override
    public void onRequestSuccess(final String msg, String tag) {
        MsgTipManager.closeTip();
        // An empty reply body counts as a failed login before any parsing is tried.
        if ("".equals(msg)) {
            RemindAlertDialogHelper.showOk(this, "登录失败", null);
            return;
        }
        // The tag is the URL that LoginReqImpl passed to VolleyReqUtil, so a login reply goes to
        // setLoginDate and a child-list reply goes to setChildDate; any other tag is ignored.
        switch (tag) {
            case "http://api.example/app/user/login": // 登陆操作
                setLoginDate(msg, tag);
                break;

            case "http://api.example/app/user/mychild": // 该家长下的所有孩子信息
                setChildDate(msg, tag);
                break;
        }

    }

    /**
     * Accepts the login reply only when it parses, its error code is the string "200" and it
     * carries a user; in every other case a dialog is shown and the chain stops, so no child
     * request is made.
     */
    private void setLoginDate(String msg, String tag) {
        LoginParentModel loginUserModel = LoginParentModel.objectFromData(msg);
        if (loginUserModel == null) {
            RemindAlertDialogHelper.showOk(this, "加载失败", null);

            return;
        }
        if (!"200".equals(loginUserModel.getErrorCode())) {
            RemindAlertDialogHelper.showOk(this, loginUserModel.getShowMessage(), null);
            return;
        }
        LoginParentModel.ReturnResultBean userModel = loginUserModel.getReturnResult();
        if (userModel == null) {
            RemindAlertDialogHelper.showOk(this, "加载失败", null);
            return;
        }
        // The password put on the user model is the edit-field text, which is either what the user
        // typed or what initDate restored, and it is set before the user is saved.
        userModel.setPassword(editv_password.getText() + "");
        LogUtil.e(TAG, "username:" + userModel.getUsername());
        SharePreferenceUtil.saveUserDate(LoginLogin.this, userModel);
        // 获取该家长下的所有孩子信息
        loginReq.getMyChild(volleyReqUtil, userModel.getUsername());
    }

    /**
     * The child reply must parse, have error code "200" and hold a non-null list; an empty list
     * also ends in the failure dialog.
     */
    private void setChildDate(String msg, String tag) {
        LoginChildModel loginUserModel = LoginChildModel.objectFromData(msg);
        if (loginUserModel == null) {
            RemindAlertDialogHelper.showOk(this, "加载失败", null);
            return;
        }
        if (!"200".equals(loginUserModel.getErrorCode())) {
            RemindAlertDialogHelper.showOk(this, loginUserModel.getShowMessage(), null);
            return;
        }
        List<LoginChildModel.ReturnResultListBean> childList = loginUserModel.getReturnResultList();
        if (childList == null) {
            RemindAlertDialogHelper.showOk(this, "加载失败", null);
            return;
        }
        // Child_COUNT is "1" for a single child and "2" for any larger count; for example, three
        // children still store "2".
        if (childList.size() > 0) {
            if (childList.size() == 1) {
                // The push alias is the child's class id as text. The callback only logs success,
                // and the code goes on to MainActivity without waiting for it.
                JPushInterface.setAlias(LoginLogin.this, childList.get(0).getClassid() + "", new TagAliasCallback() {

                    @Override
                    public void gotResult(int code, String alias,
                                          Set<String> tags) {
                        if (code == 0) {
                            LogUtil.e(TAG, "设置别名成功");
                        }

                    }
                });
                SharePreferenceUtil.saveChildDate(LoginLogin.this, childList.get(0));
                SharePreferenceUtil.saveStringData(this, SharePreferenceKeys.Child_COUNT, "1");
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
            }else {
                SharePreferenceUtil.saveStringData(this, SharePreferenceKeys.Child_COUNT, "2");
                // Real names are listed in list order, so the row index the dialog returns is also
                // the index into childList.
                String[] childs = new String[childList.size()];
                for (int i = 0; i < childs.length; i++) {
                    childs[i]=childList.get(i).getRealname();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setItems(childs, new MyOnClickListener(childList));
                builder.show();
            }
        } else {
           RemindAlertDialogHelper.showOk(this,"加载失败",null);
        }
    }

    @Override
    public void onRequestError(String msg, String tag) {
        MsgTipManager.closeTip();
        RemindAlertDialogHelper.showOk(this, "登录失败", null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                login(editv_phone.getText() + "", editv_password.getText() + "");
                break;
            case R.id.tv_forgetword:
                Intent intent = new Intent(this, LoginForgetPwdActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_register:
                Intent intentRegister = new Intent(this, RegisterActivity.class);
                startActivity(intentRegister);
                break;

        }

    }

    /**
     * Holds the whole child list so the tapped row index picks the matching child, then repeats
     * the single-child steps; Child_COUNT was already written before the dialog was shown.
     */
    class MyOnClickListener implements DialogInterface.OnClickListener {
        private List<LoginChildModel.ReturnResultListBean> returnResultListBeen;

        public MyOnClickListener(List<LoginChildModel.ReturnResultListBean> returnResultListBeen) {
            this.returnResultListBeen = returnResultListBeen;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            JPushInterface.setAlias(LoginLogin.this, returnResultListBeen.get(which).getClassid() + "", new TagAliasCallback() {

                @Override
                public void gotResult(int code, String alias,
                                      Set<String> tags) {
                    if (code == 0) {
                        LogUtil.e(TAG, "设置别名成功");
                    }

                }
            });
            SharePreferenceUtil.saveChildDate(LoginLogin.this, returnResultListBeen.get(which));
            Intent intent = new Intent(LoginLogin.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
