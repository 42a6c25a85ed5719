/*
 * Shows a pull-to-refresh, paged list of questions in a parent mode or a child mode, chosen by the
 * INPUT_TYPE extra, and sends the server "parent" or "child" to match. Each list request goes
 * through one shared VolleyReqUtil, and its result comes back to onRequestSuccess or
 * onRequestError on this activity. Because of that, refreshType is set just before every request
 * so the success handler knows whether to replace the adapter contents or append to them. Tapping
 * a row opens the detail screen for that question. The add button opens the question editor, and a
 * RESULT_OK from the editor reloads the list from offset 0.
 */
package com.obberel.kindergarten_parent.activity.Messages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.activity.BaseActivity;
import com.obberel.kindergarten_parent.activity.Communication.CommunicationReqImpl;
import com.obberel.kindergarten_parent.adapter.CommunicatioChildaskAdapter;
import com.obberel.kindergarten_parent.application.App;
import com.obberel.kindergarten_parent.model.QuestionListModel;
import com.obberel.kindergarten_parent.tools.RemindAlertDialogHelper;
import com.obberel.kindergarten_parent.tools.SharePreferenceUtil;
import com.obberel.kindergarten_parent.tools.http.VolleyReqUtil;
import com.obberel.kindergarten_parent.view.TitleBar;
import com.obberel.kindergarten_parent.view.xlistview.XListView;

public class CommunicationChildaskActivity extends BaseActivity implements View.OnClickListener, VolleyReqUtil.VolleyResultListener, XListView.IXListViewListener {


    /**
     * Key for the mode extra. Only INPUT_TYPE_PARENTASK selects parent mode, because every check
     * compares against that value alone; any other value, or no extra, gives child mode.
     */
    public static final String INPUT_TYPE = "INPUT_DATA_TYPE";
    public static final String INPUT_TYPE_PARENTASK = "INPUT_TYPE_PARENTASK";

    public static final String INPUT_TYPE_CHILDASK = "INPUT_TYPE_CHILDASK";


    /**
     * Request codes that let onActivityResult tell which started screen returned: the detail
     * screen or the editor.
     */
    public static final int RESULT_Item = 10;
    public static final int RESULT_ADD = 11;

    private ImageView iv_back;
    private ImageView iv_add;
    private XListView list_content;
    private TitleBar tb_title;

    private CommunicatioChildaskAdapter communicatioChildaskAdapter;

    private String inputType;

    private VolleyReqUtil volleyReqUtil = new VolleyReqUtil();
    private CommunicationReqImpl communicationReq = new CommunicationReqImpl();

    /**
     * 0 means the pending request is a reload whose rows replace the list; 1 means a load-more
     * whose rows are appended.
     */
    private int refreshType = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.communication_childask);
        // Registered before initDate sends the first request, so its response reaches this
        // activity.
        volleyReqUtil.registerListener(this);
        // Read before initDate, because both the title and the request mode depend on it.
        inputType = getIntent().getStringExtra(INPUT_TYPE);
        initView();
        initDate();

    }

    private void initView() {
        tb_title = (TitleBar) findViewById(R.id.tb_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_add = (ImageView) findViewById(R.id.iv_add);
        list_content = (XListView) findViewById(R.id.list_content);
        iv_back.setOnClickListener(this);
        iv_add.setOnClickListener(this);
        list_content.setXListViewListener(this);
    }

    private void initDate() {
        list_content.setPullLoadEnable(true);
        list_content.setPullRefreshEnable(true);
        communicatioChildaskAdapter = new CommunicatioChildaskAdapter(this);
        list_content.setAdapter(communicatioChildaskAdapter);
        list_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is treated as a header row, not data, so the adapter index is
                // position minus one; tapping position 3 opens adapter item 2.
                if (position > 0) {

                    QuestionListModel.ReturnResultListBean childaskModel = (QuestionListModel.ReturnResultListBean) communicatioChildaskAdapter.getItem(position - 1);
                    Intent intent = new Intent(CommunicationChildaskActivity.this, CommunicationChildaskItemLookActivity.class);
                    // The detail screen reads this bean back as a Parcelable extra under the same
                    // key.
                    intent.putExtra(CommunicationChildaskItemLookActivity.DATE_CONTENT, childaskModel);
                    startActivityForResult(intent, RESULT_Item);
                }
            }
        });

        if (INPUT_TYPE_PARENTASK.equals(inputType)) {
            tb_title.setTitle_text("家长提问");
        } else {
            tb_title.setTitle_text("育儿问答");
        }
        // Initial load, using offset 0 and replacing the list.
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add:

                Intent intent = new Intent(CommunicationChildaskActivity.this, MessageQuestionAdd.class);
                // Passes the current mode on, so the new question is created in the same mode as
                // this list.
                if (INPUT_TYPE_PARENTASK.equals(inputType)) {
                    intent.putExtra(INPUT_TYPE, INPUT_TYPE_PARENTASK);
                } else {
                    intent.putExtra(INPUT_TYPE, INPUT_TYPE_CHILDASK);
                }
                startActivityForResult(intent, RESULT_ADD);
                break;
        }
    }

    @Override
    public void onRequestSuccess(String msg, String tag) {
        // Both indicators are stopped, because the response does not say whether a refresh or a
        // load-more was pending.
        list_content.stopRefresh();
        list_content.stopLoadMore();
        // An empty body is treated as a failure and leaves the list unchanged.
        if ("".equals(msg)) {
            RemindAlertDialogHelper.showOk(this, "加载失败", null);
        } else {
            QuestionListModel questionListModel = QuestionListModel.objectFromData(msg);
            // The error code is compared as a string; any value other than "200" shows the
            // server's message and keeps the current rows.
            if (!"200".equals(questionListModel.getErrorCode())) {
                RemindAlertDialogHelper.showOk(this, questionListModel.getShowMessage(), null);
            } else {
                // A short page means there is no more data. If App.questCount were 10 and 7 rows
                // came back, load-more would turn off; exactly 10 rows keeps it on.
                if (questionListModel.getReturnResultList() == null) {
                    list_content.setPullLoadEnable(false);
                } else if (questionListModel.getReturnResultList().size() < App.questCount) {
                    list_content.setPullLoadEnable(false);
                } else {
                    list_content.setPullLoadEnable(true);
                }
                if (refreshType == 0) {
                    communicatioChildaskAdapter.setList(questionListModel.getReturnResultList());
                } else {
                    communicatioChildaskAdapter.addDate(questionListModel.getReturnResultList());
                }
            }


        }
    }

    @Override
    public void onRequestError(String msg, String tag) {
        list_content.stopLoadMore();
        list_content.stopRefresh();
        RemindAlertDialogHelper.showOk(this, "加载失败", null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == RESULT_Item) {

        } else if (resultCode == RESULT_OK && requestCode == RESULT_ADD) {
            // A question was just added, so the list reloads from offset 0 to show it.
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        refreshType = 0;
        if (INPUT_TYPE_PARENTASK.equals(inputType)) {
            // The user id comes from the login data stored in shared preferences.
            communicationReq.questionList(volleyReqUtil
                    , SharePreferenceUtil.getUserDate(this).getId(), 0, "parent");
        } else {
            communicationReq.questionList(volleyReqUtil
                    , SharePreferenceUtil.getUserDate(this).getId(), 0, "child");
        }

    }

    @Override
    public void onLoadMore() {
        // The offset is the number of rows already in the adapter, so after 20 rows the next page
        // starts at 20.
        refreshType = 1;
        if (INPUT_TYPE_PARENTASK.equals(inputType)) {
            communicationReq.questionList(volleyReqUtil
                    , SharePreferenceUtil.getUserDate(this).getId(), communicatioChildaskAdapter.getCount(), "parent");
        } else {
            communicationReq.questionList(volleyReqUtil
                    , SharePreferenceUtil.getUserDate(this).getId(), communicatioChildaskAdapter.getCount(), "child");
        }

    }
}
