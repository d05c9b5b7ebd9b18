/*
 * Lists rural job postings from getHireList, 15 per page, filtered by job type, wage way, expiry
 * date and area. The four filter fields hold the current selection. The header buttons and the
 * host activity's area button open a popup or JobTypeActivity2, the choice is stored in a field
 * and shown on the button, and reloadList clears the rows and fetches page 1 again. Paging uses
 * the inherited pageIndex, pageNo and firstLoad fields. Page 1 resets the list and the page count,
 * each success advances pageIndex, and onLoadMore stops once pageIndex passes pageNo. Tapping a
 * row opens CardActivity with the posting's id.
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

import com.zhy.http.okhttp.OkHttpUtils;
import okhttp3.Call;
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
import com.pritator.zq.platform.util.DictTypes;
import com.pritator.zq.platform.util.NetworkUtils;
import com.pritator.zq.platform.util.StringUtils;
import com.pritator.zq.platform.util.ToastUtils;
import com.pritator.zq.platform.widget.picker.OperationPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 农民工业务
 * 招聘信息查询
 */

public class RuralRecruitmentFragment extends BaseHeaderRecyclerFragment {
    /**
     * Inner adapter over dataList. Notifications go to this adapter, while the RecyclerView shows
     * the ItemAdapter wrapper.
     */
    private BaseRecyclerAdapter<GetLabourListBean.DataBeanX> labourAdapter;
    /**
     * Holds the rows of every page loaded so far, in order, so adapter and click positions index
     * into it directly.
     */
    private List<GetLabourListBean.DataBeanX> dataList = new ArrayList<>();

    /**
     * Header buttons found in createHeaderView. Their ids also decide which filter a popup
     * selection updates.
     */
    private Button wageButton;
    private Button timeButton;
    private Button postButton;

    /**
     * Current filter values, sent as request parameters exactly as stored. They start empty and
     * change only through a popup choice or the job type result, and every change is followed by
     * reloadList.
     */
    private String wageWay = "";
    private String jobType = "";
    private String expiryDate = "";
    private OperationPopup typeSelector;

    /**
     * Area filter, set from the area popup. onAttach sets the area title to 肇庆市 without changing
     * this value.
     */
    private String areaId = "";

    /**
     * Views from the host CardActivity's layout, looked up in onAttach. They stay null when the
     * host is any other activity.
     */
    private LinearLayout areaButton;
    private TextView areaTitleView;

    /**
     * Starts job type selection on the host activity with request code 3 and count 1.
     * onActivityResult below reads the result for code 3.
     */
    private void startJobTypeActivity(int flag, String title) {
        Intent intent = new Intent(activity2, JobTypeActivity2.class);
        intent.putExtra("flag", flag);
        intent.putExtra("title", title);
        intent.putExtra("count", 1);
        activity2.startActivityForResult(intent, 3);
    }

    @Override
    public View createHeaderView() {
        // Caches the three header buttons. initData attaches listeners to them, so this must run
        // before initData.
        View view = inflate(R.layout.layout_recruitment_enquiries_header, (ViewGroup) null);
        timeButton = (Button)view.findViewById(R.id.selector_time);
        wageButton= (Button)view.findViewById(R.id.selector_checkout_mode);
        postButton= (Button)view.findViewById(R.id.btn_select_post);

        return view;
    }


    /**
     * Only the posting's id string is passed to CardActivity, under the key jobId.
     */
    private void openDetailsActivity(int flag, String title, String getLabourListBean) {
        Intent intent = new Intent(activity2, CardActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("title", title);
        intent.putExtra("jobId", getLabourListBean);
        startActivity(intent);
    }

/**
 * 农民工业务
 * 招聘信息查询
 */

    private void loadRecruitmentList(String jobType,String wageWay,String expiryDate,String areaId) {
        // Without a network no request is sent and the footer is hidden; pageIndex is unchanged,
        // so the next load retries the same page.
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(R.string.tip_network_unavailable);
            footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
            return;
        }
        showLoading();
        // All four filters, type 1 and a page size of 15 are sent as query parameters. The same 15
        // appears in the page count and the one-page check below.
        OkHttpUtils.get()
                .url("http://" + AppApplication.getServer() + "/sisp/iface/villageJob/getHireList")
                .addHeader("application/json", "charset=utf-8")
                .addParams("userId", AppApplication.getLoginInfo().getAppUserId())
                .addParams("type", "1")
                .addParams("wageWay", wageWay)
                .addParams("jobType", jobType)
                .addParams("expiryDate", expiryDate)
                .addParams("areaId", areaId)
                .addParams("pagesize", String.valueOf(15))
                .addParams("pageno", String.valueOf(pageIndex))
                .addParams("tokenId", AppApplication.getLoginInfo().getTokenId())
                .build()
                .execute(new JsonCallback<GetLabourListBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request keeps dataList and pageIndex as they were.
                        Log.e(BaseFragment.TAG, e.toString());
                        hideLoading();
                        footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
                        showError();
                    }

                    @Override
                    public void onResponse(GetLabourListBean getLabourListBean, int id) {
                        Log.i("getLabourList", String.valueOf(getLabourListBean));
                        hideLoading();
                        footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
                        if (getLabourListBean != null) {
                            if ("200".equalsIgnoreCase(getLabourListBean.getStatusCode())) {
                                // Only page 1 clears the list and recomputes pageNo. The total
                                // arrives as a string and is parsed with Integer.valueOf, which
                                // throws NumberFormatException if it is not numeric. Example: a
                                // total of 46 gives 46 % 15 = 1, so pageNo = 3 + 1 = 4.
                                if (pageIndex == 1) {
                                    dataList.clear();
                                    // total page count, rounded up
                                    pageNo = Integer.valueOf(getLabourListBean.getTotal()) % 15 == 0
                                            ? Integer.valueOf(getLabourListBean.getTotal()) / 15
                                            : Integer.valueOf(getLabourListBean.getTotal()) / 15 + 1;

                                }
                                // Advances even for an empty page, so onLoadMore ends once
                                // pageIndex exceeds pageNo.
                                pageIndex++;
                                if (getLabourListBean.getData() == null || getLabourListBean.getData().size() == 0) {
                                    showEmpty();
                                } else {
                                    dataList.addAll(getLabourListBean.getData());
                                    if (Integer.valueOf(getLabourListBean.getTotal()) <= 15) {
                                        footerView.setStatus(LoadMoreFooterView.LoadStatus.THE_END);
                                    }
                                    // onRefresh sets firstLoad back to true, so the first page
                                    // after a refresh takes this branch. Otherwise the insert
                                    // position is the first appended row; for example, 15 old rows
                                    // plus 15 new gives 15.
                                    if (firstLoad) {
                                        labourAdapter.notifyItemInserted(dataList.size());
                                        firstLoad = false;
                                    } else {
                                        if (dataList.size() - getLabourListBean.getData().size() != 0) {
                                            labourAdapter.notifyItemInserted(dataList.size() - getLabourListBean.getData().size());
                                        }
                                    }
                                    labourAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // A non-200 status keeps the current rows and only shows the
                                // server message; pageIndex does not advance.
                                ToastUtils.showToast(getLabourListBean.getMessage());
                            }

                        } else {
                            showEmpty();

                        }
                    }
                });


    }

    /**
     * An empty list only shows a toast. Otherwise a new OperationPopup is anchored at view, and
     * the selection is routed by that view's id to the wage, time or area filter. That filter's
     * label and value are updated before reloadList runs.
     */
    private void showTypeSelector(final List<TypeBean> types,final View view) {
        if(types.size() == 0 || types == null){
            ToastUtils.showToast(context.getResources().getString(R.string.tip_data_null));
        }else {
            if (types.size() > 0 && types != null) {
                typeSelector = new OperationPopup(context, types);
                typeSelector.show(view);
                typeSelector.setListener(new OperationPopup.OnItemSelectListener() {
                    @Override
                    public void onItemSelected(int position, TypeBean bean) {
                        if (view.getId() == wageButton.getId()) {
                            wageButton.setText(types.get(position).getName());
                            wageWay = types.get(position).getId();
                            reloadList();
                        } else if (view.getId() == timeButton.getId()) {
                            timeButton.setText(types.get(position).getName());
                            expiryDate = types.get(position).getId();
                            reloadList();
                        } else if (view.getId() == R.id.ll_area_btn) {
                            areaTitleView.setText(types.get(position).getName());
                            areaId = types.get(position).getId();
                            reloadList();
                        }

                    }
                });
            }
        }
    }

    /**
     * Builds name and value options for the given anchor from paired string arrays, matching names
     * to values by index. Any other view yields an empty list, which showTypeSelector answers with
     * a toast.
     */
    private List<TypeBean> buildTypeOptions(View view) {
        List<TypeBean> options = new ArrayList<>();
        String[] timeNames = context.getResources().getStringArray(R.array.job_search_expiry_date);
        // The time values come from the same key array as the wage values.
        String[] timeValues = context.getResources().getStringArray(R.array.job_registration_check_mode_key);
        String[] wageNames = context.getResources().getStringArray(R.array.job_registration_check_mode);
        String[] wageValues = context.getResources().getStringArray(R.array.job_registration_check_mode_key);
        String[] areaNames = context.getResources().getStringArray(R.array.area_value);
        String[] areaValues = context.getResources().getStringArray(R.array.area_key);

        if (view.getId() == timeButton.getId()) {
            // The time loop runs over the names, while the wage and area loops run over the
            // values. The other array of each pair must therefore be at least as long, or
            // ArrayIndexOutOfBoundsException is thrown.
            for (int i = 0; i < timeNames.length; i++) {
                TypeBean option = new TypeBean();
                option.setName(timeNames[i]);
                option.setId(timeValues[i]);
                options.add(option);
            }
        } else if (view.getId() == wageButton.getId()) {
            for (int i = 0; i < wageValues.length; i++) {
                TypeBean option = new TypeBean();
                option.setName(wageNames[i]);
                option.setId(wageValues[i]);
                options.add(option);
            }
        }else if(view.getId() == R.id.ll_area_btn){
            for(int i = 0; i < areaValues.length; i++ ){
                TypeBean option = new TypeBean();
                option.setName(areaNames[i]);
                option.setId(areaValues[i]);
                options.add(option);
            }
        }

        return options;
    }

    private void reloadList() {
        // Runs on the RecyclerView's message queue. The row count is read before clearing, so the
        // removal notice covers all old rows; for example, 30 rows removes positions 0 to 29.
        // Setting pageIndex to 1 makes the response recompute pageNo.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                showRecycler();
                int removedCount = dataList.size();
                dataList.clear();
                pageIndex = 1;
                labourAdapter.notifyItemRangeRemoved(0,removedCount);
                loadRecruitmentList(jobType,wageWay,expiryDate,areaId);
                // The footer is hidden right after the request is enqueued; the response callback
                // sets its final state.
                footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
            }
        });
    }

    @Override
    public void onLoadMore() {
        // After a 1 s delay, this loads the next page while pageIndex <= pageNo, and otherwise
        // marks the list finished.
        if (footerView.canLoadMore()) {
            footerView.setStatus(LoadMoreFooterView.LoadStatus.LOADING);
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (pageIndex <= pageNo) {
                        // execute is asynchronous, so both flag assignments run before the
                        // response callback does.
                        loadingPaused = true;
                        loadRecruitmentList(jobType,wageWay,expiryDate,areaId);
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
        // The adapter is created before the first request, so the response callback has an adapter
        // to notify.
        initHeader();
        loadRecruitmentList(jobType,wageWay,expiryDate,areaId);

    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The details screen gets the posting's id, not the whole row.
        super.onItemClick(view, holder, position);
        openDetailsActivity(2019,
                getString(R.string.title_recruitment_enquiries_details), dataList.get(position).getId());
    }
    @Override
    public void onRefresh() {

        recyclerView.postDelayed(new Runnable() {
                                     @Override
                                     public void run() {
                                         // Unlike reloadList, this keeps the old rows until the
                                         // page 1 response clears them. Resetting firstLoad makes
                                         // that response use the first-load notification.
                                         loadingFinished = true;
                                         firstLoad = true;
                                         pageIndex = 1;
                                         loadRecruitmentList(jobType,wageWay,expiryDate,areaId);
                                         loadingFinished = false;
                                         recyclerView.setRefreshing(false);
                                         footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
                                     }
                                 }
                , 1000);
    }

    @Override
    protected void initHeader() {
        // Each row shows the job type, the wage-way label, the salary text and the publish time.
        // Missing wage data becomes empty text so that recycled views do not keep old values.
        labourAdapter = new BaseRecyclerAdapter<GetLabourListBean.DataBeanX>(context, R.layout.item_job_search_listview, dataList) {



            @Override
            public void convert(ViewHolder holder, int position) {

                holder.setText(R.id.item_1, dataList.get(position).getJobTypeName());

                if(!TextUtils.isEmpty(dataList.get(position).getWageWay())){

                    holder.setText(R.id.item_2,
                            DictTypes.SalaryType.labelByCode(dataList.get(position).getWageWay()));
                }else{
                    holder.setText(R.id.item_2,"");
                }
                if(!TextUtils.isEmpty(dataList.get(position).getWageWay())) {
                    // Wage way 2 and 3 show a min - max range per day or per month, after each
                    // bound passes through clearPlaceholder. Way 1 shows 面议, and any other code
                    // shows nothing.
                    if (dataList.get(position).getWageWay().equals("2")) {
                        holder.setText(R.id.item_3, StringUtils.clearPlaceholder(dataList.get(position).getSalaryMin()) + " - " + StringUtils.clearPlaceholder(dataList.get(position).getSalaryMax()) + "元/天");
                    } else if (dataList.get(position).getWageWay().equals("3")) {
                        holder.setText(R.id.item_3, StringUtils.clearPlaceholder(dataList.get(position).getSalaryMin()) + " - " + StringUtils.clearPlaceholder(dataList.get(position).getSalaryMax()) + "元/月");
                    }else if (dataList.get(position).getWageWay().equals("1")) {
                        holder.setText(R.id.item_3, "面议");
                    } else {
                        holder.setText(R.id.item_3, "");
                    }
                }else{
                    holder.setText(R.id.item_3, "");
                }

                holder.setText(R.id.item_4, dataList.get(position).getPublishTime());

            }


        };
        // The RecyclerView displays this wrapper, while row clicks and data notifications still go
        // through labourAdapter.
        adapter = new ItemAdapter(labourAdapter);
        adapter.setFirstOnly(false);
        adapter.setDuration(500);
        recyclerView.setAdapter(adapter);
        labourAdapter.setOnItemClickListener(this);

    }

    @Override
    public void initData() {
        super.initData();
        // Relies on createHeaderView having set these buttons; the area button gets its listener
        // in onAttach instead.
        timeButton.setOnClickListener(this);
        wageButton.setOnClickListener(this);
        postButton.setOnClickListener(this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the job type result (request code 3). The first chosen type's id becomes
        // jobType, and the button shows the names joined by StringUtils.joinTypeField. The list
        // reloads even if nothing was chosen, keeping the previous jobType.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 3) {
                List<TypeBean> types = (List<TypeBean>) data.getSerializableExtra("TYPE");
                if (types.size()>0)
                {
                    jobType = types.get(0).getId();
                    postButton.setText(StringUtils.joinTypeField(types,"name"));
                }
                reloadList();

            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only a CardActivity host gets the area selector. Its area button is made visible, titled
        // 肇庆市, and wired to this fragment's onClick.
        if (activity instanceof CardActivity) {
            CardActivity cardActivity = (CardActivity) activity;
            areaButton = (LinearLayout) cardActivity.findViewById(R.id.ll_area_btn);
            areaButton.setVisibility(View.VISIBLE);
            areaTitleView = (TextView) cardActivity.findViewById(R.id.title_tv_area);
            areaTitleView.setText("肇庆市");
            areaButton.setOnClickListener(this);
        }

    }

    @Override
    public void onClick(View v) {
        // Routes clicks by view id. The post button opens job type selection, while the wage, time
        // and area views open a popup built from that view's options.
        super.onClick(v);
        if (v.getId() == R.id.btn_select_post) {
            startJobTypeActivity(2,
                    getString(R.string.title_job_lists));
        } else if (v.getId() == R.id.selector_checkout_mode) {
            showTypeSelector(buildTypeOptions(wageButton),wageButton);
        } else if (v.getId() == R.id.selector_time) {
            showTypeSelector(buildTypeOptions(timeButton),timeButton);
        }else if(v.getId() == R.id.ll_area_btn){
            showTypeSelector(buildTypeOptions(areaButton),areaButton);
        }

    }
}
