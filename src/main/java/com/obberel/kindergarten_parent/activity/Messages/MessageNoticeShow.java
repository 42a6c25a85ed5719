/*
 * Shows one notice item, received under the "date" extra, as HTML in a WebView. For an unread item
 * it first reports the read through MessageReqImpl and renders only when the reply or error
 * arrives, while a read item renders at once. A successful report marks the item read in
 * MsgManager and in the in-memory copy and raises its read count. Leaving by the back image or the
 * back key returns that copy with RESULT_OK, which MessageClassroomActivity uses to update the
 * tapped row.
 */
package com.obberel.kindergarten_parent.activity.Messages;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.SqlLItePal.MsgManager;
import com.obberel.kindergarten_parent.activity.BaseActivity;
import com.obberel.kindergarten_parent.model.MessageClassroomModel;
import com.obberel.kindergarten_parent.model.ViewResultState;
import com.obberel.kindergarten_parent.tools.DateUtil;
import com.obberel.kindergarten_parent.tools.RemindAlertDialogHelper;
import com.obberel.kindergarten_parent.tools.SharePreferenceUtil;
import com.obberel.kindergarten_parent.tools.StringUtil;
import com.obberel.kindergarten_parent.tools.http.VolleyReqUtil;
import com.obberel.kindergarten_parent.view.TitleBar;
import com.obberel.kindergarten_parent.view.yahei.CustomFontYaHeiTextView;

/**
 * 详情
 */
public class MessageNoticeShow extends BaseActivity implements VolleyReqUtil.VolleyResultListener,View.OnClickListener{
 private RelativeLayout messageNoticeShow;
 private TitleBar tbTitle;
 private ImageView ivBack;
 private CustomFontYaHeiTextView tvTitle;
 private CustomFontYaHeiTextView tvTime;
 private WebView tb_content;
 /**
  * Item being shown; updated after a successful read report and handed back to the caller on exit.
  */
 private MessageClassroomModel.ReturnResultListBean returnResultListBean;
 private VolleyReqUtil volleyReqUtil=new VolleyReqUtil();
 private MessageReqImpl messageReq=new MessageReqImpl();
 @Override
 protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  setContentView(R.layout.message_notice_show);
  volleyReqUtil.registerListener(this);
  returnResultListBean=getIntent().getParcelableExtra("date");
  initView();
  initDate();
 }

 /**
  * initView()初始化view
  */
 private void initView() {
  messageNoticeShow=(RelativeLayout)findViewById(R.id.message_notice_show);
  tbTitle=(TitleBar)findViewById(R.id.tb_title);
  ivBack=(ImageView)findViewById(R.id.iv_back);
  tb_content=(WebView)findViewById(R.id.tv_content);
  ivBack.setOnClickListener(this);
 }

 /**
  * initDate()获取并添加数据
  */
 private void initDate() {
  // isread 0 means unread; both response handlers end in setDate, so the content is shown whether
  // the report succeeds or fails.
  if(returnResultListBean.getIsread()==0)
   messageReq.readMessage(volleyReqUtil,returnResultListBean.getId()+"",SharePreferenceUtil.getUserDate(this).getUsername());
  else
   setDate();
 }

 /**
  * setDate()数据赋值
  */
 private void setDate(){
  // Builds the page through StringUtil.getHtml from the title, the createtime millis formatted as
  // year.month.day hours:minutes:seconds, and the content.
  initDate2(StringUtil.getHtml(returnResultListBean.getTitle() + "",
   "" + DateUtil.GetStringFromLong(returnResultListBean.getCreatetime(), "yyyy.MM.dd HH:mm:ss"),
   returnResultListBean.getContent()));
 }
 private void initDate2(String str) {

// 指定Html格式内容
  tb_content.getSettings().setJavaScriptEnabled(true);
  WebSettings webSettings = tb_content.getSettings();
  // Wide viewport together with overview mode fits the page to the screen width; built-in zoom
  // controls are turned off below.
  webSettings.setUseWideViewPort(true);
  webSettings.setLoadWithOverviewMode(true);
  webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
  webSettings.setAllowFileAccess(true);
  webSettings.setBuiltInZoomControls(false);

  tb_content.loadDataWithBaseURL(null, str, "text/html", "UTF-8", null);// 原文加载，# 和 % 不当作网址转义
}

 @Override
 public void onRequestSuccess(String msg, String tag) {
  ViewResultState viewResultState=ViewResultState.objectFromData(msg);
  if(viewResultState==null){
   RemindAlertDialogHelper.showOk(this, "加载失败", null);
   setDate();
  }else if (!"1".equals(viewResultState.getState())){
   RemindAlertDialogHelper.showOk(this, viewResultState.getContext(), null);
   setDate();
  }else {
   // Local storage and the in-memory item are updated together, so the item sent back shows as
   // read with one more reader, e.g. readnums 4 becomes 5.
   MsgManager.updateReadOne(returnResultListBean.getId(),SharePreferenceUtil.getUserDate(this).getId());
   returnResultListBean.setReadnums(returnResultListBean.getReadnums() + 1);
   returnResultListBean.setIsread(1);
   setDate();
  }

 }

 @Override
 public void onRequestError(String msg, String tag) {
  RemindAlertDialogHelper.showOk(this, "加载失败" , null);
  setDate();
 }

 @Override
 public void onClick(View v) {
  // ivBack is the only view given this listener, so any click here means leaving with the current
  // item.
  Intent intent=new Intent();
  intent.putExtra("date",returnResultListBean);
  setResult(RESULT_OK,intent);
  finish();
 }

 @Override
 public boolean onKeyDown(int keyCode, KeyEvent event) {
  // The hardware back key takes the same exit path as the back image, so the caller also gets the
  // updated item.
  if (keyCode == KeyEvent.KEYCODE_BACK) {
   Intent intent=new Intent();
   intent.putExtra("date",returnResultListBean);
   setResult(RESULT_OK,intent);
   finish();
   return false;
  }
  return super.onKeyDown(keyCode, event);
 }
}
