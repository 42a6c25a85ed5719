/*
 * Shows one question, passed in the DATE_CONTENT extra, with its author, date and avatar above a
 * paged list of its answers, and lets the user post a reply. Answer-list requests and reply
 * submissions all go through one VolleyReqUtil, and onRequestSuccess tells them apart by request
 * tag. List requests start at offset 0 for the first load, a pull refresh or refresh(), and at the
 * adapter count for a load-more. refreshType, set before each list request, decides whether
 * setDate replaces the answers or appends to them. A successful reply clears the input box and
 * then reloads the answers from offset 0 once the success tip ends.
 */
package com.obberel.kindergarten_parent.activity.Messages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.activity.BaseActivity;
import com.obberel.kindergarten_parent.activity.Communication.CommunicationReqImpl;
import com.obberel.kindergarten_parent.adapter.CommunicatioChildaskItemLookAdapter;
import com.obberel.kindergarten_parent.application.App;
import com.obberel.kindergarten_parent.model.AnswerListModel;
import com.obberel.kindergarten_parent.model.LoginParentModel;
import com.obberel.kindergarten_parent.model.QuestionListModel;
import com.obberel.kindergarten_parent.model.ViewResultState;
import com.obberel.kindergarten_parent.tools.DateUtil;
import com.obberel.kindergarten_parent.tools.GlideUtil;
import com.obberel.kindergarten_parent.tools.MsgTipManager;
import com.obberel.kindergarten_parent.tools.SharePreferenceUtil;
import com.obberel.kindergarten_parent.tools.http.VolleyReqUtil;
import com.obberel.kindergarten_parent.view.xlistview.XListView;

public class CommunicationChildaskItemLookActivity extends BaseActivity implements View.OnClickListener,
        VolleyReqUtil.VolleyResultListener {

    /**
     * The caller must put a Parcelable ReturnResultListBean under this key, because initDate uses
     * it without a null check.
     */
    public static final String DATE_CONTENT = "DATE_CONTENT";
    private static final String TAG = "CommunicationChildaskItemLookActivity";

    private View llay_all;
    private ImageView ivBack;
    private ImageView ivHeadimg;

    private ImageView ivHeadimg2;
    private TextView tvTitle;
    private TextView tv_nametime;
    private EditText editReplycontent;
    private Button btnReply;
    private XListView xlstContent;
    private CommunicatioChildaskItemLookAdapter communicatioChildaskAdapter;

    private QuestionListModel.ReturnResultListBean resultListBean;


    private VolleyReqUtil volleyReqUtil = new VolleyReqUtil();
    private CommunicationReqImpl communicationReq = new CommunicationReqImpl();
    private int refreshType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.communication_childask_item_look);
        // Registered before initDate sends the first answer-list request, so its response reaches
        // this activity.
        volleyReqUtil.registerListener(this);
        resultListBean = getIntent().getParcelableExtra(DATE_CONTENT);
        initView();
        initDate();

    }

    private void initView() {
        llay_all = findViewById(R.id.llay_all);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivHeadimg = (ImageView) findViewById(R.id.iv_headimg);
        ivHeadimg2 = (ImageView) findViewById(R.id.iv_headimg2);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tv_nametime = (TextView) findViewById(R.id.tv_nametime);
        editReplycontent = (EditText) findViewById(R.id.tv_content);
        btnReply = (Button) findViewById(R.id.btn_reply);
        xlstContent = (XListView) findViewById(R.id.xlist_content);
        ivBack.setOnClickListener(this);
        btnReply.setOnClickListener(this);

    }

    private void initDate() {
        tvTitle.setText(resultListBean.getContent());

        // Shows the nickname, two spaces, then the creation time formatted as yyyy-MM-dd.
        tv_nametime.setText(resultListBean.getNickname() + "  " + DateUtil.GetStringFromLong(resultListBean.getCreatetime(), "yyyy-MM-dd"));
        GlideUtil.showHeadImg(this, "" + resultListBean.getNickimg(), ivHeadimg);
        communicatioChildaskAdapter = new CommunicatioChildaskItemLookAdapter(this);

        xlstContent.setPullRefreshEnable(true);
        xlstContent.setPullLoadEnable(true);
        // An inflated empty row is added as a header before the adapter is set.
        xlstContent.addHeaderView(LayoutInflater.from(this).inflate(R.layout.xlistview_footer_null, null));

        xlstContent.setAdapter(communicatioChildaskAdapter);
        // Pull refresh and load-more share refreshType with refresh() and setDate, so each sets it
        // before sending its request.
        xlstContent.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                refreshType = 0;
                communicationReq.answerList(volleyReqUtil, 0, "" + resultListBean.getId());
            }

            @Override
            public void onLoadMore() {
                refreshType = 1;
                communicationReq.answerList(volleyReqUtil,
                        communicatioChildaskAdapter.getCount() >= 0 ? communicatioChildaskAdapter.getCount() : 0, "" + resultListBean.getId());
            }
        });
        // The first load calls answerList directly rather than through the listener. refreshType
        // is still 0 here, so the result replaces the list.
        communicationReq.answerList(volleyReqUtil, 0, "" + resultListBean.getId());

    }

    /**
     * Reloads from offset 0 and replaces the list, also after a load-more.
     */
    public void refresh() {
        refreshType = 0;
        communicationReq.answerList(volleyReqUtil, 0, "" + resultListBean.getId());

    }

    private void setDate(String msg, String tag) {
        AnswerListModel answerListModel = AnswerListModel.objectFromData(msg);
        // A model that fails to parse shows the network-error tip and leaves the list unchanged.
        if (answerListModel == null) {
            MsgTipManager.show(this, 2
                    , VolleyReqUtil.NETWORK_ERROR, 1000, null);
        } else {
            if ("200".equals(answerListModel.getErrorCode())) {
                // Same short-page rule as the question list: fewer rows than App.questCount turns
                // load-more off.
                if (answerListModel.getReturnResultList() == null) {
                    xlstContent.setPullLoadEnable(false);
                } else if (answerListModel.getReturnResultList().size() < App.questCount) {
                    xlstContent.setPullLoadEnable(false);
                } else {
                    xlstContent.setPullLoadEnable(true);
                }
                if (refreshType == 0) {
                    communicatioChildaskAdapter.setList(answerListModel.getReturnResultList());
                } else {
                    communicatioChildaskAdapter.addDate(answerListModel.getReturnResultList());
                }

            } else {
                MsgTipManager.show(this, 2
                        , answerListModel.getShowMessage(), 1000, null);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_reply:
                //处理中
                MsgTipManager.show(this, 3, "处理中...");
                String content = editReplycontent.getText().toString();


                LoginParentModel.ReturnResultBean resultBean = SharePreferenceUtil.getUserDate(this);

                // The stored user id is parsed from a string, so Integer.parseInt throws
                // NumberFormatException if it is not numeric. The question id is passed as-is
                // here, while the list requests send it as a string.
                communicationReq.answeradd(volleyReqUtil, Integer.parseInt(resultBean.getId()), content, resultListBean.getId());
                break;
        }
    }

    @Override
    public void onRequestSuccess(String msg, String tag) {
        // Closes the processing tip that a reply shows; list responses run this too.
        MsgTipManager.closeTip();
        // The tag is the request URL, with one case per endpoint; responses with any other tag are
        // ignored.
        switch (tag) {
            case "http://appchild.bnu.edu.cn/app/qa/answer/list":
                xlstContent.stopRefresh();
                xlstContent.stopLoadMore();
                setDate(msg, tag);
                break;
            case "http://appchild.bnu.edu.cn/app/qa/answer/add":
                ViewResultState viewResultState = ViewResultState.objectFromData(msg);
                // A state of "1" means the reply was accepted; any other state shows the server's
                // context text.
                if ("1".equals(viewResultState.getState())) {
                    MsgTipManager.show(this, 0, "提交成功", 1000, new MsgTipManager.OnEndLitener() {
                        @Override
                        public void mOnEndLitener() {
                            // The input box is cleared first, then the answers reload from offset
                            // 0 so the new reply appears.
                            editReplycontent.setText("");
                            refresh();
                        }
                    });
                } else {
                    MsgTipManager.show(this, 2, viewResultState.getContext(), 1000, null);
                }
                break;
        }

    }

    @Override
    public void onRequestError(String msg, String tag) {
        // Any failure, list or reply, closes the tip, stops both indicators and shows the
        // network-error tip.
        MsgTipManager.closeTip();
        xlstContent.stopRefresh();
        xlstContent.stopLoadMore();
        MsgTipManager.show(this, 2, VolleyReqUtil.NETWORK_ERROR, 1000, null);
    }
}
