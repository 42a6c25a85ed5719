/*
 * Checks the home screen after login. The test waits for the banner ViewPager to receive its
 * adapter, then checks the looping page count, the starting page and the indicator dots. It then
 * clicks ten tiles in turn and asserts which activity each one starts, pairing the tiles and
 * screens arrays by index.
 */
package com.obberel.kindergarten_parent.home;

import static com.obberel.kindergarten_parent.TestServer.await;
import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.TestServer;
import com.obberel.kindergarten_parent.activity.Childcare.ChildcareHealthcareActivity;
import com.obberel.kindergarten_parent.activity.ClassroomShow.ClassroomShowActivity;
import com.obberel.kindergarten_parent.activity.ClassroomShow.ClassroomshowChildspaceActivity;
import com.obberel.kindergarten_parent.activity.ClassroomShow.ClassroomshowChildspaceAttendance2Activity;
import com.obberel.kindergarten_parent.activity.ClassroomShow.ClassroomshowDataspace3Activity;
import com.obberel.kindergarten_parent.activity.Eduspace.EduspaceActivity;
import com.obberel.kindergarten_parent.activity.MainActivity;
import com.obberel.kindergarten_parent.activity.Messages.CommunicationChildaskActivity;
import com.obberel.kindergarten_parent.activity.Messages.CookBookActivity;
import com.obberel.kindergarten_parent.activity.Messages.MessageClassroomActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * JUnit builds a new test instance, and so a new TestServer rule, for every test method.
     */
    @Rule
    public TestServer server = new TestServer();

    @Test
    public void bannerShowsTheKindergartensImagesAndEachTileOpensItsScreen() {
        Home.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager banner = (ViewPager) main.findViewById(R.id.viewPager);
        // The adapter is not there right after setup, so the test polls until it appears rather
        // than asserting at once.
        await(() -> banner.getAdapter() != null);
        // K001's three images, with the last before and the first after for the loop
        assertEquals(5, banner.getAdapter().getCount());
        // Page 1 is the first real image. Worked: three images give five pages, with copies at 0
        // and 4 and the real images at 1 to 3.
        assertEquals(1, banner.getCurrentItem());
        // There is one indicator per real image, not one per page, so three rather than five.
        assertEquals(3, ((ViewGroup) main.findViewById(R.id.layout_viewpager_indicator)).getChildCount());

        // Each tile's index must match the expected screen's index below; rlay_3 and rlay_8 both
        // expect CommunicationChildaskActivity.
        int[] tiles = {R.id.rlay_1, R.id.rlay_2, R.id.rlay_3, R.id.rlay_4, R.id.rlay_5, R.id.rlay_6, R.id.rlay_7,
                R.id.rlay_8, R.id.rlay_9, R.id.rlay_11};
        Class<?>[] screens = {MessageClassroomActivity.class, CookBookActivity.class, CommunicationChildaskActivity.class,
                ClassroomShowActivity.class, EduspaceActivity.class, ClassroomshowDataspace3Activity.class,
                ChildcareHealthcareActivity.class, CommunicationChildaskActivity.class, ClassroomshowChildspaceActivity.class,
                ClassroomshowChildspaceAttendance2Activity.class};
        // started() consumes the intent it checks, so each iteration asserts only the intent its
        // own click produced.
        for (int i = 0; i < tiles.length; i++) {
            main.findViewById(tiles[i]).performClick();
            Home.started(main, screens[i]);
        }
    }
}
