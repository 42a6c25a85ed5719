/*
 * Robolectric tests of the child space screen, opened with a child id extra, which fills name,
 * sex, hobby and speciality tag flows and attendance from the TestServer. One test opens the hobby
 * editor through the intent started for a result, toggles two grid cells and saves. It then hands
 * the editor's result back to the space and checks both the updated flow and a freshly opened
 * space. The other checks a child whose speciality list is empty.
 */
package com.obberel.kindergarten_parent.childspace;

import static com.obberel.kindergarten_parent.TestServer.await;
import static com.obberel.kindergarten_parent.childspace.Child.app;
import static com.obberel.kindergarten_parent.childspace.Child.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;

import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.TestServer;
import com.obberel.kindergarten_parent.activity.ClassroomShow.ClassroomshowChildspaceActivity;
import com.obberel.kindergarten_parent.activity.ClassroomShow.ClassroomshowChildspaceBaseInfoUpdateActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The child's space: profile, tags and stars from the server; editing the tags. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Rule
    public TestServer server = new TestServer();

    private static ClassroomshowChildspaceActivity space(String childid, String name) {
        ClassroomshowChildspaceActivity space = Robolectric.buildActivity(ClassroomshowChildspaceActivity.class,
                new Intent(app(), ClassroomshowChildspaceActivity.class).putExtra(ClassroomshowChildspaceActivity.DATA_CHILDID, childid)).setup().get();
        // The screen fills from a server reply, so the helper waits for the name line before any
        // other field is read.
        await(() -> text(space, R.id.tv_name).equals("姓  名：" + name));
        return space;
    }

    /**
     * Collects the tv_name text of each child view of a flow layout in layout order, so tag order
     * is part of the assertions.
     */
    private static List<String> tags(Activity space, int flow) {
        ViewGroup flowView = (ViewGroup) space.findViewById(flow);
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < flowView.getChildCount(); i++) {
            tags.add(text(flowView.getChildAt(i), R.id.tv_name));
        }
        return tags;
    }

    private static void tap(GridView grid, int cell) {
        // Builds a cell view from the adapter with no recycled view and clicks its tv_content, so
        // the click goes through the adapter's own wiring without the grid laying out its cells.
        grid.getAdapter().getView(cell, null, grid).findViewById(R.id.tv_content).performClick();
    }

    @Test
    public void editedHobbiesAreSavedAndShownOnReturn() {
        ClassroomshowChildspaceActivity space = space("1", "李小明");
        assertEquals("性  别：男", text(space, R.id.tv_sex));
        assertEquals(List.of("钢琴", "画画"), tags(space, R.id.flow_hobby));
        assertEquals(List.of("舞蹈", "讲故事"), tags(space, R.id.flow_special));
        // Only the pattern of the attendance line is asserted, not its percentage.
        assertTrue(text(space, R.id.tv_attendance).matches("出勤率：\\d+%"));

        // Tapping the hobby row starts the editor for a result, and that intent is then used to
        // build the editor.
        space.findViewById(R.id.rlay_hobby).performClick();
        Intent edit = shadowOf(space).getNextStartedActivityForResult().intent;
        ClassroomshowChildspaceBaseInfoUpdateActivity update = Robolectric.buildActivity(ClassroomshowChildspaceBaseInfoUpdateActivity.class, edit).setup().get();
        GridView hobbys = (GridView) update.findViewById(R.id.gv_hobbys);
        // Going by the assertions below, tapping cells 0 and 7 turns the hobbies from 钢琴 and 画画
        // into 画画 and 唱歌, so each tap toggles one hobby.
        tap(hobbys, 0);
        tap(hobbys, 7);
        update.findViewById(R.id.iv_save).performClick();
        // Saving finishes the editor only after the server replies; each poll advances the main
        // looper by 200 ms so posted and delayed callbacks can run.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return update.isFinishing();
        });
        // Activities built separately do not pass results to each other, so the test hands the
        // editor's result code and intent to the space by hand.
        shadowOf(space).receiveResult(edit, shadowOf(update).getResultCode(), shadowOf(update).getResultIntent());
        assertEquals(List.of("画画", "唱歌"), tags(space, R.id.flow_hobby));
        // A newly opened space for the same child reads the tags from the server again, which
        // shows that the change was saved and not only shown locally.
        assertEquals(List.of("画画", "唱歌"), tags(space("1", "李小明"), R.id.flow_hobby));
    }

    @Test
    public void anEmptyTagListShowsNoTags() {
        ClassroomshowChildspaceActivity space = space("2", "李小红");
        assertEquals("性  别：女", text(space, R.id.tv_sex));
        assertEquals(List.of("唱歌"), tags(space, R.id.flow_hobby));
        // An empty speciality list leaves the flow layout with no child views.
        assertEquals(List.of(), tags(space, R.id.flow_special));
    }
}
