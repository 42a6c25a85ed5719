/*
 * Backs a list of contact rows that is expected to be grouped by first letter. It shows a letter
 * header only on the first row of each letter. getCurrentLetterPosition returns the index of the
 * first row whose first letter equals the given one, and getView uses it to decide on the header.
 */
package com.obberel.kindergarten_parent.view.contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.tools.MyBitmapUtils;

import java.util.List;

/**
 * 按首字母排好的小朋友列表，每个字母的第一行带字母标题
 */
public class SideBarAdapter extends BaseAdapter {
    private final Context context;
    private final List<ContactsModel.ReturnResultListBean> list;
    /**
     * Row layout inflated in getView; it must contain the tv_letter, tv_name and iv_head views.
     */
    private final int layoutId;

    public SideBarAdapter(Context context, List<ContactsModel.ReturnResultListBean> list, int layoutId) {
        this.context = context;
        this.list = list;
        this.layoutId = layoutId;
    }

    /** 该字母第一次出现的位置，没有为 -1 */
    public int getCurrentLetterPosition(String letter) {
        // Linear scan from the top, so when letters repeat the lowest index wins, and an absent
        // letter yields -1. letter must not be null, since equals is called on it.
        for (int i = 0; i < list.size(); i++) {
            if (letter.equals(list.get(i).getFirstLetter())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ContactsModel.ReturnResultListBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every part of the row, header visibility included, is set on each
        // call and not only when the row is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        ContactsModel.ReturnResultListBean bean = list.get(position);
        TextView tvLetter = (TextView) convertView.findViewById(R.id.tv_letter);
        tvLetter.setText(bean.getFirstLetter());
        // A row shows its header only when it is the first row with its letter: rows A, A, B get
        // headers at 0 and 2. If the list is not grouped by letter, a letter's later group shows
        // no header.
        tvLetter.setVisibility(position == getCurrentLetterPosition(bean.getFirstLetter()) ? View.VISIBLE : View.GONE);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getNickname());
        MyBitmapUtils.instance(context).display((ImageView) convertView.findViewById(R.id.iv_head), bean.getNickimg());
        return convertView;
    }
}
