/*
 * Holds an int drawable id with a title and tip text for one menu entry.
 */
package com.pritator.zq.platform.bean;

public class BaseMenuBean {

    /**
     * Defaults to 0 until set, while title and titleTips start as null. Nothing checks any of
     * them.
     */
    private int     drawableId;
    private String  title;
    private String titleTips;

    public int getDrawableId() {
        return drawableId;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleTips() {
        return titleTips;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleTips(String titleTips) {
        this.titleTips = titleTips;
    }
}
