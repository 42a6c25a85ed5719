/*
 * Robolectric tests of two feed screens backed by the TestServer. One starts the video of a row in
 * the education space and makes it full screen. It checks that the first back press only leaves
 * full screen and that the second finishes the activity. The other opens the health-care article
 * list, clicks a row, and checks that the article screen loads HTML data holding the expected
 * text.
 */
package com.obberel.kindergarten_parent.classroom;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.TestServer;
import com.obberel.kindergarten_parent.activity.Childcare.ChildcareHealthcareActivity;
import com.obberel.kindergarten_parent.activity.Childcare.ChildcareShowActivity;
import com.obberel.kindergarten_parent.activity.Eduspace.EduspaceActivity;
import com.obberel.kindergarten_parent.view.xlistview.XListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

@RunWith(RobolectricTestRunner.class)
public class MediaAndArticlesTest {
    @Rule
    public TestServer server = new TestServer();

    @Test
    public void backLeavesAFullScreenVideoFirst() throws InterruptedException {
        EduspaceActivity activity = Robolectric.buildActivity(EduspaceActivity.class).setup().get();
        XListView list = activity.findViewById(R.id.list_content);
        TestServer.await(() -> Parent.rows(list) == 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Advancing the looper lays out the rows so row view 1 and its player can be found.
        JCVideoPlayerStandard player = list.getChildAt(1).findViewById(R.id.jc_video);
        // Marks the player's Wi-Fi tip as already shown, so the start click does not stop at that
        // dialog.
        JCVideoPlayer.WIFI_TIP_DIALOG_SHOWED = true;
        player.startButton.performClick();
        player.fullscreenButton.performClick();
        // In full screen a view with FULLSCREEN_ID is present in the activity.
        assertNotNull(activity.findViewById(JCVideoPlayer.FULLSCREEN_ID));
        Thread.sleep(400); // the player takes no back press for 300 ms after a change of screen
        activity.onBackPressed();
        assertNull(activity.findViewById(JCVideoPlayer.FULLSCREEN_ID));
        // The first back press only left full screen; the activity stays open.
        assertFalse(activity.isFinishing());
        // Waits again past the same interval before the second back press.
        Thread.sleep(400);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anArticleOfTheListOpens() {
        // Only the article test saves a logged-in parent; the education space test opens without
        // one.
        Parent.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChildcareHealthcareActivity.class)
                .putExtra(ChildcareHealthcareActivity.INPUT_TYPE, ChildcareHealthcareActivity.INPUT_TYPE_HEALTHCARE);
        ChildcareHealthcareActivity activity = Robolectric.buildActivity(ChildcareHealthcareActivity.class, intent).setup().get();
        XListView list = activity.findViewById(R.id.list_content);
        TestServer.await(() -> Parent.rows(list) == 10);
        // Clicks position 2 with no view, so the list's item click listener receives the position
        // directly.
        list.performItemClick(null, 2, 0);
        ChildcareShowActivity show = Robolectric.buildActivity(ChildcareShowActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        WebView content = show.findViewById(R.id.tv_content);
        // The article body is loaded with loadDataWithBaseURL, which the WebView shadow records
        // once the reply has arrived.
        TestServer.await(() -> shadowOf(content).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("口腔疱疹"));
    }
}
