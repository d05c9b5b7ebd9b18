/*
 * Filter option whose type, title and value are fixed by the constructor; only checked changes
 * after creation, starting false.
 */
package com.pritator.zq.platform.bean;

/**
 * 筛选项（type：1 薪资，2 工作经验，3 学历）
 */
public class Item1 {
    private int type;
    private String title;
    private String value;
    /**
     * Not set by the constructor, so every new option starts unchecked until setChecked(true) is
     * called.
     */
    private boolean checked;

    public Item1(int type, String title, String value) {
        this.type = type;
        this.title = title;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
