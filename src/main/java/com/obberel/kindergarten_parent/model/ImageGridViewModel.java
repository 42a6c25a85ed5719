/*
 * Holds the address of one image in a photo grid, set through setUrl.
 */
package com.obberel.kindergarten_parent.model;

/**
 * 照片格子里的一张图
 */
public class ImageGridViewModel {

    private String url;

    public void setUrl(String url) { this.url = url; }
}
