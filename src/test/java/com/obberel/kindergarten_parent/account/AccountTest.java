package com.obberel.kindergarten_parent.account;

import static com.obberel.kindergarten_parent.TestServer.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.TestServer;
import com.obberel.kindergarten_parent.activity.Login.LoginForgetPwdActivity;
import com.obberel.kindergarten_parent.activity.Login.LoginLogin;
import com.obberel.kindergarten_parent.activity.Login.RegisterActivity;
import com.obberel.kindergarten_parent.activity.MainActivity;
import com.obberel.kindergarten_parent.tools.SharePreferenceKeys;
import com.obberel.kindergarten_parent.tools.SharePreferenceUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Rule
    public TestServer server = new TestServer();

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static LoginLogin login(String phone, String password) {
        LoginLogin activity = Robolectric.buildActivity(LoginLogin.class).setup().get();
        type(activity, R.id.editv_phone, phone);
        type(activity, R.id.editv_password, password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    static boolean opened(Activity activity, Class<?> screen) {
        Intent next = shadowOf(activity).peekNextStartedActivity();
        return next != null && next.getComponent().getClassName().equals(screen.getName());
    }

    /** All texts of the latest dialog, or "" when none is showing. */
    static String dialogText() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null || !dialog.isShowing() ? "" : texts(dialog.getWindow().getDecorView());
    }

    static String texts(View view) {
        StringBuilder all = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** The latest dialog if it is a list to pick from, else null. */
    static AlertDialog chooser() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.getListView() != null ? dialog : null;
    }

    static String childId() {
        return SharePreferenceUtil.getChildDate(app()).getId();
    }

    /** Asks the SMS stand-in for a code on the screen and reads it from the log. */
    static String sendCode(Activity activity, String phone) {
        type(activity, R.id.editv_phone, phone);
        activity.findViewById(R.id.btn_sendcode).performClick();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SMSSDK");
        String line = logs.get(logs.size() - 1).msg;
        return line.substring(line.lastIndexOf(' ') + 1);
    }

    static void submit(Activity activity, String code, String password) {
        type(activity, R.id.editv_code, code);
        type(activity, R.id.editv_password, password);
        activity.findViewById(R.id.btn_commit).performClick();
    }

    @Test
    public void oneChildLogsStraightIntoMain() {
        LoginLogin activity = login("13800000002", "123456");
        await(() -> opened(activity, MainActivity.class));
        assertEquals("2", SharePreferenceUtil.getUserDate(app()).getId());
        assertEquals("3", childId());
        await(() -> "1".equals(app().getSharedPreferences("jpush", 0).getString("alias", null)));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void twoChildrenAreChosenFromAList() {
        LoginLogin activity = login("13800000001", "123456");
        await(() -> chooser() != null);
        AlertDialog chooser = chooser();
        assertArrayEquals(new CharSequence[]{"李小明", "李小红"}, shadowOf(chooser).getItems());
        shadowOf(chooser).clickOnItem(1);
        assertEquals("2", childId());
        assertEquals("2", SharePreferenceUtil.getStringData(app(), SharePreferenceKeys.Child_COUNT));
        assertTrue(opened(activity, MainActivity.class));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginLogin activity = login("13800000001", "654321");
        await(() -> dialogText().contains("用户名或密码错误"));
        assertFalse(opened(activity, MainActivity.class));
        assertEquals("", SharePreferenceUtil.getUserDate(app()).getId());
    }

    @Test
    public void emptyFieldsAreAskedFor() {
        login("", "123456");
        assertTrue(dialogText().contains("请输入手机号"));
        login("13800000001", "");
        assertTrue(dialogText().contains("请输入密码"));
    }

    @Test
    public void savedCredentialsLogInByThemselves() {
        await(() -> opened(login("13800000002", "123456"), MainActivity.class));
        LoginLogin again = Robolectric.buildActivity(LoginLogin.class).setup().get();
        assertEquals("13800000002", ((EditText) again.findViewById(R.id.editv_phone)).getText().toString());
        await(() -> opened(again, MainActivity.class));
    }

    @Test
    public void aRegisteredFatherLogsInToHisChildren() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        submit(register, sendCode(register, "13800000011"), "abc123");
        await(() -> dialogText().contains("注册成功"));
        login("13800000011", "abc123");
        await(() -> chooser() != null);
        assertArrayEquals(new CharSequence[]{"李小明", "李小红"}, shadowOf(chooser()).getItems());
        assertEquals("1", SharePreferenceUtil.getStringData(app(), SharePreferenceKeys.CLASS_ID));

        RegisterActivity twice = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        submit(twice, sendCode(twice, "13800000001"), "abc123");
        await(() -> dialogText().contains("该手机号已注册"));
    }

    @Test
    public void aCorrectedCodeRegistersTheLastPassword() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        String code = sendCode(register, "18600002222");
        submit(register, "0000", "first111");
        await(() -> dialogText().contains("验证码错误"));
        submit(register, code, "second222");
        await(() -> dialogText().contains("注册成功"));
        login("18600002222", "second222");
        await(() -> !"".equals(SharePreferenceUtil.getUserDate(app()).getId()));
    }

    @Test
    public void resetPasswordReplacesTheOldOne() {
        LoginForgetPwdActivity reset = Robolectric.buildActivity(LoginForgetPwdActivity.class).setup().get();
        submit(reset, sendCode(reset, "13800000002"), "654321");
        await(() -> dialogText().contains("密码修改成功"));
        login("13800000002", "123456");
        await(() -> dialogText().contains("用户名或密码错误"));
        LoginLogin activity = login("13800000002", "654321");
        await(() -> opened(activity, MainActivity.class));
    }
}
