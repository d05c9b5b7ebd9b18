/*
 * Shows the logged-in user's card account number and balance in a header, with a paged list of
 * transaction records below it for a month picked from a date popup. The balance is fetched once,
 * when the views are bound. The list is fetched page by page through loadTransactions. Refresh,
 * load-more and a month change all drive it by resetting or advancing the inherited pageIndex. The
 * records list is shared with recordAdapter, and each change to it is followed by an adapter
 * notification so the recycler view stays in step.
 */
package com.pritator.zq.platform.fragment.card;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import okhttp3.Call;
import okhttp3.MediaType;
import com.zhy.http.okhttp.OkHttpUtils;

import com.pritator.library.recyclerview.LoadMoreFooterView;
import com.pritator.library.recyclerview.adapter.BaseRecyclerAdapter;
import com.pritator.library.recyclerview.adapter.ItemAdapter;
import com.pritator.library.recyclerview.holder.ViewHolder;
import com.pritator.zq.platform.R;
import com.pritator.zq.platform.bean.HealthInfo;
import com.pritator.zq.platform.bean.TransactionRecord;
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
import java.util.Calendar;
import java.util.List;

/**
 * 消费记录
 */

public class TransactionRecordFragment extends BaseHeaderRecyclerFragment {

    /**
     * Date handed to the picker as its initial value. It is today from createHeaderView, then the
     * last pick as year-month-day.
     */
    private String selectedDate;

    public TextView tvAccountNo;
    public TextView tvBalance;
    public TextView tvLabel1;
    public TextView tvLabel2;

    private Button btnTime;

    /**
     * Backing list that recordAdapter reads directly by position; every change to it is followed
     * by a notify call on recordAdapter.
     */
    private List<TransactionRecord.DataBeanX.DataBean> records = new ArrayList<>();
    private BaseRecyclerAdapter<TransactionRecord.DataBeanX.DataBean> recordAdapter;

    /**
     * Month range sent as stDate/endDate, built by joining the year, month and day strings without
     * separators. Both stay null until a month is picked.
     */
    private String startDate = null;
    private String endDate = null;

    /**
     * Posts the user's name, card id and channel code as JSON to the given URL and writes the
     * account number and balance into the header. Offline, it only toasts and returns before any
     * loading indicator is shown; otherwise both callbacks hide the loading shown here.
     */
    private void loadBalance(String url) {
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(R.string.tip_network_unavailable);
            return;
        } else {
            showLoading();
        }

        JsonBuilder builder = new JsonBuilder()
                .put("name", AppApplication.getLoginInfo().getName())
                .put("idNo", AppApplication.getLoginInfo().getCardId())
				.put("channelcode", "App");

        OkHttpUtils.postString().url(url)
                .content(builder.toJson()).mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build().execute(new JsonCallback<HealthInfo>() {
            @Override
            public void onError(Call call, Exception exception, int id) {
                Log.e(BaseFragment.TAG, exception.toString());
                hideLoading();
            }

            @Override
            public void onResponse(HealthInfo response, int id) {
				Log.i("HealthInfo", response.toString());
                hideLoading();
                Log.v(BaseFragment.TAG, response.toString());
                // A response with no data leaves the header texts untouched; the balance is
                // prefixed with a yen sign.
                if (response.getData() != null) {
                    tvAccountNo.setText(response.getData().getAccno());
                    tvBalance.setText("\u00a5 " + response.getData().getBalance());
                }
            }
        });
    }

    /**
     * Empties the list and restarts paging at page 1 for the newly picked month. The work is
     * posted to the recycler view so it runs on the UI thread. The removal is notified with the
     * old size before the reload, so the adapter's count matches the emptied list.
     */
    private void resetAndReload() {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                showRecycler();
                int removed = records.size();
                records.clear();
                // pageIndex 1 makes the response handler clear records again and recompute pageNo
                // from the new month's count.
                pageIndex = 1;
                recordAdapter.notifyItemRangeRemoved(0, removed);
                loadTransactions(startDate, endDate);
                footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
            }
        });
    }

    @Override
    public void onLoadMore() {

        // The footer is set to LOADING before the one-second delay; the delayed run then decides
        // whether another page exists.
        if (footerView.canLoadMore()) {

            footerView.setStatus(LoadMoreFooterView.LoadStatus.LOADING);

            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // pageNo is the total page count computed from page 1's response, and
                    // pageIndex already points at the next page. For example, with pageNo 3 and
                    // one page loaded, pageIndex is 2 and page 2 is requested; at pageIndex 4 the
                    // footer shows THE_END instead.
                    if (pageIndex <= pageNo) {
                        loadingPaused = true;
                        loadTransactions(startDate, endDate);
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
        // The balance is requested once, here. The template's two positional placeholders are
        // passed to buildUrlWithToken.
        loadBalance(buildUrlWithToken("%1$s/iface/platfrom/getBalance?tokenId=%2$s"));
    }

    @Override
    public void onRefresh() {

        // Pull-to-refresh reloads page 1 after a one-second delay. firstLoad makes the response
        // take its first-load notification branch, and pageIndex 1 makes it clear the old records.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingFinished = true;
                firstLoad = true;
                pageIndex = 1;
                loadTransactions(startDate, endDate);
                loadingFinished = false;
                recyclerView.setRefreshing(false);
                footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
            }
        }, 1000);
    }

    @Override
    public void initData() {
        // 选择时间
        btnTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                new DatePickerPopup.Builder(getActivity(), new DatePickerPopup.OnDateSelectListener() {
                    @Override
                    public void onDateSelected(String year, String month, String day, String week) {
                        // The button shows only year and month because the list covers the whole
                        // month, whatever day was picked.
                        btnTime.setText(year + "年" + month + "月");
                        selectedDate = year + "-" + month + "-" + day;
                        startDate = year + month + "01";
                        // Calendar months are zero-based, hence month minus one. getActualMaximum
                        // then gives that month's day count (29 for February in a leap year, 30
                        // for April), which becomes the day part of endDate.
                        Calendar cal = Calendar.getInstance();
                        cal.set(Integer.valueOf(year), Integer.valueOf(month) - 1, Integer.valueOf(day));
                        int max = cal.getActualMaximum(Calendar.DATE);
                        endDate = year + month + max;

                        if (startDate != null) {
                            resetAndReload();
                        }
                    }
                }).setInitialDate(selectedDate)
                        .build()
                        .show(getActivity());
            }
        });
    }

    /**
     * Requests page pageIndex, 15 records per page, for the given range and appends the result to
     * records; the endDate parameter shadows the field. pageIndex is advanced on every 200
     * response, so callers only reset it to 1 to start over.
     */
    public void loadTransactions(String stDate, String endDate) {

        // Offline, it hides the footer so the list is not left showing the LOADING state set by
        // onLoadMore.
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(R.string.tip_network_unavailable);
            footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
            return;
        } else {
            showLoading();
        }

        JsonBuilder builder = new JsonBuilder()
                .put("name", AppApplication.getLoginInfo().getName())
                .put("idNo", AppApplication.getLoginInfo().getCardId())
                .put("stDate", stDate)
                .put("endDate", endDate)
                .put("channelcode", "App")
                .put("tokenId", AppApplication.getLoginInfo().getTokenId())
                .put("pagesize", String.valueOf(15))
                .put("pageno", String.valueOf(pageIndex));

        OkHttpUtils.postString().url("http://" + AppApplication.getServer() + "/sisp/iface/platfrom/getDetails")
                .content(builder.toJson()).mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build().execute(new JsonCallback<TransactionRecord>() {
            @Override
            public void onError(Call call, Exception exception, int id) {
                // Any failure toasts a timeout message, whatever the exception type, and switches
                // the list to its error view.
                Log.e(BaseFragment.TAG, exception.toString());
                ToastUtils.showSingleToast(context, R.string.tip_network_timeout);
                hideLoading();
                footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
                showError();
            }

            @Override
            public void onResponse(TransactionRecord response, int id) {
                hideLoading();
                footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
                if (response != null) {
                    // The status code is compared as a string, ignoring case. Any other code only
                    // toasts the server message and leaves records and pageIndex as they were.
                    if ("200".equalsIgnoreCase(response.getStatusCode())) {

                        if (pageIndex == 1) {
                            records.clear();
                            // The page count is the ceiling of count / 15. Count 31 gives 31/15 +
                            // 1 = 3 pages, count 30 gives exactly 2, and count 0 gives 0. It is
                            // computed only on page 1; later pages reuse it.
                            pageNo = Integer.valueOf(response.getData().getCount()) % 15 == 0 ?
                                    Integer.valueOf(response.getData().getCount()) / 15 :
                                    Integer.valueOf(response.getData().getCount()) / 15 + 1;
                        }
                        // Advanced even when the page came back empty, so the next onLoadMore
                        // moves past it.
                        pageIndex++;

                        if (response.getData().getData() == null || response.getData().getData().size() == 0) {
                            showEmpty();
                        } else {
                            records.addAll(response.getData().getData());

                            // A total of 15 or fewer fits on one page, so the footer is marked
                            // THE_END straight away.
                            if (Integer.valueOf(response.getData().getCount()) <= 15) {
                                footerView.setStatus(LoadMoreFooterView.LoadStatus.THE_END);
                            }

                            if (firstLoad) {
                                recordAdapter.notifyItemInserted(records.size());
                                firstLoad = false;
                            } else {
                                if (records.size() - response.getData().getData().size() != 0) {
                                    recordAdapter.notifyItemInserted(records.size() - response.getData().getData().size());
                                }

                            }

                            // A full refresh follows the targeted insert notifications, so every
                            // row is rebound against the updated list.
                            recordAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtils.showToast(response.getMessage());
                    }
                } else {
                    // A null response is treated like an empty result.
                    showEmpty();
                }
            }
        });
    }

    @Override
    public View createHeaderView() {
        // In the header, text_2 holds the account number and text_4 the balance that loadBalance
        // fills in; text_1 and text_3 are their labels.
        View view = inflateLayout(R.layout.fragment_header_3);
        btnTime = (Button) view.findViewById(R.id.btn_time);
        tvLabel1 = (TextView) view.findViewById(R.id.text_1);
        tvAccountNo = (TextView) view.findViewById(R.id.text_2);
        tvLabel2 = (TextView) view.findViewById(R.id.text_3);
        tvBalance = (TextView) view.findViewById(R.id.text_4);

        tvLabel1.setText(getResString(R.string.transaction_record_1));
        tvLabel2.setText(getResString(R.string.transaction_record_2));

        // Seeds the picker with today so it has an initial date before any selection.
        selectedDate = DateUtils.formatDay(System.currentTimeMillis());

        return view;
    }

    @Override
    protected void initHeader() {

        // Each row reads straight from records by position: merchant name, yen-prefixed amount,
        // transaction date and the RetriRefNo value.
        recordAdapter = new BaseRecyclerAdapter<TransactionRecord.DataBeanX.DataBean>(context, R.layout.item_record, records) {
            @Override
            public void convert(ViewHolder holder, int position) {
                holder.setText(R.id.item_1, records.get(position).getMerchantName());
                holder.setText(R.id.item_2, "\u00a5 " + records.get(position).getTransAmt());
                holder.setText(R.id.item_3, records.get(position).getTransDate());
                holder.setText(R.id.item_4, records.get(position).getRetriRefNo());
            }
        };

        // ItemAdapter wraps recordAdapter and is the adapter actually set on the recycler view,
        // configured with firstOnly false and a duration of 500.
        adapter = new ItemAdapter(recordAdapter);
        adapter.setFirstOnly(false);
        adapter.setDuration(500);

        recyclerView.setAdapter(adapter);
    }
}
