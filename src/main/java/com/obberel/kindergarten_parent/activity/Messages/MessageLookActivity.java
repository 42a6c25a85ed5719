/*
 * Displays a message that arrives entirely through intent string extras: onCreate reads the four
 * CONTENT_* keys, initView finds the text views, and initDate copies the values into them. It
 * registers as a VolleyReqUtil listener, but both callbacks are empty and it sends no request, so
 * the screen shows only what the caller supplied.
 */
package com.obberel.kindergarten_parent.activity.Messages;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.activity.BaseActivity;
import com.obberel.kindergarten_parent.tools.http.VolleyReqUtil;

public class MessageLookActivity extends BaseActivity implements View.OnClickListener, VolleyReqUtil.VolleyResultListener {

    /**
     * Extra keys the caller sets for the title, auto, time and content strings; a key that is
     * absent leaves its field null.
     */
    public static final String CONTENT_TITLE="CONTENT_TITLE";
    public static final String CONTENT_AUTO="CONTENT_AUTO";
    public static final String CONTENT_TIME="CONTENT_TIME";
    public static final String CONTENT_CONTENT="CONTENT_CONTENT";
    private String title,content,auto,time;

    private static final String TAG = "MessageLookActivity";
    private ImageView iv_back;//返回按钮
    private TextView tv_title,tv_content,tv_auto,tv_time;
    private VolleyReqUtil volleyReqUtil = new VolleyReqUtil();//网络请求
    private MessageReqImpl messageReq = new MessageReqImpl();//网络请求

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_look);
        volleyReqUtil.registerListener(this);
        title= getIntent().getStringExtra(CONTENT_TITLE);
        content= getIntent().getStringExtra(CONTENT_CONTENT);
        auto= getIntent().getStringExtra(CONTENT_AUTO);
        time= getIntent().getStringExtra(CONTENT_TIME);
        initView();
        initDate();
    }

    private void initView(){
        iv_back=(ImageView)findViewById(R.id.iv_back);
        tv_title=(TextView)findViewById(R.id.tv_title);
        tv_content=(TextView)findViewById(R.id.tv_content);
        tv_auto=(TextView)findViewById(R.id.tv_auto);
        tv_time=(TextView)findViewById(R.id.tv_time);
        iv_back.setOnClickListener(this);
    }

    /**
     * Must run after initView, which assigns the text views written here.
     */
    private void initDate(){
        tv_title.setText(title);
        tv_content.setText(content);
        tv_auto.setText(auto);
        tv_time.setText(time);
    }

    /**
     * 按钮点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Only the back image has this listener, and it closes the screen.
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onRequestSuccess(String msg, String tag) {
    }

    @Override
    public void onRequestError(String msg, String tag) {
    }
}
