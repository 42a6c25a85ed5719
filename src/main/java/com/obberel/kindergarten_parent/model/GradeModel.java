/*
 * Mutable holder for one class post as shown on screen, filled field by field through setters,
 * with no JSON parsing of its own.
 */
package com.obberel.kindergarten_parent.model;

import java.util.List;

/**
 * 班级的一条动态：头像、昵称、时间，照片或视频，浏览、收藏、点赞数
 */
public class GradeModel {
    private String headimg;
    private String nickname;
    private long date;
    private String photoname;
    /**
     * View, favourite and like counts; each int field starts at 0 until it is set.
     */
    private int brower;
    private int collect;
    private int praise;
    /**
     * Selects which media field applies: with 0 the pictures list holds the photos, and with 1
     * videoUrl holds the video.
     */
    private int contentType;//0 照片，1 视频
    private String videoUrl;
    private List<String> pictures;

    public void setHeadimg(String headimg) { this.headimg = headimg; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public void setDate(long date) { this.date = date; }
    public void setPhotoname(String photoname) { this.photoname = photoname; }
    public void setBrower(int brower) { this.brower = brower; }
    public void setCollect(int collect) { this.collect = collect; }
    public void setPraise(int praise) { this.praise = praise; }
    public void setContentType(int contentType) { this.contentType = contentType; }
    public void setVideoUrl(String videoUrl) { this.videoUrl = videoUrl; }
    public void setPictures(List<String> pictures) { this.pictures = pictures; }
}
