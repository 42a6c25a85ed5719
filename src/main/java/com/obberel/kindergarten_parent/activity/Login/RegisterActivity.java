/*
 * Registers a parent account after SMS verification through SMSSDK. Sending a code starts a
 * 60-second countdown on a Timer, whose ticks are posted to the main-thread handler to relabel the
 * button. msgSendTime also acts as the gate that blocks a second send until the count wraps back
 * to 60. Committing checks the fields and submits the code, and LoginReqImpl.register runs with
 * the chosen relation only when SMSSDK confirms the same phone. The server reply arrives in
 * onRequestSuccess, which closes the screen after a success tip.
 */
package com.obberel.kindergarten_parent.activity.Login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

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

public class RegisterActivity extends BaseActivity implements VolleyReqUtil.VolleyResultListener, View.OnClickListener {

    private static final String TAG = "LoginForgetPwdActivity";
    private EditText editv_phone;
    private EditText editv_password;
    private EditText editv_code;
    private Button btn_sendcode;
    private Button btn_commit;
    private ImageView iv_back;
    private VolleyReqUtil volleyReqUtil = new VolleyReqUtil();
    private LoginReqImpl loginReq = new LoginReqImpl();
    /**
     * Countdown value: 60 means idle, and any other value means a countdown is running and
     * sendCode refuses to send.
     */
    private int msgSendTime = 60;
    private Timer timer;
    private RadioGroup rg_relation;
    /**
     * Relation sent with register; the radio group listener sets it.
     */
    private String selectRelation = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_register);
        volleyReqUtil.registerListener(this);//注册VolleyReqList接口的实现
        initView();//初始化组件
        initDate();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        editv_phone = (EditText) findViewById(R.id.editv_phone);
        editv_password = (EditText) findViewById(R.id.editv_password);
        editv_code = (EditText) findViewById(R.id.editv_code);
        btn_sendcode = (Button) findViewById(R.id.btn_sendcode);
        rg_relation = (RadioGroup) findViewById(R.id.rg_relation);
        btn_commit = (Button) findViewById(R.id.btn_commit);

        iv_back.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
        btn_sendcode.setOnClickListener(this);

        rg_relation.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_father:
                        selectRelation = "father";
                        break;
                    case R.id.rb_mother:
                        selectRelation = "mother";
                        break;
                }
            }
        });
        // check is called after the listener is attached, so the listener fires and selectRelation
        // becomes "father" before any user action.
        rg_relation.check(R.id.rb_father);
    }

    private void initDate() {
        editv_phone.setFocusable(true);
        editv_phone.setFocusableInTouchMode(true);
        editv_phone.requestFocus();
        editv_phone.setSelection(editv_phone.length());//将光标移至文字末尾
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_CODE_HANDLER:
                    // msgSendTime is back at 60 only after the countdown has wrapped, so the timer
                    // is stopped and the label restored; otherwise the label shows the padded
                    // number from the bundle, keyed by the message code as text.
                    if (msgSendTime == 60) {
                        if (timer != null) {
                            timer.cancel();
                            btn_sendcode.setText("发 送");
                        }
                    } else {
                        btn_sendcode.setText(msg.getData().getString("" + HANDLER_CODE_HANDLER));
                    }
                    break;
                case HANDLER_CODE_AlertDialog:
                    MsgTipManager.closeTip();
                    LogUtil.e(TAG, "验证码错误");
                    RemindAlertDialogHelper.showOk(RegisterActivity.this, "验证码错误", null);
                    break;
            }
        }
    };

    /**
     * Starts registration: after the empty checks on phone, code and password, in that order, it
     * shows a progress tip and hands off to checkCode.
     */
    private void login(String username, String password, String code) {
        if (StringUtil.isEmpty(username)) {
            RemindAlertDialogHelper.showOk(this, "请输入正确手机号", null);
        } else if (StringUtil.isEmpty(code)) {
            RemindAlertDialogHelper.showOk(this, "请输入验证码", null);
        } else if (StringUtil.isEmpty(password)) {
            RemindAlertDialogHelper.showOk(this, "请输入密码", null);
        } else {
            MsgTipManager.show(this, 3, "处理中...");
            checkCode(username, password, code);
        }
    }

    /**
     * 按钮倒数60秒
     */
    private void cuntDown() {
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {

            @Override
            public void run() {
                // The first run happens at once, so the label shows 59 straight away. For example,
                // 9 becomes "09" and 0 becomes "00"; the next tick drops to -1, which resets the
                // field to 60 so the handler stops the timer, about 61 ticks in all.
                msgSendTime--; // 倒计时X秒
                String number = "";
                if (msgSendTime >= 0) {
                    if (msgSendTime <= 9) {
                        number = "0";
                    }
                    number = number + msgSendTime;

                } else {
                    msgSendTime = 60;
                    number = "60";
                }
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putString(HANDLER_CODE_HANDLER + "", number);
                message.setData(bundle);
                message.what = HANDLER_CODE_HANDLER;
                handler.sendMessage(message);

            }
        };

        timer.schedule(timerTask, 0, 1000); // 每次隔1秒
    }

    /**
     * 发送验证码操作
     *
     * @param phome
     */
    private void sendCode(String phome) {
        // A send goes ahead only for a non-empty phone that Utils.validatePhone accepts, and only
        // while no countdown is running.
        if (!StringUtil.isEmpty(phome) && Utils.validatePhone(phome)) {
            if (msgSendTime == 60) {
                // 按钮倒数60秒
                cuntDown();
                // Country code "86" is used for every send, and checkCode submits with the same
                // code.
                SMSSDK.getVerificationCode("86", phome);

                // This handler only reports a failed code send; it stays registered until
                // checkCode or onDestroy unregisters all handlers.
                EventHandler eventHandler = new EventHandler() {
                    public void afterEvent(int event, int result, Object data) {
                        // afterEvent会在子线程被调用，因此如果后续有UI相关操作，需要将数据发送到UI线程
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            // 提交验证码成功,如果验证成功的话在这个方法的data里面返回 country,phone 等数据
                            if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                                Log.i("sh.System.out", "提交验证码成功" + data.toString());

                            } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE
                                    || event == SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES) {
                                // 验证码已发送

                            } else {
                                ((Throwable) data).printStackTrace();
                            }
                        } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    RemindAlertDialogHelper.showOk(RegisterActivity.this, "验证码发送失败", null);
                                }
                            });
                        }
                    }
                };
                SMSSDK.registerEventHandler(eventHandler);

            } else {
                RemindAlertDialogHelper.showOk(this, "不可重复发送!", null);
            }
        } else {
            RemindAlertDialogHelper.showOk(this, getResources().getString(R.string.login_phone), null);
        }
    }

    private final static int HANDLER_CODE_HANDLER = 0;

    /**
     * 短信回调后,所需的数据
     *
     * @param username
     * @param userpassword
     * @param code
     */
    private void checkCode(final String username, final String userpassword, final String code) {
        // 校验验证码，返回校验的手机和国家代码
        SMSSDK.submitVerificationCode("86", username, code);
        // 短信回调
        EventHandler eh = new EventHandler() {

            @Override
            public void afterEvent(int event, int result, Object data) {
                // A completed submit returns a map with country and phone. Registration is sent
                // only when that phone equals the number typed, so a code confirmed for another
                // number leads to nothing more.
                if (result == SMSSDK.RESULT_COMPLETE) // result回调结果，当操作成功时，该值为-1；当操作失败时，返回一个throwable
                {
                    Log.i("login", "提交回调完成");
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        Log.i("login", "提交验证码成功");
                        // 验证成功后 data类型是HashMap<String,Object>
                        // country 国家代码, 如“86”
                        // phone 用户输入的手机号码
                        HashMap<String, Object> phoneMap = (HashMap<String, Object>) data;
                        String country = (String) phoneMap.get("country");
                        String phone = (String) phoneMap.get("phone");
                        if (phone.equals(username)) {
                            // 这个phone就是用户在注册的时候输入的phone
                            loginReq.register(volleyReqUtil, username, userpassword, "parent", selectRelation);
                        }
                    }
                } else {// 执行错误码,提示验证码出错。
                    // Any result that is not complete, for any event, becomes an error message to
                    // the handler, which closes the progress tip and shows the wrong-code dialog
                    // on the main thread.
                    Message message = new Message();
                    message.what = HANDLER_CODE_AlertDialog;
                    handler.sendMessage(message);
                }
            }
        };
        SMSSDK.unregisterAllEventHandler(); // 先前提交的回调不再应答
        SMSSDK.registerEventHandler(eh); // 注册短信回调


    }

    @Override
    public void onRequestSuccess(final String msg, String tag) {
        MsgTipManager.closeTip();
        // The reply is read as a generic result state: state "0" means the server refused, and its
        // context text is shown; any other state counts as success.
        ViewResultState viewResultState = ViewResultState.objectFromData(msg);
        if (viewResultState == null) {
            RemindAlertDialogHelper.showOk(this, "加载失败", null);
            return;
        }

        if ("0".equals(viewResultState.getState())) {
            RemindAlertDialogHelper.showOk(this, viewResultState.getContext(), null);
            return;
        }

        // finish runs from the tip's end callback after 2000 ms, so the success tip stays visible
        // before the screen closes.
        MsgTipManager.show(this, 0, "注册成功", 2000, new MsgTipManager.OnEndLitener() {
            @Override
            public void mOnEndLitener() {
                finish();
            }
        });
    }

    @Override
    public void onRequestError(String msg, String tag) {
        // This activity sends only registration requests on its VolleyReqUtil, so every error is
        // reported as a failed registration.
        MsgTipManager.closeTip();
        RemindAlertDialogHelper.showOk(this, "注册失败", null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://返回键点击事件
                finish();
                break;
            case R.id.btn_sendcode://发送验证码
                sendCode("" + editv_phone.getText());
                break;
            case R.id.btn_commit://提交点击事件
                login(editv_phone.getText() + "", editv_password.getText() + "", editv_code.getText() + "");
                break;
        }
    }

    private final static int HANDLER_CODE_AlertDialog = 1;

    @Override
    protected void onDestroy() {
        // Unregistering every SMSSDK handler and cancelling the timer stops callbacks and ticks
        // that would otherwise still reach this finished activity's handler.
        super.onDestroy();
        SMSSDK.unregisterAllEventHandler();
        if (timer != null) {
            timer.cancel();
        }
    }
}
