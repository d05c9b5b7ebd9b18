/*
 * Describes one category entry with id, code, name and a parent reference, plus a selection flag;
 * JobTypeListBean extends it to form groups.
 */
package com.pritator.zq.platform.bean;

import java.io.Serializable;

/**
 * 类别（工种、区域等），checked 为界面选中状态
 */
public class TypeBean implements Serializable {
    /**
     * id and code are separate strings; nothing here ties one to the other.
     */
    private String id;
    private String name;
    private String code;
    /**
     * Stored only; no lookup or tree is built from it in this class.
     */
    private String parentId;
    /**
     * A primitive that defaults to false, so entries start unchecked; because the class is
     * Serializable, the flag is carried along when an entry is serialized.
     */
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
