/*
 * Lists the answers to one question for a list view. setList replaces the rows, and addDate
 * appends a further page of rows. Both refresh the view and ignore a null list. getView fills each
 * row with the author's head image, name, date and answer text.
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
import com.obberel.kindergarten_parent.model.AnswerListModel;
import com.obberel.kindergarten_parent.tools.DateUtil;
import com.obberel.kindergarten_parent.tools.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers to one question, one row per answer showing its author, date and content.
 */
public class CommunicatioChildaskItemLookAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty so getCount is 0 before any data arrives.
     */
    private List<AnswerListModel.ReturnResultListBean> list = new ArrayList<>();

    public CommunicatioChildaskItemLookAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<AnswerListModel.ReturnResultListBean> list) {
        if (list != null) {
            // The caller's list itself is kept, so later addDate calls append into that same list.
            this.list = list;
            notifyDataSetChanged();
        }
    }

    public void addDate(List<AnswerListModel.ReturnResultListBean> list) {
        if (null != list) {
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
        // The row's id is just its position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call and convertView is not used.
        View view = LayoutInflater.from(context).inflate(R.layout.communication_childask_item_look_item, parent, false);
        ImageView iv_headimg = (ImageView) view.findViewById(R.id.iv_headimg);
        TextView tv_nametime = (TextView) view.findViewById(R.id.tv_nametime);
        TextView tv_answer = (TextView) view.findViewById(R.id.tv_answer);
        AnswerListModel.ReturnResultListBean answer = list.get(position);
        // The name and the creation time, formatted as year-month-day, are joined with two spaces.
        tv_nametime.setText(answer.getNickname() + "  " + DateUtil.GetStringFromLong(answer.getCreatetime(), "yyyy-MM-dd"));
        tv_answer.setText(answer.getContent());
        // Prefixing "" makes the image argument a String, even when the value is null.
        GlideUtil.showHeadImg(context, "" + answer.getNickimg(), iv_headimg);
        return view;
    }
}
