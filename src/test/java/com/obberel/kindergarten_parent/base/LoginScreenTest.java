package com.obberel.kindergarten_parent.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;

import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.TestServer;
import com.obberel.kindergarten_parent.activity.Login.LoginLogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

    @Rule
    public TestServer server = new TestServer();

    @Test
    public void launcherShowsUserNamePasswordAndLogin() {
        LoginLogin login = Robolectric.buildActivity(LoginLogin.class).setup().get();
        EditText phone = login.findViewById(R.id.editv_phone);
        EditText password = login.findViewById(R.id.editv_password);
        Button button = login.findViewById(R.id.btn_login);
        assertTrue(phone.isShown() && password.isShown() && button.isShown());
        assertEquals("", password.getText().toString());
        assertTrue(button.hasOnClickListeners());
    }
}
