/*
 * Mutable holder for one selectable tag, set and read through accessors, with no JSON parsing of
 * its own.
 */
package com.obberel.kindergarten_parent.model;

/**
 * 可选的一个标签：type 0 兴趣爱好，1 特长，2 健康状况；state 1 已选
 */
public class HobbyModel {

    private int id;
    private int type;
    /**
     * A new instance starts at 0, not the selected value 1, until setState changes it.
     */
    private int state;
    private String content;

    public void setId(int id) { this.id = id; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}
