/*
 * Lets a parent tick or untick a child's hobby, specialty and health tags and send the choice to
 * the server. onCreate takes the child record from the DATE_MYDATE extra. setDate then builds
 * three lists of HobbyModel from fixed label arrays, marks state 1 where a label already appears
 * in the record, and hands each list to its own grid adapter. The adapters hold these same list
 * objects, so the save click reads whatever state the entries carry at that moment, joins the
 * selected labels with "-" and calls upHobby. On success, onRequestSuccess returns the three
 * joined strings to the caller as RESULT_OK extras.
 */
package com.obberel.kindergarten_parent.activity.ClassroomShow;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.activity.BaseActivity;
import com.obberel.kindergarten_parent.adapter.ChildspaceBaseInfoUpdateAdapter;
import com.obberel.kindergarten_parent.model.ChildInfoModel;
import com.obberel.kindergarten_parent.model.HobbyModel;
import com.obberel.kindergarten_parent.model.ViewResultState;
import com.obberel.kindergarten_parent.tools.MsgTipManager;
import com.obberel.kindergarten_parent.tools.RemindAlertDialogHelper;
import com.obberel.kindergarten_parent.tools.http.VolleyReqUtil;
import com.obberel.kindergarten_parent.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class ClassroomshowChildspaceBaseInfoUpdateActivity extends BaseActivity implements View.OnClickListener, VolleyReqUtil.VolleyResultListener {
    private static String TAG = "ClassroomshowChildspaceActivity";
    public static String DATE_CHILD = "DATE_CHILD";
    /**
     * Intent extra key under which the caller passes the child record as a Parcelable; setDate and
     * the save click both read that record.
     */
    public static String DATE_MYDATE = "DATE_MYDATE";
    private TitleBar tb_title;
    private ImageView iv_back;
    private ImageView iv_save;
    private GridView gv_hobbys;
    private GridView gv_special;
    private GridView gv_health;
    private VolleyReqUtil volleyReqUtil = new VolleyReqUtil();
    private ClassroomReqImpl classroomReq = new ClassroomReqImpl();
    private String childid;
    /**
     * Child record from the intent. Its tag lists set the starting selection, and its ids and
     * class fields are sent back on save.
     */
    private ChildInfoModel.ReturnResultBean returnResultBean;
    /**
     * Lists shared with the grid adapters; the state of each entry is read back on save.
     */
    private List<HobbyModel> hobbys;
    private List<HobbyModel> specations;
    private List<HobbyModel> healths;
    /**
     * Joined selections from the last save click, kept as fields so the success callback returns
     * the same strings that were sent.
     */
    private String strHobby = "";
    private String strSpecation = "";
    private String strHealth = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.classroomshow_childspace_hobby);
        // Registered before any request is made, so the upHobby reply reaches onRequestSuccess or
        // onRequestError.
        volleyReqUtil.registerListener(this);
        returnResultBean = getIntent().getParcelableExtra(DATE_MYDATE);
        initView();
        initDate();
        setDate("", "");
    }

    private void initView() {
        tb_title = findViewById(R.id.tb_title);
        iv_back = findViewById(R.id.iv_back);
        iv_save = findViewById(R.id.iv_save);
        gv_hobbys = findViewById(R.id.gv_hobbys);
        gv_special = findViewById(R.id.gv_special);
        gv_health = findViewById(R.id.gv_health);
        iv_back.setOnClickListener(this);
        iv_save.setOnClickListener(this);
    }

    private void initDate() {
    }

    private void setDate(String msg, String tag) {

        // Each label becomes one HobbyModel whose id is its array index and whose state is 1 when
        // the record's list holds an equal string, otherwise 0. Type is 0 for the hobby grid, 1
        // for specialty and 2 for health. The record and its lists must be non-null, since size()
        // is called on them directly.
        hobbys = new ArrayList<>();
        String strhobbys[] = {"钢琴", "舞蹈", "画画", "口琴", "讲故事", "动漫", "跑步", "唱歌"};
        for (int i = 0; i < strhobbys.length; i++) {
            HobbyModel hobbyModel = new HobbyModel();
            hobbyModel.setId(i);
            boolean ishave = false;
            // Linear scan of the stored list for each label. A duplicate stored value still gives
            // state 1 once, and a stored string that matches no label gets no entry, so it is not
            // sent again on save.
            for (int j = 0; j < returnResultBean.getListHobbys().size(); j++) {
                if (strhobbys[i].equals(returnResultBean.getListHobbys().get(j))) {
                    ishave = true;
                }
            }
            if (ishave) {
                hobbyModel.setState(1);
            } else {
                hobbyModel.setState(0);
            }
            hobbyModel.setType(0);
            hobbyModel.setContent(strhobbys[i]);
            hobbys.add(hobbyModel);
        }
        gv_hobbys.setAdapter(new ChildspaceBaseInfoUpdateAdapter(this, hobbys));
        specations = new ArrayList<>();
        String strspecations[] = {"钢琴", "舞蹈", "画画", "口琴", "讲故事", "动漫", "跑步", "唱歌"};
        for (int i = 0; i < strspecations.length; i++) {
            HobbyModel hobbyModel = new HobbyModel();
            hobbyModel.setId(i);
            boolean ishave = false;
            for (int j = 0; j < returnResultBean.getListSkils().size(); j++) {
                if (strspecations[i].equals(returnResultBean.getListSkils().get(j))) {
                    ishave = true;
                }
            }
            if (ishave) {
                hobbyModel.setState(1);
            } else {
                hobbyModel.setState(0);
            }
            hobbyModel.setType(1);
            hobbyModel.setContent(strhobbys[i]);
            specations.add(hobbyModel);
        }
        gv_special.setAdapter(new ChildspaceBaseInfoUpdateAdapter(this, specations));

        healths = new ArrayList<>();
        // Health uses its own seven labels, checked against getListHealths().
        String strheaths[] = {"非常健康", "健康", "感冒", "咳嗽", "青霉素过敏", "海鲜过敏", "花粉过敏"};
        for (int i = 0; i < strheaths.length; i++) {
            HobbyModel hobbyModel = new HobbyModel();
            hobbyModel.setId(i);
            boolean ishave = false;
            for (int j = 0; j < returnResultBean.getListHealths().size(); j++) {
                if (strheaths[i].equals(returnResultBean.getListHealths().get(j))) {
                    ishave = true;
                }
            }
            if (ishave) {
                hobbyModel.setState(1);
            } else {
                hobbyModel.setState(0);
            }
            hobbyModel.setType(2);
            hobbyModel.setContent(strheaths[i]);
            healths.add(hobbyModel);
        }
        gv_health.setAdapter(new ChildspaceBaseInfoUpdateAdapter(this, healths));


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_save:
                // Reset before building, so repeated save taps start from empty instead of
                // appending to the last result.
                strHobby = "";
                strSpecation = "";
                strHealth = "";
                // Example: if the entries with contents A and C have state 1, strHobby becomes
                // "A-C-", and the trim below cuts the trailing dash to give "A-C". With nothing
                // selected it stays "" and the substring is skipped.
                for (int i = 0; i < hobbys.size(); i++) {
                    if (1 == hobbys.get(i).getState()) {
                        strHobby += hobbys.get(i).getContent() + "-";
                    }
                }
                for (int i = 0; i < specations.size(); i++) {
                    if (1 == specations.get(i).getState()) {
                        strSpecation += specations.get(i).getContent() + "-";
                    }
                }
                for (int i = 0; i < healths.size(); i++) {
                    if (1 == healths.get(i).getState()) {
                        strHealth += healths.get(i).getContent() + "-";
                    }
                }
                // The length check keeps substring away from an empty string, where length() - 1
                // would be -1.
                if (strHobby.trim().length() > 0) {
                    strHobby = strHobby.substring(0, strHobby.length() - 1);
                }
                if (strSpecation.trim().length() > 0) {
                    strSpecation = strSpecation.substring(0, strSpecation.length() - 1);
                }
                if (strHealth.trim().length() > 0) {
                    strHealth = strHealth.substring(0, strHealth.length() - 1);
                }

                // Numeric ids and the class id become strings by concatenation with "". The reply
                // comes back later through onRequestSuccess or onRequestError.
                classroomReq.upHobby(volleyReqUtil, returnResultBean.getChildarchiveid() + ""
                        , returnResultBean.getId() + "", strHobby,
                        strSpecation, strHealth, "",
                        "", returnResultBean.getClassid() + "",
                        returnResultBean.getClassname());
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestSuccess(String msg, String tag) {
        // An empty body, an unparsable body and a state other than "1" each end with a dialog and
        // leave the screen open, so the user can save again.
        if ("".equals(msg)) {
            RemindAlertDialogHelper.showOk(this, "加载失败", null);
            return;
        } else {
            ViewResultState userModelViewResult = ViewResultState.objectFromData(msg);
            if (userModelViewResult == null) {//为null，说明传输错误
                RemindAlertDialogHelper.showOk(this, "加载失败", null);
                return;
            } else if ("1".equals(userModelViewResult.getState())) {
                // The result is set and the activity finishes only in the tip's end callback,
                // after the 1000 ms tip.
                MsgTipManager.show(this, 0, "修改成功", 1000, new MsgTipManager.OnEndLitener() {
                    @Override
                    public void mOnEndLitener() {
                        Intent intent = new Intent();
                        intent.putExtra("DATA_RESULT_HOBBY", strHobby);
                        intent.putExtra("DATA_RESULT_SPECIAL", strSpecation);
                        intent.putExtra("DATA_RESULT_HEALTH", strHealth);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            } else {//错误时，返回错误信息
                // Shows the server's message from getContext().
                RemindAlertDialogHelper.showOk(this, userModelViewResult.getContext(), null);
                return;
            }
        }
    }

    @Override
    public void onRequestError(String msg, String tag) {
        // Any transport failure shows the fixed VolleyReqUtil.NETWORK_ERROR text, not msg.
        RemindAlertDialogHelper.showOk(this, VolleyReqUtil.NETWORK_ERROR, null);
    }
}
