/*
 * Shows one child's profile: photo, name, sex, class, both parents' phones, tag rows for hobbies,
 * health and skills, and an attendance rating. getChildSpace requests go through volleyReqUtil,
 * whose responses land in onRequestSuccess; it parses a ChildInfoModel and hands it to setDate,
 * which fills the views and replaces returnResultBean. Clicks open the edit, attendance, health,
 * photo and record screens, passing the current bean or the child id. convertChild fetches the
 * user's children on a separate VolleyReqUtil and shows their names in a dialog. The pick switches
 * childid and reloads through the main request path.
 */
package com.obberel.kindergarten_parent.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.activity.ClassroomShow.ChildHealthActivity;
import com.obberel.kindergarten_parent.activity.ClassroomShow.ClassroomReqImpl;
import com.obberel.kindergarten_parent.activity.ClassroomShow.ClassroomshowChildspaceAttendance2Activity;
import com.obberel.kindergarten_parent.activity.ClassroomShow.ClassroomshowChildspaceBaseInfoUpdateActivity;
import com.obberel.kindergarten_parent.activity.ClassroomShow.ClassroomshowChildspaceERActivity;
import com.obberel.kindergarten_parent.activity.ClassroomShow.ClassroomshowChildspacePhotoDetailActivity;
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
 * 宝宝空间
 */
public class ChildupFragment3 extends Fragment implements View.OnClickListener, VolleyReqUtil.VolleyResultListener {

    private static final String TAG = "ClassroomshowChildspaceActivity";

    public static final String DATA_CHILDID = "DATA_CHILDID";
    /**
     * Extra keys under which updateDate reads the edited hobby, skill and health strings.
     */
    public static final String DATA_RESULT_HOBBY = "DATA_RESULT_HOBBY";
    public static final String DATA_RESULT_SPECIAL = "DATA_RESULT_SPECIAL";
    public static final String DATA_RESULT_HEALTH = "DATA_RESULT_HEALTH";
    private View view;
    private TitleBar tb_title;
    private ImageView iv_back;
    private ImageView iv_convert;//切换

    private ImageView iv_userimg;
    private TextView tv_name;
    private TextView tv_sex;
    private TextView tv_classroom;
    private TextView tv_parentphone1;
    private TextView tv_parentphone2;

    private RelativeLayout rlay_hobby;
    private FlowView flow_hobby;

    private RelativeLayout rlay_special;
    private FlowView flow_special;

    private RelativeLayout rlay_health;
    private FlowView flow_health;

    private TextView tv_attendance;
    private StarBar starBar;

    private View view_attendance;

    /**
     * The shown child's id as text. Picking another child in convertChild sets it, so reInitDate
     * reloads the chosen child.
     */
    private String childid;

    private RelativeLayout llay_photos, llay_er, llay_childhealth;

    /**
     * Its listener is this fragment, so every getChildSpace response is handled by
     * onRequestSuccess, whether it comes from the first load, reInitDate or a child switch.
     */
    private VolleyReqUtil volleyReqUtil = new VolleyReqUtil();
    private ClassroomReqImpl classroomReq = new ClassroomReqImpl();
    private LoginReqImpl loginReq = new LoginReqImpl();

    private int totalCount = 0;
    private int upCount = 0;

    /**
     * Starts as a bean with only the id and is replaced by each successful load. The click
     * handlers pass it on and updateDate edits it.
     */
    private ChildInfoModel.ReturnResultBean returnResultBean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.classroomshow_childspace, null);
        // Registration has to come before initDate, which sends the first request.
        volleyReqUtil.registerListener(this);
        // Concatenating with "" turns whatever getId returns into text, which is how childid is
        // kept.
        childid = "" + SharePreferenceUtil.getChildDate(getActivity()).getId();
        initView();
        initDate();
        return view;
    }

    private void initView() {
        tb_title = (TitleBar) view.findViewById(R.id.tb_title);
        iv_back = (ImageView) view.findViewById(R.id.iv_back);
        iv_convert = (ImageView) view.findViewById(R.id.iv_convert);

        iv_userimg = (ImageView) view.findViewById(R.id.iv_userimg);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_sex = (TextView) view.findViewById(R.id.tv_sex);
        tv_classroom = (TextView) view.findViewById(R.id.tv_classroom);
        tv_parentphone1 = (TextView) view.findViewById(R.id.tv_parentphone1);
        tv_parentphone2 = (TextView) view.findViewById(R.id.tv_parentphone2);

        rlay_hobby = (RelativeLayout) view.findViewById(R.id.rlay_hobby);
        flow_hobby = (FlowView) view.findViewById(R.id.flow_hobby);

        rlay_special = (RelativeLayout) view.findViewById(R.id.rlay_special);
        flow_special = (FlowView) view.findViewById(R.id.flow_special);

        rlay_health = (RelativeLayout) view.findViewById(R.id.rlay_health);
        flow_health = (FlowView) view.findViewById(R.id.flow_health);

        tv_attendance = (TextView) view.findViewById(R.id.tv_attendance);
        starBar = (StarBar) view.findViewById(R.id.starBar);

        view_attendance = view.findViewById(R.id.view_attendance);

        llay_photos = (RelativeLayout) view.findViewById(R.id.llay_photos);
        llay_er = (RelativeLayout) view.findViewById(R.id.llay_er);
        llay_childhealth = (RelativeLayout) view.findViewById(R.id.llay_childhealth);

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
        iv_back.setVisibility(View.GONE);
        // A placeholder bean holding just the id gives the click handlers a non-null bean before
        // the first response arrives; a non-numeric childid throws NumberFormatException here.
        returnResultBean = new ChildInfoModel.ReturnResultBean();
        returnResultBean.setId(Integer.parseInt(childid));
        childid = "" + SharePreferenceUtil.getChildDate(getActivity()).getId();
        // The response is rendered by onRequestSuccess and then setDate.
        classroomReq.getChildSpace(volleyReqUtil, childid);
    }

    /**
     * Public so the host can reload the shown child; it uses childid, which a pick in
     * convertChild's dialog may have changed.
     */
    public void reInitDate() {
        classroomReq.getChildSpace(volleyReqUtil, childid);
    }

    /**
     * Renders the loaded child. A response without a result leaves the views and returnResultBean
     * unchanged.
     */
    private void setDate(ChildInfoModel childInfoModel) {
        if (childInfoModel.getReturnResult() != null) {
            returnResultBean = childInfoModel.getReturnResult();
            // The image path's backslashes are turned into forward slashes before it is loaded
            // into the avatar.
            MyBitmapUtils.instance(getActivity()).display(iv_userimg, returnResultBean.getNickimg().replace("\\", "/"), new UserBitmapLoadCallBack());
            tv_name.setText("姓  名：" + returnResultBean.getRealname());
            // Sex 0 shows 女; any other value shows 男.
            tv_sex.setText("性  别：" + (returnResultBean.getSex() == 0 ? "女" : "男"));
            // A class name that is null or the literal text "null" is blanked in the bean, so the
            // label ends after its colon instead of printing null.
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
            // Scales the rate for the star bar: a signrate of 0.8 gives 0.8 × 100 / 20 = 4.0.
            starBar.setStarMark(returnResultBean.getSignrate() * 100.0f / 20);
            // The percentage is truncated, not rounded: 0.856 × 100 = 85.6 shows as 85%.
            tv_attendance.setText(String.format(getResources().getString(R.string.classroom_childspace_4), (int) (returnResultBean.getSignrate() * 100) + "%"));
        }
    }

    /**
     * Clears all three tag rows before adding, so setDate and updateDate can call it again and
     * again without doubling tags. Each row gets its own background, with y10 as the left and
     * right margin and y20 as the top and bottom margin.
     */
    private void addAllHhs() {
        flow_hobby.removeAllViews();
        flow_health.removeAllViews();
        flow_special.removeAllViews();

        int leftright = (int) getResources().getDimension(R.dimen.y10);
        int topbottom = (int) getResources().getDimension(R.dimen.y20);

        addHhs(flow_hobby, returnResultBean.getListHobbys(), R.drawable.btn_bg_clicked_3, leftright, topbottom);
        addHhs(flow_health, returnResultBean.getListHealths(), R.drawable.btn_bg_clicked_4, leftright, topbottom);
        addHhs(flow_special, returnResultBean.getListSkils(), R.drawable.btn_bg_clicked_2, leftright, topbottom);
    }

    /**
     * Adds one inflated tag per string, in list order, with the given background and margins. An
     * empty list adds nothing, and the list must not be null because its size is read first.
     */
    private void addHhs(FlowView flowView, List<String> list, int bg, int childleftright, int childtopbottom) {
        for (int i = 0; i < list.size(); i++) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.classroomshow_childspace_hobby_item2, null);
            TextView myText = (TextView) view.findViewById(R.id.tv_name);
            myText.setText(list.get(i));
            myText.setBackground(getResources().getDrawable(bg));
            flowView.addView(view, childleftright, childtopbottom, childleftright, childtopbottom);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_convert:
                convertChild();
                break;
            // The hobby, skill and health rows all open the same edit screen with the current
            // bean.
            case R.id.rlay_hobby:
            case R.id.rlay_special:
            case R.id.rlay_health:
                Intent intent = new Intent(getActivity(), ClassroomshowChildspaceBaseInfoUpdateActivity.class);
                intent.putExtra(ClassroomshowChildspaceBaseInfoUpdateActivity.DATE_MYDATE, returnResultBean);
                // Started from the activity, not the fragment, with request code
                // RESULT_BASEINFOUPDATE, so Android delivers the result to the activity's
                // onActivityResult; updateDate is public so it can take that result's intent.
                getActivity().startActivityForResult(intent, RESULT_BASEINFOUPDATE);
                break;
            case R.id.view_attendance:
                Intent intent_2 = new Intent(getActivity(), ClassroomshowChildspaceAttendance2Activity.class);
                intent_2.putExtra(ClassroomshowChildspaceAttendance2Activity.DATE_MYDATE, returnResultBean);
                startActivity(intent_2);
                break;
            case R.id.llay_childhealth:
                Intent intent_3 = new Intent(getActivity(), ChildHealthActivity.class);
                // This screen reads the bean under "data", while the photo screen uses "date".
                intent_3.putExtra("data", returnResultBean);
                startActivity(intent_3);
                break;
            case R.id.llay_photos:
                Intent intent_photo = new Intent(getActivity(), ClassroomshowChildspacePhotoDetailActivity.class);
                intent_photo.putExtra("date", returnResultBean);
                startActivity(intent_photo);
                break;
            case R.id.llay_er:
                Intent intent4 = new Intent(getActivity(), ClassroomshowChildspaceERActivity.class);
                // The record screen gets a fresh bean holding only the shown child's id.
                ChildInfoModel.ReturnResultBean returnResultBean_t = new ChildInfoModel.ReturnResultBean();
                returnResultBean_t.setId(Integer.parseInt(childid));
                intent4.putExtra("date", returnResultBean_t);
                startActivity(intent4);
                break;
        }
    }

    @Override
    public void onRequestSuccess(String msg, String tag) {
        // The tag is not checked: every response on volleyReqUtil is treated as a child-space
        // answer.
        if ("".equals(msg)) {
            RemindAlertDialogHelper.showOk(getActivity(), "加载失败", null);
        } else {
            ChildInfoModel childInfoModel = ChildInfoModel.objectFromData(msg);
            // Only error code "200" renders; any other code shows the server's showMessage and
            // keeps the current view.
            if ("200".equals(childInfoModel.getErrorCode())) {
                setDate(childInfoModel);
            } else {
                RemindAlertDialogHelper.showOk(getActivity(), childInfoModel.getShowMessage(), null);
            }
        }
    }

    @Override
    public void onRequestError(String msg, String tag) {
        // Network failures show VolleyReqUtil.NETWORK_ERROR rather than the generic load-failure
        // text.
        RemindAlertDialogHelper.showOk(getActivity(), VolleyReqUtil.NETWORK_ERROR, null);
    }

    /**
     * Copies the edited hobby, skill and health strings from the result intent into the current
     * bean, then redraws the tag rows. It expects returnResultBean to exist, which initDate
     * ensures.
     */
    public void updateDate(Intent data) {
        returnResultBean.setHobbys(data.getStringExtra(DATA_RESULT_HOBBY));
        returnResultBean.setSkil(data.getStringExtra(DATA_RESULT_SPECIAL));
        returnResultBean.setHealth(data.getStringExtra(DATA_RESULT_HEALTH));
        addAllHhs();
    }

    /**
     * Request code used when onClick starts the edit screen.
     */
    public static final int RESULT_BASEINFOUPDATE = 10;

    /**
     * Uses its own VolleyReqUtil with an anonymous listener, so the child-list response never
     * reaches this fragment's onRequestSuccess, which would parse it as a ChildInfoModel. The list
     * is requested for the saved user's username. A null model, a non-200 code, a null list or an
     * empty list each end in a dialog, and only a non-empty list opens the picker.
     */
    private void convertChild() {
        VolleyReqUtil volleyReqUtil_t = new VolleyReqUtil();
        volleyReqUtil_t.registerListener(new VolleyReqUtil.VolleyResultListener() {
            @Override
            public void onRequestSuccess(String msg, String tag) {
                LoginChildModel loginUserModel = LoginChildModel.objectFromData(msg);
                if (loginUserModel == null) {
                    RemindAlertDialogHelper.showOk(getContext(), "加载失败", null);
                } else if (!"200".equals(loginUserModel.getErrorCode())) {
                    RemindAlertDialogHelper.showOk(getContext(), loginUserModel.getShowMessage(), null);
                } else {
                    List<LoginChildModel.ReturnResultListBean> userModel = loginUserModel.getReturnResultList();
                    if (userModel == null) {
                        RemindAlertDialogHelper.showOk(getContext(), "加载失败", null);
                    } else if (userModel.size() > 0) {
                        // Names go in list order, so dialog item i is list entry i: with two
                        // children, tapping the second item picks userModel.get(1).
                        final String[] childs = new String[userModel.size()];
                        for (int i = 0; i < childs.length; i++) {
                            childs[i] = userModel.get(i).getRealname();
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        // The listener keeps the same list so it can map the tapped index back to
                        // that child's id.
                        builder.setItems(childs, new MyOnClickListener(userModel));
                        builder.show();
                    } else {
                        RemindAlertDialogHelper.showOk(getContext(), "加载失败", null);
                    }
                }
            }

            @Override
            public void onRequestError(String msg, String tag) {
                RemindAlertDialogHelper.showOk(getContext(), VolleyReqUtil.NETWORK_ERROR, null);
            }
        });
        loginReq.getMyChild(volleyReqUtil_t, SharePreferenceUtil.getUserDate(getContext()).getUsername());
    }

    /**
     * An inner class, so it can write the fragment's childid and use the fragment's main request
     * helper.
     */
    class MyOnClickListener implements DialogInterface.OnClickListener {
        private List<LoginChildModel.ReturnResultListBean> returnResultListBeen;

        public MyOnClickListener(List<LoginChildModel.ReturnResultListBean> returnResultListBeen) {
            this.returnResultListBeen = returnResultListBeen;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            LoginChildModel.ReturnResultListBean returnResultListBean = returnResultListBeen.get(which);
            childid = returnResultListBean.getId();
            // The new id goes through the main volleyReqUtil, so the answer is rendered by
            // onRequestSuccess and setDate, just like the first load.
            classroomReq.getChildSpace(volleyReqUtil, returnResultListBeen.get(which).getId());
        }
    }
}
