/*
 * One tree node linked both ways, to its parent and to a children list that TreeHelper fills.
 * Level, root and leaf status are worked out from those links. Collapsing a node collapses its
 * whole subtree, so expanding it again shows only its direct children.
 */
package com.obberel.kindergarten_parent.view.treeview.myBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 树的一个节点
 */
public class Node {
    private int id;
    private int pId;
    private String name;
    private boolean isExpand = false;
    private Node parent;
    private List<Node> children = new ArrayList<Node>();

    public Node(int id, int pId, String name) {
        this.id = id;
        this.pId = pId;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public int getpId() {
        return pId;
    }

    public String getName() {
        return name;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /** 收起时连同所有子节点一起收起 */
    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
        if (!isExpand) {
            // Collapse recurses through every descendant; expanding changes only this node.
            for (Node node : children) {
                node.setExpand(false);
            }
        }
    }

    public List<Node> getChildren() {
        return children;
    }

    public void setParent(Node parent) {
        this.parent = parent;
    }

    public int getLevel() {
        // Counts parents up to a root, walking up on each call: a root is 0 and its grandchild is
        // 2.
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    public boolean isRoot() {
        return parent == null;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    public boolean isParentExpand() {
        // A root has no parent, so this is false for it; callers test isRoot separately.
        return parent != null && parent.isExpand();
    }
}
