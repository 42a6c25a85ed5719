/*
 * Shows one child's photo album in a pull-to-refresh list and lets the parent upload new photos to
 * it. The child record arrives as the "date" intent extra: its id keys the album requests, and its
 * parentid keys the count check and the upload. List and count responses both come back through
 * onRequestSuccess and are routed by tag. List pages go to setDate, which replaces or appends
 * depending on refreshType, and count replies go to setPhotoCountDate. Tapping add first fetches
 * the uploaded count and compares it with the quota stored in preferences; the picker opens only
 * when room is left, and onActivityResult then posts the chosen files in one multipart request
 * whose success reloads the list from the start.
 */
package com.obberel.kindergarten_parent.activity.ClassroomShow;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.activity.BaseActivity;
import com.obberel.kindergarten_parent.adapter.GradePhoneAdapter;
import com.obberel.kindergarten_parent.application.App;
import com.obberel.kindergarten_parent.model.AlbumBean;
import com.obberel.kindergarten_parent.model.ChildInfoModel;
import com.obberel.kindergarten_parent.model.ClassshowChildPhotos;
import com.obberel.kindergarten_parent.model.ImageGridViewModel;
import com.obberel.kindergarten_parent.model.LoginParentModel;
import com.obberel.kindergarten_parent.model.PhotoDetailModel;
import com.obberel.kindergarten_parent.model.TeacherFile;
import com.obberel.kindergarten_parent.model.ViewResultState;
import com.obberel.kindergarten_parent.model.ViewReturnResult;
import com.obberel.kindergarten_parent.tools.FileTypeUtil;
import com.obberel.kindergarten_parent.tools.FileUtil;
import com.obberel.kindergarten_parent.tools.LogUtil;
import com.obberel.kindergarten_parent.tools.MsgTipManager;
import com.obberel.kindergarten_parent.tools.RemindAlertDialogHelper;
import com.obberel.kindergarten_parent.tools.SharePreferenceUtil;
import com.obberel.kindergarten_parent.tools.http.VolleyReqUtil;
import com.obberel.kindergarten_parent.view.TitleBar;
import com.obberel.kindergarten_parent.view.xlistview.XListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

//查看幼儿相册
public class ClassroomshowChildspacePhotoDetailActivity extends BaseActivity implements View.OnClickListener, VolleyReqUtil.VolleyResultListener {
    
    
    /**
     * Request code passed to MediaPickerActivity.open and matched again in onActivityResult to
     * recognise the picker's result.
     */
    public static final int RESULT_IMG = 11;
    private ImageView iv_back;
    private VolleyReqUtil volleyReqUtil = new VolleyReqUtil();
    private ClassroomReqImpl classroomReq = new ClassroomReqImpl();
    private GradePhoneAdapter gradePhoneAdapter;
    /**
     * 0 means the next list response replaces the adapter contents, and 1 means it is appended;
     * the pull listener, the upload success path and the field default set it.
     */
    private int refreshType = 0;
    private TitleBar tb_title;
    private XListView xlv;
    private LinearLayout llay_back;
    private ImageView iv_add;
    /**
     * The child whose album is shown, read from the intent; every request uses its id or parentid,
     * so it must be non-null before initDate runs.
     */
    private ChildInfoModel.ReturnResultBean returnResultBean;
    /**
     * Monthly quota and already-uploaded count, both filled by setPhotoCountDate and read later by
     * updateFile; updateFile therefore sees the values from the most recent count reply.
     */
    private int totalCount = 0;
    private int upCount = 0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.classroomshow_childask_phone);
        // Registered before any request is sent, so the first refresh's response reaches
        // onRequestSuccess or onRequestError.
        volleyReqUtil.registerListener(this);
        // Read before initDate, because initDate immediately calls refresh, which dereferences
        // this bean.
        returnResultBean = getIntent().getParcelableExtra("date");
        initView();
        initDate();
    }
    
    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tb_title = (TitleBar) findViewById(R.id.tb_title);
        xlv = (XListView) findViewById(R.id.xlv);
        llay_back = (LinearLayout) findViewById(R.id.llay_back);
        iv_add = (ImageView) findViewById(R.id.iv_add);
        iv_back.setOnClickListener(this);
        iv_add.setOnClickListener(this);
    }
    
    
    private void initDate() {
        // Load-more starts enabled, and setDate switches it off once a short or null page arrives.
        xlv.setPullLoadEnable(true);
        xlv.setPullRefreshEnable(true);
        gradePhoneAdapter = new GradePhoneAdapter(this);
        xlv.setAdapter(gradePhoneAdapter);
        xlv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                refreshType = 0;
                refresh();
            }
            
            @Override
            public void onLoadMore() {
                refreshType = 1;
                loadMore();
            }
        });
        
        // The initial load relies on refreshType's default of 0, so the first page replaces the
        // empty list.
        refresh();
    }
    
    
    private void refresh() {
        // Passes "0" as the second argument, so a refresh always asks for the first page.
        classroomReq.photos(volleyReqUtil, returnResultBean.getId() + "", "0");
    }
    
    private void loadMore() {
        // Passes the number of items already in the adapter as the second argument; for example,
        // after 20 items it sends "20". Any negative count is clamped to "0".
        classroomReq.photos(volleyReqUtil, returnResultBean.getId() + "", (gradePhoneAdapter.getCount() >= 0 ? gradePhoneAdapter.getCount() : 0) + "");
    }
    
    
    private void setDate(String msg, String tag) {
        // If the parsed result is null, the raw message is shown in a failure dialog; an error
        // code other than "200" shows the server's own message instead.
        ClassshowChildPhotos childPhotos = ClassshowChildPhotos.objectFromData(msg);
        if (childPhotos == null) {
            RemindAlertDialogHelper.showOk(this, "加载失败", msg, tag);
        } else if ("200".equals(childPhotos.getErrorCode())) {
            if (childPhotos.getReturnResultList() == null) {
                xlv.setPullLoadEnable(false);
            } else {
                // A page shorter than App.questCount is treated as the last one and disables
                // load-more. A full page keeps load-more enabled, so the final page can be an
                // empty fetch when the total is an exact multiple.
                if (childPhotos.getReturnResultList().size() < App.questCount) {
                    xlv.setPullLoadEnable(false);
                } else {
                    xlv.setPullLoadEnable(true);
                }
            }
            // refreshType is set before each request after the first and only read here, so one shared callback
            // decides whether to replace the list or append to it.
            if (refreshType == 0) {
                gradePhoneAdapter.setList(childPhotos.getReturnResultList());
            } else {
                gradePhoneAdapter.addDate(childPhotos.getReturnResultList());
            }
        } else {
            RemindAlertDialogHelper.showOk(this, childPhotos.getShowMessage(), msg, tag);
        }
        
        
    }
    
    
    /**
     * Builds five sample groups titled with descending dates. Each group repeats one URL 5, 7, 9,
     * 3 and 1 times, giving 25 grid items in all.
     */
    private List<PhotoDetailModel> testDate() {
        List<PhotoDetailModel> lists = new ArrayList<PhotoDetailModel>();
        for (int i = 0; i < 5; i++) {
            PhotoDetailModel photoDetailModel = new PhotoDetailModel();
            List<ImageGridViewModel> list = new ArrayList<ImageGridViewModel>();
            String url = "";
            int count = 0;
            switch (i) {
                case 0:
                    url = "http://photos.example/Images/Friends/USER_A/a.jpg";
                    count = 5;
                    photoDetailModel.setTitle("2017/01/08");
                    break;
                case 1:
                    url = "http://photos.example/Images/Friends/USER_B/b.jpg";
                    count = 7;
                    photoDetailModel.setTitle("2017/01/07");
                    break;
                case 2:
                    url = "http://photos.example/Images/Friends/USER_C/c.jpg";
                    count = 9;
                    photoDetailModel.setTitle("2017/01/06");
                    break;
                case 3:
                    url = "http://photos.example/Images/Friends/USER_D/d.jpg";
                    count = 3;
                    photoDetailModel.setTitle("2017/01/05");
                    break;
                case 4:
                    url = "http://photos.example/Images/Friends/USER_E/e.jpg";
                    count = 1;
                    photoDetailModel.setTitle("2017/01/04");
                    break;
            }
            for (int j = 0; j < count; j++) {
                ImageGridViewModel imageGridViewModel = new ImageGridViewModel();
                imageGridViewModel.setUrl(url);
                list.add(imageGridViewModel);
            }
            photoDetailModel.setList(list);
            lists.add(photoDetailModel);
        }
        return lists;
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add:
                // Only asks the server for the uploaded count; the picker is opened later, from
                // setPhotoCountDate, once the reply shows there is room.
                classroomReq.getImageCount(volleyReqUtil, returnResultBean.getParentid());
                break;
            default:
                break;
                
        }
    }
    
    @Override
    public void onRequestSuccess(String msg, String tag) {
        // Both indicators are stopped on every response, since the callback cannot tell whether a
        // refresh or a load-more triggered it.
        xlv.stopRefresh();
        xlv.stopLoadMore();
        // An empty body is treated as a failure before any tag routing, so neither handler ever
        // parses an empty string.
        if ("".equals(msg)) {
            RemindAlertDialogHelper.showOk(this, "加载失败", msg, tag);
        } else if ("http://appchild.example/app/class/childphoto/count".equals(tag)) {
            setPhotoCountDate(msg, tag);
        } else if ("http://appchild.example/app/class/childphoto/list".equals(tag)) {
            setDate(msg, tag);
        }
    }
    
    private void setPhotoCountDate(String msg, String tag) {
        ViewReturnResult viewReturnResult = ViewReturnResult.objectFromData(msg);
        if ("200".equals(viewReturnResult.getErrorCode())) {
            // The quota comes from the stored child data and the uploaded count from the reply;
            // Integer.parseInt throws NumberFormatException if either is not a plain integer.
            totalCount = Integer.parseInt(SharePreferenceUtil.getChildDate(this).getImgopts());
            upCount = Integer.parseInt(viewReturnResult.getReturnResult());
            // For example, a quota of 30 with 30 uploaded shows the full-quota dialog, while 30
            // with 25 uploaded opens the multi-photo picker.
            if (totalCount <= upCount) {
                RemindAlertDialogHelper.showOk(this, "本月上传照片数量已满", null);
            } else {
                MediaOptions.Builder builder = new MediaOptions.Builder();
                MediaOptions options = builder.selectPhoto().canSelectMultiPhoto(true).build();
                MediaPickerActivity.open(this, RESULT_IMG, options);
            }
        } else {
            RemindAlertDialogHelper.showOk(this, viewReturnResult.getShowMessage(), null);
        }
        
        
    }
    
    @Override
    public void onRequestError(String msg, String tag) {
        xlv.stopRefresh();
        xlv.stopLoadMore();
        // Shows a generic failure dialog with empty message and tag, whichever request failed.
        RemindAlertDialogHelper.showOk(this, "加载失败", "", "");
        
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker or another request code is ignored, so nothing is uploaded.
        if (RESULT_IMG == requestCode && resultCode == RESULT_OK) {
            List<MediaItem> mediaItems = MediaPickerActivity.getMediaItemSelected(data);
            List<AlbumBean> albumBeanList = new ArrayList<AlbumBean>();
            AlbumBean albumBean;
            // at most 9 photos are uploaded at once
            for (int i = 0; i < (mediaItems.size() > 9 ? 9 : mediaItems.size()); i++) {
                // Each bean gets the picked item's original path, the File resolved through
                // getTeacherFile, and a true pick flag, which updateFile checks before attaching
                // the file.
                albumBean = new AlbumBean(mediaItems.get(i).getPathOrigin(ClassroomshowChildspacePhotoDetailActivity.this), getTeacherFile(mediaItems.get(i).getUriOrigin()).getFile(), true, 0);
                albumBeanList.add(albumBean);
            }
            updateFile(albumBeanList);
            
        }
    }
    
    private TeacherFile getTeacherFile(Uri url) {
        // Resolves the content Uri to a filesystem path through FileUtil.getPath; the returned
        // TeacherFile carries that File, and onActivityResult reads only that part.
        String path = FileUtil.getPath(ClassroomshowChildspacePhotoDetailActivity.this, url);
        File file = new File(path);
        String name = file.getName();
        try {
            FileUtil.FormetFileSize(FileUtil.getFileSizes(file));
        } catch (Exception e) {
        }
        
        FileTypeUtil.isAudioFileType(path);
        String mMediaStoreMimeType = FileTypeUtil.getMIMEType(file);
        TeacherFile teacherFile = new TeacherFile();
        LoginParentModel.ReturnResultBean resultBean = SharePreferenceUtil.getUserDate(ClassroomshowChildspacePhotoDetailActivity.this);
        // The teacher id is taken from the logged-in user's stored id, so a non-numeric id throws
        // NumberFormatException here.
        teacherFile.setTeacherid(Integer.parseInt(resultBean.getId()));
        teacherFile.setTitle(name);
        teacherFile.setType(mMediaStoreMimeType);
        teacherFile.setFilePath(path);
        try {
            // If the size cannot be read, the trace is printed and the TeacherFile is returned
            // without a size.
            teacherFile.setFilesize(FileUtil.getFileSizes(file));
        } catch (Exception e) {
            e.printStackTrace();
        }
        teacherFile.setTeacherid(Integer.parseInt(resultBean.getId()));
        teacherFile.setFile(file);
        return teacherFile;
    }
    
    private void updateFile(List<AlbumBean> teacherFileList) {
        if (teacherFileList.size() > 0) {
            // This re-checks the remaining quota against the batch size. With a quota of 30 and 25
            // uploaded, picking 7 gives 30 < 32, so the dialog reports 5 left and nothing is sent;
            // picking 5 passes and the upload proceeds.
            if (totalCount < upCount + teacherFileList.size()) {
                RemindAlertDialogHelper.showOk(this, "本月上传照片剩余" + (totalCount - upCount) + "张", null);
            } else {
                // The uploading tip stays up until one of the callbacks below closes it.
                MsgTipManager.show(this, 3, "上传中...");
                RequestParams params = new RequestParams();
                for (int i = 0; i < teacherFileList.size(); i++) {
                    if (teacherFileList.get(i).isPick()) {
                        // Files are attached as file0, file1 and so on, by list index. A
                        // "filetype" value of "img" is added once per attached file.
                        params.addBodyParameter("file" + i, teacherFileList.get(i).getFile(), "*/*");
                        params.addBodyParameter("filetype", "img");
                    }
                }
                // The parent and child ids go with the files, so the server can tie the upload to
                // this album.
                params.addBodyParameter("parentid", returnResultBean.getParentid() + "");
                params.addBodyParameter("childid", returnResultBean.getId() + "");
                
                com.lidroid.xutils.HttpUtils http = new com.lidroid.xutils.HttpUtils();
                
                
                http.send(HttpRequest.HttpMethod.POST,
                        "http://appchild.kindergarten.example/app/class/childphoto/add",
                        params,
                        new RequestCallBack<String>() {
                            
                            @Override
                            public void onFailure(com.lidroid.xutils.exception.HttpException error,
                                                  String msg) {
                                MsgTipManager.closeTip();
                                RemindAlertDialogHelper.showOk(ClassroomshowChildspacePhotoDetailActivity.this, "上传失败", null);
                            }
                            
                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                MsgTipManager.closeTip();
                                LogUtil.e("http://appchild.kindergarten.example/app/class/childphoto/add", responseInfo.result);
                                ViewResultState viewResultState = ViewResultState.objectFromData(responseInfo.result);
                                if (viewResultState == null) {
                                    RemindAlertDialogHelper.showOk(ClassroomshowChildspacePhotoDetailActivity.this, VolleyReqUtil.NETWORK_ERROR, null);
                                } else {
                                    // A state of "1" means success. It resets refreshType to 0
                                    // before refreshing, so the reloaded first page replaces the
                                    // list rather than being appended.
                                    if ("1".equals(viewResultState.getState())) {
                                        MsgTipManager.show(ClassroomshowChildspacePhotoDetailActivity.this, 0, "上传成功", 1000, null);
                                        refreshType = 0;
                                        refresh();
                                        
                                    } else {
                                        // Any other state shows the server-supplied context text,
                                        // and the list is left unchanged.
                                        RemindAlertDialogHelper.showOk(ClassroomshowChildspacePhotoDetailActivity.this, viewResultState.getContext(), null);
                                    }
                                    
                                }
                            }
                            
                            
                        });
                
            }
            
        }
        
    }
    
    
}
