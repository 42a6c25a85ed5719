/*
 * Builds tree nodes from annotated data objects and returns them depth-first, each parent before
 * its children and roots in input order. Reflection reads the fields marked TreeNodeId,
 * TreeNodePid and TreeNodeLabel, parents are linked by matching pId to id, and nodes down to
 * defaultExpandLevel start expanded.
 */
package com.obberel.kindergarten_parent.view.treeview.myBase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 把带 TreeNodeId/TreeNodePid/TreeNodeLabel 注解的数据转成排好序的节点
 */
public class TreeHelper {

    public static <T> List<Node> getSortedNodes(List<T> datas, int defaultExpandLevel) throws IllegalAccessException {
        List<Node> nodes = new ArrayList<Node>();
        for (T t : datas) {
            int id = 0, pId = 0;
            String label = null;
            // getDeclaredFields covers only the object's own class, not its superclasses; a
            // missing mark leaves id or pId at 0 and the label null. setAccessible lets private
            // fields be read.
            for (Field f : t.getClass().getDeclaredFields()) {
                f.setAccessible(true);
                if (f.getAnnotation(TreeNodeId.class) != null) {
                    id = f.getInt(t);
                } else if (f.getAnnotation(TreeNodePid.class) != null) {
                    pId = f.getInt(t);
                } else if (f.getAnnotation(TreeNodeLabel.class) != null) {
                    label = (String) f.get(t);
                }
            }
            nodes.add(new Node(id, pId, label));
        }
        // Compares every pair of nodes; each node whose pId equals another node's id becomes that
        // node's child. A node whose pId matches no id stays a root. With a duplicate id, a child
        // joins both children lists but keeps the last parent set.
        for (Node n : nodes) {
            for (Node m : nodes) {
                if (m.getpId() == n.getId()) {
                    n.getChildren().add(m);
                    m.setParent(n);
                }
            }
        }
        List<Node> result = new ArrayList<Node>();
        for (Node n : nodes) {
            if (n.isRoot()) {
                addNode(result, n, defaultExpandLevel, 1);
            }
        }
        return result;
    }

    private static void addNode(List<Node> result, Node node, int defaultExpandLevel, int currentLevel) {
        result.add(node);
        // Levels count from 1 here: with defaultExpandLevel 1 only roots start expanded, so their
        // children show, and 0 leaves everything collapsed.
        if (defaultExpandLevel >= currentLevel) {
            node.setExpand(true);
        }
        for (Node child : node.getChildren()) {
            addNode(result, child, defaultExpandLevel, currentLevel + 1);
        }
    }

    /** 根节点和父节点展开的节点可见 */
    public static List<Node> filterVisibleNode(List<Node> nodes) {
        List<Node> result = new ArrayList<Node>();
        for (Node node : nodes) {
            // A node shows if it is a root or its direct parent is expanded; collapsing cascades
            // down, so a hidden node's children are hidden too.
            if (node.isRoot() || node.isParentExpand()) {
                result.add(node);
            }
        }
        return result;
    }
}
