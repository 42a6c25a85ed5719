/*
 * Loads a child's health records and renders one card per term. The setters supply the request
 * parameters and must run before request(); inputType picks the check or the test endpoint. The
 * reply can arrive before or after the view exists, so both onCreateView and onRequestSuccess call
 * show(). show() draws only when the view and the records are both present, so whichever of the
 * two happens last renders the list.
 */
package com.obberel.kindergarten_parent.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.activity.ClassroomShow.ChildHealthActivity;
import com.obberel.kindergarten_parent.activity.ClassroomShow.ClassroomReqImpl;
import com.obberel.kindergarten_parent.model.ChildHealthModel;
import com.obberel.kindergarten_parent.model.ChildInfoModel;
import com.obberel.kindergarten_parent.tools.RemindAlertDialogHelper;
import com.obberel.kindergarten_parent.tools.http.VolleyReqUtil;

import java.util.List;

/**
 * 宝宝健康：体质测试页（体检页为其子类），每学期一条，列出各项结果与结论
 */
public class ChildHealthTabFragment extends Fragment implements VolleyReqUtil.VolleyResultListener {

    /**
     * Compared with ChildHealthActivity.INPUT_TYPE_CHECK; any other value, including null,
     * requests test data.
     */
    private String inputType;
    private String childname;
    private String sex;
    private String birthday;
    private VolleyReqUtil volleyReqUtil = new VolleyReqUtil();
    private ClassroomReqImpl classroomReq = new ClassroomReqImpl();
    private View view;
    /**
     * Null until a successful reply arrives; show() waits for it.
     */
    private List<ChildHealthModel.ReturnResultListBean> records;

    public void setInputType(String inputType) { this.inputType = inputType; }
    public void setChildname(String childname) { this.childname = childname; }
    public void setSex(String sex) { this.sex = sex; }
    public void setBirthday(String birthday) { this.birthday = birthday; }

    /**
     * The argument is unused; the request is built from the fields the setters filled.
     */
    public void initTestQuest(ChildInfoModel.ReturnResultBean returnResultBean) {
        request();
    }

    /** Asks for the checks or the tests, as inputType says; the page may not be created yet. */
    void request() {
        // Registers this fragment before sending, so the reply is routed to onRequestSuccess or
        // onRequestError.
        volleyReqUtil.registerListener(this);
        if (ChildHealthActivity.INPUT_TYPE_CHECK.equals(inputType)) {
            classroomReq.getChildHealthCheck(volleyReqUtil, childname, sex, birthday);
        } else {
            classroomReq.getChildHealthTest(volleyReqUtil, childname, sex, birthday);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.childspace_health_tab, container, false);
        show();
        return view;
    }

    private void show() {
        if (view == null || records == null) {
            return;
        }
        LinearLayout llay_content = (LinearLayout) view.findViewById(R.id.llay_content);
        // Removes earlier cards, so a second reply replaces them instead of duplicating them.
        llay_content.removeAllViews();
        for (ChildHealthModel.ReturnResultListBean record : records) {
            View item = LayoutInflater.from(getActivity()).inflate(R.layout.childspace_health_item, llay_content, false);
            ((TextView) item.findViewById(R.id.tv_title)).setText(record.getTerm() + "  " + record.getTime());
            // Builds one line per item, then the conclusion: items 身高=105cm and 体重=18kg with
            // result 正常 give "身高：105cm\n体重：18kg\n结论：正常".
            StringBuilder content = new StringBuilder();
            for (ChildHealthModel.ItemsBean itemsBean : record.getItems()) {
                content.append(itemsBean.getName()).append("：").append(itemsBean.getValue()).append("\n");
            }
            ((TextView) item.findViewById(R.id.tv_content)).setText(content.append("结论：").append(record.getResult()));
            llay_content.addView(item);
        }
        // The empty hint appears only after a successful reply with zero records.
        view.findViewById(R.id.tv_empty).setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRequestSuccess(String msg, String tag) {
        ChildHealthModel model = ChildHealthModel.objectFromData(msg);
        // Null means the reply could not be parsed.
        if (model == null) {
            RemindAlertDialogHelper.showOk(getActivity(), "加载失败", null);
        } else if ("200".equals(model.getErrorCode())) {
            // If the reply has no list, records stays null and show() draws nothing.
            records = model.getReturnResultList();
            show();
        } else {
            RemindAlertDialogHelper.showOk(getActivity(), model.getShowMessage(), null);
        }
    }

    @Override
    public void onRequestError(String msg, String tag) {
        // Every network error shows the same fixed message; the error text passed in is not
        // displayed.
        RemindAlertDialogHelper.showOk(getActivity(), VolleyReqUtil.NETWORK_ERROR, null);
    }
}
