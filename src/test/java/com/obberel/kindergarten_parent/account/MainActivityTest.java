package com.obberel.kindergarten_parent.account;

import static com.obberel.kindergarten_parent.TestServer.await;
import static com.obberel.kindergarten_parent.account.AccountTest.app;
import static com.obberel.kindergarten_parent.account.AccountTest.chooser;
import static com.obberel.kindergarten_parent.account.AccountTest.login;
import static com.obberel.kindergarten_parent.account.AccountTest.opened;
import static com.obberel.kindergarten_parent.account.AccountTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.TestServer;
import com.obberel.kindergarten_parent.activity.ClassroomShow.ClassroomshowChildspaceBaseInfoUpdateActivity;
import com.obberel.kindergarten_parent.activity.Login.LoginLogin;
import com.obberel.kindergarten_parent.activity.MainActivity;
import com.obberel.kindergarten_parent.activity.Person.PersonBaseInfoActivity;
import com.obberel.kindergarten_parent.fragments.ChildupFragment3;
import com.obberel.kindergarten_parent.fragments.ClassroomshowFragment;
import com.obberel.kindergarten_parent.fragments.HomeFragment2;
import com.obberel.kindergarten_parent.fragments.MeFragment;
import com.obberel.kindergarten_parent.model.ChildInfoModel;
import com.obberel.kindergarten_parent.tools.SharePreferenceKeys;
import com.obberel.kindergarten_parent.tools.SharePreferenceUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public TestServer server = new TestServer();

    private MainActivity main;

    /** Logs in as the parent of two children and picks the first, as the app does. */
    @Before
    public void logIn() {
        login("13800000001", "123456");
        await(() -> chooser() != null);
        shadowOf(chooser()).clickOnItem(0);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Fragment tab(int id) {
        main.findViewById(id).performClick();
        shadowOf(main.getMainLooper()).idle();
        Fragment visible = null;
        for (Fragment fragment : tabs()) {
            if (!fragment.isHidden()) {
                assertEquals(null, visible);
                visible = fragment;
            }
        }
        return visible;
    }

    private List<Fragment> tabs() {
        List<Fragment> tabs = new ArrayList<>();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.flay_content) {
                tabs.add(fragment);
            }
        }
        return tabs;
    }

    @Test
    public void tabsAreAddedOnceThenShownOrHidden() {
        Fragment home = tab(R.id.rb_home);
        assertTrue(home instanceof HomeFragment2);
        int[] tabs = {R.id.rb_classroom, R.id.rb_childup, R.id.rb_childspace, R.id.rb_me};
        for (int id : tabs) {
            assertNotNull(tab(id));
        }
        assertTrue(tab(R.id.rb_me) instanceof MeFragment);
        assertSame(home, tab(R.id.rb_home));
        assertEquals(5, tabs().size());
    }

    @Test
    public void aRecreatedMainShowsItsTabWithTheRestoredFragments() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        await(() -> ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter() != null);
        tab(R.id.rb_classroom);
        main = controller.recreate().get();
        assertTrue(tab(R.id.rb_classroom) instanceof ClassroomshowFragment);
        assertTrue(tab(R.id.rb_home) instanceof HomeFragment2);
        assertEquals(2, tabs().size());
    }

    @Test
    public void baseInfoShowsTheParentsOwnQq() {
        tab(R.id.rb_me).getView().findViewById(R.id.rlay_baseinfo).performClick();
        PersonBaseInfoActivity info = Robolectric.buildActivity(PersonBaseInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("20001", ((EditText) info.findViewById(R.id.et_qq)).getText().toString());
    }

    @Test
    public void editedHobbiesReachTheChildSpaceTab() {
        ChildupFragment3 space = (ChildupFragment3) tab(R.id.rb_childspace);
        await(() -> texts(space.getView()).contains("李小明"));
        space.getView().findViewById(R.id.rlay_hobby).performClick();
        Intent edit = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ClassroomshowChildspaceBaseInfoUpdateActivity.class.getName(), edit.getComponent().getClassName());
        shadowOf(main).receiveResult(edit, Activity.RESULT_OK, new Intent()
                .putExtra(ChildupFragment3.DATA_RESULT_HOBBY, "跳绳")
                .putExtra(ChildupFragment3.DATA_RESULT_SPECIAL, "").putExtra(ChildupFragment3.DATA_RESULT_HEALTH, ""));
        assertTrue(texts(space.getView().findViewById(R.id.flow_hobby)).contains("跳绳"));
    }

    @Test
    public void theChildPickedInTheSpaceIsReloadedAndHasItsRecordsOpened() {
        ChildupFragment3 space = (ChildupFragment3) tab(R.id.rb_childspace);
        TextView name = space.getView().findViewById(R.id.tv_name);
        await(() -> name.getText().toString().contains("李小明"));
        AlertDialog login = chooser();
        space.getView().findViewById(R.id.iv_convert).performClick();
        await(() -> chooser() != login);
        shadowOf(chooser()).clickOnItem(1);
        await(() -> name.getText().toString().contains("李小红"));
        name.setText("");
        space.reInitDate();
        await(() -> name.length() > 0);
        assertEquals("姓  名：李小红", name.getText().toString());
        space.getView().findViewById(R.id.llay_er).performClick();
        assertEquals(2, ((ChildInfoModel.ReturnResultBean) shadowOf(main).getNextStartedActivity().getParcelableExtra("date")).getId());
    }

    @Test
    public void logOutTurnsAutoLoginOff() {
        tab(R.id.rb_me).getView().findViewById(R.id.rlay_exit).performClick();
        assertTrue(opened(main, LoginLogin.class));
        assertFalse(SharePreferenceUtil.getBooleanData(app(), SharePreferenceKeys.USER_AUTOLOGIN));
        assertTrue(main.isFinishing());
    }

    @Test
    public void switchingChildLogsInAgainToTheChooser() {
        AlertDialog first = chooser();
        tab(R.id.rb_me).getView().findViewById(R.id.iv_convert).performClick();
        assertTrue(opened(main, LoginLogin.class));
        Robolectric.buildActivity(LoginLogin.class).setup();
        await(() -> chooser() != null && chooser() != first);
        shadowOf(chooser()).clickOnItem(1);
        assertEquals("2", SharePreferenceUtil.getChildDate(app()).getId());
    }
}
