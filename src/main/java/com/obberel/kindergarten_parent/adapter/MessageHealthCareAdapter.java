/*
 * Lists articles with title and day-precision publish date. getItem returns the bean type, so
 * callers need no cast, and getItemId yields the article id. setList (null ignored) replaces the
 * list and addDate appends to it, both redrawing the view.
 */
package com.obberel.kindergarten_parent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.model.MessageArticleModel;
import com.obberel.kindergarten_parent.tools.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章列表：标题和发布时间
 */
public class MessageHealthCareAdapter extends BaseAdapter {
    private Context context;
    private List<MessageArticleModel.ReturnResultListBean> list = new ArrayList<>();

    public MessageHealthCareAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<MessageArticleModel.ReturnResultListBean> list) {
        if (list != null) {
            this.list = list;
            notifyDataSetChanged();
        }
    }

    public void addDate(List<MessageArticleModel.ReturnResultListBean> list) {
        if (list != null) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Covariant return type, allowed by the Java override rules, so callers get the article bean
     * directly.
     */
    @Override
    public MessageArticleModel.ReturnResultListBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The article id rather than the position, so a clicked row maps straight to its article.
        return list.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are; both text views are overwritten below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.childcare_healthcare_item, parent, false);
        }
        MessageArticleModel.ReturnResultListBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(bean.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(DateUtil.GetStringFromLong(bean.getCreatetime(), "yyyy-MM-dd"));
        return convertView;
    }
}
