/*
 * Shows the logged-in user's medical insurance payment records between a chosen start month and
 * end month as a paged list. Two header buttons open date pickers, and each pick is checked
 * against the other end of the range and against the current month. Once both ends are set, every
 * accepted pick calls refreshList. refreshList, pull-to-refresh and load-more all go through
 * requestInsuranceRecords, which posts the range and page index as JSON and adds the returned page
 * to records. Paging state lives in the inherited pageIndex, pageNo and firstLoad: the tasks reset
 * or check them, and the response callback advances them.
 */
package com.pritator.zq.platform.fragment.human.insurance.payment;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zhy.http.okhttp.OkHttpUtils;
import okhttp3.MediaType;
import okhttp3.Call;
import com.orhanobut.logger.Logger;
import com.pritator.library.recyclerview.LoadMoreFooterView;
import com.pritator.library.recyclerview.adapter.BaseRecyclerAdapter;
import com.pritator.library.recyclerview.adapter.ItemAdapter;
import com.pritator.library.recyclerview.holder.ViewHolder;
import com.pritator.zq.platform.R;
import com.pritator.zq.platform.bean.MedicalInsuranceBean;
import com.pritator.zq.platform.callback.JsonCallback;
import com.pritator.zq.platform.fragment.base.BaseFragment;
import com.pritator.zq.platform.fragment.base.BaseHeaderRecyclerFragment;
import com.pritator.zq.platform.global.AppApplication;
import com.pritator.zq.platform.util.DateUtils;
import com.pritator.zq.platform.util.JsonBuilder;
import com.pritator.zq.platform.util.NetworkUtils;
import com.pritator.zq.platform.util.ToastUtils;
import com.pritator.zq.platform.widget.picker.DatePickerPopup;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 按起止年月查询医疗保险缴费记录
 */
public class MedicalInsuranceFragment extends BaseHeaderRecyclerFragment {
    /**
     * Backing list shared with recordAdapter; refreshList and the response callback change it,
     * each followed by an adapter notify.
     */
    private List<MedicalInsuranceBean.DataBeanX.DataBean> records = new ArrayList<>();
    private BaseRecyclerAdapter<MedicalInsuranceBean.DataBeanX.DataBean> recordAdapter;
    /**
     * queryStartYm and queryEndYm are the values requests send; both start null, so the pickers
     * trigger no query until both months are chosen.
     */
    private String queryStartYm = null;
    /**
     * startDate and endDate are the dates each picker opens at; they begin as
     * AppApplication.startTime and take every pick, including picks then rejected.
     */
    private String startDate = AppApplication.startTime;
    /**
     * startYm and endYm hold the last accepted months, and each picker checks its new choice
     * against the other one.
     */
    private String startYm = null;
    private String queryEndYm = null;
    private String endDate = AppApplication.startTime;
    private String endYm = null;
    private Button endTimeButton;
    private Button startTimeButton;
    private LinearLayout amountLayout;

    @Override
    public void onLoadMore() {
        // The footer shows LOADING for 1000 ms before loadMoreTask runs.
        if (footerView.canLoadMore()) {
            footerView.setStatus(LoadMoreFooterView.LoadStatus.LOADING);
            recyclerView.postDelayed(loadMoreTask, 1000);
        }
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        // initHeader attaches the adapter to recyclerView, so it comes after the base binding.
        initHeader();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads from page 1 through refreshTask after 1000 ms.
        recyclerView.postDelayed(refreshTask, 1000);
    }

    /**
     * 刷新记录
     */
    private void refreshList() {
        // Posted to the list so the clear, the notify and the request happen after the picker
        // callback has returned.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                showRecycler();
                // Counted before clear, so notifyItemRangeRemoved reports the rows that were on
                // screen.
                int removedCount = records.size();
                records.clear();
                pageIndex = 1;
                recordAdapter.notifyItemRangeRemoved(0, removedCount);
                // pageIndex was just reset to 1, so the response clears records and recomputes
                // pageNo.
                requestInsuranceRecords(queryStartYm, queryEndYm);
                footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
            }
        });
    }

    /**
     * 加载更多Task
     */
    protected Runnable loadMoreTask = new Runnable() {
        @Override
        public void run() {

            // pageIndex points one past the last loaded page: with pageNo 2, page 2 is fetched
            // while pageIndex is 2, and THE_END shows once it is 3.
            if (pageIndex <= pageNo) {
                loadingPaused = true;
                // The call only enqueues the request, so loadingPaused is false again and
                // refreshing has stopped before the page arrives.
                requestInsuranceRecords(queryStartYm, queryEndYm);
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
            // Resetting firstLoad and pageIndex makes the next response be handled as a fresh
            // first page.
            firstLoad = true;
            pageIndex = 1;
            // Sends whatever range is stored, including null ends if the user has not yet picked
            // both months.
            requestInsuranceRecords(queryStartYm, queryEndYm);
            loadingFinished = false;
            recyclerView.setRefreshing(false);
            footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
        }
    };

    protected void requestInsuranceRecords(String ksny, String jsny) {
        if (!NetworkUtils.isNetworkConnected(context)) {
            // Offline, nothing is requested and the list keeps its contents.
            ToastUtils.showToast(R.string.tip_network_unavailable);
            footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
        } else {
            showLoading();
            // Name and card number are read from AppApplication.getLoginInfo() on every call, so a
            // login must exist by then. Page size 15 must match the 15 used to compute pageNo.
            JsonBuilder builder = new JsonBuilder().put("xm", AppApplication.getLoginInfo().getName()).put("sfzh", AppApplication.getLoginInfo().getCardId()).put("ksny", ksny)
                    .put("jsny", jsny).put("pagesize", String.valueOf(15)).put("pageno", String.valueOf(pageIndex)).put("channelcode", "App");
            Logger.json(builder.toJson());
            // This url lacks the tokenId and is only logged; the request below builds its own url
            // with tokenId added.
            String url = String.format("%1$s/iface/rest/getMedicalPayRecord", "http://" + AppApplication.getServer() + "/sisp");
            Logger.d(url);
            // execute enqueues the call; the callbacks below run once the server answers or the
            // call fails.
            OkHttpUtils.postString().url(String.format("%1$s/iface/rest/getMedicalPayRecord?tokenId=%2$s", "http://" + AppApplication.getServer() + "/sisp",
                    AppApplication.getLoginInfo().getTokenId())).content(builder.toJson()).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new JsonCallback<MedicalInsuranceBean>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // An error leaves pageIndex and records as they were and shows the error view,
                    // without a toast.
                    Log.e(BaseFragment.TAG, e.toString());
                    hideLoading();
                    footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
                    showError();
                }

                @Override
                public void onResponse(MedicalInsuranceBean response, int id) {
                    Log.i("MedicalInsuranceBean", String.valueOf(response));
                    hideLoading();
                    footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
                    if (response != null) {
                        // Any other status only toasts the server's message, and pageIndex is not
                        // advanced.
                        if ("200".equalsIgnoreCase(response.getStatusCode())) {
                            // On the first page the total count sets pageNo by ceiling division by
                            // 15: count 16 gives 16 % 15 = 1, so pageNo = 1 + 1 = 2, and count 45
                            // gives 3.
                            if (pageIndex == 1) {
                                records.clear();
                                // 求出页数
                                pageNo = Integer.valueOf(response.getData().getCount()) % 15 == 0 ? (Integer.valueOf(response.getData().getCount()) / 15) : Integer.valueOf(response.getData().getCount()) / 15 + 1;
                            }
                            // Advanced for every 200 response, so the next load-more asks for the
                            // following page.
                            pageIndex++;
                            if (response.getData().getData() != null && response.getData().getData().size() != 0) {
                                records.addAll(response.getData().getData());
                                // A total of 15 or fewer all fits in page 1, so loading more is
                                // ended at once.
                                if (Integer.valueOf(response.getData().getCount()) <= 15) {
                                    footerView.setStatus(LoadMoreFooterView.LoadStatus.THE_END);
                                }
                                // The insert notifications are followed by notifyDataSetChanged,
                                // which rebinds all rows anyway.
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
                                // Reached for any page with no rows, not only the first.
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

    private void bindPickerListeners() {
        startTimeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new picker is built on every tap, opening at the last picked start date.
                DatePickerPopup startDatePicker = new DatePickerPopup.Builder(getActivity(), new DatePickerPopup.OnDateSelectListener() {
                    @Override
                    public void onDateSelected(String year, String month, String day, String hour) {
                        // Stored before the checks, so a rejected pick still becomes the next
                        // initial date.
                        startDate = year + "-" + month + "-" + day;
                        // The order check runs only once an end month exists; the current-month
                        // check always runs.
                        if (endYm != null) {

                            if (!isRangeValid(year + month, endYm)) {
                                ToastUtils.showSingleToast(AppApplication.appContext, "选择的起始年月大于结束年月，请重新选择");
                                return;
                            }
                        }
                        if (!isNotAfterCurrentMonth(year + month)) {
                            ToastUtils.showSingleToast(AppApplication.appContext, "不能大于当前月份");
                            return;
                        }
                        // The copy used for checks and the copy sent in queries take the same
                        // value.
                        startYm = queryStartYm = year + month;
                        startTimeButton.setText(year + "年" + month + "月");

                        // A reload happens only when both ends are set, so the first of the two
                        // picks just updates its button.
                        if (queryStartYm != null && queryEndYm != null) {
                            refreshList();
                        }
                    }
                }).setInitialDate(startDate).build();
                startDatePicker.show(getActivity());
            }
        });
        endTimeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DatePickerPopup endDatePicker = new DatePickerPopup.Builder(getActivity(), new DatePickerPopup.OnDateSelectListener() {
                    @Override
                    public void onDateSelected(String year, String month, String day, String hour) {
                        endDate = year + "-" + month + "-" + day;
                        // Mirrors the start picker: the pick is checked against startYm when it is
                        // set, then against the current month.
                        if (startYm != null) {
                            if (!isRangeValid(startYm, year + month)) {
                                ToastUtils.showSingleToast(AppApplication.appContext, "选择的结束年月小于起始年月，请重新选择");
                                return;
                            }
                        }
                        if (!isNotAfterCurrentMonth(year + month)) {
                            ToastUtils.showSingleToast(AppApplication.appContext, "不能大于当前月份");
                            return;
                        }
                        endYm = queryEndYm = year + month;
                        endTimeButton.setText(year + "年" + month + "月");

                        if (queryStartYm != null && queryEndYm != null) {
                            refreshList();
                        }
                    }
                }).setInitialDate(endDate).build();
                endDatePicker.show(getActivity());
            }
        });
    }

    /**
     * Takes the first four characters as the year and the rest as the month, so one-digit and
     * two-digit months both parse. 202312 against 20241 gives 2023 < 2024, so true; 202405 against
     * 202403 gives equal years and 5 > 3, so false. Equal months count as valid. Strings shorter
     * than four characters or holding non-digits throw.
     */
    public boolean isRangeValid(String startYearMonth, String endYearMonth) {
        int startYear = Integer.parseInt(startYearMonth.substring(0, 4));
        int startMonth = Integer.parseInt(startYearMonth.substring(4));
        int endYear = Integer.parseInt(endYearMonth.substring(0, 4));
        int endMonth = Integer.parseInt(endYearMonth.substring(4));
        return startYear < endYear || (startYear == endYear && startMonth <= endMonth);
    }

    /**
     * Reads today's year from characters 0 to 3 and the month from characters 5 and 6 of
     * DateUtils.formatDay's text. It therefore needs that text to start with a four-digit year,
     * one separator and a two-digit month. A selection equal to today's year and month passes, and
     * the month after it fails.
     */
    public boolean isNotAfterCurrentMonth(String yearMonth) {
        String currentDate = DateUtils.formatDay(new Date().getTime());
        int selectedYear = Integer.parseInt(yearMonth.substring(0, 4));
        int selectedMonth = Integer.parseInt(yearMonth.substring(4));
        int currentYear = Integer.parseInt(currentDate.substring(0, 4));
        int currentMonth = Integer.parseInt(currentDate.substring(5, 7));
        return selectedYear < currentYear || (selectedYear == currentYear && selectedMonth <= currentMonth);
    }

    @Override
    public View createHeaderView() {
        // Uses the header layout with start and end buttons; its amount row is hidden here and
        // nothing in this class fills it.
        View view = inflateLayout(R.layout.include_endowment_insurance_header);
        endTimeButton = (Button) view.findViewById(R.id.btn_js_time);
        startTimeButton = (Button) view.findViewById(R.id.btn_ks_time);
        amountLayout = (LinearLayout) view.findViewById(R.id.jiner);
        amountLayout.setVisibility(View.GONE);
        return view;
    }

    @Override
    protected void initHeader() {
        // Rows read records by position, so every change to the list must be followed by a notify
        // on this adapter.
        recordAdapter = new BaseRecyclerAdapter<MedicalInsuranceBean.DataBeanX.DataBean>(context, R.layout.item_medical_insurance, records) {
            @Override
            public void convert(ViewHolder holder, int position) {
                holder.setText(R.id.ssq, records.get(position).getAab004());
                holder.setText(R.id.base_pay, records.get(position).getAae003());
                holder.setText(R.id.unit_pay, "¥ " + records.get(position).getHj());
                holder.setText(R.id.person_pay, records.get(position).getBae152());
                holder.setText(R.id.total_pay, records.get(position).getAab034());
            }
        };
        // recyclerView is given the ItemAdapter wrapper with 500 ms item animations, while
        // notifications are sent to recordAdapter.
        adapter = new ItemAdapter(recordAdapter);
        adapter.setFirstOnly(false);
        adapter.setDuration(500);
        recyclerView.setAdapter(adapter);
        recordAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initEvents() {

        // Both buttons are assigned in createHeaderView, which must run first or these calls fail
        // on null.
        bindPickerListeners();
    }
}
