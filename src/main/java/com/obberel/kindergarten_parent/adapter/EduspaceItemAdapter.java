/*
 * Feeds a list view with video rows: each row gets an inline list-mode player set up with the
 * item's link and title, a cover image in the player's thumbnail view, and the creation day.
 * setObjects replaces the backing list and addDate appends a further page to it. Neither calls
 * notifyDataSetChanged itself, so the list redraws only when the caller triggers it.
 */
package com.obberel.kindergarten_parent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.model.EduspaceModel;
import com.obberel.kindergarten_parent.tools.CommonUtils;
import com.obberel.kindergarten_parent.tools.DateUtil;
import com.obberel.kindergarten_parent.tools.MyBitmapUtils;

import java.util.ArrayList;
import java.util.List;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * 影音列表：每行一个带封面和标题的播放器
 */
public class EduspaceItemAdapter extends BaseAdapter {
    private Context context;
    private List<EduspaceModel.ReturnResultListBean> list = new ArrayList<>();

    public EduspaceItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list is ignored; otherwise the given list itself becomes the backing list, so later
     * addDate calls append into the caller's list.
     */
    public void setObjects(List<EduspaceModel.ReturnResultListBean> list) {
        if (list != null) {
            this.list = list;
        }
    }

    /**
     * Appends after the current rows, keeping page order; null is ignored.
     */
    public void addDate(List<EduspaceModel.ReturnResultListBean> list) {
        if (list != null) {
            this.list.addAll(list);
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
        // Rows are recycled, so every field below is set again on each bind, not only when the
        // view is first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.eduspace_item, parent, false);
        }
        EduspaceModel.ReturnResultListBean bean = list.get(position);
        JCVideoPlayerStandard player = (JCVideoPlayerStandard) convertView.findViewById(R.id.jc_video);
        // The link goes through CommonUtils.getLinkWidthUTF8 before playback; SCREEN_LAYOUT_LIST
        // keeps the player inline in the row.
        player.setUp(CommonUtils.getLinkWidthUTF8(bean.getLinkurl()), JCVideoPlayer.SCREEN_LAYOUT_LIST, bean.getTitle());
        MyBitmapUtils.instance(context).display(player.thumbImageView, bean.getImg());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(DateUtil.GetStringFromLong(bean.getCreatetime(), "yyyy-MM-dd"));
        return convertView;
    }
}
