/*
 * Sample tree entry whose three annotated fields TreeHelper reads by reflection; it has no
 * getters, so its data is read only through those annotations.
 */
package com.obberel.kindergarten_parent.view.treeview;

import com.obberel.kindergarten_parent.view.treeview.myBase.TreeNodeId;
import com.obberel.kindergarten_parent.view.treeview.myBase.TreeNodeLabel;
import com.obberel.kindergarten_parent.view.treeview.myBase.TreeNodePid;

/**
 * 树形列表的一条数据，pId 为 0 的是根节点
 */
public class FileBean {
    @TreeNodeId
    private int id;
    @TreeNodePid
    private int pId;
    @TreeNodeLabel
    private String label;

    public FileBean(int id, int pId, String label) {
        this.id = id;
        this.pId = pId;
        this.label = label;
    }
}
