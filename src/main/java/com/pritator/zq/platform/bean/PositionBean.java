/*
 * Holds two int positions and a parent id String as a plain value with getters and setters and no
 * logic.
 */
package com.pritator.zq.platform.bean;

/**
 * description 需要刷新的position
 */

public class PositionBean {

    private int position;
    private int gradePosition;
    private String parentId;

    public int getGradePosition() {
        return gradePosition;
    }

    public String getParentId() {
        return parentId;
    }

    public int getPosition() {
        return position;
    }

    public void setGradePosition(int gradePosition) {
        this.gradePosition = gradePosition;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public String toString() {
        // Prints only position and gradePosition, so parentId never appears in the text, e.g.
        // PositionBean{position=3, gradePosition=1}.
        return "PositionBean{" + "position=" + position + ", gradePosition=" + gradePosition + '}';
    }
}
