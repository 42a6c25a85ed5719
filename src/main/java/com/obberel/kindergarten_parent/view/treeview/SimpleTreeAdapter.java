/*
 * Supplies the row view for the tree adapter: it inflates treeview_item when no recycled view is
 * given, then sets an arrow and a label from the node. Indentation and expand handling come from
 * TreeListViewAdapter.
 */
package com.obberel.kindergarten_parent.view.treeview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.view.treeview.myBase.Node;
import com.obberel.kindergarten_parent.view.treeview.myBase.TreeListViewAdapter;

import java.util.List;

/**
 * 树形列表的一行：展开图标和名称
 */
public class SimpleTreeAdapter<T> extends TreeListViewAdapter<T> {

    public SimpleTreeAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel) throws IllegalAccessException {
        super(mTree, context, datas, defaultExpandLevel);
    }

    @Override
    public View getConvertView(Node node, int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.treeview_item, parent, false);
        }
        ImageView icon = (ImageView) convertView.findViewById(R.id.id_treenode_icon);
        // INVISIBLE still takes its space, so leaf labels stay aligned with the labels on rows
        // that show an arrow.
        if (node.isLeaf()) {
            icon.setVisibility(View.INVISIBLE);
        } else {
            icon.setVisibility(View.VISIBLE);
            // Set on every call because rows are recycled; an expanded node shows arrow_down_float
            // and a collapsed one arrow_up_float.
            icon.setImageResource(node.isExpand() ? android.R.drawable.arrow_down_float : android.R.drawable.arrow_up_float);
        }
        ((TextView) convertView.findViewById(R.id.id_treenode_label)).setText(node.getName());
        return convertView;
    }
}
