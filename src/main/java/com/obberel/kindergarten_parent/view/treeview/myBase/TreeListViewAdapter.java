/*
 * Keeps every node, in tree order, in mAllNodes and the visible subset in mNodes, which backs the
 * list's count, items and views. A click on a row toggles that node, recomputes mNodes from
 * mAllNodes, refreshes the list and then tells the click listener. Subclasses supply the row
 * content through getConvertView, and this class adds the indentation.
 */
package com.obberel.kindergarten_parent.view.treeview.myBase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * 树形列表的适配器：点击节点展开或收起它的子节点
 */
public abstract class TreeListViewAdapter<T> extends BaseAdapter {
    protected LayoutInflater mInflater;
    /**
     * Full depth-first node list, built once in the constructor; the expansion state lives in its
     * nodes.
     */
    private List<Node> mAllNodes;
    /**
     * Visible rows only; list positions index into this list, not into mAllNodes.
     */
    private List<Node> mNodes;
    private OnTreeNodeClickListener onTreeNodeClickListener;

    public interface OnTreeNodeClickListener {
        void onClick(Node node, int position);
    }

    public void setOnTreeNodeClickListener(OnTreeNodeClickListener onTreeNodeClickListener) {
        this.onTreeNodeClickListener = onTreeNodeClickListener;
    }

    public TreeListViewAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel) throws IllegalAccessException {
        mInflater = LayoutInflater.from(context);
        mAllNodes = TreeHelper.getSortedNodes(datas, defaultExpandLevel);
        mNodes = TreeHelper.filterVisibleNode(mAllNodes);
        mTree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                expandOrCollapse(position);
                if (onTreeNodeClickListener != null) {
                    // mNodes has already been rebuilt, but the clicked node keeps its position,
                    // because toggling only shows or hides rows below it.
                    onTreeNodeClickListener.onClick(mNodes.get(position), position);
                }
            }
        });
    }

    /** 切换可见列表中第 position 个节点的展开状态 */
    public void expandOrCollapse(int position) {
        Node node = mNodes.get(position);
        // Leaves have nothing to show or hide, so a click on one changes nothing.
        if (!node.isLeaf()) {
            node.setExpand(!node.isExpand());
            mNodes = TreeHelper.filterVisibleNode(mAllNodes);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return mNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Node node = mNodes.get(position);
        convertView = getConvertView(node, position, convertView, parent);
        // Indent is 30 px per level, so a grandchild starts 60 px in; it is set on every call
        // because the view may be recycled from another level.
        convertView.setPadding(node.getLevel() * 30, 3, 3, 3);
        return convertView;
    }

    public abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);
}
