/*
 * Shows one child's growth-record list in a pull-to-refresh list and pages it from the server. The
 * child id comes from the saved child data and is kept in resultBean. refresh and loadMore both
 * call getChildArchive through volleyReqUtil, whose answers come back to this fragment's
 * onRequestSuccess or onRequestError. refreshType is set just before each request and tells
 * onRequestSuccess whether to replace the adapter's rows or append to them. The size of each
 * returned page decides whether loading more stays enabled.
 */
package com.obberel.kindergarten_parent.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.activity.ClassroomShow.ClassroomReqImpl;
import com.obberel.kindergarten_parent.adapter.ChildspaceERAdapter;
import com.obberel.kindergarten_parent.application.App;
import com.obberel.kindergarten_parent.model.ChildInfoModel;
import com.obberel.kindergarten_parent.model.ClassroomQueryChildArchiveModel;
import com.obberel.kindergarten_parent.tools.RemindAlertDialogHelper;
import com.obberel.kindergarten_parent.tools.SharePreferenceUtil;
import com.obberel.kindergarten_parent.tools.http.VolleyReqUtil;
import com.obberel.kindergarten_parent.view.xlistview.XListView;

/**
 * 成长记录
 */
public class ChildupFragment2 extends Fragment implements VolleyReqUtil.VolleyResultListener {

    /**
     * Holds only the child id; every archive request reads it from here.
     */
    private ChildInfoModel.ReturnResultBean resultBean;

    private View view;
    private XListView xlv_content;

    private VolleyReqUtil volleyReqUtil = new VolleyReqUtil();
    private ClassroomReqImpl classroomReq = new ClassroomReqImpl();
    private boolean isAdd = true;
    private ChildspaceERAdapter childspaceERAdapter = null;
    /**
     * Read in onRequestSuccess to choose between setList and addDate; the first refresh from
     * initDate relies on the default 0.
     */
    private int refreshType = 0;//0刷新 1加载

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.classroomshow_childspace_er, null);
        // Registers this fragment so responses from volleyReqUtil reach onRequestSuccess and
        // onRequestError; this has to happen before initDate sends the first request.
        volleyReqUtil.registerListener(this);
        ChildInfoModel.ReturnResultBean returnResultBean = new ChildInfoModel.ReturnResultBean();
        // The saved child id is text and is parsed to int here; a value that isn't a number throws
        // NumberFormatException.
        returnResultBean.setId(Integer.parseInt(SharePreferenceUtil.getChildDate(getActivity()).getId()));
        this.resultBean = returnResultBean;
        initView();
        initDate();
        return view;
    }

    private void initView() {
        xlv_content = (XListView) view.findViewById(R.id.xlv_content);

        View ivBack = view.findViewById(R.id.iv_back);
        ivBack.setVisibility(View.GONE);
    }

    private void initDate() {
        childspaceERAdapter = new ChildspaceERAdapter(getActivity());
        classroomReq.getChildArchive(volleyReqUtil, resultBean.getId(), 0);

        xlv_content.setPullRefreshEnable(true);
        xlv_content.setPullLoadEnable(true);
        xlv_content.setAdapter(childspaceERAdapter);
        xlv_content.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                refreshType = 0;
                refresh();
            }

            @Override
            public void onLoadMore() {
                refreshType = 1;
                loadMore();
            }
        });
        xlv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        refresh();
    }

    private void refresh() {
        classroomReq.getChildArchive(volleyReqUtil, resultBean.getId(), 0);
    }

    private void loadMore() {
        // Passes the number of rows the adapter already holds as the third argument, where refresh
        // passes 0; with 20 rows shown, the next request carries 20.
        classroomReq.getChildArchive(volleyReqUtil, resultBean.getId(), childspaceERAdapter.getCount() >= 0 ? childspaceERAdapter.getCount() : 0);
    }

    @Override
    public void onRequestSuccess(String msg, String tag) {
        // Runs first for every response, whichever gesture started it.
        xlv_content.stopRefresh();
        if ("".equals(msg)) {
            RemindAlertDialogHelper.showOk(getActivity(), "加载失败", null);
        } else {
            ClassroomQueryChildArchiveModel eduspaceModel = ClassroomQueryChildArchiveModel.objectFromData(msg);
            if (eduspaceModel == null) {
                RemindAlertDialogHelper.showOk(getActivity(), "加载失败", null);
            } else {
                // Only the error code "200" counts as success; any other code shows the server's
                // showMessage and leaves the rows as they are.
                if ("200".equals(eduspaceModel.getErrorCode())) {
                    // A missing list, or a page shorter than App.questCount, means there are no
                    // further rows, so loading more is turned off; a full page leaves it on.
                    if (eduspaceModel.getReturnResultList() == null) {
                        xlv_content.setPullLoadEnable(false);
                    } else if (eduspaceModel.getReturnResultList().size() < App.questCount) {
                        xlv_content.setPullLoadEnable(false);
                    } else {
                        xlv_content.setPullLoadEnable(true);
                    }
                    // 0 replaces the shown rows with this page; 1 appends the page after the rows
                    // already there.
                    if (refreshType == 0) {
                        childspaceERAdapter.setList(eduspaceModel.getReturnResultList());
                    } else {
                        childspaceERAdapter.addDate(eduspaceModel.getReturnResultList());
                    }
                } else {
                    RemindAlertDialogHelper.showOk(getActivity(), eduspaceModel.getShowMessage(), null);
                }
            }
        }
    }

    @Override
    public void onRequestError(String msg, String tag) {
        // Failures also end the refresh indicator and show the generic load-failure dialog.
        xlv_content.stopRefresh();
        RemindAlertDialogHelper.showOk(getActivity(), "加载失败", null);
    }
}
