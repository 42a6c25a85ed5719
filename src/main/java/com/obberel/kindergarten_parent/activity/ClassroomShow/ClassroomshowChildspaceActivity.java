/*
 * Shows one child's profile: photo, name, sex, class, both parents' phone numbers, tag groups for
 * hobbies, skills and health, and an attendance rating. The child id arrives as a string extra.
 * initDate asks ClassroomReqImpl for that child's space through the activity's VolleyReqUtil, and
 * onRequestSuccess hands a code-200 response to setDate. setDate fills the views and keeps the
 * ReturnResultBean that later screens receive. Edited tags come back through onActivityResult and
 * only redraw the tag groups. Switching child fetches the user's children on a separate
 * VolleyReqUtil, then reloads the space for the picked child through the shared one.
 */
package com.obberel.kindergarten_parent.activity.ClassroomShow;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.activity.BaseActivity;
import com.obberel.kindergarten_parent.activity.Login.LoginReqImpl;
import com.obberel.kindergarten_parent.model.ChildInfoModel;
import com.obberel.kindergarten_parent.model.LoginChildModel;
import com.obberel.kindergarten_parent.tools.MyBitmapUtils;
import com.obberel.kindergarten_parent.tools.RemindAlertDialogHelper;
import com.obberel.kindergarten_parent.tools.SharePreferenceUtil;
import com.obberel.kindergarten_parent.tools.UserBitmapLoadCallBack;
import com.obberel.kindergarten_parent.tools.http.VolleyReqUtil;
import com.obberel.kindergarten_parent.view.FlowView;
import com.obberel.kindergarten_parent.view.TitleBar;
import com.obberel.kindergarten_parent.view.star.StarBar;

import java.util.List;

/**
 * @Description:我的空间
 * @File:ClassroomshowChildspaceActivity.java
 */
public class ClassroomshowChildspaceActivity extends BaseActivity implements View.OnClickListener, VolleyReqUtil.VolleyResultListener {
    /**
     * Extra key for the child id, which must be numeric text because initDate parses it.
     */
    public final static String DATA_CHILDID = "DATA_CHILDID";
    private static final String TAG = "ClassroomshowChildspaceActivity";
    private TitleBar tb_title;
    /**
     * Request code for the tag editor; only a successful result with this code updates the tags.
     */
    public final static int RESULT_BASEINFOUPDATE = 10;
    /**
     * Result extra keys under which the tag editor returns the hobby, skill and health text.
     */
    public final static String DATA_RESULT_HOBBY = "DATA_RESULT_HOBBY";
    public final static String DATA_RESULT_SPECIAL = "DATA_RESULT_SPECIAL";
    public final static String DATA_RESULT_HEALTH = "DATA_RESULT_HEALTH";
    private ImageView iv_back, iv_convert;
    private String childid;
    private VolleyReqUtil volleyReqUtil = new VolleyReqUtil();
    private ClassroomReqImpl classroomReq = new ClassroomReqImpl();
    private LoginReqImpl loginReq = new LoginReqImpl();
    private ImageView iv_userimg;
    private TextView tv_name, tv_sex, tv_classroom, tv_parentphone1, tv_parentphone2, tv_attendance;
    private RelativeLayout rlay_hobby, rlay_special, rlay_health;
    private FlowView flow_hobby, flow_special, flow_health;
    private StarBar starBar;
    /**
     * Profile of the shown child. It starts as a bean holding only the id, is replaced by each
     * loaded response, and is passed to every detail screen.
     */
    private ChildInfoModel.ReturnResultBean returnResultBean;
    private int totalCount = 0, upCount = 0;
    private View view_attendance;
    private RelativeLayout llay_photos, llay_er, llay_childhealth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.classroomshow_childspace);
        volleyReqUtil.registerListener(this);
        // Read before initDate, which parses it.
        childid = getIntent().getStringExtra(DATA_CHILDID);
        initView();
        initDate();
    }

    private void initView() {
        tb_title = (TitleBar) findViewById(R.id.tb_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_convert = (ImageView) findViewById(R.id.iv_convert);
        iv_userimg = (ImageView) findViewById(R.id.iv_userimg);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_classroom = (TextView) findViewById(R.id.tv_classroom);
        tv_parentphone1 = (TextView) findViewById(R.id.tv_parentphone1);
        tv_parentphone2 = (TextView) findViewById(R.id.tv_parentphone2);
        rlay_hobby = (RelativeLayout) findViewById(R.id.rlay_hobby);
        flow_hobby = (FlowView) findViewById(R.id.flow_hobby);
        rlay_special = (RelativeLayout) findViewById(R.id.rlay_special);
        flow_special = (FlowView) findViewById(R.id.flow_special);
        rlay_health = (RelativeLayout) findViewById(R.id.rlay_health);
        flow_health = (FlowView) findViewById(R.id.flow_health);
        tv_attendance = (TextView) findViewById(R.id.tv_attendance);
        starBar = (StarBar) findViewById(R.id.starBar);
        view_attendance = findViewById(R.id.view_attendance);
        llay_photos = (RelativeLayout) findViewById(R.id.llay_photos);
        llay_er = (RelativeLayout) findViewById(R.id.llay_er);
        llay_childhealth = (RelativeLayout) findViewById(R.id.llay_childhealth);
        iv_back.setOnClickListener(this);
        rlay_hobby.setOnClickListener(this);
        rlay_special.setOnClickListener(this);
        rlay_health.setOnClickListener(this);
        view_attendance.setOnClickListener(this);
        llay_photos.setOnClickListener(this);
        llay_er.setOnClickListener(this);
        llay_childhealth.setOnClickListener(this);
        iv_convert.setOnClickListener(this);
    }

    private void initDate() {
        // A bean holding just the id exists before the response arrives, so screens opened early
        // still receive the child id.
        returnResultBean = new ChildInfoModel.ReturnResultBean();
        returnResultBean.setId(Integer.parseInt(childid));
        classroomReq.getChildSpace(volleyReqUtil, childid);
    }

    private void setDate(ChildInfoModel childInfoModel) {
        // A response with no result leaves both the screen and the bean unchanged.
        if (childInfoModel.getReturnResult() == null) {
            return;
        }
        returnResultBean = childInfoModel.getReturnResult();
        // Backslashes in the image path are turned into forward slashes before loading.
        MyBitmapUtils.instance(this).display(iv_userimg, returnResultBean.getNickimg().replace("\\", "/"), new UserBitmapLoadCallBack());
        tv_name.setText("姓  名：" + returnResultBean.getRealname());
        // Sex 0 picks the first label; any other value picks the second.
        tv_sex.setText("性  别：" + (returnResultBean.getSex() == 0 ? "女" : "男"));
        // A missing class name, or the literal text null, is stored as empty so neither is shown.
        if (returnResultBean.getClassname() == null || "null".equals(returnResultBean.getClassname())) {
            returnResultBean.setClassname("");
        }
        tv_classroom.setText("班  级：" + returnResultBean.getClassname());
        tv_parentphone1.setText("爸爸手机：" + returnResultBean.getFtel());
        tv_parentphone2.setText("妈妈手机：" + returnResultBean.getMtel());
        flow_hobby.removeAllViews();
        flow_health.removeAllViews();
        flow_special.removeAllViews();
        addAllHhs();
        // signrate is scaled to a five-star mark: 1.0 gives 100 / 20 = 5 stars, and 0.5 gives 2.5.
        starBar.setStarMark(returnResultBean.getSignrate() * 100.0F / 20.0F);
        // The same rate is shown as a whole percent, truncated by the int cast, so 0.5 prints 50%.
        tv_attendance.setText(String.format(getResources().getString(R.string.classroom_childspace_4), ((int) (returnResultBean.getSignrate() * 100.0F) + "%")));
    }

    /**
     * Rebuilds all three tag groups from the bean's current lists. It is called after each load
     * and after each tag edit, so clearing first keeps tags from piling up.
     */
    private void addAllHhs() {
        flow_hobby.removeAllViews();
        flow_health.removeAllViews();
        flow_special.removeAllViews();
        // The same two dimension values are passed as spacing for every tag in all three groups.
        int leftright = (int) getResources().getDimension(R.dimen.y10);
        int topbottom = (int) getResources().getDimension(R.dimen.y20);
        addHhs(flow_hobby, returnResultBean.getListHobbys(), R.drawable.btn_bg_clicked_3, leftright, topbottom);
        addHhs(flow_health, returnResultBean.getListHealths(), R.drawable.btn_bg_clicked_4, leftright, topbottom);
        addHhs(flow_special, returnResultBean.getListSkils(), R.drawable.btn_bg_clicked_2, leftright, topbottom);
    }

    /**
     * Adds one inflated item per string, each with the given background. An empty list adds
     * nothing, and the list must not be null because its size is read directly.
     */
    private void addHhs(FlowView flowView, List<String> list, int bg, int childleftright, int childtopbottom) {
        for (int i = 0; i < list.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.classroomshow_childspace_hobby_item2, null);
            TextView myText = (TextView) view.findViewById(R.id.tv_name);
            myText.setText(list.get(i));
            myText.setBackground(getResources().getDrawable(bg));
            flowView.addView(view, childleftright, childtopbottom, childleftright, childtopbottom);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_convert:
                convertChild();
                break;
            // All three tag rows open one editor for result, handing it the current bean.
            case R.id.rlay_hobby:
            case R.id.rlay_special:
            case R.id.rlay_health:
                Intent intent = new Intent(ClassroomshowChildspaceActivity.this, ClassroomshowChildspaceBaseInfoUpdateActivity.class);
                intent.putExtra(ClassroomshowChildspaceBaseInfoUpdateActivity.DATE_MYDATE, returnResultBean);
                startActivityForResult(intent, RESULT_BASEINFOUPDATE);
                break;
            case R.id.view_attendance:
                Intent intent2 = new Intent(ClassroomshowChildspaceActivity.this, ClassroomshowChildspaceAttendance2Activity.class);
                intent2.putExtra(ClassroomshowChildspaceAttendance2Activity.DATE_MYDATE, returnResultBean);
                startActivity(intent2);
                break;
            // Each detail screen gets the bean under its own key, data here and date for photos,
            // so a renamed key must match what that screen reads.
            case R.id.llay_childhealth:
                Intent intent3 = new Intent(ClassroomshowChildspaceActivity.this, ChildHealthActivity.class);
                intent3.putExtra("data", returnResultBean);
                startActivity(intent3);
                break;
            case R.id.llay_photos:
                Intent intent4 = new Intent(ClassroomshowChildspaceActivity.this, ClassroomshowChildspacePhotoDetailActivity.class);
                intent4.putExtra("date", returnResultBean);
                startActivity(intent4);
                break;
        }
    }


    /**
     * Serves both the first load and a switched child, since both requests go through the
     * activity's volleyReqUtil. An empty body counts as a load failure.
     */
    @Override
    public void onRequestSuccess(String msg, String tag) {
        if ("".equals(msg)) {
            RemindAlertDialogHelper.showOk(this, "加载失败", null);
        } else {
            ChildInfoModel childInfoModel = ChildInfoModel.objectFromData(msg);
            // Only error code 200 refreshes the views; any other code shows the server's message.
            if ("200".equals(childInfoModel.getErrorCode())) {
                setDate(childInfoModel);
            } else {
                RemindAlertDialogHelper.showOk(this, childInfoModel.getShowMessage(), null);
            }
        }
    }

    /**
     * Network failures show the shared network-error text and leave the views unchanged.
     */
    @Override
    public void onRequestError(String msg, String tag) {
        RemindAlertDialogHelper.showOk(this, VolleyReqUtil.NETWORK_ERROR, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (RESULT_BASEINFOUPDATE == requestCode && resultCode == RESULT_OK) {
            // The three returned strings are written into the bean, and the tag groups are redrawn
            // from it without a new request.
            returnResultBean.setHobbys(data.getStringExtra(DATA_RESULT_HOBBY));
            returnResultBean.setSkil(data.getStringExtra(DATA_RESULT_SPECIAL));
            returnResultBean.setHealth(data.getStringExtra(DATA_RESULT_HEALTH));
            addAllHhs();
        }
    }

    /**
     * 切换孩子
     */
    private void convertChild() {
        // A separate VolleyReqUtil with its own listener keeps the children-list response away
        // from the activity's onRequestSuccess, which parses child-space data.
        VolleyReqUtil volleyReqUtil = new VolleyReqUtil();
        volleyReqUtil.registerListener(new VolleyReqUtil.VolleyResultListener() {
            @Override
            public void onRequestSuccess(String msg, String tag) {
                LoginChildModel loginUserModel = LoginChildModel.objectFromData(msg);
                if (loginUserModel == null) {
                    RemindAlertDialogHelper.showOk(ClassroomshowChildspaceActivity.this, "加载失败", null);
                } else {
                    if (!"200".equals(loginUserModel.getErrorCode())) {
                        RemindAlertDialogHelper.showOk(ClassroomshowChildspaceActivity.this, loginUserModel.getShowMessage(), null);
                    } else {
                        List<LoginChildModel.ReturnResultListBean> userModel = loginUserModel.getReturnResultList();
                        // A null or empty list of children is shown as a load failure.
                        if (userModel == null) {
                            RemindAlertDialogHelper.showOk(ClassroomshowChildspaceActivity.this, "加载失败", null);
                        } else {
                            if (userModel.size() > 0) {
                                // Names are copied in list order, so the index picked in the
                                // dialog equals the position in userModel.
                                String[] childs = new String[userModel.size()];
                                for (int i = 0; i < childs.length; i++) {
                                    childs[i] = userModel.get(i).getRealname();
                                }
                                AlertDialog.Builder builder = new AlertDialog.Builder(ClassroomshowChildspaceActivity.this);
                                builder.setItems(childs, new MyOnClickListener(userModel));
                                builder.show();
                            } else {
                                RemindAlertDialogHelper.showOk(ClassroomshowChildspaceActivity.this, "加载失败", null);
                            }
                        }
                    }
                }
            }

            @Override
            public void onRequestError(String msg, String tag) {
                RemindAlertDialogHelper.showOk(ClassroomshowChildspaceActivity.this, VolleyReqUtil.NETWORK_ERROR, null);
            }
        });
        // The children are looked up by the stored username.
        loginReq.getMyChild(volleyReqUtil, SharePreferenceUtil.getUserDate(this).getUsername());
    }

    /**
     * Dialog listener that keeps the children list so the picked index can be mapped back to a
     * child id.
     */
    class MyOnClickListener implements DialogInterface.OnClickListener {
        private List<LoginChildModel.ReturnResultListBean> returnResultListBeen;

        public MyOnClickListener(List<LoginChildModel.ReturnResultListBean> resultListBeen) {
            returnResultListBeen = resultListBeen;
        }

        public void onClick(DialogInterface dialog, int which) {
            // Goes through the activity's volleyReqUtil, so the response lands in onRequestSuccess
            // and setDate redraws the screen for the new child.
            classroomReq.getChildSpace(volleyReqUtil, returnResultListBeen.get(which).getId());
        }
    }
}
