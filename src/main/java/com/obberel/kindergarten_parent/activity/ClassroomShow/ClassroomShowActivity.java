/*
 * Shows a class's feed of posts in a pull-to-refresh list and lets the user post photos or a video
 * to it. The class id comes from stored child data. List requests go through ClassroomReqImpl on a
 * VolleyReqUtil whose results return to onRequestSuccess, where refreshType decides whether a page
 * replaces or extends the GradeAdapter contents. The add button opens a photo/video chooser;
 * picked items become TeacherFile records, and updateFile posts them in one multipart request,
 * reloading the first page after a successful upload. Header rows open the child's space and two
 * cookbook screens.
 */
package com.obberel.kindergarten_parent.activity.ClassroomShow;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.activity.BaseAppCompatActivity;
import com.obberel.kindergarten_parent.activity.Messages.CookBookActivity;
import com.obberel.kindergarten_parent.adapter.GradeAdapter;
import com.obberel.kindergarten_parent.application.App;
import com.obberel.kindergarten_parent.model.DynamicListModel;
import com.obberel.kindergarten_parent.model.LoginChildModel;
import com.obberel.kindergarten_parent.model.TeacherFile;
import com.obberel.kindergarten_parent.model.ViewResultState;
import com.obberel.kindergarten_parent.tools.FileTypeUtil;
import com.obberel.kindergarten_parent.tools.FileUtil;
import com.obberel.kindergarten_parent.tools.LogUtil;
import com.obberel.kindergarten_parent.tools.MsgTipManager;
import com.obberel.kindergarten_parent.tools.RemindAlertDialogHelper;
import com.obberel.kindergarten_parent.tools.SharePreferenceUtil;
import com.obberel.kindergarten_parent.tools.http.VolleyReqUtil;
import com.obberel.kindergarten_parent.view.xlistview.XListView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/**
 * @Description:晒课堂
 * @File:ClassroomShowActivity.java
 */
public class ClassroomShowActivity extends BaseAppCompatActivity implements View.OnClickListener, VolleyReqUtil.VolleyResultListener {
    /**
     * Request code for the photo picker. onActivityResult treats it and RESULT_VIDEO alike, and
     * updateFile tells the two apart by MIME type rather than by request code.
     */
    public static final int RESULT_IMG = 10;
    public static final int RESULT_VIDEO = 11;
    /**
     * Two-item chooser built once in initDate and shown each time the add button is pressed.
     */
    private AlertDialog.Builder builder;
    private XListView xlv_content;
    private ImageView iv_back, iv_add;
    private GradeAdapter gradeAdapter;
    private RelativeLayout rlay_classroom, rlay_child_cookbook, rlay_teacher_cookbook;
    private VolleyReqUtil volleyReqUtil = new VolleyReqUtil();
    /**
     * Stored child data loaded in initDate. Its class id keys every list request, and the upload
     * also sends its teacher id.
     */
    private LoginChildModel.ReturnResultListBean resultBean;
    private ClassroomReqImpl classroomReq = new ClassroomReqImpl();
    /**
     * 0 means the next list response replaces the adapter contents; 1 means it is appended. Each
     * request after the opening one sets it first, because onRequestSuccess reads it when the response arrives.
     */
    private int refreshType = 0;
    /**
     * Chooser labels: index 0 opens the photo picker and any other index opens the video picker.
     */
    private String[] item_sel = {"照片", "视频"};
    private static final int INTENT_SELECTEFILE = 10;
    private List<String> selectImgs = new ArrayList<String>();
    /**
     * Request code for which a successful result reloads the list from the first page in replace
     * mode.
     */
    public static final int RESULT_ADD = 12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.classroomshow);
        // Registered before initDate issues the first list request, so that response reaches this
        // activity's onRequestSuccess.
        volleyReqUtil.registerListener(this);
        initView();
        initHeadView();
        // Runs after initView because it configures xlv_content, which initView looks up.
        initDate();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_add = (ImageView) findViewById(R.id.iv_add);
        xlv_content = (XListView) findViewById(R.id.xlv_content);
        iv_add.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    private void initDate() {
        gradeAdapter = new GradeAdapter(this);
        xlv_content.setAdapter(gradeAdapter);
        xlv_content.setPullRefreshEnable(true);
        xlv_content.setPullLoadEnable(true);
        // A pull-down sets replace mode and asks again from 0. A pull-up sets append mode and
        // passes the number of rows already shown, so with 20 rows loaded the request carries 20.
        // Both gestures start enabled, and onRequestSuccess turns load-more off after a short
        // page.
        xlv_content.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                refreshType = 0;
                classroomReq.getDynamicList(volleyReqUtil, resultBean.getClassid(), 0);
            }

            @Override
            public void onLoadMore() {
                refreshType = 1;
                classroomReq.getDynamicList(volleyReqUtil, resultBean.getClassid(), gradeAdapter.getCount() >= 0 ? gradeAdapter.getCount() : 0);
            }
        });
        // Read before the first request below, which needs the class id.
        resultBean = SharePreferenceUtil.getChildDate(this);
        classroomReq.getDynamicList(volleyReqUtil, resultBean.getClassid(), 0);
        builder = new AlertDialog.Builder(this);
        builder.setItems(item_sel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    MediaOptions.Builder builder = new MediaOptions.Builder();
                    // Photos may be picked several at a time, but the video picker allows only
                    // one.
                    MediaOptions options = builder.selectPhoto().canSelectMultiPhoto(true).build();
                    MediaPickerActivity.open(ClassroomShowActivity.this, RESULT_IMG, options);
                } else {
                    MediaOptions.Builder builder = new MediaOptions.Builder();
                    MediaOptions options = builder.selectVideo().canSelectMultiVideo(false).build();
                    MediaPickerActivity.open(ClassroomShowActivity.this, RESULT_VIDEO, options);
                }
            }
        });
    }

    private void initHeadView() {
        rlay_classroom = (RelativeLayout) findViewById(R.id.rlay_classroom);
        rlay_child_cookbook = (RelativeLayout) findViewById(R.id.rlay_child_cookbook);
        rlay_teacher_cookbook = (RelativeLayout) findViewById(R.id.rlay_teacher_cookbook);
        rlay_classroom.setOnClickListener(this);
        rlay_child_cookbook.setOnClickListener(this);
        rlay_teacher_cookbook.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add:
                builder.show();
                break;
            case R.id.rlay_classroom:
                Intent intentClassroom = new Intent(this, ClassroomshowChildspaceActivity.class);
                // The child id is read fresh from preferences and sent as a string, since the
                // child-space screen reads this extra with getStringExtra and parses it as a
                // number.
                intentClassroom.putExtra(ClassroomshowChildspaceActivity.DATA_CHILDID, "" + SharePreferenceUtil.getChildDate(this).getId());
                startActivity(intentClassroom);
                break;
            case R.id.rlay_child_cookbook:
                startActivity(new Intent(this, CookBookActivity.class));
                break;
            case R.id.rlay_teacher_cookbook:
                startActivity(new Intent(this, ClassroomshowDataspace3Activity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each picked item's origin URI is turned into a TeacherFile, and all of them are sent in
        // a single upload.
        if ((requestCode == RESULT_VIDEO || requestCode == RESULT_IMG) && resultCode == RESULT_OK) {
            List<MediaItem> mediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
            List<TeacherFile> teacherFiles = new ArrayList<TeacherFile>();
            for (int i = 0; i < mediaSelectedList.size(); i++) {
                teacherFiles.add(getTeacherFile(mediaSelectedList.get(i).getUriOrigin()));
            }
            updateFile(teacherFiles);
        } else if (requestCode == RESULT_ADD && resultCode == RESULT_OK) {
            refreshType = 0;
            classroomReq.getDynamicList(volleyReqUtil, resultBean.getClassid(), 0);
        }
    }

    private TeacherFile getTeacherFile(Uri url) {
        // Resolves the content URI to a file path; the name, size and MIME type are then read from
        // that file.
        String path = FileUtil.getPath(this, url);
        File file = new File(path);
        TeacherFile teacherFile = new TeacherFile();
        // The stored user id must be numeric text, because Integer.parseInt throws otherwise.
        teacherFile.setTeacherid(Integer.parseInt(SharePreferenceUtil.getUserDate(this).getId()));
        teacherFile.setTitle(file.getName());
        teacherFile.setType(FileTypeUtil.getMIMEType(file));
        teacherFile.setFilePath(path);
        teacherFile.setFilesize(file.length());
        teacherFile.setFile(file);
        return teacherFile;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing video when the activity leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When the player's backPress returns true it has handled the press, so the activity stays
        // open.
        if (!JCVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    private void updateFile(List<TeacherFile> teacherFileList) {
        RequestParams params = new RequestParams();
        // The first file's MIME type picks the mode. A video sends only that first file with type
        // video; anything else sends every file under the same file key with type img. An empty
        // list falls into the second branch and posts no file with type img.
        if (!teacherFileList.isEmpty() && FileTypeUtil.getMIMEType(teacherFileList.get(0).getFile()).startsWith("video/")) {
            params.addBodyParameter("file", teacherFileList.get(0).getFile(), "*/*");
            params.addBodyParameter("type", "video");
        } else {
            for (int i = 0; i < teacherFileList.size(); i++) {
                params.addBodyParameter("file", teacherFileList.get(i).getFile(), "*/*");
            }
            params.addBodyParameter("type", "img");
        }
        // Teacher and class ids come from the stored child data, and content is always sent empty.
        params.addBodyParameter("teacherid", resultBean.getTeacherid());
        params.addBodyParameter("classid", resultBean.getClassid());
        params.addBodyParameter("content", "");
        // The progress tip stays up until one of the two callbacks closes it.
        MsgTipManager.show(ClassroomShowActivity.this, 3, "上传中...");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "http://appchild.example/app/class/dynamic/add", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        MsgTipManager.closeTip();
                        RemindAlertDialogHelper.showOk(ClassroomShowActivity.this, "上传失败", null);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        MsgTipManager.closeTip();
                        LogUtil.e("http://appchild.example/app/class/dynamic/add", responseInfo.result);
                        // A body that cannot be parsed yields null and is shown as a network
                        // error.
                        ViewResultState viewResultState = ViewResultState.objectFromData(responseInfo.result);
                        if (viewResultState == null) {
                            RemindAlertDialogHelper.showOk(ClassroomShowActivity.this, VolleyReqUtil.NETWORK_ERROR, null);
                            return;
                        }
                        // State 1 shows a success tip for 1000 ms. Only when that tip ends is the
                        // first page reloaded in replace mode.
                        if ("1".equals(viewResultState.getState())) {
                            MsgTipManager.OnEndLitener onEndLitener = new MsgTipManager.OnEndLitener() {
                                @Override
                                public void mOnEndLitener() {
                                    refreshType = 0;
                                    classroomReq.getDynamicList(volleyReqUtil, resultBean.getClassid(), 0);
                                }
                            };
                            MsgTipManager.show(ClassroomShowActivity.this, 0, "上传成功", 1000, onEndLitener);
                        } else {
                            // Any other state shows the server's own text taken from getContext.
                            RemindAlertDialogHelper.showOk(ClassroomShowActivity.this, viewResultState.getContext(), null);
                        }
                    }
                });
    }

    @Override
    public void onRequestSuccess(String msg, String tag) {
        // Stopped first so the pull-down header resets whatever the outcome.
        xlv_content.stopRefresh();
        DynamicListModel dynamicListModel = DynamicListModel.objectFromData(msg);
        if (dynamicListModel == null) {
            RemindAlertDialogHelper.showOk(this, "加载失败", null);
        } else {
            // Only error code 200 updates the list; any other code shows the server's message and
            // leaves the rows as they were.
            if ("200".equals(dynamicListModel.getErrorCode())) {
                if (dynamicListModel.getReturnResultList() == null) {
                    // A page with no list or fewer than 10 items is taken as the last page and
                    // turns off load-more. For example, a page of 7 items means no further pages
                    // are requested; a full page turns it back on.
                    xlv_content.setPullLoadEnable(false);
                } else if (dynamicListModel.getReturnResultList().size() < App.questCount) {
                    xlv_content.setPullLoadEnable(false);
                } else {
                    xlv_content.setPullLoadEnable(true);
                }
                if (refreshType == 0) {
                    gradeAdapter.setList(dynamicListModel.getReturnResultList());
                } else {
                    gradeAdapter.addDate(dynamicListModel.getReturnResultList());
                }
                gradeAdapter.notifyDataSetChanged();
            } else {
                RemindAlertDialogHelper.showOk(this, dynamicListModel.getShowMessage(), null);
            }
        }
    }

    @Override
    public void onRequestError(String msg, String tag) {
        // Only the refresh header is stopped here, and the rows already shown are kept.
        xlv_content.stopRefresh();
        RemindAlertDialogHelper.showOk(this, "加载失败", null);
    }

}
