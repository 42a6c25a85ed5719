/*
 * Holds one day's date title and the grid images under it, set through setters.
 */
package com.obberel.kindergarten_parent.model;

import java.util.List;

/**
 * 一天的照片：日期标题与图片
 */
public class PhotoDetailModel {

    private String title;
    private List<ImageGridViewModel> list;

    public void setTitle(String title) { this.title = title; }
    public void setList(List<ImageGridViewModel> list) { this.list = list; }
}
