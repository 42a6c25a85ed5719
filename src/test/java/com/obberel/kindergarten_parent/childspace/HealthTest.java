/*
 * Robolectric test of ChildHealthActivity, opened with a child bean. It waits for the checks tab
 * to fill from the TestServer and asserts the title and body of the first record. It then confirms
 * the other tab is still empty, switches tabs and waits for that tab's single record.
 */
package com.obberel.kindergarten_parent.childspace;

import static com.obberel.kindergarten_parent.TestServer.await;
import static com.obberel.kindergarten_parent.childspace.Child.bean;
import static com.obberel.kindergarten_parent.childspace.Child.open;
import static com.obberel.kindergarten_parent.childspace.Child.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.TestServer;
import com.obberel.kindergarten_parent.activity.ClassroomShow.ChildHealthActivity;
import com.obberel.kindergarten_parent.fragments.ChildHealthTabCheckFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The child's health: the checks tab, then the tests tab, found by the child's name, sex and birthday. */
@RunWith(RobolectricTestRunner.class)
public class HealthTest {

    @Rule
    public TestServer server = new TestServer();

    /**
     * Returns the record container of the checks tab when checks is true, and otherwise that of
     * the first fragment that is not a ChildHealthTabCheckFragment. Comparing the instanceof
     * result with checks picks either case with one test.
     */
    private static ViewGroup records(ChildHealthActivity health, boolean checks) {
        for (Fragment tab : health.getSupportFragmentManager().getFragments()) {
            if (tab instanceof ChildHealthTabCheckFragment == checks) {
                return (ViewGroup) tab.getView().findViewById(R.id.llay_content);
            }
        }
        // Reached only when no attached fragment matches, so a missing tab fails the test here
        // instead of giving a null container.
        throw new AssertionError("no tab");
    }

    @Test
    public void checksThenTestsOfTheChild() {
        ChildHealthActivity health = open(ChildHealthActivity.class, "data",
                bean("{\"id\":1,\"realname\":\"李小明\",\"classname\":\"大一班\",\"sex\":1,\"birthday\":\"2020-03-05\"}"));
        // Records arrive from the server after the screen opens, so the test waits until both
        // check rows are in the container.
        await(() -> records(health, true).getChildCount() == 2);
        assertEquals("2024学年第一学期  2024-10-12", text(records(health, true).getChildAt(0), R.id.tv_title));
        assertTrue(text(records(health, true).getChildAt(0), R.id.tv_content).startsWith("身高：112 cm\n体重：19.5 kg"));
        // Before the second tab is selected its container has no rows.
        assertEquals(0, records(health, false).getChildCount());
        // Clicking tv_2 is what leads the second tab to fill, as the following wait checks.
        health.findViewById(R.id.tv_2).performClick();
        await(() -> records(health, false).getChildCount() == 1);
        assertTrue(text(records(health, false).getChildAt(0), R.id.tv_content).endsWith("走平衡木：8.3 秒\n结论：良好"));
    }
}
