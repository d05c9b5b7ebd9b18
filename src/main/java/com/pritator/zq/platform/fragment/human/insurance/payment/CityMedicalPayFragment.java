/*
 * Shows one user's medical payment records for a chosen year as a paged list, under a header
 * holding a year button. Picking a year in the popup, pulling to refresh and scrolling to the end
 * all lead to requestPayRecords. That method posts a JSON query with the user's name, card number,
 * year and page index, then adds the returned page to records. The inherited fields pageIndex,
 * pageNo and firstLoad carry paging state between these entry points and the response callback.
 * createHeaderView must run before initEvents, since initEvents uses the button it creates.
 */
package com.pritator.zq.platform.fragment.human.insurance.payment;

import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.zhy.http.okhttp.OkHttpUtils;
import okhttp3.MediaType;
import okhttp3.Call;
import com.pritator.library.recyclerview.LoadMoreFooterView;
import com.pritator.library.recyclerview.adapter.BaseRecyclerAdapter;
import com.pritator.library.recyclerview.adapter.ItemAdapter;
import com.pritator.library.recyclerview.holder.ViewHolder;
import com.pritator.zq.platform.R;
import com.pritator.zq.platform.bean.CityBean;
import com.pritator.zq.platform.bean.LoginInfo;
import com.pritator.zq.platform.callback.JsonCallback;
import com.pritator.zq.platform.fragment.base.BaseFragment;
import com.pritator.zq.platform.fragment.base.BaseHeaderRecyclerFragment;
import com.pritator.zq.platform.util.DateUtils;
import com.pritator.zq.platform.util.IdCardUtil;
import com.pritator.zq.platform.util.JsonBuilder;
import com.pritator.zq.platform.util.NetworkUtils;
import com.pritator.zq.platform.util.StringUtils;
import com.pritator.zq.platform.util.ToastUtils;
import com.pritator.zq.platform.widget.picker.DatePickerPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 按年份查询医疗缴费记录
 */
public class CityMedicalPayFragment extends BaseHeaderRecyclerFragment {

    /**
     * Backing list shared by reference with recordAdapter; the response callback and
     * refreshRecords change it directly and then notify the adapter.
     */
    private List<CityBean.DataBeanX.DataBean> records = new ArrayList<>();
    private BaseRecyclerAdapter<CityBean.DataBeanX.DataBean> recordAdapter;
    private Button yearButton;
    /**
     * Year sent with every request; it keeps its initial value until the picker accepts a year.
     */
    private String year = "";
    DatePickerPopup datePicker;
    /**
     * Date the year picker opens at: today from createHeaderView, then each picked date, even one
     * rejected as being in the future.
     */
    String currentDate = "";
    /**
     * userName and cardId are filled from the stored login in afterInit and keep their initial
     * values if no login matches.
     */
    private String userName = "";
    private String cardId = "";

    @Override
    public void initEvents() {
        // yearButton is assigned in createHeaderView, so that must have run before this or the
        // call fails on null.
        yearButton.setOnClickListener(this);
    }

    @Override
    public void afterInit() {
        super.afterInit();
        // Looks the login up by the current user's name; when nothing is found, the request still
        // runs with the initial values of both fields.
        LoginInfo mLoginInfo = settings.findLoginInfo("userName", userInfo.getUserName());
        if (mLoginInfo != null) {
            userName = mLoginInfo.getName();
            cardId = mLoginInfo.getCardId();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            // Only the year button is handled here; other ids get only the base handling already
            // called above.
            case R.id.btn_year:

                showYearPicker();
                break;
        }
    }


    private void requestPayRecords(String url) {
        // Offline, no request is made: the footer is hidden and the list keeps what it had.
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showSingleToast(context, R.string.tip_network_unavailable);
            footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
        } else {
            showLoading();
            // The page size 15 here must match the 15 used in the callback to compute pageNo and
            // to tell when a single page holds everything.
            JsonBuilder builder = new JsonBuilder().put("xm", userName).put("sfzh",   cardId).put("aae001",   year).put("channelcode", "App")
                    .put("pageno", String.valueOf(pageIndex)).put("pagesize", String.valueOf(15));
            // execute enqueues the call and returns at once, so both callbacks run later and code
            // after a call to this method runs before the records arrive.
            OkHttpUtils.postString().mediaType(MediaType.parse("application/json; charset=utf-8")).content(builder.toJson()).url(url).build().execute(new JsonCallback<CityBean>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e(BaseFragment.TAG, e.toString());
                    ToastUtils.showSingleToast(context, R.string.tip_network_timeout);
                    Log.e(BaseFragment.TAG, e.toString());
                    hideLoading();
                    footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
                    showError();
                }

                @Override
                public void onResponse(CityBean response, int id) {
                    Log.i("CityBean", String.valueOf(response));
                    hideLoading();
                    footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);

                    if (response != null) {
                        // A non-200 status only shows the server's message; records and pageIndex
                        // stay unchanged.
                        if ("200".equalsIgnoreCase(response.getStatusCode())) {
                            // Only the first page clears the list and sets pageNo by ceiling
                            // division by 15, so later pages append. For example, count 31 gives
                            // 31 % 15 = 1, so pageNo = 31 / 15 + 1 = 3, and count 30 gives exactly
                            // 2.
                            if (pageIndex == 1) {
                                records.clear();
                                // 求出页数
                                pageNo = Integer.valueOf(response.getData().getCount()) % 15 == 0 ? (Integer.valueOf(response.getData().getCount()) / 15) : Integer.valueOf(response.getData().getCount()) / 15 + 1;
                            }
                            // Advanced after every 200 response, even an empty one; loadMoreTask
                            // compares it with pageNo to know when to stop.
                            pageIndex++;
                            if (response.getData().getData() != null&&response.getData().getData().size()!=0) {
                                records.addAll(response.getData().getData());
                                // A total of 15 or fewer fits in the first page, so the footer is
                                // marked finished straight away.
                                if (Integer.valueOf(response.getData().getCount()) <= 15) {
                                    footerView.setStatus(LoadMoreFooterView.LoadStatus.THE_END);
                                }
                                // Whatever positions the insert calls report, notifyDataSetChanged
                                // below redraws every row afterwards.
                                if (firstLoad) {
                                    recordAdapter.notifyItemInserted(records.size());
                                    firstLoad = false;
                                } else {
                                    if (records.size() - response.getData().getData().size() != 0) {
                                        recordAdapter.notifyItemInserted(records.size() - response.getData().getData().size());
                                    }

                                }
                                recordAdapter.notifyDataSetChanged();
                            } else {
                                // Reached for any page that comes back with no rows, whichever
                                // page it is.
                                showEmpty();
                            }
                        } else {
                            ToastUtils.showToast(response.getMessage());
                        }
                    } else {
                        showEmpty();
                    }
                }
            });
        }
    }

    /**
     * 显示年份选择器
     */
    private void showYearPicker() {
        datePicker = new DatePickerPopup.Builder(context, new DatePickerPopup.OnDateSelectListener() {
            @Override
            public void onDateSelected(String year, String month, String day, String hour) {
                currentDate = year + "-" + month + "-" + day;
                // The pick is stored in currentDate either way, but it becomes the query year and
                // triggers a reload only if isYearInFuture returns false.
                if (!datePicker.isYearInFuture()) {
                    // Qualified with the outer class because the callback parameter of the same
                    // name hides the field.
                    CityMedicalPayFragment.this.year = year;
                    yearButton.setText(year + "年");
                    refreshRecords();
                }
            }
        }).setInitialDate(currentDate).build();
        // Leaves only the year column, since the query takes just a year.
        datePicker.hideMonthAndDay();
        datePicker.show(activity2);
    }

    /**
     * 刷新记录
     */
    private void refreshRecords() {

        // Posted to the list's queue so that the clear, the notify and the request run after the
        // picker callback has returned.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                showRecycler();
                // Taken before clear, because notifyItemRangeRemoved needs the number of rows that
                // were shown.
                int removedCount = records.size();
                records.clear();
                // Resetting pageIndex to 1 makes the response clear the list again and recompute
                // pageNo.
                pageIndex = 1;
                recordAdapter.notifyItemRangeRemoved(0, removedCount);
                requestPayRecords(buildUrlWithToken("%1$s/iface/rest/getCityMedicalPayRecord?tokenId=%2$s"));
                footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
            }
        });
    }
    @Override
    public void onLoadMore() {
        // The footer shows LOADING for 1000 ms before loadMoreTask runs, and only when the
        // footer's canLoadMore allows it.
        if (footerView.canLoadMore()) {
            footerView.setStatus(LoadMoreFooterView.LoadStatus.LOADING);
            recyclerView.postDelayed(loadMoreTask, 1000);
        }
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        // initHeader builds the adapter and attaches it to recyclerView, so it runs after the base
        // binding.
        initHeader();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh waits 1000 ms, then refreshTask reloads from page 1.
        recyclerView.postDelayed(refreshTask, 1000);
    }

    /**
     * 加载更多Task
     */
    protected Runnable loadMoreTask = new Runnable() {
        @Override
        public void run() {

            // pageIndex is one past the last loaded page, so with pageNo 3, pages load until
            // pageIndex reaches 4, and the footer then shows THE_END.
            if (pageIndex <= pageNo) {
                loadingPaused = true;
                // requestPayRecords only enqueues the call, so loadingPaused is false again and
                // refreshing has stopped before this page arrives.
                requestPayRecords(buildUrlWithToken("%1$s/iface/rest/getCityMedicalPayRecord?tokenId=%2$s"));
                loadingPaused = false;
                recyclerView.setRefreshing(false);
            } else {
                recyclerView.setRefreshing(false);
                footerView.setStatus(LoadMoreFooterView.LoadStatus.THE_END);

            }
        }
    };

    /**
     * 刷新Task
     */
    protected Runnable refreshTask = new Runnable() {
        public void run() {
            loadingFinished = true;
            // firstLoad and pageIndex are reset so the next response clears the list and is
            // handled as a first page.
            firstLoad = true;
            pageIndex = 1;
            requestPayRecords(buildUrlWithToken("%1$s/iface/rest/getCityMedicalPayRecord?tokenId=%2$s"));
            loadingFinished = false;
            recyclerView.setRefreshing(false);
            footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
        }
    };

    @Override
    public View createHeaderView() {
        View view = inflateLayout(R.layout.include_city_medical_header);
        yearButton = (Button) view.findViewById(R.id.btn_year);
        // Seeds the picker's starting date with today, as formatted by DateUtils.formatDay.
        currentDate = DateUtils.formatDay(System.currentTimeMillis());
        return view;
    }

    @Override
    protected void initHeader() {
        // Rows are read straight from records by position, so the list and this adapter must
        // always be changed together.
        recordAdapter = new BaseRecyclerAdapter<CityBean.DataBeanX.DataBean>(context, R.layout.item_city_medical, records) {
            @Override
            public void convert(ViewHolder holder, int position) {

                // ID number and name are masked before display, and every value then passes
                // through StringUtils.clearPlaceholder.
                holder.setText(R.id.tv_certificate_number, StringUtils.clearPlaceholder(IdCardUtil.maskIdCard(records.get(position).getAae135())));
                holder.setText(R.id.tv_work_type, StringUtils.clearPlaceholder(StringUtils.maskName(records.get(position).getAac003())));
                holder.setText(R.id.tv_level, StringUtils.clearPlaceholder(records.get(position).getAae003()));
                // The currency sign is joined before clearPlaceholder runs, so the cleaned text
                // includes it.
                holder.setText(R.id.tv_score_theory, StringUtils.clearPlaceholder("¥ " + records.get(position).getAae020()));
                holder.setText(R.id.tv_score_operation, StringUtils.clearPlaceholder(records.get(position).getAac010()));
                holder.setText(R.id.tv_certificate_date, StringUtils.clearPlaceholder(records.get(position).getAae044()));
                holder.setText(R.id.tv_certificate_date1, StringUtils.clearPlaceholder(records.get(position).getAab034()));

            }
        };
        // recyclerView gets the ItemAdapter wrapper with 500 ms item animations, while data
        // notifications are still sent to recordAdapter.
        adapter = new ItemAdapter(recordAdapter);
        adapter.setFirstOnly(false);
        adapter.setDuration(500);
        recyclerView.setAdapter(adapter);
        recordAdapter.setOnItemClickListener(this);
    }
}
