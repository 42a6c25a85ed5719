/*
 * Shows a child's photos, one row per photo with its upload date text and the image. setList
 * replaces the backing list and addDate appends the next page; both redraw the list.
 */
package com.obberel.kindergarten_parent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.model.ClassshowChildPhotos;
import com.obberel.kindergarten_parent.tools.MyBitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 幼儿相册：每行一张照片和它的上传日期，列表一页一页地加长
 */
public class GradePhoneAdapter extends BaseAdapter {

    private Context context;
    private List<ClassshowChildPhotos.ReturnResultListBean> list = new ArrayList<>();

    public GradePhoneAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<ClassshowChildPhotos.ReturnResultListBean> list) {
        // A null argument clears the list instead of being ignored, so getCount then returns 0.
        this.list = list == null ? new ArrayList<ClassshowChildPhotos.ReturnResultListBean>() : list;
        notifyDataSetChanged();
    }

    /**
     * null is ignored; new photos go after the current rows, so page order is kept.
     */
    public void addDate(List<ClassshowChildPhotos.ReturnResultListBean> list) {
        if (list != null) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }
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
            convertView = LayoutInflater.from(context).inflate(R.layout.classroomshow_childask_phone_item, parent, false);
        }
        ClassshowChildPhotos.ReturnResultListBean photo = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(photo.getCreatetime());
        // Rows are recycled, so the image is loaded on every bind to replace the previous photo.
        MyBitmapUtils.instance(context).display((ImageView) convertView.findViewById(R.id.iv_img), photo.getImgurl());
        return convertView;
    }
}
