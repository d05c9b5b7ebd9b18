/*
 * Fixed menu entry: the constructor sets type, title and drawable, and with no setters the values
 * never change afterwards.
 */
package com.pritator.zq.platform.bean;

/**
 * 菜单条目：分组类型、标题、图标
 */
public class Item {
    private int type;
    private String title;
    private int drawable;

    public Item(int type, String title, int drawable) {
        this.type = type;
        this.title = title;
        this.drawable = drawable;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getDrawable() {
        return drawable;
    }
}
