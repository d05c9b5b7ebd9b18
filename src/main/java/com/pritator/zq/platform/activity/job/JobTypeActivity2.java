/*
 * Lets the user pick job types and returns them to the caller, using JobTypeAdapter with one
 * TypeCheckAdapter per group. loadJobTypes fetches a flat list of types, and parseJobTypes groups
 * it under the entries whose parent is "1". Each group receives its own child adapter over its
 * children. Confirm, the back key and the toolbar arrow all call confirmSelection. It takes the
 * checked types from the adapter and finishes with RESULT_OK, returning them under "TYPE".
 */
package com.pritator.zq.platform.activity.job;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import okhttp3.Call;
import com.zhy.http.okhttp.OkHttpUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.adapter.JobTypeAdapter;
import com.pritator.zq.platform.adapter.TypeCheckAdapter;
import com.pritator.zq.platform.activity.BaseActivity;
import com.pritator.zq.platform.bean.JobTypeBean;
import com.pritator.zq.platform.bean.JobTypeListBean;
import com.pritator.zq.platform.bean.TypeBean;
import com.pritator.zq.platform.callback.JsonCallback;
import com.pritator.zq.platform.util.NetworkUtils;
import com.pritator.zq.platform.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择岗位
 */

public class JobTypeActivity2 extends BaseActivity  implements View.OnClickListener {
    @BindView(R.id.list_job_type)
    protected ListView mListView; // 岗位列表
    @BindView(R.id.btn_reset)
    protected Button btnReset;
    @BindView(R.id.btn_confirm)
    protected Button btnConfirm;
    private Unbinder unbinder;
    private JobTypeBean jobTypeBean;
    private List<JobTypeListBean> groups = new ArrayList<>();
    private JobTypeAdapter adapter;

    private List<TypeBean> selectedTypes = new ArrayList<>();
    /**
     * The latest list taken from the adapter. It is cleared on reset and released in onDestroy.
     */
    private List<TypeBean> checkedTypes = new ArrayList<>();
    // 启动时传入的count参数，交给适配器使用
    int count = 1;

    /**
     * parseJobTypes gives each group its own TypeCheckAdapter over that group's children.
     */
    private TypeCheckAdapter createChildAdapter(List<TypeBean> data) {
        return new TypeCheckAdapter(this, data);
    }

    private void confirmSelection(){
        // If no adapter exists because data never loaded, an empty list is used and nothing is
        // added.
        checkedTypes = adapter != null ? adapter.getSelectedTypes() : new ArrayList<TypeBean>();
        Log.i("comfirm",checkedTypes.toString());
        // Only entries whose isChecked is true are passed on, whatever getSelectedTypes returned.
        for(int i=0;i<checkedTypes.size();i++){
            if(checkedTypes.get(i).isChecked()){
                selectedTypes.add(checkedTypes.get(i));
            }
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("TYPE", (Serializable)selectedTypes);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
    private void showJobTypes(JobTypeBean data) {
        groups = parseJobTypes(data);
        // The adapter is recreated on each call with the current groups and count.
        adapter = new JobTypeAdapter(this,groups,count);
        mListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private List<JobTypeListBean> parseJobTypes(JobTypeBean data) {
        // Returns null when the response is null, has no entries, or has a status other than
        // "200". In the last case its message is toasted.
        if (data != null) {
            if (data.getStatusCode() .equals("200")) {
                if (data.getData() != null && data.getData().size() > 0) {
                    List<TypeBean> typeQuery = data.getData();
                    List<TypeBean> typeList1 = new ArrayList<>();
                    List<JobTypeListBean>  beans = new ArrayList<>();
                    // First pass: entries whose parentId is "1" become groups.
                    for(int i =0 ;i<typeQuery.size();i++){
                        if(typeQuery.get(i).getParentId().equals("1")){
                            typeList1.add(typeQuery.get(i));
                        }

                    }
                    for(int i =0 ;i<typeList1.size();i++){
                        JobTypeListBean bean = new JobTypeListBean();
                        bean.setCode(typeList1.get(i).getCode());
                        bean.setName(typeList1.get(i).getName());
                        bean.setParentId(typeList1.get(i).getParentId());
                        bean.setId(typeList1.get(i).getId());
                        List<TypeBean> typeArrayList = new ArrayList<>();
                        // Each group rescans the whole list. Given A (id 5, parent 1), B (parent
                        // 5) and C (parent 5), the result is group A with children B and C.
                        // Entries with any other parent are left out.
                        for(int j=0;j<typeQuery.size();j++) {
                            if (typeList1.get(i).getId().equals(typeQuery.get(j).getParentId())) {
                                TypeBean typeBean = new TypeBean();
                                typeBean.setName(typeQuery.get(j).getName());
                                typeBean.setCode(typeQuery.get(j).getCode());
                                typeBean.setParentId(typeQuery.get(j).getParentId());
                                typeBean.setId(typeQuery.get(j).getId());
                                typeArrayList.add(typeBean);

                            }
                        }
                        // The child adapter and the group's data share the same typeArrayList, so
                        // both see the same TypeBean objects.
                        bean.setAdapter(createChildAdapter(typeArrayList));
                        bean.setData(typeArrayList);
                        beans.add(bean);
                    }
                    return beans;

                }
            } else {
                ToastUtils.showToast(data.getMessage());
            }
        }
        return null;
    }

    /**
     * 加载全局职业列表
     */
    private void loadJobTypes() {
        // With no network only a toast is shown, and the adapter stays null.
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(R.string.tip_network_unavailable);
        }else {
            showLoading();

            OkHttpUtils.get()
                    .url(buildAuthUrl("%1$s/iface/villageJob/getJobType?tokenId=%2$s"))
                    .build()
                    .execute(new JsonCallback<JobTypeBean>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e(BaseActivity.logTag, e.toString());
                            ToastUtils.showToast(R.string.tip_network_timeout);
                            hideLoading();
                        }

                        @Override
                        public void onResponse(JobTypeBean response, int id) {
                            hideLoading();
                            // unbind sets mListView to null, so a response that arrives after
                            // onDestroy is dropped here.
                            if (mListView == null) {
                                return;
                            }
                            jobTypeBean = response;
                            showJobTypes(jobTypeBean);
                        }
                    });
        }
    }

    @Override
    @OnClick({R.id.btn_reset, R.id.btn_confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reset:
                // Reset discards the last fetched selection. It rebuilds the groups, the child
                // adapters and the adapter from the stored response, giving fresh child objects.
                checkedTypes.clear();

                showJobTypes(jobTypeBean);
                break;
            case R.id.btn_confirm:
                confirmSelection();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_type);
        unbinder = ButterKnife.bind(this);

        String title = getIntentExtras().getString("title", "");
        // Defaults to 1 when the caller passes no count.
        count = getIntent().getIntExtra("count", 1);
        initToolbar();
        toolbar.setNavigationIcon(R.drawable.back_selector);
        // The toolbar arrow confirms the current selection rather than discarding it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmSelection();
            }
        });
        titleView.setText(title);

        loadJobTypes();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        if (checkedTypes != null) {
            checkedTypes.clear();
            checkedTypes = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back confirms the selection, which finishes the activity, and the key is then also
        // passed to the superclass.
        if(event.getKeyCode() == event.KEYCODE_BACK){
            confirmSelection();
        }
        return super.onKeyDown(keyCode, event);
    }

}
