/*
 * Shows a paged, pull-to-refresh list of media items requested through ClassroomReqImpl. The
 * activity is also the VolleyResultListener that receives each response. On creation it registers
 * that listener, binds the views, sets up the list callbacks and adapter, shows a progress tip and
 * requests the first page from offset 0. The shared refreshType field records whether the pending
 * request was a refresh or a load-more, and onRequestSuccess reads it to replace or append the
 * adapter data. Video players are released on pause and get the first claim on the back key.
 */
package com.obberel.kindergarten_parent.activity.Eduspace;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.activity.BaseAppCompatActivity;
import com.obberel.kindergarten_parent.activity.ClassroomShow.ClassroomReqImpl;
import com.obberel.kindergarten_parent.adapter.EduspaceItemAdapter;
import com.obberel.kindergarten_parent.application.App;
import com.obberel.kindergarten_parent.model.EduspaceModel;
import com.obberel.kindergarten_parent.tools.MsgTipManager;
import com.obberel.kindergarten_parent.tools.RemindAlertDialogHelper;
import com.obberel.kindergarten_parent.tools.http.VolleyReqUtil;
import com.obberel.kindergarten_parent.view.TitleBar;
import com.obberel.kindergarten_parent.view.xlistview.XListView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

public class EduspaceActivity extends BaseAppCompatActivity implements View.OnClickListener, VolleyReqUtil.VolleyResultListener {
    /**
     * Request code checked in onActivityResult; a screen started with it that finishes with
     * RESULT_OK makes this list reload from the start.
     */
    public static final int RESULT = 10;//启动一个带返回值的界面
    private TitleBar tb_title;//标题
    private ImageView iv_back;//返回
    private XListView list_content;//列表

    private VolleyReqUtil volleyReqUtil = new VolleyReqUtil();
    private EduspaceItemAdapter eduspaceItemAdapter;
    private ClassroomReqImpl classroomReq = new ClassroomReqImpl();
    /**
     * 0 means the pending result replaces the list (refresh or first load); 1 means it is appended
     * (load-more). It is written just before each request and read when the response arrives.
     */
    private int refreshType = 0;
    /**
     * 创建时调用onCreate->onStart->onResume
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eduspace);
        // Registered before initDate sends the first request, so that response reaches
        // onRequestSuccess or onRequestError.
        volleyReqUtil.registerListener(this);//注册监听器
        initView();//初始化控件
        initDate();//初始化数据
    }

    /**
     * 初始化界面控件
     */
    private void initView() {
        tb_title = (TitleBar) findViewById(R.id.tb_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        list_content = (XListView) findViewById(R.id.list_content);
        iv_back.setOnClickListener(this);

    }

    /**
     * 初始化相关数据
     */
    private void initDate() {
        // Both gestures start enabled; onRequestSuccess later turns pull-up loading on or off
        // depending on the size of each page.
        list_content.setPullRefreshEnable(true);
        list_content.setPullLoadEnable(true);
        list_content.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from offset 0 and replaces the adapter contents.
                refreshType = 0;
                classroomReq.getMediaList(volleyReqUtil, 0);
            }

            @Override
            public void onLoadMore() {
                refreshType = 1;
                int start = 0;
                // The next page starts at the number of items already shown. For example, with 20
                // items listed the request asks from offset 20.
                if (eduspaceItemAdapter.getCount() >= 0) {
                    start = eduspaceItemAdapter.getCount();
                }
                classroomReq.getMediaList(volleyReqUtil, start);
            }
        });
        // The adapter is created here and is read by onLoadMore and onRequestSuccess, so it must
        // exist before any response arrives.
        eduspaceItemAdapter = new EduspaceItemAdapter(this);
        list_content.setAdapter(eduspaceItemAdapter);
        // The progress tip is closed in both result callbacks.
        MsgTipManager.show(this, 3, "处理中...");
        classroomReq.getMediaList(volleyReqUtil, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
        }
    }

    @Override
    public void onRequestSuccess(String data, String type) {
        // Both outcomes close the tip and end the pull-down refresh header before the data is
        // looked at.
        MsgTipManager.closeTip();
        list_content.stopRefresh();
        // An empty response body is treated as a failed load.
        if ("".equals(data)) {//请求出错
            RemindAlertDialogHelper.showOk(this, "加载失败", null);
        } else {//数据转换
            EduspaceModel eduspaceModel = EduspaceModel.objectFromData(data);
            if (eduspaceModel == null) {//数据解析出错
                RemindAlertDialogHelper.showOk(this, "加载失败", null);
            } else {
                // Only the error code "200" counts as success; any other code shows the server's
                // own message.
                if ("200".equals(eduspaceModel.getErrorCode())) {//请求成功
                    // Load-more stays enabled only after a full page. For example, with
                    // App.questCount at 10, a page of 10 keeps it on, while a page of 7 or a null
                    // list turns it off.
                    if (eduspaceModel.getReturnResultList() == null) {
                        list_content.setPullLoadEnable(false);
                    } else if (eduspaceModel.getReturnResultList().size() < App.questCount) {//数据加载完成，禁止上拉读取
                        list_content.setPullLoadEnable(false);
                    } else {
                        list_content.setPullLoadEnable(true);
                    }
                    // refreshType decides whether the page replaces the list or is appended after
                    // the existing items.
                    if (refreshType == 0) {
                        eduspaceItemAdapter.setObjects(eduspaceModel.getReturnResultList());
                    } else {
                        eduspaceItemAdapter.addDate(eduspaceModel.getReturnResultList());
                    }
                    eduspaceItemAdapter.notifyDataSetChanged();
                } else {//请求失败，给出失败原因
                    RemindAlertDialogHelper.showOk(this, eduspaceModel.getShowMessage(), null);
                }
            }
        }
    }

    @Override
    public void onRequestError(String error, String type) {
        MsgTipManager.closeTip();
        list_content.stopRefresh();
        RemindAlertDialogHelper.showOk(this, "加载失败", null);
    }


    /**
     * 重新加载页面
     *
     * @param requestCode requestCode 新建 intent 对象的请求代码
     * @param resultCode  resultCode   用于回传结果，标准的结果代码（Activity.RESULT_CANCELED，Activity.RESULT_OK）或用户定义的代码,与以上代码互不重复
     * @param data        data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (RESULT == requestCode && resultCode == Activity.RESULT_OK) {
            // mListViewListener is the list's listener field; when it holds the listener set in
            // initDate, onRefresh sets refreshType to 0 and requests offset 0, so the reloaded
            // page replaces the list.
            list_content.mListViewListener.onRefresh();
            classroomReq.getMediaList(volleyReqUtil, 0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every player when the activity leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }
    @Override
    public void onBackPressed() {
        //视频播放器先处理返回键
        if (JCVideoPlayer.backPress()) {
            // When the player library reports that it handled the back press, the activity is not
            // finished.
            return;
        }
        super.onBackPressed();
    }
}
