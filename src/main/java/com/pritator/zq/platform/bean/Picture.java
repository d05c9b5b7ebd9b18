/*
 * Pairs a title with an int image id.
 */
package com.pritator.zq.platform.bean;

/**
 * 功能条目：标题和图标（无图标为0）
 */
public class Picture {
    private String title;
    private int imageId;

    /**
     * Leaves imageId at the int default of 0.
     */
    public Picture(String title) {
        this.title = title;
    }

    public Picture(String title, int imageId) {
        this.title = title;
        this.imageId = imageId;
    }

    public String getTitle() {
        return title;
    }

    public int getImageId() {
        return imageId;
    }
}
