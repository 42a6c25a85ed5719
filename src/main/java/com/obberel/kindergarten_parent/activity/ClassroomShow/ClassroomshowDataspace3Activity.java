/*
 * Shows a class's shared files in a pull-to-refresh list, lets each row download, open or cancel a
 * file, and lets the user pick a local file to upload to the class space. List requests go through
 * classroomReq and volleyReqUtil, and their results come back through onRequestSuccess or
 * onRequestError; setDate then replaces or appends adapter rows according to refreshType.
 * Downloads run on xUtils HttpUtils, and each one in flight is recorded as a FileModel in list,
 * keyed by its URL, so a later cancel click can reach its HttpHandler. MyRequestCallBack removes
 * that record when the download finishes, fails or is cancelled. Uploads run from onActivityResult
 * into updateFile, and a successful upload reloads the first page.
 */
package com.obberel.kindergarten_parent.activity.ClassroomShow;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.activity.BaseAppCompatActivity;
import com.obberel.kindergarten_parent.activity.Shared.ImgOpenActivity;
import com.obberel.kindergarten_parent.activity.Shared.MusicPlayActivity;
import com.obberel.kindergarten_parent.adapter.MytreeitemAdapter;
import com.obberel.kindergarten_parent.application.App;
import com.obberel.kindergarten_parent.model.FileInfoModel;
import com.obberel.kindergarten_parent.model.FileListModel;
import com.obberel.kindergarten_parent.model.LoginChildModel;
import com.obberel.kindergarten_parent.model.LoginParentModel;
import com.obberel.kindergarten_parent.model.TeacherFile;
import com.obberel.kindergarten_parent.model.ViewResultState;
import com.obberel.kindergarten_parent.tools.CommonUtils;
import com.obberel.kindergarten_parent.tools.FileOpenUtil;
import com.obberel.kindergarten_parent.tools.FileTypeUtil;
import com.obberel.kindergarten_parent.tools.FileUtil;
import com.obberel.kindergarten_parent.tools.LogUtil;
import com.obberel.kindergarten_parent.tools.MsgTipManager;
import com.obberel.kindergarten_parent.tools.RemindAlertDialogHelper;
import com.obberel.kindergarten_parent.tools.SharePreferenceUtil;
import com.obberel.kindergarten_parent.tools.http.VolleyReqUtil;
import com.obberel.kindergarten_parent.view.TitleBar;
import com.obberel.kindergarten_parent.view.xlistview.XListView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the back and add icons, the receiver of Volley list results, and
 * the XListView pull-down and pull-up listener.
 */
public class ClassroomshowDataspace3Activity extends BaseAppCompatActivity  implements View.OnClickListener,VolleyReqUtil.VolleyResultListener, XListView.IXListViewListener {
    /**
     * Used as the log tag by MyRequestCallBack's progress and outcome logging.
     */
    private static final String TAG = "ClassroomshowDataspaceActivity";
    private TitleBar tbTitle;//标题栏
    private ImageView ivBack;
    private ImageView iv_add;
    private XListView lvContent;
    /**
     * This activity registers itself as the result listener in onCreate, and classroomReq sends
     * every list request through this instance.
     */
    private VolleyReqUtil volleyReqUtil = new VolleyReqUtil();
    private ClassroomReqImpl classroomReq = new ClassroomReqImpl();
    private MytreeitemAdapter mAdapter;
    private int refreshType = 0;// 0=下拉，1=上拉
    private AlertDialog alertDialog = null;
    private LoginChildModel.ReturnResultListBean resultBean;
    private FileListModel.ReturnResultListBean allFileInfoModel;
    private static final int PROCESSING = 1;
    private static final int FAILURE = -1;
    /**
     * Request code for the file chooser; onActivityResult acts only when it sees this code
     * together with RESULT_OK.
     */
    private static final int INTENT_SELECTEFILE = 11;
    private ProgressBar progressBar=null;
    private TextView tv_down=null;
    /**
     * Holds the downloads in progress, at most one record per URL, because download adds a record
     * only when getHandleUtil finds none.
     */
    private List<FileModel> list=new ArrayList<>();
    private MytreeitemAdapter.MyClick myClick;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.classroomshow_dataspace);
        // Registration must come before initDate, because initDate sends the first list request
        // and its result has to reach this listener.
        volleyReqUtil.registerListener(this);
        initView();
        initDate();
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    protected void onPause(){
        super.onPause();
        // Stops any playing video, including one started full screen by the open action, when the
        // activity leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }
    @Override
    public void onBackPressed() {
        // backPress returns true when the player used the key itself, for example to leave full
        // screen, so the activity stays open in that case.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }
    private void initView() {
        tbTitle = (TitleBar) findViewById(R.id.tb_title);
        iv_add=(ImageView)findViewById(R.id.iv_add);
        ivBack=(ImageView)findViewById(R.id.iv_back);
        lvContent=(XListView)findViewById(R.id.lv_content);
        iv_add.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }
    private void initDate() {
        // Chooses the action from the button's current text, which MyRequestCallBack rewrites as a
        // download moves on: the download label starts a download, the open label opens the saved
        // copy, and the cancel label stops it. The labels compared here must match the ones the
        // callbacks set.
        myClick=new MytreeitemAdapter.MyClick() {
            @Override
            public void myCick(FileListModel.ReturnResultListBean resultListBean,ProgressBar progressBar, View view) {
                String state =""+ ((Button) view).getText();
                switch (state) {
                    case "下载":
                        download(resultListBean,progressBar,view);
                        break;
                    case"打开":
                        String filename=FileUtil.getNameFromUrl(resultListBean.getLinkurl());
                        String filepath=FileUtil.getFileRootPath(SharePreferenceUtil.getUserDate(ClassroomshowDataspace3Activity.this).getUsername())+"/"+filename;
                        // Takes the major part of the MIME type, so "image/png" gives "image". A
                        // type with no slash comes back whole and falls to the default branch.
                        String fileType=resultListBean.getType().split("/")[0];
                        switch (fileType){
                            case "image":
                                Intent intentImage = new Intent(ClassroomshowDataspace3Activity.this, ImgOpenActivity.class);
                                // The image viewer receives the local path of the downloaded copy
                                // under the "date" key.
                                intentImage.putExtra("date", filepath);
                                startActivity(intentImage);
                                break;
                            case "video":
                                // Video plays from the remote link, encoded by CommonUtils, and
                                // not from the downloaded file.
                                JCVideoPlayerStandard.startFullscreen(ClassroomshowDataspace3Activity.this,JCVideoPlayerStandard.class,
                                        CommonUtils.getLinkWidthUTF8(resultListBean.getLinkurl()), "");
                                break;
                            case "audio":
                                Intent intent = new Intent(ClassroomshowDataspace3Activity.this, MusicPlayActivity.class);
                                // The audio player receives the remote link and the title, not the
                                // local path.
                                intent.putExtra("DATA_ID",resultListBean.getLinkurl());
                                intent.putExtra("DATA_TITLE",resultListBean.getTitle());
                                startActivity(intent);
                                break;
                            default:
                                startActivity(FileOpenUtil.openFile(filepath));
                                break;
                        }
                        break;
                    case "取消":
                        // The label is reset and the handler is cancelled;
                        // MyRequestCallBack.onCancelled then removes the record and hides the bar.
                        FileModel fileModel=getHandleUtil(resultListBean.getLinkurl());
                        if(fileModel!=null){
                            Button button=(Button)view;
                            button.setText("下载");
                            fileModel.getHandler().cancel();
                        }
                        break;
                }
            }
        };
        mAdapter=new MytreeitemAdapter(this);
        mAdapter.setMyClick(myClick);
        lvContent.setAdapter(mAdapter);
        lvContent.setPullRefreshEnable(true);
        // Load-more stays off until setDate sees a full page.
        lvContent.setPullLoadEnable(false);
        lvContent.setXListViewListener(this);
        resultBean = SharePreferenceUtil.getChildDate(this);
        // The first page starts at offset 0, and refreshType starts at 0, so this result replaces
        // the rows.
        classroomReq.getFileList(volleyReqUtil,resultBean.getClassid()+"",0);
    }
    // 按下载地址查找进行中的下载任务，没有则返回null
    private FileModel getHandleUtil(String url){
        FileModel  model=null;
        for(int i=0;i<list.size();i++){
            model=list.get(i);
            if(model!=null){
                if(model.getUrl().equals(url)){
                    return model;
                }
            }
        }
        return null;
    }
    /**
     * Saves the file under the user's root folder with the name taken from the URL, the same path
     * the open action rebuilds. It returns the handler, and each call makes its own HttpUtils.
     */
    private HttpHandler download(FileListModel.ReturnResultListBean resultListBean,ProgressBar progressBar,View view){
        HttpUtils httpUtils=new HttpUtils();
        String filename=FileUtil.getNameFromUrl(resultListBean.getLinkurl());
        String filepath=FileUtil.getFileRootPath(SharePreferenceUtil.getUserDate(this).getUsername()).getPath()+ FileUtil.separator+filename;
        MyRequestCallBack myRequestCallBack= new MyRequestCallBack(resultListBean,progressBar,view);
        final HttpHandler<File> handleUtil=httpUtils.download(resultListBean.getLinkurl(),filepath,true,true,myRequestCallBack);
        httpUtils.configRequestThreadPoolSize(5);
        // When a record for this URL already exists, that record is kept and the new handler is
        // not stored in it.
        FileModel fileModel=getHandleUtil(resultListBean.getLinkurl());
        if(fileModel==null){
            FileModel newFileModel=new FileModel();
            newFileModel.setHandler(handleUtil);
            newFileModel.setUrl(resultListBean.getLinkurl());
            newFileModel.setHttpUtils(httpUtils);
            list.add(newFileModel);
        }
        return handleUtil;
    }
    /**
     * An empty message or an unparsable body shows the failure dialog, and an error code other
     * than "200" shows the server's message. Only a valid body changes the rows.
     */
    private void setDate(String msg, String tag) {
        lvContent.stopRefresh();
        if ("".equals(msg)) {// 未请求到数据
            RemindAlertDialogHelper.showOk(this, "加载失败", null);
            return;
        }
        FileListModel fileListModel=FileListModel.objectFromData(msg);//加载列表
        if (fileListModel == null) {
            RemindAlertDialogHelper.showOk(this, "加载失败", null);
        }else{
            if (!"200".equals(fileListModel.getErrorCode())) {// 数据请求有误
                RemindAlertDialogHelper.showOk(this, fileListModel.getShowMessage(), null);
                return;
            }

            if (fileListModel == null) {
                RemindAlertDialogHelper.showOk(this, VolleyReqUtil.NETWORK_ERROR, null);
            } else {
                if (fileListModel.getReturnResultList() == null) {
                    lvContent.setPullLoadEnable(false);
                } else if (fileListModel.getReturnResultList().size() < App.questCount) {
                    lvContent.setPullLoadEnable(false);
                } else {
                    lvContent.setPullLoadEnable(true);
                }
                // The response does not say which kind of request it answers, so refreshType, set
                // just before each request after the first, decides between replacing the list and appending to
                // it.
                if (refreshType == 0) {
                    mAdapter.setObjects(fileListModel.getReturnResultList());
                } else {
                    mAdapter.addDate(fileListModel.getReturnResultList());
                }
                mAdapter.notifyDataSetChanged();
                mAdapter.notifyDataSetChanged();
            }
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add:
                // ACTION_GET_CONTENT with a wildcard type and CATEGORY_OPENABLE lets any app that
                // can return an openable file answer, and the chooser lets the user pick that app.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);

                try {
                    startActivityForResult(Intent.createChooser(intent, "选择上传的文件"), INTENT_SELECTEFILE);
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(this, "Please install a File Manager.", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void onRefresh() {// 下拉，刷新
        refreshType=0;
        classroomReq.getFileList(volleyReqUtil,resultBean.getClassid() + "",0);
    }
    @Override
    public void onLoadMore() {// 上拉，取更多
        refreshType=1;


        // The offset is the number of rows already shown, so with 20 rows the next page starts at
        // 20; a negative count would fall back to 0.
        classroomReq.getFileList(volleyReqUtil,resultBean.getClassid()+"", mAdapter.getCount() >= 0 ? mAdapter.getCount() : 0);

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == INTENT_SELECTEFILE && resultCode == RESULT_OK) {
            final Uri uri = data.getData();
            // FileUtil turns the returned Uri into a file path; a null or empty path ends the
            // handling with no message.
            String path = FileUtil.getPath(this, uri);
            if (path != null && !path.isEmpty()) {
                File file = new File(path);
                String name =file.getName();
                long size=0L;
                try {
                    // A failure reading the size is ignored here; the size is read again below for
                    // the upload record.
                    size = FileUtil.getFileSizes(file);
                    String shows= FileUtil.FormetFileSize(size);
                } catch (Exception e) {

                }
                boolean audio_type=FileTypeUtil.isAudioFileType(path);

                //设置上传文件的类型
                String type_mine = FileTypeUtil.getMIMEType(file);

                TeacherFile teacherFile=new TeacherFile();

                // This local resultBean is the logged-in parent record and hides the child field
                // of the same name. parseInt throws NumberFormatException if the id is not
                // numeric.
                LoginParentModel.ReturnResultBean resultBean= SharePreferenceUtil.getUserDate(this);
                teacherFile.setTeacherid(Integer.parseInt(resultBean.getId()));
                teacherFile.setTitle(name);
                teacherFile.setType(type_mine);
                teacherFile.setFilePath(path);
                try {
                    teacherFile.setFilesize(FileUtil.getFileSizes(file));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                teacherFile.setTeacherid(Integer.parseInt(resultBean.getId()));
                // The upload starts only for a file that exists on disk; otherwise a toast is
                // shown.
                if (file.exists()) {
                    updateFile(file,teacherFile);
                } else {
                    Toast.makeText(this, "file not exists", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
    private void updateFile(File file,TeacherFile teacherFile) {//上传文件方法的实现
        RequestParams params = new RequestParams();
        // Builds the multipart body: the file goes with a wildcard MIME type, and the other fields
        // are sent as strings.
        params.addBodyParameter("file",file,"*/*");
        params.addBodyParameter("teacherid",teacherFile.getTeacherid()+"");
        params.addBodyParameter("title",teacherFile.getTitle());
        params.addBodyParameter("desc",teacherFile.getDesc()+"");
        params.addBodyParameter("filesize",teacherFile.getFilesize()+"");
        params.addBodyParameter("ispublic",teacherFile.getIspublic());
        params.addBodyParameter("type",teacherFile.getType());

        // The tip is shown before the request because onLoading writes into its tooltip_txt view
        // and both outcomes close it.
        MsgTipManager.show(this, 3, "上传中...");
        HttpUtils http = new HttpUtils(999999);
        http.send(HttpRequest.HttpMethod.POST, "http://api.example/app/class/file/upload", params, new RequestCallBack<String>() {
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
                if(isUploading){
                    TextView textView = (TextView) MsgTipManager.getAlertDialog().getWindow().findViewById(R.id.tooltip_txt);
                    // Float division keeps the fraction, so 3 of 12 bytes sent gives 0.25 × 100 =
                    // 25, while integer division would give 0 until the end.
                    int percent=(int)((float)current/(float)total*100);
                    textView.setText(percent+"%");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                MsgTipManager.closeTip();
                RemindAlertDialogHelper.showOk(ClassroomshowDataspace3Activity.this, "上传失败", null);
            }

            @Override
            public void onSuccess(ResponseInfo< String > responseInfo) {
                MsgTipManager.closeTip();
                ViewResultState viewResultState = ViewResultState.objectFromData(responseInfo.result);
                // A state of "1" counts as success. The timed tip then shows for 1000 ms, and its
                // end listener reloads page one with refreshType 0 so the new file appears. Inside
                // that listener, resultBean is the child field, because the parent local belongs
                // to onActivityResult.
                if ("1".equals(viewResultState.getState())) {

                    MsgTipManager.OnEndLitener onEndLitener = new MsgTipManager.OnEndLitener() {
                        @Override
                        public void mOnEndLitener() {
                            refreshType=0;
                            classroomReq.getFileList(volleyReqUtil,resultBean.getClassid() + "",0);
                        }
                    };
                    MsgTipManager.show(ClassroomshowDataspace3Activity.this, 0, "上传成功", 1000, onEndLitener);

                } else {
                    RemindAlertDialogHelper.showOk(ClassroomshowDataspace3Activity.this, viewResultState.getContext(), null);
                }
            }
        });
    }
    @Override
    public void onRequestSuccess(String msg, String tag) {
        setDate(msg,tag);
    }
    @Override
    public void onRequestError(String msg,String tag) {
        // Stops the pull header's spinner so it does not keep spinning after a failed request.
        lvContent.stopRefresh();
        RemindAlertDialogHelper.showOk(this, "加载失败", null);
    }
    /**
     * Ties one download to one row's item, progress bar and button, so each outcome updates only
     * that row and removes only that URL's record.
     */
    class MyRequestCallBack extends RequestCallBack{
        private FileListModel.ReturnResultListBean  returnResultListBean;
        private ProgressBar progressBar;

        private View view;
        public MyRequestCallBack(FileListModel.ReturnResultListBean  returnResultListBean,ProgressBar progressBar,View view){
            this.returnResultListBean=returnResultListBean;
            this.progressBar=progressBar;
            this.view=view;
        }
        @Override
        public void onStart() {
            Button button=(Button)view;
            // Switching the label to cancel makes the next click on this button stop the download.
            button.setText("取消");
            progressBar.setVisibility(View.VISIBLE);
        }
        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            LogUtil.e(TAG,"onLoading");
            // For example, 40 of 160 bytes gives 0.25 × 100 = 25, which is shown on a bar whose
            // maximum is set to 100.
            int percent=(int)((float)current/(float)total*100);
            LogUtil.e(TAG,percent+"");
            progressBar.setMax(100);
            progressBar.setProgress(percent);
        }
        @Override
        public void onCancelled() {
            LogUtil.e(TAG,"onCancelled");
            Button button=(Button)view;
            button.setText("下载");
            FileModel handleUtil=getHandleUtil(returnResultListBean.getLinkurl());
            if(handleUtil!=null){
                list.remove(handleUtil);
                progressBar.setVisibility(View.INVISIBLE);
            }
        }
        @Override
        public void onSuccess(ResponseInfo responseInfo) {
            LogUtil.e(TAG,"onSuccess");
            Button button=(Button)view;
            button.setText("打开");
            FileModel handleUtil=getHandleUtil(returnResultListBean.getLinkurl());
            if(handleUtil!=null){
                list.remove(handleUtil);
                progressBar.setVisibility(View.INVISIBLE);
            }
        }
        @Override
        public void onFailure(HttpException error, String msg) {
            LogUtil.e(TAG,"onFailure");
            ((Button) view).setText("下载");
            RemindAlertDialogHelper.showOk(ClassroomshowDataspace3Activity.this, "下载失败", null);
            FileModel handleUtil=getHandleUtil(returnResultListBean.getLinkurl());
            if(handleUtil!=null){
                list.remove(handleUtil);
                progressBar.setVisibility(View.INVISIBLE);
            }
        }
    }
    /**
     * One record per download in progress: the URL is the lookup key, the handler serves the
     * cancel action, and the HttpUtils that started the download is kept with it.
     */
    class FileModel{
        private String url;
        private HttpHandler handler;
        private HttpUtils httpUtils;
        public String getUrl() {
            return url;
        }
        public void setUrl(String url) {
            this.url = url;
        }

        public HttpHandler getHandler() {
            return handler;
        }

        public void setHandler(HttpHandler handler) {
            this.handler = handler;
        }

        public HttpUtils getHttpUtils() {
            return httpUtils;
        }

        public void setHttpUtils(HttpUtils httpUtils) {
            this.httpUtils = httpUtils;
        }
    }
    /**
     * Builds ten sample entries: indexes 0 to 2 each get their own name and type, and indexes 3 to
     * 9 share the same values. Length grows by 30 per index, so index 4 has length 120.
     */
    private List<FileInfoModel> testDate(){
        List<FileInfoModel> fileModels=new ArrayList<>();
        for(int j=0;j<10;j++){
            FileInfoModel fileInfoModel = new FileInfoModel();
            fileInfoModel.setLength(j*30);
            if(j==0){
                fileInfoModel.setDate("2016-12-31");
                fileInfoModel.setName("文档.txt");
                fileInfoModel.setType("doc");
            }else if(j==1){
                fileInfoModel.setDate("2016-11-31");
                fileInfoModel.setName("周报.doc");
                fileInfoModel.setType("doc");
            }else if(j==2){
                fileInfoModel.setDate("2016-10-31");
                fileInfoModel.setName("七龙珠.mp3");
                fileInfoModel.setType("music");
                fileInfoModel.setUrl("http://203.0.113.10:9999/Videos/七龙珠.mp3");
            }
            else{
                fileInfoModel.setDate("2016-10-31");
                fileInfoModel.setName("王明.jpg");
                fileInfoModel.setType("music");
                fileInfoModel.setUrl("http://images.example/Images/Friends/sample/qq.jpg");
            }
            fileModels.add(fileInfoModel);
        }
        return fileModels;
    }
}
