/*
 * Lists class notices with title, minute-precision time, a "N人浏览" read count and a red dot on
 * unread ones. The row id is the notice's own id, so click handlers receive it directly. setList
 * and addDate replace or append without notifying; the caller refreshes the view.
 */
package com.obberel.kindergarten_parent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.model.MessageClassroomModel;
import com.obberel.kindergarten_parent.tools.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知列表：标题、时间、浏览人数，未读的显示红点
 */
public class MessageClassRoomAdapter extends BaseAdapter {
    private Context context;
    private List<MessageClassroomModel.ReturnResultListBean> list = new ArrayList<>();

    public MessageClassRoomAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<MessageClassroomModel.ReturnResultListBean> list) {
        // null is ignored; the given list is kept by reference.
        if (list != null) {
            this.list = list;
        }
    }

    public void addDate(List<MessageClassroomModel.ReturnResultListBean> list) {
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
        // Returns the notice's id rather than the position, so the id passed to item-click
        // callbacks identifies the notice even after more pages are appended.
        return list.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.message_classroom_item, parent, false);
        MessageClassroomModel.ReturnResultListBean bean = list.get(position);
        ((TextView) view.findViewById(R.id.tv_title)).setText(bean.getTitle());
        ((TextView) view.findViewById(R.id.tv_time)).setText(DateUtil.GetStringFromLong(bean.getCreatetime(), "yyyy-MM-dd HH:mm"));
        ((TextView) view.findViewById(R.id.tv_readnums)).setText(bean.getReadnums() + "人浏览");
        // isread 0 marks the notice unread and shows the dot; any other value hides it.
        view.findViewById(R.id.view_redhint).setVisibility(bean.getIsread() == 0 ? View.VISIBLE : View.GONE);
        return view;
    }
}
