/*
 * Shows class files grouped by MIME-type prefix. The list is sorted so image, video and audio
 * files come first in that order, and every other type falls into a final document group; a group
 * heading shows only on the first row of each group. Each row checks whether the file is already
 * in the user's local folder and labels its button "打开" or "下载". The tap, together with that row's
 * progress bar, goes to the MyClick callback, which does the actual opening or downloading.
 */
package com.obberel.kindergarten_parent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.model.FileListModel;
import com.obberel.kindergarten_parent.tools.FileUtil;
import com.obberel.kindergarten_parent.tools.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 班级文件按类型分组（图片、视频、音乐、文档），每组第一行带组名；
 * 行上的按钮交给 MyClick：文件已下载时为“打开”，否则为“下载”
 */
public class MytreeitemAdapter extends BaseAdapter {
    /**
     * The index in TYPES is the group number; GROUPS has one more entry, used for any type not
     * listed here.
     */
    private static final String[] TYPES = {"image", "video", "audio"};
    private static final String[] GROUPS = {"图片", "视频", "音乐", "文档"};
    private Context context;
    private List<FileListModel.ReturnResultListBean> list = new ArrayList<>();
    private MyClick myClick;

    public interface MyClick {
        /**
         * Receives the tapped file, that row's progress bar for showing progress, and the tapped
         * button.
         */
        void myCick(FileListModel.ReturnResultListBean resultListBean, ProgressBar progressBar, View view);
    }

    public MytreeitemAdapter(Context context) {
        this.context = context;
    }

    /**
     * Must be set before any row button is tapped, since the click listener calls it directly.
     */
    public void setMyClick(MyClick myClick) {
        this.myClick = myClick;
    }

    /**
     * Keeps the given list and sorts it in place, so the caller's list is reordered too; null is
     * ignored.
     */
    public void setObjects(List<FileListModel.ReturnResultListBean> list) {
        if (list != null) {
            this.list = list;
            sort();
        }
    }

    public void addDate(List<FileListModel.ReturnResultListBean> list) {
        if (list != null) {
            this.list.addAll(list);
            // Sorts the whole list again after appending, so a new page's files join their groups
            // instead of trailing at the end.
            sort();
        }
    }

    private void sort() {
        // Collections.sort is stable, so files within one group keep the order the server sent.
        Collections.sort(list, new Comparator<FileListModel.ReturnResultListBean>() {
            @Override
            public int compare(FileListModel.ReturnResultListBean lhs, FileListModel.ReturnResultListBean rhs) {
                return group(lhs) - group(rhs);
            }
        });
    }

    private static int group(FileListModel.ReturnResultListBean bean) {
        // Takes the part before the first "/": "image/png" gives "image", which is group 0, and
        // "application/pdf" gives "application", which is group 3 (文档). A type without "/" is
        // compared whole.
        String type = bean.getType().split("/")[0];
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i].equals(type)) {
                return i;
            }
        }
        return TYPES.length;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.classroomshow_dataspace_item, parent, false);
        }
        final FileListModel.ReturnResultListBean bean = list.get(position);
        int group = group(bean);
        TextView tvGroup = (TextView) convertView.findViewById(R.id.tv_group);
        tvGroup.setText(GROUPS[group]);
        // The heading shows on row 0 or when the previous row is in a different group; this works
        // only because sorting keeps each group contiguous.
        tvGroup.setVisibility(position == 0 || group(list.get(position - 1)) != group ? View.VISIBLE : View.GONE);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(bean.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_size)).setText(FileUtil.FormetFileSize(bean.getFilesize()));
        final ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.pb_down);
        // A recycled row may still show another file's progress bar, so it is hidden on every
        // bind.
        progressBar.setVisibility(View.INVISIBLE);
        Button button = (Button) convertView.findViewById(R.id.btn_down);
        // The local path is the current user's file root plus the file name taken from the link;
        // the button label depends only on whether that file exists.
        String path = FileUtil.getFileRootPath(SharePreferenceUtil.getUserDate(context).getUsername()) + FileUtil.separator
                + FileUtil.getNameFromUrl(bean.getLinkurl());
        button.setText(FileUtil.fileIsExists(path) ? "打开" : "下载");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myClick.myCick(bean, progressBar, v);
            }
        });
        return convertView;
    }
}
