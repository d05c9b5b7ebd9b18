/*
 * Makes a category entry that is also a group, carrying its own child entries and an adapter for
 * selecting among them.
 */
package com.pritator.zq.platform.bean;

import com.pritator.zq.platform.adapter.TypeCheckAdapter;

import java.util.List;

/**
 * 工种分组：分组本身 + 其下的工种及其选择适配器
 */
public class JobTypeListBean extends TypeBean {
    private List<TypeBean> data;
    /**
     * Transient, so Java serialization of the group leaves the adapter out and it is null
     * afterwards until it is set again.
     */
    private transient TypeCheckAdapter adapter;

    public List<TypeBean> getData() {
        return data;
    }

    public void setData(List<TypeBean> data) {
        this.data = data;
    }

    public TypeCheckAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(TypeCheckAdapter adapter) {
        this.adapter = adapter;
    }
}
