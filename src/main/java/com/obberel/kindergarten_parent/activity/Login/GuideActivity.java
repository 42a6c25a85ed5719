/*
 * Shows the guide layout and registers itself as the network result listener before initView and
 * initDate run. Any response is parsed as a ViewResult that wraps a UserModel. An empty body, a
 * parse failure, state "0" or a null user each show an alert. Any other state that comes with a
 * user pauses the callback's thread for STAYTIME milliseconds.
 */
package com.obberel.kindergarten_parent.activity.Login;

import android.os.Bundle;

import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.activity.BaseActivity;
import com.obberel.kindergarten_parent.model.UserModel;
import com.obberel.kindergarten_parent.model.ViewResult;
import com.obberel.kindergarten_parent.tools.RemindAlertDialogHelper;
import com.obberel.kindergarten_parent.tools.http.VolleyReqUtil;

public class GuideActivity extends BaseActivity implements VolleyReqUtil.VolleyResultListener {
    /**
     * Pause length in milliseconds: 3000 ms is 3 seconds.
     */
    private static final int STAYTIME = 3000;//引导页停留时间
    private VolleyReqUtil volleyReqUtil = new VolleyReqUtil();
    private LoginReqImpl loginReq = new LoginReqImpl();

    /**
     * 创建时调用onCreate->onStart->onResume
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide);
        volleyReqUtil.registerListener(this);//初始化网络请求
        initView();//初始化控件
        initDate();//初始化数据
    }

    /**
     * 初始化控件
     */
    private void initView() {

    }

    /**
     * 初始化数据
     */
    private void initDate() {
        autoLogin();
    }

    /**
     * 自动登录
     */
    private void autoLogin() {
    }

    /**
     * 网络请求成功回调
     *
     * @param data 返回数据
     * @param type 请求的类型
     */
    @Override
    public void onRequestSuccess(String data, String type) {
        if ("".equals(data)) {//请求出错
            RemindAlertDialogHelper.showOk(this, "加载失败", null);
        } else {//数据转换
            ViewResult<UserModel> viewResult = ViewResult.fromJson(data, UserModel.class);
            if (viewResult == null) {//数据解析出错
                RemindAlertDialogHelper.showOk(this, "加载失败", null);
            } else {
                // Only state "0" counts as failure. Any other value, including a missing state,
                // goes on to read the returned user.
                if ("0".equals(viewResult.getState())) {//请求失败，给出失败原因
                    RemindAlertDialogHelper.showOk(this, viewResult.getShowMessage(), null);
                } else {//请求成功
                    UserModel user = viewResult.getReturnResult();
                    if (user == null) {//服务器查询错误
                        RemindAlertDialogHelper.showOk(this, "加载失败", null);
                    } else {
                        try {
                            // Blocks whichever thread delivered this callback for the full 3
                            // seconds; an interrupt cuts the pause short and only prints the stack
                            // trace.
                            Thread.sleep(STAYTIME);//让启动页停留一段时间
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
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
        // A transport-level error gets the same generic alert as an unreadable response.
        RemindAlertDialogHelper.showOk(this, "加载失败", null);
    }


}
