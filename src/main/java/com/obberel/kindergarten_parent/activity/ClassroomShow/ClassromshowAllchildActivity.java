/*
 * Lists all children of the saved child's class alphabetically, with an A–Z side index. onCreate
 * registers the activity on its VolleyReqUtil before initDate sends the class-list request through
 * ClassroomReqImpl. The response therefore reaches onRequestSuccess or onRequestError, and both
 * close the progress tip. On success, setData gives each child an index letter from the pinyin of
 * the nickname, sorts the rows, and moves "#" rows to the end. It then passes the letters to the
 * SideBar and the rows to a SideBarAdapter. Touching a letter scrolls the list to that letter's
 * first row.
 */
package com.obberel.kindergarten_parent.activity.ClassroomShow;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.activity.BaseActivity;
import com.obberel.kindergarten_parent.model.LoginChildModel;
import com.obberel.kindergarten_parent.tools.MsgTipManager;
import com.obberel.kindergarten_parent.tools.RemindAlertDialogHelper;
import com.obberel.kindergarten_parent.tools.SharePreferenceUtil;
import com.obberel.kindergarten_parent.tools.http.VolleyReqUtil;
import com.obberel.kindergarten_parent.view.TitleBar;
import com.obberel.kindergarten_parent.view.contact.ContactsModel;
import com.obberel.kindergarten_parent.view.contact.SideBar;
import com.obberel.kindergarten_parent.view.contact.SideBarAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import opensource.jpinyin.PinyinHelper;

/**
 * 班级风采，班级小朋友们
 */
public class ClassromshowAllchildActivity extends BaseActivity implements View.OnClickListener, VolleyReqUtil.VolleyResultListener {

    private static String TAG = ClassromshowAllchildActivity.class.getSimpleName();

    private ImageView iv_back;
    private TitleBar tb_title;
    private ListView lv_view;
    private TextView tv_current_letter;
    private SideBar sb_bar;
    public static String DATA_CLASSROOMID = "DATA_CLASSROOMID";
    private SideBarAdapter myAdapter;

    /**
     * Responses for this helper go to the listener registered in onCreate; classroomReq only sends
     * requests through it.
     */
    private VolleyReqUtil volleyReqUtil = new VolleyReqUtil();
    private ClassroomReqImpl classroomReq = new ClassroomReqImpl();

    private String classroomid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.classromshow_allchild);
        // Registered before initDate so the request started there already has a listener for its
        // response.
        volleyReqUtil.registerListener(this);
        classroomid = getIntent().getStringExtra(DATA_CLASSROOMID);
        initView();
        initDate();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tb_title = (TitleBar) findViewById(R.id.tb_title);
        lv_view = (ListView) findViewById(R.id.lv_view);
        tv_current_letter = (TextView) findViewById(R.id.tv_current_letter);
        sb_bar = (SideBar) findViewById(R.id.sb_bar);
        iv_back.setOnClickListener(this);
    }

    private void initDate() {
        // The tip opened here is closed in both response callbacks.
        MsgTipManager.show(this, 3, "处理中...");
        LoginChildModel.ReturnResultListBean userModel = SharePreferenceUtil.getChildDate(this);
        // The class id sent is taken from the saved child record.
        classroomReq.allChilds(volleyReqUtil, userModel.getClassid());
    }

    private void setData(List<ContactsModel.ReturnResultListBean> list) {
        //汉字转换成拼音
        chineseToPinyin(list);
        //根据a-z进行排序源数据
        Collections.sort(list, new Comparator<ContactsModel.ReturnResultListBean>() {
            @Override
            public int compare(ContactsModel.ReturnResultListBean lhs, ContactsModel.ReturnResultListBean rhs) {
                return lhs.getFirstLetter().compareTo(rhs.getFirstLetter());
            }
        });
        //得到首字母
        List<String> getLetter = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            getLetter.add(list.get(i).getFirstLetter());
        }
        //去处重复的首字母
        getLetter = removeDuplicate(getLetter);
        // In string order "#" sorts before "A"–"Z", so it ends up first and is moved below.
        Collections.sort(getLetter, new Comparator<String>() {

            @Override
            public int compare(String lhs, String rhs) {
                return lhs.compareTo(rhs);
            }
        });

        //将要置于最末的数据放入新的数组，从原来数组中移除
        List<ContactsModel.ReturnResultListBean> listBeanList = new ArrayList<>();
        // Collects the "#" rows and then re-appends them at the end, keeping their relative order.
        // For example, letters [#, #, A, Z] become A, Z, #, #.
        for (int i = 0; i < list.size(); i++) {
            if ("#".equals(list.get(i).getFirstLetter())) {
                listBeanList.add(list.get(i));
            }
        }
        list.removeAll(listBeanList);
        list.addAll(list.size(), listBeanList);

        //将得到关键字在末尾的特殊情况处理
        if (getLetter.contains("#")) {
            getLetter.remove("#");
            getLetter.add(getLetter.size(), "#");
        }
        //设置右侧触摸监听
        sb_bar.setLetter(getLetter);
        myAdapter = new SideBarAdapter(this, list, R.layout.adapter_side_bar);
        lv_view.setAdapter(myAdapter);
        // Called after myAdapter is assigned, because the callback reads it.
        setCallbackInterface();
    }

    /**
     * 汉字转换为汉语拼音
     */
    public void chineseToPinyin(final List<ContactsModel.ReturnResultListBean> list) {
        for (int i = 0; i < list.size(); i++) {
            ContactsModel.ReturnResultListBean contactsModel = list.get(i);
            String firstStr = PinyinHelper.getShortPinyin(list.get(i).getNickname());
            String name = firstStr.isEmpty() ? "#" : String.valueOf(firstStr.charAt(0)).toUpperCase();
            char letter = name.charAt(0);
            if (letter >= 'A' && letter <= 'Z') {
                contactsModel.setFirstLetter(String.valueOf(letter));
            } else {
                contactsModel.setFirstLetter("#");
            }
        }
    }

    public void setCallbackInterface() {
        //设置右侧SideBar触摸监听
        sb_bar.setOnCurrentLetterListener(new SideBar.OnCurrentLetterListener() {

            @Override
            public void showCurrentLetter(String currentLetter) {
                tv_current_letter.setVisibility(View.VISIBLE);
                tv_current_letter.setText(currentLetter);
                //该字母首次出现的位置
                int position = myAdapter.getCurrentLetterPosition(currentLetter);
                if (position != -1) {
                    lv_view.setSelection(position);
                }

            }

            @Override
            public void hideCurrentLetter() {
                tv_current_letter.setVisibility(View.GONE);
            }

        });
    }

    /**
     * Builds 20 sample rows whose names mix Chinese, Latin and symbol-led strings, cycling through
     * the 4 avatar URLs with i % 4.
     */
    public List<ContactsModel.ReturnResultListBean> testDate() {
        List<ContactsModel.ReturnResultListBean> list = new ArrayList<>();
        String[] nameStrings = {"覃", "岑", "疍姬", "梵蒂冈", "亳州", "佟", "郄", "张三", "Edward", "李四", "萌萌哒", "霾耷", "离散", "赵信", "啦啦", "辣妹子", "嗷嗷", "妹妹", "']asd", "%Hello"};
        String[] imgs = {"http://images.example/Images/Friends/USER1/avatar1.jpg",
                "http://images.example/Images/Friends/USER2/avatar2.jpg",
                "http://images.example/Images/Friends/USER3/avatar3.jpg",
                "http://images.example/Images/Friends/USER4/avatar4.jpg"};
        for (int i = 0; i < nameStrings.length; i++) {
            ContactsModel.ReturnResultListBean contactsModel = new ContactsModel.ReturnResultListBean();
            contactsModel.setId(i);
            contactsModel.setNickimg(imgs[i % 4]);
            contactsModel.setNickname(nameStrings[i]);
            list.add(contactsModel);
        }
        return list;
    }


    /**
     * List去除重复
     */
    public <T> List<T> removeDuplicate(List<T> list) {
        Set<T> h = new HashSet<>(list);
        list.clear();
        list.addAll(h);
        return list;
    }

    @Override
    public void onClick(View v) {
        // Only iv_back registers this listener, so every click here closes the screen.
        finish();
    }

    @Override
    public void onRequestSuccess(String json, String url) {
        MsgTipManager.closeTip();
        // An empty body counts as a failure. Otherwise errorCode "200" means success, and any
        // other code shows the server's showMessage.
        if ("".equals(json))
            RemindAlertDialogHelper.showOk(this, "加载失败", null);
        else {
            ContactsModel contactsModel = ContactsModel.objectFromData(json);
            if ("200".equals(contactsModel.getErrorCode())) {
                setData(contactsModel.getReturnResultList());
            } else {
                RemindAlertDialogHelper.showOk(this, contactsModel.getShowMessage(), null);
            }
        }
    }

    @Override
    public void onRequestError(String json, String url) {
        MsgTipManager.closeTip();
        RemindAlertDialogHelper.showOk(this, "加载失败", null);
    }
}
