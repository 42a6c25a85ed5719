package com.obberel.kindergarten_parent.childspace;

import static com.obberel.kindergarten_parent.TestServer.await;
import static com.obberel.kindergarten_parent.childspace.Child.bean;
import static com.obberel.kindergarten_parent.childspace.Child.open;
import static com.obberel.kindergarten_parent.childspace.Child.rows;
import static com.obberel.kindergarten_parent.childspace.Child.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.TestServer;
import com.obberel.kindergarten_parent.activity.ClassroomShow.ClassroomshowChildspaceERActivity;
import com.obberel.kindergarten_parent.view.xlistview.XListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The growth records: one card a term from the child's archive. */
@RunWith(RobolectricTestRunner.class)
public class GrowthRecordsTest {

    @Rule
    public TestServer server = new TestServer();

    @Test
    public void recordsOfTheChild() {
        ClassroomshowChildspaceERActivity records = open(ClassroomshowChildspaceERActivity.class, "date", bean("{\"id\":1}"));
        ListView list = (ListView) records.findViewById(R.id.xlv_content);
        await(() -> rows(list).getCount() == 2);
        ListAdapter rows = rows(list);
        View term = rows.getView(1, null, list);
        assertEquals("学       期：2024学年第一学期", text(term, R.id.tv_term));
        assertEquals("开始日期：2024-09-02", text(term, R.id.tv_starttime));
        assertEquals("兴趣爱好：钢琴-画画", text(term, R.id.tv_hobby));
        assertEquals("三好宝宝", text(term, R.id.tv_honor));
    }

    @Test
    public void anOkResultAfterALoadMoreReplacesTheRecords() {
        ClassroomshowChildspaceERActivity records = open(ClassroomshowChildspaceERActivity.class, "date", bean("{\"id\":1}"));
        XListView list = (XListView) records.findViewById(R.id.xlv_content);
        await(() -> rows(list).getCount() == 2);
        TextView more = (TextView) list.findViewById(R.id.xlistview_footer_hint);
        more.setText("");
        list.mListViewListener.onLoadMore();
        await(() -> more.length() > 0);
        more.setText("");
        shadowOf(records).callOnActivityResult(0, Activity.RESULT_OK, null);
        await(() -> more.length() > 0);
        assertEquals(2, rows(list).getCount());
    }
}
