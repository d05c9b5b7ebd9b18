/*
 * Lists recruitment posts from the getLabourList endpoint in a paged RecyclerView, filtered by job
 * type, wage way, expiry type and area. Header buttons and the host CardActivity's area button
 * open either JobTypeActivity2 for a job type or an OperationPopup of options from
 * buildTypeOptions. Each choice stores a filter field and calls resetAndReload. loadLabourList
 * shares pageIndex, pageNo, firstLoad and the labours list with onRefresh, onLoadMore and
 * resetAndReload: page 1 clears the list and computes the page count, and every successful
 * response advances pageIndex. Tapping a row opens CardActivity with flag 2011 and that row's id.
 */
package com.pritator.zq.platform.fragment.human.ruralemployment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import okhttp3.Call;
import com.zhy.http.okhttp.OkHttpUtils;
import com.pritator.library.recyclerview.LoadMoreFooterView;
import com.pritator.library.recyclerview.adapter.BaseRecyclerAdapter;
import com.pritator.library.recyclerview.adapter.ItemAdapter;
import com.pritator.library.recyclerview.holder.ViewHolder;
import com.pritator.zq.platform.R;
import com.pritator.zq.platform.activity.CardActivity;
import com.pritator.zq.platform.activity.job.JobTypeActivity2;
import com.pritator.zq.platform.bean.GetLabourListBean;
import com.pritator.zq.platform.bean.TypeBean;
import com.pritator.zq.platform.callback.JsonCallback;
import com.pritator.zq.platform.fragment.base.BaseFragment;
import com.pritator.zq.platform.fragment.base.BaseHeaderRecyclerFragment;
import com.pritator.zq.platform.global.AppApplication;
import com.pritator.zq.platform.util.NetworkUtils;
import com.pritator.zq.platform.util.StringUtils;
import com.pritator.zq.platform.util.ToastUtils;
import com.pritator.zq.platform.util.DictTypes.SalaryType;
import com.pritator.zq.platform.widget.picker.OperationPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 招聘查询界面
 */
public class RecruitmentEnquiriesFragment extends BaseHeaderRecyclerFragment {

    /**
     * Backs labourAdapter, so adapter positions index this list directly. Only loadLabourList
     * appends to it; page 1 responses and resetAndReload clear it.
     */
    private List<GetLabourListBean.DataBeanX> labours = new ArrayList<GetLabourListBean.DataBeanX>();
    private String checkModeId = "";//用工方式
    private String postId = "";//岗位
    private String expiryDate = "";//限期类型
    private BaseRecyclerAdapter<GetLabourListBean.DataBeanX> labourAdapter;

    private Button timeButton;//招聘期限Button
    private Button checkModeButton;//用工方式Button
    private Button selectPostButton;//查询岗位
    private OperationPopup typePopup;
    private LinearLayout areaLayout;//地区选择按钮
    private TextView areaTitleText;//地区选择选择标签
    /**
     * Set only from the area popup. Like the other filter ids, it starts empty and is sent as-is
     * in the query.
     */
    private String areaId = "";

    /**
     * Request code 2 is the one onActivityResult handles. The call goes through the host activity,
     * so the result is delivered to that activity first.
     */
    private void startJobTypeSelection(int flag, String title) {
        Intent intent = new Intent(activity2, JobTypeActivity2.class);
        intent.putExtra("flag", flag);
        intent.putExtra("title", title);
        intent.putExtra("count", 1);
        activity2.startActivityForResult(intent, 2);
    }

    //岗位查询详情
    private void openJobDetails(int flag, String title, String jobId) {
        Intent intent = new Intent(activity2, CardActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("title", title);
        intent.putExtra("jobId", jobId);
        startActivity(intent);
    }


    //查询岗位列表接口
    private void loadLabourList(String postId, String checkModeId, String expiryDate, String areaId) {
        // Offline, the footer is hidden and no request is made, leaving pageIndex unchanged.
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(R.string.tip_network_unavailable);
            footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
            return;
        }
        showLoading();
        // pagesize 15 is the same constant used in the page arithmetic below, and pageno is the
        // page about to be fetched.
        OkHttpUtils.get()
                .url("http://" + AppApplication.getServer() + "/sisp/iface/villageJob/getLabourList")
                .addHeader("application/json", "charset=utf-8")
                .addParams("userId", AppApplication.getLoginInfo().getAppUserId())
                .addParams("type", "1")
                .addParams("wageWay", checkModeId)
                .addParams("jobType", postId)
                .addParams("expiryDate", expiryDate)
                .addParams("areaId", areaId)
                .addParams("pagesize", String.valueOf(15))
                .addParams("pageno", String.valueOf(pageIndex))
                .addParams("tokenId", AppApplication.getLoginInfo().getTokenId())
                .build()
                .execute(new JsonCallback<GetLabourListBean>() {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.e(BaseFragment.TAG, e.toString());
                        hideLoading();
                        footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
                        showError();
                    }

                    @Override
                    public void onResponse(GetLabourListBean bean, int arg1) {
                        hideLoading();
                        footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
                        if (bean != null) {
                            Log.i("getLabourList", bean.toString());
                            if ("200".equalsIgnoreCase(bean.getStatusCode())) {
                                if (pageIndex == 1) {
                                    labours.clear();
                                    // pageNo is total divided by 15, rounded up: total 31 gives 31
                                    // / 15 = 2 plus 1 for the remainder, so 3 pages, while total
                                    // 30 gives exactly 2.
                                    pageNo = Integer.valueOf(bean.getTotal()) % 15 == 0 ? Integer
                                            .valueOf(bean.getTotal()) / 15 : Integer.valueOf(bean.getTotal()) / 15 + 1;
                                }

                                // pageIndex advances before the empty check, so an empty page
                                // still counts as fetched.
                                pageIndex++;

                                // An empty page shows the empty state and skips every adapter
                                // notification.
                                if (bean.getData() == null || bean.getData().size() == 0) {
                                    showEmpty();
                                    return;
                                }
                                labours.addAll(bean.getData());

                                // A total of 15 or fewer fits in one page, so the footer shows the
                                // end at once.
                                if (Integer.valueOf(bean.getTotal()) <= 15) {
                                    footerView.setStatus(LoadMoreFooterView.LoadStatus.THE_END);
                                }
                                if (firstLoad) {
                                    labourAdapter.notifyItemInserted(labours.size());
                                    firstLoad = false;
                                } else {
                                    // With 15 rows already present and 15 new ones, the insert is
                                    // reported at position 15; notifyDataSetChanged then rebinds
                                    // every row anyway.
                                    if ((labours.size() - bean.getData().size()) != 0) {
                                        labourAdapter.notifyItemInserted(labours.size() - bean.getData().size());
                                    }
                                }
                                labourAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.showToast(bean.getMessage());
                            }
                        } else {
                            showEmpty();
                        }
                    }
                });
    }

    /**
     * Each option pairs a display name with an id read at the same index from a second array, so
     * each pair of arrays needs matching lengths. A view matching none of the three ids yields an
     * empty list.
     */
    private List<TypeBean> buildTypeOptions(View v) {
        List<TypeBean> types = new ArrayList<>();

        String[] timeT = context.getResources().getStringArray(R.array.job_search_expiry_date);
        String[] checkoutModeT = context.getResources().getStringArray(R.array.job_registration_check_mode_key);
        String[] checkoutModeTV = context.getResources().getStringArray(R.array.job_registration_check_mode);
        String[] checkoutModeK = context.getResources().getStringArray(R.array.job_registration_check_mode_key);
        String[] area_value = context.getResources().getStringArray(R.array.area_value);
        String[] area_key = context.getResources().getStringArray(R.array.area_key);
        if (v.getId() == timeButton.getId()) {
            for (int i = 0; i < timeT.length; i++) {
                TypeBean typeBean = new TypeBean();
                typeBean.setName(timeT[i]);
                typeBean.setId(checkoutModeT[i]);
                types.add(typeBean);
            }
        } else if (v.getId() == checkModeButton.getId()) {
            for (int i = 0; i < checkoutModeK.length; i++) {
                TypeBean typeBean = new TypeBean();
                typeBean.setName(checkoutModeTV[i]);
                typeBean.setId(checkoutModeK[i]);
                types.add(typeBean);
            }
        } else if (v.getId() == R.id.ll_area_btn) {
            for (int i = 0; i < area_key.length; i++) {
                TypeBean typeBean = new TypeBean();
                typeBean.setName(area_value[i]);
                typeBean.setId(area_key[i]);
                types.add(typeBean);
            }
        }
        return types;
    }

    /**
     * An empty option list only shows the no-data tip. Otherwise the anchor's id decides which
     * filter field and label the chosen option updates, and every branch then reloads from page 1.
     */
    private void showTypeSelector(final List<TypeBean> types, final View anchor) {
        if (types.size() == 0 || types == null) {
            ToastUtils.showToast(context.getResources().getString(R.string.tip_data_null));
            return;
        }
        if (types.size() > 0 && types != null) {
            typePopup = new OperationPopup(context, types);
            typePopup.show(anchor);
            typePopup.setListener(new OperationPopup.OnItemSelectListener() {
                @Override
                public void onItemSelected(int postion, TypeBean bean) {
                    if (anchor.getId() == checkModeButton.getId()) {
                        checkModeButton.setText(types.get(postion).getName());
                        checkModeId = types.get(postion).getId();
                        resetAndReload();
                    } else if (anchor.getId() == timeButton.getId()) {
                        timeButton.setText(types.get(postion).getName());
                        expiryDate = types.get(postion).getId();
                        resetAndReload();
                    } else if (anchor.getId() == R.id.ll_area_btn) {
                        areaTitleText.setText(types.get(postion).getName());
                        areaId = types.get(postion).getId();
                        resetAndReload();
                    }
                }
            });
        }
    }

    /**
     * Runs as a post on the RecyclerView so it executes on the UI thread. The item count is taken
     * before clearing so notifyItemRangeRemoved reports exactly the rows removed, and the reload
     * starts again from page 1.
     */
    private void resetAndReload() {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                showRecycler();
                int removedCount = labours.size();
                labours.clear();
                pageIndex = 1;
                labourAdapter.notifyItemRangeRemoved(0, removedCount);
                loadLabourList(postId, checkModeId, expiryDate, areaId);
                footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
            }
        });
    }

    @Override
    public void onLoadMore() {
        if (footerView.canLoadMore()) {
            footerView.setStatus(LoadMoreFooterView.LoadStatus.LOADING);
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (pageIndex <= pageNo) {
                        loadingPaused = true;
                        loadLabourList(postId, checkModeId, expiryDate, areaId);
                        loadingPaused = false;
                        recyclerView.setRefreshing(false);
                    } else {
                        recyclerView.setRefreshing(false);
                        footerView.setStatus(LoadMoreFooterView.LoadStatus.THE_END);
                    }
                }
            }, 1000);
        }
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        initHeader();
        //加载招聘岗位列表数据
        loadLabourList(postId, checkModeId, expiryDate, areaId);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(view, holder, position);
        openJobDetails(2011, getString(R.string.title_job_search_details), labours.get(position).getId());
    }

    @Override
    public void onRefresh() {
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingFinished = true;
                firstLoad = true;
                pageIndex = 1;
                loadLabourList(postId, checkModeId, expiryDate, areaId);
                loadingFinished = false;
                recyclerView.setRefreshing(false);
                footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
            }
        }, 1000);
    }

    @Override
    public View createHeaderView() {
        View header = inflate(R.layout.layout_recruitment_enquiries_header, (ViewGroup) null);
        timeButton = (Button) header.findViewById(R.id.selector_time);
        checkModeButton = (Button) header.findViewById(R.id.selector_checkout_mode);
        selectPostButton = (Button) header.findViewById(R.id.btn_select_post);
        return header;
    }

    @Override
    protected void initHeader() {
        //绑定适配器
        labourAdapter = (new BaseRecyclerAdapter<GetLabourListBean.DataBeanX>(context,
                R.layout.item_job_search_listview, labours) {
            @Override
            public void convert(ViewHolder holder, int position) {
                holder.setText(R.id.item_1, labours.get(position).getJobTypeName());
                if (!TextUtils.isEmpty(labours.get(position).getWageWay())) {
                    holder.setText(R.id.item_2, SalaryType.labelByCode(labours.get(position).getWageWay()));
                } else {
                    holder.setText(R.id.item_2, "");
                }
                if (!TextUtils.isEmpty(labours.get(position).getWageWay())) {
                    if (labours.get(position).getWageWay().equals("2")) {
                        holder.setText(R.id.item_3, StringUtils.clearPlaceholder(labours.get(position).getSalaryMin()) + " - " + StringUtils.clearPlaceholder(labours.get(position).getSalaryMax()) + "元/天");
                    } else if (labours.get(position).getWageWay().equals("3")) {
                        holder.setText(R.id.item_3, StringUtils.clearPlaceholder(labours.get(position).getSalaryMin()) + " - " + StringUtils.clearPlaceholder(labours.get(position).getSalaryMax()) + "元/月");
                    } else if (labours.get(position).getWageWay().equals("1")) {
                        holder.setText(R.id.item_3, "面议");
                    } else {
                        holder.setText(R.id.item_3, "");
                    }
                } else {
                    holder.setText(R.id.item_3, "");
                }
                holder.setText(R.id.item_4, labours.get(position).getPublishTime());
            }
        });
        adapter = new ItemAdapter(labourAdapter);
        adapter.setFirstOnly(false);
        adapter.setDuration(500);
        recyclerView.setAdapter(adapter);
        labourAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        timeButton.setOnClickListener(this);
        checkModeButton.setOnClickListener(this);
        selectPostButton.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK)
            return;
        if (requestCode == 2) {
            List<TypeBean> list = (List<TypeBean>) data.getSerializableExtra("TYPE");
            Log.i("list", list.toString());
            if (list.size() > 0) {
                postId = list.get(0).getId();
                selectPostButton.setText(StringUtils.joinTypeField(list, "name"));
            }
            resetAndReload();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof CardActivity) {
            CardActivity cardActivity = ((CardActivity) activity);
            areaLayout = (LinearLayout) cardActivity.findViewById(R.id.ll_area_btn);
            areaLayout.setVisibility(View.VISIBLE);
            areaTitleText = (TextView) cardActivity.findViewById(R.id.title_tv_area);
            areaTitleText.setText("肇庆市");
            areaLayout.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.btn_select_post) {
            startJobTypeSelection(2, getString(R.string.title_job_lists));
        } else if (view.getId() == R.id.selector_checkout_mode) {
            showTypeSelector(buildTypeOptions(checkModeButton), checkModeButton);
        } else if (view.getId() == R.id.selector_time) {
            showTypeSelector(buildTypeOptions(timeButton), timeButton);
        } else if (view.getId() == R.id.ll_area_btn) {
            showTypeSelector(buildTypeOptions(areaLayout), areaLayout);
        }
    }
}
