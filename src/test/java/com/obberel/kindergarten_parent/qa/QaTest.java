/*
 * Tests the Q&A screens. These cover the children's question list and its paging, the parent's own
 * questions, asking a question and reloading, refusing a question without a title, viewing and
 * posting answers, the reload after paging, and refusing an empty reply. The helpers unwrap the
 * header adapters of the two lists to read their rows. awaitTimed advances the main looper while
 * polling, so timed tips and delayed finishes can run out.
 */
package com.obberel.kindergarten_parent.qa;

import static com.obberel.kindergarten_parent.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.TestServer;
import com.obberel.kindergarten_parent.activity.Messages.CommunicationChildaskActivity;
import com.obberel.kindergarten_parent.activity.Messages.CommunicationChildaskItemLookActivity;
import com.obberel.kindergarten_parent.activity.Messages.MessageQuestionAdd;
import com.obberel.kindergarten_parent.adapter.CommunicatioChildaskAdapter;
import com.obberel.kindergarten_parent.adapter.CommunicatioChildaskItemLookAdapter;
import com.obberel.kindergarten_parent.application.App;
import com.obberel.kindergarten_parent.model.AnswerListModel;
import com.obberel.kindergarten_parent.model.QuestionListModel;
import com.obberel.kindergarten_parent.tools.MsgTipManager;
import com.obberel.kindergarten_parent.tools.SharePreferenceKeys;
import com.obberel.kindergarten_parent.tools.SharePreferenceUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.URL;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class QaTest {

    @Rule
    public TestServer server = new TestServer();

    /** Parent 1 (classes 1 and 2 through the children), with child 1 of class 1 chosen. */
    @Before
    public void login() {
        // Only the user id and the chosen class id are written here, unlike Home.login.
        Context app = RuntimeEnvironment.getApplication();
        SharePreferenceUtil.saveStringData(app, SharePreferenceKeys.USER_ID, "1");
        SharePreferenceUtil.saveStringData(app, SharePreferenceKeys.Child_CLASSID, "1");
    }

    private static CommunicatioChildaskAdapter questions(Activity list) {
        // Unwraps the header adapter, so indexes and counts cover question rows only.
        return (CommunicatioChildaskAdapter) ((HeaderViewListAdapter) ((ListView) list.findViewById(R.id.list_content)).getAdapter()).getWrappedAdapter();
    }

    private static QuestionListModel.ReturnResultListBean question(Activity list, int i) {
        return (QuestionListModel.ReturnResultListBean) questions(list).getItem(i);
    }

    private static CommunicatioChildaskItemLookAdapter answers(Activity look) {
        return (CommunicatioChildaskItemLookAdapter) ((HeaderViewListAdapter) ((ListView) look.findViewById(R.id.xlist_content)).getAdapter()).getWrappedAdapter();
    }

    private static String answer(Activity look, int i) {
        // Returns the content of answer i, counted from the first data row.
        return ((AnswerListModel.ReturnResultListBean) answers(look).getItem(i)).getContent();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Waits for done, letting timed tips run out. */
    private static void awaitTimed(java.util.function.BooleanSupplier done) {
        // Each poll advances the main looper by 200 ms before checking, so delayed work posted
        // there runs; plain await only re-checks the condition.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return done.getAsBoolean();
        });
    }

    private static CommunicationChildaskActivity openList() {
        CommunicationChildaskActivity list = Robolectric.buildActivity(CommunicationChildaskActivity.class).setup().get();
        // A first page of ten questions means the list has loaded.
        await(() -> questions(list).getCount() == 10);
        return list;
    }

    @Test
    public void childrenListPagesTheClassesQuestionsNewestFirst() {
        CommunicationChildaskActivity list = openList();
        assertEquals("孩子在园里每天喝水够不够？", question(list, 0).getContent());
        // Row 0 is the question that the answer tests open later; it has two answers.
        assertEquals(2, question(list, 0).getAnscount());
        list.findViewById(R.id.xlistview_footer_hint).performClick();
        // The second page appends two more rows for 12 in all, and the last one, row 11, has id 1.
        await(() -> questions(list).getCount() == 12);
        assertEquals(1, question(list, 11).getId());
    }

    @Test
    public void parentsListHoldsTheParentsOwnQuestions() {
        // The parent-ask input type makes the same activity list the parent's own questions: seven
        // rows, all under one nickname.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunicationChildaskActivity.class)
                .putExtra(CommunicationChildaskActivity.INPUT_TYPE, CommunicationChildaskActivity.INPUT_TYPE_PARENTASK);
        CommunicationChildaskActivity list = Robolectric.buildActivity(CommunicationChildaskActivity.class, intent).setup().get();
        await(() -> questions(list).getCount() == 7);
        for (int i = 0; i < 7; i++) {
            assertEquals("小明妈妈", question(list, i).getNickname());
        }
    }

    @Test
    public void askReturnsOkAndTheListReloadsWithTheQuestionFirst() {
        CommunicationChildaskActivity list = openList();
        list.findViewById(R.id.iv_add).performClick();
        // The intent is kept, because the result is handed back with it below.
        Intent ask = shadowOf(list).getNextStartedActivity();
        MessageQuestionAdd add = Robolectric.buildActivity(MessageQuestionAdd.class, ask).setup().get();
        type(add, R.id.editv_title, "过敏");
        type(add, R.id.editv_content, "孩子对芒果过敏，午点能换水果吗？");
        add.findViewById(R.id.btn_commit).performClick();
        // After commit, the test waits for the activity to finish while the tips time out.
        awaitTimed(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // Handing RESULT_OK back to the list makes it reload, with the new question as row 0.
        shadowOf(list).receiveResult(ask, Activity.RESULT_OK, null);
        await(() -> "孩子对芒果过敏，午点能换水果吗？".equals(question(list, 0).getContent()));
        assertEquals("小明妈妈", question(list, 0).getNickname());
    }

    @Test
    public void askWithoutTitleGetsATipAndSendsNothing() {
        boolean[] sent = {false};
        // The listener sets the flag on any event of the app's request queue, so a false flag
        // means no request was even queued.
        App.getRequestQueue().addRequestEventListener((request, event) -> sent[0] = true);
        MessageQuestionAdd add = Robolectric.buildActivity(MessageQuestionAdd.class).setup().get();
        type(add, R.id.editv_content, "没有标题的问题");
        add.findViewById(R.id.btn_commit).performClick();
        // The missing title is reported at once in an alert dialog.
        assertEquals("请输入标题", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(sent[0]);
        assertFalse(add.isFinishing());
    }

    @Test
    public void answersShowAndAReplyReloadsWithIt() throws Exception {
        CommunicationChildaskActivity list = openList();
        ((ListView) list.findViewById(R.id.list_content)).performItemClick(null, 1, 0);
        CommunicationChildaskItemLookActivity look = Robolectric.buildActivity(CommunicationChildaskItemLookActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("孩子在园里每天喝水够不够？", ((TextView) look.findViewById(R.id.tv_title)).getText().toString());
        await(() -> answers(look).getCount() == 2);
        assertEquals("我家孩子回家也说每天都喝水的。", answer(look, 0));
        type(look, R.id.tv_content, "谢谢老师！");
        look.findViewById(R.id.btn_reply).performClick();
        // The reply is awaited as a third answer; it shows first, and the input field is cleared
        // afterwards.
        awaitTimed(() -> answers(look).getCount() == 3);
        assertEquals("谢谢老师！", answer(look, 0));
        assertEquals("", ((EditText) look.findViewById(R.id.tv_content)).getText().toString());

        // a reply after a further page reloads the first page alone
        for (int i = 1; i <= 8; i++) {
            // Eight more answers to question 12 make 3 + 8 = 11. Worked: a refresh shows the first
            // page of 10, and the footer adds the 11th.
            new URL("http://appchild.bnu.edu.cn/app/qa/answer/add?questionid=12&userid=2&content=" + i).openStream().close();
        }
        look.refresh();
        await(() -> answers(look).getCount() == 10);
        look.findViewById(R.id.xlistview_footer_hint).performClick();
        await(() -> answers(look).getCount() == 11);
        type(look, R.id.tv_content, "再次感谢！");
        look.findViewById(R.id.btn_reply).performClick();
        awaitTimed(() -> "再次感谢！".equals(answer(look, 0)));
        // Ten rows, not twelve: the reply reloads only the first page, which drops the row added
        // by the second page and puts the reply at row 0.
        assertEquals(10, answers(look).getCount());
    }

    @Test
    public void anEmptyReplyIsRefused() {
        // Question 10 is built from JSON and passed under DATE_CONTENT, without going through the
        // list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunicationChildaskItemLookActivity.class)
                .putExtra(CommunicationChildaskItemLookActivity.DATE_CONTENT,
                        new Gson().fromJson("{\"id\":10,\"content\":\"咳嗽\"}", QuestionListModel.ReturnResultListBean.class));
        CommunicationChildaskItemLookActivity look = Robolectric.buildActivity(CommunicationChildaskItemLookActivity.class, intent).setup().get();
        // This question starts with one answer.
        await(() -> answers(look).getCount() == 1);
        look.findViewById(R.id.btn_reply).performClick();
        // The refusal appears as a MsgTipManager tip, which the test waits for by its text.
        await(() -> MsgTipManager.getAlertDialog() != null && "回复内容不能为空".equals(
                ((TextView) MsgTipManager.getAlertDialog().findViewById(R.id.tooltip_txt)).getText().toString()));
        // The count is still one, so the empty reply added nothing.
        assertEquals(1, answers(look).getCount());
    }
}
