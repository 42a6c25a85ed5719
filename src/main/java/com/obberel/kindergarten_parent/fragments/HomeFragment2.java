package com.obberel.kindergarten_parent.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.SqlLItePal.MsgManager;
import com.obberel.kindergarten_parent.activity.Childcare.ChildcareHealthcareActivity;
import com.obberel.kindergarten_parent.activity.ClassroomShow.ClassroomShowActivity;
import com.obberel.kindergarten_parent.activity.ClassroomShow.ClassroomshowChildspaceActivity;
import com.obberel.kindergarten_parent.activity.ClassroomShow.ClassroomshowChildspaceAttendance2Activity;
import com.obberel.kindergarten_parent.activity.ClassroomShow.ClassroomshowDataspace3Activity;
import com.obberel.kindergarten_parent.activity.Eduspace.EduspaceActivity;
import com.obberel.kindergarten_parent.activity.Home.HomeReqImpl;
import com.obberel.kindergarten_parent.activity.Messages.CommunicationChildaskActivity;
import com.obberel.kindergarten_parent.activity.Messages.CookBookActivity;
import com.obberel.kindergarten_parent.activity.Messages.MessageClassroomActivity;
import com.obberel.kindergarten_parent.model.ADInfo;
import com.obberel.kindergarten_parent.model.ChildInfoModel;
import com.obberel.kindergarten_parent.model.HomeIndeximgsModel;
import com.obberel.kindergarten_parent.tools.RemindAlertDialogHelper;
import com.obberel.kindergarten_parent.tools.SharePreferenceUtil;
import com.obberel.kindergarten_parent.tools.ViewFactory;
import com.obberel.kindergarten_parent.tools.http.VolleyReqUtil;
import com.obberel.kindergarten_parent.view.cycleviewpager.CycleFragment;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

/**
 * Home tab whose banner images come from a server request rather than a fixed list. It also
 * carries unread badges on two tiles.
 */
public class HomeFragment2 extends Fragment implements View.OnClickListener, VolleyReqUtil.VolleyResultListener {
    private View view;
    //功能模块
    private RelativeLayout rlay_1;
    private View rlay_1_1;
    private RelativeLayout rlay_2;
    private View rlay_2_1;
    private RelativeLayout rlay_3;
    private RelativeLayout rlay_4;
    private RelativeLayout rlay_5;
    private RelativeLayout rlay_6;
    private RelativeLayout rlay_7;
    private RelativeLayout rlay_8;
    private RelativeLayout rlay_9;
    private RelativeLayout rlay_11;

    // 广告轮播图
    private CycleFragment cycleFragment;
    private List<ImageView> views = new ArrayList<ImageView>();
    private List<ADInfo> infos = new ArrayList<ADInfo>();

    private HomeReqImpl homeReq = new HomeReqImpl();
    /**
     * homeReq sends its requests through this util, and the replies come back to onRequestSuccess
     * / onRequestError below.
     */
    private VolleyReqUtil volleyReqUtil = new VolleyReqUtil();

    // 图片
    private String[] imageUrls = {
            "http://cdn.example/Images/Gallery/home_img_5.png",
            "http://cdn.example/Images/Gallery/home_img_1.png",
            "http://cdn.example/Images/Gallery/home_img_2.png"
    };

    private QBadgeView badgeViewNc;
    private QBadgeView badgeViewCc;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.home2, container, false);
        // The listener is registered before initDate sends the request, so the reply has a
        // receiver.
        volleyReqUtil.registerListener(this);
        initView();
        initDate();
        return view;
    }

    private void initView() {
        cycleFragment = (CycleFragment) getActivity().getFragmentManager().findFragmentById(R.id.fragment_cycle);
        rlay_1 = (RelativeLayout) view.findViewById(R.id.rlay_1);
        rlay_1_1 = view.findViewById(R.id.rlay_1_1);
        rlay_2 = (RelativeLayout) view.findViewById(R.id.rlay_2);
        rlay_2_1 = view.findViewById(R.id.rlay_2_1);
        rlay_3 = (RelativeLayout) view.findViewById(R.id.rlay_3);
        rlay_4 = (RelativeLayout) view.findViewById(R.id.rlay_4);
        rlay_5 = (RelativeLayout) view.findViewById(R.id.rlay_5);
        rlay_6 = (RelativeLayout) view.findViewById(R.id.rlay_6);
        rlay_7 = (RelativeLayout) view.findViewById(R.id.rlay_7);
        rlay_8 = (RelativeLayout) view.findViewById(R.id.rlay_8);
        rlay_9 = (RelativeLayout) view.findViewById(R.id.rlay_9);
        rlay_11 = (RelativeLayout) view.findViewById(R.id.rlay_11);

        // Badges attach to the inner rlay_1_1 / rlay_2_1 views, not to the clickable tiles.
        // setMsgState fills them: Nc with "notic" and Cc with "cookbook".
        badgeViewNc = MsgManager.createBadgeView(getActivity(), rlay_1_1);
        badgeViewCc = MsgManager.createBadgeView(getActivity(), rlay_2_1);

        rlay_1.setOnClickListener(this);
        rlay_2.setOnClickListener(this);
        rlay_3.setOnClickListener(this);
        rlay_4.setOnClickListener(this);
        rlay_5.setOnClickListener(this);
        rlay_6.setOnClickListener(this);
        rlay_7.setOnClickListener(this);
        rlay_8.setOnClickListener(this);
        rlay_9.setOnClickListener(this);
        rlay_11.setOnClickListener(this);
    }

    private void initDate() {
        // The image request is keyed by the kcode of the child currently stored in shared
        // preferences.
        homeReq.indeximgs(volleyReqUtil, SharePreferenceUtil.getChildDate(getActivity()).getKcode());
    }

    @SuppressLint("NewApi")
    private void setDate(List<HomeIndeximgsModel.ReturnResultListBean> listBeen) {
        // Returning on a null or empty list keeps infos.get(0) and infos.get(size - 1) below from
        // running on an empty list.
        if (listBeen == null || listBeen.size() <= 0) {
            return;
        }
        // A recreated view asks again: drop the last reply's images before adding these.
        infos.clear();
        views.clear();
        // Appending "" turns a null link or desc into the text "null" rather than a null value.
        for (int i = 0; i < listBeen.size(); i++) {
            ADInfo info = new ADInfo();
            info.setUrl(listBeen.get(i).getLink() + "");
            info.setContent(listBeen.get(i).getDesc() + "");
            infos.add(info);
        }

        // 将最后一个ImageView添加进来
        views.add(ViewFactory.getImageView(getActivity(), infos.get(infos.size() - 1).getUrl()));
        // Same padding as the fixed banner: 3 server images give 5 views, [last, 0, 1, 2, first].
        // View index i maps to infos index i - 1.
        for (int i = 0; i < infos.size(); i++) {
            views.add(ViewFactory.getImageView(getActivity(), infos.get(i).getUrl()));
        }
        // 将第一个ImageView添加进来
        views.add(ViewFactory.getImageView(getActivity(), infos.get(0).getUrl()));

        cycleFragment.setCycle(true);
        // 设置图片循环相关信息
        cycleFragment.setData(views, infos, mAdCycleViewListener);
        cycleFragment.setWheel(true);
        // 设置轮播时间
        cycleFragment.setTime(5000);
        // 设置圆点指示图标组居中显示
        cycleFragment.setIndicatorCenter();
    }

    // 监听图片点击
    private CycleFragment.ImageCycleViewListener mAdCycleViewListener = new CycleFragment.ImageCycleViewListener() {

        @Override
        public void onImageClick(ADInfo info, int postion, View imageView) {
            if (cycleFragment.isCycle()) {
                postion = postion - 1;
            }
        }

    };

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.rlay_1:
                intent = new Intent(getActivity(), MessageClassroomActivity.class);
                startActivity(intent);
                break;
            case R.id.rlay_2:
                intent = new Intent(getActivity(), CookBookActivity.class);
                startActivity(intent);
                break;
            case R.id.rlay_3:
                intent = new Intent(getActivity(), CommunicationChildaskActivity.class);
                // Both key and value are plain strings that the receiving activity has to use as
                // well.
                intent.putExtra("INPUT_DATA_TYPE", "INPUT_TYPE_PARENTASK");
                startActivity(intent);
                break;
            case R.id.rlay_4:
                intent = new Intent(getActivity(), ClassroomShowActivity.class);
                startActivity(intent);
                break;
            case R.id.rlay_5:
                intent = new Intent(getActivity(), EduspaceActivity.class);
                startActivity(intent);
                break;
            case R.id.rlay_6:
                intent = new Intent(getActivity(), ClassroomshowDataspace3Activity.class);
                startActivity(intent);
                break;
            case R.id.rlay_7:
                intent = new Intent(getActivity(), ChildcareHealthcareActivity.class);
                intent.putExtra("INPUT_TYPE", "INPUT_TYPE_CONSULT");
                startActivity(intent);
                break;
            case R.id.rlay_8:
                intent = new Intent(getActivity(), CommunicationChildaskActivity.class);
                startActivity(intent);
                break;
            case R.id.rlay_9:
                Intent intentClassroom = new Intent(getActivity(), ClassroomshowChildspaceActivity.class);
                // The child id is sent as a String under DATA_CHILDID.
                intentClassroom.putExtra("DATA_CHILDID", SharePreferenceUtil.getChildDate(getActivity()).getId() + "");
                startActivity(intentClassroom);

                break;
            case R.id.rlay_11:
                ChildInfoModel.ReturnResultBean returnResultBean = new ChildInfoModel.ReturnResultBean();
                // parseInt throws NumberFormatException unless the stored id is a decimal integer,
                // e.g. "12" becomes 12.
                returnResultBean.setId(Integer.parseInt(SharePreferenceUtil.getChildDate(getActivity()).getId()));
                intent = new Intent(getActivity(), ClassroomshowChildspaceAttendance2Activity.class);

                // The key constant comes from ClassroomshowChildspaceAttendance2Activity. The bean
                // carries only the child id.
                intent.putExtra(ClassroomshowChildspaceAttendance2Activity.DATE_MYDATE, returnResultBean);
                startActivity(intent);
                break;
        }
    }

    /**
     * Public so the host can refresh the red hints. It reads the user through getContext(), so the
     * fragment must be attached.
     */
    public void setMsgState() {
        MsgManager.msgRedHintShow("cookbook", "COOKBOOK_TEACHER", SharePreferenceUtil.getUserDate(getContext()).getId(), badgeViewCc);
        MsgManager.msgRedHintShow("notic", SharePreferenceUtil.getUserDate(getContext()).getId(), badgeViewNc);
    }

    /**
     * tag is not checked. Every success is parsed as an index-images reply.
     */
    @Override
    public void onRequestSuccess(String msg, String tag) {
        // An empty body counts as a failure and shows the same dialog as a network error.
        if ("".equals(msg)) {
            RemindAlertDialogHelper.showOk(getActivity(), "加载失败", null);
        } else {
            HomeIndeximgsModel eduspaceModel = HomeIndeximgsModel.objectFromData(msg);
            if (eduspaceModel == null) {  //数据解析异常则显示提示
                RemindAlertDialogHelper.showOk(getActivity(), "加载失败", null);
                return;
            }

            // Success is only the string "200" in errorCode. Any other code shows the server's
            // showMessage.
            if ("200".equals(eduspaceModel.getErrorCode())) {
                setDate(eduspaceModel.getReturnResultList());
            } else {
                RemindAlertDialogHelper.showOk(getActivity(), eduspaceModel.getShowMessage(), null);
            }
        }
    }

    @Override
    public void onRequestError(String msg, String tag) {
        RemindAlertDialogHelper.showOk(getActivity(), "加载失败", null);
    }
}
