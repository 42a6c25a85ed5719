/*
 * Shows a pull-to-refresh list of articles and opens a tapped article in ChildcareShowActivity;
 * the category comes from the INPUT_TYPE intent extra. onCreate registers this activity as the
 * VolleyReqUtil listener. refresh or refreshadd then requests a page through CHReqImpl, and
 * onRequestSuccess either replaces or appends the adapter's rows according to refreshType, which
 * onRefresh and onLoadMore set before each request. Pull-to-load is switched on only after a full
 * page arrives.
 */
package com.obberel.kindergarten_parent.activity.Childcare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.adapter.MessageHealthCareAdapter;
import com.obberel.kindergarten_parent.application.App;
import com.obberel.kindergarten_parent.model.MessageArticleModel;
import com.obberel.kindergarten_parent.model.MessageClassroomModel;
import com.obberel.kindergarten_parent.tools.RemindAlertDialogHelper;
import com.obberel.kindergarten_parent.tools.SharePreferenceUtil;
import com.obberel.kindergarten_parent.tools.http.VolleyReqUtil;
import com.obberel.kindergarten_parent.view.TitleBar;
import com.obberel.kindergarten_parent.view.xlistview.XListView;

/**
 * Description:保健
 */
public class ChildcareHealthcareActivity extends Activity implements View.OnClickListener, VolleyReqUtil.VolleyResultListener, XListView.IXListViewListener {
    private TitleBar tbTitle;
    private ImageView ivBack;
    /**
     * 保健列表
     */
    private XListView listContent;
    private MessageHealthCareAdapter messageHealthCareAdapter;
    /**
     * Shared by every request from this screen; its listener is registered in onCreate so that
     * responses reach onRequestSuccess and onRequestError.
     */
    private VolleyReqUtil volleyReqUtil = new VolleyReqUtil();
    private CHReqImpl chReq = new CHReqImpl();

    public static final String INPUT_TYPE = "INPUT_TYPE";
    public static final String INPUT_TYPE_HEALTHCARE = "INPUT_TYPE_HEALTHCARE";
    public static final String INPUT_TYPE_CHILDSHARE = "INPUT_TYPE_CHILDSHARE";
    public static final String INPUT_TYPE_CONSULT = "INPUT_TYPE_CONSULT";
    /**
     * Null when the extra is absent; then no title is set, and refresh and refreshadd send no
     * request.
     */
    private String inputType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.childcare_healthcare);
        // Registered before initDate, because initDate triggers the first request.
        volleyReqUtil.registerListener(this);
        inputType = getIntent().getStringExtra(INPUT_TYPE);
        initView();
        initDate();
    }

    private void initView() {
        tbTitle = (TitleBar) findViewById(R.id.tb_title);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        listContent = (XListView) findViewById(R.id.list_content);
        // Load-more stays off until a response shows a full page.
        listContent.setPullLoadEnable(false);
        listContent.setXListViewListener(this);
        listContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions run one ahead of adapter indices, so position 1 opens item 0;
                // positions that map outside the adapter, such as 0, are ignored.
                int index = position - 1;
                if (index < 0 || index >= messageHealthCareAdapter.getCount()) {
                    return;
                }
                MessageArticleModel.ReturnResultListBean messageClassroomModel = messageHealthCareAdapter.getItem(index);
                Intent intent = new Intent(ChildcareHealthcareActivity.this, ChildcareShowActivity.class);
                intent.putExtra("DATA", messageClassroomModel);
                // Only the healthcare and child-share types are forwarded; for the consult type
                // ChildcareShowActivity gets no INPUT_TYPE and falls back to its title branch for
                // a non-null article.
                if (INPUT_TYPE_HEALTHCARE.equals(inputType))
                    intent.putExtra(INPUT_TYPE, INPUT_TYPE_HEALTHCARE);
                else if (INPUT_TYPE_CHILDSHARE.equals(inputType))
                    intent.putExtra(INPUT_TYPE, INPUT_TYPE_CHILDSHARE);
                startActivity(intent);
            }
        });
        ivBack.setOnClickListener(this);
    }

    private void initDate() {
        if (INPUT_TYPE_HEALTHCARE.equals(inputType)) {
            tbTitle.setTitle_text("卫生保健");
        } else if (INPUT_TYPE_CHILDSHARE.equals(inputType)) {
            tbTitle.setTitle_text("育儿经验分享");
        } else if (INPUT_TYPE_CONSULT.equals(inputType)) {
            tbTitle.setTitle_text("资讯精华");
        }
        messageHealthCareAdapter = new MessageHealthCareAdapter(this);
        listContent.setPullRefreshEnable(true);
        listContent.setPullLoadEnable(false);
        listContent.setAdapter(messageHealthCareAdapter);
        // The initial load behaves as a pull refresh: refreshType starts at 0, so the response
        // replaces the adapter list.
        refresh();
    }

    /**
     * Requests the first page at offset 0. The healthcare and child-share types are scoped to the
     * class id stored in SharePreferenceUtil's user data, while consult passes an empty scope.
     */
    private void refresh() {
        if (INPUT_TYPE_HEALTHCARE.equals(inputType)) {
            chReq.getArticles(volleyReqUtil, "weisheng", SharePreferenceUtil.getUserDate(this).getClassid(), "0");
        } else if (INPUT_TYPE_CHILDSHARE.equals(inputType)) {
            chReq.getArticles(volleyReqUtil, "yuer", SharePreferenceUtil.getUserDate(this).getClassid(), "0");
        } else if (INPUT_TYPE_CONSULT.equals(inputType)) {
            chReq.getArticles(volleyReqUtil, "zixun", "", "0");
        }
    }

    /**
     * Requests the next page, using the number of rows already shown as the offset; for example,
     * 20 loaded rows send offset "20". It must be paired with refreshType 1 so that the rows are
     * appended.
     */
    private void refreshadd() {
        if (INPUT_TYPE_HEALTHCARE.equals(inputType)) {
            chReq.getArticles(volleyReqUtil, "weisheng", SharePreferenceUtil.getUserDate(this).getClassid(), messageHealthCareAdapter.getCount() + "");
        } else if (INPUT_TYPE_CHILDSHARE.equals(inputType)) {
            chReq.getArticles(volleyReqUtil, "yuer", SharePreferenceUtil.getUserDate(this).getClassid(), messageHealthCareAdapter.getCount() + "");
        } else if (INPUT_TYPE_CONSULT.equals(inputType)) {
            chReq.getArticles(volleyReqUtil, "zixun", "", messageHealthCareAdapter.getCount() + "");
        }
    }

    private void setTestDate() {
        for (int i = 0; i < 4; i++) {
            MessageClassroomModel.ReturnResultListBean returnResultListBean = new MessageClassroomModel.ReturnResultListBean();
            switch (i) {
                case 0:
                    returnResultListBean.setTitle("百度");
                    returnResultListBean.setContent("http://www.baidu.com");
                    break;
                case 1:
                    returnResultListBean.setTitle("王芳的书籍");
                    returnResultListBean.setContent("http://books.example");
                    break;
                case 2:
                    returnResultListBean.setTitle("阿里巴巴");
                    returnResultListBean.setContent("http://www.alibaba.com");
                    break;
                case 3:
                    returnResultListBean.setTitle("李强测试");
                    returnResultListBean.setContent("http://192.168.1.200:8080/kindergarten/app/sharing.jsp");
                    break;
            }
        }
        listContent.setAdapter(messageHealthCareAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Runs for both first-page and next-page responses. stopRefresh is called first so the pull
     * header is reset whatever the outcome. A null, empty, unparsable or non-"200" response shows
     * an alert and leaves the list unchanged.
     */
    @Override
    public void onRequestSuccess(String msg, String tag) {
        listContent.stopRefresh();
        if (msg == null) {
            RemindAlertDialogHelper.showOk(this, "加载失败", null);
        } else if ("".equals(msg)) {
            RemindAlertDialogHelper.showOk(this, "加载失败", null);
        } else {
            MessageArticleModel messageArticleModel = MessageArticleModel.objectFromData(msg);
            if (messageArticleModel == null) {
                RemindAlertDialogHelper.showOk(this, "加载失败", null);
                return;
            }
            // A non-"200" error code is shown to the user as the alert text.
            if (!"200".equals(messageArticleModel.getErrorCode())) {
                RemindAlertDialogHelper.showOk(this, messageArticleModel.getErrorCode(), null);
                return;
            }

            if ("200".equals(messageArticleModel.getErrorCode())) {
                // App.questCount acts as the page size: with 10, a reply of 7 rows disables
                // load-more, while a reply of 10 rows enables it because another page may follow.
                if (messageArticleModel.getReturnResultList() == null) {
                    listContent.setPullLoadEnable(false);
                }else if(messageArticleModel.getReturnResultList().size() < App.questCount) {
                    listContent.setPullLoadEnable(false);
                } else {
                    listContent.setPullLoadEnable(true);
                }
                // refreshType 0 replaces the list; any other value appends to it.
                if (refreshType == 0){
                    messageHealthCareAdapter.setList(messageArticleModel.getReturnResultList());
                }else{
                    messageHealthCareAdapter.addDate(messageArticleModel.getReturnResultList());
                }
            } else {
                RemindAlertDialogHelper.showOk(this, messageArticleModel.getErrorCode(), null);
            }
        }
    }

    @Override
    public void onRequestError(String msg, String tag) {
        // A failure also resets the pull header and leaves the current rows in place.
        listContent.stopRefresh();
        RemindAlertDialogHelper.showOk(this, "加载失败", null);
    }

    // 全部刷新0   加载更多1
    private int refreshType = 0;

    /**
     * A pull-down refresh resets refreshType to 0 before requesting, so the reply replaces all
     * rows.
     */
    @Override
    public void onRefresh() {
        refreshType = 0;
        refresh();
    }

    @Override
    public void onLoadMore() {
        // Set before refreshadd so that the response is appended rather than replacing the rows
        // already loaded.
        refreshType = 1;
        refreshadd();
    }
}
