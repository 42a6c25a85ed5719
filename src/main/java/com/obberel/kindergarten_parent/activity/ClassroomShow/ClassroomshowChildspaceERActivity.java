/*
 * Shows a child's archive entries in a pull-to-refresh list that loads pages from the server.
 * onCreate reads the child record from the "date" extra and binds views. initDate then attaches
 * the adapter and the refresh and load-more listener and asks for the first page. Each request
 * goes through classroomReq.getChildArchive with an offset. The shared refreshType field tells
 * onRequestSuccess whether the returned page replaces the adapter's list or is appended to it.
 * setDate fills the header views from the locally built testDate model and turns off both pull
 * gestures.
 */
package com.obberel.kindergarten_parent.activity.ClassroomShow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.activity.BaseActivity;
import com.obberel.kindergarten_parent.adapter.ChildspaceERAdapter;
import com.obberel.kindergarten_parent.application.App;
import com.obberel.kindergarten_parent.model.ChildInfoERModel;
import com.obberel.kindergarten_parent.model.ChildInfoModel;
import com.obberel.kindergarten_parent.model.ClassroomQueryChildArchiveModel;
import com.obberel.kindergarten_parent.tools.MyBitmapUtils;
import com.obberel.kindergarten_parent.tools.RemindAlertDialogHelper;
import com.obberel.kindergarten_parent.tools.http.VolleyReqUtil;
import com.obberel.kindergarten_parent.view.TitleBar;
import com.obberel.kindergarten_parent.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class ClassroomshowChildspaceERActivity extends BaseActivity implements View.OnClickListener, VolleyReqUtil.VolleyResultListener {
    private static String TAG = ClassroomshowChildspaceERActivity.class.getSimpleName();
    private TitleBar tb_title;
    private ImageView iv_back;
    private TextView tv_name;
    private ImageView iv_userimg;
    private ImageView iv_add;
    private TextView tv_sex;
    private TextView tv_classroom;
    private TextView tv_parentname;
    private TextView tv_parentphone1;
    private TextView tv_parentphone2;
    private VolleyReqUtil volleyReqUtil = new VolleyReqUtil();
    private ClassroomReqImpl classroomReq = new ClassroomReqImpl();
    private boolean isAdd = true;
    private XListView xlv_content;
    private ChildspaceERAdapter childspaceERAdapter = null;

    /**
     * Child record from the "date" extra. Its id goes with every archive request, so it must be
     * present before initDate runs.
     */
    private ChildInfoModel.ReturnResultBean resultBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.classroomshow_childspace_er);
        volleyReqUtil.registerListener(this);
        resultBean = getIntent().getParcelableExtra("date");
        initView();
        initDate();
    }


    private void initView() {
        // Header fields are looked up in this separately inflated view, not the activity layout,
        // so their ids must exist in classroomshow_childspace_er_head.
        View view = LayoutInflater.from(this).inflate(R.layout.classroomshow_childspace_er_head, null);
        tb_title = findViewById(R.id.tb_title);
        iv_back = findViewById(R.id.iv_back);
        tv_name = view.findViewById(R.id.tv_name);
        iv_userimg = view.findViewById(R.id.iv_userimg);
        tv_sex = view.findViewById(R.id.tv_sex);
        tv_classroom = view.findViewById(R.id.tv_classroom);
        tv_parentname = view.findViewById(R.id.tv_parentname);
        tv_parentphone1 = view.findViewById(R.id.tv_parentphone1);
        tv_parentphone2 = view.findViewById(R.id.tv_parentphone2);
        xlv_content = findViewById(R.id.xlv_content);
        iv_back.setOnClickListener(this);
    }

    private void initDate() {
        childspaceERAdapter = new ChildspaceERAdapter(this);
        // Both gestures start enabled; onRequestSuccess later sets load-more from the size of each
        // page.
        xlv_content.setPullRefreshEnable(true);
        xlv_content.setPullLoadEnable(true);
        xlv_content.setAdapter(childspaceERAdapter);
        xlv_content.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // refreshType is set before the request goes out because onRequestSuccess reads it
                // when the reply arrives.
                refreshType = 0;
                refresh();
            }

            @Override
            public void onLoadMore() {
                refreshType = 1;
                loadMore();
            }
        });

        refresh();
    }

    private void refresh() {
        // Offset 0 asks for the first page, which replaces the list.
        refreshType = 0;
        classroomReq.getChildArchive(volleyReqUtil, resultBean.getId(), 0);
    }

    private void loadMore() {
        // The offset is the number of entries already in the adapter, so with 20 entries shown the
        // next request starts at 20. A negative count is mapped to 0.
        classroomReq.getChildArchive(volleyReqUtil, resultBean.getId(), childspaceERAdapter.getCount() >= 0 ? childspaceERAdapter.getCount() : 0);
    }

    private void setDate(String msg, String tag) {
        // The header takes its values from testDate(), not from msg or resultBean.
        ChildInfoERModel childInfoERModel = testDate();
        MyBitmapUtils.instance(this).display(iv_userimg, childInfoERModel.getUserimg());
        String name = String.format(getResources().getString(R.string.classroom_childspace_9), childInfoERModel.getUsername());
        SpannableString spannableString = new SpannableString(name);
        // The formatted name is split five characters from its end: everything before gets style
        // txt2 and the last five get txt1. For a 12-character text, characters 0–6 and 7–11 are
        // styled differently. The text must be at least five characters long.
        spannableString.setSpan(new TextAppearanceSpan(this, R.style.txt2), 0, name.length() - 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(this, R.style.txt1), name.length() - 5, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_name.setText(spannableString, TextView.BufferType.SPANNABLE);
        tv_sex.setText("性  别：" + childInfoERModel.getSex());
        tv_classroom.setText("班  级：" + childInfoERModel.getClassroom());
        tv_parentname.setText("家  长：" + childInfoERModel.getParentname());
        tv_parentphone1.setText("手  机：" + childInfoERModel.getParentphone1());
        tv_parentphone2.setText("手  机：" + childInfoERModel.getParentphone2());
        // Once the header is filled, the user can trigger neither pull-to-refresh nor load-more.
        xlv_content.setPullRefreshEnable(false);
        xlv_content.setPullLoadEnable(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result other than RESULT_OK leaves the list unchanged. On RESULT_OK the first page is
        // requested again and replaces the list.
        if (resultCode == Activity.RESULT_OK) {
            refresh();
        }
    }

    /**
     * Returns a ChildInfoERModel built from fixed literals, with ten identical entries in its
     * list; no network or intent data is used.
     */
    private ChildInfoERModel testDate() {
        ChildInfoERModel childInfoERModel = new ChildInfoERModel();
        childInfoERModel.setId(0);
        childInfoERModel.setUserimg("http://images.example/photos/avatar1.jpg");
        childInfoERModel.setUsername("李老师");
        childInfoERModel.setClassroom("二年级1班");
        childInfoERModel.setSex("0");
        childInfoERModel.setParentname("李老师");
        childInfoERModel.setParentphone1("13800000000");
        childInfoERModel.setParentphone2("13800000000");
        List<ChildInfoModel.ReturnResultBean> childInfoModelList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            ChildInfoModel.ReturnResultBean childInfoERModel_Type = new ChildInfoModel.ReturnResultBean();
            childInfoERModel_Type.setUsername("张三");
            childInfoERModel_Type.setNickname("张三");
            childInfoERModel_Type.setNickimg("http://images.example/photos/avatar1.jpg");
            childInfoERModel_Type.setClassname("二年级1班");
            childInfoERModel_Type.setSex(0);
            childInfoERModel_Type.setParentname("李老师");
            childInfoERModel_Type.setMtel("13800000000");
            childInfoERModel_Type.setScore("68");
            childInfoERModel_Type.setHobbys("钢琴-口琴-捉迷藏");
            childInfoERModel_Type.setSkil("钢琴-口琴-捉迷藏");
            childInfoERModel_Type.setHealth("非常健康-健康-感冒");
            childInfoERModel_Type.setClassname("http://images.example/photos/avatar2.jpg");
            childInfoERModel_Type.setHonor("http://images.example/photos/avatar3.jpg");
            childInfoModelList.add(childInfoERModel_Type);
        }
        childInfoERModel.setList(childInfoModelList);
        return childInfoERModel;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestSuccess(String msg, String tag) {
        // Stopped first so the refresh indicator ends on every outcome, including the error
        // dialogs.
        xlv_content.stopRefresh();
        if ("".equals(msg)) {
            RemindAlertDialogHelper.showOk(this, "加载失败", null);
        } else {
            ClassroomQueryChildArchiveModel eduspaceModel = ClassroomQueryChildArchiveModel.objectFromData(msg);
            if (eduspaceModel == null) {//为null，说明传输错误
                RemindAlertDialogHelper.showOk(this, "加载失败", null);
            } else if ("200".equals(eduspaceModel.getErrorCode())) {
                // A null list, or a page shorter than App.questCount, means there is nothing
                // further, so load-more is turned off; a full page keeps it on. With a page size
                // of N, a reply with N entries allows another load and one with N - 1 does not.
                if (eduspaceModel.getReturnResultList() == null) {
                    xlv_content.setPullLoadEnable(false);
                } else if (eduspaceModel.getReturnResultList().size() < App.questCount) {
                    xlv_content.setPullLoadEnable(false);
                } else {
                    xlv_content.setPullLoadEnable(true);
                }
                // refreshType 0 (refresh, first load or return from a child screen) replaces the
                // adapter data; 1 (load-more) appends the page.
                if (refreshType == 0) {
                    childspaceERAdapter.setList(eduspaceModel.getReturnResultList());
                } else {
                    childspaceERAdapter.addDate(eduspaceModel.getReturnResultList());
                }
            } else {//错误时，返回错误信息
                // Any errorCode other than "200" shows the server's message from getShowMessage().
                RemindAlertDialogHelper.showOk(this, eduspaceModel.getShowMessage(), null);
            }
        }
    }

    @Override
    public void onRequestError(String msg, String tag) {
        xlv_content.stopRefresh();
        // Only the refresh indicator is stopped here; the list keeps its current entries.
        RemindAlertDialogHelper.showOk(this, "加载失败", null);
    }

    /**
     * Shared by the list listener, refresh() and onRequestSuccess; 0 means replace and 1 means
     * append. It holds whatever the last request sent set, so overlapping requests share one
     * value.
     */
    private int refreshType = 0;
}
