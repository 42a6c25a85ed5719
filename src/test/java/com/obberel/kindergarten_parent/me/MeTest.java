/*
 * Tests the Me tab of MainActivity. meTab saves a parent and a child through SharePreferenceUtil,
 * builds MainActivity, switches to the Me tab and idles the looper; open then clicks a row and
 * builds whatever activity that click started. The tests edit and save the base info and reopen
 * it, read the about screen, and clear the caches. The cache test checks that a planted Glide
 * cache file is removed, checks both tip texts, and checks that a later bitmap load comes from the
 * URI.
 */
package com.obberel.kindergarten_parent.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.TestServer;
import com.obberel.kindergarten_parent.activity.MainActivity;
import com.obberel.kindergarten_parent.activity.Person.PersonAbout;
import com.obberel.kindergarten_parent.activity.Person.PersonBaseInfoActivity;
import com.obberel.kindergarten_parent.model.LoginChildModel;
import com.obberel.kindergarten_parent.model.LoginParentModel;
import com.obberel.kindergarten_parent.tools.MsgTipManager;
import com.obberel.kindergarten_parent.tools.MyBitmapUtils;
import com.obberel.kindergarten_parent.tools.SharePreferenceKeys;
import com.obberel.kindergarten_parent.tools.SharePreferenceUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

/** The Me tab: base info, about and clear cache, opened from MeFragment in MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {
    /**
     * The same URL is saved as the parent's head image and later loaded through MyBitmapUtils, so
     * the last test loads the very key that was cleared.
     */
    private static final String HEAD = "http://images.example/head/parent1.png";
    @Rule
    public TestServer server = new TestServer();

    /** Logs parent 1 and child 1 in as LoginLogin saves them, and opens the Me tab. */
    private static MainActivity meTab() {
        LoginParentModel.ReturnResultBean parent = new LoginParentModel.ReturnResultBean();
        parent.setId("1");
        parent.setUsername("13800000001");
        parent.setRealname("王芳");
        // Sex "2" is what leaves the woman radio button checked in the first test.
        parent.setSex("2");
        parent.setBirthday("1990-04-12");
        parent.setProvince("北京市");
        parent.setCity("北京市");
        parent.setTel("13800000001");
        parent.setNickimg(HEAD);
        SharePreferenceUtil.saveUserDate(RuntimeEnvironment.getApplication(), parent);
        LoginChildModel.ReturnResultListBean child = new LoginChildModel.ReturnResultListBean();
        child.setId("1");
        child.setRealname("李小明");
        child.setClassid("1");
        child.setClassname("大一班");
        SharePreferenceUtil.saveChildDate(RuntimeEnvironment.getApplication(), child);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_me).performClick();
        // Idling runs the work the tab click posted, before any row of the tab is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static <T extends Activity> T open(Activity from, int row, Class<T> type) {
        from.findViewById(row).performClick();
        // Builds the activity from the next intent that the clicked activity started.
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void baseInfoSavesAndShowsTheSavedValuesAgain() {
        MainActivity main = meTab();
        PersonBaseInfoActivity info = open(main, R.id.rlay_baseinfo, PersonBaseInfoActivity.class);
        assertEquals("王芳", text(info, R.id.tv_name));
        assertTrue(((RadioButton) info.findViewById(R.id.rb_woman)).isChecked());
        assertEquals("13800000001", text(info, R.id.et_phone));

        info.findViewById(R.id.rb_man).performClick();
        ((EditText) info.findViewById(R.id.et_birthday)).setText("1988-01-02");
        ((EditText) info.findViewById(R.id.et_qq)).setText("10001");
        ((EditText) info.findViewById(R.id.et_address)).setText("上海市");
        ((EditText) info.findViewById(R.id.et_city)).setText("浦东新区");
        ((EditText) info.findViewById(R.id.et_phone)).setText("13900000009");
        // The save finishes asynchronously: the test waits until USER_PHONE holds the new number,
        // then advances one second so the pending finish runs.
        info.findViewById(R.id.btn_save).performClick();
        TestServer.await(() -> "13900000009".equals(SharePreferenceUtil.getStringData(info, SharePreferenceKeys.USER_PHONE)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(info.isFinishing());

        // Reopening from the same MainActivity, after the first screen has finished, shows that
        // the values come back from what was saved.
        PersonBaseInfoActivity again = open(main, R.id.rlay_baseinfo, PersonBaseInfoActivity.class);
        assertTrue(((RadioButton) again.findViewById(R.id.rb_man)).isChecked());
        assertEquals("1988-01-02", text(again, R.id.et_birthday));
        assertEquals("10001", text(again, R.id.et_qq));
        assertEquals("上海市", text(again, R.id.et_address));
        assertEquals("浦东新区", text(again, R.id.et_city));
        assertEquals("13900000009", text(again, R.id.et_phone));
    }

    @Test
    public void aboutShowsTheAppNameAndVersion() {
        PersonAbout about = open(meTab(), R.id.rlay_aboutour, PersonAbout.class);
        assertEquals("幼儿园家长", text(about, R.id.tv_appname));
        assertEquals("版本号：1.0", text(about, R.id.tv_version));
    }

    @Test
    public void clearCacheEmptiesGlideAndBitmapCachesAndShowsTheTips() throws Exception {
        MainActivity main = meTab();
        ImageView head = main.findViewById(R.id.iv_headimg);
        // The head image has to be loaded before the caches are cleared.
        TestServer.await(() -> head.getDrawable() != null);
        // A marker file planted in Glide's photo cache directory; its removal shows that clearing
        // reached the disk cache.
        File cached = new File(Glide.getPhotoCacheDir(main), "cached.0");
        assertTrue(cached.createNewFile());
        main.findViewById(R.id.rlay_wipecache_partition).performClick();
        // The processing tip shows as soon as the row is clicked.
        assertEquals("正在处理...", tip());
        TestServer.await(() -> !cached.exists());
        // Advancing 2.2 seconds lets the timed tip change to the success text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2200));
        assertEquals("清除缓存成功", tip());

        // A one-element array lets the anonymous callback store the load origin for the test to
        // read.
        BitmapLoadFrom[] from = new BitmapLoadFrom[1];
        MyBitmapUtils.instance(main).display(new ImageView(main), HEAD, new BitmapLoadCallBack<ImageView>() {
            public void onLoadCompleted(ImageView view, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom f) {
                from[0] = f;
            }

            public void onLoadFailed(ImageView view, String uri, Drawable drawable) {
            }
        });
        TestServer.await(() -> from[0] != null);
        // BitmapLoadFrom.URI rather than a memory or disk cache origin means the image had to be
        // fetched again after clearing.
        assertEquals(BitmapLoadFrom.URI, from[0]);
    }

    private static String tip() {
        // Reads the text of the tip dialog that MsgTipManager currently holds.
        return ((TextView) MsgTipManager.getAlertDialog().findViewById(R.id.tooltip_txt)).getText().toString();
    }
}
