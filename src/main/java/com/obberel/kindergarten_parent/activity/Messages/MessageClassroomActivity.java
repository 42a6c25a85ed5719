/*
 * Shows two paged notice lists, one for the SECUTITY category and one for SCHOOLNOTICE, switched
 * by the tv_1 and tv_2 tabs, and loads them through MessageReqImpl with this activity as the
 * VolleyReqUtil listener. The field inputDataType holds the visible tab. Every request, response
 * handler and item click reads it to choose the list and adapter, so a reply is applied to
 * whichever tab is current when it arrives, not by its tag. refreshType tells setDateClassroom
 * whether a reply replaces the rows (first load, pull refresh) or is appended (load more). Tapping
 * a row opens MessageNoticeShow for a result, and the item it returns updates that row's red dot
 * and read count.
 */
package com.obberel.kindergarten_parent.activity.Messages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.SqlLItePal.MsgManager;
import com.obberel.kindergarten_parent.activity.BaseActivity;
import com.obberel.kindergarten_parent.adapter.MessageClassRoomAdapter;
import com.obberel.kindergarten_parent.application.App;
import com.obberel.kindergarten_parent.model.MessageClassroomModel;
import com.obberel.kindergarten_parent.tools.MsgTipManager;
import com.obberel.kindergarten_parent.tools.RemindAlertDialogHelper;
import com.obberel.kindergarten_parent.tools.SharePreferenceUtil;
import com.obberel.kindergarten_parent.tools.http.VolleyReqUtil;
import com.obberel.kindergarten_parent.view.TitleBar;
import com.obberel.kindergarten_parent.view.xlistview.XListView;

/**
 * @desc 安全通知或学校公告界面
 */
public class MessageClassroomActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener,
        VolleyReqUtil.VolleyResultListener, AdapterView.OnItemClickListener {

    /**
     * Request codes matched in onActivityResult; rows opened from this screen use RESULT_REDHINT.
     */
    public static final int RESULT_SECUTITY=10;//安全看护
    public static final int RESULT_CLASSNOTICE=11;
    public static final int RESULT_REDHINT=12;//红点提示
    private ImageView iv_back,iv_add;//返回按钮//添加按钮
    private TextView tv_1,tv_2;
    private TitleBar tb_title;//标题栏控件
    /**
     * list_content_school shows SCHOOLNOTICE items through messageSchoolRoomAdapter, and
     * list_content_class shows SECUTITY items through messageClassRoomAdapter.
     */
    private XListView list_content_school,list_content_class;//子模块列表
    private MessageClassRoomAdapter messageSchoolRoomAdapter,messageClassRoomAdapter;//适配器
    /**
     * Set before each request and read when its reply arrives in setDateClassroom.
     */
    private int refreshType=0;//0刷新 1加载更多
    private VolleyReqUtil volleyReqUtil = new VolleyReqUtil();//网络请求
    private MessageReqImpl messageReq = new MessageReqImpl();//网络请求
    /**
     * Current tab, either INPUT_DATA_TYPE_SECUTITY or INPUT_DATA_TYPE_SCHOOLNOTICE; any other
     * value makes the request methods send nothing.
     */
    private String inputDataType;
    /**
     * True until the school notice tab is first tapped; that list is fetched on that tap, and
     * afterwards through its own refresh and load-more gestures.
     */
    private boolean isFirst=true;
    /**
     * Intent extra key and values that MessageNoticeActivity sends with the category to open.
     */
    public static final String INPUT_DATA_TYPE ="INPUT_DATA_TYPE";
    public static final String INPUT_DATA_TYPE_SCHOOLNOTICE ="INPUT_DATA_TYPE_SCHOOLNOTICE";
    public static final String INPUT_DATA_TYPE_SECUTITY ="INPUT_DATA_TYPE_SECUTITY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_childmodel);
        // Registered before any request, so replies to messageReq calls reach onRequestSuccess and
        // onRequestError.
        volleyReqUtil.registerListener(this);
        // Starts on the SECUTITY tab; initDate runs after this because it branches on the value.
        inputDataType=INPUT_DATA_TYPE_SECUTITY;
        initView();
        initDate();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * initView()初始化view
     */
    private void initView() {
        tb_title=(TitleBar)findViewById(R.id.tb_title);
        iv_back=(ImageView)findViewById(R.id.iv_back);
        iv_add=(ImageView)findViewById(R.id.iv_add);
        tv_1=(TextView)findViewById(R.id.tv_1);
        tv_2=(TextView)findViewById(R.id.tv_2);
        list_content_school=(XListView)findViewById(R.id.list_content);
        list_content_class=(XListView)findViewById(R.id.list_content_class);
        iv_back.setOnClickListener(this);
        iv_add.setOnClickListener(this);
        tv_1.setOnClickListener(this);
        tv_2.setOnClickListener(this);
    }

    /**
     * initDate()列表加载数据
     */
    private void initDate() {
        // Each list has its own adapter, but both share this activity as refresh, load-more and
        // click listener, which is why the handlers branch on inputDataType.
        messageSchoolRoomAdapter=new MessageClassRoomAdapter(MessageClassroomActivity.this);
        list_content_school.setAdapter(messageSchoolRoomAdapter);
        list_content_school.setPullLoadEnable(true);
        list_content_school.setPullRefreshEnable(true);
        list_content_school.setXListViewListener(this);
        list_content_school.setOnItemClickListener(this);

        messageClassRoomAdapter=new MessageClassRoomAdapter(MessageClassroomActivity.this);
        list_content_class.setAdapter(messageClassRoomAdapter);
        list_content_class.setPullLoadEnable(true);
        list_content_class.setPullRefreshEnable(true);
        list_content_class.setXListViewListener(this);
        list_content_class.setOnItemClickListener(this);

        // Marks every stored message of the current category as read for the logged-in user id,
        // which clears the badges MessageNoticeActivity draws from MsgManager for the same
        // category.
        if(INPUT_DATA_TYPE_SECUTITY.equals(inputDataType)){
            MsgManager.updateReadAll("notic","SECUTITY",SharePreferenceUtil.getUserDate(this).getId());
        }else if(INPUT_DATA_TYPE_SCHOOLNOTICE.equals(inputDataType)){
            MsgManager.updateReadAll("notic","SCHOOLNOTICE",SharePreferenceUtil.getUserDate(this).getId());
        }
        MsgTipManager.show(this, 3,"加载中...");
        // At start only the SECUTITY list is requested; the SCHOOLNOTICE list waits for the first
        // tap on tv_1.
        initQuest(INPUT_DATA_TYPE_SECUTITY);
    }
    /**
     * Requests the first page (offset 0) of one category and resets refreshType to 0 so the reply
     * replaces the rows; SECUTITY is filtered by the child's class id, while SCHOOLNOTICE sends an
     * empty class id.
     */
    private void initQuest(String str){
        refreshType=0;
        if(INPUT_DATA_TYPE_SECUTITY.equals(str))
            messageReq.classroomMessage(volleyReqUtil,
                     "notic",
                     "SECUTITY",
                    SharePreferenceUtil.getUserDate(this).getUsername(),
                    SharePreferenceUtil.getChildDate(this).getClassid(),
                     0);
        else if(INPUT_DATA_TYPE_SCHOOLNOTICE.equals(str) )
            messageReq.classroomMessage(volleyReqUtil,
                     "notic",
                    "SCHOOLNOTICE",
                    SharePreferenceUtil.getUserDate(this).getUsername(),
                    "",
                     0);
    }
    /**
     * setTestDateClassroom()测试数据
     */
    private void setTestDateClassroom() {
        messageClassRoomAdapter=new MessageClassRoomAdapter(MessageClassroomActivity.this);
        list_content_school.setAdapter(messageClassRoomAdapter);
    }


    /**
     * setDateHealthCare()赋值数据健康食谱
     */

    private void setDateHealthCare() {

    }

    /**
     * Parses a list reply and applies it to the current tab: a parse failure or a code other than
     * "200" shows a dialog; on "200" it sets whether load more is allowed, replaces or appends the
     * rows according to refreshType, then redraws that adapter.
     */
    private void setDateClassroom(String msg, String tag) {

        MessageClassroomModel messageClassroomModel = MessageClassroomModel.objectFromData(msg);
        if (messageClassroomModel == null) {
            RemindAlertDialogHelper.showOk(this, "加载失败", null);
        } else if (!"200".equals(messageClassroomModel.getErrorCode())) {
            RemindAlertDialogHelper.showOk(this, messageClassroomModel.getShowMessage(), null);
        } else if ("200".equals(messageClassroomModel.getErrorCode())) {

            // A missing list or a page shorter than App.questCount means no further pages, so load
            // more is switched off; a full page switches it back on, which lets a pull refresh
            // re-enable paging.
            if(messageClassroomModel.getReturnResultList()==null) {
                if (INPUT_DATA_TYPE_SECUTITY.equals(inputDataType)) {
                    list_content_class.setPullLoadEnable(false);
                }else {
                    list_content_school.setPullLoadEnable(false);
                }
            }
            else if(messageClassroomModel.getReturnResultList().size()<App.questCount) {
                if (INPUT_DATA_TYPE_SECUTITY.equals(inputDataType)) {
                    list_content_class.setPullLoadEnable(false);
                }
                else
                    list_content_school.setPullLoadEnable(false);
            }
            else {
                if (INPUT_DATA_TYPE_SECUTITY.equals(inputDataType)) {
                    list_content_class.setPullLoadEnable(true);
                }
                else {
                    list_content_school.setPullLoadEnable(true);
                }
            }
            // refreshType 0 swaps in the new rows; 1 appends them after the rows already shown.
            if (refreshType == 0) {
                if (INPUT_DATA_TYPE_SECUTITY.equals(inputDataType)) {
                    messageClassRoomAdapter.setList(messageClassroomModel.getReturnResultList());
                }else {
                    messageSchoolRoomAdapter.setList(messageClassroomModel.getReturnResultList());
                }
            } else {
                if (INPUT_DATA_TYPE_SECUTITY.equals(inputDataType)) {
                    messageClassRoomAdapter.addDate(messageClassroomModel.getReturnResultList());
                } else {
                    messageSchoolRoomAdapter.addDate(messageClassroomModel.getReturnResultList());
                }
            }
            if (INPUT_DATA_TYPE_SECUTITY.equals(inputDataType)) {
                messageClassRoomAdapter.notifyDataSetChanged();
            } else {
                messageSchoolRoomAdapter.notifyDataSetChanged();
            }
        } else {
            RemindAlertDialogHelper.showOk(this, messageClassroomModel.getShowMessage(), null);
        }
    }

    /**
     * 按钮点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // tv_1 shows the SCHOOLNOTICE list and tv_2 the SECUTITY list; the chosen label turns
        // c6bc016 and the other c000000.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_1:
                inputDataType=INPUT_DATA_TYPE_SCHOOLNOTICE;
                tv_1.setTextColor(getResources().getColor(R.color.c6bc016));
                tv_2.setTextColor(getResources().getColor(R.color.c000000));
                list_content_class.setVisibility(View.GONE);
                list_content_school.setVisibility(View.VISIBLE);
                if(isFirst) {
                    initQuest(INPUT_DATA_TYPE_SCHOOLNOTICE);
                    isFirst=false;
                }
                break;
            case R.id.tv_2:
                // No request here, because the SECUTITY list was loaded in initDate and keeps its
                // rows while hidden.
                inputDataType=INPUT_DATA_TYPE_SECUTITY;
                tv_1.setTextColor(getResources().getColor(R.color.c000000));
                tv_2.setTextColor(getResources().getColor(R.color.c6bc016));
                list_content_class.setVisibility(View.VISIBLE);
                list_content_school.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Reloads page one of the visible tab with the same requests as initQuest, so the reply
     * replaces the rows.
     */
    @Override
    public void onRefresh() {
        refreshType=0;
        if(INPUT_DATA_TYPE_SECUTITY.equals(inputDataType))
            messageReq.classroomMessage(volleyReqUtil,
                     "notic",
                    "SECUTITY",
                    SharePreferenceUtil.getUserDate(this).getUsername(),
                    SharePreferenceUtil.getChildDate(this).getClassid(),
                     0);
        else if(INPUT_DATA_TYPE_SCHOOLNOTICE.equals(inputDataType))
            messageReq.classroomMessage(volleyReqUtil,
                     "notic",
                    "SCHOOLNOTICE",
                    SharePreferenceUtil.getUserDate(this).getUsername(),
                    "",
                     0);
    }

    /**
     * Requests the next page using the visible adapter's row count as the offset: with 20 rows
     * shown the request starts at 20, and the reply is appended because refreshType is 1.
     */
    @Override
    public void onLoadMore() {
        refreshType=1;
        if(INPUT_DATA_TYPE_SECUTITY.equals(inputDataType))
            messageReq.classroomMessage(volleyReqUtil,
                     "notic",
                    "SECUTITY",
                    SharePreferenceUtil.getUserDate(this).getUsername(),
                    SharePreferenceUtil.getChildDate(this).getClassid(),
                     messageClassRoomAdapter.getCount()>=0?messageClassRoomAdapter.getCount():0);
        else if(INPUT_DATA_TYPE_SCHOOLNOTICE.equals(inputDataType))
            messageReq.classroomMessage(volleyReqUtil,
                     "notic",
                    "SCHOOLNOTICE",
                    SharePreferenceUtil.getUserDate(this).getUsername(),
                    "",
                     messageSchoolRoomAdapter.getCount()>=0?messageSchoolRoomAdapter.getCount():0);
    }

    @Override
    public void onRequestSuccess(String msg, String tag) {
        // An empty body is skipped entirely, tip closing included; otherwise the visible list
        // stops its refresh animation before the reply is parsed.
        if (!"".equals(msg)) {
            if (INPUT_DATA_TYPE_SECUTITY.equals(inputDataType)) {
                list_content_class.stopRefresh();
                setDateClassroom(msg, tag);
            } else if (INPUT_DATA_TYPE_SCHOOLNOTICE.equals(inputDataType)) {
                list_content_school.stopRefresh();
                setDateClassroom(msg, tag);
            }
            MsgTipManager.closeTip();
        }
    }

    @Override
    public void onRequestError(String msg, String tag) {
        // On failure the tip and the visible list's refresh state are reset, and the rows already
        // shown stay.
        MsgTipManager.closeTip();
        if (INPUT_DATA_TYPE_SECUTITY.equals(inputDataType)) {
            list_content_class.stopRefresh();
        } else if (INPUT_DATA_TYPE_SCHOOLNOTICE.equals(inputDataType)) {
            list_content_school.stopRefresh();
        }
    }

    /**
     * Activity数据回调
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results count. RESULT_SECUTITY and RESULT_CLASSNOTICE reload page one of
        // that category; RESULT_REDHINT returns from MessageNoticeShow with the viewed item under
        // "date".
        if(resultCode==RESULT_OK) {
            switch (requestCode) {
                case RESULT_SECUTITY:
                    initQuest(INPUT_DATA_TYPE_SECUTITY);
                    break;
                case RESULT_CLASSNOTICE:
                    initQuest(INPUT_DATA_TYPE_SCHOOLNOTICE);
                    break;
                case RESULT_REDHINT:
                    if(data!=null){
                        MessageClassroomModel.ReturnResultListBean date=data.getParcelableExtra("date");
                        // When the returned item is read, the remembered row loses its red dot and
                        // shows the item's read count, e.g. readnums 5 gives "5人浏览".
                        if(!"0".equals(String.valueOf(date.getIsread()))&&itemClickView!=null) {

                            itemClickView.findViewById(R.id.view_redhint).setVisibility(View.GONE);
                            ((TextView)itemClickView.findViewById(R.id.tv_readnums)).setText(date.getReadnums() + "人浏览");
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Row view of the last clicked item, kept so onActivityResult can update that row in place
     * without reloading the list.
     */
    private View itemClickView;
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        itemClickView=view;
        // Picks the visible tab's adapter; the position is lowered by one before lookup, so the
        // row at position 1 is item 0.
        MessageClassRoomAdapter adapter = INPUT_DATA_TYPE_SECUTITY.equals(inputDataType) ? messageClassRoomAdapter : messageSchoolRoomAdapter;
        MessageClassroomModel.ReturnResultListBean returnResultListBean=(MessageClassroomModel.ReturnResultListBean)adapter.getItem(position - 1);
        // Passes the item under the "date" key and waits for it to come back with RESULT_REDHINT.
        Intent intent = new Intent(MessageClassroomActivity.this, MessageNoticeShow.class);
        intent.putExtra("date", returnResultListBean);
        startActivityForResult(intent,RESULT_REDHINT);
        //监听返回，
        // 显示更改RedHint状态
    }
}
