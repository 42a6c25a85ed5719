/*
 * Shows one article in a WebView. The list screen passes the article summary as a Parcelable DATA
 * extra and the category as INPUT_TYPE. onCreate binds the views and calls initDate, which sets
 * the title and requests the article detail by id. The reply's content is then combined with the
 * summary's title and creation time into HTML and loaded into the WebView.
 */
package com.obberel.kindergarten_parent.activity.Childcare;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.activity.BaseActivity;
import com.obberel.kindergarten_parent.model.MessageArticleDetailModel;
import com.obberel.kindergarten_parent.model.MessageArticleModel;
import com.obberel.kindergarten_parent.tools.DateUtil;
import com.obberel.kindergarten_parent.tools.RemindAlertDialogHelper;
import com.obberel.kindergarten_parent.tools.StringUtil;
import com.obberel.kindergarten_parent.tools.http.VolleyReqUtil;
import com.obberel.kindergarten_parent.view.TitleBar;

public class ChildcareShowActivity extends BaseActivity implements View.OnClickListener, VolleyReqUtil.VolleyResultListener {
    public static final String INPUT_TYPE = "INPUT_TYPE";
    public static final String INPUT_TYPE_HEALTHCARE = "INPUT_TYPE_HEALTHCARE";
    public static final String INPUT_TYPE_CHILDSHARE = "INPUT_TYPE_CHILDSHARE";
    public static final String INPUT_TYPE_CONSULT = "INPUT_TYPE_CONSULT";
    private String inputType;
    public static final String DATA = "DATA";
    private TitleBar titleBar;
    private ImageView iv_back;
    private TextView tb_title;
    private TextView tb_time;
    private WebView tb_content;
    /**
     * The article summary from the list screen; its id drives the detail request, and its title
     * and createtime head the rendered page.
     */
    private MessageArticleModel.ReturnResultListBean messageClassroomModel;

    private VolleyReqUtil volleyReqUtil = new VolleyReqUtil();
    private CHReqImpl chReq = new CHReqImpl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.childcare_show);
        // Registered before initDate so that the detail response is delivered to this activity.
        volleyReqUtil.registerListener(this);
        inputType = getIntent().getStringExtra(INPUT_TYPE);
        messageClassroomModel = (MessageArticleModel.ReturnResultListBean) getIntent().getParcelableExtra(DATA);
        titleBar = (TitleBar) findViewById(R.id.tb_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tb_title = (TextView) findViewById(R.id.tv_title);
        tb_time = (TextView) findViewById(R.id.tv_time);
        tb_content = (WebView) findViewById(R.id.tv_content);
        iv_back.setOnClickListener(this);
        initDate();
    }

    private void initDate() {
        // The title follows INPUT_TYPE; when no type matches, the consult title is used whenever
        // an article summary was passed.
        if (INPUT_TYPE_HEALTHCARE.equals(inputType))
            titleBar.setTitle_text("卫生保健");
        else if (INPUT_TYPE_CHILDSHARE.equals(inputType))
            titleBar.setTitle_text("育儿经验分享");
        else if (INPUT_TYPE_CONSULT.equals(inputType))
            titleBar.setTitle_text("资讯精华");
        else if(messageClassroomModel!=null){
            titleBar.setTitle_text("资讯精华");
        }
        // The detail request uses the summary's id, and the reply arrives in onRequestSuccess.
        chReq.getArticle(volleyReqUtil, messageClassroomModel.getId());
    }

    @Override
    public void onClick(View v) {
        // Only the back image registers this listener, so any click closes the screen.
        finish();
    }

    @Override
    public void onRequestSuccess(String msg, String tag) {
        // An empty reply, or one that does not parse, shows a load-failure alert; a non-"200" code
        // is shown as the alert text.
        if ("".equals(msg)) {
            RemindAlertDialogHelper.showOk(this, "加载失败", null);
        } else {
            MessageArticleDetailModel eduspaceModel = MessageArticleDetailModel.objectFromData(msg);
            if (eduspaceModel == null) {
                RemindAlertDialogHelper.showOk(this, "加载失败", null);
            } else if ("200".equals(eduspaceModel.getErrorCode())) {
                // The page header combines the summary title, its createtime formatted with the
                // pattern yyyy.MM.dd HH:mm:ss, and the detail content returned by the server.
                setDate(StringUtil.getHtml(messageClassroomModel.getTitle() + "", "" + DateUtil.GetStringFromLong(messageClassroomModel.getCreatetime(), "yyyy.MM.dd HH:mm:ss"), eduspaceModel.getReturnResult().getContent()));
            } else {
                RemindAlertDialogHelper.showOk(this, eduspaceModel.getErrorCode(), null);
            }
        }
    }

    /**
     * Configures the WebView to fit the page to the screen width through wide viewport and
     * overview mode, enables JavaScript and turns off built-in zoom controls. It then loads the
     * HTML string directly with a null base URL.
     */
    private void setDate(String content) {
        tb_content.getSettings().setJavaScriptEnabled(true);
        WebSettings webSettings = tb_content.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);
        tb_content.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);// 原文加载，# 和 % 不当作网址转义
    }

    @Override
    public void onRequestError(String msg, String tag) {
        RemindAlertDialogHelper.showOk(this, "加载失败", null);
    }
}
