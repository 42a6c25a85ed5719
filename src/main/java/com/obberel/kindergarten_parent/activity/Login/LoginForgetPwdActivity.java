/*
 * Resets a parent account password after SMS verification. Tapping send validates the phone,
 * starts a 60-second countdown on the button and asks SMSSDK for a code. Commit checks the three
 * fields, shows a progress tip and submits the code to SMSSDK. On success for the same phone, that
 * callback sends forgetPassword through LoginReqImpl with role "parent". The server's reply
 * arrives in onRequestSuccess or onRequestError. Timer ticks and SMS failures reach the views
 * through handler or runOnUiThread. msgSendTime is the shared state between them: 60 means idle,
 * and a lower value means a countdown is running.
 */
package com.obberel.kindergarten_parent.activity.Login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.activity.BaseActivity;
import com.obberel.kindergarten_parent.model.ViewResultState;
import com.obberel.kindergarten_parent.tools.LogUtil;
import com.obberel.kindergarten_parent.tools.MsgTipManager;
import com.obberel.kindergarten_parent.tools.RemindAlertDialogHelper;
import com.obberel.kindergarten_parent.tools.StringUtil;
import com.obberel.kindergarten_parent.tools.Utils;
import com.obberel.kindergarten_parent.tools.http.VolleyReqUtil;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class LoginForgetPwdActivity extends BaseActivity implements VolleyReqUtil.VolleyResultListener, View.OnClickListener {

    private static final String TAG = "LoginForgetPwdActivity";
    /**
     * Message code for a countdown tick that carries the button text.
     */
    private static final int HANDLER_CODE_HANDLER = 0;
    /**
     * Message code for a failed code submission, posted from checkCode's SMS callback.
     */
    private static final int HANDLER_CODE_AlertDialog = 1;
    private ImageView iv_back;//返回
    private EditText editv_phone;//手机号
    private EditText editv_password;//密码
    private EditText editv_code;//验证码
    private Button btn_sendcode;//发送验证码
    private Button btn_commit;//提交修改密码
    private Timer timer;
    private VolleyReqUtil volleyReqUtil = new VolleyReqUtil();
    private LoginReqImpl loginReq = new LoginReqImpl();
    /**
     * Equals 60 when no countdown runs; sendCode refuses to send while it is below 60. The timer
     * thread changes it and the handler reads it.
     */
    private int msgSendTime = 60;
    /**
     * Created while the activity object is constructed on the main thread, so messages are handled
     * where views may be changed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_CODE_HANDLER:
                    // While counting, the button shows the padded seconds. When the task has reset
                    // msgSendTime to 60, the timer is cancelled and the send label is restored
                    // instead.
                    if (msgSendTime != 60) {
                        btn_sendcode.setText(msg.getData().getString("0"));
                    } else {
                        if (timer != null) {
                            timer.cancel();
                            btn_sendcode.setText("发 送");
                        }
                    }
                    break;
                case HANDLER_CODE_AlertDialog://验证码错误
                    // The progress tip shown by login is closed before the alert replaces it.
                    MsgTipManager.closeTip();
                    LogUtil.e(TAG, "验证码错误");
                    RemindAlertDialogHelper.showOk(LoginForgetPwdActivity.this, "验证码错误", null);
                    break;
            }
        }
    };


    /**
     * 创建时调用onCreate->onStart->onResume
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_forgetpassword);
        volleyReqUtil.registerListener(this);//初始化网络请求
        initView();//初始化控件
        initDate();//初始化数据
    }

    /**
     * 初始化界面控件
     */
    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        editv_phone = (EditText) findViewById(R.id.editv_phone);
        editv_password = (EditText) findViewById(R.id.editv_password);
        editv_code = (EditText) findViewById(R.id.editv_code);
        btn_sendcode = (Button) findViewById(R.id.btn_sendcode);
        btn_commit = (Button) findViewById(R.id.btn_commit);
        //监听事件
        iv_back.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
        btn_sendcode.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initDate() {
        editv_phone.setFocusable(true);
        editv_phone.setFocusableInTouchMode(true);
        editv_phone.requestFocus();
        // Puts the cursor after any text already in the phone field.
        editv_phone.setSelection(editv_phone.length());
    }

    /**
     * 校验输入并提交修改密码
     *
     * @param user 账号
     * @param pass 密码
     * @param code 验证码
     */
    private void login(String user, String pass, String code) {
        //合法性判定
        if (StringUtil.isEmpty(user)) {
            // Checks run in the order phone, code, password, and only the first empty field is
            // reported. The phone format is not checked here.
            RemindAlertDialogHelper.showOk(this, "请输入正确手机号", null);
        } else if (StringUtil.isEmpty(code)) {
            RemindAlertDialogHelper.showOk(this, "请输入验证码", null);
        } else if (StringUtil.isEmpty(pass)) {
            RemindAlertDialogHelper.showOk(this, "请输入密码", null);
        } else {
            // This tip is closed by the handler's code-error branch or by either request callback.
            MsgTipManager.show(this, 3, "处理中...");
            //校验验证码
            checkCode(user, pass, code);
        }
    }

    /**
     * 倒计时
     */
    private void cuntDown() {
        // The task runs at once and then every 1000 ms on the timer's own thread, so it only posts
        // messages to handler.
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Trace: 60 becomes 59 and "59" is sent; 9 is sent as "09"; 0 is sent as "00". On
                // the next tick, -1 is reset to 60 and "60" is sent, which the handler treats as
                // the end.
                msgSendTime--;
                String text = "";
                if (msgSendTime >= 0) {
                    if (msgSendTime <= 9) {
                        text = "0";
                    }
                    text += msgSendTime;
                } else {
                    msgSendTime = 60;
                    text = "60";
                }
                Message msg = new Message();
                Bundle bundle = new Bundle();
                // Key "0" is the key the handler reads the text back from.
                bundle.putString("0", text);
                msg.setData(bundle);
                msg.what = HANDLER_CODE_HANDLER;
                handler.sendMessage(msg);
            }
        };
        timer.schedule(task, 0, 1000);

    }

    /**
     * 发送验证码
     *
     * @param phone 手机号码
     */
    private void sendCode(String phone) {
        // The phone must be non-empty and pass Utils.validatePhone before anything is sent.
        if (StringUtil.isEmpty(phone) || !Utils.validatePhone(phone)) {
            RemindAlertDialogHelper.showOk(this, getResources().getString(R.string.login_phone), null);//输入框提示请输入11位手机号码
        } else {
            // A new code is requested only when no countdown is running, which limits requests to
            // one per countdown.
            if (msgSendTime == 60) {
                cuntDown();
                // The first argument is the same fixed value that checkCode passes when the code
                // is submitted.
                SMSSDK.getVerificationCode("86", phone);
                EventHandler eh = new EventHandler() {

                    @Override
                    public void afterEvent(int event, int result, Object data) {
                        // On completion, a submit event is logged and get-code or country-list
                        // events are ignored. Data for any other event is cast to Throwable. A
                        // failed get-code event shows an alert through runOnUiThread.
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                                Log.i("sh.System.out", "提交验证码成功" + data.toString());
                            } else if (event != SMSSDK.EVENT_GET_VERIFICATION_CODE
                                    && event != SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES) {
                                ((Throwable) data).printStackTrace();
                            }
                        } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    RemindAlertDialogHelper.showOk(LoginForgetPwdActivity.this, "验证码发送失败", null);
                                }
                            });
                        }
                    }
                };
                // The handler is registered after the request has already been issued.
                SMSSDK.registerEventHandler(eh);
            } else {
                RemindAlertDialogHelper.showOk(this, "不可重复发送!", null);
            }
        }
    }

    private void checkCode(final String username, final String userpassword, final String code) {
        // The entered code is submitted for the entered number; the result arrives in the handler
        // registered below.
        SMSSDK.submitVerificationCode("86", username, code);
        EventHandler eh = new EventHandler() {

            @Override
            public void afterEvent(int event, int result, Object data) {
                // On a completed submit event, the data is read as a map. The reset request is
                // sent only when the phone it returns equals the number typed in. Any result other
                // than complete posts the code-error message instead.
                if (result == SMSSDK.RESULT_COMPLETE) {
                    Log.i("login", "提交回调完成");
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        Log.i("login", "提交验证码成功");
                        @SuppressWarnings("unchecked")
                        HashMap<String, Object> phoneMap = (HashMap<String, Object>) data;
                        String country = (String) phoneMap.get("country");
                        String phone = (String) phoneMap.get("phone");
                        if (phone.equals(username)) {
                            loginReq.forgetPassword(volleyReqUtil, username, userpassword, "parent");
                        }
                    }
                } else {
                    Message message = new Message();
                    message.what = HANDLER_CODE_AlertDialog;
                    handler.sendMessage(message);
                }
            }
        };
        // This also removes the handler that sendCode registered, so its get-code failure alert
        // stops firing from then on.
        SMSSDK.unregisterAllEventHandler(); // 先前提交的回调不再应答
        SMSSDK.registerEventHandler(eh); //注册短信回调
    }

    /**
     * 网络请求成功回调
     *
     * @param data 返回数据
     * @param type 请求的类型
     */
    @Override
    public void onRequestSuccess(String data, String type) {
        MsgTipManager.closeTip();
        //转换数据
        ViewResultState state = ViewResultState.objectFromData(data);
        if (state == null) {
            RemindAlertDialogHelper.showOk(this, "加载失败", null);
        } else {
            // State "1" shows the server's text for 2000 ms and then finishes the activity; any
            // other state shows that text in a dialog.
            if ("1".equals(state.getState())) {
                MsgTipManager.show(this, 0, state.getContext(), 2000, new MsgTipManager.OnEndLitener() {
                    @Override
                    public void mOnEndLitener() {
                        finish();
                    }
                });
            } else {
                RemindAlertDialogHelper.showOk(this, state.getContext(), null);
            }
        }
    }

    /**
     * 网络请求失败回调
     *
     * @param error 返回数据
     * @param type  请求类型
     */
    @Override
    public void onRequestError(String error, String type) {
        MsgTipManager.closeTip();
        // Closes the progress tip left open by login before alerting.
        RemindAlertDialogHelper.showOk(this, "注册失败", null);
    }

    /**
     * 点击触发监听
     *
     * @param v 控件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_sendcode://发送验证码
                // Concatenating with "" turns the Editable text into a String for validation.
                sendCode(editv_phone.getText() + "");
                break;
            case R.id.btn_commit:
                login(editv_phone.getText() + "", editv_password.getText() + "", editv_code.getText() + "");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes SMS callbacks and stops countdown ticks so neither keeps reaching this activity
        // after it is destroyed.
        SMSSDK.unregisterAllEventHandler();
        if (timer != null) {
            timer.cancel();
        }
    }
}
