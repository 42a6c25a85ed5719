/*
 * Plain holder for one file's name, type, size, date and address, filled through setters rather
 * than parsed from JSON.
 */
package com.obberel.kindergarten_parent.model;

/**
 * 一个文件的名称、类型、大小、日期和地址
 */
public class FileInfoModel {
    private int length;
    private String date;
    private String name;
    private String type;
    private String url;

    public void setLength(int length) { this.length = length; }
    public void setDate(String date) { this.date = date; }
    public void setName(String name) { this.name = name; }
    public void setType(String type) { this.type = type; }
    public void setUrl(String url) { this.url = url; }
}
