/*
 * Lets the user pick job types and returns them to the caller. loadJobTypes fetches a flat list of
 * types from the server. parseJobTypes groups that list into top-level types, each holding its
 * children, and PositionAdapter displays the groups. The adapter reports the chosen children
 * through onPositionsChanged, as pairs of a group index and a child index. The confirm button, the
 * back key and the toolbar arrow all call confirmSelection, which turns those indices into
 * TypeBeans and finishes with RESULT_OK.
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
import com.pritator.zq.platform.adapter.PositionAdapter;
import com.pritator.zq.platform.activity.BaseActivity;
import com.pritator.zq.platform.bean.JobTypeBean;
import com.pritator.zq.platform.bean.JobTypeListBean;
import com.pritator.zq.platform.bean.PositionBean;
import com.pritator.zq.platform.bean.TypeBean;
import com.pritator.zq.platform.callback.JsonCallback;
import com.pritator.zq.platform.util.NetworkUtils;
import com.pritator.zq.platform.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择岗位
 */

public class JobTypeActivity extends BaseActivity  implements View.OnClickListener, PositionAdapter.OnPositionsChangedListener {
    @BindView(R.id.list_job_type)
    protected ListView mListView; // 岗位列表
    @BindView(R.id.btn_reset)
    protected Button btnReset;
    @BindView(R.id.btn_confirm)
    protected Button btnConfirm;
    /**
     * Set by ButterKnife.bind in onCreate and cleared in onDestroy. The network callback treats
     * null as a sign that the screen is gone.
     */
    private Unbinder unbinder;
    private JobTypeBean jobTypeBean;
    /**
     * The top-level job types, each holding its children. PositionBean indices point into this
     * list and into each group's data list.
     */
    private List<JobTypeListBean> groups = new ArrayList<>();
    private PositionAdapter adapter;
    /**
     * The adapter's own map, fetched in onPositionsChanged and keyed by group index.
     */
    private Map <Integer,Boolean> checkedPositions;
    /**
     * Replaced by the adapter's list on each change and read by confirmSelection.
     */
    private List<PositionBean> selectedPositions = new ArrayList<PositionBean>();

    /**
     * Filled by confirmSelection and sent back under the "TYPE" key.
     */
    private List<TypeBean> selectedTypes = new ArrayList<>();
    // 启动时传入的count参数，交给适配器使用
    int count = 1;

    private void confirmSelection(){
        // Each PositionBean gives a group index and a child index. Position 1 with gradePosition 2
        // reads the third child of the second group. That child's id, name, parentId and code are
        // copied into a new TypeBean.
        for(int i=0;i<selectedPositions.size();i++){
            TypeBean typeBean = new TypeBean();
            typeBean.setId(groups.get(selectedPositions.get(i).getPosition()).getData().get(selectedPositions.get(i).getGradePosition()).getId());
            typeBean.setName(groups.get(selectedPositions.get(i).getPosition()).getData().get(selectedPositions.get(i).getGradePosition()).getName());
            typeBean.setParentId(groups.get(selectedPositions.get(i).getPosition()).getData().get(selectedPositions.get(i).getGradePosition()).getParentId());
            typeBean.setCode(groups.get(selectedPositions.get(i).getPosition()).getData().get(selectedPositions.get(i).getGradePosition()).getCode());
            selectedTypes.add(typeBean);
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The list is stored as Serializable, so the caller reads it back under "TYPE" from the
        // result intent.
        bundle.putSerializable("TYPE", (Serializable)selectedTypes);
        Log.i("type",selectedTypes.toString());
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
    private void showJobTypes(JobTypeBean data) {
        // Builds a new adapter on every call, so a reset starts from freshly parsed groups with
        // the same count.
        groups = parseJobTypes(data);
        adapter = new PositionAdapter(groups,context,this,count);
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
                    List<JobTypeListBean>  beans = new ArrayList<JobTypeListBean>();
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
                        // Second pass: the whole list is scanned again for each group, so the work
                        // grows as groups times entries. Given A (id 5, parent 1), B (parent 5)
                        // and C (parent 5), the result is one group A with children B and C. An
                        // entry whose parent is neither "1" nor a group id appears nowhere.
                        for(int j=0;j<typeQuery.size();j++) {
                            if (typeList1.get(i).getId().equals(typeQuery.get(j).getParentId())) {
                                // Children are new objects, so reparsing on reset gives children
                                // that lack the checked flags set on earlier copies.
                                TypeBean typeBean = new TypeBean();
                                typeBean.setName(typeQuery.get(j).getName());
                                typeBean.setCode(typeQuery.get(j).getCode());
                                typeBean.setParentId(typeQuery.get(j).getParentId());
                                typeBean.setId(typeQuery.get(j).getId());
                                typeArrayList.add(typeBean);

                            }
                        }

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
        // With no network only a toast is shown. The adapter stays null, so reset does nothing
        // until a load succeeds.
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(R.string.tip_network_unavailable);
        }else {
            showLoading();

            // buildAuthUrl fills the two placeholders, and JsonCallback delivers the reply as a
            // JobTypeBean.
            OkHttpUtils.get()
                    .url(buildAuthUrl("%1$s/iface/villageJob/getJobType?tokenId=%2$s"))
                    .build()
                    .execute(new JsonCallback<JobTypeBean>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e(BaseActivity.logTag, e.toString());
                            ToastUtils.showToast(R.string.tip_network_timeout);
                            // The loading indicator is hidden on both failure and success.
                            hideLoading();
                        }

                        @Override
                        public void onResponse(JobTypeBean response, int id) {
                            hideLoading();
                            // A null unbinder means onDestroy already ran and the views are
                            // unbound, so the result is dropped.
                            if (unbinder == null) {
                                return;
                            }
                            jobTypeBean = response;
                            showJobTypes(jobTypeBean);
                        }
                    });
        }
    }

    @Override
    public void onPositionsChanged(List<PositionBean> positions) {
         // Rebuilds the checked flags from scratch. Every child is unchecked first. Then each
         // reported child is checked and its group index is marked true in the adapter's map,
         // before the list redraws.
         checkedPositions = adapter.getCheckedMap();
        //先全部置空
        for(int i = 0;i<groups.size();i++){
            for(int j = 0;j<groups.get(i).getData().size();j++){
                groups.get(i).getData().get(j).setChecked(false);
            }
        }
        //选中已选择的
        for(int i = 0;i<positions.size();i++){
            checkedPositions.put(positions.get(i).getPosition(),true);
            groups.get(positions.get(i).getPosition()).getData().get(positions.get(i).getGradePosition()).setChecked(true);
        }
        selectedPositions = positions;
        adapter.notifyDataSetChanged();

    }

    @Override
    @OnClick({R.id.btn_reset, R.id.btn_confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reset:
               // Before the first successful load there is no adapter or data to reset.
               if (adapter == null) {
                   break;
               }
               adapter.reset();
                // Rebuilds the adapter from the stored response after the old adapter has been
                // reset.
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
        // Defaults to 1 when the caller passes no count. The value is handed to PositionAdapter
        // unchanged.
        count = getIntent().getIntExtra("count", 1);
        Log.i("count","count = " + count);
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
