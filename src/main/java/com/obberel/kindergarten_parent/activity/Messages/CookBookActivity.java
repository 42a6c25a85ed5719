/*
 * Shows the child meal plan for one day and lets the user step a day back or forward. onCreate
 * registers this activity as the listener for network results, builds the views and loads today.
 * Each arrow click moves a day offset, which rebuilds the date label and sends a new recipe
 * request. The success callback sorts the returned items into five meal groups, alternates their
 * background shade and inflates one row per item.
 */
package com.obberel.kindergarten_parent.activity.Messages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.activity.BaseActivity;
import com.obberel.kindergarten_parent.model.ChildInfoModel;
import com.obberel.kindergarten_parent.model.MsgCookBookModel;
import com.obberel.kindergarten_parent.model.MsgCookbModel;
import com.obberel.kindergarten_parent.tools.LogUtil;
import com.obberel.kindergarten_parent.tools.MsgTipManager;
import com.obberel.kindergarten_parent.tools.RemindAlertDialogHelper;
import com.obberel.kindergarten_parent.tools.http.VolleyReqUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Gets recipe results through VolleyReqUtil.VolleyResultListener, so its own onRequestSuccess and
 * onRequestError end each request that questDate starts.
 */
public class CookBookActivity extends BaseActivity implements View.OnClickListener,
        VolleyReqUtil.VolleyResultListener {

    /**
     * 布局控制
     */
    private ImageView iv_data_left;
    private ImageView iv_back;
    private ImageView iv_data_right;
    private TextView tv_dateshow;
    private View view_home_cookbook_item;
    private LinearLayout list_content_zao;//早餐
    private LinearLayout list_content_jia;//早点
    private LinearLayout list_content_wu;//午餐
    private LinearLayout list_content_dian;//午点
    private LinearLayout list_content_wan;//晚餐
    /**
     * 网络接口
     */
    private VolleyReqUtil volleyReqUtil = new VolleyReqUtil();
    /**
     * Sends the recipe request through volleyReqUtil, so the reply goes to whatever listener is
     * registered there.
     */
    private MessageReqImpl messageReq = new MessageReqImpl();

    /**
     * 数据
     */
    private int currPager = 0;
    private static final String TAG = "ClassroomshowChildspaceAttendanceActivity";
    /**
     * Intent extra key under which onCreate reads the ChildInfoModel.ReturnResultBean.
     */
    public static String DATE_MYDATE = "DATE_MYDATE";

    private ChildInfoModel.ReturnResultBean returnResultBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_cookbook);
        // Registered before initDate(0) sends the first request, so that request's result reaches
        // this activity.
        volleyReqUtil.registerListener(this);
        returnResultBean = getIntent().getParcelableExtra(DATE_MYDATE);
        initView();
        initDate(0);
    }

    private void initView() {
        iv_data_left = (ImageView) findViewById(R.id.iv_data_left);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_data_right = (ImageView) findViewById(R.id.iv_data_right);
        tv_dateshow = (TextView) findViewById(R.id.tv_dateshow);
        iv_back.setOnClickListener(this);
        iv_data_left.setOnClickListener(this);
        iv_data_right.setOnClickListener(this);
        view_home_cookbook_item = findViewById(R.id.view_home_cookbook_item);
        list_content_zao = (LinearLayout) findViewById(R.id.list_content_zao);
        list_content_jia = (LinearLayout) findViewById(R.id.list_content_jia);
        list_content_wu = (LinearLayout) findViewById(R.id.list_content_wu);
        list_content_dian = (LinearLayout) findViewById(R.id.list_content_dian);
        list_content_wan = (LinearLayout) findViewById(R.id.list_content_wan);
    }

    /**
     * Takes the current moment and shifts it by count days. Then it updates the label and starts
     * the request for that day. With count -1 on the 1st of March, Calendar.add rolls the date
     * back to the last day of February.
     */
    private void initDate(int count) {
        Calendar tempSelected = Calendar.getInstance();
        tempSelected.add(Calendar.DATE, count);
        setDateUI(tempSelected);
        questDate(tempSelected);

    }

    private void questDate(Calendar cal) {
        // Hides the content while loading. It becomes visible again only on a "200" reply that has
        // at least one item.
        view_home_cookbook_item.setVisibility(View.GONE);
        MsgTipManager.show(this, 3, "处理中...");
        // The timestamp is epoch milliseconds of the shifted moment, including the current time of
        // day, not midnight.
        messageReq.getRecipe(volleyReqUtil, "child", cal.getTime().getTime());
    }


    private void setDateUI(Calendar cal) {

        // MONTH is zero-based in Calendar, hence the +1. For example 2 becomes 3月.
        tv_dateshow.setText(cal.get(Calendar.YEAR) + "年" + (cal.get(Calendar.MONTH) + 1) + "月" +
                cal.get(Calendar.DAY_OF_MONTH) + "日");
    }

    /**
     * Sorts the items by getRecipetime into five lists. An item with any other value matches no
     * case and is dropped. An item with a null value makes the string switch throw a
     * NullPointerException.
     */
    private void setDate(List<MsgCookBookModel.ReturnResultListBean> resultListBeen) {
        MsgCookbModel msgCookbModel = new MsgCookbModel();
        List<MsgCookBookModel.ReturnResultListBean> morninglist = new ArrayList<>();
        List<MsgCookBookModel.ReturnResultListBean> noonlist = new ArrayList<>();
        List<MsgCookBookModel.ReturnResultListBean> nightlist = new ArrayList<>();
        // "morning+" is the snack after breakfast; "noon+" is the snack after lunch.
        List<MsgCookBookModel.ReturnResultListBean> morningJlist = new ArrayList<>();//morning +
        List<MsgCookBookModel.ReturnResultListBean> noonJlist = new ArrayList<>();

        for (int i = 0; i < resultListBeen.size(); i++) {

            switch (resultListBeen.get(i).getRecipetime()) {
                case "morning":
                    morninglist.add(resultListBeen.get(i));
                    break;
                case "morning+":
                    morningJlist.add(resultListBeen.get(i));
                    break;
                case "noon":
                    noonlist.add(resultListBeen.get(i));
                    break;
                case "noon+":
                    noonJlist.add(resultListBeen.get(i));
                    break;
                case "night":
                    nightlist.add(resultListBeen.get(i));
                    break;
            }


        }
        msgCookbModel.setZaoList(morninglist);
        msgCookbModel.setWuList(noonlist);
        msgCookbModel.setWanList(nightlist);
        msgCookbModel.setJiaList(morningJlist);
        msgCookbModel.setDianList(noonJlist);
        setDateView(msgCookbModel);


    }

    //依次交替标记各项背景色，再填充各餐列表
    public void setDateView(MsgCookbModel msgCookbModel) {
        // type is never reset between meals, so the stripes run on across the whole page. If
        // breakfast has 3 items, they get 0, 1, 0, and the morning snack starts at 1. The loops
        // run in display order: breakfast, morning snack, lunch, afternoon snack, dinner.
        int type = 0;
        for (int i = 0; i < msgCookbModel.getZaoList().size(); i++) {
            msgCookbModel.getZaoList().get(i).setColor(type);
            if (type == 0)
                type = 1;
            else
                type = 0;
        }

        for (int i = 0; i < msgCookbModel.getJiaList().size(); i++) {
            msgCookbModel.getJiaList().get(i).setColor(type);
            if (type == 0)
                type = 1;
            else
                type = 0;
        }
        for (int i = 0; i < msgCookbModel.getWuList().size(); i++) {
            msgCookbModel.getWuList().get(i).setColor(type);
            if (type == 0)
                type = 1;
            else
                type = 0;
        }
        for (int i = 0; i < msgCookbModel.getDianList().size(); i++) {
            msgCookbModel.getDianList().get(i).setColor(type);
            if (type == 0)
                type = 1;
            else
                type = 0;
        }
        for (int i = 0; i < msgCookbModel.getWanList().size(); i++) {
            msgCookbModel.getWanList().get(i).setColor(type);
            if (type == 0)
                type = 1;
            else
                type = 0;
        }

        setView(list_content_zao, msgCookbModel.getZaoList());
        setView(list_content_jia, msgCookbModel.getJiaList());
        setView(list_content_wu, msgCookbModel.getWuList());
        setView(list_content_dian, msgCookbModel.getDianList());
        setView(list_content_wan, msgCookbModel.getWanList());
    }

    /**
     * Hides a meal section that has no items. Otherwise it rebuilds the section's rows from
     * scratch.
     */
    private void setView(LinearLayout listView, List<MsgCookBookModel.ReturnResultListBean> list) {
        if (list == null) {
            listView.setVisibility(View.GONE);
            return;
        }
        if (list.size() <= 0) {
            listView.setVisibility(View.GONE);
            return;
        }
        listView.setVisibility(View.VISIBLE);
        // Clears the rows from the previously shown day, so stepping between days does not stack
        // rows.
        listView.removeAllViews();

        for (int i = 0; i < list.size(); i++) {
            // Inflated with a null parent, so the row's own root layout parameters are not applied
            // when it is added.
            View view = LayoutInflater.from(this).inflate(R.layout.home_cookbook_item_item, null);
            RelativeLayout rlay_all = (RelativeLayout) view.findViewById(R.id.rlay_all);
            TextView name = (TextView) view.findViewById(R.id.tv_name);
            TextView weight = (TextView) view.findViewById(R.id.tv_weight);

            name.setText(list.get(i).getName());
            // The second text view shows the item's getPrice value.
            weight.setText(list.get(i).getPrice());

            // 0 gives the first shade; any other value gives the second.
            if (list.get(i).getColor() == 0)
                rlay_all.setBackgroundResource(R.color.cookbook_1);
            else
                rlay_all.setBackgroundResource(R.color.cookbook_2);

            listView.addView(view);
        }
        listView.invalidate();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://返回
                this.finish();
                break;
            case R.id.iv_data_left://左
                showPreDay();
                break;
            case R.id.iv_data_right://右
                showNextDay();
                break;
        }
    }

    private void showPreDay() {
        // Goes one day further back from the current offset. initDate then measures it from the
        // time of the click.
        currPager--;
        initDate(currPager);
        LogUtil.e(TAG, currPager + "");
    }

    private void showNextDay() {
        currPager++;
        initDate(currPager);
        LogUtil.e(TAG, currPager + "");

    }

    @Override
    public void onRequestSuccess(String msg, String tag) {
        MsgTipManager.closeTip();
        if ("".equals(msg)){
            RemindAlertDialogHelper.showOk(this, "加载失败", null);
            return;
        }
        MsgCookBookModel msgCookBookModel = MsgCookBookModel.objectFromData(msg);
        if (msgCookBookModel == null){
            RemindAlertDialogHelper.showOk(this, "加载失败", null);
            return;
        }
        // On "200" with an empty or null list, nothing is drawn and the content stays hidden from
        // questDate. Any other code is shown in the dialog as is.
        if ("200".equals(msgCookBookModel.getErrorCode())) {
            List<MsgCookBookModel.ReturnResultListBean> listBeen = msgCookBookModel.getReturnResultList();
            if (listBeen != null && listBeen.size() > 0) {
                view_home_cookbook_item.setVisibility(View.VISIBLE);
                setDate(listBeen);
            }
        } else {
            view_home_cookbook_item.setVisibility(View.GONE);
            RemindAlertDialogHelper.showOk(this, msgCookBookModel.getErrorCode(), null);
        }
    }

    @Override
    public void onRequestError(String msg, String tag) {
        // Network failure closes the tip and shows the same generic failure dialog as an empty or
        // unparseable reply.
        MsgTipManager.closeTip();
        RemindAlertDialogHelper.showOk(this, "加载失败", null);
    }

}
