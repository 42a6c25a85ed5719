package com.obberel.kindergarten_parent.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.activity.Login.LoginLogin;
import com.obberel.kindergarten_parent.activity.Person.PersonAbout;
import com.obberel.kindergarten_parent.activity.Person.PersonBaseInfoActivity;
import com.obberel.kindergarten_parent.activity.Login.LoginForgetPwdActivity;
import com.obberel.kindergarten_parent.model.LoginParentModel;
import com.obberel.kindergarten_parent.tools.MsgTipManager;
import com.obberel.kindergarten_parent.tools.MyBitmapUtils;
import com.obberel.kindergarten_parent.tools.SharePreferenceKeys;
import com.obberel.kindergarten_parent.tools.SharePreferenceUtil;
import com.obberel.kindergarten_parent.tools.UserBitmapLoadCallBack;
import com.obberel.kindergarten_parent.view.TitleBar;

/**
 * "Me" tab: profile header, child switch, password, about, cache clearing and logout.
 */
public class MeFragment extends Fragment implements View.OnClickListener {
    private View view;

    private TitleBar tb_title;

    private ImageView iv_headimg;
    private TextView tv_name;
    private TextView tv_childname;
    private View iv_convert;
    private TextView tv_phone;

    private RelativeLayout rlay_baseinfo;
    private RelativeLayout rlay_wipecache_partition;
    private RelativeLayout rlay_safety;
    private RelativeLayout rlay_aboutour;
    private RelativeLayout rlay_exit;

    private NumberPicker np;
    private AlertDialog alertDialog;  //声明一个对话框对象

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.me, container, false);
        initView();
        initDate();
        return view;
    }

    private void initView() {
        tb_title = (TitleBar) view.findViewById(R.id.tb_title);
        iv_headimg = (ImageView) view.findViewById(R.id.iv_headimg);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_childname = (TextView) view.findViewById(R.id.tv_childname);
        iv_convert = view.findViewById(R.id.iv_convert);
        tv_phone = (TextView) view.findViewById(R.id.tv_phone);
        rlay_baseinfo = (RelativeLayout) view.findViewById(R.id.rlay_baseinfo);
        rlay_wipecache_partition = (RelativeLayout) view.findViewById(R.id.rlay_wipecache_partition);
        rlay_safety = (RelativeLayout) view.findViewById(R.id.rlay_safety);
        rlay_aboutour = (RelativeLayout) view.findViewById(R.id.rlay_aboutour);
        rlay_exit = (RelativeLayout) view.findViewById(R.id.rlay_exit);

        alertDialog = new AlertDialog.Builder(getActivity()).create();      //实例化一个对话框

        rlay_baseinfo.setOnClickListener(this);
        rlay_wipecache_partition.setOnClickListener(this);
        rlay_safety.setOnClickListener(this);
        rlay_aboutour.setOnClickListener(this);
        rlay_exit.setOnClickListener(this);

        //如果当前是2个孩子，则显示切换选择按钮
        if ("2".equals(SharePreferenceUtil.getStringData(getContext(), SharePreferenceKeys.Child_COUNT))) {
            iv_convert.setVisibility(View.VISIBLE);
            tv_childname.setVisibility(View.VISIBLE);
            tv_childname.setText("(当前位置：" + SharePreferenceUtil.getStringData(getContext(), SharePreferenceKeys.Child_REALNAME) + ")");
            //点击切换，返回登录界面
            iv_convert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switching child goes back through login and finishes the host activity, so
                    // Back does not return to it.
                    Intent intent = new Intent(getActivity(), LoginLogin.class);
                    getActivity().startActivity(intent);
                    getActivity().finish();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Profile fields are read from preferences again on every resume, so edits made in
        // PersonBaseInfoActivity show up here.
        initDate();
    }

    private void initDate() {
        LoginParentModel.ReturnResultBean userModel = SharePreferenceUtil.getUserDate(getActivity());

        MyBitmapUtils.instance(getActivity()).display(iv_headimg, userModel.getNickimg(), new UserBitmapLoadCallBack(false, true));
        tv_name.setText(userModel.getRealname());
        // The username is the one argument filling the myphone format string.
        tv_phone.setText(String.format(getActivity().getResources().getString(R.string.myphone), userModel.getUsername()));
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.rlay_baseinfo:
                intent = new Intent(getActivity(), PersonBaseInfoActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.rlay_wipecache_partition:
                // Glide's clearDiskCache must run on a background thread, hence the new thread.
                // clearMemory below must stay on the main thread.
                new Thread() {
                    @Override
                    public void run() {
                        //耗时逻辑
                        Glide.get(getActivity()).clearDiskCache();
                    }
                }.start();

                Glide.get(getActivity()).clearMemory();
                // The progress tip lasts 2000 ms. The success tip is posted at 2200 ms so it
                // appears after the first one ends. That delay is fixed and does not wait for the
                // disk-clearing thread.
                MsgTipManager.show(getActivity(), 3, "正在处理...", 2000, null);

                MyBitmapUtils.instance(getActivity()).clearCache();
                // Created on the main thread, so the delayed Runnable also runs there.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MyBitmapUtils.instance(getActivity()).clearCache();
                        MsgTipManager.show(getActivity(), 0, "清除缓存成功", 1000, null);
                    }
                }, 2200);
                break;
            case R.id.rlay_safety:
                intent = new Intent(getActivity(), LoginForgetPwdActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.rlay_aboutour:
                intent = new Intent(getActivity(), PersonAbout.class);
                getActivity().startActivity(intent);
                break;
            case R.id.rlay_exit:
                //退出个人账户
                SharePreferenceUtil.saveBooleanData(getActivity(), SharePreferenceKeys.USER_AUTOLOGIN, false);
                intent = new Intent(getActivity(), LoginLogin.class);
                getActivity().startActivity(intent);
                getActivity().finish();
                break;
        }
    }

}
