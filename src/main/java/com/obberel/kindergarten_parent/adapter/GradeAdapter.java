/*
 * Binds class feed posts to rows: poster avatar, nickname, minute-precision time, optional text,
 * then either one inline video or a grid of thumbnails built from the post's file URLs. setList
 * replaces and addDate appends a page, and both refresh the view. Because rows are recycled,
 * getView resets every variable part on each bind before filling it: text visibility, player
 * visibility and grid children.
 */
package com.obberel.kindergarten_parent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.model.DynamicListModel;
import com.obberel.kindergarten_parent.tools.CommonUtils;
import com.obberel.kindergarten_parent.tools.DateUtil;
import com.obberel.kindergarten_parent.tools.MyBitmapUtils;

import java.util.ArrayList;
import java.util.List;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * 班级动态：老师、时间、文字，下面是照片九宫格或一段视频
 */
public class GradeAdapter extends BaseAdapter {
    private Context context;
    private List<DynamicListModel.ReturnResultListBean> list = new ArrayList<>();

    public GradeAdapter(Context context) {
        this.context = context;
    }

    /**
     * null is ignored; the given list is kept by reference, not copied.
     */
    public void setList(List<DynamicListModel.ReturnResultListBean> list) {
        if (list != null) {
            this.list = list;
            notifyDataSetChanged();
        }
    }

    public void addDate(List<DynamicListModel.ReturnResultListBean> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.classroomshow_item, parent, false);
        }
        DynamicListModel.ReturnResultListBean bean = list.get(position);
        MyBitmapUtils.instance(context).display((ImageView) convertView.findViewById(R.id.iv_headimg), bean.getHeadimg());
        ((TextView) convertView.findViewById(R.id.tv_nickname)).setText(bean.getNickname());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(DateUtil.GetStringFromLong(bean.getCreatetime(), "yyyy-MM-dd HH:mm"));
        TextView tvContent = (TextView) convertView.findViewById(R.id.tv_content);
        tvContent.setText(bean.getContent());
        // Hides the text view when content is null or empty, so a picture-only post leaves no
        // blank line.
        tvContent.setVisibility(bean.getContent() == null || bean.getContent().isEmpty() ? View.GONE : View.VISIBLE);
        // Only a type equal to "video" selects the player; any other type, including null, is
        // treated as pictures.
        boolean video = "video".equals(bean.getType());
        JCVideoPlayerStandard player = (JCVideoPlayerStandard) convertView.findViewById(R.id.jc_video);
        player.setVisibility(video ? View.VISIBLE : View.GONE);
        GridLayout grid = (GridLayout) convertView.findViewById(R.id.gl_pictures);
        // Clears the thumbnails a recycled row held for its previous post, or they would stay in
        // the grid. This runs before the video branch, so video rows show no leftover pictures
        // either.
        grid.removeAllViews();
        if (video) {
            // A video post plays only the first entry of its files list, so such a post needs at
            // least one file; the title is left blank.
            player.setUp(CommonUtils.getLinkWidthUTF8(bean.getFiles().get(0)), JCVideoPlayer.SCREEN_LAYOUT_LIST, "");
            return convertView;
        }
        // Thumbnail edge of 96 density-independent pixels converted to pixels, e.g. 96 × 2.0 = 192
        // px at density 2.0; the cast drops any fraction.
        int size = (int) (96 * context.getResources().getDisplayMetrics().density);
        // One new ImageView per URL, in list order; an empty files list leaves the grid empty.
        for (String url : bean.getFiles()) {
            ImageView picture = new ImageView(context);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            // These margins are raw pixels and are not scaled by density.
            params.setMargins(2, 2, 2, 2);
            picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
            grid.addView(picture, params);
            MyBitmapUtils.instance(context).display(picture, url);
        }
        return convertView;
    }
}
